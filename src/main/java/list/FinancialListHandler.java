/*
 * Opens the user's money-management screen, but only for a logged-in user.
 */
package list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.activity.MineManageMoneyActivity;

/**
 * Opens the user's financial products.
 */
public class FinancialListHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // Without a login, a login request is made instead and this call opens nothing; the link's
        // query is never read.
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, MineManageMoneyActivity.class);
        context.startActivity(intent);
    }
}
