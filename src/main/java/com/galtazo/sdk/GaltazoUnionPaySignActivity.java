/*
 * Opens a bank signing page for a quick-pay card and reports back when the user says they are
 * done. The bank's HTML form arrives in the intent extra "form_data" and is loaded into a WebView.
 * Pressing the done button ends the activity with RESULT_OK.
 */
package com.galtazo.sdk;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtazo.R;

/**
 * 快捷支付签约：在网页中提交银行的签约表单（intent 的 "form_data"）；
 * 用户完成签约后返回 RESULT_OK，由支付界面重新查询卡的签约状态
 */
public class GaltazoUnionPaySignActivity extends GaltazoCustomActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galtazo_sdk_activity_unionpay_sign);
		initTitleBar("开通快捷支付");
		WebView webView = (WebView) findViewById(R.id.galtazo_sign_webview);
		// The bank form may need scripts to submit itself, so JavaScript is on for this WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		// With a plain WebViewClient set, pages the form navigates to open inside this WebView
		// instead of an outside browser.
		webView.setWebViewClient(new WebViewClient());
		String formData = getIntent().getStringExtra("form_data");
		// With no base URL the form loads as a local document; a missing extra gives an empty
		// page.
		webView.loadDataWithBaseURL(null, formData == null ? "" : formData, "text/html", "UTF-8", null);
		findViewById(R.id.btn_sign_done).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_sign_done) {
			// RESULT_OK only means the user pressed done, not that signing worked, so the caller
			// must check the card's state itself.
			setResult(RESULT_OK);
			finish();
		}
	}
}
