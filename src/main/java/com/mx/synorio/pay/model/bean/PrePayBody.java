package com.mx.synorio.pay.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of every prepay channel: the platform and the merged order to pay.
 */
public class PrePayBody implements Serializable {
    private String platformType;
    private MergerOrder mergerOrder;

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public MergerOrder getMergerOrder() {
        return mergerOrder;
    }

    public void setMergerOrder(MergerOrder mergerOrder) {
        this.mergerOrder = mergerOrder;
    }

    /**
     * The merged parent order id and its child order ids.
     */
    public static class MergerOrder implements Serializable {
        private long id;
        private List<Long> orderIds;

        public MergerOrder(long id, List<Long> orderIds) {
            this.id = id;
            this.orderIds = orderIds;
        }

        public long getId() {
            return id;
        }

        public List<Long> getOrderIds() {
            return orderIds;
        }
    }
}
