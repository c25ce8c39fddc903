/*
 * One row of a beauty shop's new-arrivals list. type decides whether the row is drawn from
 * shelfTime or from doubleBean. Nothing here ties the fields to type, so both can be set on one
 * row. Unset fields read as null, and shopId and type read as 0. A row whose type was never set
 * therefore counts as a product row.
 */
package cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.bean;

import cn.com.cyroza.meixin.logic.shopdetail.ShopDetailDoubleBean;

/**
 * A row of a beauty shop's new arrivals: a date title (type 1) or a product pair (type 0).
 */
public class ShopBeautyNewPageBean {
    private long shopId;
    /**
     * type defaults to 0, the product-pair kind, until setType is called.
     */
    private int type;
    private String shelfTime;
    /**
     * The second product inside the pair may be null when the pair holds an odd last product.
     */
    private ShopDetailDoubleBean doubleBean;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShelfTime() {
        return shelfTime;
    }

    public void setShelfTime(String shelfTime) {
        this.shelfTime = shelfTime;
    }

    public ShopDetailDoubleBean getDoubleBean() {
        return doubleBean;
    }

    public void setDoubleBean(ShopDetailDoubleBean doubleBean) {
        this.doubleBean = doubleBean;
    }

}
