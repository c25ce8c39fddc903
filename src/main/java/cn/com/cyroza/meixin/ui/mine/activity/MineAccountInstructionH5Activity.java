/*
 * Opens the account instruction web page. start() puts the given URL in the "url" extra, the back
 * button calls onBackPressed, and the class gives no right text, no right-click action and a null
 * WebViewClient.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class MineAccountInstructionH5Activity extends MyAccountH5BaseActivity {
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, MineAccountInstructionH5Activity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected String setTitleRightText(String title) {
        return null;
    }

    @Override
    protected void goBackClicked(WebView webView) {
        onBackPressed();
    }

    @Override
    protected void onRightClicked(TextView textView) {
    }

    @Override
    protected WebViewClient setWebViewClient() {
        return null;
    }
}
