/*
 * Holds a response carrying the next level of product categories, with a numeric code and a
 * success flag; it exposes getters only.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商品类目的下一级列表
 */
public class VShopProductCategory implements Serializable {
    private int code;
    private boolean success;
    private List<VShopProductCategoryEntity> data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<VShopProductCategoryEntity> getData() {
        return data;
    }
}
