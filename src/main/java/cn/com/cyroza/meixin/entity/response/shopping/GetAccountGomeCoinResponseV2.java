/*
 * Read-only usable money amount, held as an int that reads 0 when absent.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class GetAccountGomeCoinResponseV2 implements Serializable {
    private int useableGomeMoneyAmount;

    public int getUseableGomeMoneyAmount() {
        return useableGomeMoneyAmount;
    }
}
