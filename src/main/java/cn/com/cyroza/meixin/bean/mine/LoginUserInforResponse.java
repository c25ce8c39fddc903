/*
 * Models a login reply with a data part and an error part, each null unless filled. Nothing here
 * stops both from being set, so callers decide which one to read first. The data part nests the
 * user bean, and the error part carries a code and a message.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class LoginUserInforResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse.LoginUserInforData data;
    private cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse.ErrorBean error;

    public cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse.LoginUserInforData getData() {
        return data;
    }

    public cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse.ErrorBean getError() {
        return error;
    }

    public static class ErrorBean implements Serializable {
        private String code;
        private String message;
        /**
         * Lets an error reply ask for the image check, matching the flag in
         * LoginImageVerifitionResponse.
         */
        private boolean showImageVerification;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isShowImageVerification() {
            return showImageVerification;
        }
    }

    public static class LoginUserInforData implements Serializable {
        private cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse.LoginUserInforData.UserBean user;
        /**
         * Kept as received; no format is checked here.
         */
        private String loginToken;
        /**
         * The three flags default to false when never set.
         */
        private boolean allowAuthorize;
        private boolean needReset;
        private boolean bound;

        public cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse.LoginUserInforData.UserBean getUser() {
            return user;
        }

        public String getLoginToken() {
            return loginToken;
        }

        public boolean isAllowAuthorize() {
            return allowAuthorize;
        }

        public boolean isNeedReset() {
            return needReset;
        }

        public boolean isBound() {
            return bound;
        }

        public static class UserBean implements Serializable {
            /**
             * User id is a long, unlike the string ids in the find-password beans.
             */
            private long id;
            /**
             * mobileActivated and mobile are separate fields, so a mobile can be present while the
             * flag is false.
             */
            private boolean mobileActivated;
            private String mobile;
            private String nickname;
            /**
             * Role is free text; no set of values is checked here.
             */
            private String roleType;
            private String referralCode;
            /**
             * Face picture kept as a string.
             */
            private String facePicUrl;

            public long getId() {
                return id;
            }

            public boolean isMobileActivated() {
                return mobileActivated;
            }

            public String getMobile() {
                return mobile;
            }

            public String getNickname() {
                return nickname;
            }

            public String getRoleType() {
                return roleType;
            }

            public String getReferralCode() {
                return referralCode;
            }

            public String getFacePicUrl() {
                return facePicUrl;
            }
        }
    }
}
