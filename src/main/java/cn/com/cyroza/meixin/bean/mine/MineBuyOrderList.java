package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineBuyOrderList implements Serializable {
    private String id;
    private String mergerId;
    private int type;
    private String status;
    private String statusDesc;
    private java.util.List<cn.com.cyroza.meixin.bean.mine.MineBuyOrderList.OrderItemBean> orderItems;
    private String refundAmount;
    private String reason;
    private String memo;
    private int orderType;
    private String collectingMethod;
    private String mailAddress;
    private java.util.List<cn.com.cyroza.meixin.bean.mine.BeanOrderList_Data_ProductList> orderId;
    private int quantity;
    private String paymentAmount;
    private int systemTime;
    private int paymentTime;
    private String orderIds;
    private boolean hasComment;

    public String getId() {
        return id;
    }

    public String getMergerId() {
        return mergerId;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public java.util.List<cn.com.cyroza.meixin.bean.mine.MineBuyOrderList.OrderItemBean> getOrderItems() {
        return orderItems;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getReason() {
        return reason;
    }

    public String getMemo() {
        return memo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getCollectingMethod() {
        return collectingMethod;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public java.util.List<cn.com.cyroza.meixin.bean.mine.BeanOrderList_Data_ProductList> getOrderId() {
        return orderId;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public int getSystemTime() {
        return systemTime;
    }

    public int getPaymentTime() {
        return paymentTime;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public boolean isHasComment() {
        return hasComment;
    }

    public static class OrderItemBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.bean.mine.MineBuyOrderList.OrderItemBean.ActivitieBean> activities;

        public java.util.List<cn.com.cyroza.meixin.bean.mine.MineBuyOrderList.OrderItemBean.ActivitieBean> getActivities() {
            return activities;
        }

        public static class ActivitieBean implements Serializable {
            private String type;
            private String id;

            public String getType() {
                return type;
            }

            public String getId() {
                return id;
            }
        }
    }
}
