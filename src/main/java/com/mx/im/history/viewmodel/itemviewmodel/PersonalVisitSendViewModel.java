/*
 * Renders a personal visiting card that the current user sent. It mirrors the receive-side card
 * but adds send progress and status, and it adds a revoke option for delivered messages.
 * onUpdateView lets the base updateView handle the common widgets, then fills the picture and name
 * from a PersonalVisitCardViewBean. A tap opens the person's home page activity directly, while a
 * long press shows a menu whose choices go to ChatRecycleViewModel.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.CustomImMessagePersonalVisitingCardSendBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.PersonalVisitCardViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;

/**
 * Send-side card item. It has no fields, and each update rebuilds the listeners from the bean it
 * is given.
 */
public class PersonalVisitSendViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflated without a parent, so the width and height are set on the view afterwards.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_personal_visiting_card_send, null, false);
        convertView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return (CustomImMessagePersonalVisitingCardSendBinding) DataBindingUtil.bind(convertView);
    }

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, BaseViewBean baseViewBean) {
        CustomImMessagePersonalVisitingCardSendBinding binding = (CustomImMessagePersonalVisitingCardSendBinding) viewDataBinding;
        // Progress and status views are passed because a sent message can still be pending or
        // failed. The seller-tag slot is null.
        updateView(baseViewBean, binding.avatar, binding.progressBar, binding.msgStatus, binding.timestampText, null, binding.expertFlag, binding.messageContainer,binding.revokeText);

        final PersonalVisitCardViewBean viewBean = (PersonalVisitCardViewBean) baseViewBean;
        String picUrl = viewBean.getPicUrl();
        // Without a picture URL the card shows the default avatar drawable, so no stale image
        // stays in a reused row.
        if (!TextUtils.isEmpty(picUrl)) {
            GImageLoader.displayUrl(getContext(), binding.cardImage, picUrl);
        } else {
            binding.cardImage.setImageResource(R.drawable.comm_default_user_avatar);
        }
        binding.nameText.setText(viewBean.getName());

        binding.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the home page through UserHomePageActivity, passing the context and the
                // card's user id.
                UserHomePageActivity.intoPersonHomePage(getContext(), viewBean.getUserId());
            }
        });
        binding.cardContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A failed or still-sending message gets the same menu as a received card. A
                // delivered one gets the send-side array, which is the only case where index 2 is
                // meaningful here.
                String[] items = (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) ?
                        getContext().getResources().getStringArray(R.array.op_message_visit_card)
                        : getContext().getResources().getStringArray(R.array.op_message_visit_card_send);
                String title = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), title, items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The index decides the action: 0 deletes, 1 forwards and 2 revokes.
                        // Nothing else is handled.
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        } else if (which == 2) {
                            getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                        }
                    }
                });
                // Consumes the long press.
                return true;
            }
        });
    }
}
