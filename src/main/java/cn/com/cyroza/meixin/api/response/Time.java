/*
 * Millisecond timestamp with a pattern-based formatter.
 */
package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

    /**
     * Returns the same field as getTime.
     */
    public long getMilliseconds() {
        return time;
    }

    /** 按 pattern（如 "yyyy-MM-dd HH:mm:ss"）格式化 */
    public String toString(String pattern) {
        // Each call builds a new SimpleDateFormat in the default locale and time zone. An invalid
        // pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
