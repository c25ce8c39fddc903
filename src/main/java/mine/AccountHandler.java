/*
 * Opens the user's account screen, but only for a logged-in user.
 */
package mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountActivity;

/**
 * Opens the user's account.
 */
public class AccountHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // Without a login, a login request is made instead and this call opens nothing; the link's
        // query is never read.
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, MineAccountActivity.class);
        context.startActivity(intent);
    }
}
