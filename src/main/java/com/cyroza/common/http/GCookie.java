/*
 * Keeps cookie values by name in the private "g_cookie" preferences and gives the logged-in user's
 * id and token to the WebView cookie store for the API host.
 */
package com.cyroza.common.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;

import org.apache.http.cookie.Cookie;

import cn.com.cyroza.meixin.app.MConfig;

/**
 * H5页面的登录Cookie：用户id与token写在接口服务的域名下；H5 cookie 的值按名字存在本地，
 * 页面加载前由 WebView 取出写入
 */
public final class GCookie {

    private static final String PREFS_NAME = "g_cookie";

    private final SharedPreferences store;

    public GCookie(Context context) {
        store = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Keeps the cookie's value under its name. */
    public void addCookie(Cookie cookie) {
        store.edit().putString(cookie.getName(), cookie.getValue()).apply();
    }

    /** The kept cookie as "name=value"; the value is empty when none was kept. */
    public String getCookieInfo(String name) {
        return name + "=" + store.getString(name, "");
    }

    public static void addUserInfoCookie(long userId, String token, Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String url = MConfig.instance().getHost();
        // Each setCookie call sets one name=value pair for the host url from MConfig.
        cookieManager.setCookie(url, "userId=" + userId);
        cookieManager.setCookie(url, "loginToken=" + (token == null ? "" : token));
        // flush writes the in-memory cookies to persistent storage.
        cookieManager.flush();
        // The same id and token also go into this class's store, so getCookieInfo("userId") then
        // gives, for example, "userId=42"; a null token is kept as empty text in both places.
        new GCookie(context).store.edit().putString("userId", String.valueOf(userId))
                .putString("token", token == null ? "" : token).apply();
    }
}
