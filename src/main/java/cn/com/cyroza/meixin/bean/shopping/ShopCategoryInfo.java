/*
 * A shop category with a long id, a name and a nested quantity holder, all read-only.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ShopCategoryInfo implements Serializable {
    private long id;
    private String name;
    private cn.com.cyroza.meixin.bean.shopping.ShopCategoryInfo.QuantityBean quantity;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null unless filled, so calling getTotalQuantity on the result without a check throws
     * NullPointerException.
     */
    public cn.com.cyroza.meixin.bean.shopping.ShopCategoryInfo.QuantityBean getQuantity() {
        return quantity;
    }

    public static class QuantityBean implements Serializable {
        private int totalQuantity;

        public int getTotalQuantity() {
            return totalQuantity;
        }
    }
}
