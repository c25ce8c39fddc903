/*
 * Route handler that starts GroupSquareActivity from the caller's context.
 */
package circle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import com.mx.velrivex.legacy.view.ui.activity.GroupSquareActivity;

/**
 * Opens the circle square.
 */
public class CircleSquareHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        // Plain intent with no extras; the URI and WebView are not read.
        Intent intent = new Intent(context, GroupSquareActivity.class);
        context.startActivity(intent);
    }
}
