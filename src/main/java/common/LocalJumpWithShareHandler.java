/*
 * Reopens the route in a web screen after forcing its "type" parameter to "2", keeping every other
 * query parameter.
 */
package common;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;
import app.router.SchemeJumpUtils;

/**
 * Opens the page in the web screen that has a share button.
 */
public class LocalJumpWithShareHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        // Clearing the query and re-adding all names except "type" leaves exactly one type=2. A
        // repeated name keeps only its first value, since getQueryParameter returns the first.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"type".equals(name)) {
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
            }
        }
        builder.appendQueryParameter("type", "2");
        SchemeJumpUtils.openWebView(contextOf(activityOrFragment), builder.build());
    }
}
