/*
 * Opens the goods-receipt confirmation screen for the link's orderId.
 */
package order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.mine.activity.MineConfimationGoodsActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Confirms receipt of an order's goods ("orderId").
 */
public class ConfirmReceiptHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, MineConfimationGoodsActivity.class);
        // The id is stored as a long extra under WEBVIEW_ORDER_ID, so the receiving screen has to
        // read it with a long getter and the same key.
        intent.putExtra("WEBVIEW_ORDER_ID", H5SchemeUtils.getLongParam(uri, "orderId"));
        context.startActivity(intent);
    }
}
