/*
 * Answers the page with the user's login data, starting a login first when nobody is logged in.
 * The waiting route is held in pendingUri until onActivityResult delivers the outcome for
 * REQUEST_LOGIN.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;

import org.cyroza.widget.GWebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the user to log in when nobody is; answers with the user once logged in.
 */
public class LoginHandler extends RouteAction {

    private static final int REQUEST_LOGIN = 0x4c47;
    private Uri pendingUri;

    @Override
    public void onActivityResult(GWebView webView, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOGIN && pendingUri != null) {
            // Success needs both RESULT_OK and a logged-in user afterwards; anything else answers
            // failure with the message "cancel".
            boolean logined = resultCode == Activity.RESULT_OK && GomeUser.user().isLogined();
            callback(webView, pendingUri, logined ? userData() : null, logined, logined ? "" : "cancel");
            // Cleared so that a later result with the same request code is not answered a second
            // time.
            pendingUri = null;
        }
    }

    static JSONObject userData() {
        JSONObject data = new JSONObject();
        try {
            data.put("isLogin", GomeUser.user().isLogined());
            data.put("userId", GomeUser.user().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (GomeUser.user().isLogined()) {
            callback(webView, uri, userData(), true, "");
            return;
        }
        // Only one waiting route is kept, so a second login request before the result arrives
        // replaces the first, and the first gets no answer.
        pendingUri = uri;
        GomeUser.user().requestLogin(activityOrFragment, REQUEST_LOGIN);
    }
}
