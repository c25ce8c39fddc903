/*
 * Wraps one MovieOrderBean with a message string; getData returns null when no order was filled
 * in.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MovieOrderDetail implements Serializable {
    private cn.com.cyroza.meixin.bean.mine.MovieOrderBean data;
    private String message;

    public cn.com.cyroza.meixin.bean.mine.MovieOrderBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
