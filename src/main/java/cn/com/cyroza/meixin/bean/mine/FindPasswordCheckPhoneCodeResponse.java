/*
 * Returns an online user id and a token under the data part; FindPasswordResetRequset carries
 * fields of the same names together with the mobile and the new password.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class FindPasswordCheckPhoneCodeResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.FindPasswordCheckPhoneCodeResponse.DataBean data;

    /**
     * Null when the data part is absent.
     */
    public cn.com.cyroza.meixin.bean.mine.FindPasswordCheckPhoneCodeResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String onlineUserId;
        private String token;

        public String getOnlineUserId() {
            return onlineUserId;
        }

        public String getToken() {
            return token;
        }
    }
}
