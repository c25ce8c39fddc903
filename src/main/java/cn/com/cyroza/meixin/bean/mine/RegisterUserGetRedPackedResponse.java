/*
 * The outer class has no fields and only nests Pea, which holds a coupon with an int money value
 * and a usage rule carrying an int minAmount. Reaching the minimum takes
 * getCoupon().getUsageRule().getMinAmount(), and a null coupon or usageRule breaks that chain with
 * a NullPointerException.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class RegisterUserGetRedPackedResponse implements Serializable {

    public static class Pea implements Serializable {
        private cn.com.cyroza.meixin.bean.mine.RegisterUserGetRedPackedResponse.Pea.CouponBean coupon;

        public cn.com.cyroza.meixin.bean.mine.RegisterUserGetRedPackedResponse.Pea.CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean implements Serializable {
            /**
             * money and minAmount are plain ints with no unit stated here; both read 0 when
             * absent.
             */
            private int money;
            private cn.com.cyroza.meixin.bean.mine.RegisterUserGetRedPackedResponse.Pea.CouponBean.UsageRuleBean usageRule;

            public int getMoney() {
                return money;
            }

            public cn.com.cyroza.meixin.bean.mine.RegisterUserGetRedPackedResponse.Pea.CouponBean.UsageRuleBean getUsageRule() {
                return usageRule;
            }

            public static class UsageRuleBean implements Serializable {
                private int minAmount;

                public int getMinAmount() {
                    return minAmount;
                }
            }
        }
    }
}
