/*
 * Response with an int code, a message and a data object holding one int status, each read through
 * a getter.
 */
package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;

public class TopicReplyCheckResponse implements Serializable {
    private int code;
    private cn.com.cyroza.meixin.api.response.TopicReplyCheckResponse.DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public cn.com.cyroza.meixin.api.response.TopicReplyCheckResponse.DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean implements Serializable {
        /**
         * Stays 0 if it is never set.
         */
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
