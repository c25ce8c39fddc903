/*
 * Read-mostly serializable payload for a product being edited. Only catalogId and shopCatalogName
 * have setters, so those two are the only fields a caller can change after the object is filled.
 * Every other field can only be read through its getter.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 待编辑商品：标题、类目、店铺分类、运费模板、是否在售、图片（逗号分隔）和规格行
 */
public class VshopProductEditInfoEntity implements Serializable {
    private long itemId;
    private String spuId;
    private String productTitle;
    private String catalogAndSpuName;
    private long catalogId;
    private String shopCatalogName;
    private String freightId;
    private String freightName;
    private boolean onSale;
    /**
     * Kept as one string, and nothing here parses it, so callers must split it themselves.
     */
    private String imageList;
    private String descImageList;
    /**
     * May be null. The getter hands back this same list object, so any change to the returned list
     * also changes this entity.
     */
    private ArrayList<PropertyRuleReturnInfo> skuList;

    public long getItemId() {
        return itemId;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getCatalogAndSpuName() {
        return catalogAndSpuName;
    }

    public long getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public String getShopCatalogName() {
        return shopCatalogName;
    }

    public void setShopCatalogName(String shopCatalogName) {
        this.shopCatalogName = shopCatalogName;
    }

    public String getFreightId() {
        return freightId;
    }

    public String getFreightName() {
        return freightName;
    }

    public boolean getOnSale() {
        return onSale;
    }

    public String getImageList() {
        return imageList;
    }

    public String getDescImageList() {
        return descImageList;
    }

    public ArrayList<PropertyRuleReturnInfo> getSkuList() {
        return skuList;
    }
}
