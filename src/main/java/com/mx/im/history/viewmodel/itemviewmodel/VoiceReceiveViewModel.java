/*
 * Renders a received voice message and handles its playback and context menu. onUpdateView binds a
 * VoiceViewBean: the inherited updateView fills the shared header, then the duration label, the
 * unread dot and a margin proportional to duration are set. A tap delegates playback to a
 * VoicePlayClickListener subclass. A long press stops playback and offers either toggling the
 * headset flag or deleting the message. The flag is stored per user in AppShare under
 * "voice_mode_headset_" plus the user id, and it is read again on every tap and menu open, so a
 * change takes effect immediately.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.config.AppShare;
import com.cyroza.fxbim.ui.adapter.VoicePlayClickListener;
import com.cyroza.fxbim.utils.UIHelper;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.VoiceViewBean;
import com.mx.im.history.viewmodel.ChatCommRemindViewModel;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.im.history.viewmodel.ChatTitleBarViewModel;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.CustomImMessageVoiceReceiveBinding;

/**
 * 语音接收
 */
public class VoiceReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_voice_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, BaseViewBean baseViewBean) {
        final CustomImMessageVoiceReceiveBinding voiceBinding = (CustomImMessageVoiceReceiveBinding) binding;
        // Receive rows pass the user-id view and null for the progress and status views, the
        // opposite of the send rows.
        updateView(baseViewBean, voiceBinding.avatar, null, null, voiceBinding.timestamp, voiceBinding.userId, voiceBinding.expertFlag, voiceBinding.messageContainer, voiceBinding.revoke);
        final VoiceViewBean voiceViewBean = (VoiceViewBean) baseViewBean;
        int playTime = voiceViewBean.getPlayTime();
        // The label is the duration in seconds followed by a double quote, so 15 shows as 15".
        voiceBinding.length.setText(playTime + "\"");
        // The newMessage dot stays visible until the bean is read, and the same view is handed to
        // the play listener below.
        if (voiceViewBean.isRead()) {
            voiceBinding.newMessage.setVisibility(View.GONE);
        } else {
            voiceBinding.newMessage.setVisibility(View.VISIBLE);
        }
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int playTime_s;
        // Durations are capped at 90 seconds, so the margin stops growing for longer clips.
        if (playTime > 90) {
            playTime_s = 90;
        } else {
            playTime_s = playTime;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) voiceBinding.voiceIcon.getLayoutParams();
        // The right margin is width*seconds/200 in integer arithmetic: on a 1080-pixel screen a
        // 30-second clip gives 162 pixels, and the 90-second cap gives 486, which is 45% of the
        // width.
        layoutParams.setMargins(0, 0, width * playTime_s / 200, 0);
        voiceBinding.voiceIcon.setLayoutParams(layoutParams);

        // Looked up once per bind and captured by the listener, whose constructor takes the SDK
        // message along with the bean.
        XMessage voiceMessage = IMSDKManager.getInstance().getMessageFromConversation(voiceViewBean.getGroupId(), voiceViewBean.getMessageId());
        voiceBinding.contentContainer.setOnClickListener(new VoicePlayClickListener(voiceViewBean, voiceMessage, voiceBinding.voiceIcon, getContext(), voiceBinding.newMessage) {
            @Override
            public void onClick(View v) {
                //判断是否开启听筒模式
                if (currentPlayListener != this && AppShare.get("voice_mode_headset_" + GomeUser.user().getUserId(), false)) {
                    // The headset reminder is shown only when this tap targets a different
                    // listener from the one currently playing and headset mode is on for the
                    // current user.
                    getViewModel(ChatCommRemindViewModel.class).showHeadsetMode();
                }
                // Before delegating to super.onClick, this gives the listener the bean that
                // ChatRecycleViewModel returns for this message's seqId; send rows pass null here
                // instead.
                setUnderVoiceViewBean(getViewModel(ChatRecycleViewModel.class).getUnderVoiceViewBean(voiceViewBean.getSeqId()));
                super.onClick(v);
            }
        });
        voiceBinding.contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //停掉语音播放
                VoicePlayClickListener.stop();
                // The menu array is chosen by the current headset flag; position 0 is the mode
                // toggle in either array.
                String[] _menu;
                if (AppShare.get("voice_mode_headset_" + GomeUser.user().getUserId(), false)) {
                    _menu = getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker);
                } else {
                    _menu = getContext().getResources().getStringArray(R.array.op_message_voice);
                }
                String alertTitle = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), alertTitle, _menu, -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int position) {
                                dialog.dismiss();
                                // The toggle writes the inverted flag, shows the reminder for the
                                // new mode, and then notifies the title bar. Position 1 deletes
                                // the message.
                                if (position == 0) {
                                    if (AppShare.get("voice_mode_headset_" + GomeUser.user().getUserId(), false)) {
                                        AppShare.set("voice_mode_headset_" + GomeUser.user().getUserId(), false);
                                        getViewModel(ChatCommRemindViewModel.class).showLoudSpeakerMode();
                                    } else {
                                        AppShare.set("voice_mode_headset_" + GomeUser.user().getUserId(), true);
                                        getViewModel(ChatCommRemindViewModel.class).showHeadsetMode();
                                    }
                                    getViewModel(ChatTitleBarViewModel.class).onVoiceModeChange();
                                } else if (position == 1) {
                                    getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                                }
                            }
                        });
                // True consumes the long press, so the tap listener does not also start playback.
                return true;
            }
        });

    }
}
