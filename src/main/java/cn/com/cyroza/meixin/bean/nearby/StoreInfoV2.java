/*
 * Models a nested shop-listing response. data holds a list of ShopNature entries, and each entry
 * bundles a ShopBean with id, name and icon, a ShopLevelBean with a level string, and a list of
 * ProductNature products, each with a long id and an ItemBean carrying mainImage. Callers walk
 * getData().getShops(), then getShop(), getShopLevel() and getItems() for each entry. Any level
 * may be null when its field was never filled, so each step needs a null check. All types are
 * Serializable and expose getters only.
 */
package cn.com.cyroza.meixin.bean.nearby;

import java.io.Serializable;

public class StoreInfoV2 implements Serializable {
    private cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.DataBean data;

    public cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.DataBean getData() {
        return data;
    }

    /**
     * Wrapper whose shops list is its only payload; the list is null rather than empty when never
     * filled.
     */
    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ShopNature> shops;

        public java.util.List<cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ShopNature> getShops() {
            return shops;
        }
    }

    /**
     * One product in a shop's items list; its image sits one level down in item.mainImage, while
     * id is a long.
     */
    public static class ProductNature implements Serializable {
        private cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ProductNature.ItemBean item;
        private long id;

        public cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ProductNature.ItemBean getItem() {
            return item;
        }

        public long getId() {
            return id;
        }

        public static class ItemBean implements Serializable {
            private String mainImage;

            public String getMainImage() {
                return mainImage;
            }
        }
    }

    /**
     * One shop entry; items is typed as a list of ProductNature, not of the ItemBean nested below.
     */
    public static class ShopNature implements Serializable {
        private cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ShopNature.ShopBean shop;
        private cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ShopNature.ShopLevelBean shopLevel;
        private java.util.List<cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ProductNature> items;

        public cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ShopNature.ShopBean getShop() {
            return shop;
        }

        public cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ShopNature.ShopLevelBean getShopLevel() {
            return shopLevel;
        }

        public java.util.List<cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ProductNature> getItems() {
            return items;
        }

        /**
         * Same shape as ProductNature but with a String id and its own ItemItemBean holding
         * mainImage; the items list above does not hold this type.
         */
        public static class ItemBean implements Serializable {
            private String id;
            private cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ShopNature.ItemBean.ItemItemBean item;

            public String getId() {
                return id;
            }

            public cn.com.cyroza.meixin.bean.nearby.StoreInfoV2.ShopNature.ItemBean.ItemItemBean getItem() {
                return item;
            }

            public static class ItemItemBean implements Serializable {
                private String mainImage;

                public String getMainImage() {
                    return mainImage;
                }
            }
        }

        public static class ShopBean implements Serializable {
            private long id;
            private String name;
            private String icon;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }
        }

        public static class ShopLevelBean implements Serializable {
            private String level;

            public String getLevel() {
                return level;
            }
        }
    }
}
