/*
 * Route handler that opens the share menu through ShareRouteAction.share with share type 2 and
 * action 73.
 */
package share;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Shares a shop.
 */
public class ShareShopHandler extends ShareRouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        share(contextOf(activityOrFragment), uri, 2, 73);
    }
}
