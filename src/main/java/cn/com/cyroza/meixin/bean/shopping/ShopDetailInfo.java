/*
 * Shop detail payload: name, avatar, advert and background strings, a collect count, a long
 * vshopIM, status and type ints, a raw coupon list, index item titles, a String level and a String
 * vshopID. Every field is read-only except vshopCollect, whose setter lets the count change in
 * place.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ShopDetailInfo implements Serializable {
    private String vshopName;
    private String vshopTx;
    private String vshopAdvert;
    private String vshopBackgroundUrl;
    /**
     * The only field with a setter; the new value is stored as given, with no bound check.
     */
    private int vshopCollect;
    private long vshopIM;
    private int status;
    private int vshopType;
    /**
     * A raw List, so its entry type is unchecked and readers cast entries themselves.
     */
    private java.util.List coupons;
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.ShopDetailInfo.IndexItemsInfoBean> indexItemsInfo;
    /**
     * A String level here, unlike the int level in ProductDetailResponseV2.ShopLevel.
     */
    private String shopLevel;
    private String vshopID;

    public String getVshopName() {
        return vshopName;
    }

    public String getVshopTx() {
        return vshopTx;
    }

    public String getVshopAdvert() {
        return vshopAdvert;
    }

    public String getVshopBackgroundUrl() {
        return vshopBackgroundUrl;
    }

    public int getVshopCollect() {
        return vshopCollect;
    }

    public void setVshopCollect(int vshopCollect) {
        this.vshopCollect = vshopCollect;
    }

    public long getVshopIM() {
        return vshopIM;
    }

    public int getStatus() {
        return status;
    }

    public int getVshopType() {
        return vshopType;
    }

    public java.util.List getCoupons() {
        return coupons;
    }

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.ShopDetailInfo.IndexItemsInfoBean> getIndexItemsInfo() {
        return indexItemsInfo;
    }

    public String getShopLevel() {
        return shopLevel;
    }

    public String getVshopID() {
        return vshopID;
    }

    public static class IndexItemsInfoBean implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
