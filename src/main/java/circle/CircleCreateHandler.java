/*
 * Route handler that asks a logged-out user to log in and otherwise opens the group creation
 * screen through SchemeJumpUtils.
 */
package circle;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;
import app.router.SchemeJumpUtils;

import cn.com.cyroza.meixin.app.GomeUser;

/**
 * Starts creating a circle, when the user may create one more.
 */
public class CircleCreateHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // This returns right after the login request, so nothing else opens on this call.
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        SchemeJumpUtils.openGroupCreate(contextOf(activityOrFragment));
    }
}
