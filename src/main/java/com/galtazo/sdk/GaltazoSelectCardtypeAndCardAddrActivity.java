/*
 * Collects the issuing bank and the card type for a new card, then opens the matching detail
 * screen. Debit cards ("01") go to GaltazoFastAddBankCardLastActivity and credit cards ("02") go
 * to GaltazoFastAddxinyongCardLastActivity. The bank list and the type picker are each started for
 * a result. Each choice is written into the card entity and shown on its button, and a button's
 * placeholder text is what marks that step as still missing. Picking a type once a bank is set
 * opens the detail screen at once, and that screen's OK result is passed back to this screen's
 * caller.
 */
package com.galtazo.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.galtazo.R;

/**
 * 快捷支付-添加银行卡
 * 选择卡类型和发卡行
 *
 */
public class GaltazoSelectCardtypeAndCardAddrActivity extends GaltazoCustomActivity implements View.OnClickListener{

    private Button btn_select_cardtype;
    private Button btn_select_whichbank;
    private Button btn_select_next;
	private final int cardTypeRequestCode=1;
	private int lastRequestCode=3;
	private final int bankRequestCode=2;
	private final int confirmRequestCode=3;
	private String payeeBankId;
	private String bankName;
	/**
	 * Card from the "card_entity" extra. It must be present, since onCreate reads its bank name.
	 * The chosen type and bank id are written into it, and it is forwarded to the detail screen.
	 */
	private CardEntity cardEntity;
	private TradeEntity orderEntity;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galtazo_sdk_activity_selectcardtypeandcardaddr);
        
        initTitleBar("添加银行卡");
        
        cardEntity = (CardEntity) this.getIntent().getSerializableExtra("card_entity");
        orderEntity = (TradeEntity) this.getIntent().getSerializableExtra("order_entity");
        
        btn_select_cardtype = (Button) findViewById(R.id.btn_select_cardtype);
        btn_select_whichbank = (Button) findViewById(R.id.btn_select_whichbank);
        btn_select_next = (Button) findViewById(R.id.btn_select_next);
        // A bank name already on the card replaces the bank placeholder, so the bank step counts
        // as done.
        if (!TextUtils.isEmpty(cardEntity.getBankname())) {
			btn_select_whichbank.setText(cardEntity.getBankname());
		}
        
        btn_select_cardtype.setOnClickListener(this);
        btn_select_whichbank.setOnClickListener(this);
        btn_select_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_select_cardtype){//选择信用卡或者借记卡
        	
			if (btn_select_cardtype.getText().toString().equals("选择发卡行")) {
				// 提示选择发卡行
				SdkUtils.showToast(GaltazoSelectCardtypeAndCardAddrActivity.this, "请选择发卡行");
			} else {
				startCardTypeSelection();
			}
        	
        }else if(v.getId() == R.id.btn_select_whichbank){//选择银行列表
			startBankSelection();
        }else if(v.getId() == R.id.btn_select_next){//下一步
			// Next handles the missing steps in order: the bank first, then the card type, and the
			// detail screen only when both buttons show a choice.
			if (btn_select_whichbank.getText().toString().equals("选择发卡行")) {
				startBankSelection();
			} else if (btn_select_cardtype.getText().toString().equals("选择卡类型")) {
				startCardTypeSelection();
			} else {
				// 跳转卡信息详情填写
				openCardInfoActivity();
			}
        }
    }
    private void openCardInfoActivity() {
		// The incoming intent is reused, so extras such as "order_entity" travel on to the detail
		// screen along with "Cardtype", "cardtypeother" and the updated card.
		Intent intent = getIntent();
		if (btn_select_cardtype.getText().toString().equals("选择卡类型")
				|| btn_select_whichbank.getText().toString().equals("选择发卡行")) {
			SdkUtils.showToast(GaltazoSelectCardtypeAndCardAddrActivity.this, "条件未满足");
			
		} else {
			// The target screen follows the card entity's type, not the button text. Only "01" and
			// "02" set a target class.
			if ("01".equals(cardEntity.getCardtype())) {// 借记卡
				intent.putExtra("Cardtype", "借记卡");
				intent.putExtra("cardtypeother", "01");
				
				intent.setClass(GaltazoSelectCardtypeAndCardAddrActivity.this,
						GaltazoFastAddBankCardLastActivity.class);

			} else if ("02".equals(cardEntity.getCardtype())) {// 信用卡
				intent.putExtra("Cardtype", "信用卡");
				intent.putExtra("cardtypeother", "02");
				
				intent.setClass(GaltazoSelectCardtypeAndCardAddrActivity.this,
						GaltazoFastAddxinyongCardLastActivity.class);
			}
			
			intent.putExtra("card_entity", cardEntity);
			
			startActivityForResult(intent, confirmRequestCode);
		}
    }
    
    /**
	 * 选择发卡行
	 */
	private void startBankSelection() {
		Intent intent = new Intent(GaltazoSelectCardtypeAndCardAddrActivity.this,
				GaltazoSelectFastAddBankActivity.class);
		
		intent.putExtra("order_entity", orderEntity);
		// The card's current type, which may still be unset, is sent to the bank list as
		// "mCardtype".
		intent.putExtra("mCardtype", cardEntity.getCardtype());
		
		startActivityForResult(intent, bankRequestCode);
	}
	
	/**
	 * 选择卡类型
	 */
	private void startCardTypeSelection() {
		Intent intent = new Intent(GaltazoSelectCardtypeAndCardAddrActivity.this,
				GaltazoSelectCardtypeActivity.class);
		startActivityForResult(intent, cardTypeRequestCode);
	}
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Cancelled results change nothing, so the buttons keep their previous text.
    	if(resultCode == RESULT_OK){
    		switch (requestCode) {
				case cardTypeRequestCode://选择卡类型
					String selcet_cardtype = data.getStringExtra("selcet_cardtype");
					if("01".equals(selcet_cardtype)){//借记卡
						btn_select_cardtype.setText("借记卡");
						cardEntity.setCardtype(selcet_cardtype);
						// If a bank is already chosen, picking a type moves straight on to the
						// detail screen.
						if (!btn_select_whichbank.getText().toString().equals("选择发卡行")) {
							openCardInfoActivity();
						}
					}else if("02".equals(selcet_cardtype)){//信用卡
						btn_select_cardtype.setText("信用卡");
						cardEntity.setCardtype(selcet_cardtype);
						if (!btn_select_whichbank.getText().toString().equals("选择发卡行")) {
							openCardInfoActivity();
						}
					}
					break;
					
				case bankRequestCode:
					// The bank list returns the bank name in "payeebankid" and the bank id in
					// "bankItem". The name is shown on the button and the id is stored on the
					// card.
					payeeBankId = data.getStringExtra("payeebankid");
					bankName = data.getStringExtra("bankItem");
					cardEntity.setBankid(bankName);
					
					// An empty name leaves the button on its placeholder, so the bank step still
					// counts as missing even though the id was stored on the card.
					if (TextUtils.isEmpty(payeeBankId)){//获取银行信息有误
						SdkUtils.showToast(this, "银行信息有误");
					}else{
						btn_select_whichbank.setText(payeeBankId);
					}
					break;
					
				case confirmRequestCode:
					// The detail screen's result intent is forwarded untouched, and this screen
					// closes.
					setResult(Activity.RESULT_OK, data);
					finish();
					break;

				default:
					break;
			}
    	}
    }
}
