/*
 * Opens the discounted-goods list screen; no login is checked.
 */
package list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.shopping.activity.MoreDiscountGoodsActivity;

/**
 * Opens the list of discounted products.
 */
public class LookCheapListHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        // A plain intent with no extras; nothing from the link's query is passed on.
        Intent intent = new Intent(context, MoreDiscountGoodsActivity.class);
        context.startActivity(intent);
    }
}
