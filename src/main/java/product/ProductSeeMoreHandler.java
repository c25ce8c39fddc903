/*
 * Handles a link by opening the more-products screen for its shopId, passing the current time in
 * milliseconds as the second value.
 */
package product;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.shopping.activity.ProductMoreActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Opens more products of the shop (shopId).
 */
public class ProductSeeMoreHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        ProductMoreActivity.start(contextOf(activityOrFragment), H5SchemeUtils.getLongParam(uri, "shopId"),
                System.currentTimeMillis());
    }
}
