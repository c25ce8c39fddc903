package com.mx.im.history.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mx.framework.viewmodel.IncludeViewModel;

import app.databinding.ImChatCommRemindLayoutBinding;

/**
 * The short tips over the chat screen, such as the voice playback mode (earpiece or loudspeaker);
 * a tip hides itself after a few seconds.
 */
public class ChatCommRemindViewModel extends IncludeViewModel<ImChatCommRemindLayoutBinding> {

    /** how long a tip stays, in milliseconds */
    public static final int SHOW_TIME = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            ImChatCommRemindLayoutBinding binding = getDataBinding();
            if (binding != null) {
                binding.remindLayout.setVisibility(View.GONE);
            }
        }
    };

    public void showHeadsetMode() {
        show(getContext().getString(cn.com.cyroza.meixin.R.string.im_chat_voice_headset_mode));
    }

    public void showLoudSpeakerMode() {
        show(getContext().getString(cn.com.cyroza.meixin.R.string.im_chat_voice_loudspeaker_mode));
    }

    public void show(String text) {
        ImChatCommRemindLayoutBinding binding = getDataBinding();
        if (binding == null) {
            return;
        }
        binding.remindText.setText(text);
        binding.remindLayout.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(hide);
        super.onDestroy();
    }
}
