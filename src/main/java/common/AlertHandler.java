/*
 * Shows the text from the page's "message" query parameter in a dialog with one OK button that
 * cannot be cancelled. The page's callback gets success only when that button is pressed.
 */
package common;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import com.mx.widget.GCommonDialog;

/**
 * An alert with one button; the page's callback runs when it is closed.
 */
public class AlertHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        new GCommonDialog.Builder(context)
                .setContent(uri.getQueryParameter("message"))
                .setPositiveName("确定")
                .setPositiveCallBack(view -> callback(webView, uri, null, true, ""))
                .setCancelable(false)
                .build()
                .show();
    }
}
