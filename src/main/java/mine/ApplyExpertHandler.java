/*
 * Opens the expert application flow for a logged-in user.
 */
package mine;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.activity.ExpertActivity;

/**
 * Opens applying to be an expert (or its state).
 */
public class ApplyExpertHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        // Which screen opens is decided inside ExpertActivity.openByAuditStatus.
        ExpertActivity.openByAuditStatus(contextOf(activityOrFragment));
    }
}
