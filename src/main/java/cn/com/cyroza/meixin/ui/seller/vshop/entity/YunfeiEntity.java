/*
 * Serializable freight template with a string id and a display name, both of which callers can
 * set.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;

/**
 * 运费模板
 */
public class YunfeiEntity implements Serializable {
    private String freightId;
    private String freightName;

    public String getFreightId() {
        return freightId;
    }

    public void setFreightId(String freightId) {
        this.freightId = freightId;
    }

    public String getFreightName() {
        return freightName;
    }

    public void setFreightName(String freightName) {
        this.freightName = freightName;
    }
}
