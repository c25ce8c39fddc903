/*
 * Handles a link by starting the earn-money activity with an explicit intent. Neither the link's
 * parameters nor the WebView are read.
 */
package promotion;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoEarnMoneyActivity;

/**
 * Opens the earn-money (share rebate) page.
 */
public class EarnMoneyHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        // No extras are added, so the screen opens the same way for every link.
        Intent intent = new Intent(context, BradeNoEarnMoneyActivity.class);
        context.startActivity(intent);
    }
}
