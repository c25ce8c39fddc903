package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class VRecordDetailBean implements Serializable {

    public static class VRecordDetailList implements Serializable {
        private int status;
        private String time;

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
