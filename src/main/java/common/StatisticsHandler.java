/*
 * Records a statistics event named by "eventId" with the optional "value". An empty or missing
 * eventId records nothing, and the page gets no callback either way.
 */
package common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.utils.StatisticsUtil;

/**
 * Records the page's statistics event (parameters "eventId" and "value").
 */
public class StatisticsHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        String eventId = uri.getQueryParameter("eventId");
        if (!TextUtils.isEmpty(eventId)) {
            StatisticsUtil.onEvent(context, eventId, uri.getQueryParameter("value"));
        }
    }
}
