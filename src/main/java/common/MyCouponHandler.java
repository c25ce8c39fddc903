/*
 * Opens the fixed coupons page from UrlConfig in a web screen with a fixed title. The route's own
 * parameters are ignored and no callback is sent.
 */
package common;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import config.UrlConfig;

/**
 * Opens the user's coupons page.
 */
public class MyCouponHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        GWebViewActivity.start(contextOf(activityOrFragment), UrlConfig.COUPONS_URL, "我的优惠券");
    }
}
