/*
 * Renders a sent voice message in the same way as the receive row, with the outgoing differences.
 * onUpdateView binds a VoiceViewBean, passing the progress and status views to the inherited
 * updateView so that sending state shows, then sets the duration label and a left margin
 * proportional to length. Taps play through a VoicePlayClickListener subclass that gets no unread
 * view and a null bean in setUnderVoiceViewBean. A long press stops playback and offers the
 * headset toggle, deletion or revocation. The headset flag is the same per-user AppShare key that
 * the receive rows read and write.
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

import app.databinding.CustomImMessageVoiceSendBinding;

/**
 * 语音发送
 */
public class VoiceSendViewModel extends ChatBaseItemViewModel {
    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_voice_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, BaseViewBean baseViewBean) {
        final CustomImMessageVoiceSendBinding voiceBinding = (CustomImMessageVoiceSendBinding) binding;
        // Progress and status views are passed so sending state can show, while null takes the
        // user-id slot.
        updateView(baseViewBean, voiceBinding.avatar, voiceBinding.progressBar, voiceBinding.msgStatus, voiceBinding.timestamp, null, voiceBinding.expertFlag, voiceBinding.messageContainer, voiceBinding.revoke);
        final VoiceViewBean voiceViewBean = (VoiceViewBean) baseViewBean;
        int playTime = voiceViewBean.getPlayTime();
        // Fetched before the listener is built because VoicePlayClickListener takes the SDK
        // message along with the bean.
        XMessage voiceMessage = IMSDKManager.getInstance().getMessageFromConversation(voiceViewBean.getGroupId(), voiceViewBean.getMessageId());
        voiceBinding.length.setText(playTime + "\"");

        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int playTime_s;
        // Capped at 90 seconds; the margin below is width*seconds/200, so a 720-pixel screen and a
        // 10-second clip give 36 pixels.
        if (playTime > 90) {
            playTime_s = 90;
        } else {
            playTime_s = playTime;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) voiceBinding.voiceIcon.getLayoutParams();
        // Applied as a left margin, where the receive row uses a right one, so longer clips push
        // the icon further right.
        layoutParams.setMargins(width * playTime_s / 200, 0, 0, 0);
        voiceBinding.voiceIcon.setLayoutParams(layoutParams);

        // Null stands in for the unread view that the receive row passes.
        voiceBinding.contentContainer.setOnClickListener(new VoicePlayClickListener(voiceViewBean, voiceMessage, voiceBinding.voiceIcon, getContext(), null) {
            public void onClick(View v) {
                //判断是否开启听筒模式
                if (currentPlayListener != this && AppShare.get("voice_mode_headset_" + GomeUser.user().getUserId(), false)) {
                    // The reminder shows only when this tap targets a different listener from the
                    // one playing and the user's headset flag is set.
                    getViewModel(ChatCommRemindViewModel.class).showHeadsetMode();
                }
                // Null is passed where the receive row passes the bean that ChatRecycleViewModel
                // returns for its seqId.
                setUnderVoiceViewBean(null);
                super.onClick(v);
            }
        });
        voiceBinding.contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //停掉语音播放
                VoicePlayClickListener.stop();
                // The array is chosen by the current headset flag; position 0 is the mode toggle
                // in both send arrays.
                String[] _menu;
                if (AppShare.get("voice_mode_headset_" + GomeUser.user().getUserId(), false)) {
                    _menu = getContext().getResources().getStringArray(R.array.op_message_voice_loudspeaker_send);
                } else {
                    _menu = getContext().getResources().getStringArray(R.array.op_message_voice_send);
                }
                String alertTitle = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), alertTitle, _menu, -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int position) {
                                dialog.dismiss();
                                // Position 0 inverts the stored flag, shows the matching reminder
                                // and notifies the title bar; position 1 deletes and position 2
                                // revokes.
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
                                } else if (position == 2) {
                                    getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                                }
                            }
                        });
                // True consumes the long press, so the tap listener does not also start playback.
                return true;
            }
        });
    }
}
