/*
 * Credit-card counterpart of the debit details step. It additionally collects the CVV and the
 * expiry date. The user-info reply (request 211) writes the server's mobile, ID and user name into
 * the order's user entity, then either unlocks the ID field or shows it masked. On next, it checks
 * the input lengths and puts the raw values on the launch intent as extras and on the card entity,
 * then starts GaltaZoAddBankCode3Act for a result. A RESULT_OK from that screen is passed back to
 * the caller.
 */
package com.galtazo.sdk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtazo.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GaltazoFastAddxinyongCardLastActivity extends GaltazoCustomActivity
  implements View.OnClickListener
{
  /**
   * Holds the launch intent. getIntent() returns it again in onClick, so extras added here reach
   * the next screen.
   */
  private Intent intent;
  private TextView usernameView;
  private TextView cardNumberView;
  private TextView cardTypeView;
  private EditText idCardInput;
  private EditText phoneInput;
  private EditText cvvInput;
  private EditText expiryInput;
  private String idCard;
  private String cvv;
  private String expiry;
  private Button nextButton;
  /**
   * Dismissed in onDestroy if it is still showing.
   */
  protected AppDialog dialog;
  private CardInfo cardInfo;
  private TradeEntity tradeEntity;
  private LinearLayout rootLayout;
  private ProgressDialog progressDialog = null;
  private Handler messageHandler = new Handler()
  {
    @Override
    public final void handleMessage(Message msg)
    {
      // Only request 211 is handled; arg1 0 is success and 1 is failure.
      if (msg.what == 211)
        switch (msg.arg1)
        {
        default:
          break;
        case 0:
          handleUserInfo(msg);
          break;
        case 1:
          handleRequestFailure(msg);
          break;
        }
      // Runs after every message, whatever its code.
      if (GaltazoFastAddxinyongCardLastActivity.this.progressDialog != null)
      {
        GaltazoFastAddxinyongCardLastActivity.this.progressDialog.dismiss();
        GaltazoFastAddxinyongCardLastActivity.this.progressDialog = null;
      }
    }

    private void handleUserInfo(Message msg)
    {
      if (msg.obj != null)
      {
        String reply = String.valueOf(msg.obj);
        try
        {
          JSONObject json = new JSONObject(reply);
          String mobile = json.optString("mobile");
          String idNumber = json.optString("idcard");
          String userName = json.optString("username");
          // The reply values overwrite the order's user fields. optString returns "" for a missing
          // key, so an absent "idcard" empties the ID and unlocks the field below.
          GaltazoFastAddxinyongCardLastActivity.this.tradeEntity.getUserEntity().setPhoneNumber(mobile);
          GaltazoFastAddxinyongCardLastActivity.this.tradeEntity.getUserEntity().setIdCard(idNumber);
          GaltazoFastAddxinyongCardLastActivity.this.tradeEntity.getUserEntity().setUserName(userName);
          if (TextUtils.isEmpty(GaltazoFastAddxinyongCardLastActivity.this.tradeEntity.getUserEntity().getIdCard()))
          {
            GaltazoFastAddxinyongCardLastActivity.this.idCardInput.setEnabled(true);
            return;
          }
          // Show the ID card number with its middle digits masked
          String fullIdCard = GaltazoFastAddxinyongCardLastActivity.this.tradeEntity.getUserEntity().getIdCard();
          // Keeps the first and last four characters with 10 stars between them. An 18-character
          // ID stays 18 long and passes the check in onClick.
          String maskedIdCard = fullIdCard.substring(0, 4) + "**********" + fullIdCard.substring(fullIdCard.length() - 4);
          GaltazoFastAddxinyongCardLastActivity.this.idCardInput.setText(maskedIdCard);
          return;
        }
        catch (JSONException e)
        {
          // Unlike the debit screen, a reply that is not valid JSON shows no toast here.
          e.printStackTrace();
        }
      }
    }

    private void handleRequestFailure(Message msg)
    {
      String errorMessage = SdkUtils.extractMessage(msg.obj);
      if (SdkUtils.isEmpty(errorMessage))
      {
        SdkUtils.showToast(GaltazoFastAddxinyongCardLastActivity.this, GaltazoFastAddxinyongCardLastActivity.this.getString(R.string.galtazo_sdk_request_fail));
      }
      else
      {
        SdkUtils.showToast(GaltazoFastAddxinyongCardLastActivity.this, errorMessage);
      }
    }
  };
  private TextView strengthView;
  private Display display;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.galtazo_sdk_activity_fastaddxinyongcard);
    initTitleBar("添加银行卡");
    this.cardInfo = ((CardInfo)getIntent().getSerializableExtra("card_entity"));
    this.tradeEntity = ((TradeEntity)getIntent().getSerializableExtra("order_entity"));
    this.usernameView = ((TextView)findViewById(R.id.addyinyongcard_yourname));
    this.cardNumberView = ((TextView)findViewById(R.id.creditcard4));
    this.cardTypeView = ((TextView)findViewById(R.id.creditcardtype));
    this.idCardInput = ((EditText)findViewById(R.id.personnumber));
    this.phoneInput = ((EditText)findViewById(R.id.banksphone));
    this.cvvInput = ((EditText)findViewById(R.id.kabeijiaoyanmacvv));
    this.expiryInput = ((EditText)findViewById(R.id.creditcardusedData));
    this.nextButton = ((Button)findViewById(R.id.str_next));
    this.rootLayout = ((LinearLayout)findViewById(R.id.ll_root));
    this.strengthView = ((TextView)findViewById(R.id.qiangdu));
    this.display = getWindow().getWindowManager().getDefaultDisplay();
    this.nextButton.setOnClickListener(this);
    this.intent = getIntent();
    String userName = this.cardInfo.getUsername();
    String cardNumber = this.cardInfo.getAccount_number_name();
    // Last four digits for the bank label; for example, a number ending in "4321" shows
    // "(尾号4321)".
    String cardTail = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
    String bankName = this.cardInfo.getIssue_bank_name();
    // When the card entity carries no bank name, it is looked up in BankNames by the issuing bank
    // id.
    if (TextUtils.isEmpty(bankName))
      bankName = BankNames.getBankNames(this).get(this.cardInfo.getIssue_bank_id());
    this.cardInfo.setIssue_bank_name(bankName);
    this.usernameView.setText(userName);
    this.cardNumberView.setText(bankName + "(尾号" + cardTail + ")");
    this.cardTypeView.setText("信用卡");
    // Starts with the order's certificate code; the 211 reply may replace it with a masked ID.
    this.idCardInput.setText(this.tradeEntity.getCert_code());
    this.phoneInput.setText(this.tradeEntity.getUserEntity().getPhoneNumber());
    Map params = SdkUtils.buildParams(this);
    params.put("merchno", this.tradeEntity.getMerchno());
    params.put("userno", this.tradeEntity.getUserno());
    params.put("mediumno", this.tradeEntity.getMediumno());
    // The reply reaches messageHandler as what 211.
    new RequestThread(211, params, this.messageHandler).start();
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == R.id.str_next)
    {
      // The fields are read without trimming, so spaces count toward the length checks. An empty
      // field fails a check below.
      this.idCard = this.idCardInput.getText().toString();
      String phone = this.phoneInput.getText().toString();
      this.cvv = this.cvvInput.getText().toString();
      this.expiry = this.expiryInput.getText().toString();
      if ((this.idCard.length() != 18) || (phone.length() != 11))
      {
        SdkUtils.showToast(this, "身份证或手机号不正确");
        return;
      }
      // Only minimum lengths are enforced: a CVV needs at least 3 characters and an expiry at
      // least 4, so "123" and "1225" both pass.
      if (this.cvv.length() < 3)
      {
        SdkUtils.showToast(this, "卡背校验码不正确");
        return;
      }
      if (this.expiry.length() < 4)
      {
        SdkUtils.showToast(this, "卡有效期不正确");
        return;
      }
      // These extras go on the same intent object that is retargeted and started below.
      this.intent.putExtra("xinyongkashenfenzheng", this.idCard);
      this.intent.putExtra("xinyongkayinhangyuliushoujihao", phone);
      this.intent.putExtra("xinyongkakabeijiaoyanma", this.cvv);
      this.intent.putExtra("xinyongkakayouxiaoqi", this.expiry);
      // When the field is disabled it may hold the masked text, so the full ID is taken from the
      // order instead.
      if (this.idCardInput.isEnabled())
        this.cardInfo.setIdCard(this.idCard);
      else
        this.cardInfo.setIdCard(this.tradeEntity.getUserEntity().getIdCard());
      this.cardInfo.setKjmobile(phone);
      // The CVV and expiry travel on the card entity as well as in the intent extras above.
      this.cardInfo.setCvv2(this.cvv);
      this.cardInfo.setExpireddate(this.expiry);
      try
      {
        Intent nextIntent = getIntent();
        nextIntent.setClass(this, GaltaZoAddBankCode3Act.class);
        nextIntent.putExtra("order_entity", this.tradeEntity);
        nextIntent.putExtra("card_entity", this.cardInfo);
        nextIntent.putExtra("isFromBankList", Boolean.valueOf(getIntent().getBooleanExtra("isFromBankList", false)));
        startActivityForResult(nextIntent, 1002);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onDestroy()
  {
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code is not checked, so any RESULT_OK closes this screen and passes the returned
    // data up.
    if (resultCode == RESULT_OK)
    {
      setResult(RESULT_OK, data);
      finish();
    }
  }
}
