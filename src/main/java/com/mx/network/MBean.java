package com.mx.network;

import java.io.Serializable;

/**
 * v2接口的通用响应：出错时带 error
 */
public class MBean implements Serializable {
    private Error error;
    private Object data;

    public Error getError() {
        return error;
    }

    public Object getData() {
        return data;
    }

    public static class Error implements Serializable {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
