/*
 * Loads the cards held by the user for the order passed in under "order_entity" and lists them.
 * onCreate binds the views, stores the screen width and calls loadBankCards. loadBankCards shows a
 * progress dialog and starts a RequestThread tagged 221. The thread reports back through the
 * handler: arg1 0 carries a JSON reply whose "data" field Gson turns into BankItem rows for a
 * BankCardAdapter, and arg1 1 carries an error that is shown as a toast. Tapping rl_ccard
 * highlights it and reloads the list, while tapping rl_xcard only shows a toast.
 */
package com.galtazo.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtazo.R;
import com.galtazo.R;
import com.galtazo.R;
import com.galtazo.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 持有卡列表
 */
public class GaltaZoHoldBankListActivity extends GaltazoCustomActivity implements OnClickListener,
        OnItemClickListener {

    /**
     * Static, so other classes in the package can read the last measured screen width in pixels
     * without an instance; it is written in onCreate.
     */
    public static int screenWidth;

    /**
     * Holds the dialog returned by the base class's showProgressDialog; the handler dismisses it
     * and clears it after each message.
     */
    private ProgressDialog progressDialog2;

    /**
     * Parsed from the "data" field of the last successful reply and replaced on every load.
     */
    private List<BankItem> bankItems;

    // 列表数据
    private ListView bankListView;

    private ArrayList<CardInfo> cardInfos;

    private RelativeLayout xCardLayout;

    private RelativeLayout cCardLayout;

    private ImageView xCardIcon;

    private ImageView cCardIcon;

    private TextView xCardText;

    private TextView cCardText;

    private TradeEntity tradeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galtazo_sdk_activity_hold_card_list);
        initTitleBar(getString(R.string.galtazo_sdk_hold_bank_list));
        // Must be set before loadBankCards runs, because that method reads merchno and mediumno
        // from this entity.
        tradeEntity = (TradeEntity) getIntent().getSerializableExtra("order_entity");
        xCardIcon = (ImageView) findViewById(R.id.iv_xcard);
        cCardIcon = (ImageView) findViewById(R.id.iv_ccard);
        xCardText = (TextView) findViewById(R.id.bt_xcard);
        cCardText = (TextView) findViewById(R.id.bt_ccard);
        xCardLayout = (RelativeLayout) findViewById(R.id.rl_xcard);
        cCardLayout = (RelativeLayout) findViewById(R.id.rl_ccard);
        xCardLayout.setOnClickListener(this);
        cCardLayout.setOnClickListener(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        bankListView = (ListView) findViewById(R.id.card_list);
        // The first load uses card type "01", the same type a tap on rl_ccard requests again.
        loadBankCards("01");

    }

    /**
     * Created during activity construction, so it runs on the main thread and can update the list
     * and show toasts for replies that RequestThread produces elsewhere.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(final Message msg) {

            // Only messages tagged 221, the code loadBankCards gives its RequestThread, are
            // parsed; any other message still reaches the dismissal at the end.
            if (msg.what == 221) {

                switch (msg.arg1) {
                    case 0:

                        String responseJson = String.valueOf(msg.obj);
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<BankItem>>() {
                        }.getType();

                        // Stays empty if the reply is not valid JSON, and optString also yields an
                        // empty string when "data" is absent, so a malformed reply and a missing
                        // field end in the same check.
                        String data = "";
                        try {
                            JSONObject jsonObject = new JSONObject(responseJson);
                            data = jsonObject.optString("data");

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        if (SdkUtils.isEmpty(data)) {

                            SdkUtils.showToast(getApplicationContext(), "暂无卡信息");
                            // Leaving here skips the adapter setup, so the list keeps whatever
                            // adapter an earlier load set.
                            break;
                        }

                        // "data" is expected to hold a JSON array of BankItem objects; the
                        // TypeToken keeps the List<BankItem> element type that a raw List.class
                        // would lose.
                        bankItems = gson.fromJson(data, type);

                        // 卡类信息
                        BankCardAdapter c_ =
                                new BankCardAdapter(getApplicationContext(), bankItems);
                        bankListView.setAdapter(c_);

                        // The adapter has already been set at this point, so an empty or null
                        // result still replaces the previous adapter before the toast appears.
                        if (bankItems == null || bankItems.isEmpty()) {
                            SdkUtils.showToast(getApplicationContext(), "暂无卡信息");
                        }

                        break;

                    case 1:

                        // arg1 1 is the failure path; a fixed fallback text is shown when
                        // parseMessage yields nothing.
                        String error = SdkUtils.parseMessage(msg.obj);
                        if (SdkUtils.isEmpty(error)) {
                            SdkUtils.showToast(getApplicationContext(), "查询卡信息失败");
                        } else {
                            SdkUtils.showToast(getApplicationContext(), error);
                        }

                        break;

                    default:
                        break;
                }

                if (progressDialog2 != null)
                    progressDialog2.dismiss();
            }

            // Runs for every message whatever its what, and nulls the field so a later message
            // does not dismiss the dialog again.
            if (progressDialog2 != null) {
                progressDialog2.dismiss();
                progressDialog2 = null;
            }
        };
    };

    /**
     * Builds the common request parameters from getRequestParams, adds usertype "3", the given
     * cardtype and the order's merchno and mediumno, then starts the thread after the dialog is
     * already showing.
     */
    private void loadBankCards(String cardType) {

        progressDialog2 = showProgressDialog(GaltaZoHoldBankListActivity.this, "正在加载...");

        Map<String, String> paramMap = SdkUtils.getRequestParams(GaltaZoHoldBankListActivity.this);
        paramMap.put("usertype", "3");
        paramMap.put("cardtype", cardType);
        paramMap.put("merchno", tradeEntity.getMerchno());
        paramMap.put("mediumno", tradeEntity.getMediumno());
        RequestThread queryBankCardsThread =
                new RequestThread(221, paramMap, handler);

        queryBankCardsThread.start();

    }

    @Override
    public void onClick(View v) {

        // rl_ccard colours its own text as selected, greys rl_xcard's text, shows only its own
        // icon, then reloads with type "01".
        if (v.getId() == R.id.rl_ccard) {

            if ("01".equals("01")) {
                cCardText.setTextColor(getResources().getColor(R.color.galtazo_sdk_text_protocol));
                xCardText.setTextColor(getResources().getColor(R.color.sh_kb_back_color));
                cCardIcon.setVisibility(View.VISIBLE);
                xCardIcon.setVisibility(View.GONE);
            } else {
                xCardText.setTextColor(getResources().getColor(R.color.galtazo_sdk_text_protocol));
                cCardText.setTextColor(getResources().getColor(R.color.sh_kb_back_color));
                xCardIcon.setVisibility(View.VISIBLE);
                cCardIcon.setVisibility(View.GONE);
            }

            loadBankCards("01");

        } else if (v.getId() == R.id.rl_xcard) {
            // rl_xcard triggers no request; it only shows a toast.
            SdkUtils.showToast(this, "暂不支持信用卡交易");
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CardInfo cardInfo = cardInfos.get(position);

        // Returns the chosen card to the caller under "card_entity" with RESULT_OK and closes the
        // screen.
        Intent intent = new Intent();
        intent.putExtra("card_entity", cardInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
