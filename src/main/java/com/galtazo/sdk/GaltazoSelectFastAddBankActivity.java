/*
 * Loads the banks that can be added, using request 221, and shows them in a list; tapping a row
 * returns that bank's id and name to the caller with RESULT_OK. The request carries the base
 * parameters, user type "3" and the order's merchant and medium numbers. The handler parses the
 * reply's "data" field with Gson into BankItem objects and binds them through BankAdapter. It sets
 * the row click listener only when data is present. A failure shows the server's error text, and
 * the loading dialog is closed after any message.
 */
package com.galtazo.sdk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.galtazo.R;

/**
 * 银行列表
 */
public class GaltazoSelectFastAddBankActivity extends GaltazoCustomActivity{

    private int userType = 3;
    private TradeEntity orderEntity;
	private ListView bankListView;
	private Intent resultIntent;
	private List<BankItem> bankItems;
    /**
     * Maps a bank id to a drawable resource id. getView sets a logo only for ids found in this
     * map.
     */
    private Map<String, Integer> bankLogos;
	private ProgressDialog loadingDialog;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galtazo_sdk_activity_selectaddbank);
        
        initTitleBar(getString(R.string.galtazo_sdk_select_add_bank));
        
        // The order must be present, since its merchant and medium numbers are read straight away
        // for the request.
        orderEntity = (TradeEntity) getIntent().getSerializableExtra("order_entity");
        
        bankListView = (ListView) findViewById(R.id.lv_addbanklist);
        bankLogos = new HashMap<String, Integer>();
        
        //银行列表
        HashMap<String, String> hashMap = SdkUtils.getBaseParams(GaltazoSelectFastAddBankActivity.this);
        hashMap.put("usertype", "3");
        hashMap.put("merchno", orderEntity.getMerchno());
        hashMap.put("mediumno", orderEntity.getMediumno());
        RequestThread requestThread = new RequestThread(221, hashMap, handler);
        requestThread.start();
        loadingDialog = showProgressDialog(this, "正在加载...");
    }
    
    /**
     * Adapter over the parsed bank list. It holds the same list object the click listener indexes,
     * so a row's position is also its index in bankItems.
     */
    final class BankAdapter extends BaseAdapter{

        private List<BankItem> items;
        
        public BankAdapter(List<BankItem> items){
            this.items = items; 
        }
        
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

		@Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;
            // Each row is inflated once and then reused. The holder kept in the row's tag caches
            // the name and logo views, so a recycled row skips findViewById.
            if(convertView == null){
                mHolder = new ViewHolder();
                convertView = View.inflate(GaltazoSelectFastAddBankActivity.this, R.layout.galtazo_sdk_supportbankitem, null);
                mHolder.nameView = (TextView) convertView.findViewById(R.id.showbankname);
                mHolder.logoView = (ImageView) convertView.findViewById(R.id.banklogo);
                convertView.setTag(mHolder);
            }else{
                mHolder = (ViewHolder) convertView.getTag();
            }
            
            BankItem item = items.get(position);
            mHolder.nameView.setText(item.getBankname());
            
            // The logo is set only when a resource is registered for this bank id; otherwise the
            // image view is left as it is.
            if (bankLogos.containsKey(item.getBankid())) {
            	int resId = bankLogos.get(item.getBankid());
                mHolder.logoView.setImageResource(resId);
			}
            
            return convertView;
        }
        
        final class ViewHolder{
            TextView nameView;
            ImageView logoView;
        }
        
    }
    
    /**
     * Created on the activity's thread, so the list and dialog updates here run on that thread.
     * msg.what 221 marks the bank list reply; arg1 0 means success and 1 means failure.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 221) {//银行列表
                switch (msg.arg1) {
                case 0:
                    
                    resultIntent = new Intent();
                    
                    // The success payload is read as a JSON object whose "data" field holds a JSON
                    // array of banks. Invalid JSON leaves data empty.
                    String reply = String.valueOf(msg.obj);
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<BankItem>>() {}.getType();
                    String data = "";
                    try {
                        JSONObject jsonObject = new JSONObject(reply);
                        data = jsonObject.optString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    // With empty data no adapter or click listener is set, so the list stays blank
                    // and the dialog is still closed below.
                    if (!SdkUtils.isEmpty(data)) {
                        bankItems = gson.fromJson(data, type);
                        BankAdapter mAdapter = new BankAdapter(bankItems);
                        bankListView.setAdapter(mAdapter);
                        
                        //设置银行列表点击事件获取相应的支付银行id
                        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // "bankItem" carries the bank id and "payeebankid" the bank name,
                                // which is how the card type and bank screen reads them back.
                                resultIntent.putExtra("bankItem", bankItems.get(position).getBankid());
                                resultIntent.putExtra("payeebankid", bankItems.get(position).getBankname());
                                setResult(RESULT_OK,resultIntent);
                                finish();
                            }
                        });
                    }
                    
                    break;
                case 1:
                    //银行列表加载失败
                    try {
                        String errorReply = String.valueOf(msg.obj);
                        JSONObject errorJson = new JSONObject(errorReply);
                        // The error reply is also JSON. A missing "errtext" falls back to the
                        // default text, and unparsable JSON shows no toast at all.
                        String errtext = errorJson.optString("errtext", "失败");
                        SdkUtils.showToast(GaltazoSelectFastAddBankActivity.this, errtext);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
                }

            }
            
            // Runs for every message, whatever its msg.what. Clearing the field stops a later
            // message from dismissing the dialog a second time.
            if(loadingDialog != null){
            	loadingDialog.dismiss();
            	loadingDialog = null;
            }
            
        }

    };
    
}
