/*
 * Carries whether the account already has a password, as one boolean inside the data part.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class AccountPasswordExistenceResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.AccountPasswordExistenceResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.AccountPasswordExistenceResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Reads false when never set, so an absent value looks the same as no password.
         */
        private boolean exist;

        public boolean isExist() {
            return exist;
        }
    }
}
