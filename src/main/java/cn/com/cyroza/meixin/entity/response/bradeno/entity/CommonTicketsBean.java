package cn.com.cyroza.meixin.entity.response.bradeno.entity;

import java.io.Serializable;

public class CommonTicketsBean implements Serializable {
    private cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsQuantity quantity;
    private String batchSn;
    private String shopName;
    private long effectiveStartTime;
    private long effectiveEndTime;
    private int batchType;
    private cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsBean.UsageRuleBean usageRule;
    private cn.com.cyroza.meixin.api.response.Money money;

    public cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsQuantity getQuantity() {
        return quantity;
    }

    public void setQuantity(cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsQuantity quantity) {
        this.quantity = quantity;
    }

    public String getBatchSn() {
        return batchSn;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public long getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public long getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public int getBatchType() {
        return batchType;
    }

    public cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsBean.UsageRuleBean getUsageRule() {
        return usageRule;
    }

    public cn.com.cyroza.meixin.api.response.Money getMoney() {
        return money;
    }

    public static class MoneyBean implements Serializable {
    }

    public static class QuantityBean implements Serializable {
        private int allQuantity;
        private int receiveQuantity;

        public int getAllQuantity() {
            return allQuantity;
        }

        public int getReceiveQuantity() {
            return receiveQuantity;
        }
    }

    public static class UsageRuleBean implements Serializable {
        private cn.com.cyroza.meixin.api.response.Money minAmount;

        public cn.com.cyroza.meixin.api.response.Money getMinAmount() {
            return minAmount;
        }

        public static class MinAmountBean implements Serializable {
        }
    }
}
