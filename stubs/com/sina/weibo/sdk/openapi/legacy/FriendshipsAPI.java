/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, an outside sign-in and share service that can't be had here): the friendships open API. The stand-in user follows
 * the Weibo users that the setting standin.sns.friends names (comma-separated; none when unset), each with the uid that SnsUser gives the name. */
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import standin.sns.SnsUser;

public class FriendshipsAPI {
    private final Oauth2AccessToken token;

    public FriendshipsAPI(Context context, String appKey, Oauth2AccessToken token) {
        this.token = token;
    }

    public void friends(long uid, int count, int cursor, boolean trimStatus, RequestListener listener) {
        if (token == null || !token.isSessionValid()) {
            listener.onWeiboException(new WeiboException("invalid token"));
            return;
        }
        JsonArray users = new JsonArray();
        for (String name : System.getProperty("standin.sns.friends", "").split(",")) {
            if (!name.trim().isEmpty() && users.size() < count) {
                JsonObject user = new JsonObject();
                user.addProperty("id", SnsUser.uid(name.trim()));
                user.addProperty("screen_name", name.trim());
                users.add(user);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        answer.addProperty("next_cursor", 0);
        answer.addProperty("previous_cursor", 0);
        answer.addProperty("total_number", users.size());
        listener.onComplete(answer.toString());
    }
}
