package shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.MineShopHelper;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.EditShopActivity;

/**
 * Opens the seller's shop settings.
 */
public class ShopSettingHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        final Context context = contextOf(activityOrFragment);
        // the settings edit the signed-in seller's shop as Vshop keeps it, read here: the shop's page
        // (an expert shop's H5 page) loads none, and one kept from a seller signed in before is stale
        MineShopHelper.loadVshopInfo(new Runnable() {
            @Override
            public void run() {
                context.startActivity(new Intent(context, EditShopActivity.class));
            }
        });
    }
}
