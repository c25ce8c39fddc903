/*
 * Handles a route link by opening the product detail screen. It passes the link's shopId and
 * productId as longs, its productLogo, and its kid, which becomes empty when absent. The WebView
 * is not used.
 */
package product;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Opens a product (shopId, productId, kid).
 */
public class ProductPageHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        ProductDetailActivity.start(context, H5SchemeUtils.getLongParam(uri, "shopId"),
                H5SchemeUtils.getLongParam(uri, "productId"), uri.getQueryParameter("productLogo"),
                uri.getQueryParameter("kid") == null ? "" : uri.getQueryParameter("kid"));
    }
}
