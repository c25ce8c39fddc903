package cn.com.cyroza.meixin.entity.response.mine.entity;

import java.io.Serializable;

public class MineInvationRecord implements Serializable {
    private String shopLogo;
    private String shopName;
    private int enterStatus;
    private long enterTime;
    private cn.com.cyroza.meixin.entity.response.mine.entity.MineInvationRecord.RebateInfoBean rebateInfo;
    private int shopNo;
    private long applyTime;
    private long shopId;

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public int getEnterStatus() {
        return enterStatus;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public cn.com.cyroza.meixin.entity.response.mine.entity.MineInvationRecord.RebateInfoBean getRebateInfo() {
        return rebateInfo;
    }

    public int getShopNo() {
        return shopNo;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public long getShopId() {
        return shopId;
    }

    public static class RebateInfoBean implements Serializable {
        private boolean hasRebate;
        private cn.com.cyroza.meixin.api.response.Money money;

        public boolean isHasRebate() {
            return hasRebate;
        }

        public cn.com.cyroza.meixin.api.response.Money getMoney() {
            return money;
        }

        public static class MoneyBean implements Serializable {
            private long yuan;

            public long getYuan() {
                return yuan;
            }
        }
    }
}
