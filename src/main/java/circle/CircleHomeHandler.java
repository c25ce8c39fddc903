/*
 * Route handler that opens a circle's home page from the URI's groupId and topicId query
 * parameters.
 */
package circle;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;

/**
 * Opens a circle's home page ("groupId", optional "topicId").
 */
public class CircleHomeHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // A missing topicId becomes an empty string, while a missing groupId is passed on as null.
        GroupCircleHomePageActivity.intoCircleHomePage(contextOf(activityOrFragment), uri.getQueryParameter("groupId"),
                uri.getQueryParameter("topicId") == null ? "" : uri.getQueryParameter("topicId"));
    }
}
