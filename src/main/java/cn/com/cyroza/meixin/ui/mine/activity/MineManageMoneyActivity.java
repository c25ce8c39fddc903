/*
 * Money-management web page on the H5 base screen; it adds no right-side action or custom web
 * client and only changes back handling.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class MineManageMoneyActivity extends MyAccountH5BaseActivity
{

    @Override
    protected void onRightClicked(TextView rightTxt)
    {

    }

    @Override
    protected WebViewClient setWebViewClient()
    {
        return null;
    }

    @Override
    protected void goBackClicked(WebView webView)
    {
        String webViewUrl = webView.getUrl();
        // With no history, or on the main Financial_management.html page, back closes the screen;
        // otherwise it steps back one page.
        if (!webView.canGoBack() || webViewUrl.contains("Financial_management.html"))
        {
            finish();
        }
        else
        {
            webView.goBack();
        }
    }

    @Override
    protected String setTitleRightText(String titleRightText)
    {
        return null;
    }
}
