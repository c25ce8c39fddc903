package com.cyroza.common.http;

import android.content.Context;
import android.webkit.CookieManager;

import cn.com.cyroza.meixin.app.MConfig;

/**
 * H5页面的登录Cookie：用户id与token写在接口服务的域名下
 */
public final class GCookie {

    private GCookie() {
    }

    public static void addUserInfoCookie(long userId, String token, Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String url = MConfig.instance().getHost();
        cookieManager.setCookie(url, "userId=" + userId);
        cookieManager.setCookie(url, "loginToken=" + (token == null ? "" : token));
        cookieManager.flush();
    }
}
