/*
 * Route handler that opens a shop's coupon list from shopId as a long, shopName as given, and
 * shopIcon decoded from Base64.
 */
package shop;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoStoreTicketsActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Opens the coupons of a shop (shopId, shopName, shopIcon).
 */
public class ShopRedPacketHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // Unlike the title and keyword routes, a missing shopName is passed on as null rather than
        // as an empty string.
        BradeNoStoreTicketsActivity.start(contextOf(activityOrFragment), H5SchemeUtils.getLongParam(uri, "shopId"),
                uri.getQueryParameter("shopName"), H5SchemeUtils.getQueryStringForBase64(uri, "shopIcon"));
    }
}
