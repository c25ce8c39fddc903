/*
 * Renders an incoming image message. It shows the picture from its remote URL, opens a viewer over
 * the conversation's images on tap, and offers delete or forward on long press. The viewer's start
 * position is found by looking this bean up in the image list from ChatRecycleViewModel. That
 * lookup uses equals, so the list must hold this bean or one equal to it.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.ChatWatchImageUtils;

import app.databinding.ImageReceiveBinding;

import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.ImageViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;

import java.util.List;

import org.cyroza.widget.ChatDraweeImageView;

public class ImageReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_image_receive, null, false);
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        ImageReceiveBinding binding = (ImageReceiveBinding) DataBindingUtil.bind(view);
        return binding;
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        ImageReceiveBinding imageBinding = (ImageReceiveBinding) binding;
        ImageViewBean imageBean = (ImageViewBean) baseViewBean;

        // Avatar, timestamp, name, flag, container and revoke views go to the shared updateView.
        // The two send-state slots are null for a received message.
        updateView(baseViewBean, imageBinding.avatar, null, null, imageBinding.timestampText, imageBinding.userIdText, imageBinding.expertFlag,
                imageBinding.messageContainer, imageBinding.revokeText);

        // localUrl holds the bean's remote URL. An empty or null value shows the failed-load
        // placeholder, which also replaces whatever a reused row was displaying.
        String localUrl = imageBean.getRemoteUrl();
        if (!TextUtils.isEmpty(localUrl)) {
            imageBinding.picture.displayImage(localUrl, true, ChatDraweeImageView.ViewType.Image);
        } else {
            imageBinding.picture.setImageResource(R.drawable.ic_load_img_failed);
        }

        imageBinding.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ImageViewBean> lists = getViewModel(ChatRecycleViewModel.class).getImageViewBean();
                ChatWatchImageUtils watchImageUtils = new ChatWatchImageUtils(getContext());
                // indexOf compares with equals and returns -1 when the bean is not in the list.
                // The position and the whole list are handed to injectPicsOverflow.
                int position = lists.indexOf(baseViewBean);
                watchImageUtils.injectPicsOverflow(lists, position);
            }
        });
        imageBinding.picture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The mapping matches the other rows: 0 deletes, 1 forwards, and other indexes are
                // ignored. Returning true consumes the press so the tap handler does not also open
                // the viewer.
                String[] menus = getContext().getResources().getStringArray(R.array.op_message_img);
                String title = getContext().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), title, menus, -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (which == 0) {// 删除
                                    getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                                } else if (which == 1) {// 转发
                                    getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                                }
                            }
                        });
                return true;
            }
        });
    }

}
