/*
 * Wraps a success flag, a message and a list of BeanOrderList_Data entries; data is null rather
 * than an empty list when nothing filled it.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class OrderList implements Serializable {
    private boolean success;
    private java.util.List<BeanOrderList_Data> data;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public java.util.List<BeanOrderList_Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
