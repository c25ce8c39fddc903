/*
 * Holds a shop address as a street, coordinates and three region ids, and can be written to a
 * Parcel. The location helper fills one of these from each fix whose adCode has six digits. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them, so the two
 * must be changed together.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 店铺地址：街道、经纬度和省（sheng）、市（shi）、区县（xian）的地区 id
 */
public class AddressInfo implements Parcelable {
    private String street;
    private double longitude;
    /**
     * Holds the fix's latitude; the location helper sets it from getLatitude.
     */
    private double latitued;
    /**
     * When built by the location helper, this is the adCode's first two digits followed by "0000".
     */
    private String shengId;
    private String shiId;
    private String xianId;

    public AddressInfo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field.
     */
    protected AddressInfo(Parcel in) {
        street = in.readString();
        longitude = in.readDouble();
        latitued = in.readDouble();
        shengId = in.readString();
        shiId = in.readString();
        xianId = in.readString();
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitued() {
        return latitued;
    }

    public void setLatitued(double latitued) {
        this.latitued = latitued;
    }

    public String getShengId() {
        return shengId;
    }

    public void setShengId(String shengId) {
        this.shengId = shengId;
    }

    public String getShiId() {
        return shiId;
    }

    public void setShiId(String shiId) {
        this.shiId = shiId;
    }

    public String getXianId() {
        return xianId;
    }

    public void setXianId(String xianId) {
        this.xianId = xianId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two strings, two doubles, then three strings; the parcel constructor depends on this
        // exact order.
        dest.writeString(street);
        dest.writeDouble(longitude);
        dest.writeDouble(latitued);
        dest.writeString(shengId);
        dest.writeString(shiId);
        dest.writeString(xianId);
    }

    /**
     * Android rebuilds AddressInfo from a Parcel through this CREATOR; it is required by
     * Parcelable.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel in) {
            return new AddressInfo(in);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
