/*
 * General response with an int code, a success flag, a message and untyped data. getContent looks
 * up one key when data is a Map and returns the value as text.
 */
package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;
import java.util.Map;

/**
 * 接口的通用响应：success/code/message，data 为具体内容
 */
public class MResponse implements Serializable {
    private int code;
    private boolean success;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    /** data 中 key 对应的值（data 为对象时），没有时为 null */
    public String getContent(String key) {
        // A key that is absent and a key mapped to null both give null. Data that is not a Map
        // always gives null.
        if (data instanceof Map && ((Map) data).get(key) != null) {
            Object value = ((Map) data).get(key);
            // Whole-valued Doubles lose their decimal part: 12.0 gives "12" rather than "12.0",
            // while 12.5 stays "12.5".
            if (value instanceof Double && (Double) value == Math.floor((Double) value)) {
                return String.valueOf(((Double) value).longValue());
            }
            return String.valueOf(value);
        }
        return null;
    }
}
