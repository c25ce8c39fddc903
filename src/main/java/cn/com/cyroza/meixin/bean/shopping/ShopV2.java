/*
 * Has the same four fields and getters as MShopV2 but is a separate type, so one cannot be
 * assigned to the other. It has no setters.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ShopV2 implements Serializable {
    private String name;
    private String description;
    private String icon;
    private long id;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }
}
