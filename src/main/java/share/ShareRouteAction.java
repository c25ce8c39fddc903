package share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import com.cyroza.share.entity.ShareReq;

/**
 * The share routes: each opens the share menu with the page's parameters as the share request,
 * its own share type and action. Ids (shopId, prodId, groupId, topicId) are numbers; links and
 * pictures (targetUrl, imageUrl, shopLogo, prodLogo, couponUrl) come in Base64 as in openWebView.
 */
abstract class ShareRouteAction extends RouteAction {
    private static final String[] ID_KEYS = {"shopId", "prodId", "groupId", "topicId"};
    private static final String[] BASE64_KEYS = {"targetUrl", "imageUrl", "shopLogo", "prodLogo", "couponUrl"};

    protected static void share(Context context, Uri uri, int type, int action) {
        ShareReq req = new ShareReq("1".equals(uri.getQueryParameter("hasRebate")));
        for (String name : uri.getQueryParameterNames()) {
            if (!"callback".equals(name)) {
                req.put(name, uri.getQueryParameter(name));
            }
        }
        for (String key : ID_KEYS) {
            String value = uri.getQueryParameter(key);
            if (value != null && value.matches("\\d+")) {
                req.put(key, Long.parseLong(value));
            }
        }
        for (String key : BASE64_KEYS) {
            if (uri.getQueryParameter(key) != null) {
                req.put(key, H5SchemeUtils.getQueryStringForBase64(uri, key));
            }
        }
        req.put("type", type);
        req.put("action", action);
        Intent intent = new Intent(context, ShareMenuActivity.class);
        intent.putExtra("extra_req", req);
        context.startActivity(intent);
    }
}
