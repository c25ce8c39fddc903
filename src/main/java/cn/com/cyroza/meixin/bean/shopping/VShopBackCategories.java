package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class VShopBackCategories implements Serializable {
    private boolean selected;
    private long id;
    private String name;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
