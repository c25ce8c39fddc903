/*
 * Puts the route's "content" parameter on the system clipboard as plain text with a null label. It
 * then shows a confirmation toast and answers the page through callback with success and no data.
 */
package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import com.cyroza.common.view.GCommonToast;

/**
 * Copies the page's text ("content") to the clipboard.
 */
public class CopyHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, uri.getQueryParameter("content")));
        GCommonToast.show(context, "复制成功");
        callback(webView, uri, null, true, "");
    }
}
