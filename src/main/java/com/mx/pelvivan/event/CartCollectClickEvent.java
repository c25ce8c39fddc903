/*
 * Plain holder filled through setters; any field not set reads 0 for the ids and null for kId.
 */
package com.mx.pelvivan.event;

/**
 * A collected product was clicked.
 */
public class CartCollectClickEvent {
    private long mshopId;
    private long productId;
    private String kId;

    public long getMshopId() {
        return mshopId;
    }

    public void setMshopId(long mshopId) {
        this.mshopId = mshopId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getkId() {
        return kId;
    }

    public void setkId(String kId) {
        this.kId = kId;
    }

}
