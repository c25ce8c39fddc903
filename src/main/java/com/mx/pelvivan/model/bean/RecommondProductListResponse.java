/*
 * Page of recommended products for the cart. items holds the ProductV2 entries and is null until
 * set or filled by deserialization.
 */
package com.mx.pelvivan.model.bean;

import com.mx.talrovo.model.bean.ProductV2;
import java.io.Serializable;
import java.util.List;

/**
 * Response of the cart's recommended products API.
 */
public class RecommondProductListResponse implements Serializable {
    private List<ProductV2> items;

    public List<ProductV2> getItems() {
        return items;
    }

    public void setItems(List<ProductV2> items) {
        this.items = items;
    }

}
