package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;

/**
 * 时间，以毫秒时间戳保存
 */
public class Time implements Serializable {
    private long time;

    public Time() {
    }

    public Time(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
