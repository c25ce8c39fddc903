/*
 * Route handler that opens the share menu with share type 7 and action 71, the same action as
 * ShareCouponPlatformHandler.
 */
package share;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Shares a shop's coupons.
 */
public class ShareCouponShopHandler extends ShareRouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        share(contextOf(activityOrFragment), uri, 7, 71);
    }
}
