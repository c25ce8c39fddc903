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

/**
 * Step one of adding a card by number: checks the holder name and card number, asks for the card's
 * type and issuing bank, then checks the bank against the supported list before moving on.
 */
public class GaltazoFastAddBankCardActivity extends GaltazoCustomActivity
  implements View.OnClickListener
{
  private EditText nameInput;
  private EditText cardNumberInput;
  private Button submitButton;
  private CardInfo cardInfo;
  private TradeEntity tradeEntity;
  private List<BankItem> bankItems;
  private ProgressDialog progressDialog;
  /**
   * Runs on the thread that created the activity, so the request threads report back here and the
   * views can be touched safely; 671 carries the card lookup, 221 the supported-bank list.
   */
  private Handler messageHandler = new Handler()
  {
    // Filled by the 671 result and reused by the 221 result, so a 221 success only makes sense
    // after a 671 success in the same round.
    private Intent resultIntent;

    @Override
    public final void handleMessage(Message paramAnonymousMessage)
    {
      if (paramAnonymousMessage.what == 671)
      {
        switch (paramAnonymousMessage.arg1)
        {
        case 0:
          // A success with no body does nothing here, but the dialog below is still dismissed.
          if (paramAnonymousMessage.obj != null)
          {
            String str3 = String.valueOf(paramAnonymousMessage.obj);
            try
            {
              JSONObject localJSONObject2 = new JSONObject(str3);
              String str4 = localJSONObject2.optString("cardtype");
              // The card type is stored before any check so that the comparisons below read it
              // back from cardInfo.
              GaltazoFastAddBankCardActivity.this.cardInfo.setAccount_type_code(str4);
              String str5 = localJSONObject2.optString("bankid");
              String str6 = (String)BankNames.getBankNames(GaltazoFastAddBankCardActivity.this.getApplication()).get(str5);
              GaltazoFastAddBankCardActivity.this.cardInfo.setIssue_bank_id(str5);
              GaltazoFastAddBankCardActivity.this.cardInfo.setIssue_bank_name(str6);
              // The incoming intent is reused, so its extras, such as isFromBankList and isFirst,
              // travel on to the next screen.
              this.resultIntent = GaltazoFastAddBankCardActivity.this.getIntent();
              this.resultIntent.putExtra("card_entity", GaltazoFastAddBankCardActivity.this.cardInfo);
              this.resultIntent.putExtra("order_entity", GaltazoFastAddBankCardActivity.this.tradeEntity);
              // With no issuing bank id there is nothing to match against the supported list, so
              // the flow stops with a toast.
              if (TextUtils.isEmpty(GaltazoFastAddBankCardActivity.this.cardInfo.getIssue_bank_id()))
              {
                SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, "查询不到发卡行");
                break;
              }
              // Type "01" picks the debit card screen; "02" is refused; any other code keeps the
              // intent's current target class.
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
              Map localMap = SdkUtils.buildParams(GaltazoFastAddBankCardActivity.this);
              // This request reuses messageHandler, so its reply arrives as what 221 below.
              localMap.put("usertype", "3");
              localMap.put("cardtype", GaltazoFastAddBankCardActivity.this.cardInfo.getAccount_type_code());
              localMap.put("merchno", GaltazoFastAddBankCardActivity.this.tradeEntity.getMerchno());
              localMap.put("mediumno", GaltazoFastAddBankCardActivity.this.tradeEntity.getMediumno());
              new RequestThread(221, localMap, GaltazoFastAddBankCardActivity.this.messageHandler).start();
            }
            catch (JSONException localJSONException2)
            {
              localJSONException2.printStackTrace();
            }
          }
          break;
        case 1:
          {
            String str = SdkUtils.extractMessage(paramAnonymousMessage.obj);
            if (SdkUtils.isEmpty(str))
            {
              SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, "查询卡信息失败");
              break;
            }
            SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, str);
            break;
          }
        default:
          break;
        }
        // Dismissed and cleared after either result so that a later submit starts a fresh dialog.
        if (GaltazoFastAddBankCardActivity.this.progressDialog != null)
        {
          GaltazoFastAddBankCardActivity.this.progressDialog.dismiss();
          GaltazoFastAddBankCardActivity.this.progressDialog = null;
        }
      }
      if (paramAnonymousMessage.what == 221)
      {
        switch (paramAnonymousMessage.arg1)
        {
        case 0:
          {
            String str1 = String.valueOf(paramAnonymousMessage.obj);
            Gson localGson = new Gson();
            Type localType = new TypeToken<List<BankItem>>()
            {
            }
            .getType();
            String str2 = "";
            try
            {
              JSONObject localJSONObject1 = new JSONObject(str1);
              str2 = localJSONObject1.optString("data");
            }
            catch (JSONException localJSONException1)
            {
              localJSONException1.printStackTrace();
            }
            if (!SdkUtils.isEmpty(str2))
            {
              // A null or empty "data" field never reaches this line, since the empty check above
              // shows the unsupported-card toast instead.
              GaltazoFastAddBankCardActivity.this.bankItems = ((List)localGson.fromJson(str2, localType));
              Iterator localIterator = GaltazoFastAddBankCardActivity.this.bankItems.iterator();
              boolean found = false;
              // Only continue when the issuing bank is in the supported list
              while (localIterator.hasNext())
              {
                BankItem localBankItem = (BankItem)localIterator.next();
                // Both ids are compared as strings, and a list entry with a null bank id would
                // throw here.
                if (localBankItem.getBankid().equals(GaltazoFastAddBankCardActivity.this.cardInfo.getIssue_bank_id()))
                {
                  // The name from the supported list replaces the one taken from the local
                  // BankNames table.
                  GaltazoFastAddBankCardActivity.this.cardInfo.setIssue_bank_name(localBankItem.getBankname());
                  found = true;
                  break;
                }
              }
              if (found)
              {
                // isFromBankList is copied from this screen's own intent so that it survives the
                // hop to the next screen.
                Boolean localBoolean = GaltazoFastAddBankCardActivity.this.getIntent().getBooleanExtra("isFromBankList", false);
                this.resultIntent.putExtra("isFromBankList", localBoolean);
                // Request code 1002 ties in with onActivityResult, which passes an OK result back
                // up the chain.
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
            String str = SdkUtils.extractMessage(paramAnonymousMessage.obj);
            if (SdkUtils.isEmpty(str))
            {
              SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, "查询卡信息失败");
              break;
            }
            SdkUtils.showToast(GaltazoFastAddBankCardActivity.this, str);
            break;
          }
        default:
          break;
        }
        // Unlike the 671 branch, the field is not set to null here.
        if (GaltazoFastAddBankCardActivity.this.progressDialog != null)
        {
          GaltazoFastAddBankCardActivity.this.progressDialog.dismiss();
        }
      }
    }
  };

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.galtazo_sdk_activity_fastaddbank);
    initTitleBar(getString(R.string.galtazo_sdk_str_fast_add_bank));
    ImageView localImageView = (ImageView)findViewById(R.id.head_RightIcon);
    localImageView.setVisibility(0);
    localImageView.setImageResource(R.drawable.card_list);
    localImageView.setOnClickListener(this);
    this.nameInput = ((EditText)findViewById(R.id.chikarenxingming));
    this.cardNumberInput = ((EditText)findViewById(R.id.yinhangkakahao));
    this.submitButton = ((Button)findViewById(R.id.btn_fastaddbank));
    this.submitButton.setOnClickListener(this);
    // With no card passed in, an empty card is used so that the form still opens.
    this.cardInfo = ((CardInfo)getIntent().getSerializableExtra("card_entity"));
    this.tradeEntity = ((TradeEntity)getIntent().getSerializableExtra("order_entity"));
    if (this.cardInfo == null)
      this.cardInfo = new CardInfo();
    // A known user name is filled in and locked so it cannot be changed; order_entity must be
    // present, or this line throws.
    if (!TextUtils.isEmpty(this.tradeEntity.getUserEntity().getUserName()))
    {
      this.nameInput.setText(this.tradeEntity.getUserEntity().getUserName());
      this.nameInput.setEnabled(false);
    }
    this.cardNumberInput.setText(this.cardInfo.getAccount_number_name());
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    switch (paramInt)
    {
    default:
      return false;
    // Key code 4 is the Back key, which goes through goBack so the confirm dialog can show; it
    // still returns false.
    case 4:
    }
    goBack();
    return false;
  }

  @Override
  protected final void goBack()
  {
    // Only the first screen of the payment asks before leaving, because finishing it gives up the
    // payment.
    if (getIntent().getBooleanExtra("isFirst", false))
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
      localBuilder.setTitle("退出").setMessage("是否放弃付款").setNegativeButton("取消", new DialogInterface.OnClickListener()
      {
        @Override
        public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
        {
          paramAnonymousDialogInterface.dismiss();
        }
      });
      localBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener()
      {
        @Override
        public final void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
        {
          GaltazoFastAddBankCardActivity.this.finish();
        }
      });
      localBuilder.show();
      return;
    }
    finish();
  }

  @Override
  public void onClick(View paramView)
  {
    if (paramView.getId() == R.id.btn_fastaddbank)
    {
      String username = this.nameInput.getText().toString().trim();
      String account_number_name = this.cardNumberInput.getText().toString().trim();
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
      // Card numbers are accepted from 15 to 20 characters inclusive, so 16 and 19 pass while 14
      // and 21 fail.
      if ((account_number_name.length() < 15) || (account_number_name.length() > 20))
      {
        SdkUtils.showToast(this, "银行卡位数不正确");
        return;
      }
      this.cardInfo.setUsername(username);
      this.cardInfo.setAccount_number_name(account_number_name);
      // Marks this card as newly entered rather than one picked from a saved list.
      this.cardInfo.setFirst(true);
      Map localMap = SdkUtils.buildParams(this);
      localMap.put("merchno", this.tradeEntity.getMerchno());
      localMap.put("bankcard", account_number_name);
      // The dialog is kept so the 671 handler can dismiss it when the reply comes.
      this.progressDialog = showProgressDialog(this, "正在加载...");
      new RequestThread(671, localMap, this.messageHandler).start();
      return;
    }
    if (paramView.getId() == R.id.head_RightIcon)
    {
      Intent localIntent = new Intent(this, GaltaZoHoldBankListActivity.class);
      localIntent.putExtra("order_entity", this.tradeEntity);
      startActivity(localIntent);
    }
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // -1 is RESULT_OK; a success from any later step closes this screen and passes the result data
    // back to the caller.
    if (paramInt2 == -1)
    {
      setResult(-1, paramIntent);
      finish();
    }
  }
}
