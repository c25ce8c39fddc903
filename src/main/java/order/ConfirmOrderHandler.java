package order;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;
import app.router.SchemeJumpUtils;

/**
 * Confirms an order for a product ("shopId", "skuId", "productNum", coupon ...).
 */
public class ConfirmOrderHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        SchemeJumpUtils.openOrderConfirm(contextOf(activityOrFragment), uri);
    }
}
