package cn.com.cyroza.meixin.entity.response.bradeno.entity;

import java.io.Serializable;

public class PlatTicketsBean implements Serializable {
    private String totalQuantity;
    private java.util.List<?> batches;

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public java.util.List<?> getBatches() {
        return batches;
    }
}
