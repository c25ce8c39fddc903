/*
 * Response model for one page of a shop's products. Each row combines the item itself, its
 * category and its promotion marks. The classes have getters but no setters, so values reach them
 * only by writing the fields directly. Any field that is never filled reads as null for objects
 * and 0 for numbers, so callers check each nested level before going deeper.
 */
package cn.com.cyroza.meixin.logic.seller.model.response;

import cn.com.cyroza.meixin.api.response.Money;
import cn.com.cyroza.meixin.api.response.Time;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺商品分页列表
 */
public class MShopProductsResponse implements Serializable {
    /**
     * This is the page payload. Nothing in this class assigns it, so it stays null when the
     * response carries none.
     */
    private SellerMShopProductsBean data;

    public SellerMShopProductsBean getData() {
        return data;
    }

    public static class SellerMShopProductsBean implements Serializable {
        /**
         * Products of the page, in the order the response lists them. The list may be null or
         * empty, so check it before iterating.
         */
        private List<SellerMShopProduct> items;

        public List<SellerMShopProduct> getItems() {
            return items;
        }

        /**
         * A row is three separate parts. Any of item, category or promotionMarks can be null on
         * its own, so each is checked separately.
         */
        public static class SellerMShopProduct implements Serializable {
            private Item item;
            private Category category;
            private PromotionMarks promotionMarks;

            public Item getItem() {
                return item;
            }

            public Category getCategory() {
                return category;
            }

            public PromotionMarks getPromotionMarks() {
                return promotionMarks;
            }

            /**
             * This has the same fields as MShopSearchProductResponse.Product.Item, but it is a
             * separate class. A field added to one is not picked up by the other.
             */
            public static class Item implements Serializable {
                private long id;
                private long shopId;
                private String name;
                private String mainImage;
                /**
                 * price and salePrice are two separate Money values. Neither is derived from the
                 * other here.
                 */
                private Money price;
                private Money salePrice;
                private int saleQuantity;
                private int stock;
                private int status;
                /**
                 * The shelf times are Time objects as received. Turning them into display text
                 * happens outside this class.
                 */
                private Time onShelfAt;
                private Time offShelfAt;

                public long getId() {
                    return id;
                }

                public long getShopId() {
                    return shopId;
                }

                public String getName() {
                    return name;
                }

                public String getMainImage() {
                    return mainImage;
                }

                public Money getPrice() {
                    return price;
                }

                public Money getSalePrice() {
                    return salePrice;
                }

                public int getSaleQuantity() {
                    return saleQuantity;
                }

                public int getStock() {
                    return stock;
                }

                public int getStatus() {
                    return status;
                }

                public Time getOnShelfAt() {
                    return onShelfAt;
                }

                public Time getOffShelfAt() {
                    return offShelfAt;
                }
            }

            /**
             * The category the product is filed under. Only its id and name are carried.
             */
            public static class Category implements Serializable {
                private long id;
                private String name;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class PromotionMarks implements Serializable {
                /**
                 * One product can carry several expected rebates. Each pairs a type string with an
                 * amount.
                 */
                private List<ItemProspectiveRebate> itemProspectiveRebates;

                public List<ItemProspectiveRebate> getItemProspectiveRebates() {
                    return itemProspectiveRebates;
                }

                public static class ItemProspectiveRebate implements Serializable {
                    private String type;
                    private Money prospectiveMoney;

                    public String getType() {
                        return type;
                    }

                    public Money getProspectiveMoney() {
                        return prospectiveMoney;
                    }
                }
            }
        }
    }
}
