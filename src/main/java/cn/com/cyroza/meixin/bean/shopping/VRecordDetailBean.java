/*
 * Serves only as the enclosing type of VRecordDetailList, whose entries pair an int status with a
 * long time, both read-only.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class VRecordDetailBean implements Serializable {

    public static class VRecordDetailList implements Serializable {
        private int status;
        private long time;

        public int getStatus() {
            return status;
        }

        public long getTime() {
            return time;
        }
    }
}
