package cn.com.cyroza.meixin.utils;

import cn.com.cyroza.meixin.bean.shopping.OrderCouponV2;
import cn.com.cyroza.meixin.bean.shopping.OrderV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon choice and coin amount of the order confirmation; all amounts are in fen.
 */
public class OrderCalculateUtils {

    /** The platform coupon worth most, or null for an empty list. */
    public static OrderCouponV2 getMaxOfPlatformCouponList(List<OrderCouponV2> coupons) {
        OrderCouponV2 max = null;
        if (coupons != null) {
            for (OrderCouponV2 coupon : coupons) {
                if (coupon != null && (max == null || coupon.getMoney() > max.getMoney())) {
                    max = coupon;
                }
            }
        }
        return max;
    }

    /** For each shop, its coupon worth most. */
    public static List<OrderCouponV2> getMaxOfShopCouponList(List<List<OrderCouponV2>> shopCoupons) {
        List<OrderCouponV2> result = new ArrayList<>();
        if (shopCoupons != null) {
            for (List<OrderCouponV2> coupons : shopCoupons) {
                OrderCouponV2 max = getMaxOfPlatformCouponList(coupons);
                if (max != null) {
                    result.add(max);
                }
            }
        }
        return result;
    }

    /** Marks each shop's best coupon as checked and returns them. */
    public static List<OrderCouponV2> setCheckedOfShopCouponList(List<List<OrderCouponV2>> shopCoupons) {
        List<OrderCouponV2> selected = getMaxOfShopCouponList(shopCoupons);
        for (OrderCouponV2 coupon : selected) {
            coupon.setChecked(true);
        }
        return selected;
    }

    /**
     * Coins that can pay for the orders: the goods amount (payment less shipping) less the
     * coupon discount, but no more than maxAmount and never below 0.
     */
    public static int calculateGomeCoinUsed(List<OrderV2> orders, int couponDiscount, int maxAmount) {
        long goods = 0;
        if (orders != null) {
            for (OrderV2 order : orders) {
                goods += order.getPaymentMoney() - order.getShippingCost();
            }
        }
        long payable = goods - couponDiscount;
        if (payable <= 0 || maxAmount <= 0) {
            return 0;
        }
        return (int) Math.min(payable, maxAmount);
    }
}
