package shop;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.mine.MineShopHelper;

/**
 * Applies to open a shop through a recommendation link (the link itself carries the recommender).
 */
public class ShopSettleHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        MineShopHelper.handleShopRecommend(contextOf(activityOrFragment), uri);
    }
}
