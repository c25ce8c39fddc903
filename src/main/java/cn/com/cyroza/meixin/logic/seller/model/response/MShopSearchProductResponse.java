/*
 * Response model for a distribution product search. It holds the filter options, a count and a
 * list of products. Each product adds a thirty-day volume and a distribution flag to the item and
 * rebate fields that the shop product list also uses. There are no setters, so values arrive only
 * by writing the fields directly. Unfilled objects read as null and unfilled numbers as 0.
 */
package cn.com.cyroza.meixin.logic.seller.model.response;

import cn.com.cyroza.meixin.api.response.Money;
import cn.com.cyroza.meixin.api.response.Time;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductFilterBean;

import java.io.Serializable;
import java.util.List;

/**
 * 分销商品搜索结果：筛选项、总数和商品
 */
public class MShopSearchProductResponse implements Serializable {
    /**
     * This is the search payload. It is null when the response had none, since nothing here
     * assigns it.
     */
    private MShopSearchProduct data;

    public MShopSearchProduct getData() {
        return data;
    }

    public static class MShopSearchProduct implements Serializable {
        /**
         * These filter options come in with the results, so a filter panel can be built from the
         * same response.
         */
        private SearchProductFilterBean facet;
        /**
         * count is kept separately from items and is not taken from the list length. It can
         * therefore differ from items.size().
         */
        private int count;
        private List<Product> items;

        public SearchProductFilterBean getFacet() {
            return facet;
        }

        public int getCount() {
            return count;
        }

        public List<Product> getItems() {
            return items;
        }

        /**
         * A search hit. Besides the item and rebates it carries thirtyDaysVolume and whether the
         * product is already distributed by this shop.
         */
        public static class Product implements Serializable {
            private int thirtyDaysVolume;
            private Item item;
            private PromotionMarks promotionMarks;
            private DistributionStatus distributionStatus;

            public int getThirtyDaysVolume() {
                return thirtyDaysVolume;
            }

            public Item getItem() {
                return item;
            }

            public PromotionMarks getPromotionMarks() {
                return promotionMarks;
            }

            public DistributionStatus getDistributionStatus() {
                return distributionStatus;
            }

            /**
             * This repeats the fields of MShopProductsResponse's Item in a class of its own. A
             * change to one does not reach the other.
             */
            public static class Item implements Serializable {
                private long id;
                private long shopId;
                private String name;
                private String mainImage;
                private Money price;
                private Money salePrice;
                private int saleQuantity;
                private int stock;
                private int status;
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

            public static class PromotionMarks implements Serializable {
                /**
                 * The element class is ItemProspectiveRebates (plural) here, unlike
                 * ItemProspectiveRebate in the shop product response. The two types are not
                 * interchangeable.
                 */
                private List<ItemProspectiveRebates> itemProspectiveRebates;

                public List<ItemProspectiveRebates> getItemProspectiveRebates() {
                    return itemProspectiveRebates;
                }

                public static class ItemProspectiveRebates implements Serializable {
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

            /**
             * A single boolean wrapped in an object. When getDistributionStatus returns null there
             * is no flag to read, so check it before calling isDistribution.
             */
            public static class DistributionStatus implements Serializable {
                private boolean distribution;

                public boolean isDistribution() {
                    return distribution;
                }
            }
        }
    }
}
