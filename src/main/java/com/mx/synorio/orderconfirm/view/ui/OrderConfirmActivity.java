/*
 * Order confirm screen. The static into methods put the order list and an optional coupon into an
 * Intent, then start the screen with or without a request code. onCreate inflates the binding,
 * creates the view model and registers it with the view model manager. It then builds the proxy
 * and hands it both the binding and the view model. Back presses and the title bar's left button
 * never close the screen directly; they open a dialog, and only its positive button finishes the
 * activity.
 */
package com.mx.synorio.orderconfirm.view.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.databinding.OrderConfirmV2Binding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.OrderCouponV2;
import cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.mx.framework2.view.DataBindingFactory;
import com.mx.synorio.orderconfirm.ConfirmOrderModule;
import com.mx.synorio.orderconfirm.view.proxy.OrderConfirmProxy;
import com.mx.synorio.orderconfirm.viewmodel.OrderConfirmViewModel;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.widget.GCommonDialog;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;

public class OrderConfirmActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {

    /**
     * 订单信息
     */
    public static final String EXTRA_ORDER = "order_info";
    /**
     * 可用优惠卷
     */
    public static final String EXTRA_DISCOUNT = "order_discount";

    @Override
    protected boolean showTransparencyStatusBar() {
        return false;
    }

    @Override
    protected boolean showLightStatusBar() {

        // setSystemUiVisibility sets the whole flag value, so any other system UI flags on the
        // decor view are replaced by the light status bar flag alone.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return false;
    }


    public static void into(Context context, int code, ArrayList<OrderDivisionItemV2> orderList) {
        // Passes a null coupon, so the EXTRA_DISCOUNT extra is left out.
        into(context, code, orderList, null);
    }

    public static void into(Context context, int code, ArrayList<OrderDivisionItemV2> orderList, OrderCouponV2 orderCoupon) {

        Intent intent = new Intent(context, OrderConfirmActivity.class);
        // The ArrayList is stored as a Serializable extra, so every item in it must be
        // serializable.
        intent.putExtra(EXTRA_ORDER, orderList);
        // The discount extra is only present when a coupon is given, so the reading side must
        // handle its absence.
        if (orderCoupon != null) {
            intent.putExtra(EXTRA_DISCOUNT, orderCoupon);
        }

        // Code 0 means no result is wanted. Any other code calls startActivityForResult, which
        // needs the context to be an Activity, else the cast throws ClassCastException.
        if (code == 0) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, code);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The binding must exist before the view model is created and bound, and the proxy gets
        // the binding before it is handed to the view model. That way the view model never sees a
        // proxy without a binding.
        OrderConfirmV2Binding orderConfirmV2Binding = (OrderConfirmV2Binding) DataBindingFactory.setContentView(this,R.layout.activity_order_confirm_v2);
        OrderConfirmViewModel orderConfirmViewModel = ConfirmOrderModule.getInstance().getViewModelFactory().createViewModel("confirmOrderViewModel",OrderConfirmViewModel.class,this);
        orderConfirmV2Binding.setViewModel(orderConfirmViewModel);
        getViewModelManager().addViewModel(orderConfirmViewModel);

        OrderConfirmProxy orderConfirmProxy = new OrderConfirmProxy(this,orderConfirmViewModel);
        orderConfirmProxy.setActivityOrderConfirmV2Binding(orderConfirmV2Binding);
        orderConfirmViewModel.setOrderConfirmProxy(orderConfirmProxy);

        orderConfirmV2Binding.titleBar.setListener(this);

        // Sends a page statistics event with a fixed page name and code.
        StatisticsUtil.statisticCommon(this, "确认订单页面", "P000A032");
    }

    @Override
    public void onClicked(View v, int action, String tag) {

        // Only the left title bar button is handled; other actions are ignored.
        switch (action) {

            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so the system back key also only opens the leave
        // dialog.
        showConfirmDialog();
    }

    private void showConfirmDialog() {

        // The dialog can be cancelled. No negative callback is set here, so only the positive
        // button calls finish.
        GCommonDialog gCommonDialog = new GCommonDialog.Builder(this)
                .setTitle(R.string.confirm_order_leave_activity)
                .setCancelable(true)
                .setNegativeName(R.string.confirm_order_think)
                .setPositiveName(R.string.confirm_order_leave)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {

                    @Override
                    public void onClick(View v) {

                        finish();
                    }
                })
                .build();
        gCommonDialog.show();
    }
}
