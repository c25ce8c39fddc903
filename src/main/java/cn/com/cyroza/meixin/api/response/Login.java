/*
 * Login response types. Login holds a success flag, a message and a data object carrying only a
 * nickname. The nested LoginData holds a fuller account record: user and IM ids, token, mobile,
 * nickname, role, shop fields, recommondId and image path. No class here has setters or
 * field-taking constructors, so whatever builds them must set the private fields directly.
 */
package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;

public class Login implements Serializable {
    private boolean success;
    private cn.com.cyroza.meixin.api.response.Login.DataBean data;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public cn.com.cyroza.meixin.api.response.Login.DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Data payload of Login, limited to the nickname.
     */
    public static class DataBean implements Serializable {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }

    /**
     * Every field is a String, ids and status included, so callers convert as needed.
     */
    public static class LoginData implements Serializable {
        private String userId;
        private String token;
        private String mobile;
        private String imId;
        private String nickName;
        private String roleId;
        private String vshopId;
        private String shopStatus;
        private String recommondId;
        private String imagePath;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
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

        public String getRecommondId() {
            return recommondId;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
