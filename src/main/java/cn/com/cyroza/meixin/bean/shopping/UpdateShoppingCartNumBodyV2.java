/*
 * Request body carrying sku and mshop ids, kid and sourceCode strings, and a quantity, all set
 * through setters with no getters. quantity is stored as given, with no check for zero or negative
 * values.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class UpdateShoppingCartNumBodyV2 implements Serializable {
    private long skuId;
    private long mshopId;
    private String kid;
    private String sourceCode;
    private int quantity;

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setMshopId(long mshopId) {
        this.mshopId = mshopId;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
