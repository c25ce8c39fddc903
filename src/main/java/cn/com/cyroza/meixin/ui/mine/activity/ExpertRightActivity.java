package cn.com.cyroza.meixin.ui.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import config.UrlConfig;

/**
 * H5 page of the rights of an expert (达人): the "url" extra, else UrlConfig.expertRightUrl (which
 * the server config may update).
 */
public class ExpertRightActivity extends MyAccountH5BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra(URL_KEY) == null) {
            setUrl(UrlConfig.expertRightUrl);
        }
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
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onRightClicked(TextView textView) {
    }
}
