/*
 * Describes one coupon for an order: ids, amounts, a count, validity strings, a nested activity
 * and a mutable checked flag. Most fields have both accessors. id can be written but not read
 * here. type, baseMoney, startTime and endTime are read-only, so those four keep their defaults
 * unless set by deserialization or reflection.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class OrderCouponV2 implements Serializable {
    private long id;
    private long shopId;
    private int quantity;
    private int money;
    private int couponPlat;
    private cn.com.cyroza.meixin.bean.shopping.OrderCouponV2.ActivityBean activity;
    /**
     * Plain flag with a getter and a setter; a new instance starts with it false.
     */
    private boolean checked;
    private int type;
    private int baseMoney;
    /**
     * Start and end are kept as unparsed strings, so any comparison with a clock needs parsing by
     * the reader.
     */
    private String startTime;
    private String endTime;

    public void setId(long id) {
        this.id = id;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getCouponPlat() {
        return couponPlat;
    }

    public void setCouponPlat(int couponPlat) {
        this.couponPlat = couponPlat;
    }

    public cn.com.cyroza.meixin.bean.shopping.OrderCouponV2.ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(cn.com.cyroza.meixin.bean.shopping.OrderCouponV2.ActivityBean activity) {
        this.activity = activity;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return type;
    }

    public int getBaseMoney() {
        return baseMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Nested activity reference. Its id is a String, and its type can be set but has no getter
     * here.
     */
    public static class ActivityBean implements Serializable {
        private String id;
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
