/*
 * Models the buyer order detail reply: getData returns one OrderDetailsData that holds the whole
 * order view. It nests OrderDetailsNoPay entries, OrderItems, consignee, delivery and invoice
 * beans, and seller and shop objects taken from OrderDetailsNoPay. Money parts are ints and
 * timestamps are longs, all read through getters. The only setter is on the nested OrderBean, for
 * its contactShopOrder value.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineBuyerOrderDetailsBean implements Serializable {
    /**
     * Null until filled, so check it before calling any getter below.
     */
    private cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData data;

    public cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData getData() {
        return data;
    }

    public static class OrderDetailsData implements Serializable {
        /**
         * orders holds OrderDetailsNoPay entries next to the top-level orderItems and orderIds;
         * this class does not decide which of them the reply fills.
         */
        private java.util.List<cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay> orders;
        /**
         * An int here, while OrderBean.paymentAmount is a string, so the two cannot be swapped
         * without parsing.
         */
        private int paymentAmount;
        /**
         * The single id and the orderIds list are independent fields; nothing keeps id inside the
         * list.
         */
        private long id;
        private java.util.List<Long> orderIds;
        private java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems> orderItems;
        private long orderTime;
        private String statusDesc;
        /**
         * Shipping cost and the platform coupon, shop coupon, gomeMoney and onePurchase amounts
         * are plain ints; this class does no arithmetic on them, so any total is computed by the
         * caller.
         */
        private int shippingCost;
        /**
         * Consignee, delivery and invoice are nested beans that stay null unless filled, so guard
         * each getter result.
         */
        private cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.ConsigneeBean consignee;
        private cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.DeliveryBean delivery;
        /**
         * hasInvoice is an int flag, separate from the invoice bean, so read getInvoice with a
         * null check whatever the flag says.
         */
        private int hasInvoice;
        private cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.InvoiceBean invoice;
        private int platformCouponMoney;
        private int shopCouponMoney;
        private int gomeMoney;
        private int onePurchaseMoney;
        private int status;
        /**
         * seller and shop reuse the nested types of OrderDetailsNoPay rather than types of their
         * own.
         */
        private cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay.SellerBean seller;
        private cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay.ShopBean shop;
        /**
         * orderType, type and status are separate ints, and none is mapped to names in this class.
         */
        private int orderType;
        /**
         * paymentTime and the other event times are longs that stay 0 unless filled, so a 0 cannot
         * tell an absent value from one sent as 0.
         */
        private long paymentTime;
        private long deliveryTime;
        private long applyTime;
        private long systemTime;
        /**
         * An int here but a string in BeanOrderList_Data.
         */
        private int allowDelayConfirm;
        private long confirmationTime;
        /**
         * hasComment defaults to false when never set.
         */
        private boolean hasComment;
        /**
         * The buyer and seller delivery times are kept apart from deliveryTime; this class does
         * not say which one the reply fills.
         */
        private long buyerDeliveryTime;
        private long sellerDeliveryTime;
        /**
         * reason, memo, type, collectingMethod and mailAddress share names and types with
         * MineBuyOrderList, so values can be copied across field by field.
         */
        private String reason;
        private String memo;
        private long acceptanceTime;
        private long agreeRefundTime;
        private int type;
        private String collectingMethod;
        private String mailAddress;

        public java.util.List<cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay> getOrders() {
            return orders;
        }

        public int getPaymentAmount() {
            return paymentAmount;
        }

        public long getId() {
            return id;
        }

        public java.util.List<Long> getOrderIds() {
            return orderIds;
        }

        public java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems> getOrderItems() {
            return orderItems;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public int getShippingCost() {
            return shippingCost;
        }

        public cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.ConsigneeBean getConsignee() {
            return consignee;
        }

        public cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.DeliveryBean getDelivery() {
            return delivery;
        }

        public int getHasInvoice() {
            return hasInvoice;
        }

        public cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.InvoiceBean getInvoice() {
            return invoice;
        }

        public int getPlatformCouponMoney() {
            return platformCouponMoney;
        }

        public int getShopCouponMoney() {
            return shopCouponMoney;
        }

        public int getGomeMoney() {
            return gomeMoney;
        }

        public int getOnePurchaseMoney() {
            return onePurchaseMoney;
        }

        public int getStatus() {
            return status;
        }

        public cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay.SellerBean getSeller() {
            return seller;
        }

        public cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay.ShopBean getShop() {
            return shop;
        }

        public int getOrderType() {
            return orderType;
        }

        public long getPaymentTime() {
            return paymentTime;
        }

        public long getDeliveryTime() {
            return deliveryTime;
        }

        public long getApplyTime() {
            return applyTime;
        }

        public long getSystemTime() {
            return systemTime;
        }

        public int getAllowDelayConfirm() {
            return allowDelayConfirm;
        }

        public long getConfirmationTime() {
            return confirmationTime;
        }

        public boolean isHasComment() {
            return hasComment;
        }

        public long getBuyerDeliveryTime() {
            return buyerDeliveryTime;
        }

        public long getSellerDeliveryTime() {
            return sellerDeliveryTime;
        }

        public String getReason() {
            return reason;
        }

        public String getMemo() {
            return memo;
        }

        public long getAcceptanceTime() {
            return acceptanceTime;
        }

        public long getAgreeRefundTime() {
            return agreeRefundTime;
        }

        public int getType() {
            return type;
        }

        public String getCollectingMethod() {
            return collectingMethod;
        }

        public String getMailAddress() {
            return mailAddress;
        }

        public static class ConsigneeBean implements Serializable {
            /**
             * Holds a single address string, unlike DeliveryAddressInfo, which splits regions into
             * separate fields.
             */
            private String name;
            private String mobile;
            private String address;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class DeliveryBean implements Serializable {
            /**
             * The time type comes as a description text, not a code.
             */
            private String timeTypeDesc;
            /**
             * Defaults to false when never set.
             */
            private boolean needConfirmation;
            private String memo;

            public String getTimeTypeDesc() {
                return timeTypeDesc;
            }

            public boolean isNeedConfirmation() {
                return needConfirmation;
            }

            public String getMemo() {
                return memo;
            }
        }

        public static class InvoiceBean implements Serializable {
            /**
             * The invoice type also comes as description text.
             */
            private String typeDesc;
            private String title;
            private String content;

            public String getTypeDesc() {
                return typeDesc;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * Keeps its id and amount as strings, unlike the long and int fields of the outer data,
         * and its items use its own nested OrderItemBean rather than OrderItems.
         */
        public static class OrderBean implements Serializable {
            private java.util.List<cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.OrderBean.OrderItemBean> orderItems;
            private String paymentAmount;
            private String id;
            private cn.com.cyroza.meixin.bean.share.Order contactShopOrder;

            public java.util.List<cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.OrderBean.OrderItemBean> getOrderItems() {
                return orderItems;
            }

            public String getPaymentAmount() {
                return paymentAmount;
            }

            public String getId() {
                return id;
            }

            /**
             * Stores the reference as given and replaces any earlier value; a null argument clears
             * it.
             */
            public void setContactShopOrder(cn.com.cyroza.meixin.bean.share.Order contactShopOrder) {
                this.contactShopOrder = contactShopOrder;
            }

            public static class OrderItemBean implements Serializable {
                /**
                 * A string here, while MineBuyOrderList.OrderItemBean keeps activities as a list.
                 */
                private String activities;
                private cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.OrderBean.OrderItemBean.SkuBean sku;

                public String getActivities() {
                    return activities;
                }

                public cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.OrderBean.OrderItemBean.SkuBean getSku() {
                    return sku;
                }

                public static class SkuBean implements Serializable {
                    /**
                     * The sku bean carries only the image string.
                     */
                    private String image;

                    public String getImage() {
                        return image;
                    }
                }
            }
        }

        /**
         * A second OrderItemBean directly under the data type, the same shape as
         * OrderBean.OrderItemBean but a distinct type, so a value of one cannot be assigned to the
         * other.
         */
        public static class OrderItemBean implements Serializable {
            private String activities;
            private cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.OrderItemBean.SkuBean sku;

            public String getActivities() {
                return activities;
            }

            public cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean.OrderDetailsData.OrderItemBean.SkuBean getSku() {
                return sku;
            }

            /**
             * Same single image field as the other SkuBean.
             */
            public static class SkuBean implements Serializable {
                private String image;

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
