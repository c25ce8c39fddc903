/*
 * Renders a received order-style chat message as a card. createViewDataBinding inflates the card
 * layout. onUpdateView first passes the common message parts to the base class, then fills the
 * card's title, number, time, amount and image from an OrderViewBean according to its type code.
 * The type codes are "1" for an order, "2" for a refund, "3" for a return and "4" for an exchange.
 * A long press on the card opens a list dialog, and its first item deletes this message through
 * the shared ChatRecycleViewModel.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.OrderViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;

import app.databinding.OrderReceiveBinding;

public class OrderReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The view is inflated with no parent, so its root size attributes are not applied; the
        // next line sets full width and content height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_order_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        OrderReceiveBinding orderReceiveBinding = (OrderReceiveBinding) DataBindingUtil.bind(view);
        return orderReceiveBinding;
    }

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        OrderReceiveBinding orderReceiveBinding = (OrderReceiveBinding) viewDataBinding;
        // Hands the avatar, timestamp, user id, expert flag, container and revoke text to the base
        // class's updateView, with two slots passed as null.
        updateView(baseViewBean, orderReceiveBinding.avatar, null, null, orderReceiveBinding.timestampText,
                orderReceiveBinding.userIdText, orderReceiveBinding.expertFlag, orderReceiveBinding.messageContainer, orderReceiveBinding.revokeText);
        // The bean must be an OrderViewBean, or this cast throws ClassCastException.
        OrderViewBean componentViewBean = (OrderViewBean) baseViewBean;

        // The type is compared with "x".equals(type), so a null type is safe. A null or unknown
        // code matches no branch and leaves every card field as it last was.
        String type = componentViewBean.getType();
        if ("1".equals(type)) {     //普通订单详情
            // Types 2 to 4 hide the amount row, so type 1 sets it visible again. Otherwise a
            // binding updated first with a refund and then with an order would keep the row
            // hidden.
            orderReceiveBinding.orderAmountText.setVisibility(View.VISIBLE);
            orderReceiveBinding.orderAmountText.setText("订单金额:" + componentViewBean.getAmount());
            orderReceiveBinding.titleText.setText("订单详情");
            orderReceiveBinding.orderIdText.setText("订单编号:" + componentViewBean.getOrderId());
            orderReceiveBinding.orderTimeText.setText("下单时间:" + componentViewBean.getOrderTime());
            GImageLoader.displayUrl(getContext(), orderReceiveBinding.shareLogo, componentViewBean.getImgUrl());
        } else if ("2".equals(type)) {//退款详情
            orderReceiveBinding.titleText.setText("退款详情");
            orderReceiveBinding.orderIdText.setText("退款单号:" + componentViewBean.getOrderId());
            orderReceiveBinding.orderTimeText.setText("申请时间:" + componentViewBean.getOrderTime());
            orderReceiveBinding.orderAmountText.setVisibility(View.GONE);
            GImageLoader.displayUrl(getContext(), orderReceiveBinding.shareLogo, componentViewBean.getImgUrl());
        } else if ("3".equals(type)) {//退货详情
            orderReceiveBinding.titleText.setText("退货详情");
            orderReceiveBinding.orderIdText.setText("退货单号:" + componentViewBean.getOrderId());
            orderReceiveBinding.orderTimeText.setText("申请时间:" + componentViewBean.getOrderTime());
            orderReceiveBinding.orderAmountText.setVisibility(View.GONE);
            GImageLoader.displayUrl(getContext(), orderReceiveBinding.shareLogo, componentViewBean.getImgUrl());
        } else if ("4".equals(type)) {   //换货详情
            orderReceiveBinding.titleText.setText("换货详情");
            orderReceiveBinding.orderIdText.setText("换货单号:" + componentViewBean.getOrderId());
            orderReceiveBinding.orderTimeText.setText("申请时间:" + componentViewBean.getOrderTime());
            orderReceiveBinding.orderAmountText.setVisibility(View.GONE);
            GImageLoader.displayUrl(getContext(), orderReceiveBinding.shareLogo, componentViewBean.getImgUrl());
        }
        // The listener is set again on every update so that it captures the current baseViewBean,
        // and a delete therefore targets the message now shown.
        orderReceiveBinding.shareContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items = getContext().getResources().getStringArray(R.array.op_message_topic);
                String title = getContext().getResources().
                        getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), title, items, -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is dismissed for every choice, but only index 0 acts;
                                // any other item just closes it.
                                dialog.dismiss();
                                if (which == 0) {//删除
                                    getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                                }
                            }
                        });
                // Returning true consumes the long press, so no ordinary click is delivered
                // afterwards.
                return true;
            }
        });
    }
}
