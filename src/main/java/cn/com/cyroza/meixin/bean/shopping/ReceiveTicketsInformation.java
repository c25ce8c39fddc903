/*
 * Carries a user id and a batchSn string that can only be written, with no getters.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ReceiveTicketsInformation implements Serializable {
    private long userId;
    private String batchSn;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setBatchSn(String batchSn) {
        this.batchSn = batchSn;
    }
}
