/*
 * Renders an incoming group visiting card showing the group's icon and name. Tapping opens the
 * group's home page, and a long press offers delete or forward. onUpdateView fills the shared
 * header through updateView, then fills the card body from a CircleVisitCardViewBean. Each
 * listener captures that bean, so actions apply to the message bound at that moment.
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

import app.databinding.GroupVisitReceiveMessageBinding;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.CircleVisitCardViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.router.Router;

public class GroupVisitReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R
                .layout.custom_im_message_group_visiting_card_receive, null, false);
        // Inflating with a null parent discards the XML root's layout params, so full-width,
        // wrap-height params are set by hand.
        LinearLayoutCompat.LayoutParams  params = new LinearLayoutCompat.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        GroupVisitReceiveMessageBinding  binding = (GroupVisitReceiveMessageBinding) DataBindingUtil
                .bind(view);
        return binding;
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        GroupVisitReceiveMessageBinding  PublicCardBinding = (GroupVisitReceiveMessageBinding) binding;
        updateView(baseViewBean,PublicCardBinding.avatarImage,null,null,PublicCardBinding.timeText,PublicCardBinding.nickNameText,PublicCardBinding.selectCheckBox,PublicCardBinding.selectLayout,PublicCardBinding.rootLayout);
        final CircleVisitCardViewBean visitCardViewBean = (CircleVisitCardViewBean) baseViewBean;
        // A null or empty icon URL falls back to the default group avatar. Setting it explicitly
        // also replaces an image left over from a reused row.
        if(!TextUtils.isEmpty(visitCardViewBean.getIconUrl())){
            GImageLoader.displayUrl(getContext(), PublicCardBinding.groupIconImage, visitCardViewBean.getIconUrl());
        }else{
            PublicCardBinding.groupIconImage.setImageResource(R.drawable.comm_default_group_avatar);
        }
        PublicCardBinding.groupNameText.setText(visitCardViewBean.getGroupName());
        PublicCardBinding.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The groupId parameter is taken from getVisitCardId(). The route is started from
                // getActivity().
                Router.getDefault().newRoute().from(getActivity())
                        .uri("circle/circleHomePagerOpen")
                        .appendParameter("groupId", visitCardViewBean.getVisitCardId())
                        .buildAndRoute();
            }
        });

        PublicCardBinding.cardLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // This menu does not vary with message state. Index 0 deletes, 1 forwards, and any
                // other index is ignored.
                String[] menus = getContext().getResources().getStringArray(R.array.op_message_visit_card);
                String title = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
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
                // Returning true consumes the long press, so the tap listener does not also open
                // the group page.
                return true;
            }
        });
    }
}
