/*
 * Route handler that opens a shop page for the link's shopId, read as a long through
 * H5SchemeUtils, with no login check.
 */
package shop;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import com.mx.draterix.xpop.view.ui.ShopDetailActivity;

/**
 * Opens a shop (shopId).
 */
public class ShopDetailHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        ShopDetailActivity.intoShop(contextOf(activityOrFragment), H5SchemeUtils.getLongParam(uri, "shopId"));
    }
}
