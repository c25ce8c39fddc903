/*
 * Product record with several overlapping image, title, price and id fields, read through getters
 * only. Prices and counts are ints that default to 0, while originalPrice is a String.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class CommonProductInforBean implements Serializable {
    private String image;
    private String imgUrl;
    private String name;
    private int isRebate;
    private String title;
    private int price;
    private int preferentialPrice;
    private int curPrice;
    private String originalPrice;
    private int proPrice;
    private int saleCount;
    private int showNum;
    private int commission;
    private int saleQuantity;
    private int shareMark;
    /**
     * The ids are boxed Long, so an absent one reads as null, and unboxing it to long at the
     * caller throws NullPointerException.
     */
    private Long id;
    private Long productId;
    private Long shopId;
    /**
     * vshopId and vShopId are distinct fields with distinct getters, getVshopId and getvShopId;
     * either can be filled while the other is null.
     */
    private Long vshopId;
    private Long vShopId;

    public String getImage() {
        return image;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public int getIsRebate() {
        return isRebate;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public int getPreferentialPrice() {
        return preferentialPrice;
    }

    public int getCurPrice() {
        return curPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public int getProPrice() {
        return proPrice;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public int getShowNum() {
        return showNum;
    }

    public int getCommission() {
        return commission;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public int getShareMark() {
        return shareMark;
    }

    public Long getId() {
        return id;
    }

    public Long getProductId() {
        return productId;
    }

    public Long getShopId() {
        return shopId;
    }

    public Long getVshopId() {
        return vshopId;
    }

    public Long getvShopId() {
        return vShopId;
    }
}
