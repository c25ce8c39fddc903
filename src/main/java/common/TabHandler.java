package common;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Switches the main screen to a tab ("tab": 1 home, 2 circle, 3 mine, 4 messages).
 */
public class TabHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        MainActivity.start(contextOf(activityOrFragment), H5SchemeUtils.getIntParam(uri, "tab"));
    }
}
