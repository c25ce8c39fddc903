package im;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;
import app.router.SchemeJumpUtils;

import cn.com.cyroza.meixin.app.GomeUser;

/**
 * Opens a chat: with a shop's customer service or with a user or group (see SchemeJumpUtils.openChat).
 */
public class ImChatHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        SchemeJumpUtils.openChat(contextOf(activityOrFragment), uri);
    }
}
