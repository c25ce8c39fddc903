/*
 * Passes the route's "title" to the hosting web screen's updateTitle. It does nothing when the
 * route is hosted by anything other than GWebViewActivity.
 */
package common;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

/**
 * Sets the web screen's title ("title").
 */
public class UpdateTitleStatusHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (activityOrFragment instanceof GWebViewActivity) {
            ((GWebViewActivity) activityOrFragment).updateTitle(uri.getQueryParameter("title"));
        }
    }
}
