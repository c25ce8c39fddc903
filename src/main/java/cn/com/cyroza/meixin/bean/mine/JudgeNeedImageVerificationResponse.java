/*
 * Tells whether an image check is needed, as one boolean under the data part.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class JudgeNeedImageVerificationResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.JudgeNeedImageVerificationResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.JudgeNeedImageVerificationResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Reads false when unset, so an omitted value counts as not needed.
         */
        private boolean needVerification;

        public boolean isNeedVerification() {
            return needVerification;
        }
    }
}
