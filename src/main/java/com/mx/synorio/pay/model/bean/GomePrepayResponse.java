package com.mx.synorio.pay.model.bean;

import java.io.Serializable;

/**
 * Prepay data for the wallet pay SDK.
 */
public class GomePrepayResponse implements Serializable {
    private String orderNo;
    private String payUrl;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

}
