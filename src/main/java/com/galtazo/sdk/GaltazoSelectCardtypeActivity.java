/*
 * Lets the user pick a card type and returns it to the caller as the "selcet_cardtype" extra, with
 * RESULT_OK. The debit entry returns "01" and the credit entry returns "02", and either one closes
 * the screen. The next button only shows a toast asking for a choice, because tapping an entry
 * already returns the result.
 */
package com.galtazo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtazo.R;

/**
 * 快捷支付-添加银行卡
 * 选择卡类型
 */
public class GaltazoSelectCardtypeActivity extends GaltazoCustomActivity implements View.OnClickListener{

    private TextView jiejika01;
    private TextView daijika02;
    private int chage=2;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galtazo_sdk_activity_cardtype);
        
        initTitleBar("添加银行卡");
        
        jiejika01 = (TextView) findViewById(R.id.selcet_jiejika01);
        daijika02 = (TextView) findViewById(R.id.selcet_daijika02);
        
        jiejika01.setOnClickListener(this);
        daijika02.setOnClickListener(this);
        
        findViewById(R.id.btn_select_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.selcet_jiejika01){//选择借记卡
            Intent intent=getIntent();
            // The launching intent is reused as the result, so its other extras go back to the
            // caller along with the type.
            intent.putExtra("selcet_cardtype","01");
            setResult(Activity.RESULT_OK, intent);
            
            finish();
        }else if(v.getId() == R.id.selcet_daijika02){//选择信用卡
            Intent intent=getIntent();
            intent.putExtra("selcet_cardtype","02");
            setResult(Activity.RESULT_OK, intent);
            
            finish();
        }else if(v.getId() == R.id.btn_select_next){//下一步
            SdkUtils.showToast(GaltazoSelectCardtypeActivity.this, "请选择卡类型");
        }
        
    }
   
}
