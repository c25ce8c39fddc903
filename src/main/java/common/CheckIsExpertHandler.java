package common;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.mine.activity.ExpertActivity;

/**
 * Opens the expert page for the user's audit state (apply, waiting or applied).
 */
public class CheckIsExpertHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        ExpertActivity.openByAuditStatus(contextOf(activityOrFragment));
    }
}
