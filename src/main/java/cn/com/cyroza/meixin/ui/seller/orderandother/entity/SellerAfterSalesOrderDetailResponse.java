package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class SellerAfterSalesOrderDetailResponse implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public static class SellerAfterSalesOrderDetailData implements Serializable {
        private String id;
        private int status;
        private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.ShippingCostBean shippingCost;
        private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.RefundAmountBean refundAmount;
        private java.util.List typeDesc;
        private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.BuyerBean buyer;
        private cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.ConsigneeBean consignee;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.ShippingCostBean getShippingCost() {
            return shippingCost;
        }

        public cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.RefundAmountBean getRefundAmount() {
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

        public static class BuyerBean implements Serializable {
            private String mobile;

            public String getMobile() {
                return mobile;
            }
        }

        public static class ConsigneeBean implements Serializable {
            private String mobile;

            public String getMobile() {
                return mobile;
            }
        }

        public static class RefundAmountBean implements Serializable {
        }

        public static class ShippingCostBean implements Serializable {
        }

        public static class OrderItem implements Serializable {

            public static class Sku implements Serializable {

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
            }
        }
    }
}
