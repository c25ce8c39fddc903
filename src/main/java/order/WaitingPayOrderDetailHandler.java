/*
 * Opens the order detail screen for the link's orderId, titled 订单详情, with the last argument fixed
 * at 1.
 */
package order;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.mine.activity.MineOrderDetailsActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Opens an unpaid order ("orderId").
 */
public class WaitingPayOrderDetailHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // The title and the value 1 are constants, so every link opens the same kind of detail
        // page.
        MineOrderDetailsActivity.start(contextOf(activityOrFragment), H5SchemeUtils.getLongParam(uri, "orderId"), "订单详情", 1);
    }
}
