/*
 * Passes the integer "state" parameter to the web view's scroll-state setter. It does nothing when
 * the view is a plain WebView rather than a GWebView.
 */
package common;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import org.cyroza.widget.GWebView;

/**
 * Tells the web view whether the page scrolls itself ("state").
 */
public class UpdateWebViewStateHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (webView instanceof GWebView) {
            ((GWebView) webView).setWebViewScrollState(H5SchemeUtils.getIntParam(uri, "state"));
        }
    }
}
