/*
 * Launches another app and tells the page whether an activity was started. It tries the launch
 * intent for the "package" parameter first and falls back to a view intent for "url".
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import app.router.RouteAction;

/**
 * Opens another app: by its package ("package") or its link ("url"); answers whether it could.
 */
public class OpenAppHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        Intent intent = null;
        String packageName = uri.getQueryParameter("package");
        if (!TextUtils.isEmpty(packageName)) {
            intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        }
        String url = uri.getQueryParameter("url");
        // The url is used only when no package was given or that package has no launch intent.
        if (intent == null && !TextUtils.isEmpty(url)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        boolean opened = false;
        // resolveActivity keeps startActivity from being called when nothing can handle the
        // intent; either failure answers "not installed".
        if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
            opened = true;
        }
        callback(webView, uri, null, opened, opened ? "" : "not installed");
    }
}
