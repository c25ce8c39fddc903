/*
 * Route handler that opens the share menu through ShareRouteAction.share with share type 9 and
 * action 77.
 */
package share;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Shares an advert page.
 */
public class ShareAdvHandler extends ShareRouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        share(contextOf(activityOrFragment), uri, 9, 77);
    }
}
