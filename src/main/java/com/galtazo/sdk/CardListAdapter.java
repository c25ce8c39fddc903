/*
 * Binds CardInfo entries to list rows, styling each row by its asset type code and the current
 * trade. getView reuses recycled rows through a ViewHolder stored in the view tag. It then marks
 * each row active (arrow shown, white background) or inactive (arrow hidden, grey background).
 * setCards swaps the backing list and asks attached views to redraw.
 */
package com.galtazo.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtazo.R;

import java.util.ArrayList;

/**
 * 该类用来显示可用银行卡
 *
 */
public final class CardListAdapter extends BaseAdapter {
	/* 存取银行卡的相关数据 */
	private ArrayList<CardInfo> cards;
	private Context context;

	/**
	 * Supplies the trade amount that a balance row (code "000001") is compared against in getView.
	 */
	private TradeEntity trade;

	// layout inflater
	private LayoutInflater inflater;

	/**
	 * 构造器，携带交易的相关信息
	 */
	public CardListAdapter(Context context, ArrayList<CardInfo> cards, TradeEntity trade) {
		this.trade = trade;
		this.cards = cards;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	// 重置可用银行卡的数据
	public void setCards(ArrayList<CardInfo> cards) {
		// Only the reference is stored, so later edits to this list appear only after another
		// notifyDataSetChanged.
		this.cards = cards;
		notifyDataSetChanged();
	}

	// 返回可用银行卡数量
	@Override
	public int getCount() {
		// The list must be non-null; a null list passed to the constructor or setCards throws
		// here.
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回银行卡条目的视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		final ViewHolder holder;
		// Without a recycled row, inflate one and cache its children in a tag; a reused row keeps
		// old contents, so every child below is set or hidden on each call.
		if (convertView == null) {
			// inflate layout from xml, and find views
			view = LayoutInflater.from(context).inflate(R.layout.galtazo_sdk_delete_yinhangka, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		// Defaults for codes matching no branch: generic bank icon, no number, no status text,
		// active styling, and -1 meaning no color change.
		int iconId = R.drawable.galtazo_sdk_bank_common;
		String lastNum = null;
		String label = "";
		boolean fastpayIsDisable = true;
		int labelColor = -1;
		String fastPayText;
		CardInfo cardInfo = cards.get(position);

		String num = cardInfo.getAccount_number_name();
		String code = cardInfo.getAsset_type_code();
		if ("000002".equals(code)) {
			// 提取银行卡后四位
			if (!RequestUtils.isEmpty(num)) {
				// The account string needs at least four characters or substring throws;
				// "6222000012345678" puts "5678" into the string resource.
				lastNum = String.format(context.getString(R.string.galtazo_sdk_str_card_last_num), num.substring(num.length() - 4));
			}
			// 银行卡Icon
			iconId = SdkConfig.getBankIcon(context, cardInfo.getIssue_bank_id());
			// 判断是否为信用卡
			if ("02".equals(cardInfo.getAccount_type_code())) {
				label = "";
			} else if ("01".equals(cardInfo.getAccount_type_code())) {
				label = "";
			}
			// Any value other than "01" shows the signed text in the enabled color; "01" hides it
			// and uses the disabled color.
			if (!"01".equals(cardInfo.getNeed_quick_sign())) {
				labelColor = R.color.card_list_asset_state_text_color_enable;
				fastPayText = "快捷支付已签约";
			} else {
				fastPayText = "";
				fastpayIsDisable = true;
				labelColor = R.color.card_list_asset_state_text_color_disable;
			}
		} else if (!"000001".equals(code)) {
			fastPayText = "";
			lastNum = null;
			labelColor = -1;
		} else {
			lastNum = cardInfo.getAccount_balance() + "";
			iconId = R.drawable.diamond;
			String balance = cardInfo.getAccount_balance();
			cardInfo.getAsset_type_code();
			String amount = trade.getAmount();
			// 余额不为零且不小于交易金额时可用
			if (RequestUtils.isNumber(amount) && RequestUtils.isNumber(balance)) {
				float balanceValue = Float.parseFloat(balance);
				float amountValue = Float.parseFloat(amount);
				fastpayIsDisable = balanceValue != 0.0F && balanceValue >= amountValue;
			} else {
				fastpayIsDisable = false;
			}
			if (fastpayIsDisable) {
				fastPayText = "";
			} else {
				fastPayText = "";
			}
			if (fastpayIsDisable) {
				labelColor = R.color.card_list_asset_state_text_color_enable;
			} else {
				labelColor = R.color.card_list_asset_state_text_color_disable;
			}
		}
		holder.bankName.setText(cardInfo.getIssue_bank_name());
		if (fastpayIsDisable) {
			holder.detailsArrow.setVisibility(View.VISIBLE);
			holder.front.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			holder.detailsArrow.setVisibility(View.GONE);
			holder.front.setBackgroundColor(context.getResources().getColor(R.color.card_list_disclickable));
		}
		if (!RequestUtils.isEmpty(lastNum)) {
			holder.lastNum.setText(lastNum);
			holder.lastNum.setVisibility(View.VISIBLE);
		} else {
			holder.lastNum.setVisibility(View.GONE);
		}
		holder.icon.setImageResource(iconId);
		
		if (!RequestUtils.isEmpty(label)) {
			holder.creditLabel.setVisibility(View.VISIBLE);
			holder.creditLabel.setText(label);
		} else {
			holder.creditLabel.setVisibility(View.GONE);
		}

		if (!RequestUtils.isEmpty(fastPayText)) {
			holder.fastPayLabel.setVisibility(View.VISIBLE);
			holder.fastPayLabel.setText(fastPayText);
		} else {
			holder.fastPayLabel.setVisibility(View.GONE);
		}
		// At -1 no color is set, so the status text keeps the color it already had.
		if (labelColor != -1) {
			holder.fastPayLabel.setTextColor(context.getResources().getColor(labelColor));
		}
		return view;
	}

	// 条目控件的持有类
	static final class ViewHolder {
		ImageView icon;
		TextView bankName;
		TextView lastNum;
		RelativeLayout front;
		TextView creditLabel;
		TextView fastPayLabel;
		ImageView detailsArrow;

		/**
		 * Finds each child once so recycled rows skip findViewById; the casts require these view
		 * types in the inflated layout.
		 */
		public ViewHolder(View v) {
			this.icon = ((ImageView) v.findViewById(R.id.icon_card));
			this.bankName = ((TextView) v.findViewById(R.id.card_bank));
			this.lastNum = ((TextView) v.findViewById(R.id.card_last_num));
			this.front = ((RelativeLayout) v.findViewById(R.id.front));
			this.creditLabel = ((TextView) v.findViewById(R.id.isCredit));
			this.fastPayLabel = ((TextView) v.findViewById(R.id.card_fastpay));
			this.detailsArrow = ((ImageView) v.findViewById(R.id.enterbankcarddetails));
		}
	}
}
