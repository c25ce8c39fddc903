/*
 * Opens the user's collections for a logged-in user.
 */
package mine;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.nearby.activity.FocalStoreActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Opens the user's collections ("tab" picks shops or products).
 */
public class CollectionHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        // "tab" is read as an int and chooses the starting tab; without a login nothing opens
        // here.
        FocalStoreActivity.start(contextOf(activityOrFragment), H5SchemeUtils.getIntParam(uri, "tab"));
    }
}
