/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, an outside sign-in and share service that can't be had here): sign-in. It authorises as the user that the setting standin.sns.user names, and
 * answers the listener on the main thread once authorize has returned, as the Weibo app does (an exception when no user is set), so authorizeCallBack has nothing left to deliver. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import standin.sns.SnsUser;

public class SsoHandler {
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> answer(listener));
    }

    private void answer(WeiboAuthListener listener) {
        String user = SnsUser.name();
        if (user == null) {
            listener.onWeiboException(new WeiboException("no signed-in Weibo user"));
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", String.valueOf(SnsUser.uid(user)));
        values.putString("access_token", SnsUser.token("wb" + authInfo.getAppKey(), user));
        values.putString("refresh_token", SnsUser.token("wbr", user));
        values.putString("expires_in", "157679999");
        listener.onComplete(values);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
