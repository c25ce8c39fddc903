/*
 * Supplies rows for the supported-bank list, showing each BankItem's name and an icon chosen by
 * its bank id.
 */
package com.galtazo.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtazo.R;

import java.util.List;

/**
 * 支持的银行列表：银行图标与名称
 */
public final class BankCardAdapter extends BaseAdapter {

	private final Context context;
	private final List<BankItem> items;

	public BankCardAdapter(Context context, List<BankItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, though getItem and getView still require a non-null list.
		return items == null ? 0 : items.size();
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
		View view = convertView;
		// A recycled row is reused as is, and its name and icon are overwritten below.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.galtazo_sdk_supportbankitem, parent, false);
		}
		BankItem item = items.get(position);
		((TextView) view.findViewById(R.id.showbankname)).setText(item.getBankname());
		((ImageView) view.findViewById(R.id.banklogo)).setImageResource(SdkConfig.getBankIconResId(context, item.getBankid()));
		return view;
	}
}
