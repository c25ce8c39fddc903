/*
 * Pairs a feedback type code with its display name; both are read-only, with no setters.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineFeedBackMessageType implements Serializable {
    private String type;
    private String name;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
