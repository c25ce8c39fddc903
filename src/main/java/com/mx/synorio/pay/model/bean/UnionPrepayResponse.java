/*
 * Carries the server's UnionPay transaction number, which the cashier desk hands to the UnionPay
 * client.
 */
package com.mx.synorio.pay.model.bean;

import java.io.Serializable;

/**
 * Prepay data for UnionPay.
 */
public class UnionPrepayResponse implements Serializable {
    private String tn;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }

}
