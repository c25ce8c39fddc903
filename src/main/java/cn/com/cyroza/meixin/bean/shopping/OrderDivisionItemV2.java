/*
 * Describes one item of a division request: shop, sku, quantity and two string codes. Each is set
 * through a setter, and there are no getters, so values leave the object only through
 * serialization or reflection.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class OrderDivisionItemV2 implements Serializable {
    private String kid;
    private long shopId;
    private long skuId;
    private int quantity;
    private String sourceCode;

    public void setKid(String kid) {
        this.kid = kid;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }
}
