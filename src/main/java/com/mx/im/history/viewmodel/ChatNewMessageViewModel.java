package com.mx.im.history.viewmodel;

import android.view.View;

import com.mx.framework.viewmodel.IncludeViewModel;

import app.databinding.ImChatCommRemindLayoutBinding;

/**
 * The "N new messages" tip of the chat screen: shown when the conversation opens with unread
 * messages; a tap scrolls to the first unread one and hides the tip.
 */
public class ChatNewMessageViewModel extends IncludeViewModel<ImChatCommRemindLayoutBinding> {

    private int count;

    public void show(final int count) {
        this.count = count;
        ImChatCommRemindLayoutBinding binding = getDataBinding();
        if (binding == null || count <= 0) {
            dismiss();
            return;
        }
        binding.remindText.setText(getContext().getString(cn.com.cyroza.meixin.R.string.im_chat_new_message_count, count));
        binding.remindLayout.setVisibility(View.VISIBLE);
        binding.remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getViewModel(ChatRecycleViewModel.class).loadAndScrollToPosition(count);
                dismiss();
            }
        });
    }

    public void dismiss() {
        ImChatCommRemindLayoutBinding binding = getDataBinding();
        if (binding != null) {
            binding.remindLayout.setVisibility(View.GONE);
        }
    }

    public int getCount() {
        return count;
    }
}
