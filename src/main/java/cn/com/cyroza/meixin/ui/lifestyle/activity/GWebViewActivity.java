/*
 * Shows a single web page: it reads a URL, a title and a history flag from the launching Intent,
 * loads the URL and keeps a loading placeholder over the web view until the page reports full
 * progress. The web view calls back into the activity for progress, page title and load errors. A
 * network-change event subscription, registered in onCreate and removed in onDestroy, reloads the
 * last URL once connectivity returns while the placeholder is showing. Back presses and the title
 * bar's left button share one path that logs the current URL, then steps back through page history
 * unless the flag forbids it. Static start helpers first offer the URL to a scheme handler and
 * open this screen only when it declines.
 */
package cn.com.cyroza.meixin.ui.lifestyle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.H5SchemeUtils;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.event.EventProxy;
import com.mx.engine.event.NetworkBroadcastEvent;
import com.mx.widget.GCommonDefaultView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.GWebView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses can swap the layout and view ids through the get*Id methods, but the layout must
 * still contain R.id.default_web_view, which is looked up directly.
 */
public class GWebViewActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener, GWebView.OnProgressChangedListener, GWebView.UpdateErrorWebViewListener,
        GWebView.UpdateTitleListener {
    public static final String LOAD_URL = "url";
    public static final String TITLE = "title";
    public GCommonTitleBar mTitleBar;
    public static final int NEED_HISTORY = 0;
    protected GWebView mWebView;
    private String title;
    protected ProgressBar mProgressbar;
    /**
     * Read from the NO_HISTORY extra; value 1 makes back always close the screen, and any other
     * value lets it walk page history first.
     */
    protected int noHistory;
    protected static final String NO_HISTORY = "noHistory";

    protected GCommonDefaultView mDefaultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view lookups below depend on this layout being set first.
        setContentView(getLayoutResId());
        mContext = this;
        mTitleBar = (GCommonTitleBar) findViewById(getTitleBarId());
        mTitleBar.setListener(this);
        mWebView = (GWebView) findViewById(getWebViewId());
        mWebView.setOnPrgChgListener(this);
        mWebView.setUpdateErrorWebViewListener(this);
        mProgressbar = (ProgressBar) findViewById(getProgressBarId());
        mProgressbar.setProgress(0);
        //初始化DefaultView
        initDefaultView();
        initViews();
        // Must follow initViews, which fills title from the Intent; only when no title was passed
        // do page titles drive the title bar.
        if (TextUtils.isEmpty(title)) {
            mWebView.setUpdateTitleListener(this);
        }
        EventProxy.getDefault().register(this);
    }

    private void initDefaultView() {
        mDefaultView = (GCommonDefaultView) findViewById(R.id.default_web_view);
        mDefaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int retryType) {

            }

            @Override
            public void onRefresh(int retryType) {
                // Without a network the tap only shows a toast, and the error placeholder stays
                // up.
                if (!PhoneStatusUtils.isNetAvailable(mContext)) {
                    GCommonToast.show(mContext, "无网络连接");
                    return;
                }
                upateErrorWebView(false);
            }
        });
        showLoadingView();
    }

    private void showLoadingView() {
        mDefaultView = (GCommonDefaultView) findViewById(R.id.default_web_view);
        mDefaultView.setVisibility(View.VISIBLE);
        mDefaultView.setMode(GCommonDefaultView.Mode.LOADING);
        mWebView.setVisibility(View.GONE);
    }

    private void changeDefaultViewMode() {
        mDefaultView.setMode(GCommonDefaultView.Mode.NETWORK);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        mWebView.refresh();
        callHiddenWebViewMethod("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        callHiddenWebViewMethod("onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventProxy.getDefault().unregister(this);
    }




    /**
     * Looks up a public no-argument WebView method by name and invokes it on mWebView; a missing
     * method or a failing call is ignored, so pause and resume carry on regardless.
     */
    private void callHiddenWebViewMethod(String name) {
        if (mWebView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(mWebView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }



    protected void initViews() {
        Intent intent = getIntent();
        final String url = intent.getStringExtra(LOAD_URL);
        if (!TextUtils.isEmpty(url)) { // 加载传入的url
            mWebView.loadUrl(url, this);
        }
        title = intent.getStringExtra(TITLE);
        TextView textView = mTitleBar.getCenterTextView();
        if (!TextUtils.isEmpty(title) && null != textView) {
            textView.setText(title);
        }
        // Defaults to NEED_HISTORY (0) when the extra is absent.
        noHistory = intent.getIntExtra(NO_HISTORY, NEED_HISTORY);
    }

    protected int getLayoutResId() {
        return R.layout.activity_common_web_view;
    }

    public int getTitleBarId() {
        return R.id.g_common_title_bar;
    }

    protected int getProgressBarId() {
        return R.id.progressbar_horizontal;
    }

    protected int getWebViewId() {
        return R.id.g_common_web_view;
    }

    @Override
    public void onBackPressed() {
        // Logs before either branch, so every back press is recorded, including the one that
        // closes the screen.
        doStatistics();
        // Example: with noHistory 1, back closes at once even when canGoBack is true; with 0 it
        // goes back one page while history exists.
        if (1 != noHistory && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void doStatistics() {
        String url = mWebView.getUrl();
        ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        // Captures the URL shown at that moment, before goBack can change it.
        map.put("page_name", url);
        dataList.add(map);
        StatisticsUtil.onEvent(mContext, "B000A047", dataList);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgressbar.setProgress(newProgress);
        // Only at 100 does the web view become visible; lower values just advance the bar.
        if (newProgress == 100) {
            mProgressbar.setVisibility(View.GONE);
            mDefaultView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClicked(View v, int where, String text) {
        // It acts as the back key, including the statistics and history rules.
        if (GCommonTitleBar.ACTION_LEFT_BUTTON == where) {
            onBackPressed();
        }
    }

    @Override
    public void updateTitle(String title) {
        TextView textView = mTitleBar.getCenterTextView();
        if (null != textView) {
            textView.setText(title);
        }
    }

    @Override
    public void upateErrorWebView(boolean isShow) {
        // With true, the web view is swapped for the placeholder in network mode under a
        // no-network title; with false, the placeholder is hidden and the last URL is loaded, then
        // reloaded.
        if (isShow) {
            mDefaultView.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            updateTitle(getString(R.string.common_title_no_network));
            changeDefaultViewMode();
        } else {
            mDefaultView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(mWebView.getLastUrl());
            mWebView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNetworkChange(NetworkBroadcastEvent networkBroadcastEvent) {
        // A visible placeholder covers both loading and error modes, so a reconnect also triggers
        // a reload while the first load still shows the loading view.
        if (networkBroadcastEvent.isConnected() && GCommonDefaultView.VISIBLE == mDefaultView.getVisibility()) {
            upateErrorWebView(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the web view, passing the web view itself along.
        mWebView.onActivityResult(mWebView, requestCode, resultCode, data);
    }

    /**
     * The context must be an Activity because it is cast to launch for a result with request code
     * 0; any other Context throws ClassCastException.
     */
    public static void start(Context context, String url, String title, int noHistory) {
        Intent intent = new Intent(context, GWebViewActivity.class);
        intent.putExtra(LOAD_URL, url);
        intent.putExtra(TITLE, title);
        intent.putExtra(NO_HISTORY, noHistory);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    public static void start(Context context, String url, String title) {
        // A true result from parseUrl means the URL was handled there, so this screen opens only
        // on false, always with history enabled.
        if (!H5SchemeUtils.parseUrl(null, url, context, null)) {
            GWebViewActivity.start(context, url, title, GWebViewActivity.NEED_HISTORY);
        }
    }

    public static void start(Context context, String url) {
        // Same as the titled variant but with an empty title, which leaves the title bar to be
        // filled from the page.
        if (!H5SchemeUtils.parseUrl(null, url, context, null)) {
            GWebViewActivity.start(context, url, "", GWebViewActivity.NEED_HISTORY);
        }
    }
}
