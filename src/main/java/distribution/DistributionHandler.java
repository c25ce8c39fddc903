/*
 * Opens the product editor for the route's "itemId" when a user is logged in. Otherwise it starts
 * login with request code 0 and returns, so the editor stays closed for that request.
 */
package distribution;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.PopAddOrEditProductActivity;

/**
 * Adds a product to the seller's own shop: opens the product editor for it ("itemId").
 */
public class DistributionHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, PopAddOrEditProductActivity.class);
        // The page's "itemId" travels under the extra key "item_id" and is null when absent.
        intent.putExtra("item_id", uri.getQueryParameter("itemId"));
        context.startActivity(intent);
    }
}
