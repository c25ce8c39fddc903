/*
 * Hosts an H5 page in a GWebView and keeps three views in step with the page state: a progress
 * bar, the WebView itself, and a default view. The default view shows loading first and switches
 * to a no-network retry mode on failure. onCreate inflates the layout, wires the title bar and
 * WebView callbacks, shows the loading view and loads the URL from setUrl or the intent. GWebView
 * then drives the page through callbacks: updateTitle fills the title bar, onProgressChanged
 * reveals the page at 100 percent, and upateErrorWebView swaps in the error view. The mLoadError
 * flag links the error and progress callbacks so a failed page stays hidden, and subclasses supply
 * the WebViewClient, the right-hand title text and both title-bar actions.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.ParamUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDefaultView;

import java.util.HashMap;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.GWebView;

/**
 * H5页面activity基类，负责WebView的加载、标题栏和默认View的统一处理
 *
 */
public abstract class MyAccountH5BaseActivity extends GBaseActivity
        implements GCommonTitleBar.OnTitleBarListener, GWebView.OnProgressChangedListener,
        GWebView.UpdateErrorWebViewListener, GWebView.UpdateTitleListener {

    /**
     * 默认进度条
     */
    private ProgressBar mProgressBar = null;

    /**
     * 自定义WebView
     */
    private GWebView mGWebView = null;

    /**
     * 自定义默认view，在起始加载时显示，若请求失败则显示重试按钮
     */
    private GCommonDefaultView mDefaultView = null;

    /**
     * 当前页面是否加载失败; a new load clears it.
     */
    private boolean mLoadError = false;

    /**
     * 顶部Title Bar
     */
    protected GCommonTitleBar mCommonTitleBar = null;

    /**
     * Intent extra key read in configWebView for the page URL when setUrl has not supplied one
     * first.
     */
    protected static final String URL_KEY = "url";

    /**
     * H5自定义标题，如果为空则使用H5标题
     */
    private String title;

    /**
     * 设置H5标题
     */
    public void setTitle(String title) {
        // Only the stored value changes; updateTitle shows it instead of the page title, and only
        // when a non-empty page title arrives, so it takes effect from the next title callback.
        this.title = title;
    }

    /**
     * 容器
     */
    private LinearLayout llWebViewParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_layout_rebate);
        // Views can only be looked up after setContentView; initViews also starts the first load
        // through configWebView, so the URL must already be set by then.
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        llWebViewParent = (LinearLayout) findViewById(R.id.ll_h5_parent);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar_horizontal);
        mCommonTitleBar = (GCommonTitleBar) findViewById(R.id.common_title_bar);
        mGWebView = (GWebView) findViewById(R.id.g_common_web_view);
        configTitleBar();
        configWebView();
    }

    /**
     * 设置标题栏
     */
    private void configTitleBar() {
        mCommonTitleBar.setListener(this);
        // The right text starts visible; updateTitle later hides it when the subclass returns no
        // text for the page title.
        mCommonTitleBar.getRightTextView().setVisibility(View.VISIBLE);
        mCommonTitleBar.getRightTextView().setTextColor(getResources().getColor(R.color.text_light_gray));
    }

    /**
     * 设置H5控件
     */
    private void configWebView() {
        // Subclass factory; a null result leaves the WebView's client as it is.
        WebViewClient mWebViewClient = setWebViewClient();
        if (mWebViewClient != null) {
            mGWebView.setWebViewClient(mWebViewClient);
        }
        
        //更新标题
        mGWebView.setUpdateTitleListener(this);

        //更新进度
        mGWebView.setOnPrgChgListener(this);

        //出错处理
        mGWebView.setUpdateErrorWebViewListener(this);

        //设置默认的View
        initDefaultView();

        //给mUrl赋值
        if (TextUtils.isEmpty(mUrl)) {
            // A URL given through setUrl before onCreate takes precedence over the intent extra;
            // if both are empty, load throws NullPointerException and onCreate fails.
            mUrl = getIntent().getStringExtra(URL_KEY);
        }
        //加载地址
        load(mUrl);
    }

    protected abstract WebViewClient setWebViewClient();

    /**
     * Base URL without added parameters; reloadWebView rebuilds the full URL from it each time.
     */
    private String mUrl;

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * H5加载失败时调用该方法
     */
    @Override
    public void upateErrorWebView(boolean flag) {
        // Recorded so that a later onProgressChanged(100) leaves the error view in front instead
        // of showing the failed page.
        mLoadError = flag;
        if (flag) {
            mDefaultView.setVisibility(View.VISIBLE);
            mGWebView.setVisibility(View.GONE);
            // 更新默认View的标题和更改View形态
            updateTitle(getString(R.string.common_title_no_network));
            changeDefalutViewMode();
        } else {
            mDefaultView.setVisibility(View.GONE);
            mGWebView.setVisibility(View.VISIBLE);
            // Passing false is the retry path: it reloads the WebView's last loaded URL rather
            // than mUrl, so a page reached by navigating inside the WebView is the one retried.
            mGWebView.loadUrl(mGWebView.getLastUrl());//重新加载当前H5最后一次加载的URL
            mGWebView.reload();
        }
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 初始化DefaultView
     */
    private void initDefaultView() {
        mDefaultView = (GCommonDefaultView) findViewById(R.id.default_web_view);
        mDefaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {

            @Override
            public void onRetry(int myDefalutViewMode) {
                return;
            }

            @Override
            public void onRefresh(int myDefalutViewMode) {
                // Retry is refused with a toast while the device reports no network; otherwise
                // upateErrorWebView(false) hides the error view and reloads.
                if(!PhoneStatusUtils.isNetAvailable(mContext)) {
                    GCommonToast.show(mContext, "无网络连接");
                } else {
                    upateErrorWebView(false);
                }
            }
        });
        // Loading mode is shown before configWebView calls load, keeping the WebView hidden until
        // progress reaches 100.
        showLoadingView();
    }

    /**
     * 开始加载时显示loading提示View
     */
    private void showLoadingView() {
        mDefaultView.setVisibility(View.VISIBLE);
        mDefaultView.setMode(GCommonDefaultView.Mode.LOADING);
        mGWebView.setVisibility(View.GONE);
    }

    /**
     * 更改默认View显示的模型，默认显示的View有两种模型，一种是加载的模型，还有一种是无网络模型
     */
    private void changeDefalutViewMode() {
        mDefaultView.setMode(GCommonDefaultView.Mode.NETWORK);
    }

    /**
     * 加载一个URL
     */
    public void load(String url) {
        // An empty or null URL is rejected with NullPointerException before any parameters are
        // added.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url can not be null");
        }

        // Common parameters are appended through ParamUtils with an empty extra map.
        String fullUrl = addParams2Url(url, null);
        // Cleared before each load so an earlier failure does not keep the new page hidden when
        // its progress reaches 100.
        mLoadError = false;
        mGWebView.loadUrl(fullUrl, this);
        Log.e("url", url);
    }

    /**
     * 加载一个URL，带参数
     */
    public void load(String url, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url can not be null");
        }

        String fullUrl = addParams2Url(url, params);
        mLoadError = false;
        mGWebView.loadUrl(fullUrl, this);
        Log.e("url", url);
    }

    /**
     * 添加参数到Url后面
     */
    private String addParams2Url(String url, HashMap<String, String> params) {
        HashMap<String, String> strMap;
        // A fresh map is made when the caller passes none, so ParamUtils gets a non-null map in
        // both branches.
        if (params == null) {//当前使用的是不带参数
            strMap = new HashMap<String, String>();
        } else {
            strMap = params;
        }

        String urlWithParams = ParamUtils.addParams(url, strMap, this);
        // The map is emptied after use, including a map passed to load(url, params), so the
        // caller's entries are gone once load returns.
        strMap.clear();
        return urlWithParams;
    }

    /**
     * 重新加载Url
     */
    public void reloadWebView() {
        mLoadError = false;
        // Unlike the retry path in upateErrorWebView, this reloads the base mUrl with freshly
        // added parameters, not the WebView's last URL.
        mGWebView.loadUrl(addParams2Url(mUrl, null), this);
    }

    @Override
    public void updateTitle(String title) {
        // Empty titles are ignored entirely, leaving both the center and right text as they were.
        if (!TextUtils.isEmpty(title)) {
            mCommonTitleBar.getCenterTextView().setText(title);
            // A custom title from setTitle replaces the page title just set; for example, page
            // title Help with custom title My account shows My account.
            if (!TextUtils.isEmpty(this.title)) {//自定义H5标题
                mCommonTitleBar.getCenterTextView().setText(this.title);
            }
            // The subclass is given the page title, not the custom one, when choosing the right
            // text; empty text hides the right view.
            String rightText = setTitleRightText(title);
            if (!TextUtils.isEmpty(rightText)) {
                if (mCommonTitleBar.getRightTextView().getVisibility() != View.VISIBLE) {
                    mCommonTitleBar.getRightTextView().setVisibility(View.VISIBLE);
                }
                mCommonTitleBar.getRightTextView().setText(rightText);//重新设置右边文字
            } else {
                if (mCommonTitleBar.getRightTextView().getVisibility() != View.GONE) {
                    mCommonTitleBar.getRightTextView().setVisibility(View.GONE);
                }
            }
        }
    }

    protected abstract String setTitleRightText(String title);

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mProgressBar.setProgress(newProgress);
        // Only full progress hides the progress bar and the loading view; the error view stays
        // after a failed load. Partial progress leaves them showing.
        if (100 == newProgress) {
            mProgressBar.setVisibility(View.GONE);
            if (!mLoadError) {
                mDefaultView.setVisibility(View.GONE);
                mGWebView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClicked(View v, int which, String label) {
        // Only the left button and the right text are handled; other title bar actions do nothing.
        switch (which) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                goBackClicked(mGWebView);
                break;

            case GCommonTitleBar.ACTION_RIGHT_TEXT:
                onRightClicked(mCommonTitleBar.getRightTextView());
                break;
        }
    }

    /**
     * 点击左上方的按键
     *
     * @param webView
     */
    protected abstract void goBackClicked(WebView webView);

    protected abstract void onRightClicked(TextView textView);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the WebView after the base class has handled them.
        mGWebView.onActivityResult(mGWebView, requestCode,
                resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is sent to goBackClicked and consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackClicked(mGWebView);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public GWebView getGWebView() {
        return mGWebView;
    }

    public GCommonTitleBar getCommonTitleBar() {
        return mCommonTitleBar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its container and emptied before destroy(); the field is
        // then nulled, so getGWebView returns null afterwards.
        llWebViewParent.removeAllViews();
        mGWebView.removeAllViews();
        mGWebView.destroy();
        mGWebView = null;
    }
}
