/*
 * Shows the route's "message" in a toast and sends no callback; a missing message passes null to
 * the toast helper.
 */
package common;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import com.cyroza.common.view.GCommonToast;

/**
 * Shows the page's text in a toast (parameter "message").
 */
public class ToastHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        GCommonToast.show(context, uri.getQueryParameter("message"));
    }
}
