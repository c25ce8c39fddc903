/*
 * Read-only response whose data wraps the list of MineInvationRecord entries.
 */
package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineInvationRecordResponse implements Serializable {
    private cn.com.cyroza.meixin.entity.response.mine.response.MineInvationRecordResponse.DataBean data;

    public cn.com.cyroza.meixin.entity.response.mine.response.MineInvationRecordResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.entity.response.mine.entity.MineInvationRecord> list;

        /**
         * Hands out the held list itself, so changes a caller makes to it show in this object.
         */
        public java.util.List<cn.com.cyroza.meixin.entity.response.mine.entity.MineInvationRecord> getList() {
            return list;
        }
    }
}
