package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class DeliveryAddressInfo implements Serializable {
    public cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo.ProvinceBean province;
    public cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo.CityBean city;
    public cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo.BoroughBean borough;
    public int provinceId;
    public long cityId;
    public long boroughId;
    public cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo.AreaBean area;
    public long areaId;
    public String id;
    public boolean isDefault;
    public String name;
    public String mobile;
    public String detail;
    private String addressAreaInfo;

    public String getAddressAreaInfo() {
        return addressAreaInfo;
    }

    public static class AreaBean implements Serializable {
        public String name;
    }

    public static class BoroughBean implements Serializable {
        public String name;
    }

    public static class CityBean implements Serializable {
        public String name;
    }

    public static class ProvinceBean implements Serializable {
        public String name;
    }
}
