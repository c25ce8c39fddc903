/*
 * Renders a sent video message in the chat history and wires its touch handling.
 * createViewDataBinding inflates the row layout, and onUpdateView binds a VideoViewBean to it:
 * shared header fields go through the inherited updateView, then the thumbnail and duration label
 * are set. A tap downloads the video through IMSDKManager when no local file exists, or opens it
 * in an external player when it does. A long press shows a context menu whose choices are routed
 * to ChatRecycleViewModel.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.utils.UIHelper;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.base.IProgressCallBack;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.VideoViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.CustomImMessageVideoSendBinding;

import java.io.File;

import org.cyroza.widget.ChatDraweeImageView;

public class VideoSendViewModel extends ChatBaseItemViewModel {
    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflated with a null parent, so no container supplies layout params; the next line sets
        // full width and wrapped height before DataBindingUtil attaches the generated binding.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_video_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        final CustomImMessageVideoSendBinding oBinding = (CustomImMessageVideoSendBinding) binding;
        // The upload progress and status views are passed, and null takes the user-id slot that
        // the receive rows fill.
        updateView(baseViewBean, oBinding.avatar, oBinding.uploadProgress, oBinding.msgStatus, oBinding.timestamp, null, oBinding.expertFlag, oBinding.messageContainer, oBinding.revoke);
        final VideoViewBean videoViewBean = (VideoViewBean) baseViewBean;
        String imgUrl = videoViewBean.getImgUrl();
        if (imgUrl != null) {
            oBinding.videoPic.displayOriginalImage(imgUrl, false, ChatDraweeImageView.ViewType.Image);
        }

        // Formats seconds as a zero-padded label: 7 becomes "00:07" and 12 becomes "00:12".
        int i = videoViewBean.getPlayTime();
        if (i > 9) {
            oBinding.videoLength.setText("00:" + i);
        } else {
            oBinding.videoLength.setText("00:0" + i);
        }
        // Every bind starts the row idle, with the spinner hidden and the play button shown, so a
        // row bound again does not keep an earlier download state.
        oBinding.circleProgress.setVisibility(View.GONE);
        oBinding.statusButton.setVisibility(View.VISIBLE);

        oBinding.videoContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Whether a file exists at the bean's local path decides the action: a missing
                // file starts a download, and an existing one is played.
                File file = new File(videoViewBean.getLocalUrl());
                if (!file.exists()) {
                    oBinding.circleProgress.setVisibility(View.VISIBLE);
                    oBinding.statusButton.setVisibility(View.GONE);
                    // The download call takes the SDK's XMessage, which is looked up by the bean's
                    // group id and message id.
                    XMessage message = IMSDKManager.getInstance().getMessageFromConversation(videoViewBean.getGroupId(), videoViewBean.getMessageId());
                    IMSDKManager.getInstance().downLoadVideoMessage(message, new IProgressCallBack() {
                        @Override
                        public void progress(int status, int id, String desc) {
                            // Only the SUCCESS status is acted on, by comparing the callback int
                            // with the enum ordinal; it swaps the spinner back for the play
                            // button.
                            if (ProgressState.SUCCESS.ordinal() == status) {
                                oBinding.circleProgress.setVisibility(View.GONE);
                                oBinding.statusButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                } else {
                    // ACTION_VIEW with type video/mp4 hands the local file to an installed player
                    // app, along with a landscape orientation extra that the player may read.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setDataAndType(Uri.fromFile(file), "video/mp4");
                    intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    getContext().startActivity(intent);
                }
            }
        });

        oBinding.videoContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] _menu;
                // Messages that are still sending or have failed get a different menu array from
                // delivered ones, but both go through the same position handling below.
                if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                    _menu = getContext().getResources().getStringArray(R.array.op_message_video);
                } else {
                    _menu = getContext().getResources().getStringArray(R.array.op_message_video_send);
                }
                String alertTitle = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), alertTitle, _menu, -1,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int position) {
                                dialog.dismiss();
                                // Positions map to actions in code, with 0 deleting, 1 forwarding
                                // and 2 revoking, so the entry order in both arrays must follow
                                // this mapping.
                                if (position == 0) {
                                    getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                                } else if (position == 1) {
                                    getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                                } else if (position == 2) {
                                    getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                                }
                            }
                        });
                // True consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }
}
