/*
 * One shop search hit with id, name, image, scCount and volume, all held as strings, so any
 * numeric use needs parsing by the caller.
 */
package cn.com.cyroza.meixin.bean.search;

import java.io.Serializable;

public class ShopSearchDetail implements Serializable {
    private String shopId;
    private String shopName;
    private String shopImage;
    private String scCount;
    private String volume;

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopImage() {
        return shopImage;
    }

    public String getScCount() {
        return scCount;
    }

    public String getVolume() {
        return volume;
    }
}
