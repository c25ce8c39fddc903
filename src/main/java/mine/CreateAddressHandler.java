/*
 * Opens the screen for adding a delivery address, but only for a logged-in user.
 */
package mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.shopping.activity.AddDeliveryAddressActivity;

/**
 * Opens adding a delivery address.
 */
public class CreateAddressHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // Without a login, a login request is made instead and this call opens nothing; the link's
        // query is never read.
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, AddDeliveryAddressActivity.class);
        context.startActivity(intent);
    }
}
