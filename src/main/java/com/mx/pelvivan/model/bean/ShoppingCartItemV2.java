/*
 * One cart line from the cart list call: its id, kid and sourceCode, the quantity, whether it is
 * checked and whether it has a coupon, its SKU, and the shop it was added through. Every field has
 * a setter, so checked and quantity can be changed in place after loading. kid, sourceCode and
 * quantity match fields of SkuQuantityEditEvent, which carries them to the quantity dialog.
 */
package com.mx.pelvivan.model.bean;

import java.io.Serializable;

/**
 * One line of the shopping cart as the cart API returns it.
 */
public class ShoppingCartItemV2 implements Serializable {
    /**
     * Unlike the SKU's long id, the line id is a String.
     */
    private String id;
    private String kid;
    private String sourceCode;
    private int quantity;
    private boolean checked;
    private boolean hasCoupon;
    private OrderSkuV2 sku;
    private OrderMShopV2 mshop;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public OrderSkuV2 getSku() {
        return sku;
    }

    public void setSku(OrderSkuV2 sku) {
        this.sku = sku;
    }

    public OrderMShopV2 getMshop() {
        return mshop;
    }

    public void setMshop(OrderMShopV2 mshop) {
        this.mshop = mshop;
    }

}
