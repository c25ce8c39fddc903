package cn.com.cyroza.meixin.common.location;

import java.io.Serializable;

/**
 * 一次定位的结果。errorCode 为 0 且有坐标时 isSuccess 为 true；12 表示没有定位权限
 */
public class LocationBean implements Serializable {
    public boolean isSuccess;
    public int errorCode;
    public String errorInfo;
    /** 是否为之前缓存的定位结果 */
    public boolean isCache;
    public double latitude;
    public double longitude;
    public String province;
    public String city;
    public String cityCode;
    public String district;
    public String street;
    public String address;
    public long time;
}
