/*
 * Response that lists a shop's categories, each with an id, a name and a nested total item count.
 * There are no setters, so the fields can only be filled from outside by reflection, and each
 * nested class is Serializable so the whole tree can be written.
 */
package cn.com.cyroza.meixin.logic.seller.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺的商品分类列表
 */
public class MShopClassifiesResponse implements Serializable {
    private SellerMShopClassifies data;

    public SellerMShopClassifies getData() {
        return data;
    }

    public static class SellerMShopClassifies implements Serializable {
        private List<Category> categories;

        public List<Category> getCategories() {
            return categories;
        }

        public static class Category implements Serializable {
            private long id;
            private String name;
            /**
             * quantity is null when never filled, so test getQuantity() before calling
             * getTotalQuantity().
             */
            private Quantity quantity;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Quantity getQuantity() {
                return quantity;
            }

            public static class Quantity implements Serializable {
                private int totalQuantity;

                public int getTotalQuantity() {
                    return totalQuantity;
                }
            }
        }
    }
}
