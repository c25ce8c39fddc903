/*
 * Serializable response carrying only a success flag and a message.
 */
package org.cyroza.core.http;

import java.io.Serializable;

/**
 * 只带成功标志与信息的接口响应
 */
public class BaseResponse implements Serializable {
    public boolean success;
    public String message;
}
