/*
 * Starts the image-code screen that begins registration, reading no parameters and sending no
 * callback.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.ui.mine.activity.RegisterVerifyImageCodeActivity;

/**
 * Opens registration (its first step, the image code).
 */
public class RegisterHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        context.startActivity(new Intent(context, RegisterVerifyImageCodeActivity.class));
    }
}
