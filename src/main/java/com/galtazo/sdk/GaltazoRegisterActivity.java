/*
 * Registers a phone number for the account. The user enters a number, must tick the protocol
 * checkbox, and then request 121 checks the number. On success the order, now holding the phone
 * number, goes to the SMS check screen, and that screen's OK result (order plus "enterpwd") is
 * passed straight back to this screen's caller. Tapping the protocol text sends request 26 and
 * shows the returned "datamsg" text in a web view. Both requests run on RequestThread and report
 * to one handler, which reads msg.what as the request code and arg1 0 as success, 1 as failure,
 * and closes the progress dialog.
 */
package com.galtazo.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.galtazo.R;

/**
 * 通宝帐号注册
 */
public class GaltazoRegisterActivity extends GaltazoCustomActivity implements View.OnClickListener{

    private TextView agreeNext;
    private CheckBox protocol;
    /**
     * Number captured when request 121 is sent; the handler writes this copy into the order, so
     * edits to the input box after the click are not passed on.
     */
    private String phoneNumber;
    private EditText inputNumber;
    /**
     * Order from the "order_entity" extra. It must be present, since a confirm click reads its
     * merchant number. It is replaced by the order the SMS screen returns.
     */
    private TradeEntity orderEntity;
    
    /**
     * Dialog shown while either request runs; the handler dismisses it after each 121 or 26 reply.
     */
    private ProgressDialog progressDialog8 = null;
    /**
     * 设置属性
     * 设置点击事件监听
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galtazo_sdk_activity_register);
        
        initTitleBar(getString(R.string.galtazo_sdk_str_register));
        
        orderEntity = (TradeEntity) getIntent().getSerializableExtra("order_entity");
        
        protocol = (CheckBox) findViewById(R.id.agree_protocol);
        inputNumber = (EditText) findViewById(R.id.input_number);
        agreeNext = (TextView) findViewById(R.id.agree_next);
        TextView protocolView = (TextView) findViewById(R.id.protocol);
        
        agreeNext.setOnClickListener(this);
        protocolView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //显示输入框光标
        inputNumber.setCursorVisible(true);
        
        if(v.getId() == R.id.agree_next){
            phoneNumber = inputNumber.getText().toString();
            
            // The number format is checked before the checkbox, so a bad number is reported even
            // when the protocol is unticked.
            if(!SdkUtils.isPhoneNumber(phoneNumber)){
                SdkUtils.showToast(GaltazoRegisterActivity.this, getString(R.string.galtazo_sdk_msg_phone_is_no_support));
            }else{
                if(!protocol.isChecked()){
                    SdkUtils.showToast(GaltazoRegisterActivity.this, getString(R.string.galtazo_sdk_msg_agree_protocol));
                }else{
                    //验证
                    HashMap<String, String> rawMap = SdkUtils.getBaseParams(this);
                    // Request 121 sends the base parameters plus the number as "entername" and the
                    // order's merchant number as "merchno".
                    rawMap.put("entername", phoneNumber);
                    rawMap.put("merchno", orderEntity.getMerchno());
                    RequestThread mThread = new RequestThread(121, rawMap, handler);
                    mThread.start();
                    progressDialog8 = showProgressDialog(this, "正在处理...");
                }
            }
        }else if(v.getId() == R.id.protocol){
            //通宝服务协议
            HashMap<String, String> agrss_map = SdkUtils.getBaseParams(this);
            RequestThread mThread = new RequestThread(26, agrss_map, handler);
            mThread.start();
            progressDialog8 = showProgressDialog(this, "正在处理...");
        }
    } 
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted here, and the only screen started for a result is the SMS
        // check, with code 0. A non-OK result leaves this screen open so the user can try again.
        if(resultCode == Activity.RESULT_OK){
            
            orderEntity = (TradeEntity) data.getSerializableExtra("order_entity");
            
            Intent intent = new Intent();
            intent.putExtra("order_entity", orderEntity);
            // The password entered on the SMS screen is relayed to the caller unchanged.
            intent.putExtra("enterpwd", data.getStringExtra("enterpwd"));
            setResult(Activity.RESULT_OK, intent);
            this.finish();
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Built as a field, so it is bound to the thread that creates the activity and handleMessage
     * runs there. Both requests share it and are told apart by msg.what.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 121) {//验证注册信息
                switch (msg.arg1) {
                case 0:
                    Intent intent = new Intent(GaltazoRegisterActivity.this,
                            GaltazoSmsCheckActivity.class);
                    
                    // The phone number is stored on the order's user entity before the order is
                    // put into the intent, so the SMS screen receives it.
                    orderEntity.getUserEntity().setPhoneNumber(phoneNumber);
                    
                    intent.putExtra("order_entity", orderEntity);
                    
                    startActivityForResult(intent, 0);
                    break;
                case 1:
                    // On failure the payload is error text; if it is empty, the generic
                    // check-failed message is shown instead.
                    String data1 = SdkUtils.asString(msg.obj);
                    if (SdkUtils.isEmpty(data1)) {
                        SdkUtils.showToast(GaltazoRegisterActivity.this, GaltazoRegisterActivity.this
                                .getString(R.string.galtazo_sdk_msg_check_fail));
                    }else{
                        SdkUtils.showToast(GaltazoRegisterActivity.this, data1);
                    }
                    break;
                default:
                    break;
                }
                progressDialog8.dismiss();
            }
            
            if (msg.what == 26) {//服务协议
                switch (msg.arg1) {
                case 0:
                    if (msg.obj != null) {
                        // The success payload is a JSON string whose "datamsg" field goes to the
                        // web view as "body". A parse failure only prints the stack trace and
                        // opens nothing.
                        String responseJson = String.valueOf(msg.obj);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseJson);
                            String data = jsonObject.getString("datamsg");
                            Intent intent = new Intent();
                            intent.putExtra("body", data);
                            SdkUtils.openActivity(GaltazoRegisterActivity.this,GaltazoWebViewActivity.class,intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        
                    }
                    break;
                case 1:
                    String data = SdkUtils.asString(msg.obj);
                    if (SdkUtils.isEmpty(data)) {
                        SdkUtils.showToast(GaltazoRegisterActivity.this, GaltazoRegisterActivity.this
                                .getString(R.string.galtazo_sdk_msg_huoqu_fail));
                    }else{
                        SdkUtils.showToast(GaltazoRegisterActivity.this, data);
                    }
                    break;
                default:
                    break;
                }
                progressDialog8.dismiss();
            }
        }

    };
}
