/*
 * Shows the outcome of a payment from the reply string stored on the order, then closes itself
 * after a short countdown. onCreate reads the card and order extras, starts a background thread
 * that posts ticks 3, 2, 1 and 0 to countdownHandler one second apart, and picks the success or
 * failure panel from the reply JSON. Both the tick at 0 and the close button return the card and
 * order with RESULT_OK, which the payment screen handles under request code 2.
 */
package com.galtazo.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.galtazo.R;
import com.galtazo.R;
import com.galtazo.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GaltazoPayResultActivity extends GaltazoCustomActivity implements
		View.OnClickListener {
	private TradeEntity tradeEntity;
	private CardInfo cardInfo;
	private HashMap paramMap;
	/**
	 * The what value shared by the countdown thread and countdownHandler.
	 */
	private int countdownMsgWhat = 1;
	private TextView countdownText;

	private TextView payCountText;
	private TextView orderNumText;
	
	private View successLayout;
	private View failLayout;
	private View loadingLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cardInfo = (CardInfo) getIntent().getSerializableExtra("card_entity");
		tradeEntity = (TradeEntity) getIntent().getSerializableExtra(
				"order_entity");
		paramMap = (HashMap) getIntent().getSerializableExtra("param");
		setContentView(R.layout.galtazo_sdk_activity_payresult);
		initTitleBar(getString(R.string.galtazo_sdk_str_custom_name));
		hideTitleBackButton();
		// The thread starts before the views below are looked up. Its ticks are handled on the
		// main looper only after onCreate returns, by which time countdownText is set.
		new Thread() {
			@Override
			public void run() {
				// Four ticks: 3, 2 and 1 update the label, and 0 finishes the screen about three
				// seconds after the start.
				for (int i = 3; i >= 0; i--) {
					Message msg = new Message();
					msg.what = countdownMsgWhat;
					msg.arg1 = i;
					countdownHandler.sendMessage(msg);
					try {
						Thread.sleep(1000L);
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					}
				}
			}
		}.start();

		countdownText = (TextView) findViewById(R.id.tv_time_text);
		payCountText = (TextView) findViewById(R.id.tv_pay_count);
		successLayout = findViewById(R.id.ll_success_layout);
		failLayout = findViewById(R.id.ll_fail_layout);
		loadingLayout = findViewById(R.id.ll_loading_layout);

		orderNumText = (TextView) findViewById(R.id.tv_order_num);
		// 点击按钮关闭界面
		findViewById(R.id.btn_close).setOnClickListener(this);

		// 根据交易返回的数据判断 显示交易结果 成功和失败
		String resultString = tradeEntity.getResultString();
		try {
			// A null reply leaves the loading panel visible until the countdown closes the screen.
			if (resultString != null) {
				
				JSONObject json = new JSONObject(tradeEntity.getResultString());
				// op_ret_code 000 means success. Otherwise the failure panel is shown, unless
				// returncode is 03, in which case the loading panel stays.
				if ("000".equals(json.optString("op_ret_code"))) {
					successLayout.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
					payCountText.setText(tradeEntity.getAmount());
					String dsorderid = tradeEntity.getDsorderid();
					orderNumText.setText("订单号：" + dsorderid);
				}// 交易失败
				else if (!"03".equals(json.optString("returncode"))) {
					String msg = SdkUtils.getErrorMessage(tradeEntity.getResultString());
					if (SdkUtils.isEmpty(msg)) {
						SdkUtils.showToast(this, "");
					} else {
						SdkUtils.showToast(this, msg);
					}
					failLayout.setVisibility(View.VISIBLE);
					loadingLayout.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 3秒钟之后处理
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == countdownMsgWhat) {
				if (msg.arg1 == 0) {
					Intent intent = new Intent();
					intent.putExtra("card_entity", cardInfo);
					intent.putExtra("order_entity", tradeEntity);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					countdownText.setText(String.format(getString(R.string
							.galtazo_sdk_msg_close_sec), msg.arg1));

				}

			}
		}

	};

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_close) {
			Intent intent = new Intent();
			intent.putExtra("card_entity", cardInfo);
			intent.putExtra("order_entity", tradeEntity);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

}
