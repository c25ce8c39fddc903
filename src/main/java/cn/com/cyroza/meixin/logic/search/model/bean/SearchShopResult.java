/*
 * One shop in a shop search result: a top-level id and volume, plus three nested objects for name
 * and icon, collection count, and level. Any of the nested objects can be null.
 */
package cn.com.cyroza.meixin.logic.search.model.bean;

/**
 * 店铺搜索结果中的一个店铺
 */
public class SearchShopResult {
    /**
     * id and volume sit at the top level, not inside Shop, so a shop's id and its name are read
     * along different paths.
     */
    private long id;
    private long volume;
    /**
     * getShop() returns null when shop was never set, so test the outer object before reading the
     * name or icon.
     */
    private Shop shop;
    private ShopCollectionQuantity shopCollectionQuantity;
    private ShopLevel shopLevel;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public ShopCollectionQuantity getShopCollectionQuantity() {
        return shopCollectionQuantity;
    }

    public void setShopCollectionQuantity(ShopCollectionQuantity shopCollectionQuantity) {
        this.shopCollectionQuantity = shopCollectionQuantity;
    }

    public ShopLevel getShopLevel() {
        return shopLevel;
    }

    public void setShopLevel(ShopLevel shopLevel) {
        this.shopLevel = shopLevel;
    }

    public static class Shop {
        private String name;
        private String icon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public static class ShopCollectionQuantity {
        private long quantity;

        public long getQuantity() {
            return quantity;
        }

        public void setQuantity(long quantity) {
            this.quantity = quantity;
        }
    }

    public static class ShopLevel {
        /**
         * level has no range check, and SearchShopGradeView.setGrade draws one star per level, so
         * 0 or a negative level shows no stars.
         */
        private int level;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
}
