/*
 * Route handler that asks a logged-out user to log in and otherwise opens the user's group list
 * through SchemeJumpUtils.
 */
package circle;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;
import app.router.SchemeJumpUtils;

import cn.com.cyroza.meixin.app.GomeUser;

/**
 * Opens the user's circles.
 */
public class MyCircleHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // This returns right after the login request, so the list does not open on this call.
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        SchemeJumpUtils.openMyGroupList(contextOf(activityOrFragment));
    }
}
