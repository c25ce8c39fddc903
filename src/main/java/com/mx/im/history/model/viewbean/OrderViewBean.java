package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A shared order card.
 */
public class OrderViewBean extends BaseViewBean {
    private String type;
    private String orderId;
    private String amount;
    private String orderTime;
    private String imgUrl;

    public OrderViewBean(XMessage message) {
        super(message);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
