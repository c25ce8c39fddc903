/*
 * Route handler that starts ReminderActivity only for a signed-in user; for anyone else it asks
 * for login and opens nothing.
 */
package promotion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;

import com.mx.im.history.view.activity.ReminderActivity;

/**
 * Opens the user's reminders (promotions and red packets).
 */
public class PromotionRemindHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            // The return ends this route, so no reminder screen is started from this call when no
            // one is signed in.
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, ReminderActivity.class);
        // The type is put as the String "0", not an int, so it must be read back as a String
        // extra.
        intent.putExtra("ReminderType", "0");
        context.startActivity(intent);
    }
}
