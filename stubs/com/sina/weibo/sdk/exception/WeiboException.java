/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, an outside sign-in and share service that can't be had here): an SDK error. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
