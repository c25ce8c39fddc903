/*
 * One product category with a numeric id, a display name and its level in the category tree; it
 * exposes getters only.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;

/**
 * 商品类目；level 为类目层级
 */
public class VShopProductCategoryEntity implements Serializable {
    private long catalogId;
    private String catalogName;
    private int level;

    public long getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public int getLevel() {
        return level;
    }
}
