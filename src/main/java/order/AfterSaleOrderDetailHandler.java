package order;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;
import app.router.SchemeJumpUtils;

/**
 * Opens an after-sales order, for the buyer or the seller.
 */
public class AfterSaleOrderDetailHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        SchemeJumpUtils.openAfterSaleDetail(contextOf(activityOrFragment), uri);
    }
}
