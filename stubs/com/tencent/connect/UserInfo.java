/*
 * Stand-in for the QQ open SDK's user-info API (com.tencent.connect, an outside service): answers
 * the profile of the signed-in user (the one the setting standin.sns.user names) for a valid token.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import standin.sns.SnsUser;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        String user = SnsUser.name();
        if (token == null || !token.isSessionValid() || user == null
                || !("qq" + SnsUser.uid(user)).equals(token.getOpenId())) {
            listener.onError(new UiError(100030, "token invalid", null));
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("ret", 0);
            json.put("nickname", user);
            json.put("figureurl", "");
            json.put("figureurl_qq_1", "");
            json.put("figureurl_qq_2", "");
            listener.onComplete(json);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
