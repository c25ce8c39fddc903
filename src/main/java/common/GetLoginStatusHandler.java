/*
 * Answers at once and always reports success, with the login flag and user id built by
 * LoginHandler.userData.
 */
package common;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

/**
 * Answers {"isLogin", "userId"}.
 */
public class GetLoginStatusHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        callback(webView, uri, LoginHandler.userData(), true, "");
    }
}
