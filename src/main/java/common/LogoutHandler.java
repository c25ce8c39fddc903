/*
 * Signs the user off in the statistics agent, sets the shared user state to not logged in and
 * clears the stored profile. It also empties the IM database name and then reports success to the
 * page with no data.
 */
package common;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.app.GomeUser;

import com.obdelin.statisticslibrary.main.MobileClickAgent;

/**
 * Logs the user out as the settings screen does, then answers the page.
 */
public class LogoutHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        MobileClickAgent.onProfileSignOff(context);
        GomeUser.user().setState(GomeUser.UserState.NonLogin);
        GomeUser.user().cleanProfile();
        AppGlobal.IM_DB_NAME = "";
        callback(webView, uri, null, true, "");
    }
}
