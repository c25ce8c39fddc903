/*
 * Result of an order submission: a top-level long id plus a list of Order entries, each with its
 * own long id. All are read-only and stay at their defaults unless deserialized.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class OrderSubmitResponseV2 implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderSubmitResponseV2.Order> orders;
    private long id;

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderSubmitResponseV2.Order> getOrders() {
        return orders;
    }

    public long getId() {
        return id;
    }

    public static class Order implements Serializable {
        private long id;

        public long getId() {
            return id;
        }
    }
}
