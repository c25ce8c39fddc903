/*
 * Opens the rebate list page for a logged-in user, passing the link's rebateListEntry and money
 * values. A user who is not logged in is asked to log in, and nothing opens.
 */
package mine;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountRebateH5Activity;

import config.UrlConfig;

/**
 * Opens the rebate list page.
 */
public class RebateListHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        // getQueryParameter returns null for a key the link lacks, so either value may reach the
        // screen as null.
        MineAccountRebateH5Activity.open(contextOf(activityOrFragment), UrlConfig.REBATE_LIST_URL,
                uri.getQueryParameter("rebateListEntry"), uri.getQueryParameter("money"));
    }
}
