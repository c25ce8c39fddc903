/*
 * Generic v2 envelope with an int code, a message and typed data; with getters only, it is filled
 * by reflection, and code reads 0 when unset.
 */
package com.mx.network;

import java.io.Serializable;

/**
 * v2接口的响应：data 为具体内容
 */
public class MResponseV2<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
