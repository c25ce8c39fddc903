/*
 * Shows a web page with no title bar, but only after login unless the url is the revenue download
 * page or carries invateType 1. When a login is needed, it requests one with code 20, and
 * onActivityResult loads the page on success or closes the activity on cancel.
 */
package cn.com.cyroza.meixin.ui.h5;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.base.GBaseActivity;

import org.cyroza.widget.GWebView;

public class WebViewActivityWithOutTitle extends GBaseActivity {
    private GWebView webView;
    private String url;
    private final int loginRequestCode = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_without_title);
        webView = (GWebView) findViewById(R.id.g_common_web_view);
        // A missing url extra makes the parsing and contains check below throw.
        url = getIntent().getStringExtra("url");
        String queryParameter = Uri.parse(url).getQueryParameter("invateType");
        // The invitation type is trimmed first, so " 1 " also skips the login check.
        if (url.contains("/seller/Revenue/download.html") || (!TextUtils.isEmpty(queryParameter) && TextUtils.equals("1", queryParameter.trim()))) {
            webView.loadUrl(url,this);
        } else {
            if (GomeUser.user().isLogined()){
                webView.loadUrl(url,this);
            }else {
                GomeUser.user().requestLogin(this, loginRequestCode);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case loginRequestCode:
                if (resultCode == Activity.RESULT_OK){
                    webView.loadUrl(url,this);
                }else if (resultCode == Activity.RESULT_CANCELED){
                    finish();
                }
                break;
        }
    }
}
