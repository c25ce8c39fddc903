/*
 * Stand-in for the QQ open SDK's entry class (com.tencent.tauth.Tencent, an outside sign-in and share
 * service that can't be had here). QQ counts as installed. login() authorises as the user that the
 * setting standin.sns.user names (an error when none is set) and answers the listener at once, so
 * the onActivityResult hooks have nothing left to deliver; a share with a target URL or a title is
 * reported as sent.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.open.utils.Global;

import org.json.JSONException;
import org.json.JSONObject;

import standin.sns.SnsUser;

public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        Global.setContext(context);
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void logout(Context context) {
        token.clear();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(Context context, String openId) {
        token.setOpenId(openId);
    }

    public boolean isQQInstalled(Context context) {
        return true;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String user = SnsUser.name();
        if (user == null) {
            listener.onError(new UiError(-6, "no signed-in QQ user", null));
            return -1;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("ret", 0);
            json.put("openid", "qq" + SnsUser.uid(user));
            json.put("access_token", SnsUser.token("qq", user));
            json.put("expires_in", "7776000");
            listener.onComplete(json);
            return 0;
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
            return -1;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private static void share(Bundle params, IUiListener listener) {
        String target = params.getString("targetUrl");
        String title = params.getString("title");
        if ((target == null || target.isEmpty()) && (title == null || title.isEmpty())) {
            listener.onError(new UiError(-5, "title and targetUrl are both empty", null));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }

    /** Answers come straight from login() and the shares here, so no result is pending. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
    }
}
