/*
 * Answers a WebView route with a JSON object of the platform, app version name, OS release,
 * network availability, and the current user's login state and id, always reporting success with
 * an empty message.
 */
package app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the app's environment: platform, app and system versions, network and user.
 */
public class EnvironmentHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        JSONObject data = new JSONObject();
        // If the package lookup fails, the stack trace is printed and the later keys are skipped,
        // so the page gets only platform; the callback still runs.
        try {
            data.put("platform", "android");
            data.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            data.put("osVersion", Build.VERSION.RELEASE);
            data.put("network", PhoneStatusUtils.isNetAvailable(context));
            data.put("isLogin", GomeUser.user().isLogined());
            data.put("userId", GomeUser.user().getUserId());
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        callback(webView, uri, data, true, "");
    }
}
