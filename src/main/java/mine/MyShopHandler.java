package mine;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.MineShopHelper;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Enters the seller's shop, or the settle-in application when there is none ("entryType" 1: expert shop).
 */
public class MyShopHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        MineShopHelper.handleShopEntry(contextOf(activityOrFragment), H5SchemeUtils.getIntParam(uri, "entryType"));
    }
}
