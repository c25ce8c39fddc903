/*
 * Opens a group's home page for the route's "groupId" through the activity's own static starter;
 * no callback is sent.
 */
package group;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;

/**
 * Opens a group's home page ("groupId").
 */
public class GroupDetailHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        GroupCircleHomePageActivity.intoCircleHomePage(contextOf(activityOrFragment), uri.getQueryParameter("groupId"));
    }
}
