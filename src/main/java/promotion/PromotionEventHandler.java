/*
 * Route handler that decodes the link's Base64 url parameter through H5SchemeUtils and starts
 * GWebViewActivity on it, with a Context taken from the calling activity or fragment.
 */
package promotion;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Opens a promotion page ("url" in Base64, "title").
 */
public class PromotionEventHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // A missing title is sent as an empty string, never null.
        GWebViewActivity.start(contextOf(activityOrFragment), H5SchemeUtils.getQueryStringForBase64(uri, "url"),
                uri.getQueryParameter("title") == null ? "" : uri.getQueryParameter("title"));
    }
}
