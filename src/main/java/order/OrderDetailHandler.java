package order;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;
import app.router.SchemeJumpUtils;

/**
 * Opens an order's detail, for the buyer or the seller ("type", "orderId").
 */
public class OrderDetailHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        SchemeJumpUtils.openOrderDetail(contextOf(activityOrFragment), uri);
    }
}
