/*
 * Renders a received share card. The shared base binds the timestamp, avatar, sender name and
 * revoke state, then the card's title, subtitle, optional content and logo are filled from a
 * SimpleShareViewBean. The share type decides what a tap opens: an H5 page, the coupon centre, a
 * shop's coupon list or a shareable web view. A long press offers delete and forward. The bean is
 * cast without a check, so every item bound here must be a SimpleShareViewBean.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoGetTicketCentreActivity;
import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoStoreTicketsActivity;
import cn.com.cyroza.meixin.ui.h5.WebViewActivityWithShare;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.ui.activity.PushH5Activity;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.SimpleShareViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;

import app.databinding.CustomImMessageAdvReceiveBinding;

public class CommReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The view is inflated without a parent, so full-width, wrap-content layout params are set
        // by hand before the binding is created.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_adv_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, final BaseViewBean data) {
        CustomImMessageAdvReceiveBinding adapterBinding = (CustomImMessageAdvReceiveBinding) binding;
        // No progress bar or failure icon is passed, so received cards never show send status or
        // allow a resend. The name view is passed so group chats can show the sender.
        updateView(data, adapterBinding.avatarImage, null, null, adapterBinding.timestampText, adapterBinding.useridText, adapterBinding.expertFlagImage,adapterBinding.messageContainer,adapterBinding.revokeText);
        final SimpleShareViewBean simpleShareViewBean = (SimpleShareViewBean) data;
        BaseViewBean.ShareType shareType = simpleShareViewBean.getShareType();

        adapterBinding.titleText.setText(simpleShareViewBean.getTitle());
        adapterBinding.subtitleText.setText(simpleShareViewBean.getSubTitle());
        // Content is hidden when empty; the two coupon branches below hide it again whatever it
        // holds.
        if (TextUtils.isEmpty(simpleShareViewBean.getContent())) {
            adapterBinding.contentText.setVisibility(View.GONE);
        } else {
            adapterBinding.contentText.setVisibility(View.VISIBLE);
            adapterBinding.contentText.setText(simpleShareViewBean.getContent());
        }

        // Without a picture URL, the card falls back to the launcher drawable from the pay
        // module's resources.
        if (TextUtils.isEmpty(simpleShareViewBean.getPicUrl())) {
            adapterBinding.shareLogoImage.setImageResource(com.mx.pay.R.drawable.ic_launcher);
        } else {
            GImageLoader.displayUrl(getContext(), adapterBinding.shareLogoImage, simpleShareViewBean.getPicUrl());
        }

        // Only the four listed share types get a click listener; for other types the listener is
        // cleared.
        if (shareType == BaseViewBean.ShareType.advertisement) {
            // These values are read at bind time, captured by the listener, and passed to
            // PushH5Activity as the url, title, content and iconUrl extras.
            final String finalSubTitle = simpleShareViewBean.getSubTitle();
            final String finalPic = simpleShareViewBean.getPicUrl();
            final String finalTarget = simpleShareViewBean.getTarget();
            final String finalContent = simpleShareViewBean.getContent();
            adapterBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PushH5Activity.class);
                    intent.putExtra("url", finalTarget);
                    intent.putExtra("title", finalSubTitle);
                    intent.putExtra("content", finalContent);
                    intent.putExtra("iconUrl", finalPic);
                    getContext().startActivity(intent);
                }
            });
        } else if (shareType == BaseViewBean.ShareType.getCouponCentre) {
            // This must come after the content step above, or that step would make the view
            // visible again.
            adapterBinding.contentText.setVisibility(View.GONE);
            adapterBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), BradeNoGetTicketCentreActivity.class);
                    getContext().startActivity(intent);
                }
            });

        } else if (shareType == BaseViewBean.ShareType.coupon) {
            adapterBinding.contentText.setVisibility(View.GONE);
            final long finalShopId = simpleShareViewBean.getShopId();
            adapterBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A shop id of 0 opens the coupon list with a fixed title instead of the
                    // subtitle; the id is still passed.
                    if (finalShopId == 0L) {
                        BradeNoStoreTicketsActivity.start(getContext(), finalShopId, "国美plus", simpleShareViewBean.getPicUrl());
                    } else {
                        BradeNoStoreTicketsActivity.start(getContext(), finalShopId, simpleShareViewBean.getSubTitle(), simpleShareViewBean.getPicUrl());
                    }
                }
            });

        } else if (shareType == BaseViewBean.ShareType.activity) {
            final String finalTarget = simpleShareViewBean.getTarget();
            adapterBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the advertisement branch, the bean is read when the card is clicked.
                    // The target is passed in two positions, and the remaining arguments are
                    // constants.
                    WebViewActivityWithShare.startWithShare(getContext(), simpleShareViewBean.getTitle(), simpleShareViewBean.getSubTitle(),simpleShareViewBean.getPicUrl(),simpleShareViewBean.getTarget(),simpleShareViewBean.getShareUrl(), simpleShareViewBean.getTarget(), "", 0, "");
                }
            });
        } else {
            // Clearing the listener matters because a recycled row may still hold one from an
            // earlier share type.
            adapterBinding.shareContainer.setOnClickListener(null);
        }
        adapterBinding.shareContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Options come from op_message_img. Index 0 deletes and 1 forwards; any other
                // choice only closes the dialog. Returning true consumes the press, so no click
                // also fires.
                String[] opItems = getContext().getResources().getStringArray(R.array.op_message_img);

                UIHelper.showListItemDialog(getContext(), getContext().getString(com.mx.pay.R.string.title_chat_context_menu), opItems, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(data);

                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(data);
                        }
                    }
                });
                return true;
            }
        });

    }


}
