package com.mx.synorio.pay.model.bean;

import java.io.Serializable;

/**
 * Prepay data for the wallet pay SDK.
 */
public class GomePrepayResponse implements Serializable {
    private String orderNo;
    private String payUrl;
    /** The merchant number and the merchant's user with the wallet platform */
    private String merchno;
    private String dsuserno;

    public String getMerchno() {
        return merchno;
    }

    public String getDsuserno() {
        return dsuserno;
    }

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
