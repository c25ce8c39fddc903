/*
 * Route handler that starts the search results screen with the link's keyword and a search kind.
 */
package search;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.logic.search.view.SearchDetailActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Searches products or shops ("keyword", "type": 1 products, 2 shops).
 */
public class SearchHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // Any type value other than INT_SEARCH_SHOP, however it was parsed, still gives a product
        // search; a missing keyword is sent as an empty string.
        int type = H5SchemeUtils.getIntParam(uri, "type");
        SearchDetailActivity.gotoSearchDetail(contextOf(activityOrFragment),
                uri.getQueryParameter("keyword") == null ? "" : uri.getQueryParameter("keyword"),
                type == SearchDetailActivity.INT_SEARCH_SHOP ? SearchDetailActivity.INT_SEARCH_SHOP : SearchDetailActivity.INT_SEARCH_PRODUCT);
    }
}
