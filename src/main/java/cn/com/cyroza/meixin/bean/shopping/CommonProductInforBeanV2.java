/*
 * Product record close to CommonProductInforBean, but with prices and ids as primitive ints and
 * vShopId as a long. It adds mainImage, salePrice, discount and a nested PromotionMarksBean.
 * Because primitives default to 0, a missing id or price reads as 0, and 0 cannot be told apart
 * from absent.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class CommonProductInforBeanV2 implements Serializable {
    private String image;
    private String imgUrl;
    private String mainImage;
    private String name;
    private int isRebate;
    private String title;
    private int price;
    private int preferentialPrice;
    private int curPrice;
    private int originalPrice;
    private int saleCount;
    private int showNum;
    private int commission;
    /**
     * Null when no promotion marks were supplied; callers must check it before reading either
     * amount.
     */
    private cn.com.cyroza.meixin.bean.shopping.CommonProductInforBeanV2.PromotionMarksBean promotionMarks;
    private int salePrice;
    private int discount;
    private int saleQuantity;
    private int shareMark;
    private int shopId;
    private int vshopId;
    private int id;
    /**
     * int ids top out at 2147483647, while vShopId is a long.
     */
    private int productId;
    private long vShopId;

    public String getImage() {
        return image;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMainImage() {
        return mainImage;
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

    public int getOriginalPrice() {
        return originalPrice;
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

    public cn.com.cyroza.meixin.bean.shopping.CommonProductInforBeanV2.PromotionMarksBean getPromotionMarks() {
        return promotionMarks;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public int getDiscount() {
        return discount;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public int getShareMark() {
        return shareMark;
    }

    public int getShopId() {
        return shopId;
    }

    public int getVshopId() {
        return vshopId;
    }

    public int getId() {
        return id;
    }

    public int getProductId() {
        return productId;
    }

    public long getvShopId() {
        return vShopId;
    }

    /**
     * Two rebate amounts kept as raw ints, each 0 when absent; nothing here scales them, so any
     * unit conversion falls to the reader.
     */
    public static class PromotionMarksBean implements Serializable {
        private int itemProspectiveRebateAmount;
        private int shareProspectiveRebateAmount;

        public int getItemProspectiveRebateAmount() {
            return itemProspectiveRebateAmount;
        }

        public int getShareProspectiveRebateAmount() {
            return shareProspectiveRebateAmount;
        }
    }
}
