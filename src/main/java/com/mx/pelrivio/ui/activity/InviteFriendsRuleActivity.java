/*
 * Web page screen on MyAccountH5BaseActivity that loads UrlConfig.INVITE_FRIENDS_URL. It returns
 * null for the web client and for the right title text, and its back handler leaves the screen.
 */
package com.mx.pelrivio.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.cyroza.meixin.ui.mine.activity.MyAccountH5BaseActivity;

import config.UrlConfig;

/**
 *邀请规则界面
 */

public class InviteFriendsRuleActivity extends MyAccountH5BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already has the URL during its own creation.
        setUrl(UrlConfig.INVITE_FRIENDS_URL);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected WebViewClient setWebViewClient() {
        return null;
    }

    @Override
    protected String setTitleRightText(String title) {
        return null;
    }

    @Override
    protected void goBackClicked(WebView webView) {
        // Ignores the WebView's own history and leaves the screen directly.
        onBackPressed();
    }

    @Override
    protected void onRightClicked(TextView v) {

    }


}
