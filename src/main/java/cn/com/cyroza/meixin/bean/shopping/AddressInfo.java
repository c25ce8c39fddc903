/*
 * Holds a delivery address with receiver name, mobile, region names and ids, detail text, an
 * id-card string and an authentication flag. One constructor copies a saved DeliveryAddressInfo
 * and guards each nested region object against null. idCard and authenticated are outside that
 * copy and arrive only through their setters. userName, mobile, id, areaName and address have no
 * setters, so only the constructor fills them.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class AddressInfo implements Serializable {
    private String idCard;
    private String userName;
    private String mobile;
    private long boroughId;
    private String provinceName;
    private String cityName;
    private String boroughName;
    private int id;
    private String areaName;
    private String address;
    private boolean authenticated;
    private long cityId;
    private long provinceId;

    /**
     * Leaves every field null, 0 or false; with no setters, name, mobile, id, area and address
     * stay empty.
     */
    public AddressInfo() {
    }

    /**
     * The address as the order pages use it, from a saved delivery address.
     */
    public AddressInfo(cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo info) {
        // Narrowed to int by the cast; a source value beyond int range does not come through
        // unchanged.
        id = (int) info.id;
        userName = info.name;
        mobile = info.mobile;
        provinceId = info.provinceId;
        // Each region name is read from its nested object only when that object exists, else it is
        // null; the matching id is copied directly, so an id can be set while its name is null.
        provinceName = info.province == null ? null : info.province.name;
        cityId = info.cityId;
        cityName = info.city == null ? null : info.city.name;
        boroughId = info.boroughId;
        boroughName = info.borough == null ? null : info.borough.name;
        areaName = info.area == null ? null : info.area.name;
        address = info.detail;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public long getBoroughId() {
        return boroughId;
    }

    public void setBoroughId(long boroughId) {
        this.boroughId = boroughId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBoroughName() {
        return boroughName;
    }

    public void setBoroughName(String boroughName) {
        this.boroughName = boroughName;
    }

    public int getId() {
        return id;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }
}
