/*
 * Route handler that opens the share menu through ShareRouteAction.share with share type 5 and
 * action 74.
 */
package share;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Shares a topic.
 */
public class ShareTopicHandler extends ShareRouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        share(contextOf(activityOrFragment), uri, 5, 74);
    }
}
