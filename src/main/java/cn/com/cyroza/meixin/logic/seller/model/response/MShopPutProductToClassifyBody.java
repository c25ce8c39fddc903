/*
 * Write-only request body with setters and no getters. Its fields are read only by whatever
 * serializes it.
 */
package cn.com.cyroza.meixin.logic.seller.model.response;

import java.io.Serializable;

/**
 * 请求体：把商品（逗号分隔的 id）归入分类
 */
public class MShopPutProductToClassifyBody implements Serializable {
    private long categoryId;
    /**
     * This is one string, not a list. The caller joins the ids itself, e.g. ids 12 and 34 become
     * "12,34".
     */
    private String itemIds;

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }
}
