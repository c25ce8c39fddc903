/*
 * Shows a received video message as a thumbnail with a duration label and a play button.
 * onUpdateView binds the bean after the base updateView. A tap checks for the video file at the
 * bean's local path. If the file is missing it starts a download through IMSDKManager and shows a
 * progress bar until the SDK reports success; otherwise it hands the file to an external player. A
 * long press offers delete and forward through ChatRecycleViewModel.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.utils.UIHelper;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.base.IProgressCallBack;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.VideoViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.CustomImMessageVideoReceiveBinding;

import java.io.File;

import org.cyroza.widget.ChatDraweeImageView;

/**
 * 视频收到的ViewModel
 */

public class VideoReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {

        // The view is inflated with a null parent, so the full-width layout params are set by
        // hand.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_video_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        CustomImMessageVideoReceiveBinding imMessageVideoReceiveBinding = DataBindingUtil.bind(view);

        return imMessageVideoReceiveBinding;

    }

    @Override
    protected void onUpdateView(ViewDataBinding dataBinding, final BaseViewBean baseViewBean) {

        // The binding is final so the click listener and the download callback can switch its
        // progress bar and play button later.
        final CustomImMessageVideoReceiveBinding binding = (CustomImMessageVideoReceiveBinding) dataBinding;
        updateView(baseViewBean, binding.avatar, null, null, binding.timestamp, binding.userId, binding.expertFlag, binding.messageContainer, binding.revoke);

        final VideoViewBean videoViewBean = (VideoViewBean) baseViewBean;

        String url = videoViewBean.getImgUrl();
        // No thumbnail is loaded when the URL is null.
        if (url != null) {
            binding.videoPic.displayOriginalImage(url, false, ChatDraweeImageView.ViewType.Image);
        }
        int time = videoViewBean.getPlayTime();
        // A fixed "00:" prefix is used, and single digits are padded: 7 gives 00:07 and 15 gives
        // 00:15.
        if (time > 9) {
            binding.videoLength.setText("00:" + time);
        } else {
            binding.videoLength.setText("00:0" + time);
        }

        // Each bind resets the row to idle: progress hidden and play button shown.
        binding.progressBar.setVisibility(View.GONE);
        binding.statusButton.setVisibility(View.VISIBLE);

        binding.videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whether the local file exists decides between download and playback; a null
                // local path would make the File constructor throw NullPointerException.
                File file = new File(videoViewBean.getLocalUrl());
                if (!file.exists()) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.statusButton.setVisibility(View.GONE);
                    // The SDK message is fetched by group and message id because the download call
                    // takes an XMessage, not the bean.
                    XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(videoViewBean.getGroupId(), videoViewBean.getMessageId());
                    IMSDKManager.getInstance().downLoadVideoMessage(xMessage, new IProgressCallBack() {
                        @Override
                        public void progress(int state, int process, String msg) {
                            // Only the SUCCESS state, compared by enum ordinal, restores the play
                            // button; the callback does not start playback, so the user taps again
                            // to watch.
                            if (state == ProgressState.SUCCESS.ordinal()) {
                                binding.progressBar.setVisibility(View.GONE);
                                binding.statusButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    // Plays through whatever app handles ACTION_VIEW for a file URI typed
                    // video/mp4.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setDataAndType(Uri.fromFile(file), "video/mp4");
                    // Orientation 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
                    intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, 0);
                    getContext().startActivity(intent);
                }
            }
        });

        binding.videoContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // In the video menu, index 0 deletes, 1 forwards, and other indices do nothing.
                final String[] items = getContext().getResources().getStringArray(R.array.op_message_video);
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
                // Returning true consumes the long press so the tap handler does not also fire.
                return true;
            }
        });

    }
}
