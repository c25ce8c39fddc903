/*
 * A row holder for one saved delivery address. GBaseViewHolder inflates the layout from
 * getLayoutId, then calls initView to look up the four text views, then bindData to fill them.
 * initView must run before bindData, because the fields are null until it does.
 */
package cn.com.cyroza.meixin.ui.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo;

import com.cyroza.common.base.adapter.GBaseViewHolder;

/**
 * One saved delivery address in the address picker: receiver, phone, region and street; the
 * default address is marked.
 */
public class DeliveryAddressItem extends GBaseViewHolder<DeliveryAddressInfo> {
    private TextView nameText;
    private TextView mobileText;
    private TextView detailText;
    private TextView defaultText;

    public DeliveryAddressItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_delivery_address_select;
    }

    @Override
    public void initView(int viewType) {
        nameText = (TextView) convertView.findViewById(R.id.tv_delivery_address_name);
        mobileText = (TextView) convertView.findViewById(R.id.tv_delivery_address_mobile);
        detailText = (TextView) convertView.findViewById(R.id.tv_delivery_address_detail);
        defaultText = (TextView) convertView.findViewById(R.id.tv_delivery_address_default);
    }

    @Override
    protected void bindData(DeliveryAddressInfo info, int viewType) {
        nameText.setText(info.name);
        mobileText.setText(info.mobile);
        // The region parts are joined with no separators, in the order province, city, borough,
        // area, then detail. For example, parts A, B, C and detail "No.5" give "ABCNo.5". A
        // missing part is skipped.
        StringBuilder region = new StringBuilder();
        if (info.province != null) region.append(info.province.name);
        if (info.city != null) region.append(info.city.name);
        if (info.borough != null) region.append(info.borough.name);
        // The area is appended only when both the area and its name are present.
        if (info.area != null && info.area.name != null) region.append(info.area.name);
        detailText.setText(region.append(info.detail == null ? "" : info.detail).toString());
        // The badge is set in both branches, so a recycled row never keeps the previous address's
        // default mark.
        defaultText.setVisibility(info.isDefault ? View.VISIBLE : View.GONE);
    }
}
