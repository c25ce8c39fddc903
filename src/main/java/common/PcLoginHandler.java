/*
 * Asks a logged-in user to confirm logging in on a computer through a two-button dialog.
 * Confirming answers the page with the user's login data; cancelling answers failure with
 * "cancel".
 */
package common;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;

import com.mx.widget.GCommonDialog;

/**
 * Confirms logging in on a computer by the scanned code; the user must be logged in.
 */
public class PcLoginHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        if (!GomeUser.user().isLogined()) {
            // When not logged in, login starts with request code 0 and the route returns without
            // answering, so the dialog only appears on a later request.
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        new GCommonDialog.Builder(context)
                .setContent("确认在电脑上登录？")
                .setPositiveName("确认登录")
                .setPositiveCallBack(view -> callback(webView, uri, LoginHandler.userData(), true, ""))
                .setNegativeName("取消")
                .setNegativeCallBack(view -> callback(webView, uri, null, false, "cancel"))
                .build()
                .show();
    }
}
