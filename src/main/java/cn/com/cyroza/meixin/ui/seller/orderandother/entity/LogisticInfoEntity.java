/*
 * One logistics vendor: a display name and a long id, set only by deserialization.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class LogisticInfoEntity implements Serializable {
    private String name;
    private long id;

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }
}
