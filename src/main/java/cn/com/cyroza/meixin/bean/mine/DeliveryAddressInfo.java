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

    public DeliveryAddressInfo() {
    }

    /**
     * A saved delivery address from the address the order pages hold.
     */
    public DeliveryAddressInfo(cn.com.cyroza.meixin.bean.shopping.AddressInfo info) {
        id = String.valueOf(info.getId());
        name = info.getUserName();
        mobile = info.getMobile();
        provinceId = (int) info.getProvinceId();
        province = new ProvinceBean();
        province.name = info.getProvinceName();
        cityId = info.getCityId();
        city = new CityBean();
        city.name = info.getCityName();
        try {
            boroughId = Long.parseLong(info.getBoroughId());
        } catch (NumberFormatException e) {
            boroughId = 0;
        }
        borough = new BoroughBean();
        borough.name = info.getBoroughName();
        area = new AreaBean();
        area.name = info.getAreaName();
        detail = info.getAddress();
    }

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
