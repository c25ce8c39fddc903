/*
 * Route handler that opens the share menu with share type 6 and action 71, the same action as
 * ShareCouponShopHandler.
 */
package share;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Shares the platform coupons.
 */
public class ShareCouponPlatformHandler extends ShareRouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        share(contextOf(activityOrFragment), uri, 6, 71);
    }
}
