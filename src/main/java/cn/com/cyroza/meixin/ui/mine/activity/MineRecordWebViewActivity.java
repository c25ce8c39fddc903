/*
 * Shows a web page in the H5 base activity and sets the title bar's right-hand label and its click
 * target. Both depend on the launch flag and on whether the page URL equals the invite-friends
 * URL. The title bar can be hidden or shown through an integer switch.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.mx.pelrivio.ui.activity.InviteFriendsRuleActivity;

import config.UrlConfig;

public class MineRecordWebViewActivity extends MyAccountH5BaseActivity {
    @Override
    protected WebViewClient setWebViewClient() {
        return null;
    }

    /**
     * Computed once in onCreate and handed back by setTitleRightText; null when the launch flag is
     * false.
     */
    private String rightText;

    /**
     * Puts the page URL, the title and the right-label flag into the "url", "title" and "right"
     * extras before starting the screen.
     */
    public static void start(Context context, String url, String title, boolean showRightText) {
        Intent intent = new Intent(context, MineRecordWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("right", showRightText);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean showRightText = getIntent().getBooleanExtra("right", false);
        if (showRightText) {
            // The invite-friends page gets a rules label; any other page gets a view label.
            if (TextUtils.equals(UrlConfig.INVITE_FRIENDS_URL, getUrl())) {
                rightText = "规则";
            } else {
                rightText = "查看";
            }
        } else {
            rightText = null;
        }
    }

    @Override
    protected String setTitleRightText(String mUrl) {
        return rightText;
    }

    @Override
    protected void goBackClicked(WebView mWebView) {
        // Steps back through the WebView's own history first, and leaves the screen only when
        // there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onRightClicked(TextView rightTextView) {
        // Uses the same URL test as onCreate, so the label and the screen it opens match; the
        // rules click is also recorded with a statistics event.
        if (TextUtils.equals(UrlConfig.INVITE_FRIENDS_URL, getUrl())) {
            StatisticsUtil.statisticCommon(MineRecordWebViewActivity.this, "邀请好友页规则按钮", "B000A077");
            startActivity(new Intent(MineRecordWebViewActivity.this, InviteFriendsRuleActivity.class));
        } else {
            startActivity(new Intent(MineRecordWebViewActivity.this, MineMerchantsinvitationRecordActivity.class));
        }
    }

    public final void setTitleBarVisible(int visible) {
        // 0 hides the title bar but keeps its space in the layout, 1 shows it, and any other value
        // leaves it unchanged.
        if (visible == 0) {
            mCommonTitleBar.setVisibility(View.INVISIBLE);
        } else if (visible == 1) {
            mCommonTitleBar.setVisibility(View.VISIBLE);
        }
    }
}
