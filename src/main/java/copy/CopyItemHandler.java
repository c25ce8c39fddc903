package copy;

import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.utils.CopyUrl;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

/**
 * The copy-link menu for a shop or product ("url" in Base64, "name").
 */
public class CopyItemHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        CopyUrl.copyUrl(contextOf(activityOrFragment), H5SchemeUtils.getQueryStringForBase64(uri, "url"),
                uri.getQueryParameter("name"), true, uri.getQueryParameter("callback"), webView);
    }
}
