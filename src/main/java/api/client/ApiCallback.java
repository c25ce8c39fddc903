/*
 * Turns a Retrofit response into calls to the subclass hooks. A successful response goes straight
 * to onSuccess. Otherwise the error body is read once as a string, which gives the message and,
 * when errorBodyClass is set, a parsed body; the status code then picks the 4xx hook, the 5xx hook
 * or onError. The 4xx and 5xx hooks forward to onError unless a subclass overrides them.
 */
package api.client;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.ResponseBody;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 网络请求回调：成功的响应交给 onSuccess，4xx/5xx 的响应先经 onResponseWithCode400/500，
 * 其余错误交给 onError，请求失败（没有响应）交给 onFailure
 */
public abstract class ApiCallback<T> implements Callback<T> {

    /** 错误响应体解析成的类型；为空时错误响应不带响应体 */
    private final Class<T> errorBodyClass;

    public ApiCallback() {
        // With no error class, the 4xx and 5xx hooks get the response unchanged.
        this(null);
    }

    public ApiCallback(Class<T> errorBodyClass) {
        this.errorBodyClass = errorBodyClass;
    }

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (response.isSuccess()) {
            onSuccess(response, retrofit);
            return;
        }
        // The body is read once up front because a response body's stream can be consumed only
        // once; messageOf and withErrorBody both work from this string.
        String error = readError(response.errorBody());
        String message = messageOf(error, response.message());
        int code = response.code();
        // Codes 400 to 499 go to the 4xx hook and 500 and above to the 5xx hook; any other
        // non-success code, such as 304, skips both hooks and goes to onError.
        if (code >= 400 && code < 500) {
            onResponseWithCode400(withErrorBody(response, error), message, retrofit);
        } else if (code >= 500) {
            onResponseWithCode500(withErrorBody(response, error), message, retrofit);
        } else {
            onError(code, message, retrofit);
        }
    }

    protected abstract void onSuccess(Response<T> response, Retrofit retrofit);

    protected abstract void onError(int code, String message, Retrofit retrofit);

    /** 4xx 响应，默认按错误处理 */
    protected void onResponseWithCode400(Response<T> response, String message, Retrofit retrofit) {
        onError(response.code(), message, retrofit);
    }

    /** 5xx 响应，默认按错误处理 */
    protected void onResponseWithCode500(Response<T> response, String message, Retrofit retrofit) {
        onError(response.code(), message, retrofit);
    }

    /** 错误响应体按 errorBodyClass 解析后作为响应体交给调用者 */
    private Response<T> withErrorBody(Response<T> response, String error) {
        if (errorBodyClass == null || error == null) {
            return response;
        }
        try {
            T body = GsonFactory.createGson().fromJson(error, errorBodyClass);
            // The wrapper keeps the raw response, so code() still reports the error status and the
            // default hooks pass, say, 404 on to onError; a JSON null body or a parse failure
            // keeps the original response.
            return body == null ? response : Response.success(body, response.raw());
        } catch (RuntimeException e) {
            return response;
        }
    }

    private static String readError(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            return errorBody.string();
        } catch (Exception e) {
            return null;
        }
    }

    /** 错误信息：响应体中的 message（或 error.message），没有时用 HTTP 状态信息 */
    private static String messageOf(String error, String fallback) {
        // For {"error":{"message":"bad token"}} this returns bad token, and a top-level message
        // wins over the nested one. A message that is not a primitive, or a body that does not
        // parse as a JSON object, ends with the HTTP status text.
        try {
            JsonObject json = JsonParser.parseString(error).getAsJsonObject();
            JsonElement message = json.get("message");
            if (message == null && json.has("error") && json.get("error").isJsonObject()) {
                message = json.getAsJsonObject("error").get("message");
            }
            if (message != null && message.isJsonPrimitive()) {
                return message.getAsString();
            }
        } catch (RuntimeException e) {
            // not a JSON object
        }
        return fallback;
    }
}
