/*
 * Renders a received personal visiting card in the chat list: a picture, a name, a tap that opens
 * the user's home page and a long-press menu. createViewDataBinding inflates and binds the row
 * layout. onUpdateView passes the shared widgets to the base updateView and then fills the card
 * from a PersonalVisitCardViewBean. Menu actions are forwarded to ChatRecycleViewModel, which is
 * obtained through getViewModel.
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

import app.databinding.CustomImMessagePersonalVisitingCardReceiveBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.PersonalVisitCardViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.router.Router;

/**
 * Receive-side card item, with no state beyond what the base class holds.
 */
public class PersonalVisitReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        // A null parent leaves the root without layout params, so they are assigned explicitly
        // below.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_personal_visiting_card_receive, null, false);
        convertView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return (CustomImMessagePersonalVisitingCardReceiveBinding) DataBindingUtil.bind(convertView);
    }

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, BaseViewBean baseViewBean) {
        CustomImMessagePersonalVisitingCardReceiveBinding binding = (CustomImMessagePersonalVisitingCardReceiveBinding) viewDataBinding;

        // Received messages have no send progress or status, so those two slots are null. The
        // seller tag is supplied instead.
        updateView(baseViewBean, binding.avatar, null, null, binding.timestampText, binding.sellerTag, binding.expertFlag, binding.messageContainer,binding.revokeText);

        PersonalVisitCardViewBean viewBean = (PersonalVisitCardViewBean) baseViewBean;
        // An empty or null picture URL falls back to the default user avatar drawable, so a reused
        // row never keeps the previous card's image.
        String picUrl = viewBean.getPicUrl();
        if (!TextUtils.isEmpty(picUrl)) {
            GImageLoader.displayUrl(getContext(), binding.cardImage, picUrl);
        } else {
            binding.cardImage.setImageResource(R.drawable.comm_default_user_avatar);
        }
        binding.nameText.setText(viewBean.getName());

        // Tapping the card routes to the user home page URI with the card's user id as the userId
        // parameter. The user id is read from the bean when the tap happens.
        binding.cardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人主页
                Router.getDefault().newRoute().from(getContext()).uri("user/userHomePagerOpen")
                        .appendParameter("userId", viewBean.getUserId())
                        .buildAndRoute();
            }
        });
        // The long-press menu uses a single array whatever the message state, because a received
        // message cannot be revoked.
        binding.cardContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items = getContext().getResources().getStringArray(R.array.op_message_visit_card);
                String title = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), title, items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 0 deletes the message and index 1 forwards it. Other indexes are
                        // ignored.
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        }
                    }
                });
                // True marks the long press as handled.
                return true;
            }
        });
    }
}
