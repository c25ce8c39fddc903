/*
 * Opens the list of people the user follows, but only for a logged-in user.
 */
package mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;

import com.mx.pelrivio.legacy.view.actvity.UserAttentionActivity;

/**
 * Opens the people the user follows.
 */
public class FollowFriendsHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, UserAttentionActivity.class);
        // Marks the entry point with "user_resource_from" set to "user_resource_from_minehome";
        // without a login, this call opens nothing.
        intent.putExtra("user_resource_from", "user_resource_from_minehome");
        context.startActivity(intent);
    }
}
