/*
 * Read-only list of OrderV2 order previews.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class OrderDivisionResponse implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderV2> orderPreviews;

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.OrderV2> getOrderPreviews() {
        return orderPreviews;
    }
}
