/*
 * Route handler that opens the share menu through ShareRouteAction.share with share type 1 and
 * action 75.
 */
package share;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Shares the coupon centre.
 */
public class ShareCouponCenterHandler extends ShareRouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        share(contextOf(activityOrFragment), uri, 1, 75);
    }
}
