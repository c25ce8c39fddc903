/*
 * Opens the logged-in user's own home page by their numeric user id. Without a login, the user is
 * asked to log in instead.
 */
package mine;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;

import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;

/**
 * Opens the user's own home page.
 */
public class UserInfoHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        // The stored user id must be decimal text; Long.parseLong throws NumberFormatException on
        // null, empty or non-numeric text.
        UserHomePageActivity.intoPersonHomePage(contextOf(activityOrFragment), Long.parseLong(GomeUser.user().getUserId()));
    }
}
