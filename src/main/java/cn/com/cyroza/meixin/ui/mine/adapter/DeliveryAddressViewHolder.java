/*
 * Renders one saved delivery address with its name, phone, full address and edit, delete and
 * set-default actions. The action views all use the holder itself as their click listener.
 * bindData shapes the name and marks the default address, after initView has looked up the views
 * from the layout given by getLayoutId.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo;

import com.cyroza.common.base.adapter.GBaseViewHolder;

public class DeliveryAddressViewHolder extends GBaseViewHolder<DeliveryAddressInfo> {
    private TextView tvName;
    private TextView tvMobile;
    private TextView tvDetailAddress;
    private TextView tvEdit;
    private TextView tvDel;
    private TextView tvSetDefault;

    public DeliveryAddressViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(DeliveryAddressInfo deliveryAddressInfo) {
        // Every address reports view type 1, so all rows share one layout.
        return 1;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_manager_delivery_address;
    }

    @Override
    public void initView(int viewType) {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvDetailAddress = (TextView) findViewById(R.id.tv_detail_address);
        tvDel = (TextView) findViewById(R.id.tv_delete);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvSetDefault = (TextView) findViewById(R.id.tv_set_default_address);
    }

    @Override
    protected void bindData(DeliveryAddressInfo bean, int position) {
        tvMobile.setText(bean.mobile);
        // Names longer than 10 characters are cut to their first 10 and followed by "..."; a
        // 12-character name shows its first 10 characters plus "...". bean.name must not be null.
        if (bean.name.length() > 10) {
            tvName.setText(bean.name.substring(0, 10) + "...");
        } else {
            tvName.setText(bean.name);
        }
        // The area text from getAddressAreaInfo and the street detail are joined with a single
        // space.
        tvDetailAddress.setText(bean.getAddressAreaInfo() + " " + bean.detail);
        tvDel.setOnClickListener(this);

        // The selected state copies isDefault, and the branch below reads it back to style the
        // control.
        tvSetDefault.setSelected(bean.isDefault);
        tvEdit.setOnClickListener(this);

        // A non-default address gets a click listener and dark "set default" text. The default
        // address is made non-clickable and shows the "default" text in red.
        if (!tvSetDefault.isSelected()) {
            tvSetDefault.setOnClickListener(this);
            tvSetDefault.setText(R.string.delivery_address_set_default);
            tvSetDefault.setTextColor(context.getResources().getColor(R.color.im_color_333333));
        } else {
            tvSetDefault.setClickable(false);
            tvSetDefault.setText(R.string.delivery_address_default);
            tvSetDefault.setTextColor(context.getResources().getColor(R.color.im_color_ee2f2f));
        }
    }
}
