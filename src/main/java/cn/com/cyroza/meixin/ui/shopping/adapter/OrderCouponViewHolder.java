/*
 * Binds one selectable coupon row in an order: GBaseViewHolder inflates the layout, initView
 * attaches a data binding to it, and bindData fills the checked state, amount, minimum-spend text
 * and validity range. initView must run before bindData, since bindData writes only through the
 * binding that initView stores.
 */
package cn.com.cyroza.meixin.ui.shopping.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.OrderCouponV2;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.utils.DateUtil;

import app.databinding.RedpackageSelectBinding;
import cn.com.cyroza.meixin.utils.NumberFormatUtil;

import java.util.Date;

/**
 * 订单红包选择的viewholder
 */

public class OrderCouponViewHolder extends GBaseViewHolder<OrderCouponV2> {
    private RedpackageSelectBinding oRedpackageBinding;
    private String FORMAT_BASE;

    public OrderCouponViewHolder(Context context) {
        super(context);
        // The minimum-spend format string is read once per holder and reused for every bind.
        FORMAT_BASE = context.getResources().getString(R.string.redpackage_base_money_limit);
    }

    @Override
    public int getViewItemType(OrderCouponV2 orderCouponV2) {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.listitem_redpackage_select;
    }

    @Override
    public void initView(int i) {
        oRedpackageBinding = DataBindingUtil.bind(convertView);
    }

    @Override
    protected void bindData(OrderCouponV2 orderCouponV2, int i) {
        oRedpackageBinding.redpackageCheckable.setChecked(orderCouponV2.isChecked());
        // Money is in fen and divided by 100 as a double, so 500 becomes 5.0 before
        // NumberFormatUtil formats it with the pattern "#".
        String price = NumberFormatUtil.format(Double.valueOf(orderCouponV2.getMoney() / 100d), "#");
        String couponMoney = "￥" + price;
        oRedpackageBinding.redpackageAmount.setText(couponMoney);
        // The base money is converted from fen the same way and passed to the format string as a
        // Double.
        oRedpackageBinding.redpackageBaseMoney.setText(String.format(FORMAT_BASE, Double.valueOf(orderCouponV2.getBaseMoney() / 100d)));
        // The start and end times are date text that Date parses, such as "2026/12/01 00:00:00".
        String momStart = DateUtil.getFormatDate(new Date(orderCouponV2.getStartTime()));
        String momEnd = DateUtil.getFormatDate(new Date(orderCouponV2.getEndTime()));
        oRedpackageBinding.redpackageDateRange.setText("有效期：" + momStart + " 至 " + momEnd);
    }
}
