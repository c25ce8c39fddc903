/*
 * Web page screen built on MyAccountH5BaseActivity that shows UrlConfig.INVITE_FRIENDS_URL; it
 * returns null for the web client and for the right title text.
 */
package com.mx.pelrivio.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.cyroza.meixin.ui.mine.activity.MyAccountH5BaseActivity;

import config.UrlConfig;

/**
 * 邀请详情页面
 */

public class InviteFriendsDetailActivity extends MyAccountH5BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The URL is set before super.onCreate so it is already in place when the base class's
        // creation code runs.
        setUrl(UrlConfig.INVITE_FRIENDS_URL);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected WebViewClient setWebViewClient() {
        return null;
    }

    @Override
    protected String setTitleRightText(String url) {
        return null;
    }

    @Override
    protected void goBackClicked(WebView webView) {

    }

    @Override
    protected void onRightClicked(TextView v) {

    }
}
