/*
 * Base for v2 response beans; error has no setter, so only reflection such as a JSON converter
 * fills it, and it stays null when nothing sets it.
 */
package com.mx.network;

import java.io.Serializable;

/**
 * v2接口的通用响应：出错时带 error；data 由各子类按自己的类型声明
 */
public class MBean implements Serializable {
    private Error error;

    public Error getError() {
        return error;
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
