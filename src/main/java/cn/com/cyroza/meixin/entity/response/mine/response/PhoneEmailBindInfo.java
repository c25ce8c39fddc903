/*
 * Read-only bind info: a success flag and a data object that holds only a phone number, with no
 * email field.
 */
package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class PhoneEmailBindInfo implements Serializable {
    private boolean success;
    private cn.com.cyroza.meixin.entity.response.mine.response.PhoneEmailBindInfo.DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public cn.com.cyroza.meixin.entity.response.mine.response.PhoneEmailBindInfo.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
