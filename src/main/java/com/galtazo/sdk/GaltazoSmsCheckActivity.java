/*
 * Registration screen for the SMS step. It shows the phone from the order's user, sends a code to
 * that phone (type 1038) and submits the code, the SHA-1 digest of a new login password and the
 * merchant number (type 111). Both results come back through one Handler keyed on msg.what. On
 * success it stores the returned user number and wallet number in the order, sets the global login
 * token, and returns the order and password digest with RESULT_OK. Any failure shows a toast, and
 * the screen stays open.
 */
package com.galtazo.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtazo.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册的短信校验：向注册手机号发送验证码，校验后以手机号和设置的登录密码开通账户；
 * 成功后把更新的订单（钱包用户编号、钱包编号）和登录密码的摘要以 RESULT_OK 交回注册界面
 */
public class GaltazoSmsCheckActivity extends GaltazoCustomActivity implements View.OnClickListener {

	private TradeEntity orderEntity;
	private EditText codeInput;
	private EditText passwordInput;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1038) {
				SdkUtils.showToast(GaltazoSmsCheckActivity.this, msg.arg1 == 0 ? "正在为您发送验证码"
						: getString(R.string.galtazo_sdk_msg_send_sms_fail));
			} else if (msg.what == 111) {
				if (msg.arg1 == 0) {
					try {
						JSONObject json = new JSONObject(String.valueOf(msg.obj));
						orderEntity.setUserno(json.optString("userno"));
						orderEntity.setMediumno(json.optString("mediumno"));
						// Sets the process-wide token that ApiRequestThread later attaches to
						// every payment request.
						SdkConfig.loginToken = json.optString("token");
						Intent intent = new Intent();
						intent.putExtra("order_entity", orderEntity);
						// The digest is recomputed from the current field text, with the same
						// hashing used for the request.
						intent.putExtra("enterpwd", Sha1Digest.hashToUpperHex(getTrimmedText(passwordInput)));
						setResult(RESULT_OK, intent);
						finish();
					} catch (JSONException e) {
						SdkUtils.showToast(GaltazoSmsCheckActivity.this, getString(R.string.galtazo_sdk_msg_check_fail));
					}
				} else {
					// Shows the server's message when there is one, otherwise a generic
					// check-failed text.
					String error = SdkUtils.getErrorMessage(msg.obj);
					SdkUtils.showToast(GaltazoSmsCheckActivity.this,
							SdkUtils.isBlank(error) ? getString(R.string.galtazo_sdk_msg_check_fail) : error);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galtazo_sdk_activity_sms_check);
		initTitleBar(getString(R.string.galtazo_sdk_str_register));
		orderEntity = (TradeEntity) getIntent().getSerializableExtra("order_entity");
		((TextView) findViewById(R.id.tv_sms_phone)).setText(orderEntity.getUserEntity().getPhoneNumber());
		codeInput = (EditText) findViewById(R.id.et_sms_code);
		passwordInput = (EditText) findViewById(R.id.et_sms_password);
		// The layout is shared with the add-card screen, where this field stays hidden, so
		// registration turns it on.
		passwordInput.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_send_sms).setOnClickListener(this);
		findViewById(R.id.btn_sms_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every click because both buttons use the same phone number.
		String mobile = orderEntity.getUserEntity().getPhoneNumber();
		if (v.getId() == R.id.btn_send_sms) {
			Map<String, String> params = SdkUtils.getBaseParams(this);
			params.put("scene", "01");
			params.put("mobile", mobile);
			params.put("reference_number", mobile);
			params.put("message", "");
			new ApiRequestThread(1038, params, handler).start();
		} else if (v.getId() == R.id.btn_sms_submit) {
			String code = getTrimmedText(codeInput);
			String password = getTrimmedText(passwordInput);
			// The code must not be blank, and the trimmed password needs at least 6 characters;
			// "12345" is rejected and "123456" passes.
			if (SdkUtils.isBlank(code) || password.length() < 6) {
				SdkUtils.showToast(this, "请输入验证码和至少6位的登录密码");
				return;
			}
			Map<String, String> params = SdkUtils.getBaseParams(this);
			params.put("mobile", mobile);
			params.put("smscode", code);
			// Only the uppercase hex SHA-1 digest is sent, never the typed password.
			params.put("enterpwd", Sha1Digest.hashToUpperHex(password));
			params.put("merchno", orderEntity.getMerchno());
			// Uses RequestThread rather than ApiRequestThread, so its result arrives with what =
			// 111 instead of an API type code.
			new RequestThread(111, params, handler).start();
		}
	}
}
