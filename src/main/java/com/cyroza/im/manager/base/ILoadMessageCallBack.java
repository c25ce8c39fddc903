package com.cyroza.im.manager.base;

import com.cyroza.im.model.XMessage;

import java.util.List;

/**
 * A page of a conversation's messages loaded from the local store or the server.
 */
public interface ILoadMessageCallBack {
    void onSuccess(List<XMessage> messages, boolean hasMore);

    void onFail(int code, String msg);
}
