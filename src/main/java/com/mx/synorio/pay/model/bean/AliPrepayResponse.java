/*
 * Carries the payInfo string that PayService.getAlipayInfo returns inside MResponseV2; nothing
 * here parses it.
 */
package com.mx.synorio.pay.model.bean;

import java.io.Serializable;

/**
 * Prepay data for the Alipay client.
 */
public class AliPrepayResponse implements Serializable {
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

}
