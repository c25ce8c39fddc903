/*
 * Mirrors the shop object of the detail response as nested serializable beans. The grade, the
 * supplier, the user's collect flag and the collect count each sit in their own wrapper. Only the
 * collect flag has a setter, so after a collect or uncollect the page can swap in a new flag
 * without reloading the shop. The other fields have no setters.
 */
package com.mx.draterix.xpop.model.bean;

import java.io.Serializable;

/**
 * A shop as the shop detail API returns it. status 0 is an open shop; backgroundIndex picks one
 * of the header backgrounds.
 */
public class ShopDataInfo implements Serializable {
    private long id;
    private long userId;
    private String name;
    private String icon;
    private String description;
    private int status;
    private int backgroundIndex;
    /**
     * Each of these wrappers stays null when the response leaves it out, so readers must check it
     * before calling getLevel, getPlatformType, isResult or getQuantity.
     */
    private ShopLevelBean shopLevel;
    private ShopSupplierBean shopSupplier;
    private IsCollectionBean isCollection;
    private ShopCollectionQuantityBean shopCollectionQuantity;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    public ShopLevelBean getShopLevel() {
        return shopLevel;
    }

    public ShopSupplierBean getShopSupplier() {
        return shopSupplier;
    }

    public IsCollectionBean getIsCollection() {
        return isCollection;
    }

    /**
     * Replaces the whole wrapper; calling setResult on the existing wrapper gives readers of
     * isResult the same result.
     */
    public void setIsCollection(IsCollectionBean isCollection) {
        this.isCollection = isCollection;
    }

    public ShopCollectionQuantityBean getShopCollectionQuantity() {
        return shopCollectionQuantity;
    }

    /**
     * The shop's grade.
     */
    public static class ShopLevelBean implements Serializable {
        private int level;

        public int getLevel() {
            return level;
        }
    }

    /**
     * Who supplies the shop; platformType tells the kind of shop.
     */
    public static class ShopSupplierBean implements Serializable {
        private String shopTypeDesc;
        private int platformType;

        public String getShopTypeDesc() {
            return shopTypeDesc;
        }

        public int getPlatformType() {
            return platformType;
        }
    }

    /**
     * Whether the current user has collected the shop.
     */
    public static class IsCollectionBean implements Serializable {
        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }

    /**
     * How many users have collected the shop.
     */
    public static class ShopCollectionQuantityBean implements Serializable {
        private int quantity;

        /**
         * setIsCollection does not change this count, so a page that flips the flag keeps the old
         * quantity unless it adjusts a copy of its own.
         */
        public int getQuantity() {
            return quantity;
        }
    }
}
