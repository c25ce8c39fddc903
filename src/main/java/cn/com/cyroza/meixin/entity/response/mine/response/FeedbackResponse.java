package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class FeedbackResponse implements Serializable {
    private boolean success;
    private cn.com.cyroza.meixin.entity.response.mine.response.FeedbackResponse.DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public cn.com.cyroza.meixin.entity.response.mine.response.FeedbackResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private java.util.List<cn.com.cyroza.meixin.entity.response.mine.entity.Feedback> list;

        public java.util.List getList() {
            return list;
        }
    }
}
