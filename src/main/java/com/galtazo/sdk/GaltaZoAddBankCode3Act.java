/*
 * Last step of adding a bank card. It reads the order and the partly filled CardInfo from the
 * Intent, sends an SMS code to the card's reserved phone (type 1038), then submits the card
 * details with the typed code to bind the card (type 1048). Both requests run on ApiRequestThread
 * and report back through one Handler, which tells them apart by msg.what. A successful bind
 * returns the updated card and order with RESULT_OK. An expired login token returns result code
 * 1111 with isAgainLogin set.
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
 * 添加银行卡的最后一步：向银行预留手机号发送验证码，校验后绑定该卡；
 * 成功后把带资产编号的卡与订单以 RESULT_OK 交回
 */
public class GaltaZoAddBankCode3Act extends GaltazoCustomActivity implements View.OnClickListener {

	private TradeEntity tradeEntity;
	private CardInfo cardInfo;
	private EditText codeInput;

	/**
	 * Created during instance setup on the UI thread, so messages from the worker threads are
	 * handled there and may touch views.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The SMS result only shows a toast, and no retry or countdown follows.
			if (msg.what == 1038) {
				SdkUtils.showToast(GaltaZoAddBankCode3Act.this, msg.arg1 == 0 ? "正在为您发送验证码"
						: getString(R.string.galtazo_sdk_msg_send_sms_fail));
			} else if (msg.what == 1048) {
				if (msg.arg1 == 0) {
					try {
						JSONObject json = new JSONObject(String.valueOf(msg.obj));
						// Missing fields in the reply become empty strings rather than failing the
						// parse.
						cardInfo.setAsset_id(json.optString("asset_id"));
						cardInfo.setAsset_type_code("000002");
						cardInfo.setNeed_quick_sign(json.optString("need_quick_sign"));
						Intent intent = new Intent();
						intent.putExtra("card_entity", cardInfo);
						intent.putExtra("order_entity", tradeEntity);
						setResult(RESULT_OK, intent);
						finish();
					} catch (JSONException e) {
						SdkUtils.showToast(GaltaZoAddBankCode3Act.this, getString(R.string.galtazo_sdk_request_fail));
					}
				} else if (msg.arg1 == 3) {
					Intent intent = new Intent();
					intent.putExtra("isAgainLogin", true);
					setResult(1111, intent);
					finish();
				} else {
					String error = SdkUtils.getErrorMessage(msg.obj);
					SdkUtils.showToast(GaltaZoAddBankCode3Act.this,
							SdkUtils.isBlank(error) ? getString(R.string.galtazo_sdk_msg_check_fail) : error);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galtazo_sdk_activity_sms_check);
		initTitleBar(getString(R.string.galtazo_sdk_str_add_card));
		// Both extras must be present, because cardInfo is read immediately below and tradeEntity
		// when the form is submitted.
		tradeEntity = (TradeEntity) getIntent().getSerializableExtra("order_entity");
		cardInfo = (CardInfo) getIntent().getSerializableExtra("card_entity");
		((TextView) findViewById(R.id.tv_sms_phone)).setText(cardInfo.getKjmobile());
		codeInput = (EditText) findViewById(R.id.et_sms_code);
		findViewById(R.id.btn_send_sms).setOnClickListener(this);
		findViewById(R.id.btn_sms_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_send_sms) {
			Map<String, String> params = SdkUtils.getBaseParams(this);
			params.put("scene", "07");
			params.put("mobile", cardInfo.getKjmobile());
			// The reserved phone is sent as both mobile and reference_number.
			params.put("reference_number", cardInfo.getKjmobile());
			params.put("message", "");
			new ApiRequestThread(1038, params, handler).start();
		} else if (v.getId() == R.id.btn_sms_submit) {
			String code = getTrimmedText(codeInput);
			// A blank code stops the submit before any request is made.
			if (SdkUtils.isBlank(code)) {
				SdkUtils.showToast(this, "请输入验证码");
				return;
			}
			Map<String, String> params = SdkUtils.getBaseParams(this);
			// The order's mediumno is sent as the wallet id the card is bound to.
			params.put("wallet_id", tradeEntity.getMediumno());
			params.put("account_number", cardInfo.getAccount_number_name());
			params.put("account_type_code", cardInfo.getAccount_type_code());
			params.put("issue_bank_id", cardInfo.getIssue_bank_id());
			params.put("customer_name", cardInfo.getUsername());
			params.put("id_card", cardInfo.getIdCard());
			params.put("mobile", cardInfo.getKjmobile());
			params.put("expired_date", cardInfo.getExpireddate());
			params.put("sms_verification_code", code);
			// Type 1048 maps to "card/bind", and the reply is handled in the 1048 branch of the
			// handler.
			new ApiRequestThread(1048, params, handler).start();
		}
	}
}
