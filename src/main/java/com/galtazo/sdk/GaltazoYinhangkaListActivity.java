/*
 * Lists the wallet's payment assets for an order and returns the one the user taps. onCreate reads
 * the TradeEntity from "order_entity" and builds the common parameters plus wallet and order ids.
 * It then starts an ApiRequestThread with request code 1028. The reply comes back to the handler,
 * which fills the shared cards list and the adapter. onItemClick hands the tapped CardInfo back as
 * "card_entity".
 */
package com.galtazo.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtazo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择付款方式：列出钱包的余额与银行卡，选中的一项以 RESULT_OK（"card_entity"）交回
 */
public class GaltazoYinhangkaListActivity extends GaltazoCustomActivity implements AdapterView.OnItemClickListener {

	private TradeEntity tradeEntity;
	/**
	 * Starts empty so the adapter has a list before the reply arrives; the handler later swaps in
	 * a new list.
	 */
	private ArrayList<CardInfo> cards = new ArrayList<CardInfo>();
	private CardListAdapter adapter;

	/**
	 * Built while the activity is constructed on the main thread, so its messages run there and
	 * may touch the adapter and views.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only the reply to the 1028 request started in onCreate is handled here.
			if (msg.what != 1028) {
				return;
			}
			if (msg.arg1 == 0) {
				try {
					// optString gives "" when "asset_list" is missing; Gson reads "" as null,
					// which the next lines turn into an empty list.
					String list = new JSONObject(String.valueOf(msg.obj)).optString("asset_list");
					List<CardInfo> result = new Gson().fromJson(list, new TypeToken<List<CardInfo>>() {
					}.getType());
					// The result is copied into a fresh ArrayList, so a null becomes an empty list
					// and cards is never null.
					cards = result == null ? new ArrayList<CardInfo>() : new ArrayList<CardInfo>(result);
					adapter.setCards(cards);
				} catch (JSONException e) {
					SdkUtils.showToast(GaltazoYinhangkaListActivity.this, getString(R.string.galtazo_sdk_request_fail));
				}
			} else if (msg.arg1 == 3) {
				Intent intent = new Intent();
				intent.putExtra("isAgainLogin", true);
				// An arg1 of 3 ends the screen with result code 1111 and the extra "isAgainLogin"
				// set to true, not with a card.
				setResult(1111, intent);
				finish();
			} else {
				SdkUtils.showToast(GaltazoYinhangkaListActivity.this, getString(R.string.galtazo_sdk_request_fail));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galtazo_sdk_activity_card_list);
		initTitleBar("选择付款方式");
		// Must be present: its wallet and order ids are read below, and a missing extra fails
		// there.
		tradeEntity = (TradeEntity) getIntent().getSerializableExtra("order_entity");
		adapter = new CardListAdapter(this, cards, tradeEntity);
		ListView listView = (ListView) findViewById(R.id.lv_card_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		Map<String, String> params = SdkUtils.getBaseParams(this);
		params.put("scene", "09");
		params.put("wallet_id", tradeEntity.getMediumno());
		params.put("order_type_code", "04");
		params.put("order_id", tradeEntity.getOrder_id());
		new ApiRequestThread(1028, params, handler).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The position indexes cards, the list the handler also gave the adapter, so the tapped
		// row and the returned card match.
		intent.putExtra("card_entity", cards.get(position));
		setResult(RESULT_OK, intent);
		finish();
	}
}
