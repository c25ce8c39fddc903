package im;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.MainActivity;

/**
 * Goes to the messages tab of the main screen.
 */
public class ImMessageListHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        MainActivity.startWithImTab(contextOf(activityOrFragment));
    }
}
