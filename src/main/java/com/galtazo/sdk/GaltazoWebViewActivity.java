/*
 * Shows an HTML agreement text from the intent extra "body" in a WebView under the title "服务协议".
 */
package com.galtazo.sdk;

import android.os.Bundle;
import android.webkit.WebView;

import com.galtazo.R;

/**
 * 显示服务协议：intent 的 "body" 为协议正文（HTML）
 */
public class GaltazoWebViewActivity extends GaltazoCustomActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galtazo_sdk_activity_webview);
		initTitleBar("服务协议");
		String body = getIntent().getStringExtra("body");
		WebView webView = (WebView) findViewById(R.id.galtazo_webview);
		// A null body loads an empty page, so the activity still opens with nothing shown.
		webView.loadDataWithBaseURL(null, body == null ? "" : body, "text/html", "UTF-8", null);
	}
}
