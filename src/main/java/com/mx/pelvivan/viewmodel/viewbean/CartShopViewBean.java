/*
 * Holds a shop header row and the SKU beans listed under it, plus flags for coupon availability,
 * edit mode and selection. Unlike the collected beans, edit mode and checked state have setters,
 * so the same bean can be updated in place.
 */
package com.mx.pelvivan.viewmodel.viewbean;

import java.util.List;

/**
 * Cart row of a shop, with its SKU rows.
 */
public class CartShopViewBean extends CartBaseViewBean {
    private boolean headShop;
    private boolean editMode;
    private boolean hasCoupon;
    private long shopId;
    private String shopName;
    /**
     * The capitalized field gives the accessor names isMShop and setMShop, which differ from
     * CartSkuViewBean's isMshop; bindings must use each spelling as written.
     */
    private boolean MShop;
    /**
     * The list reference is stored as given, so later edits to that list show through this bean.
     */
    private List<CartSkuViewBean> skuList;
    private boolean checked;
    /**
     * An int kept apart from the boolean checked; its values are not interpreted here.
     */
    private int selectStatus;

    public boolean isHeadShop() {
        return headShop;
    }

    public void setHeadShop(boolean headShop) {
        this.headShop = headShop;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isHasCoupon() {
        return hasCoupon;
    }

    public void setHasCoupon(boolean hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public boolean isMShop() {
        return MShop;
    }

    public void setMShop(boolean MShop) {
        this.MShop = MShop;
    }

    public List<CartSkuViewBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<CartSkuViewBean> skuList) {
        this.skuList = skuList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(int selectStatus) {
        this.selectStatus = selectStatus;
    }

}
