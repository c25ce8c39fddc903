/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, an outside sign-in and share service that can't be had here): the users open API. show() answers the profile of the
 * signed-in user (the one the setting standin.sns.user names) for a valid token of that user. */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import standin.sns.SnsUser;

public class UsersAPI {
    private final Oauth2AccessToken token;

    public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
        this.token = token;
    }

    public void show(long uid, RequestListener listener) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> answer(uid, listener));
    }

    private void answer(long uid, RequestListener listener) {
        String user = SnsUser.name();
        if (user == null || token == null || !token.isSessionValid() || SnsUser.uid(user) != uid) {
            listener.onWeiboException(new WeiboException("invalid token or user"));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("id", uid);
            json.put("idstr", String.valueOf(uid));
            json.put("name", user);
            json.put("screen_name", user);
            json.put("profile_image_url", "");
            listener.onComplete(json.toString());
        } catch (JSONException e) {
            listener.onWeiboException(new WeiboException(e.getMessage()));
        }
    }
}
