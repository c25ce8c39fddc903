package mine;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.MainActivity;

/**
 * Goes to the "mine" tab of the main screen.
 */
public class MineHomeHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        MainActivity.startWithMineTab(contextOf(activityOrFragment));
    }
}
