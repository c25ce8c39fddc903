/*
 * Builds a share request from the route's title, desc and Base64-read imgUrl and url. It opens the
 * share menu with that request as the "extra_req" extra; no callback is sent.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import com.cyroza.share.entity.ShareReq;

/**
 * Opens the share menu for the page's link (title, desc, imgUrl, url; Base64 as for openWebView).
 */
public class ShareHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        ShareReq req = new ShareReq(false);
        req.put("title", uri.getQueryParameter("title"));
        // The page's "desc" is stored under "summary", and imgUrl and url become imageUrl and
        // targetUrl.
        req.put("summary", uri.getQueryParameter("desc"));
        req.put("imageUrl", H5SchemeUtils.getQueryStringForBase64(uri, "imgUrl"));
        req.put("targetUrl", H5SchemeUtils.getQueryStringForBase64(uri, "url"));
        // type 9 and action 77 are the same for every share from this route.
        req.put("type", 9);
        req.put("action", 77);
        Intent intent = new Intent(context, ShareMenuActivity.class);
        intent.putExtra("extra_req", req);
        context.startActivity(intent);
    }
}
