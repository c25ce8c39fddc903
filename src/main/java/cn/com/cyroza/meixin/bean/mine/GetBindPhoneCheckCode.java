/*
 * Reply with a success flag, a message and a data part holding a token; like MineAccountGetToken,
 * it exposes success at the top level.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class GetBindPhoneCheckCode implements Serializable {
    /**
     * Defaults to false, so an omitted flag reads as no success.
     */
    private boolean success;
    private cn.com.cyroza.meixin.bean.mine.GetBindPhoneCheckCode.DataBean data;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public cn.com.cyroza.meixin.bean.mine.GetBindPhoneCheckCode.DataBean getData() {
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
