package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class FeedbackIdResponse implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
