/*
 * Fetches an access token asynchronously and answers the page only when the fetch ends. On success
 * the token bean goes back as a JSON object; each error path reports failure with a message.
 */
package common;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;
import app.router.SchemeJumpUtils;

import com.google.gson.Gson;
import com.mx.engine.utils.SubscriberResult;
import com.mx.pelrivio.model.bean.AccessTokenBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers {"accessToken"} fetched for the user.
 */
public class GetAccessTokenHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        SchemeJumpUtils.fetchAccessToken(new SubscriberResult<AccessTokenBean>() {
            @Override
            public void onSuccess(AccessTokenBean result) {
                JSONObject data = null;
                try {
                    // Gson turns the bean into JSON text, which is reparsed into a JSONObject; a
                    // null result leaves data null, so the page gets a failure with an empty
                    // message.
                    data = result == null ? null : new JSONObject(new Gson().toJson(result));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback(webView, uri, data, data != null, "");
            }

            @Override
            public void onError(int code, String message) {
                callback(webView, uri, null, false, message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null on.
                callback(webView, uri, null, false, String.valueOf(throwable.getMessage()));
            }
        });
    }
}
