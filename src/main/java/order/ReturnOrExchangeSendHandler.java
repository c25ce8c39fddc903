package order;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;
import app.router.SchemeJumpUtils;

/**
 * Opens the after-sales order where the goods are sent back ("afterSaleId").
 */
public class ReturnOrExchangeSendHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        SchemeJumpUtils.openAfterSaleDetail(contextOf(activityOrFragment), uri);
    }
}
