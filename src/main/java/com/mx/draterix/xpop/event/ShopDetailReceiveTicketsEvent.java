package com.mx.draterix.xpop.event;

/**
 * A shop coupon on the shop home page was clicked to receive it.
 */
public class ShopDetailReceiveTicketsEvent {
    private String batchSn;

    public ShopDetailReceiveTicketsEvent(String batchSn) {
        this.batchSn = batchSn;
    }

    public String getBatchSn() {
        return batchSn;
    }

}
