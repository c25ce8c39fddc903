/*
 * Page of collected products from the cart service. collections holds one CollectProductV2 per
 * product and is null until set or deserialized.
 */
package com.mx.pelvivan.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the collected products API.
 */
public class CollectProductListResponse implements Serializable {
    private List<CollectProductV2> collections;

    public List<CollectProductV2> getCollections() {
        return collections;
    }

    public void setCollections(List<CollectProductV2> collections) {
        this.collections = collections;
    }

}
