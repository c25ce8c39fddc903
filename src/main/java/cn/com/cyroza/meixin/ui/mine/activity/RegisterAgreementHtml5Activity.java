/*
 * Shows an agreement web page inside GWebViewActivity. The caller passes the URL and the title
 * through the two extras. initViews reads them, puts the title in the title bar's centre text and
 * loads the URL with the WebView cache mode set to LOAD_NO_CACHE.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import org.cyroza.widget.GCommonTitleBar;

public class RegisterAgreementHtml5Activity extends GWebViewActivity {
    /**
     * Both keys are public so that RegisterActivity can fill them when it starts this screen.
     */
    public static String EXTRA_AGREEMENT_URL = "AGREEMENT_URL";
    public static String EXTRA_AGREEMENT_TOP_TITLE = "AGREEMENT_TOP_TITLE";
    private String agreementUrl;
    private String topTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_register_agreement_html5;
    }

    @Override
    public int getTitleBarId() {
        return R.id.topbar;
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            agreementUrl = intent.getStringExtra(EXTRA_AGREEMENT_URL);
            topTitle = intent.getStringExtra(EXTRA_AGREEMENT_TOP_TITLE);
        }
        mTitleBar.getCenterTextView().setText(topTitle);
        //不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(agreementUrl);
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // Only the left button is handled; other title-bar actions are ignored.
        switch (action) {
            // Closes the page straight away, without a confirmation step.
            case GCommonTitleBar.ACTION_LEFT_BUTTON://返回键
                finish();
                break;
        }
    }
}
