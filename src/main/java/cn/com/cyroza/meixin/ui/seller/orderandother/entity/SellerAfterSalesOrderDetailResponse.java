/*
 * Serializable model of a seller's after-sales order detail. data carries the order's id, status
 * and type with their text forms, amounts as api.response Money, times as api.response Time, the
 * buyer, consignee and shop, and the order items. Each item holds its quantity, activities, an
 * mshop reference and a Sku with its item, image, price and name-value attributes. There are
 * getters only, so all values come from deserialization. A primitive that is never set reads 0 or
 * false, which cannot be told apart from a real 0.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerAfterSalesOrderDetailResponse implements Serializable {
    /**
     * Null when never set; callers check it before reading any field of the order.
     */
    private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData data;

    public cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData getData() {
        return data;
    }

    /**
     * The order itself; every object field in it is null when never set.
     */
    public static class SellerAfterSalesOrderDetailData implements Serializable {
        /**
         * A long, while the buyer's id is a String, so the two cannot be compared without
         * conversion.
         */
        private long id;
        /**
         * A bare int; statusDesc carries the matching text for display.
         */
        private int status;
        private cn.com.cyroza.meixin.api.response.Money shippingCost;
        private cn.com.cyroza.meixin.api.response.Money refundAmount;
        /**
         * A raw List: elements come back as Object, and each use needs a cast.
         */
        private java.util.List typeDesc;
        private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.BuyerBean buyer;
        private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.ConsigneeBean consignee;
        private cn.com.cyroza.meixin.api.response.Money maxRefundShippingCost;
        private String statusDesc;
        private String reason;
        private String memo;
        private String refundTypeDesc;
        /**
         * A String, while the type field further down is an int.
         */
        private String refundReturnType;
        private String payTypeDesc;
        /**
         * All five times share the api.response Time type, and any of them is null when never set.
         */
        private cn.com.cyroza.meixin.api.response.Time applyTime;
        private cn.com.cyroza.meixin.api.response.Time confirmationTime;
        private int type;
        private cn.com.cyroza.meixin.api.response.Money paymentAmount;
        private cn.com.cyroza.meixin.api.response.Money returnGomeMoney;
        /**
         * Its getter is isHasLogistics; a value that is never set also reads false.
         */
        private boolean hasLogistics;
        private cn.com.cyroza.meixin.api.response.Time acceptanceTime;
        private cn.com.cyroza.meixin.api.response.Time buyerDeliveryTime;
        private cn.com.cyroza.meixin.api.response.Time sellerDeliveryTime;
        /**
         * Refers to the nested OrderItem below by its simple name; it is null, not empty, when
         * never set.
         */
        private java.util.List<OrderItem> orderItems;
        private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.ShopBean shop;
        private cn.com.cyroza.meixin.api.response.Money mshopCommission;

        /**
         * Getters return the stored references as they are, so the lists and objects handed out
         * are the same instances this response holds.
         */
        public long getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public cn.com.cyroza.meixin.api.response.Money getShippingCost() {
            return shippingCost;
        }

        public cn.com.cyroza.meixin.api.response.Money getRefundAmount() {
            return refundAmount;
        }

        public java.util.List getTypeDesc() {
            return typeDesc;
        }

        public cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.BuyerBean getBuyer() {
            return buyer;
        }

        public cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.ConsigneeBean getConsignee() {
            return consignee;
        }

        public cn.com.cyroza.meixin.api.response.Money getMaxRefundShippingCost() {
            return maxRefundShippingCost;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getReason() {
            return reason;
        }

        public String getMemo() {
            return memo;
        }

        public String getRefundTypeDesc() {
            return refundTypeDesc;
        }

        public String getRefundReturnType() {
            return refundReturnType;
        }

        public String getPayTypeDesc() {
            return payTypeDesc;
        }

        public cn.com.cyroza.meixin.api.response.Time getApplyTime() {
            return applyTime;
        }

        public cn.com.cyroza.meixin.api.response.Time getConfirmationTime() {
            return confirmationTime;
        }

        public int getType() {
            return type;
        }

        public cn.com.cyroza.meixin.api.response.Money getPaymentAmount() {
            return paymentAmount;
        }

        public cn.com.cyroza.meixin.api.response.Money getReturnGomeMoney() {
            return returnGomeMoney;
        }

        public boolean isHasLogistics() {
            return hasLogistics;
        }

        public cn.com.cyroza.meixin.api.response.Time getAcceptanceTime() {
            return acceptanceTime;
        }

        public cn.com.cyroza.meixin.api.response.Time getBuyerDeliveryTime() {
            return buyerDeliveryTime;
        }

        public cn.com.cyroza.meixin.api.response.Time getSellerDeliveryTime() {
            return sellerDeliveryTime;
        }

        public java.util.List<OrderItem> getOrderItems() {
            return orderItems;
        }

        public cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.ShopBean getShop() {
            return shop;
        }

        public cn.com.cyroza.meixin.api.response.Money getMshopCommission() {
            return mshopCommission;
        }

        /**
         * Buyer contact with mobile, id and name, all Strings; this id is a String, unlike the
         * long ids of the order, item and shops.
         */
        public static class BuyerBean implements Serializable {
            private String mobile;
            private String id;
            private String name;

            public String getMobile() {
                return mobile;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Delivery contact with mobile, name, id card number and address, all Strings.
         */
        public static class ConsigneeBean implements Serializable {
            private String mobile;
            private String name;
            private String idCard;
            private String address;

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class RefundAmountBean implements Serializable {
        }

        public static class ShippingCostBean implements Serializable {
        }

        /**
         * valueInYuan is a String, so it needs parsing before any arithmetic.
         */
        public static class MaxRefundShippingCostBean implements Serializable {
            private String valueInYuan;

            public String getValueInYuan() {
                return valueInYuan;
            }
        }

        /**
         * milliseconds is a String, so it needs parsing to a long before use as a time.
         */
        public static class ApplyTimeBean implements Serializable {
            private String milliseconds;

            public String getMilliseconds() {
                return milliseconds;
            }
        }

        public static class ConfirmationTimeBean implements Serializable {
        }

        public static class PaymentAmountBean implements Serializable {
        }

        public static class ReturnGomeMoneyBean implements Serializable {
        }

        public static class AcceptanceTimeBean implements Serializable {
        }

        public static class BuyerDeliveryTimeBean implements Serializable {
        }

        public static class SellerDeliveryTimeBean implements Serializable {
        }

        /**
         * Shop reference that carries only its long id.
         */
        public static class ShopBean implements Serializable {
            private long id;

            public long getId() {
                return id;
            }
        }

        public static class MshopCommissionBean implements Serializable {
        }

        /**
         * One line of the order: its id, quantity, activities, the Sku bought and an mshop
         * reference.
         */
        public static class OrderItem implements Serializable {
            private long id;
            private int quantity;
            /**
             * The declared type is ArrayList, so any value assigned must be an ArrayList.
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

            /**
             * An activity tag holding only an int type.
             */
            public static class Activities implements Serializable {
                private int type;

                public int getType() {
                    return type;
                }
            }

            /**
             * The purchased variant: its item, image, price as Money and a list of name-value
             * attributes.
             */
            public static class Sku implements Serializable {
                private ItemBean item;
                private String image;
                /**
                 * Money, the same type as the order-level amounts.
                 */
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
                 * One name-value pair of a variant, both Strings.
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

                /**
                 * The item the sku points to, with its name and long id.
                 */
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
             * An mshop reference with only its long id, shaped like ShopBean.
             */
            public static class MshopBean implements Serializable {
                private long id;

                public long getId() {
                    return id;
                }
            }
        }
    }
}
