/*
 * Route handler that starts PopAddOrEditProductActivity with no extras, but only for a signed-in
 * user; anyone else gets a login request instead.
 */
package shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.PopAddOrEditProductActivity;

/**
 * Opens the product editor for a new product.
 */
public class ShopAddProductHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // Only a signed-in user reaches startActivity; otherwise requestLogin is called with 0 and
        // the route ends without opening anything.
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, PopAddOrEditProductActivity.class);
        context.startActivity(intent);
    }
}
