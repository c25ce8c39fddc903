/*
 * Renders a received topic-share chat message: createViewDataBinding inflates the receive layout,
 * and onUpdateView fills it from a TopicViewBean each time the row is bound. The base class's
 * updateView handles the avatar, timestamp, sender id, expert flag, container and revoke views,
 * with null for the progress and status views a received message does not show. The topic picture,
 * filtered body and topic name are then shown. Click and long-click handlers on the share card
 * open the topic, or offer delete and forward through ChatRecycleViewModel.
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

import app.databinding.CustomImMessageTopicReceiveBinding;

/**
 * 话题消息ViewModel(收到的话题消息)
 */

public class TopicReceiveViewModel extends ChatBaseItemViewModel {

    /**
     * The view is inflated with a null parent, so the full-width layout params are set by hand; no
     * view model is attached to the returned binding.
     */
    @Override
    public ViewDataBinding createViewDataBinding() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_topic_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        CustomImMessageTopicReceiveBinding imMessageTopicReceiveBinding = DataBindingUtil.bind(view);

        return imMessageTopicReceiveBinding;
    }

    @Override
    protected void onUpdateView(ViewDataBinding dataBinding, final BaseViewBean baseViewBean) {
        CustomImMessageTopicReceiveBinding binding = (CustomImMessageTopicReceiveBinding) dataBinding;
        // The two nulls fill the progress bar and send-status slots, which only the sent variant
        // passes real views for.
        updateView(baseViewBean, binding.avatar, null, null, binding.timestamp, binding.userId, binding.expertFlag, binding.messageContainer, binding.revoke);

        // The cast assumes this item view model is only bound to topic beans; any other
        // BaseViewBean subtype throws ClassCastException here.
        final TopicViewBean topicViewBean = (TopicViewBean) baseViewBean;

        // Only a null URL falls back to the default topic image; an empty string is still handed
        // to the image loader.
        if (topicViewBean.getPicUrl() != null) {
            GImageLoader.displayUrl(getContext(), binding.shareLogo, topicViewBean.getPicUrl());
        } else {
            binding.shareLogo.setImageResource(R.drawable.im_share_topic_default);
        }

        String replyContent = topicViewBean.getTopicContent();
        binding.title.setText("话题");
        // Null or empty content hides the body line instead of leaving a blank gap; the other
        // branch sets VISIBLE again because a recycled row may have been hidden by an earlier
        // item.
        if (TextUtils.isEmpty(replyContent)) {
            binding.content.setVisibility(View.GONE);
        } else {
            binding.content.setVisibility(View.VISIBLE);
            binding.content.setMaxLines(2);
            // Sensitive words are replaced before emoji conversion, so the image spans are built
            // over the filtered text.
            replyContent = EMSensitiveFilterManager.getInstance().replaceSensitiveWord(replyContent);
            Spannable span = SmileUtils.getSmiledText(getContext(), replyContent, true);
            binding.content.setText(span, TextView.BufferType.SPANNABLE);
        }

        // The topic name follows the same hide/show rule as the body, limited to one line.
        if (TextUtils.isEmpty(topicViewBean.getTopicName())) {
            binding.subtitle.setVisibility(View.GONE);
        } else {
            binding.subtitle.setVisibility(View.VISIBLE);
            binding.subtitle.setMaxLines(1);
            String topicContent = EMSensitiveFilterManager.getInstance().replaceSensitiveWord(topicViewBean.getTopicName());
            Spannable topicSpan = SmileUtils.getSmiledText(getContext(), topicContent, true);
            binding.subtitle.setText(topicSpan, TextView.BufferType.SPANNABLE);
        }

        // Listeners are set again on every bind, so the captured bean always belongs to the row
        // now shown.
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
                // Menu positions in this array map to the index checks below: 0 deletes, 1
                // forwards, and any other index does nothing.
                final String[] items = getContext().getResources().getStringArray(R.array.op_message_visit_card);
                String contextMenuStr = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), contextMenuStr, items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        }
                    }
                });
                // Returning true consumes the long press, so the plain click listener does not
                // also fire.
                return true;
            }
        });
    }
}
