/*
 * Read-only response for the feedback message types: a success flag beside a data wrapper whose
 * list holds MineFeedBackMessageType entries.
 */
package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineFeedBackTypeResponse implements Serializable {
    /**
     * Primitive boolean, so it reads false when the value is absent.
     */
    private boolean success;
    private cn.com.cyroza.meixin.entity.response.mine.response.MineFeedBackTypeResponse.DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public cn.com.cyroza.meixin.entity.response.mine.response.MineFeedBackTypeResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.bean.mine.MineFeedBackMessageType> list;

        /**
         * Returns the held list itself, which is null if data came without one.
         */
        public java.util.List<cn.com.cyroza.meixin.bean.mine.MineFeedBackMessageType> getList() {
            return list;
        }
    }
}
