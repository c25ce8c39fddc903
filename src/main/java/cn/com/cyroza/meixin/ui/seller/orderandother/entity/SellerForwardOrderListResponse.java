/*
 * Models a response whose data wraps a list of orders, each with its items, status, payment,
 * commission and shipping amounts and the buyer's id. Reading goes getData, getOrders, then each
 * Order and its getOrderItems. Order.OrderItem here is also the item type of
 * SellerForwardOrderDetailResponse, so both responses share its shape. Fields have no
 * initializers, so anything absent stays null, false or 0, and only showList and orderRoleType on
 * Order can be changed afterwards.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerForwardOrderListResponse implements Serializable {
    /**
     * getData hands this back unchecked, so a response without data yields null before the order
     * list is reached.
     */
    private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse.DataBean data;

    public cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse.SellerForwardOrderList.Order> orders;

        /**
         * The list itself, not a copy, is returned; changes made through it are visible to all
         * holders of this response.
         */
        public java.util.List<cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse.SellerForwardOrderList.Order> getOrders() {
            return orders;
        }
    }

    public static class SellerForwardOrderList implements Serializable {

        public static class Order implements Serializable {
            private java.util.List<OrderItem> orderItems;
            /**
             * A flag with a setter, so the order can carry a state a caller sets after loading;
             * the response value is only the starting one.
             */
            private boolean showList;
            private int orderRoleType;
            private long id;
            private String statusDesc;
            /**
             * The order's quantity is kept as text, unlike the int count on each OrderItem, so it
             * must be parsed before any arithmetic.
             */
            private String quantity;
            private cn.com.cyroza.meixin.api.response.Money paymentAmount;
            private int status;
            private boolean hasLogistics;
            private cn.com.cyroza.meixin.api.response.Money mshopCommission;
            private cn.com.cyroza.meixin.api.response.Money shippingCost;
            /**
             * The buyer appears only as an id here; the detail response instead nests a buyer
             * object holding the id.
             */
            private long buyerId;

            public java.util.List<OrderItem> getOrderItems() {
                return orderItems;
            }

            public boolean isShowList() {
                return showList;
            }

            public void setShowList(boolean showList) {
                this.showList = showList;
            }

            public int getOrderRoleType() {
                return orderRoleType;
            }

            /**
             * Stores the value as given, without checking it against any range.
             */
            public void setOrderRoleType(int orderRoleType) {
                this.orderRoleType = orderRoleType;
            }

            public long getId() {
                return id;
            }

            public String getStatusDesc() {
                return statusDesc;
            }

            public String getQuantity() {
                return quantity;
            }

            public cn.com.cyroza.meixin.api.response.Money getPaymentAmount() {
                return paymentAmount;
            }

            public int getStatus() {
                return status;
            }

            public boolean isHasLogistics() {
                return hasLogistics;
            }

            public cn.com.cyroza.meixin.api.response.Money getMshopCommission() {
                return mshopCommission;
            }

            public cn.com.cyroza.meixin.api.response.Money getShippingCost() {
                return shippingCost;
            }

            public long getBuyerId() {
                return buyerId;
            }

            public static class MshopCommissionBean implements Serializable {
            }

            /**
             * Shared with SellerForwardOrderDetailResponse, so adding, removing or retyping a
             * field here changes both the list and the detail models.
             */
            public static class OrderItem implements Serializable {
                private long id;
                private int quantity;
                /**
                 * Exposed as ArrayList, so callers get ArrayList methods on it and may change its
                 * contents for every holder.
                 */
                private java.util.ArrayList<Activities> activities;
                private Sku sku;
                private MshopBean mshop;

                public long getId() {
                    return id;
                }

                public int getQuantity() {
                    return quantity;
                }

                public java.util.ArrayList<Activities> getActivities() {
                    return activities;
                }

                public Sku getSku() {
                    return sku;
                }

                public MshopBean getMshop() {
                    return mshop;
                }

                public static class Activities implements Serializable {
                    private int type;

                    public int getType() {
                        return type;
                    }
                }

                /**
                 * Carries the item's name and id, its image as text, the price as Money and its
                 * attribute pairs.
                 */
                public static class Sku implements Serializable {
                    private ItemBean item;
                    private String image;
                    private cn.com.cyroza.meixin.api.response.Money price;
                    private java.util.ArrayList<Attribute> attributes;

                    public ItemBean getItem() {
                        return item;
                    }

                    public String getImage() {
                        return image;
                    }

                    public cn.com.cyroza.meixin.api.response.Money getPrice() {
                        return price;
                    }

                    public java.util.ArrayList<Attribute> getAttributes() {
                        return attributes;
                    }

                    /**
                     * A single name and value pair; a sku may hold any number of them.
                     */
                    public static class Attribute implements Serializable {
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

                /**
                 * Holds just the shop's id, 0 when none was set.
                 */
                public static class MshopBean implements Serializable {
                    private long id;

                    public long getId() {
                        return id;
                    }
                }
            }

            /**
             * Keeps both quantity and id as text, whereas OrderItem uses an int and a long for the
             * same names.
             */
            public static class OrderItemBean implements Serializable {
                private String quantity;
                private String id;

                public String getQuantity() {
                    return quantity;
                }

                public String getId() {
                    return id;
                }
            }

            public static class PaymentAmountBean implements Serializable {
            }

            public static class ShippingCostBean implements Serializable {
            }
        }
    }
}
