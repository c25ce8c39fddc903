/*
 * One collected product as the cart service returns it. itemId, shopId and kid sit beside the full
 * ProductV2 in item, so they can be read without going through item.
 */
package com.mx.pelvivan.model.bean;

import com.mx.talrovo.model.bean.ProductV2;
import java.io.Serializable;

/**
 * A collected product shown in the cart.
 */
public class CollectProductV2 implements Serializable {
    private long itemId;
    private long shopId;
    private String kid;
    private ProductV2 item;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public ProductV2 getItem() {
        return item;
    }

    public void setItem(ProductV2 item) {
        this.item = item;
    }

}
