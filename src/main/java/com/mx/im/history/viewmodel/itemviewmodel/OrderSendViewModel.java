/*
 * Renders a sent order-related chat message (order, refund, return or exchange, picked by a type
 * code) inside the chat list, on top of the shared item behaviour in ChatBaseItemViewModel.
 * createViewDataBinding builds the row view once, and onUpdateView is then called with a binding
 * and a bean to fill it. onUpdateView first hands the common widgets to the base class's
 * updateView, then fills the card from an OrderViewBean. It also installs a long-press menu that
 * routes delete and revoke back to ChatRecycleViewModel.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.OrderSendBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.OrderViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;

/**
 * Item view model for order cards shown on the sending side. It has no fields of its own, so every
 * call to onUpdateView depends only on the binding and bean passed in.
 */
public class OrderSendViewModel extends ChatBaseItemViewModel {


    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null parent means the layout root's own layout params are not applied,
        // which is why they are set by hand on the next line.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_order_send, null, false);
        // Full width and content height, so the row spans the list and grows with the card.
        convertView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binds the generated OrderSendBinding to the inflated view so that onUpdateView can reach
        // the widgets through its fields.
        OrderSendBinding holder = (OrderSendBinding) DataBindingUtil.bind(convertView);
        return holder;
    }

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, BaseViewBean baseViewBean) {
        OrderSendBinding binding = (OrderSendBinding) viewDataBinding;
        // The base class handles avatar, sending progress, send status, timestamp, expert flag,
        // container and revoke text. Null fills the slot that receive-side items use for the
        // seller tag.
        updateView(baseViewBean, binding.avatar, binding.progressBar, binding.msgStatus, binding.timestampText, null, binding.expertFlag,binding.messageContainer,binding.revokeText);

        final OrderViewBean viewBean = (OrderViewBean) baseViewBean;

        // The type is a string code compared with equals, so a null type matches none of the
        // branches below.
        String type = viewBean.getType();
        // Only type "1" shows the amount line, and it labels the id and time as an order number
        // and order time.
        if("1".equals(type)){
            binding.orderAmountText.setVisibility(View.VISIBLE);
            binding.orderAmountText.setText("订单金额:"+viewBean.getAmount());
            binding.titleText.setText("订单详情");
            binding.orderIdText.setText("订单编号:"+viewBean.getOrderId());
            binding.orderTimeText.setText("下单时间:"+viewBean.getOrderTime());
            GImageLoader.displayUrl(getContext(), binding.shareLogo, viewBean.getImgUrl());
        } else if("2".equals(type)){
            binding.titleText.setText("退款详情");
            binding.orderIdText.setText("退款单号:"+viewBean.getOrderId());
            binding.orderTimeText.setText("申请时间:"+viewBean.getOrderTime());
            // GONE, not INVISIBLE, so the hidden amount takes no space in the card.
            binding.orderAmountText.setVisibility(View.GONE);
            GImageLoader.displayUrl(getContext(), binding.shareLogo, viewBean.getImgUrl());
        } else if("3".equals(type)){
            binding.titleText.setText("退货详情");
            binding.orderIdText.setText("退货单号:"+viewBean.getOrderId());
            binding.orderTimeText.setText("申请时间:"+viewBean.getOrderTime());
            binding.orderAmountText.setVisibility(View.GONE);
            GImageLoader.displayUrl(getContext(), binding.shareLogo, viewBean.getImgUrl());
        } else if("4".equals(type)){
            binding.titleText.setText("换货详情");
            binding.orderIdText.setText("换货单号:"+viewBean.getOrderId());
            binding.orderTimeText.setText("申请时间:"+viewBean.getOrderTime());
            binding.orderAmountText.setVisibility(View.GONE);
            GImageLoader.displayUrl(getContext(), binding.shareLogo, viewBean.getImgUrl());
        }


       // Set again on every update, so a reused row's listener captures the bean it is currently
       // showing.
       binding.shareContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Messages that failed or are still sending get a different menu array from
                // delivered ones. Either way the click handler below reads only the position.
                String[] items = (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) ?
                        getContext().getResources().getStringArray(R.array.op_message_topic)
                        : getContext().getResources().getStringArray(R.array.op_message_topic_send);
                String title = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), title, items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The chosen index maps straight to an action: 0 deletes and 1 revokes.
                        // Any other index does nothing.
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                        }
                    }
                });
                // Returning true consumes the long press, so no further click handling follows it.
                return true;
            }
        });
    }


}
