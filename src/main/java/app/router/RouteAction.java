package app.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import cn.com.cyroza.meixin.utils.GUtils;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import org.cyroza.widget.GWebView;
import org.json.JSONObject;

/**
 * One bridge route of the H5 pages: BridgeRegistry maps a route key ("common/toast", ...) to a
 * handler, and GWebView / H5SchemeUtils hand it the web view, the parsed link and the activity,
 * fragment or view model that shows the page. A page that wants an answer names its JavaScript
 * function in the link's "callback" parameter, with "{data}" where the answer goes.
 */
public abstract class RouteAction {

    public abstract void handle(WebView webView, Uri uri, Object activityOrFragment);

    /**
     * Results of screens a handler started for its page come back here through
     * GWebView.onActivityResult; most handlers start none.
     */
    public void onActivityResult(GWebView webView, int requestCode, int resultCode, Intent data) {
    }

    protected static Context contextOf(Object activityOrFragment) {
        return GUtils.getContext(activityOrFragment);
    }

    /** Answers the page through the function named in the link's "callback" parameter. */
    protected static void callback(WebView webView, Uri uri, JSONObject data, boolean success, String message) {
        H5SchemeUtils.executeJavaScriptCallBack(webView, uri.getQueryParameter("callback"), data, success, message);
    }
}
