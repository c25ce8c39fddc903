package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ShopV2 implements Serializable {
    private String name;
    private String description;
    private java.util.List<String> icon;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public java.util.List<String> getIcon() {
        return icon;
    }
}
