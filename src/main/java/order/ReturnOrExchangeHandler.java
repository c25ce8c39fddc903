package order;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.mine.activity.ApplyForAfterSalesActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Applies for after-sales service on an order item ("orderItemId"), within the deadlines the link names
 * (changeGoodsForFifteenDays, returnGoodsForSevenDays), as the order detail passes them.
 */
public class ReturnOrExchangeHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        ApplyForAfterSalesActivity.startWithDeadlines(contextOf(activityOrFragment), H5SchemeUtils.getLongParam(uri, "orderItemId"),
                uri.getBooleanQueryParameter("changeGoodsForFifteenDays", false), uri.getBooleanQueryParameter("returnGoodsForSevenDays", false));
    }
}
