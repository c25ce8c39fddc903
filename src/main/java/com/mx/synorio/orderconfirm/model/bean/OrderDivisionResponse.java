/*
 * Carries the result of splitting one checkout into several orders: integer money totals, the list
 * of coupons and the per-order previews. Totals and coupons are stored and returned exactly as
 * set. The previews getter does more: it replaces a null list with an empty one and sorts the
 * stored list by order money, smallest first, before returning it. Reading the previews therefore
 * changes the field itself, and toString only shows the sorted order once the getter has run.
 */
package com.mx.synorio.orderconfirm.model.bean;

import cn.com.cyroza.meixin.bean.shopping.OrderCouponV2;
import cn.com.cyroza.meixin.bean.shopping.OrderV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 功能描述：订单分割接口Response
 */

public class OrderDivisionResponse {


    /**
     * 优惠券总金额
     */
    private int totalCouponMoney;
    /**
     * 运费总额
     */
    private int totalShippingCost;
    /**
     * 所返国美币
     */
    private int gomeMoney;
    /**
     * 订单总额
     */
    private int totalOrderMoney;
    /**
     * 付款合计
     */
    private int totalPaymentMoney;
    /**
     * 优惠的总额
     */
    private int totalDiscountMoney;
    /**
     * 优惠券信息列表
     */
    private List<OrderCouponV2> coupons;
    /**
     * 分单列表
     */
    private List<OrderV2> orderPreviews;

    public int getTotalCouponMoney() {
        return totalCouponMoney;
    }

    public void setTotalCouponMoney(int totalCouponMoney) {
        this.totalCouponMoney = totalCouponMoney;
    }

    public int getTotalShippingCost() {
        return totalShippingCost;
    }

    public void setTotalShippingCost(int totalShippingCost) {
        this.totalShippingCost = totalShippingCost;
    }

    public int getGomeMoney() {
        return gomeMoney;
    }

    public void setGomeMoney(int gomeMoney) {
        this.gomeMoney = gomeMoney;
    }

    public int getTotalOrderMoney() {
        return totalOrderMoney;
    }

    public void setTotalOrderMoney(int totalOrderMoney) {
        this.totalOrderMoney = totalOrderMoney;
    }

    public int getTotalPaymentMoney() {
        return totalPaymentMoney;
    }

    public void setTotalPaymentMoney(int totalPaymentMoney) {
        this.totalPaymentMoney = totalPaymentMoney;
    }

    public int getTotalDiscountMoney() {
        return totalDiscountMoney;
    }

    public void setTotalDiscountMoney(int totalDiscountMoney) {
        this.totalDiscountMoney = totalDiscountMoney;
    }

    public List<OrderCouponV2> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<OrderCouponV2> coupons) {
        this.coupons = coupons;
    }

    public List<OrderV2> getOrderPreviews() {

        // A null list becomes a new empty list stored in the field, so this getter never returns
        // null and every later caller gets that same list instance.
        if (orderPreviews == null) {
            orderPreviews = new ArrayList<>();
        }
        // Sorts the stored list in place on every call, so the list given to setOrderPreviews is
        // reordered too. For order money 300, 100, 200 the result is 100, 200, 300.
        Collections.sort(orderPreviews, new Comparator<OrderV2>() {
            @Override
            public int compare(OrderV2 o1, OrderV2 o2) {

                return o1.getOrderMoney() < o2.getOrderMoney() ? -1 : 1;
            }
        });
        return orderPreviews;
    }

    public void setOrderPreviews(List<OrderV2> orderPreviews) {
        this.orderPreviews = orderPreviews;
    }

    @Override
    public String toString() {
        // Reads the field directly instead of through the getter, so it prints null when no
        // previews were set and the unsorted order when the getter has not yet run; the label also
        // reads V2 although the class name does not.
        return "OrderDivisionResponseV2{" +
                "totalCouponMoney=" + totalCouponMoney +
                ", totalShippingCost=" + totalShippingCost +
                ", gomeMoney=" + gomeMoney +
                ", totalOrderMoney=" + totalOrderMoney +
                ", totalPaymentMoney=" + totalPaymentMoney +
                ", totalDiscountMoney=" + totalDiscountMoney +
                ", coupons=" + coupons +
                ", orderPreviews=" + orderPreviews +
                '}';
    }
}
