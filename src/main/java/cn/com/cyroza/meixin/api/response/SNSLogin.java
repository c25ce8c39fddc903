package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;

/**
 * The outer class holds nothing. Its nested SNSLoginData is a social-login account record of
 * String fields: user and IM ids, session token, mobile number, nickname, role and shop fields.
 * Each field is read through a getter, and the class has no setters.
 */
public class SNSLogin implements Serializable {

    public static class SNSLoginData implements Serializable {
        private String userId;
        private String token;
        /**
         * Named mobileNo here, whereas Login.LoginData names the same kind of field mobile.
         */
        private String mobileNo;
        private String imId;
        private String nickName;
        private String roleId;
        private String vshopId;
        private String shopStatus;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getImId() {
            return imId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getVshopId() {
            return vshopId;
        }

        public String getShopStatus() {
            return shopStatus;
        }
    }
}
