/*
 * Returns one boolean result under the data part for a token check.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class LoginCheckedTokenResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.LoginCheckedTokenResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.LoginCheckedTokenResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * False when unset, the same as a negative result.
         */
        private boolean result;

        public boolean isResult() {
            return result;
        }
    }
}
