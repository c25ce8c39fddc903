/* Stand-in for the Weibo SDK (com.sina.weibo.sdk, an outside sign-in and share service that can't be had here): the friendships open API. The stand-in user follows nobody,
 * so friends() answers an empty user list for a valid token. */
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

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
        listener.onComplete("{\"users\":[],\"next_cursor\":0,\"previous_cursor\":0,\"total_number\":0}");
    }
}
