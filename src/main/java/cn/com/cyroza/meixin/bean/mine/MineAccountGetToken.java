/*
 * Reply with a success flag, a message and a data part holding one token, the same layout as
 * GetBindPhoneCheckCode.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineAccountGetToken implements Serializable {
    private boolean success;
    private cn.com.cyroza.meixin.bean.mine.MineAccountGetToken.DataBean data;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Null when absent, so check isSuccess and the data part before calling getToken.
     */
    public cn.com.cyroza.meixin.bean.mine.MineAccountGetToken.DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
