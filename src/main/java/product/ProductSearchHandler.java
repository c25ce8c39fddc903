/*
 * Handles a search link whose keyword defaults to empty. With a positive shopId and an Activity
 * context it opens the search inside that shop. Otherwise it opens the product search over
 * everything.
 */
package product;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.logic.search.view.SearchDetailActivity;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailSearchActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Searches products: in one shop when "shopId" is given, else everywhere ("keyword").
 */
public class ProductSearchHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        long shopId = H5SchemeUtils.getLongParam(uri, "shopId");
        String keyword = uri.getQueryParameter("keyword") == null ? "" : uri.getQueryParameter("keyword");
        // A shopId of 0 or less, or a context that is not an Activity, falls back to the general
        // product search.
        if (shopId > 0 && context instanceof Activity) {
            ShopDetailSearchActivity.intoShopSearch((Activity) context, shopId, keyword);
        } else {
            SearchDetailActivity.gotoSearchDetail(context, keyword, SearchDetailActivity.INT_SEARCH_PRODUCT);
        }
    }
}
