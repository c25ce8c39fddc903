package shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.MineShopHelper;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.EditProductsClassifyActivity;
import cn.com.cyroza.meixin.utils.Vshop;

/**
 * Opens the seller's product categories.
 */
public class ShopClassifyHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        final Context context = contextOf(activityOrFragment);
        // the vshop id comes from the seller's shop info, read here when the shop home has not yet
        MineShopHelper.loadVshopInfo(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, EditProductsClassifyActivity.class);
                intent.putExtra("vshop_id", Vshop.getInstacne().getVshopInfo().getVshopId());
                context.startActivity(intent);
            }
        });
    }
}
