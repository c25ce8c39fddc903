/*
 * Extends WebView to load pages with login headers and freshly written cookies, or to fall back to
 * a local error page or an error listener when the network is down. setWebView runs from every
 * constructor and installs the settings plus three inner clients. GWebViewClient screens every
 * navigation in a fixed order: the offline check, external schemes, H5SchemeUtils, the error page
 * retry tag, then BridgeRegistry route handlers. Route handlers only run when the current page
 * matches the scheme and host of sLastLoadedUrl. GWebChromeClient records page titles per URL, and
 * goBack reads them to restore the title shown.
 */
package org.cyroza.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.cyroza.meixin.utils.H5SchemeUtils;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.config.GConfig;
import com.cyroza.common.http.GCookie;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;

import app.router.BridgeRegistry;
import app.router.RouteAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GWebView extends WebView {
	/**
	 * Loaded through super.loadUrl, so it gets no headers or cookies and leaves sLastLoadedUrl
	 * unchanged.
	 */
	public static final String ERROR_PAGE_URL = "file:///android_asset/net_error.html";
	/**
	 * 错误页面的参数，用于判断是否是错误页面点击后的链接
	 */
	private static final String LocalErrorPageTag = "prirora_localhost_error_page";
	/**
	 * Reported both on finish and on error, so progress listeners always see the load complete.
	 */
	public static final int PROGRESS_MAX = 100;
	private Context mContext;
	protected OnProgressChangedListener onPrgChgListener;
	private UpdateTitleListener updateTitleListener;
	private ScrollChangeListener scrollChangeListener;
	private UpdateErrorWebViewListener updateErrorWebViewListener;
	/**
	 * Filled by onReceivedTitle and read by goBack.
	 */
	private Map<String, String> mUrlTitleMap = new HashMap<String, String>();
	/**
	 * Each URL appears once, in the order its first title arrived. goBack treats the last entry as
	 * the page it returns to.
	 */
	private List<String> mHistoryUrlList = new ArrayList<String>();
	/**
	 * Set before the network check, so the error page retry can reload it. It is also the origin
	 * used by isFromLoadedOrigin.
	 */
	private String sLastLoadedUrl = "";
	/**
	 * Passed to H5SchemeUtils.parseUrl on each intercepted navigation, and iterated by
	 * onActivityResult.
	 */
	private Set<RouteAction> schemeHandlers = new HashSet<RouteAction>();
	/**
	 * Set by loadUrl(String, Object). If still null at the first intercepted navigation, the
	 * view's Context is used instead.
	 */
	private Object activityOrFragment;
	private int webViewCanScroll = 1;


	public GWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebView(context);
	}

	public GWebView(Context context) {
		super(context);
		setWebView(context);
	}

	public GWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWebView(context);
	}

	/**
	 * Runs once per instance from every constructor. It installs the clients first, then the
	 * WebSettings.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void setWebView(Context context) {
		mContext = context;
		// Remote content debugging is switched on only when the app's debuggable flag bit is set.
		setAutoTestingSupport((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		setWebViewClient(new GWebViewClient());
		setWebChromeClient(new GWebChromeClient());
		setDownloadListener(new GWebViewDownLoadListener());
		requestFocus();
		WebSettings webSettings = getSettings();
		//设置支持离线缓存
		webSettings.setAppCacheEnabled(true);
		//设置离线缓存文件大小
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath()+"webviewCache");
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabasePath("");
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// Appends a marker to the platform's default user agent string so pages can detect the
		// app.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " mallsite");

		// setMixedContentMode exists only from API 21 on.
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
	}

	/**
	 * Offline, it calls the error listener with true, or loads the local error page if no listener
	 * is set. Online, it loads the URL with headers.
	 */
	@Override
	public void loadUrl(String url) {
		sLastLoadedUrl = url;
		if(!TelephoneUtil.isNetworkAvailable(mContext)){
			if(updateErrorWebViewListener != null){
				updateErrorWebViewListener.upateErrorWebView(true);
			}else{
				super.loadUrl(ERROR_PAGE_URL);
			}
		}else{
			// Missing stored values become empty strings, so both headers are always sent.
			Map<String, String> extraHeadersMap = new HashMap<String, String>();
			String userId = AppShare.get("USERID",
					"");
			String token = AppShare.get("token",
					"");
			extraHeadersMap.put("userId", userId);
			extraHeadersMap.put("token", token);
			// The value is a prefix, the SDK level and versionName, so SDK 28 with version 1.2.3
			// ends in -28-1.2.3. If the package lookup fails, the header is left out and the load
			// still goes ahead.
			try {
				extraHeadersMap.put(
						"xUserAgent",
						"mallsite-android-"
								+ Build.VERSION.SDK_INT
								+ "-"
								+ mContext.getPackageManager().getPackageInfo(
										mContext.getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// Cookies are written before the request is issued, so the first request carries them.
			synCookies(mContext, url);
			// This resolves to WebView's loadUrl(String, Map) rather than loadUrl(String, Object),
			// because Map is the more specific type. So it neither recurses nor changes
			// activityOrFragment.
			loadUrl(url, extraHeadersMap);
			Log.i("tessa", extraHeadersMap.keySet().toString());

		}
	}

	//加载本地错误页面
	public void loadLocalErrorPage(){
		// Skips the network check and headers, and keeps sLastLoadedUrl for the later retry.
		super.loadUrl(ERROR_PAGE_URL);
	}

	public void refresh(){
		// Calls the page's own onRefresh() JavaScript function instead of reloading the URL.
		super.loadUrl("javascript:onRefresh()");
	}

	/**可在loadurl前调用，用于保持登录状态 */
	public static void synCookies(Context context, String url) {
		// Every existing cookie is cleared first, then five values are written. Below API 21,
		// CookieSyncManager must be created before use and synced afterwards.
		CookieManager cookieManager = CookieManager.getInstance();
		if(Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.createInstance(context);
			cookieManager.removeExpiredCookie();
			cookieManager.removeAllCookie();
		}else{
			cookieManager.removeAllCookies(null);
		}
		cookieManager.setAcceptCookie(true);
		// Each string becomes the name=value part of a cookie line.
		String userInfoKV = new GCookie(context).getCookieInfo("userInfo");
		String userIdKV = new GCookie(context).getCookieInfo("userId");
		String tokenKV = new GCookie(context).getCookieInfo("token");
		String userAgentKV = new GCookie(context).getCookieInfo("xUserAgent");
		String commonParamsKV = new GCookie(context).getCookieInfo("commonParams");
		// All five cookies share one leading-dot domain, Path=/ and the same Max-Age.
		cookieManager.setCookie(".mallsite.example", userInfoKV + ";Max-Age=1296000;Domain=.mallsite.example;Path=/");
		cookieManager.setCookie(".mallsite.example", userIdKV+ ";Max-Age=1296000;Domain=.mallsite.example;Path=/");
		cookieManager.setCookie(".mallsite.example", tokenKV + ";Max-Age=1296000;Domain=.mallsite.example;Path=/");
		cookieManager.setCookie(".mallsite.example", userAgentKV + ";Max-Age=1296000;Domain=.mallsite.example;Path=/");
		cookieManager.setCookie(".mallsite.example", commonParamsKV + ";Max-Age=1296000;Domain=.mallsite.example;Path=/");
		if(Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.getInstance().sync();
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@SuppressLint("NewApi")
	private void setAutoTestingSupport(boolean isEnableSupport) {
		// setWebContentsDebuggingEnabled exists from KITKAT on and applies to every WebView in the
		// process.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setWebContentsDebuggingEnabled(isEnableSupport);
		}
	}

	private class GWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Downloads are not handled in the app. The URL goes to whatever activity handles
			// ACTION_VIEW.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			mContext.startActivity(intent);
		}
	}

	class GWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
				// Forwards raw progress to the listener.
				updateProgress(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Keyed by the view's current URL. A repeated URL is not added to the list again, but
			// its title is overwritten.
			if(title != null){
				if(!mHistoryUrlList.contains(getUrl())){
					mHistoryUrlList.add(getUrl());
				}
				mUrlTitleMap.put(getUrl(), title);
				if(updateTitleListener != null){
					updateTitleListener.updateTitle(title);
				}
			}
		}


	}

	class GWebViewClient extends WebViewClient {

		/**
		 * Returning true means the WebView does not load the URL itself.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				if(!PhoneStatusUtils.isNetAvailable(getContext())){
					if(updateErrorWebViewListener != null){
						updateErrorWebViewListener.upateErrorWebView(true);
					}else{
						loadLocalErrorPage();
					}
					// The user tapped retry on the error page while still offline, so they are
					// told the network is unavailable.
					if(url.contains(LocalErrorPageTag)){
						GCommonToast.show(mContext, "无网络连接");
					}
					return true;
				}

				// These schemes go to external apps. If no app can handle one, the exception is
				// caught and the default handling runs.
				if (url.startsWith("weixin://wap/pay?")
						|| url.startsWith("mailto:")
						|| url.startsWith("tel:")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					mContext.startActivity(intent);
					return true;
				}

				Uri uri = Uri.parse(url);

				if (null == activityOrFragment) {
					activityOrFragment = GWebView.this.getContext();
				}

				// H5SchemeUtils gets the first chance at the URL and consumes it when it returns
				// true.
				if(H5SchemeUtils.parseUrl(view, url, activityOrFragment, schemeHandlers)){
					return true;
				}

				// Online retry from the error page: the listener gets false, or else the last URL
				// is reloaded through the header path.
				if(url.contains(LocalErrorPageTag)){
					if(updateErrorWebViewListener != null){
						updateErrorWebViewListener.upateErrorWebView(false);
					}else{
						loadUrl(sLastLoadedUrl);
					}
					return true;
				}

				String path = uri.getPath();
				RouteAction handler = BridgeRegistry.getInstance().getHandler(path);
				// For example, a page on the same host but a different scheme finds no match, so
				// the handler is skipped and the URL loads normally.
				if (null != handler && isFromLoadedOrigin(view.getUrl())) {
					handler.handle(view, uri, activityOrFragment);
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			updateProgress(view, PROGRESS_MAX);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Without an error listener, nothing more is shown here and the WebView keeps its own
			// error display.
			updateProgress(view, PROGRESS_MAX);
			if(updateErrorWebViewListener != null){
				updateErrorWebViewListener.upateErrorWebView(true);
			}
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Defers to the default handling, which cancels the load. No listener is notified.
			super.onReceivedSslError(view, handler, error);
		}
	}

	/**
	 * Compares only scheme and host, ignoring case, so a differing path or port still matches. A
	 * null on either side gives false.
	 */
	private boolean isFromLoadedOrigin(String pageUrl) {
		if (pageUrl == null || sLastLoadedUrl == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri loaded = Uri.parse(sLastLoadedUrl);
		return page.getScheme() != null && page.getScheme().equalsIgnoreCase(loaded.getScheme())
				&& (page.getHost() == null ? loaded.getHost() == null : page.getHost().equalsIgnoreCase(loaded.getHost()));
	}

	private void updateProgress(WebView view, int newProgress) {
		if (null != onPrgChgListener) {
			onPrgChgListener.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * Forwards the result to every handler in schemeHandlers, in set order.
	 */
	public void onActivityResult(GWebView webView, int requestCode,
			int resultCode, Intent data) {
		Iterator<RouteAction> iter = schemeHandlers.iterator();
		RouteAction handler;
		while (iter.hasNext()) {
			handler = iter.next();
			handler.onActivityResult(webView, requestCode, resultCode, data);
		}

	}

	public void setOnPrgChgListener(OnProgressChangedListener onPrgChgListener) {
		this.onPrgChgListener = onPrgChgListener;
	}

	public void setUpdateTitleListener(UpdateTitleListener updateTitleListener) {
		this.updateTitleListener = updateTitleListener;
	}

	/**
	 * When set, this listener replaces the local error page in every offline and retry path.
	 */
	public void setUpdateErrorWebViewListener(UpdateErrorWebViewListener updateErrorWebViewListener) {
		this.updateErrorWebViewListener = updateErrorWebViewListener;
	}

	public void setScrollChangeListener (ScrollChangeListener scrollChangeListener) {
		this.scrollChangeListener = scrollChangeListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (null != scrollChangeListener) {
			scrollChangeListener.scrollChanged(l, t, oldl, oldt);
		}
	}

	public interface OnProgressChangedListener {
		void onProgressChanged(WebView view, int newProgress);
	}

	public interface UpdateTitleListener {
		void updateTitle(String title);
	}

	public interface UpdateErrorWebViewListener {
		/**
		 * Receives true when offline or when a load fails, and false when retry is tapped while
		 * online.
		 */
		void upateErrorWebView(boolean isNet);
	}

	public interface ScrollChangeListener {
		void scrollChanged(int l, int t, int oldl, int oldt);
	}

	/**
	 * Returns the live map, so callers' changes affect goBack.
	 */
	public Map<String, String> getUrlTitleMap() {
		return mUrlTitleMap;
	}

	public List<String> getHistoryUrlList() {
		return mHistoryUrlList;
	}

	/**
	 * The handler context is stored after the load is issued. It is used by later intercepted
	 * navigations.
	 */
	public void loadUrl(String url, Object activityOrFragment) {
		loadUrl(url);
		this.activityOrFragment = activityOrFragment;
	}

	/**
	 * With history [A, B] while on B, B is removed and A's title is reported. An empty list
	 * reports "".
	 */
	@Override
	public void goBack() {
		super.goBack();
		getHistoryUrlList().remove(getUrl());
		String backPageTitle = "";
		if(getHistoryUrlList() != null && getHistoryUrlList().size() > 0){
			
			String backPageURL = mHistoryUrlList.get(mHistoryUrlList.size() - 1);
			backPageTitle = this.getUrlTitleMap().get(backPageURL);
		}
		if(updateTitleListener != null){
			updateTitleListener.updateTitle(backPageTitle);
		}
	}

	public String getLastUrl(){
		return sLastLoadedUrl;
	}
	
	
	/**
	 * Touch state for onTouchEvent. The event is always passed on to super, so this tracking never
	 * consumes input.
	 */
	private PointF curP = new PointF();
	private boolean canScroll = true;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			canScroll = true;
			curP.x = event.getX();
			curP.y = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Uses the y of the last pointer in the event.
			float y = event.getY(event.getPointerCount()-1);
			if (isTop()) {
				canScroll = false;
			}
			// At the top, canScroll comes back true only if the finger moved up. Down at 500 then
			// move to 480 gives 20 > 0.
			if (isTop() && curP.y - y > 0) {
				canScroll = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			canScroll = false;
			break;
		}

		return super.onTouchEvent(event);
	}

	private boolean isTop() {
		return getScrollY() == 0;
	}

	public int getWebViewScrollState() {
		return webViewCanScroll;
	}

	public void setWebViewScrollState(int canScroll) {
		this.webViewCanScroll = canScroll;
	}

}
