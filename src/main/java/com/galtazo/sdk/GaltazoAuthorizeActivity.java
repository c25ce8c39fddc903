/*
 * Asks the user to authorize or decline for the order passed in under "order_entity", using the
 * name and password also taken from the intent. Authorizing sends a request tagged 13 through
 * RequestThread and shows a progress dialog. On success the handler copies mediumno, userno and
 * authno into the trade entity, keeps the raw reply and returns the entity with RESULT_OK.
 * Declining clears authno and also returns RESULT_OK, so the caller tells the two outcomes apart
 * by authno.
 */
package com.galtazo.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.galtazo.R;
import com.galtazo.R;
import com.galtazo.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权流程
 */
public class GaltazoAuthorizeActivity extends GaltazoCustomActivity implements OnClickListener {

    /**
     * 交易基本信息
     */
    private TradeEntity tradeEntity;

    /**
     * 用户名称
     */
    private String enterName;

    /**
     * 登入开户时填写的密码
     */
    private String enterPassword;

    /**
     * Shown once the request starts; the handler dismisses it only on failure, because on success
     * the activity finishes instead.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galtazo_sdk_activity_authorize);
        initTitleBar(getString(R.string.galtazo_sdk_str_login));

        tradeEntity = (TradeEntity) getIntent().getSerializableExtra("order_entity");
        enterName = getIntent().getStringExtra("entername");
        enterPassword = getIntent().getStringExtra("enterpwd");

        findViewById(R.id.btn_authorize).setOnClickListener(this);
        findViewById(R.id.btn_not_authorize).setOnClickListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(final Message msg) {

            // 13 matches the request code that onClick hands to RequestThread.
            if (msg.what == 13) {

                switch (msg.arg1) {
                    case 0:

                        // If a success message carries no payload, the switch ends without
                        // finishing, and the screen stays open.
                        if (msg.obj != null) {
                            String reply = String.valueOf(msg.obj);
                            try {
                                JSONObject jsonObject = new JSONObject(reply);

                                tradeEntity.setMediumno(jsonObject.optString("mediumno"));
                                tradeEntity.setUserno(jsonObject.optString("userno"));
                                // Unlike the optString calls above, getString throws when "authno"
                                // is missing, so such a reply lands in the catch with mediumno and
                                // userno already set and the activity still open.
                                tradeEntity.setAuthno(jsonObject.getString("authno"));
                                // The whole reply is kept on the entity so the caller can read
                                // fields this screen does not copy.
                                tradeEntity.setResultString(reply);

                                Intent intent = new Intent();
                                intent.putExtra("order_entity", tradeEntity);
                                setResult(Activity.RESULT_OK, intent);

                                finish();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        break;

                    case 1:

                        String errorMessage = SdkUtils.parseMessage(msg.obj);
                        if (SdkUtils.isEmpty(errorMessage)) {

                            SdkUtils.showToast(GaltazoAuthorizeActivity.this, "");
                        } else {
                            SdkUtils.showToast(GaltazoAuthorizeActivity.this, errorMessage);
                        }

                        if (progressDialog != null)
                            progressDialog.dismiss();

                        break;

                    default:
                        break;
                }

            }

        };
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_authorize) {
            Map<String, String> paramMap =
                    SdkUtils.getRequestParams(GaltazoAuthorizeActivity.this);
            // The order number is the current time in milliseconds, written as a decimal string.
            paramMap.put("ordersn", System.currentTimeMillis() + "");
            paramMap.put("merchno", tradeEntity.getMerchno());
            paramMap.put("dsuserno", tradeEntity.getDsuserno());
            paramMap.put("entername", enterName);
            paramMap.put("enterpwd", enterPassword);
            RequestThread requestThread =
                    new RequestThread(13, paramMap,
                            handler);
            requestThread.start();
            // Showing the dialog after start() is fine, because the handler runs on the main
            // thread and cannot process the reply until this click handler returns.
            progressDialog = showProgressDialog(GaltazoAuthorizeActivity.this, "正在加载...");
        } else if (v.getId() == R.id.btn_not_authorize) {
            // An empty authno marks a decline; the result code is still RESULT_OK, so callers must
            // check authno rather than the code.
            tradeEntity.setAuthno("");
            Intent intent = new Intent();
            intent.putExtra("order_entity", tradeEntity);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

}
