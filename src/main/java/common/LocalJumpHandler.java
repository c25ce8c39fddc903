package common;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;
import app.router.SchemeJumpUtils;

/**
 * Opens a page of the app's own in a new web screen (SchemeJumpUtils.openWebView: url, type, title ...).
 */
public class LocalJumpHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        SchemeJumpUtils.openWebView(contextOf(activityOrFragment), uri);
    }
}
