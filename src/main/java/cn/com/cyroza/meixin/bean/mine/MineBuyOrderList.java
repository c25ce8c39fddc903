/*
 * Describes one entry of the buyer order list, read through getters only. Ids appear in three
 * forms: id and mergerId as longs, orderId as a string and orderIds as a list. Amounts are ints
 * and times are longs, and this class fixes no unit for either. The refund amount, reason, memo,
 * collecting method and mail address sit beside the order fields in the same bean.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineBuyOrderList implements Serializable {
    private long id;
    /**
     * mergerId is a long here but an int in BeanOrderList_Data.
     */
    private long mergerId;
    /**
     * Two numeric kinds, type and orderType, are kept apart; this class does not relate them.
     */
    private int type;
    private int status;
    private String statusDesc;
    private java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems> orderItems;
    private int refundAmount;
    private String reason;
    private String memo;
    private int orderType;
    private String collectingMethod;
    private String mailAddress;
    private String orderId;
    /**
     * Quantity is a string, unlike productCount in BeanOrderList_Data_ProductList.
     */
    private String quantity;
    private int paymentAmount;
    private long systemTime;
    private long paymentTime;
    private java.util.List<Long> orderIds;
    private boolean hasComment;

    public long getId() {
        return id;
    }

    public long getMergerId() {
        return mergerId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems> getOrderItems() {
        return orderItems;
    }

    public int getRefundAmount() {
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

    public String getOrderId() {
        return orderId;
    }

    public String getQuantity() {
        return quantity;
    }

    public int getPaymentAmount() {
        return paymentAmount;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public long getPaymentTime() {
        return paymentTime;
    }

    public java.util.List<Long> getOrderIds() {
        return orderIds;
    }

    public boolean isHasComment() {
        return hasComment;
    }

    public static class OrderItemBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems.Activity> activities;

        public java.util.List<cn.com.cyroza.meixin.bean.mine.OrderItems.Activity> getActivities() {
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
