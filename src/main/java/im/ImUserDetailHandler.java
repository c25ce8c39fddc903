/*
 * Routes a link to a user's home page, reading the user id from the "userId" query value as a
 * long; no login is checked.
 */
package im;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;

/**
 * Opens a user's home page ("userId").
 */
public class ImUserDetailHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        UserHomePageActivity.intoPersonHomePage(contextOf(activityOrFragment), H5SchemeUtils.getLongParam(uri, "userId"));
    }
}
