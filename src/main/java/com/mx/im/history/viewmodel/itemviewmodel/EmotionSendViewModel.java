/*
 * Renders an emoji message sent by the local user, following the receive row but also tracking
 * send state. onUpdateView hands the failed icon and sending progress views to the base updateView
 * in place of the nickname, and picks the local file or the remote URL for the image. It also
 * builds a long-press menu whose entries depend on whether the message is still sending, has
 * failed or was delivered.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.EmotionViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;

import app.databinding.EmotionSendItemBinding;

import java.io.File;

public class EmotionSendViewModel extends ChatBaseItemViewModel {


    @Override
    public ViewDataBinding createViewDataBinding() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_emotion_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding oBinding, final BaseViewBean baseViewBean) {
        final EmotionSendItemBinding binding = (EmotionSendItemBinding) oBinding;
        // Unlike the receive row, the nickname slot is null here, and the failed icon and sending
        // progress views are passed in.
        updateView(baseViewBean, binding.timeText, binding.failedIcon,
                binding.sendingProgress, binding.avatar, null, binding.checkBox, binding.itemLayout, binding.bubbleLayout);
        EmotionViewBean emotionViewBean = (EmotionViewBean) baseViewBean;
        String path = "";
        // Same source choice as the receive row: if the local file is missing, the remote URL is
        // loaded.
        if (new File(emotionViewBean.getLocalUrl()).exists()) {
            path = emotionViewBean.getLocalUrl();
        } else {
            path = emotionViewBean.getRemoteUrl();
        }
        GImageLoader.displayUrl(getContext(), binding.emotionImage, path);


        binding.emotionImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items;
                // Failed or still-sending messages get op_message_face, the same menu as received
                // emoji; delivered ones get op_message_face_send.
                if (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                    items = getContext().getResources().getStringArray(R.array.op_message_face);
                } else {
                    items = getContext().getResources().getStringArray(R.array.op_message_face_send);
                }
                UIHelper.showListItemDialog(getContext(), "操作", items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Position decides the action: 0 deletes, 1 forwards, 2 revokes. Whether
                        // position 2 can be picked depends on how many entries the chosen array
                        // holds.
                        if (which == 0) {//长按 删除
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 1) {//转发
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        } else if (which == 2) {//撤回
                            getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                        }
                    }
                });
                return true;
            }
        });

    }


}
