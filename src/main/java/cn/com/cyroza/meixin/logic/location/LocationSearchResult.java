/*
 * Serializable holder for a chosen place: its name, address, coordinates, region names and detail
 * text, so it can travel as an Intent extra, as LocationSearchViewModel does.
 */
package cn.com.cyroza.meixin.logic.location;

import java.io.Serializable;

/**
 * 选择地图页面返回结果
 */
public class LocationSearchResult implements Serializable {
    /**
     * 地址名字
     */
    public String name;
    /**
     * 地址
     */
    public String address;
    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
    /**
     * City code, copied as-is by every LocationTranslateUtil converter.
     */
    public String cityCode;
    /**
     * 城市信息
     */
    public String cityName;
    /**
     * 省份信息
     */
    public String provinceName;
    /**
     * 详细地址信息
     */
    public String addressDetail;
    /**
     * 商家地址截图路径
     */
    public String mapScreenShopPath;
}
