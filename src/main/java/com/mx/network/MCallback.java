/*
 * Routes a Retrofit callback into three hooks: 2xx responses go to onSuccess, 5xx go to
 * onResponseWithCode500, which by default forwards to onError, and other statuses and transport
 * failures go to onError, with code -1 for failures.
 */
package com.mx.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * retrofit2 请求回调：成功交给 onSuccess，5xx 先经 onResponseWithCode500，其余错误与请求失败交给 onError
 */
public abstract class MCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response, call);
            return;
        }
        // messageOf reads errorBody() here, which consumes it, so handlers should use message
        // instead of reading the error body again.
        String message = messageOf(response.errorBody(), response.message());
        if (response.code() >= 500) {
            onResponseWithCode500(response, message, call);
        } else {
            onError(response.code(), message, call);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // t.getMessage() can be null, so onError may receive a null message.
        onError(-1, t.getMessage(), call);
    }

    protected abstract void onSuccess(Response<T> response, Call<T> call);

    protected void onError(int code, String message, Call<T> call) {
    }

    /** 5xx 响应，默认按错误处理 */
    protected void onResponseWithCode500(Response<T> response, String message, Call<T> call) {
        onError(response.code(), message, call);
    }

    /** 错误信息：响应体中的 message（或 error.message），没有时用 HTTP 状态信息 */
    private static String messageOf(ResponseBody errorBody, String fallback) {
        try {
            // For {"error":{"message":"bad"}} the top-level message is absent and "bad" is
            // returned; a non-object body, a null body or "message":null (JSON null, not a
            // primitive) all end in fallback.
            JsonObject json = JsonParser.parseString(errorBody.string()).getAsJsonObject();
            JsonElement message = json.get("message");
            if (message == null && json.has("error") && json.get("error").isJsonObject()) {
                message = json.getAsJsonObject("error").get("message");
            }
            if (message != null && message.isJsonPrimitive()) {
                return message.getAsString();
            }
        } catch (Exception e) {
            // no JSON body
        }
        return fallback;
    }
}
