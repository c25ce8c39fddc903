/*
 * Opens the logistics web page for the link's orderId in a web view screen titled 物流跟踪.
 */
package order;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import config.UrlConfig;

/**
 * Shows the logistics of an order ("orderId").
 */
public class TraceShippingHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // The id is appended as the only query, e.g. 42 gives ORDER_LOGISTICS_URL + "?orderId=42".
        // The base url must carry no query of its own.
        GWebViewActivity.start(contextOf(activityOrFragment),
                UrlConfig.ORDER_LOGISTICS_URL + "?orderId=" + H5SchemeUtils.getLongParam(uri, "orderId"), "物流跟踪");
    }
}
