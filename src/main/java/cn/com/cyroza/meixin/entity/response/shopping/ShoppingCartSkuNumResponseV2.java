/*
 * Read-only cart quantity, held as an int that reads 0 when absent.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class ShoppingCartSkuNumResponseV2 implements Serializable {
    private int quantity;

    public int getQuantity() {
        return quantity;
    }
}
