package order;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.mine.activity.ApplyForAfterSalesActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Applies for after-sales service on an order item ("orderItemId").
 */
public class ReturnOrExchangeHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        ApplyForAfterSalesActivity.startForOrderItem(contextOf(activityOrFragment), H5SchemeUtils.getLongParam(uri, "orderItemId"));
    }
}
