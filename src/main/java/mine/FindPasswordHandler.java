/*
 * Opens the first step of recovering a login password.
 */
package mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.mine.activity.FindPasswordVerifyImageCodeActivity;

/**
 * Opens finding a lost login password.
 */
public class FindPasswordHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // No login check here, and nothing from the link's query is passed on.
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, FindPasswordVerifyImageCodeActivity.class);
        context.startActivity(intent);
    }
}
