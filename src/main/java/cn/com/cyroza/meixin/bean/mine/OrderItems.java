/*
 * Describes one line of an order: quantity, SKU, activities, an after-sales flag, the selling
 * shop, an id and two boolean flags, all read-only. The SKU nests its item and an attribute list,
 * so a caller reaches an item name through getSku().getItem().getName() and must check each step
 * for null. Every nested class implements Serializable, so a whole line can pass through Java
 * serialization.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class OrderItems implements Serializable {
    private int quantity;
    private cn.com.cyroza.meixin.bean.mine.OrderItems.SkuBean sku;
    private java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems.Activity> activities;
    /**
     * afterSalesFlag is a bare int; its code values are not defined here, and it reads 0 when
     * absent.
     */
    private int afterSalesFlag;
    private cn.com.cyroza.meixin.bean.mine.OrderItems.MshopBean mshop;
    private long id;
    /**
     * Both flags default to false when absent, so a missing value and an explicit false look
     * alike.
     */
    private boolean changeGoodsForFifteenDays;
    private boolean returnGoodsForSevenDays;

    public int getQuantity() {
        return quantity;
    }

    public cn.com.cyroza.meixin.bean.mine.OrderItems.SkuBean getSku() {
        return sku;
    }

    public java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems.Activity> getActivities() {
        return activities;
    }

    public int getAfterSalesFlag() {
        return afterSalesFlag;
    }

    public cn.com.cyroza.meixin.bean.mine.OrderItems.MshopBean getMshop() {
        return mshop;
    }

    public long getId() {
        return id;
    }

    public boolean isChangeGoodsForFifteenDays() {
        return changeGoodsForFifteenDays;
    }

    public boolean isReturnGoodsForSevenDays() {
        return returnGoodsForSevenDays;
    }

    public static class Activity implements Serializable {
        /**
         * Activity type is an int code with no named values here; the id is a String, unlike the
         * long ids elsewhere in this class.
         */
        private int type;
        private String id;

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }
    }

    public static class MshopBean implements Serializable {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class SkuBean implements Serializable {
        private cn.com.cyroza.meixin.bean.mine.OrderItems.SkuBean.ItemBean item;
        /**
         * The element type is the outer OrderDetailsSkuAttributes, not the nested AttributeBean,
         * though both hold the same name and value pair.
         */
        private java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems.OrderDetailsSkuAttributes> attributes;
        /**
         * Price is an int with no unit stated here; it reads 0 when absent.
         */
        private int price;
        private String image;

        public cn.com.cyroza.meixin.bean.mine.OrderItems.SkuBean.ItemBean getItem() {
            return item;
        }

        public java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems.OrderDetailsSkuAttributes> getAttributes() {
            return attributes;
        }

        public int getPrice() {
            return price;
        }

        public String getImage() {
            return image;
        }

        public static class AttributeBean implements Serializable {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        public static class ItemBean implements Serializable {
            private String name;
            private long id;

            public String getName() {
                return name;
            }

            public long getId() {
                return id;
            }
        }
    }

    public static class OrderDetailsSkuAttributes implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
