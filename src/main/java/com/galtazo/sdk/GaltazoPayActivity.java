/*
 * Runs the payment confirmation screen for one order paid with one selected asset, either an
 * account balance or a bank card. onCreate reads the card and order from the launching intent and
 * draws them; showCardInfo then shows either the pay panel or the sign panel, depending on
 * need_quick_sign. Clicks build parameter maps and start an ApiRequestThread with a code: 1038
 * sends an SMS code, 1018 pays, 1288 signs, and 1028 refreshes the card list after external
 * signing. The shared handler branches on msg.what using those same codes and on msg.arg1 as the
 * status. cardInfo and tradeEntity feed every request, and cardInfo is replaced when another card
 * is picked.
 */
package com.galtazo.sdk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtazo.R;
import com.galtazo.R;
import com.galtazo.R;
import com.galtazo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen also receives results from three child activities, keyed by request codes 1, 2 and
 * 1001 in onActivityResult.
 */
public class GaltazoPayActivity extends GaltazoCustomActivity implements
		View.OnClickListener {
	private TextView orderNameText;
	private TextView cardNoText;
	private TextView cutMoneyText;
	private View selectCardLayout;
	private Button sendCodeButton;
	private EditText smsCodeEdit;
	private Button payNextButton;
	private Button goSignButton;

	private CardInfo cardInfo;
	private TradeEntity tradeEntity;
	/**
	 * Holds at most one progress dialog: each request assigns a new one, and dismissLoading sets
	 * the field back to null after dismissing it.
	 */
	private ProgressDialog loadingDialog = null;
	/**
	 * Read from the intent extra hasCard, which defaults to false when the extra is absent.
	 */
	private boolean hasCard = false; // 是否已有绑定银行卡

	private LinearLayout payLayout;
	private LinearLayout signLayout;
	private ImageView bankIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galtazo_sdk_activity_pay);
		initTitleBarWithRightIcon(getString(R.string.galtazo_sdk_str_custom_name), this);
		hideTitleBackButton();
		ImageView closeImg = (ImageView) findViewById(R.id.head_RightIcon);
		closeImg.setVisibility(View.VISIBLE);
		closeImg.setImageResource(R.drawable.close);

		orderNameText = (TextView) findViewById(R.id.pay_order_name);
		cardNoText = (TextView) findViewById(R.id.pay_card_no);
		cutMoneyText = (TextView) findViewById(R.id.pay_cut_money);
		selectCardLayout = findViewById(R.id.select_card_layout);
		sendCodeButton = (Button) findViewById(R.id.send_checknum);
		smsCodeEdit = (EditText) findViewById(R.id.erweima_checkphonenum);
		payNextButton = (Button) findViewById(R.id.pay_next);
		goSignButton = (Button) findViewById(R.id.bt_go_sign);
		payLayout = (LinearLayout) findViewById(R.id.ll_pay);
		signLayout = (LinearLayout) findViewById(R.id.ll_sign);
		bankIcon = (ImageView) findViewById(R.id.iv_back_icon);
		// Both extras are needed: showCardInfo, called a few lines below, reads cardInfo and
		// tradeEntity without null checks.
		cardInfo = (CardInfo) getIntent().getSerializableExtra("card_entity");
		tradeEntity = (TradeEntity) getIntent().getSerializableExtra(
				"order_entity");
		hasCard = getIntent().getBooleanExtra("hasCard", false);
		showCardInfo(cardInfo);

		selectCardLayout.setOnClickListener(this);
		payNextButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		goSignButton.setOnClickListener(this);
	}

	/**
	 * Only a dialog that is still showing is dismissed and dropped, so a second call does nothing
	 * until another request shows a new dialog.
	 */
	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/**
	 * Draws the given card: the user name, the order amount, a label and icon chosen by
	 * asset_type_code (000001 shows the balance, 000002 shows the bank and the last four digits),
	 * and the visible panel.
	 */
	private void showCardInfo(CardInfo cardInfo) {
		String account_number_name = cardInfo.getAccount_number_name();
		String issue_bank_name = cardInfo.getIssue_bank_name();
		String username = cardInfo.getUsername();
		String need_quick_sign = cardInfo.getNeed_quick_sign();
		String asset_id = cardInfo.getAsset_id();
		String issue_bank_id = cardInfo.getIssue_bank_id();
		String asset_type_code = cardInfo.getAsset_type_code();
		String account_balance = cardInfo.getAccount_balance();
		// A null or empty name leaves whatever text the layout already shows.
		if ((username != null) && (!"".equals(username))) {
			orderNameText.setText(username);
		}
		cutMoneyText.setText(tradeEntity.getAmount());

		if ("000001".equals(asset_type_code)) {
			bankIcon.setImageResource(R.drawable.diamond);
			cardNoText.setText("余额：(" + account_balance + "元)付款");
		}
		if ("000002".equals(asset_type_code)) {
			// substring(length - 4) keeps the last four characters, so an account number
			// 1234567890 shows as 7890.
			cardNoText.setText(issue_bank_name
					+ "(尾号"
					+ account_number_name.substring(account_number_name
							.length() - 4) + ")付款");
			bankIcon.setImageResource(SdkConfig.getBankIconResId(this, issue_bank_id));
		}
		// Only the value 01 shows the sign panel; any other value, null included, shows the pay
		// panel.
		if ("01".equals(need_quick_sign)) {
			payLayout.setVisibility(View.GONE);
			signLayout.setVisibility(View.VISIBLE);
		} else {
			payLayout.setVisibility(View.VISIBLE);
			signLayout.setVisibility(View.GONE);
		}
	}

	// 放弃支付
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens the abandon dialog instead of calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		return false;
	}

	@Override
	protected final void goBack() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出").setMessage("是否放弃付款")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				setResult(1111);
				finish();

			}
		});
		builder.show();
	}

	@Override
	public void onClick(View v) {
		// 切换银行
		if (v.getId() == R.id.select_card_layout) {

			// Opens the card picker with request code 1; case 1 in onActivityResult swaps in the
			// card it returns.
			Intent intent = new Intent(this, GaltazoYinhangkaListActivity.class);
			intent.putExtra("intentClassName", "PayActivity");
			intent.putExtra("order_entity", tradeEntity);
			startActivityForResult(intent, 1);

		}
		// 发送验证码
		else if (v.getId() == R.id.send_checknum) {
			// The SMS request uses scene 08 and sends the account phone number as both
			// reference_number and mobile. Its reply is handled in the handler branch for what
			// 1038.
			loadingDialog = showProgressDialog(this, "正在加载...");
			Map<String, String> params = SdkUtils.getBaseParams(this);
			String mobile = tradeEntity.getUserEntity().getPhoneNumber();
			String account_type_code = cardInfo.getAsset_type_code();
			params.put("scene", "08");
			params.put("reference_number", mobile);
			params.put("mobile", mobile);
			String message = "";
			// The SMS text is formatted with the order amount by asset type; for any other type
			// the message stays empty.
			if ("000001".equals(account_type_code)) {
				message = String
						.format(getString(R.string.galtazo_sdk_pay_zhye_sms_format),
								tradeEntity.getAmount());
			} else if ("000002".equals(account_type_code)) {
				message = String
						.format(getString(R.string.galtazo_sdk_pay_kjzf_sms_format),
								tradeEntity.getAmount());
			}
			params.put("message", message);
			ApiRequestThread requestThread = new ApiRequestThread(
					1038, params,
					handler);
			requestThread.start();

		}
		// 点击x号关闭支付界面
		else if (v.getId() == R.id.head_RightIcon) {
			goBack();
		}
		// 提交验证码
		else if (v.getId() == R.id.pay_next) {

			// The code is trimmed only for this emptiness check; the value actually sent is read
			// through getTrimmedText.
			if (TextUtils.isEmpty(smsCodeEdit.getText().toString().trim())) {
				SdkUtils.showToast(this, "请输入验证码");
			} else {
				String account_type_code = cardInfo.getAccount_type_code();

				// 暂不支持信用卡交易
				if ("02".equals(account_type_code)) {
					SdkUtils.showToast(this, "暂不支持信用卡交易");
				} else {

					// 主体逻辑部分
					loadingDialog = showProgressDialog(this, "正在加载...");
					// The payment request 1018 is built from a new map rather than from
					// getBaseParams, with password_type 03 and the SMS code as the credential.
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("order_id", tradeEntity.getOrder_id());
					params.put("wallet_id", tradeEntity.getMediumno());
					params.put("asset_type_code",
							cardInfo.getAsset_type_code());
					params.put("asset_id", cardInfo.getAsset_id());
					params.put("amount", tradeEntity.getAmount());
					params.put("currency", tradeEntity.getCurrency());
					params.put("password_type", "03");
					params.put("reference_number", tradeEntity.getUserEntity()
							.getPhoneNumber());
					params.put("sms_verification_code",
							getTrimmedText(smsCodeEdit)); // 短信验证码
					params.put("memo", "");

					ApiRequestThread requestThread = new ApiRequestThread(
							1018,
							params, handler);
					requestThread.start();
				}

			}

		}
		// 签约操作
		else if (v.getId() == R.id.bt_go_sign) {

			String account_type_code = cardInfo.getAccount_type_code();
			if ("02".equals(account_type_code)) {
				SdkUtils.showToast(this, "暂不支持信用卡交易");
			} else {
				String need_quick_sign = cardInfo.getNeed_quick_sign();
				// Signing is skipped silently when need_quick_sign is already 02, the value the
				// handler writes after a successful sign.
				if (!"02".equals(need_quick_sign)) {
					loadingDialog = showProgressDialog(this, "正在加载...");
					// The sign request 1288 either gets the card marked signed directly or
					// receives form_data for an external signing page.
					Map<String, String> params = SdkUtils
							.getBaseParams(this);
					String asset_type_code = cardInfo.getAccount_type_code();
					params.put("wallet_id", tradeEntity.getMediumno());
					params.put("customer_name", tradeEntity.getUserEntity()
							.getUserName());
					params.put("asset_id", cardInfo.getAsset_id());
					params.put("merchant_number", tradeEntity.getMerchno());

					ApiRequestThread requestThread = new ApiRequestThread(
							1288, params,
							handler);
					requestThread.start();
				}
			}
		}

	}

	@Override
	protected void onRestart() {
		
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only a RESULT_OK pick replaces the card; cancelling the picker keeps the current
			// one.
			if (resultCode == RESULT_OK) {
				cardInfo = (CardInfo) data.getSerializableExtra("card_entity");
				showCardInfo(cardInfo);
			}
			break;
		case 2:
			// This case returns from the result screen. Whatever its resultCode, this screen
			// forwards the card and order with RESULT_OK and finishes.
			Intent intent = new Intent();
			intent.putExtra("card_entity", cardInfo);
			intent.putExtra("order_entity", tradeEntity);
			setResult(RESULT_OK, intent);
			finish();

			break;
		case 1001:
			// This case returns from the signing page. The card list is fetched again after a 2000
			// ms delay, and the refreshed need_quick_sign decides whether signing succeeded.
			if (resultCode == RESULT_OK) {

				// A dialog that is still showing is reused, so two dialogs are never stacked.
				if (loadingDialog == null || !loadingDialog.isShowing()) {
					loadingDialog = showProgressDialog(this, "正在加载...");
				}

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						// The request uses scene 09 and order_type_code 04; the handler branch for
						// 1028 parses its reply as an asset list.
						Map<String, String> params = SdkUtils
								.getBaseParams(GaltazoPayActivity.this
										.getApplicationContext());
						params.put("scene", "09");
						params.put("wallet_id", tradeEntity.getMediumno());
						params.put("order_type_code", "04");
						params.put("order_id", tradeEntity.getOrder_id());
						ApiRequestThread requestThread = new ApiRequestThread(
								1028,
								params, handler);
						requestThread.start();

					}
				}, 2000);

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the activity. It receives both the request
	 * replies and the SMS countdown ticks. arg1 is the status: 0 means success, 1 means failure
	 * with the error in obj, 2 (sign only) carries a form, and 3 is an expired session, which
	 * finishes the screen with result 1111 and isAgainLogin.
	 */
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			if (msg.what == 1038) {
				dismissLoading();
				// 成功
				if (msg.arg1 == 0) {
					SdkUtils
							.showToast(
							GaltazoPayActivity.this,
							"正在为您发送验证码");
					// The button stays disabled until the countdown reaches 0. removeMessages(1)
					// drops any countdown still pending, so two countdowns never tick together.
					sendCodeButton.setEnabled(false);
					handler.removeMessages(1);
					Message msg2 = new Message();
					msg2.what = 1;
					// Starts at 59. Each tick shows arg1 and posts arg1 - 1 one second later, so
					// 59 down to 1 are shown and 0 re-enables the button about 59 seconds later.
					msg2.arg1 = 59;
					handler.sendMessage(msg2);
				} else if (msg.arg1 == 3) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					Toast.makeText(GaltazoPayActivity.this, "交易已过期,请重新登录",
							Toast.LENGTH_LONG).show();
					Intent in = new Intent();
					in.putExtra("isAgainLogin", true);
					setResult(1111, in);
					finish();
				} else {
					SdkUtils.showToast(getApplicationContext(), getString(R.string
							.galtazo_sdk_msg_send_sms_fail));
				}
			} else if (msg.what == 1) {
				// 消息为0的时候 重新发送
				if (msg.arg1 == 0) {
					sendCodeButton.setEnabled(true);
					sendCodeButton.setText("点击获取验证码");
				}
				// 剩余时间
				else {
					sendCodeButton.setText(String.format(getString(R.string
							.galtazo_sdk_msg_send_sms_sec), msg.arg1));
					int oldTime = msg.arg1 - 1;
					Message message = new Message();
					message.what = 1;
					message.arg1 = oldTime;
					handler.sendMessageDelayed(message, 1000);
				}

			} else if (msg.what == 1018) {
				dismissLoading();
				switch (msg.arg1) {
				// 成功
				case 0:
					if (msg.obj != null) {
						// The raw reply is stored on tradeEntity, and the result screen decides
						// success or failure from it. A null obj leaves the user on this screen.
						tradeEntity.setResultString(String.valueOf(msg.obj));
						Intent intent = new Intent(GaltazoPayActivity.this,
								GaltazoPayResultActivity.class);
						intent.putExtra("card_entity", cardInfo);
						intent.putExtra("order_entity", tradeEntity);
						startActivityForResult(intent, 2);
					}
					break;
				// 失败
				case 1:
					String msg1 = SdkUtils.getErrorMessage(msg.obj);
					// A null or empty server message falls back to the generic payment failure
					// text.
					if (msg1 != null && !"".equals(msg1)) {
						SdkUtils.showToast(getApplicationContext(), msg1);
					} else {
						SdkUtils.showToast(getApplicationContext(),
										getString(R.string.galtazo_sdk_pay_fail));
					}
					break;
				case 3:
					if (loadingDialog != null) {
						loadingDialog.dismiss();

					}
					Toast.makeText(GaltazoPayActivity.this, "交易已过期,请重新登录",
							Toast.LENGTH_LONG).show();
					Intent in = new Intent();
					in.putExtra("isAgainLogin", true);
					setResult(1111, in);
					finish();
					break;

				}

			} else if (msg.what == 1028) {
				dismissLoading();
				switch (msg.arg1) {
				case 0:// 获取成功 刷新界面
					// Only a String reply is parsed. The selected card is looked up by asset_id
					// and counts as signed only when its fresh need_quick_sign is 02.
					if ((msg.obj != null) && (msg.obj instanceof String)) {
						List<CardInfo> cardInfoLists = parseCardList((String) msg.obj);
						String assetId = cardInfo.getAsset_id();
						if ((cardInfoLists != null) && (assetId != null)) {
							boolean isInList = false;
							for (CardInfo entity : cardInfoLists) {
								if (assetId.equals(entity.getAsset_id())) {
									isInList = true;
									String need_quick_sign = entity
											.getNeed_quick_sign();
									if ("02".equals(need_quick_sign)) {
										cardInfo.setNeed_quick_sign("02");
										// The local card is marked 02, but the screen is redrawn
										// from the fetched entity, so its data drives the label
										// and the panel.
										showCardInfo(entity);
									} else {
										SdkUtils.showToast(GaltazoPayActivity.this.getApplicationContext(), getString(R.string.galtazo_sdk_unionpay_sgin_fail));
									}
									break;
								}
							}
							// A card that is missing from the list, a null list or a null asset_id
							// all show the same sign failure toast.
							if (!isInList) {
								SdkUtils.showToast(GaltazoPayActivity.this.getApplicationContext(), getString(R.string.galtazo_sdk_unionpay_sgin_fail));
							}
						} else {
							SdkUtils.showToast(GaltazoPayActivity.this.getApplicationContext(), getString(R.string.galtazo_sdk_unionpay_sgin_fail));
						}
					}
					break;
				case 3:
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					Toast.makeText(GaltazoPayActivity.this, "交易已过期,请重新登录",
							Toast.LENGTH_LONG).show();
					Intent in = new Intent();
					in.putExtra("isAgainLogin", true);
					setResult(1111, in);
					finish();
					break;

				default:
					break;
				}

			} else if (msg.what == 1288) {
				if (msg.arg1 == 0) {
					// Signing finished on the server side, so the card is marked 02 locally and
					// redrawn, which switches it to the pay panel.
					dismissLoading();
					cardInfo.setNeed_quick_sign("02");
					showCardInfo(cardInfo);
				} else if (msg.arg1 == 2) {
					dismissLoading();
					try {
						// form_data feeds the signing page, whose result returns as request 1001;
						// a reply that is not JSON shows the generic request failure instead.
						JSONObject resObject = new JSONObject((String) msg.obj);
						String formData = resObject.optString("form_data");

						Intent intent = new Intent(GaltazoPayActivity.this, GaltazoUnionPaySignActivity.class);
						intent.putExtra("form_data", formData);
						startActivityForResult(intent, 1001);
					} catch (JSONException e) {
						SdkUtils.showToast(
								GaltazoPayActivity.this
										.getApplicationContext(),
								getString(R.string.galtazo_sdk_request_fail));
						e.printStackTrace();
					}
				} else if (msg.arg1 == 3) {
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}
					Toast.makeText(GaltazoPayActivity.this, "交易已过期,请重新登录",
							Toast.LENGTH_LONG).show();
					Intent in = new Intent();
					in.putExtra("isAgainLogin", true);
					setResult(1111, in);
					finish();
				} else if (msg.arg1 == 1) {
					dismissLoading();
					String msg1 = SdkUtils.getErrorMessage(msg.obj);
					if (SdkUtils.isEmpty(msg1)) {
						SdkUtils.showToast(getApplicationContext(), getString(R.string.galtazo_sdk_request_fail));
					} else {
						SdkUtils.showToast(getApplicationContext(), msg1);
					}
				}
			}
		}
	};

	/**
	 * Reads asset_list as a string and lets Gson map it to CardInfo objects. Returns null when the
	 * reply is not a JSON object; a missing asset_list gives an empty string, which Gson also
	 * turns into null.
	 */
	private List<CardInfo> parseCardList(String result) {
		List<CardInfo> entities = null;
		try {
			JSONObject resultObject = new JSONObject(result);

			String assetList = resultObject.optString("asset_list");
			com.google.gson.Gson gson = new com.google.gson.Gson();
			entities = gson.fromJson(assetList,
					new com.google.gson.reflect.TypeToken<List<CardInfo>>() {
					}.getType());

		} catch (JSONException e) {
			e.printStackTrace();

		}

		return entities;
	}

}
