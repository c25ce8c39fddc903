/*
 * Overwrites the share fields of the hosting share-enabled web screen with the route's values. Any
 * other host leaves the call without effect.
 */
package common;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.h5.WebViewActivityWithShare;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * Changes what the share button of the web screen shares (the parameters given).
 */
public class UpdateShareContentsHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        if (activityOrFragment instanceof WebViewActivityWithShare) {
            WebViewActivityWithShare activity = (WebViewActivityWithShare) activityOrFragment;
            // Only parameters present in the route replace a field, so a page can change one item
            // and keep the rest; imgUrl and shareUrl are read as Base64.
            if (uri.getQueryParameter("title") != null) activity.shareTitle = uri.getQueryParameter("title");
            if (uri.getQueryParameter("desc") != null) activity.shareDesc = uri.getQueryParameter("desc");
            if (uri.getQueryParameter("imgUrl") != null) activity.shareImgUrl = H5SchemeUtils.getQueryStringForBase64(uri, "imgUrl");
            if (uri.getQueryParameter("shareUrl") != null) activity.shareUrl = H5SchemeUtils.getQueryStringForBase64(uri, "shareUrl");
        }
    }
}
