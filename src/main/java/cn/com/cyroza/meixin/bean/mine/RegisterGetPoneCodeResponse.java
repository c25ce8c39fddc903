/*
 * Wraps a token string under data. Calling getData().getToken() throws NullPointerException when
 * data was never filled, so check data first.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class RegisterGetPoneCodeResponse implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.RegisterGetPoneCodeResponse.DataBean data;

    public cn.com.cyroza.meixin.bean.mine.RegisterGetPoneCodeResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
