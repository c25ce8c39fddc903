/*
 * Opens a full-screen viewer for the comma-separated picture list in "urls", starting at "index".
 * An empty or missing list shows nothing.
 */
package common;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.utils.H5SchemeUtils;
import cn.com.cyroza.meixin.utils.WatchImageUtils;

import java.util.Arrays;

/**
 * Shows the page's pictures full screen ("urls" comma separated, "index").
 */
public class ViewLargerPictureHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        String urls = uri.getQueryParameter("urls");
        if (!TextUtils.isEmpty(urls)) {
            new WatchImageUtils(contextOf(activityOrFragment))
                    .injectPicsOverflow(Arrays.asList(urls.split(",")), H5SchemeUtils.getIntParam(uri, "index"));
        }
    }
}
