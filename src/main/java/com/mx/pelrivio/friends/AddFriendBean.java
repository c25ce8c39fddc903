/*
 * Request body with one public memo field, assigned once in the constructor.
 */
package com.mx.pelrivio.friends;

/**
 * 申请添加好友的请求体
 */
public class AddFriendBean {
    public String memo;

    public AddFriendBean(String memo) {
        this.memo = memo;
    }
}
