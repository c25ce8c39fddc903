/*
 * Renders a topic-share message sent by the current user. It follows the received variant but
 * passes the progress bar and send-status views to the base updateView, with no sender id view.
 * onUpdateView fills the picture, body and topic name from a TopicViewBean. A tap opens the topic
 * detail screen, and a long press shows a menu whose items depend on whether the message is still
 * sending or has failed.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.TopicViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;

import app.databinding.CustomImMessageTopicSendBinding;

/**
 * 话题消息ViewModel(发送的话题消息)
 */

public class TopicSendViewModel extends ChatBaseItemViewModel {

    /**
     * The view is inflated with a null parent, so the full-width layout params are set by hand
     * before binding.
     */
    @Override
    public ViewDataBinding createViewDataBinding() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_topic_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        CustomImMessageTopicSendBinding imMessageTopicSendBinding = DataBindingUtil.bind(view);

        return imMessageTopicSendBinding;

    }

    @Override
    protected void onUpdateView(ViewDataBinding dataBinding, final BaseViewBean baseViewBean) {
        CustomImMessageTopicSendBinding binding = (CustomImMessageTopicSendBinding) dataBinding;
        // The progress bar and status views are passed so the base class can show sending and
        // failed state; the sender id slot is null for the user's own messages.
        updateView(baseViewBean, binding.avatar, binding.progressBar, binding.msgStatus, binding.timestamp, null, binding.expertFlag, binding.messageContainer, binding.revoke);

        // The cast assumes only topic beans reach this view model; any other subtype throws
        // ClassCastException.
        final TopicViewBean topicViewBean = (TopicViewBean) baseViewBean;

        // Only a null URL uses the default topic image; an empty string still goes to the image
        // loader.
        if (topicViewBean.getPicUrl() != null) {
            GImageLoader.displayUrl(getContext(), binding.shareLogo, topicViewBean.getPicUrl());
        } else {
            binding.shareLogo.setImageResource(R.drawable.im_share_topic_default);
        }

        String replyContent = topicViewBean.getTopicContent();
        binding.title.setText("话题");
        // Null or empty content hides the body; VISIBLE is restored in the other branch because
        // recycled rows may arrive hidden.
        if (TextUtils.isEmpty(replyContent)) {
            binding.content.setVisibility(View.GONE);
        } else {
            binding.content.setVisibility(View.VISIBLE);
            // Filtering runs before emoji conversion, so the spans cover the replaced text.
            replyContent = EMSensitiveFilterManager.getInstance().replaceSensitiveWord(replyContent);
            Spannable span = SmileUtils.getSmiledText(getContext(), replyContent, true);
            binding.content.setMaxLines(2);
            binding.content.setText(span, TextView.BufferType.SPANNABLE);
        }

        // The topic name follows the same hide/show rule, limited to one line.
        if (TextUtils.isEmpty(topicViewBean.getTopicName())) {
            binding.subtitle.setVisibility(View.GONE);
        } else {
            binding.subtitle.setVisibility(View.VISIBLE);
            String topicContent = EMSensitiveFilterManager.getInstance().replaceSensitiveWord(topicViewBean.getTopicName());
            Spannable topicSpan = SmileUtils.getSmiledText(getContext(), topicContent, true);
            binding.subtitle.setMaxLines(1);
            binding.subtitle.setText(topicSpan, TextView.BufferType.SPANNABLE);
        }

        // Listeners are set again on every bind, so they always capture the current row's bean.
        binding.shareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), TopicDetailActivity.class);
                intent.putExtra("topicId", topicViewBean.getTopicId());
                getContext().startActivity(intent);
            }
        });
        binding.shareContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String itemsChat[];
                // A message that failed or is still sending gets the same menu as a received card;
                // any other message gets the send array.
                if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                    itemsChat = getContext().getResources().getStringArray(R.array.op_message_visit_card);
                } else {
                    itemsChat = getContext().getResources().getStringArray(R.array.op_message_visit_card_send);
                }


                String contextMenuStr = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), contextMenuStr, itemsChat, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Indices map to positions in whichever array was shown: 0 deletes, 1
                        // forwards, 2 revokes, and other indices do nothing.
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        } else if (which == 2) {
                            getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                        }
                    }
                });
                // Returning true consumes the long press so the tap listener does not also run.
                return true;
            }
        });
    }
}
