/*
 * Adds to SubscriberResult one callback, which TopicDetailCase calls for 4xx responses with the
 * response and its status message.
 */
package com.mx.elnedex.legacy.model;

import com.mx.engine.utils.SubscriberResult;

import retrofit2.Response;

/**
 * 圈子接口的回调：4xx 响应（如 403 话题或回复已不存在）交给 onResponseWithCode400，带着响应体里的 error 和提示
 */
public abstract class GroupSubscriberWith400<T> extends SubscriberResult<T> {

    public abstract void onResponseWithCode400(Response<T> response, String message);
}
