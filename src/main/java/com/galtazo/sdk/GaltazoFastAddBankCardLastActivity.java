/*
 * Second step for a debit card. It shows the holder name, the bank and the last four card digits
 * from the card entity, and prefills the ID and phone fields from the order. It then fetches user
 * info (request 211), which may replace the phone number and either masks the ID or unlocks its
 * field. On confirm, it checks for an 18-character ID and an 11-character phone, stores them on
 * the card entity and starts GaltaZoAddBankCode3Act for a result. A RESULT_OK from that screen is
 * passed back to this screen's caller.
 */
package com.galtazo.sdk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galtazo.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GaltazoFastAddBankCardLastActivity extends GaltazoCustomActivity
  implements View.OnClickListener
{
  private TextView usernameView;
  private TextView cardInfoView;
  private TextView cardTypeView;
  private EditText idCardInput;
  private EditText phoneInput;
  private Button confirmButton;
  private CardInfo cardInfo;
  private TradeEntity tradeEntity;
  /**
   * Holds the ID text read on the last confirm click.
   */
  private String idCard;
  private String username;
  private ProgressDialog progressDialog = null;
  private Handler messageHandler = new Handler()
  {
    @Override
    public final void handleMessage(Message msg)
    {
      // Only user-info replies are handled; arg1 0 is success and 1 is failure, and anything else
      // is ignored.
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
          String orderPhone = GaltazoFastAddBankCardLastActivity.this.tradeEntity.getUserEntity().getPhoneNumber();
          // The server's mobile replaces the phone field only when it is non-empty and differs
          // from the order's phone. It is also stored as the card's kjmobile.
          if ((!TextUtils.isEmpty(mobile)) && (!mobile.equals(orderPhone)))
          {
            GaltazoFastAddBankCardLastActivity.this.phoneInput.setText(mobile);
            GaltazoFastAddBankCardLastActivity.this.cardInfo.setKjmobile(mobile);
          }
          // Set on every parsed reply, before the ID check decides how the field is shown.
          GaltazoFastAddBankCardLastActivity.this.tradeEntity.setCert_type("01");
          // With no ID on file, the field is enabled so the user can type one in. onClick then
          // stores the typed value.
          if (TextUtils.isEmpty(GaltazoFastAddBankCardLastActivity.this.tradeEntity.getUserEntity().getIdCard()))
          {
            GaltazoFastAddBankCardLastActivity.this.idCardInput.setEnabled(true);
            return;
          }
          // Show the ID card number with its middle digits masked
          String fullIdCard = GaltazoFastAddBankCardLastActivity.this.tradeEntity.getUserEntity().getIdCard();
          // Keeps the first and last four characters. An 18-character ID becomes 4 + 10 stars + 4
          // = 18 characters, so the masked text still passes the length check in onClick.
          String maskedIdCard = fullIdCard.substring(0, 4) + "**********" + fullIdCard.substring(fullIdCard.length() - 4);
          GaltazoFastAddBankCardLastActivity.this.idCardInput.setText(maskedIdCard);
          return;
        }
        catch (JSONException e)
        {
          // A reply that is not valid JSON shows the generic request-failure toast.
          SdkUtils.showToast(GaltazoFastAddBankCardLastActivity.this.getApplicationContext(), GaltazoFastAddBankCardLastActivity.this.getString(R.string.galtazo_sdk_request_fail));
          e.printStackTrace();
        }
      }
    }

    private void handleRequestFailure(Message msg)
    {
      String errorMessage = SdkUtils.extractMessage(msg.obj);
      if (SdkUtils.isEmpty(errorMessage))
      {
        SdkUtils.showToast(GaltazoFastAddBankCardLastActivity.this, GaltazoFastAddBankCardLastActivity.this.getString(R.string.galtazo_sdk_request_fail));
      }
      else
      {
        SdkUtils.showToast(GaltazoFastAddBankCardLastActivity.this, errorMessage);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.galtazo_sdk_addbankcard);
    initTitleBar(getString(R.string.galtazo_sdk_str_add_card));
    this.cardInfo = ((CardInfo)getIntent().getSerializableExtra("card_entity"));
    this.tradeEntity = ((TradeEntity)getIntent().getSerializableExtra("order_entity"));
    this.usernameView = ((TextView)findViewById(R.id.tv_addbank_username));
    this.cardInfoView = ((TextView)findViewById(R.id.cardlast4andcardtype1));
    this.cardTypeView = ((TextView)findViewById(R.id.cardlast4andcardtype2));
    this.idCardInput = ((EditText)findViewById(R.id.et_edituserno));
    this.phoneInput = ((EditText)findViewById(R.id.banktellphonenum));
    this.confirmButton = ((Button)findViewById(R.id.comfireRecharge));
    this.confirmButton.setOnClickListener(this);
    this.username = this.cardInfo.getUsername();
    String cardNumber = this.cardInfo.getAccount_number_name();
    // Takes the last four digits for the bank label. The previous screen only passes numbers of 15
    // to 20 characters.
    String cardTail = cardNumber.substring(cardNumber.length() - 4);
    this.usernameView.setText(this.username);
    String bankName = this.cardInfo.getIssue_bank_name();
    this.cardInfo.setIssue_bank_name(bankName);
    this.cardInfoView.setText(bankName + "(尾号" + cardTail + ")");
    this.cardTypeView.setText("借记卡");
    // Starts with the order's certificate code; the 211 reply may overwrite or mask it.
    this.idCardInput.setText(this.tradeEntity.getCert_code());
    this.phoneInput.setText(this.tradeEntity.getUserEntity().getPhoneNumber());
    Map params = SdkUtils.buildParams(this);
    params.put("merchno", this.tradeEntity.getMerchno());
    params.put("userno", this.tradeEntity.getUserno());
    params.put("mediumno", this.tradeEntity.getMediumno());
    // Sent on each onCreate; the reply reaches messageHandler as what 211.
    new RequestThread(211, params, this.messageHandler).start();
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == R.id.comfireRecharge)
    {
      this.idCard = this.idCardInput.getText().toString().trim();
      String phone = this.phoneInput.getText().toString().trim();
      if ((TextUtils.isEmpty(this.idCard)) || (TextUtils.isEmpty(phone)))
      {
        SdkUtils.showToast(this, "身份证或手机号不可为空");
        return;
      }
      // Both lengths must match exactly; for example, a 17-character ID or a 12-digit phone is
      // rejected.
      if ((this.idCard.length() != 18) || (phone.length() != 11))
      {
        SdkUtils.showToast(this, "身份证或手机号位数不正确");
        return;
      }
      // When the field is disabled it may hold the masked text, so the full ID is taken from the
      // order instead.
      if (this.idCardInput.isEnabled())
        this.cardInfo.setIdCard(this.idCard);
      else
        this.cardInfo.setIdCard(this.tradeEntity.getUserEntity().getIdCard());
      this.cardInfo.setKjmobile(phone);
      try
      {
        // Reusing the launch intent carries earlier extras, such as "isFirst", on to the next
        // screen.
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
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK)
    {
      setResult(RESULT_OK, data);
      finish();
    }
  }
}
