package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class BeanOrderList_Data_ProductList implements Serializable {
    private boolean hasComment;
    private String productCount;
    private String productName;
    private java.util.List productParams;
    private String productPrice;
    private String productFee;
    private String productImage;

    public boolean getHasComment() {
        return hasComment;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getProductName() {
        return productName;
    }

    public java.util.List getProductParams() {
        return productParams;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductFee() {
        return productFee;
    }

    public String getProductImage() {
        return productImage;
    }
}
