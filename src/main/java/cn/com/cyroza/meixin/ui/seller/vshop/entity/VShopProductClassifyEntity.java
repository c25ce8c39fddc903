/*
 * Serializable holder for one shop category row: a numeric id, a display name, a product count and
 * a selected flag that the shown code only stores and returns.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;

/**
 * 店铺的一个商品分类；countByVcategory 为分类下的商品数
 */
public class VShopProductClassifyEntity implements Serializable {
    private long vcategoryId;
    private String vcategoryName;
    /**
     * Kept as a String, not a number, so callers must parse it before any arithmetic; it is null
     * until set.
     */
    private String countByVcategory;
    /**
     * Defaults to false, and nothing here makes sure that only one entry is selected at a time.
     */
    private boolean selected;

    public long getVcategoryId() {
        return vcategoryId;
    }

    public void setVcategoryId(long vcategoryId) {
        this.vcategoryId = vcategoryId;
    }

    public String getVcategoryName() {
        return vcategoryName;
    }

    public void setVcategoryName(String vcategoryName) {
        this.vcategoryName = vcategoryName;
    }

    public String getCountByVcategory() {
        return countByVcategory;
    }

    public void setCountByVcategory(String countByVcategory) {
        this.countByVcategory = countByVcategory;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
