/*
 * Collects the cardholder name and card number, then sends a card lookup (request 671) that
 * returns the card type and issuing bank. For type "01" it then asks for the supported bank list
 * (request 221). If the issuing bank appears in that list, it starts
 * GaltazoFastAddBankCardLastActivity for a result. Both replies come back through messageHandler,
 * which shares cardInfo, tradeEntity and a pending resultIntent between the steps, so the 221
 * branch depends on a successful 671 reply having run first. A RESULT_OK from the launched screen
 * is passed up to this screen's caller, and the title-bar icon opens the held bank list instead.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtazo.R;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GaltazoFastAddBankCardActivity extends GaltazoCustomActivity
  implements View.OnClickListener
{
  private EditText nameInput;
  private EditText cardNumberInput;
  private Button submitButton;
  /**
   * Comes from the "card_entity" extra or starts as a new CardInfo. onClick fills in the name and
   * number, the 671 reply adds the type and bank, and the whole object is then passed to the next
   * screen.
   */
  private CardInfo cardInfo;
  /**
   * Must be present in the launch intent, because onCreate and onClick dereference it without a
   * null check.
   */
  private TradeEntity tradeEntity;
  private List<BankItem> bankItems;
  private ProgressDialog progressDialog;
  /**
   * Receives every RequestThread reply for this screen. msg.what carries the request code (671 or
   * 221), and arg1 is 0 for success or 1 for failure.
   */
  private Handler messageHandler = new Handler()
  {
    // Set while handling a successful 671 reply and reused by the later 221 branch. It is this
    // activity's own launch intent with its target class changed.
    private Intent resultIntent;

    @Override
    public final void handleMessage(Message msg)
    {
      // Card lookup reply: it carries the card type and bank id for the number the user entered.
      if (msg.what == 671)
      {
        switch (msg.arg1)
        {
        case 0:
          if (msg.obj != null)
          {
            String reply = String.valueOf(msg.obj);
            try
            {
              JSONObject json = new JSONObject(reply);
              String cardType = json.optString("cardtype");
              GaltazoFastAddBankCardActivity.this.cardInfo.setAccount_type_code(cardType);
              String bankId = json.optString("bankid");
              // The name comes from the local BankNames map keyed by bank id; a match in the
              // supported list later replaces it.
              String bankName = BankNames.getBankNames(GaltazoFastAddBankCardActivity.this.getApplication()).get(bankId);
              GaltazoFastAddBankCardActivity.this.cardInfo.setIssue_bank_id(bankId);
              GaltazoFastAddBankCardActivity.this.cardInfo.setIssue_bank_name(bankName);
              // Reusing the launch intent keeps the extras it already holds, such as "isFirst" and
              // "isFromBankList", for the next screen.
              this.resultIntent = GaltazoFastAddBankCardActivity.this.getIntent();
              this.resultIntent.putExtra("card_entity", GaltazoFastAddBankCardActivity.this.cardInfo);
              this.resultIntent.putExtra("order_entity", GaltazoFastAddBankCardActivity.this.tradeEntity);
              // An empty bank id ends the flow here. The break only leaves the switch, so the
              // progress dialog below is still dismissed.
              if (TextUtils.isEmpty(GaltazoFastAddBankCardActivity.this.cardInfo.getIssue_bank_id()))
              {
                SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, "查询不到发卡行");
                break;
              }
              // Type "01" selects the debit details screen, and "02" stops with a toast before any
              // bank-list request is made.
              if ("01".equals(GaltazoFastAddBankCardActivity.this.cardInfo.getAccount_type_code()))
              {
                this.resultIntent.setClass(GaltazoFastAddBankCardActivity.this, GaltazoFastAddBankCardLastActivity.class);
              }
              else if ("02".equals(GaltazoFastAddBankCardActivity.this.cardInfo.getAccount_type_code()))
              {
                SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, "暂不支持信用卡交易");
                break;
              }
              // Ask for the list of supported banks for this card type
              Map params = SdkUtils.buildParams(GaltazoFastAddBankCardActivity.this);
              // usertype is fixed at "3". cardtype passes the looked-up type so the returned list
              // matches this card.
              params.put("usertype", "3");
              params.put("cardtype", GaltazoFastAddBankCardActivity.this.cardInfo.getAccount_type_code());
              params.put("merchno", GaltazoFastAddBankCardActivity.this.tradeEntity.getMerchno());
              params.put("mediumno", GaltazoFastAddBankCardActivity.this.tradeEntity.getMediumno());
              // The reply comes back on this same handler as what 221. The dialog is dismissed
              // just below, while this second request is still running.
              new RequestThread(221, params, GaltazoFastAddBankCardActivity.this.messageHandler).start();
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
          }
          break;
        case 1:
          {
            String errorMessage = SdkUtils.extractMessage(msg.obj);
            if (SdkUtils.isEmpty(errorMessage))
            {
              SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, "查询卡信息失败");
              break;
            }
            SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, errorMessage);
            break;
          }
        default:
          break;
        }
        // Runs after every 671 message, whether it succeeded, failed or had an unknown arg1.
        if (GaltazoFastAddBankCardActivity.this.progressDialog != null)
        {
          GaltazoFastAddBankCardActivity.this.progressDialog.dismiss();
          GaltazoFastAddBankCardActivity.this.progressDialog = null;
        }
      }
      // Supported-bank list reply. It decides whether the flow continues to the next screen.
      if (msg.what == 221)
      {
        switch (msg.arg1)
        {
        case 0:
          {
            String reply = String.valueOf(msg.obj);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures List<BankItem>, so Gson builds BankItem
            // elements instead of plain maps.
            Type listType = new TypeToken<List<BankItem>>()
            {
            }
            .getType();
            // data stays empty when the reply is not valid JSON or has no "data" key. That case
            // ends in the "unsupported card" toast below.
            String data = "";
            try
            {
              JSONObject json = new JSONObject(reply);
              data = json.optString("data");
            }
            catch (JSONException e)
            {
              e.printStackTrace();
            }
            if (!SdkUtils.isEmpty(data))
            {
              GaltazoFastAddBankCardActivity.this.bankItems = ((List)gson.fromJson(data, listType));
              Iterator iterator = GaltazoFastAddBankCardActivity.this.bankItems.iterator();
              boolean found = false;
              // Only continue when the issuing bank is in the supported list
              while (iterator.hasNext())
              {
                BankItem bankItem = (BankItem)iterator.next();
                // Matches on exact bank id and stops at the first hit; that entry's bankname
                // replaces the one from BankNames. For example, issue id "A1" against entries "B2"
                // and "A1" matches on the second entry.
                if (bankItem.getBankid().equals(GaltazoFastAddBankCardActivity.this.cardInfo.getIssue_bank_id()))
                {
                  GaltazoFastAddBankCardActivity.this.cardInfo.setIssue_bank_name(bankItem.getBankname());
                  found = true;
                  break;
                }
              }
              if (found)
              {
                // Carries the caller's "isFromBankList" flag, defaulting to false, onto the intent
                // for the next screen.
                Boolean fromBankList = GaltazoFastAddBankCardActivity.this.getIntent().getBooleanExtra("isFromBankList", false);
                this.resultIntent.putExtra("isFromBankList", fromBankList);
                // Request code 1002; the outcome returns through onActivityResult.
                GaltazoFastAddBankCardActivity.this.startActivityForResult(this.resultIntent, 1002);
                break;
              }
              SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, "不支持的银行卡");
              break;
            }
            SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, "不支持的银行卡");
            break;
          }
        case 1:
          {
            String errorMessage = SdkUtils.extractMessage(msg.obj);
            if (SdkUtils.isEmpty(errorMessage))
            {
              SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, "查询卡信息失败");
              break;
            }
            SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, errorMessage);
            break;
          }
        default:
          break;
        }
        // Unlike the 671 branch, the dialog reference is not cleared here.
        if (GaltazoFastAddBankCardActivity.this.progressDialog != null)
        {
          GaltazoFastAddBankCardActivity.this.progressDialog.dismiss();
        }
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.galtazo_sdk_activity_fastaddbank);
    initTitleBar(getString(R.string.galtazo_sdk_str_fast_add_bank));
    ImageView rightIcon = (ImageView)findViewById(R.id.head_RightIcon);
    rightIcon.setVisibility(View.VISIBLE);
    rightIcon.setImageResource(R.drawable.card_list);
    rightIcon.setOnClickListener(this);
    this.nameInput = ((EditText)findViewById(R.id.chikarenxingming));
    this.cardNumberInput = ((EditText)findViewById(R.id.yinhangkakahao));
    this.submitButton = ((Button)findViewById(R.id.btn_fastaddbank));
    this.submitButton.setOnClickListener(this);
    // Both objects arrive as Serializable extras. Only the card entity has a fallback when it is
    // missing.
    this.cardInfo = ((CardInfo)getIntent().getSerializableExtra("card_entity"));
    this.tradeEntity = ((TradeEntity)getIntent().getSerializableExtra("order_entity"));
    if (this.cardInfo == null)
      this.cardInfo = new CardInfo();
    // When the order already has a user name, it fills the name field and locks it so it cannot be
    // edited.
    if (!TextUtils.isEmpty(this.tradeEntity.getUserEntity().getUserName()))
    {
      this.nameInput.setText(this.tradeEntity.getUserEntity().getUserName());
      this.nameInput.setEnabled(false);
    }
    this.cardNumberInput.setText(this.cardInfo.getAccount_number_name());
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    switch (keyCode)
    {
    default:
      return false;
    // The Back key goes through goBack so the confirm dialog can show; it
    // still returns false.
    case KeyEvent.KEYCODE_BACK:
    }
    goBack();
    return false;
  }

  /**
   * When the "isFirst" extra is true, a confirm dialog appears. Cancel only closes the dialog, and
   * confirm finishes the activity; without the flag it finishes at once.
   */
  @Override
  protected final void goBack()
  {
    if (getIntent().getBooleanExtra("isFirst", false))
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setTitle("退出").setMessage("是否放弃付款").setNegativeButton("取消", new DialogInterface.OnClickListener()
      {
        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
          dialog.dismiss();
        }
      });
      builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
      {
        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
          GaltazoFastAddBankCardActivity.this.finish();
        }
      });
      builder.show();
      return;
    }
    finish();
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == R.id.btn_fastaddbank)
    {
      String username = this.nameInput.getText().toString().trim();
      String account_number_name = this.cardNumberInput.getText().toString().trim();
      // Checks run in order: name, card number, then length. Each failure shows its own toast and
      // sends no request.
      if (TextUtils.isEmpty(username))
      {
        SdkUtils.showToast(this, "姓名不可为空");
        return;
      }
      if (TextUtils.isEmpty(account_number_name))
      {
        SdkUtils.showToast(this, "卡号不可为空");
        return;
      }
      // The length check is inclusive: a 16-digit number passes, while 14 or 21 digits are
      // rejected.
      if ((account_number_name.length() < 15) || (account_number_name.length() > 20))
      {
        SdkUtils.showToast(this, "银行卡位数不正确");
        return;
      }
      this.cardInfo.setUsername(username);
      this.cardInfo.setAccount_number_name(account_number_name);
      // The card is marked as first before the lookup runs; this state travels with the card
      // entity.
      this.cardInfo.setFirst(true);
      Map params = SdkUtils.buildParams(this);
      params.put("merchno", this.tradeEntity.getMerchno());
      params.put("bankcard", account_number_name);
      // Shown before the request starts; the 671 branch of messageHandler dismisses it.
      this.progressDialog = showProgressDialog(this, "正在加载...");
      new RequestThread(671, params, this.messageHandler).start();
      return;
    }
    if (v.getId() == R.id.head_RightIcon)
    {
      // Opens the held bank list with the order attached. It is started without requesting a
      // result.
      Intent intent = new Intent(this, GaltaZoHoldBankListActivity.class);
      intent.putExtra("order_entity", this.tradeEntity);
      startActivity(intent);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A success from any later step closes this screen and passes the result data
    // back to the caller.
    if (resultCode == RESULT_OK)
    {
      // The request code is not checked, so a RESULT_OK from any child started here closes this
      // screen too.
      setResult(RESULT_OK, data);
      finish();
    }
  }
}
