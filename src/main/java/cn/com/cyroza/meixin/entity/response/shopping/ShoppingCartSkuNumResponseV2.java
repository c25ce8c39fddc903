package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class ShoppingCartSkuNumResponseV2 implements Serializable {
    private String quantity;

    public String getQuantity() {
        return quantity;
    }
}
