/*
 * Route handler that starts TopicDetailActivity for the topic named in the URI.
 */
package circle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;

/**
 * Opens a topic ("topicId").
 */
public class TopicDetailHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // The value is copied unchanged; if the URI has no topicId, the extra is null.
        intent.putExtra("topicId", uri.getQueryParameter("topicId"));
        context.startActivity(intent);
    }
}
