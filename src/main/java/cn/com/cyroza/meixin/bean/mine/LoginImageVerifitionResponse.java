/*
 * Carries an image string and a flag for whether to show the image check, both under the data
 * part.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class LoginImageVerifitionResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.LoginImageVerifitionResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.LoginImageVerifitionResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as a string; this class does not decode it.
         */
        private String image;
        private boolean showImageVerification;

        public String getImage() {
            return image;
        }

        public boolean isShowImageVerification() {
            return showImageVerification;
        }
    }
}
