/*
 * Response whose data object carries a user's id, nickname, IM id and image path, all as Strings
 * read through getters.
 */
package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private cn.com.cyroza.meixin.api.response.UserInfo.UserInfoData data;

    public cn.com.cyroza.meixin.api.response.UserInfo.UserInfoData getData() {
        return data;
    }

    /**
     * A null data leaves this whole record absent, so callers check getData() first.
     */
    public static class UserInfoData implements Serializable {
        private String userId;
        private String nickName;
        private String imId;
        private String imagePath;

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getImId() {
            return imId;
        }

        public String getImagePath() {
            return imagePath;
        }
    }
}
