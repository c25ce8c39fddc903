/*
 * Renders a share card that the local user sent, with the same card filling and per-type tap
 * actions as the received card. The base call gets the progress bar and failure icon, so send
 * status shows and a tap on the failure icon resends. It gets no name view, so no sender name
 * appears. A long press opens a context menu whose option list depends on the send state and which
 * maps choices to delete, forward and revoke. The bean is cast to SimpleShareViewBean without a
 * check.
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

import app.databinding.CustomImMessageAdvSendBinding;

public class CommSendViewModel extends ChatBaseItemViewModel {
    @Override
    public ViewDataBinding createViewDataBinding() {
        // The view is inflated without a parent, so full-width, wrap-content layout params are set
        // here before binding.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_adv_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, final BaseViewBean data) {
        CustomImMessageAdvSendBinding adapterBinding = (CustomImMessageAdvSendBinding) binding;
        // A null name view makes the base skip its chat-type name logic for sent cards.
        updateView(data, adapterBinding.avatarImage, adapterBinding.sendingProgress, adapterBinding.msgStatusImage, adapterBinding.timestampText, null, adapterBinding.expertFlagImage,adapterBinding.messageContainer,adapterBinding.revokeText);
        final SimpleShareViewBean simpleShareViewBean = (SimpleShareViewBean) data;
        BaseViewBean.ShareType shareType = simpleShareViewBean.getShareType();

        adapterBinding.titleText.setText(simpleShareViewBean.getTitle());
        adapterBinding.subtitleText.setText(simpleShareViewBean.getSubTitle());
        // Content is shown only when non-empty; the coupon branches below hide it afterwards
        // regardless.
        if (TextUtils.isEmpty(simpleShareViewBean.getContent())) {
            adapterBinding.contentText.setVisibility(View.GONE);
        } else {
            adapterBinding.contentText.setVisibility(View.VISIBLE);
            adapterBinding.contentText.setText(simpleShareViewBean.getContent());
        }

        if (TextUtils.isEmpty(simpleShareViewBean.getPicUrl())) {
            // Cards without a picture URL use the launcher drawable from the pay module's
            // resources.
            adapterBinding.shareLogoImage.setImageResource(com.mx.pay.R.drawable.ic_launcher);
        } else {
            GImageLoader.displayUrl(getContext(), adapterBinding.shareLogoImage, simpleShareViewBean.getPicUrl());
        }

        // Listeners are set only for the four known share types; for other types the listener is
        // cleared.
        if (shareType == BaseViewBean.ShareType.advertisement) {
            // Captured at bind time and sent to PushH5Activity as the url, title, content and
            // iconUrl extras when the card is tapped.
            final String finalSubTitle = simpleShareViewBean.getSubTitle();
            final String finalPic = simpleShareViewBean.getPicUrl();
            final String finalTarget = simpleShareViewBean.getTarget();
            final String finalContent = simpleShareViewBean.getContent();
            adapterBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PushH5Activity.class);
                    intent.putExtra("url",finalTarget);
                    intent.putExtra("title",finalSubTitle);
                    intent.putExtra("content",finalContent);
                    intent.putExtra("iconUrl",finalPic);
                    getContext().startActivity(intent);
                }
            });
        } else if (shareType == BaseViewBean.ShareType.getCouponCentre) {
            // This runs after the content step, so coupon-centre cards never show content text.
            adapterBinding.contentText.setVisibility(View.GONE);
            adapterBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), BradeNoGetTicketCentreActivity.class);
                    getContext().startActivity(intent);
                }
            });
        }else if (shareType == BaseViewBean.ShareType.coupon) {
            adapterBinding.contentText.setVisibility(View.GONE);
            final long finalShopId = simpleShareViewBean.getShopId();
            adapterBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A shop id of 0 opens the store coupon list with a fixed title instead of the
                    // subtitle; the id itself is still passed.
                    if(finalShopId == 0L){
                        BradeNoStoreTicketsActivity.start(getContext(),finalShopId,"国美plus",simpleShareViewBean.getPicUrl());
                    }else{
                        BradeNoStoreTicketsActivity.start(getContext(), finalShopId,simpleShareViewBean.getSubTitle(),simpleShareViewBean.getPicUrl());
                    }
                }
            });
        }else if (shareType == BaseViewBean.ShareType.activity) {
            final String finalTarget = simpleShareViewBean.getTarget();
            adapterBinding.shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean at click time and passes the target twice; the last four
                    // arguments are constants.
                    WebViewActivityWithShare.startWithShare(getContext(),simpleShareViewBean.getTitle(),simpleShareViewBean.getSubTitle(),simpleShareViewBean.getPicUrl(),simpleShareViewBean.getTarget(),simpleShareViewBean.getShareUrl(),simpleShareViewBean.getTarget(),"",0,"");
                }
            });

        } else {
            // Clears any listener a recycled row kept from a different share type.
            adapterBinding.shareContainer.setOnClickListener(null);
        }
        adapterBinding.shareContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //如果消息发送失败
                String[] opItems = null;
                // Messages that failed or are still sending use the same list as received cards
                // (op_message_img), and the rest use op_message_img_send. In both lists, index 0
                // deletes, 1 forwards and 2 revokes; any other index only closes the dialog, and
                // what each index shows depends on the string arrays.
                if(data.isShowFailed() || data.isShowSending()){
                    opItems = getContext().getResources().getStringArray(R.array.op_message_img);
                    UIHelper.showListItemDialog(getContext(), getContext().getString(com.mx.pay.R.string.title_chat_context_menu), opItems, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == 0) {
                                getViewModel(ChatRecycleViewModel.class).deletteMessage(data);
                            } else if (which == 1) {
                                getViewModel(ChatRecycleViewModel.class).forwardMessage(data);
                            }else if (which == 2){
                                getViewModel(ChatRecycleViewModel.class).revokeMessage(data);
                            }
                        }
                    });
                }else {
                    opItems = getContext().getResources().getStringArray(R.array.op_message_img_send);
                    UIHelper.showListItemDialog(getContext(), getContext().getString(com.mx.pay.R.string.title_chat_context_menu), opItems, -1, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (which == 0) {
                                getViewModel(ChatRecycleViewModel.class).deletteMessage(data);
                            } else if (which == 1) {
                                getViewModel(ChatRecycleViewModel.class).forwardMessage(data);
                            }else if (which == 2){
                                getViewModel(ChatRecycleViewModel.class).revokeMessage(data);
                            }
                        }
                    });
                }

                // Consumes the long press so the card's click action does not also run.
                return true;
            }
        });
    }
}
