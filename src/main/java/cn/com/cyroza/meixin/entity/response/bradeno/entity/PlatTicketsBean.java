package cn.com.cyroza.meixin.entity.response.bradeno.entity;

import java.io.Serializable;

public class PlatTicketsBean implements Serializable {
    private String totalQuantity;

    public String getTotalQuantity() {
        return totalQuantity;
    }
}
