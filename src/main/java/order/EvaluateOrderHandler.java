/*
 * Hands the whole evaluate link to SchemeJumpUtils.openOrderEvaluate, adding no checks or
 * parameters.
 */
package order;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;
import app.router.SchemeJumpUtils;

/**
 * Opens evaluating an order's goods.
 */
public class EvaluateOrderHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        SchemeJumpUtils.openOrderEvaluate(contextOf(activityOrFragment), uri);
    }
}
