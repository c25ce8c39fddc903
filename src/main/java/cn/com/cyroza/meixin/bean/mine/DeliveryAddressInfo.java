/*
 * Represents one delivery address whose region parts appear both as AddressNotes objects and as
 * plain ids, next to contact and detail text. Public fields are filled directly, or the second
 * constructor copies them from an AddressInfo. areaId is a boxed Long and can be null, unlike the
 * primitive ids.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class DeliveryAddressInfo implements Serializable {
    public cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes province;
    public cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes city;
    public cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes borough;
    public long provinceId;
    public long cityId;
    public long boroughId;
    public cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes area;
    public Long areaId;
    public long id;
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
        // Copies only the id, name, mobile, three regions and detail; isDefault stays false, and
        // area, areaId and addressAreaInfo stay null.
        id = info.getId();
        name = info.getUserName();
        mobile = info.getMobile();
        provinceId = info.getProvinceId();
        // Each region builds a new AddressNotes from the id just copied and its name, so the
        // object and the id field agree when the constructor returns.
        province = new cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes(provinceId, info.getProvinceName());
        cityId = info.getCityId();
        city = new cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes(cityId, info.getCityName());
        boroughId = info.getBoroughId();
        borough = new cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse.AddressNotes(boroughId, info.getBoroughName());
        detail = info.getAddress();
    }

    public String getAddressAreaInfo() {
        return addressAreaInfo;
    }
}
