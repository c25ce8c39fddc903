/*
 * Carries delivery options for an order. Only receivingTimeType can be read back; needConfirmation
 * and memo can only be written through this class's methods.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class OrderDeliveryV2 implements Serializable {
    private int receivingTimeType;
    private boolean needConfirmation;
    private String memo;

    public int getReceivingTimeType() {
        return receivingTimeType;
    }

    public void setReceivingTimeType(int receivingTimeType) {
        this.receivingTimeType = receivingTimeType;
    }

    public void setNeedConfirmation(boolean needConfirmation) {
        this.needConfirmation = needConfirmation;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
