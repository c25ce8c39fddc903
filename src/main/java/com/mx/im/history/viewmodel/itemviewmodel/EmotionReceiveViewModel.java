/*
 * Renders a received emoji message row in the chat history list. createViewDataBinding inflates
 * and binds the receive layout for a row, and onUpdateView fills that row from an EmotionViewBean
 * each time it is shown. The shared header views go through the base class's updateView. The image
 * comes from the local file when one exists, otherwise from the remote URL, and a long press opens
 * a menu whose choices are passed on to the ChatRecycleViewModel.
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

import app.databinding.EmotionReceiveItemBinding;

import java.io.File;

public class EmotionReceiveViewModel extends ChatBaseItemViewModel {


    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_emotion_receive, null, false);
        // The view is inflated without a parent, so its layout params are set here; the
        // match-parent width lets the row span the list.
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding oBinding, final BaseViewBean baseViewBean) {
        final EmotionReceiveItemBinding binding = (EmotionReceiveItemBinding) oBinding;
        updateView(baseViewBean, binding.timeText, null,
                null, binding.avatar, binding.nicknameText, binding.checkBox, binding.itemLayout, binding.bubbleLayout);

        EmotionViewBean emotionViewBean = (EmotionViewBean) baseViewBean;
        String path = "";
        // Prefer the local copy; if no file exists at that path, fall back to the remote URL and
        // let the image loader fetch it.
        if (new File(emotionViewBean.getLocalUrl()).exists()) {
            path = emotionViewBean.getLocalUrl();
        } else {
            path = emotionViewBean.getRemoteUrl();
        }
        GImageLoader.displayUrl(getContext(), binding.emotionImage, path);


        binding.emotionImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String[] items = getContext().getResources().getStringArray(R.array.op_message_face);
                // Choices are matched by position in the op_message_face array: 0 deletes, 1
                // forwards, and any other position only closes the dialog.
                UIHelper.showListItemDialog(getContext(), "操作", items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {//长按 删除
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 1) {//转发
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        }
                    }
                });
                // Returning true consumes the long press, so no regular click fires after it.
                return true;
            }
        });
    }


}
