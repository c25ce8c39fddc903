package cn.com.cyroza.meixin.entity.response.bradeno.entity;

import java.io.Serializable;

public class PlatTicketsBean implements Serializable {
    private int totalQuantity;
    private java.util.List<?> batches;

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public java.util.List<?> getBatches() {
        return batches;
    }
}
