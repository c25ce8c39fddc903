/*
 * Wraps one int sendFlag under data. Callers must null-check data, and an absent sendFlag reads 0,
 * the same as a real zero.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class PostRegisterUserGetRedPackedResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.PostRegisterUserGetRedPackedResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.PostRegisterUserGetRedPackedResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int sendFlag;

        public int getSendFlag() {
            return sendFlag;
        }
    }
}
