/*
 * Opens the pay-password screen for a logged-in user and hands it the stored bound phone under the
 * BINDPHONE extra. A user who is not logged in gets the login request, and the screen does not
 * open.
 */
package mine;

import android.content.Context;
import android.content.Intent;

import com.cyroza.common.config.AppShare;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.activity.MinePayPassWordActivity;

/**
 * Opens setting the pay password.
 */
public class SetPasswordHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (!GomeUser.user().isLogined()) {
            GomeUser.user().requestLogin(activityOrFragment, 0);
            return;
        }
        // One context, from the activity or fragment, both builds the intent and starts it.
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, MinePayPassWordActivity.class);
        // the screen shows the bound phone the login stored ("" when none)
        intent.putExtra("BINDPHONE", AppShare.get("PHONE", ""));
        context.startActivity(intent);
    }
}
