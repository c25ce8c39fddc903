/*
 * Carries a store-user flag, mobile, online user id and token under the data part; the last three
 * match fields of FindPasswordCheckPhoneCodeRequst, which adds the verification code.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class FindPassWordGetPhoneCodeResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.FindPassWordGetPhoneCodeResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.FindPassWordGetPhoneCodeResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Reads false when never set.
         */
        private boolean storeUser;
        private String mobile;
        private String onlineUserId;
        private String token;

        public boolean isStoreUser() {
            return storeUser;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOnlineUserId() {
            return onlineUserId;
        }

        public String getToken() {
            return token;
        }
    }
}
