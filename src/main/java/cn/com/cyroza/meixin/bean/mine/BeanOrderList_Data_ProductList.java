/*
 * Holds one product line of a listed order, with price, fee and image kept as strings and the
 * count as an int.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class BeanOrderList_Data_ProductList implements Serializable {
    private boolean hasComment;
    private int productCount;
    private String productName;
    private String productParams;
    private String productPrice;
    private String productFee;
    private String productImage;

    /**
     * Named getHasComment rather than isHasComment, so callers look it up by that name.
     */
    public boolean getHasComment() {
        return hasComment;
    }

    public int getProductCount() {
        return productCount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductParams() {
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
