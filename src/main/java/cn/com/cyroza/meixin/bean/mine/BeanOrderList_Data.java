/*
 * Describes one order in an order list and is read only through getters. Status, count and price
 * arrive as display strings, and the product lines are BeanOrderList_Data_ProductList entries.
 * Besides the single orderId, the orderIds list can name several ids.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class BeanOrderList_Data implements Serializable {
    private int mergerId;
    private long orderId;
    private java.util.List<Long> orderIds;
    private String orderStatus;
    /**
     * Count and price come as strings, so callers must parse them before any arithmetic.
     */
    private String productNum;
    private String titlePrice;
    private String orderStatusDesc;
    private java.util.List<cn.com.cyroza.meixin.bean.mine.BeanOrderList_Data_ProductList> productList;
    private String orderType;
    private boolean hasLogistics;
    /**
     * Kept as a string here, while MineBuyerOrderDetailsBean holds a field of the same name as an
     * int.
     */
    private String allowDelayConfirm;
    private String sellerId;

    public int getMergerId() {
        return mergerId;
    }

    public long getOrderId() {
        return orderId;
    }

    public java.util.List<Long> getOrderIds() {
        return orderIds;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getTitlePrice() {
        return titlePrice;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public java.util.List<cn.com.cyroza.meixin.bean.mine.BeanOrderList_Data_ProductList> getProductList() {
        return productList;
    }

    public String getOrderType() {
        return orderType;
    }

    public boolean isHasLogistics() {
        return hasLogistics;
    }

    public String getAllowDelayConfirm() {
        return allowDelayConfirm;
    }

    public String getSellerId() {
        return sellerId;
    }
}
