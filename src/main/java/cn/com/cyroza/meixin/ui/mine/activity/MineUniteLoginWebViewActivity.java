/*
 * Runs a web login page and passes its result back to the caller. startForResult opens this screen
 * for a result, unless H5SchemeUtils.parseUrl handles the URL itself. LoginWebViewClient watches
 * navigation for a URL containing a fixed marker. On a match it reads the code query parameter,
 * returns it in the result intent with RESULT_OK, and closes the screen. Other navigation falls
 * through to the superclass WebViewClient behaviour.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;

import com.cyroza.common.utils.AppDebug;

public class MineUniteLoginWebViewActivity extends GWebViewActivity {

    /**
     * Read from the LOGIN_TYPE extra, defaulting to 0.
     */
    private int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginType = getIntent().getIntExtra("LOGIN_TYPE", 0);
        // Set after super.onCreate so that mWebView exists. This replaces the WebViewClient
        // installed on it before this line.
        mWebView.setWebViewClient(new LoginWebViewClient());
    }

    public static void startForResult(Context context, String url,int flag,int requestCode) {
        // When parseUrl returns true, no activity is started and the caller receives no result.
        if (H5SchemeUtils.parseUrl(null, url, context, null)) {
            return;
        }

        Intent intent = new Intent(context, MineUniteLoginWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "");
        intent.putExtra("LOGIN_TYPE", flag);
        intent.putExtra("noHistory", 0);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    final class LoginWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppDebug.e("bbb","MineUniteLoginWebViewActivity url="+url);
            boolean result;
            // This is a substring match anywhere in the URL, including its query string.
            if(url.contains("shopplus")){
                Uri uri=Uri.parse(url);
                // getQueryParameter returns null when code is absent, and null is then passed back
                // unchanged.
                String code = uri.getQueryParameter("code");
                Log.e("bbb", "code received");
                Intent intent = new Intent();
                // The caller reads the code back under this extra key.
                intent.putExtra("gome_three_coede", code);
                setResult(RESULT_OK, intent);
                finish();
                result=true;
            }else {
                // Non-matching URLs get the superclass decision, so the WebView loads them as
                // usual.
                result=super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // certificate errors are handled by the platform default, which cancels the load
            super.onReceivedSslError(view, handler, error);
        }

    }
}
