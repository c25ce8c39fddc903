/*
 * Logs a wallet user in, then chains network requests that end by choosing a payment card and
 * returning it, with the order, to the calling activity. Tapping the login button sends request 12
 * with a SHA-1 hashed password. The handler then moves through optional authorization (13), user
 * query (211), order creation (1078) and asset list (1028), starting each next request from the
 * previous one's success branch. Every thread posts back to the one shared handler, and the steps
 * pass their data through tradeEntity, loginPassword and SdkConfig.loginToken. A return from
 * registration injects a fake step-12 success, so the same chain runs again from that point.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtazo.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GaltazoLoginActivity extends GaltazoCustomActivity implements
        View.OnClickListener {

    private EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;
    /**
     * Order received through the "order_entity" extra; each step fills in wallet, user and order
     * fields, and it is sent back in every result intent.
     */
    private TradeEntity tradeEntity;
    private String loginName;
    /**
     * Uppercase hex SHA-1 of the trimmed password, reused as "enterpwd" in the authorization
     * request; after registration it is taken as given from the "enterpwd" extra.
     */
    private String loginPassword;
    /**
     * The one loading dialog of a running chain; dismissProgressDialog nulls it, so calling that
     * method twice is harmless.
     */
    private ProgressDialog progressDialog7;
    /**
     * onResume finishes with RESULT_OK only while this is true.
     */
    private boolean finishOnResume = false;
    /**
     * onPause sets this to 1, so the next onResume raises it to 2; the very first onResume only
     * raises it from 0 to 1.
     */
    private int resumeCount = 0;
    /**
     * Created during field initialisation on the main thread, so every request callback below runs
     * on the UI thread and may touch views and tradeEntity directly. msg.what holds the request
     * code the thread was started with, and arg1 selects the outcome branch.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {

            if (msg.what == 12) {
                switch (msg.arg1) {
                    case 0: {
                        if (msg.obj != null) {
                            String resultString = String.valueOf(msg.obj);
                            try {
                                JSONObject json = new JSONObject(resultString);
                                // The login reply supplies the wallet identifiers and the session
                                // token, which every later request reads back from tradeEntity and
                                // SdkConfig.
                                tradeEntity.setMediumno(json
                                        .optString("mediumno"));
                                tradeEntity.setUserno(json
                                        .optString("userno"));
                                SdkConfig.loginToken = json.optString("token");
                                // Only is_auth "0" forces an authorization round first; any other
                                // value, null included, goes straight to the user query.
                                if ("0".equals(tradeEntity.getIs_auth())) {// 未认证

                                    //授权
                                    Map<String, String> params = SdkUtils
                                            .createParams(GaltazoLoginActivity.this);
                                    // The current time in milliseconds serves as the request
                                    // serial number.
                                    params.put("ordersn", System
                                            .currentTimeMillis()
                                            + "");
                                    params.put("merchno", tradeEntity
                                            .getMerchno());
                                    params.put("dsuserno", tradeEntity
                                            .getDsuserno());
                                    params.put("enterpwd", loginPassword);
                                    params.put("token", SdkConfig.loginToken);
                                    // The authorization call sends the order's authnourl under the
                                    // key "dsyburl".
                                    params.put("dsyburl", tradeEntity
                                            .getAuthnourl());
                                    RequestThread authRequestThread = new RequestThread(
                                            13, params,
                                            handler);
                                    authRequestThread.start();
                                } else {
                                    // A wallet that needs no authorization carries an empty authno
                                    // rather than a value from an earlier order.
                                    tradeEntity.setAuthno("");
                                    // 发送查询请求信息
                                    Map<String, String> statusParams = SdkUtils
                                            .createParams(GaltazoLoginActivity.this);
                                    statusParams.put("merchno",
                                            tradeEntity.getMerchno());
                                    statusParams.put("userno",
                                            tradeEntity.getUserno());
                                    statusParams.put("mediumno",
                                            tradeEntity.getMediumno());
                                    RequestThread statusThread = new RequestThread(
                                            211,
                                            statusParams, handler);
                                    statusThread.start();
                                }
                            } catch (JSONException e) {
                                dismissProgressDialog();
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case 1: {
                        // 失败
                        dismissProgressDialog();
                        // When no server message can be extracted, the fallback text tells the
                        // user that the account or password is wrong.
                        String errorMsg = SdkUtils.parseResponse(msg.obj);
                        if (SdkUtils.isBlank(errorMsg)) {
                            SdkUtils.showToast(GaltazoLoginActivity.this,
                                    "账号或密码错误");
                        } else {
                            SdkUtils.showToast(GaltazoLoginActivity.this,
                                    errorMsg);
                        }
                        break;
                    }
                }
            }
            // 授权的响应结果
            else if (msg.what == 13) {
                switch (msg.arg1) {
                    case 0: {
                        if (msg.obj != null) {
                            String resultString = String.valueOf(msg.obj);
                            try {
                                JSONObject json = new JSONObject(resultString);
                                tradeEntity.setMediumno(json
                                        .optString("mediumno"));
                                tradeEntity.setUserno(json
                                        .optString("userno"));
                                // Unlike the optString reads, getString throws when "authno" is
                                // missing, which ends the chain in the catch below.
                                tradeEntity.setAuthno(json.getString("authno"));
                                String token = json.optString("token");
                                // Keeps the login token when the authorization reply carries none.
                                if (!TextUtils.isEmpty(token)) {
                                    SdkConfig.loginToken = token;
                                }
                                // 更新TradeEntity的resultString
                                tradeEntity.setResultString(resultString);

                                // 发起查询
                                Map<String, String> statusParams = SdkUtils
                                        .createParams(GaltazoLoginActivity.this);
                                statusParams.put("merchno", tradeEntity
                                        .getMerchno());
                                statusParams.put("userno", tradeEntity
                                        .getUserno());
                                statusParams.put("mediumno",
                                        tradeEntity.getMediumno());
                                RequestThread statusThread = new RequestThread(
                                        211,
                                        statusParams, handler);
                                statusThread.start();
                            } catch (JSONException e) {
                                dismissProgressDialog();
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case 1: {
                        dismissProgressDialog();
                        String errorMsg = SdkUtils
                                .parseResponse(msg.obj);
                        if (SdkUtils.isBlank(errorMsg)) {
                            SdkUtils.showToast(GaltazoLoginActivity.this, "");
                        } else {
                            SdkUtils.showToast(GaltazoLoginActivity.this,
                                    errorMsg);
                        }
                        break;
                    }
                }
            } // 查询用户信息响应
            else if (msg.what == 211) {
                switch (msg.arg1) {
                    case 0: {
                        // 获取用户信息
                        // 成功
                        if (msg.obj != null) {
                            String resultString = String.valueOf(msg.obj);
                            try {
                                JSONObject json = new JSONObject(resultString);
                                String mobile = json
                                        .optString("mobile");
                                String idCard = json.optString("idcard");
                                String userName = json
                                        .optString("username");
                                // Name and phone are stored here so that handleCardList can copy
                                // them onto whichever card it returns.
                                tradeEntity.getUserEntity().setPhoneNumber(
                                        mobile);
                                tradeEntity.getUserEntity().setIdCard(idCard);
                                tradeEntity.getUserEntity().setUserName(
                                        userName);
                                // 请求支付
                                HashMap<String, String> params = SdkUtils
                                        .createParams(getApplicationContext());
                                params.put("merchant_number",
                                        tradeEntity.getMerchno());
                                params.put("order_number", tradeEntity
                                        .getDsorderid());
                                params.put("amount", tradeEntity
                                        .getAmount());
                                params.put("currency", tradeEntity
                                        .getCurrency());
                                params.put("order_state",
                                        "01");
                                params.put("order_title", tradeEntity
                                        .getProduct());
                                params.put(
                                        "sync_notification_addr",
                                        tradeEntity.getDstburl());
                                params.put("async_notification_addr",
                                        tradeEntity.getDsyburl());
                                ApiRequestThread authRequestThread = new ApiRequestThread(
                                        1078,
                                        params, handler);
                                authRequestThread.start();
                            } catch (JSONException e) {
                                dismissProgressDialog();
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    case 1: {
                        dismissProgressDialog();
                        String errorMsg = SdkUtils
                                .parseResponse(msg.obj);
                        if (SdkUtils.isBlank(errorMsg)) {
                            SdkUtils.showToast(
                                    GaltazoLoginActivity.this,
                                    getString(R.string.galtazo_sdk_request_fail));
                        } else {
                            SdkUtils.showToast(GaltazoLoginActivity.this,
                                    errorMsg);
                        }
                    }
                    break;
                }
            } // 支付请求
            else if (msg.what == 1078) {
                switch (msg.arg1) {
                    case 0: {
                        try {
                            JSONObject orderId = new JSONObject((String) msg.obj);
                            // A reply without "order_id" throws here and is reported through the
                            // catch.
                            String order_id = orderId
                                    .getString("order_id");
                            tradeEntity.setOrder_id(order_id);
                            // 请求获取卡列表
                            Map<String, String> params = SdkUtils
                                    .createParams(GaltazoLoginActivity.this);
                            // Fixed scene and order-type codes for the asset list query, tied to
                            // the new order id and to the wallet number (mediumno).
                            params.put("scene", "09");
                            params.put("wallet_id", tradeEntity
                                    .getMediumno());
                            params.put("order_type_code", "04");
                            params.put("order_id", tradeEntity
                                    .getOrder_id());
                            ApiRequestThread requestThread = new ApiRequestThread(
                                    1028, params,
                                    handler);
                            requestThread.start();
                        } catch (JSONException e) {
                            dismissProgressDialog();
                            // The message comes from the authorization reply saved earlier, so
                            // after a wallet that skipped authorization it may be blank and fall
                            // back to the generic text.
                            String errorMsg = SdkUtils
                                    .parseResponse(tradeEntity.getResultString());
                            if (SdkUtils.isBlank(errorMsg)) {
                                SdkUtils.showToast(getApplicationContext(),
                                        "未知错误");
                            } else {
                                SdkUtils.showToast(getApplicationContext(),
                                        errorMsg);
                            }
                            e.printStackTrace();
                        }

                    }
                    break;
                    case 1: {
                        dismissProgressDialog();
                        String errorMsg = SdkUtils
                                .parseResponse(tradeEntity.getResultString());
                        if (SdkUtils.isBlank(errorMsg)) {
                            SdkUtils.showToast(getApplicationContext(),
                                    getString(R.string.galtazo_sdk_pay_fail));
                        } else {
                            SdkUtils.showToast(getApplicationContext(),
                                    errorMsg);
                        }
                    }
                    break;
                    // An expired order returns result 1111 with isAgainLogin true, so the caller
                    // can tell it apart from the user cancelling in goBack, which also uses 1111
                    // but sends no data.
                    case 3:
                        dismissProgressDialog();
                        Toast.makeText(GaltazoLoginActivity.this, "交易已过期,请重新登录", Toast.LENGTH_LONG).show();
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("isAgainLogin", true);
                        GaltazoLoginActivity.this.setResult(1111,
                                resultIntent);
                        finish();
                        break;
                }
            }
            // 获取用户卡列表
            else if (msg.what == 1028) {
                switch (msg.arg1) {
                    case 0:
                        // The instanceof test already rejects null; a non-string obj is skipped
                        // without dismissing the dialog.
                        if (msg.obj != null && msg.obj instanceof String) {
                            String resultstring = (String) msg.obj;
                            try {
                                JSONObject json = new JSONObject(resultstring);
                                // A missing "asset_list" gives an empty string, which Gson turns
                                // into null, so handleCardList ends in its no-card result.
                                String cardListString = json
                                        .optString("asset_list");
                                handleCardList(cardListString);

                            } catch (JSONException e) {
                                dismissProgressDialog();
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 1:
                        dismissProgressDialog();
                        String errorMsg = SdkUtils
                                .parseResponse(msg.obj);
                        if (SdkUtils.isBlank(errorMsg)) {
                            SdkUtils.showToast(
                                    GaltazoLoginActivity.this,
                                    getString(R.string.galtazo_sdk_request_fail));
                        } else {
                            SdkUtils.showToast(GaltazoLoginActivity.this,
                                    errorMsg);
                        }
                        break;
                    // Same expired-session exit as for the order creation reply.
                    case 3:
                        dismissProgressDialog();
                        Toast.makeText(GaltazoLoginActivity.this, "交易已过期,请重新登录", Toast.LENGTH_LONG).show();
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("isAgainLogin", true);
                        GaltazoLoginActivity.this.setResult(1111,
                                resultIntent);
                        finish();
                        break;
                }

            }

        }

    };

    /**
     * The "order_entity" extra must be present, because the click handler and every step after it
     * dereference tradeEntity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galtazo_sdk_activity_login);
        initTitleBar(getString(R.string.galtazo_sdk_str_custom_name));
        tradeEntity = (TradeEntity) getIntent().getSerializableExtra(
                "order_entity");
        accountInput = (EditText) findViewById(R.id.input_login_name);
        passwordInput = (EditText) findViewById(R.id.input_login_pwd);
        loginButton = (Button) findViewById(R.id.login_next);

        findViewById(R.id.login_register).setOnClickListener(this);
        loginButton.setOnClickListener(this);

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Restores the input cursors on any click, whichever button was pressed.
        passwordInput.setCursorVisible(true);
        accountInput.setCursorVisible(true);

        if (v.getId() == R.id.login_next) {
            // The check uses trimmed text, so input made only of spaces counts as empty.
            if (TextUtils.isEmpty(getTrimmedText(accountInput))
                    || TextUtils.isEmpty(getTrimmedText(passwordInput))) {
                SdkUtils.showToast(this, "账号或密码为空");
            } else {
                // The dialog is shown before the thread starts, so every failure branch of the
                // chain has a dialog to dismiss.
                progressDialog7 = showProgressDialog(this, "正在加载...");
                // The login request builds a sorted TreeMap by hand and does not start from
                // SdkUtils.createParams like the later requests.
                TreeMap<String, String> parameters = new TreeMap<>();
                String password = passwordInput.getText().toString().trim();
                loginPassword = Sha1Digest.hashToUpperHex(password);
                loginName = accountInput.getText().toString().trim();
                parameters.put("entername", loginName);
                parameters.put("enterpwd",
                        loginPassword);
                parameters.put("ordersn", System.currentTimeMillis()
                        + "");
                parameters
                        .put("merchno", tradeEntity.getMerchno());
                RequestThread requestThread = new RequestThread(
                        12, parameters, handler);
                requestThread.start();
            }
        } else if (v.getId() == R.id.login_register) {
            Intent intent = new Intent(this, GaltazoRegisterActivity.class);
            intent.putExtra("order_entity", tradeEntity);
            // Registration result comes back through onActivityResult under request code 1003.
            startActivityForResult(intent,
                    1003);
        }

    }

    /**
     * Request code 1005 is ignored; any other code that returns RESULT_OK, 1003 from registration
     * included, is treated as a new wallet and resumes the chain. The returned intent is then
     * assumed to carry the order entity and "enterpwd".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1005:
                break;
            default:
                if (resultCode == RESULT_OK) {
                    // 新注册的钱包：与登录成功后相同的步骤（授权、用户信息、钱包订单、卡列表）
                    tradeEntity = (TradeEntity) data
                            .getSerializableExtra("order_entity");
                    loginPassword = data.getStringExtra("enterpwd");
                    progressDialog7 = showProgressDialog(this, "正在加载...");
                    Map<String, String> session = new HashMap<>();
                    session.put("userno", tradeEntity.getUserno());
                    session.put("mediumno", tradeEntity.getMediumno());
                    session.put("token", SdkConfig.loginToken);
                    // Posts a message shaped like a successful login reply, with userno, mediumno
                    // and the current token, so the step-12 branch repeats authorization or user
                    // query exactly as after a real login. It reassigns the token from this same
                    // JSON.
                    handler.obtainMessage(12, 0, 0, new JSONObject(session).toString()).sendToTarget();
                }
                break;
        }
    }

    /**
     * Back shows the cancel-payment dialog; the method does not call super and returns false for
     * every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 弹出确认对话框
            goBack();
        }
        return false;
    }

    /**
     * Dismisses only a dialog that is still showing; a null or already hidden dialog is left
     * alone.
     */
    private void dismissProgressDialog() {
        if (progressDialog7 != null && progressDialog7.isShowing()) {
            progressDialog7.dismiss();
            progressDialog7 = null;
        }
    }

    /**
     * Confirming sets result 1111 with no intent and closes the activity; cancelling only closes
     * the dialog, so the login screen stays.
     */
    @Override
    protected final void goBack() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出").setMessage("是否放弃付款")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                setResult(1111);
                finish();
            }
        });
        builder.show();
    }

    /**
     * 解析资产列表，选出用于支付的卡并返回结果
     */
    private void handleCardList(String cardListString) {
        // Chooses a card in three passes over the same list, and whichever pass matches first
        // returns RESULT_OK with that card, the order and hasCard true.
        List<CardInfo> cardList = new Gson().fromJson(cardListString,
                new TypeToken<List<CardInfo>>() {
                }.getType());
        if (cardList != null && !cardList.isEmpty()) {
            // 筛选出可用且默认的卡
            for (CardInfo cardInfo : cardList) {
                // First pass: only the first card with asset_type_code "000001" is checked; cards
                // with other codes are skipped by continue, and the break after the balance test
                // stops the loop.
                String cardBalance = cardInfo.getAccount_balance();
                String assetCode = cardInfo.getAsset_type_code();
                String amount = tradeEntity.getAmount();
                if (!"000001".equals(assetCode)) {
                    continue;
                }
                // The order amount is validated only when such a card exists; an invalid amount or
                // balance shows a toast and returns without setting a result, leaving the activity
                // open.
                if (!SdkUtils.isValidAmount(amount)) {
                    dismissProgressDialog();
                    // 支付金额错误
                    SdkUtils.showToast(getApplicationContext(), "请输入正确的金额");
                    return;
                }
                if (!SdkUtils.isValidAmount(cardBalance)) {
                    dismissProgressDialog();
                    // 账户余额错误
                    SdkUtils.showToast(getApplicationContext(), "账户余额错误");
                    return;
                }

                float balance = Float.parseFloat(cardBalance);
                float fAmount = Float.parseFloat(amount);
                // Example: balance "50.00" and amount "30.00" give 50 >= 30, so that card is
                // returned; balance "20.00" falls through to the break and the next pass. A zero
                // balance never qualifies, even when the amount is zero.
                if (balance != 0 && balance >= fAmount) {
                    // 一张可用的默认卡用于支付
                    dismissProgressDialog();
                    Intent respIntent = new Intent();
                    // The returned card carries the user name and phone taken from the user query
                    // step.
                    cardInfo.setUsername(tradeEntity.getUserEntity().getUserName());
                    cardInfo.setKjmobile(tradeEntity.getUserEntity()
                            .getPhoneNumber());
                    respIntent.putExtra("card_entity", cardInfo);
                    respIntent.putExtra("order_entity", tradeEntity);
                    respIntent.putExtra("hasCard", true);
                    setResult(RESULT_OK, respIntent);
                    finish();
                    return;
                }
                // 只检查第一张该类型的卡
                break;
            }
            // 找不到足够金额账户
            for (CardInfo cardInfo : cardList) {
                // Second pass: the first "000002" card whose need_quick_sign is "02" is returned.
                String needQuickSign = cardInfo.getNeed_quick_sign();
                String assetCode = cardInfo.getAsset_type_code();
                if ("02".equals(needQuickSign)
                        && "000002".equals(assetCode)) {
                    dismissProgressDialog();
                    Intent respIntent = new Intent();
                    cardInfo.setUsername(tradeEntity.getUserEntity()
                            .getUserName());
                    cardInfo.setKjmobile(tradeEntity.getUserEntity()
                            .getPhoneNumber());
                    respIntent.putExtra("card_entity", cardInfo);
                    respIntent.putExtra("order_entity", tradeEntity);
                    respIntent.putExtra("hasCard", true);
                    setResult(RESULT_OK, respIntent);
                    finish();
                    return;
                }
            }
            // 找不到需要快捷注册的
            for (CardInfo cardInfo : cardList) {
                // Third pass: any "000002" card, taken in list order, is returned.
                String assetCode = cardInfo.getAsset_type_code();
                if ("000002".equals(assetCode)) {
                    dismissProgressDialog();
                    Intent respIntent = new Intent();
                    cardInfo.setUsername(tradeEntity.getUserEntity()
                            .getUserName());
                    cardInfo.setKjmobile(tradeEntity.getUserEntity()
                            .getPhoneNumber());
                    respIntent.putExtra("card_entity", cardInfo);
                    respIntent.putExtra("order_entity", tradeEntity);
                    respIntent.putExtra("hasCard", true);
                    setResult(RESULT_OK, respIntent);
                    finish();
                    return;
                }
            }
        }
        // 没有可用的卡
        {
            // No card matched, or the list was null or empty: RESULT_OK with only the order and no
            // "hasCard" extra, so the caller can tell this case apart.
            dismissProgressDialog();
            Intent respIntent = new Intent();
            respIntent.putExtra("order_entity", tradeEntity);
            setResult(RESULT_OK, respIntent);
            finish();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting to 1 here makes every resume that follows a pause reach 2, not only the first
        // one.
        this.resumeCount = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumeCount++;
        // Example: the first resume takes the count from 0 to 1 and skips this check; a pause sets
        // 1, and the next resume gives 2 and checks finishOnResume.
        if (this.resumeCount == 2) {
            // 页面finish.
            if (finishOnResume) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
