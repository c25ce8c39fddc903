/*
 * Starts the feedback screen from the route's context and reads no parameters.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.mine.activity.MineFeedBackPublishActivity;

/**
 * Opens the feedback form.
 */
public class FeedbackAppHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        // No callback follows, so the page gets no reply from this route.
        context.startActivity(new Intent(context, MineFeedBackPublishActivity.class));
    }
}
