/*
 * Builds and binds the chat row for an image the user sent. createViewDataBinding inflates the row
 * layout, and onUpdateView fills it from an ImageViewBean each time the row is bound, passing the
 * shared avatar, status, timestamp and container views to the inherited updateView. A tap opens
 * the chat's current image list at this image. A long press shows an action menu, and the chosen
 * action goes to the ChatRecycleViewModel returned by getViewModel.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.ChatWatchImageUtils;

import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.ImageViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;

import app.databinding.ImageSendBinding;

import java.util.List;

import org.cyroza.widget.ChatDraweeImageView;

/**
 * 发送的图片的ViewModel
 */
public class ImageSendViewModel extends ChatBaseItemViewModel {
    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null parent drops the layout root's width and height attributes, so
        // explicit parameters are set on the next line: full width, with height wrapping the
        // content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_image_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return (ImageSendBinding) DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        ImageSendBinding imageSendBinding = (ImageSendBinding) viewDataBinding;
        // The cast requires this item view model to be bound only to image beans; any other bean
        // type throws ClassCastException here.
        final ImageViewBean imageViewBean = (ImageViewBean) baseViewBean;
        //初始化基本的控件
        updateView(baseViewBean, imageSendBinding.avatar, imageSendBinding.progressBar, imageSendBinding.msgStatus,
                imageSendBinding.timestampText, null, imageSendBinding.expertFlag, imageSendBinding.messageContainer, imageSendBinding.revokeText);
        //显示图片
        String localUrl = imageViewBean.getLocalUrl();
        // TextUtils.isEmpty treats null and "" alike, so a bean with no local path leaves the
        // picture untouched.
        if (!TextUtils.isEmpty(localUrl)) {
            imageSendBinding.picture.displayImage(localUrl, true, ChatDraweeImageView.ViewType.Image);
        }
        //大图
        imageSendBinding.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is fetched at click time, not at bind time, so it holds the messages
                // present when the image is tapped; indexOf returns -1 if this bean is not among
                // them.
                List<ImageViewBean> images = getViewModel(ChatRecycleViewModel.class).getImageViewBean();
                //监听拿到图片并点击
                ChatWatchImageUtils imageUtils = new ChatWatchImageUtils(getContext());
                imageUtils.injectPicsOverflow(images, images.indexOf(baseViewBean));
            }
        });
        //长按出现删除以及转发的菜单
        imageSendBinding.picture.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //布局菜单
                String[] citys;
                // Failed or still-sending messages get the op_message_img menu and all others get
                // op_message_img_send; for example, a message whose isShowSending() is true is
                // offered the first array.
                if(baseViewBean.isShowFailed() || baseViewBean.isShowSending()){
                    citys = getContext().getResources().getStringArray(R.array.op_message_img);
                }else{
                    citys = getContext().getResources().getStringArray(R.array.op_message_img_send);
                }
                UIHelper.showListItemDialog(getContext(),
                        getContext().getString(com.mx.pay.R.string.title_chat_context_menu),
                        citys,
                        -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int itemIndex) {
                                // The dialog is dismissed before any action, so it closes even
                                // when the index matches none of the branches below.
                                dialogInterface.dismiss();
                                //0 删除 1转发 2 撤回
                                if(itemIndex == 0){
                                    getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                                }else if(itemIndex == 1){
                                    getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                                }else if(itemIndex == 2){
                                    getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                                }
                            }
                        });
                // Returning true consumes the long press, so the click listener on the picture
                // does not also open the viewer.
                return true;
            }
        });
    }
}
