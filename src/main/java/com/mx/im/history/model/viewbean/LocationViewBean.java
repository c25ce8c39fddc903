package com.mx.im.history.model.viewbean;

import com.cyroza.im.model.XMessage;

/**
 * A location message.
 */
public class LocationViewBean extends BaseViewBean {
    private String imgUrl;
    private String address;
    private double latitude;
    private double longitude;

    public LocationViewBean(XMessage message) {
        super(message);
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
