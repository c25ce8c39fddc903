/*
 * Renders an outgoing group visiting card. It fills the same icon and name as the incoming card,
 * but passes send-state views to updateView: progress bar, failure indicator and revoke text.
 * Tapping the card opens the group's home page by the card's id. A long press picks its menu array
 * by delivery state and sends the chosen entry to ChatRecycleViewModel as delete, forward or
 * revoke.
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

import app.databinding.GroupVisitCardSendBinding;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.CircleVisitCardViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.router.Router;

public class GroupVisitSendViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R
                .layout.custom_im_message_group_visiting_card_send, null, false);
        LinearLayoutCompat.LayoutParams  params = new LinearLayoutCompat.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        GroupVisitCardSendBinding  binding = (GroupVisitCardSendBinding) DataBindingUtil
                .bind(view);
        return binding;
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        GroupVisitCardSendBinding  PublicCardBinding = (GroupVisitCardSendBinding) binding;
        // The progress bar and fail indicator are passed so the shared code can show sending
        // state. The nickname slot is null.
        updateView(baseViewBean,PublicCardBinding.avatar,PublicCardBinding.progressBar,PublicCardBinding.failIndicator,PublicCardBinding.timestampText,null,PublicCardBinding.expertFlag,PublicCardBinding.messageContainer,PublicCardBinding.revokeText);
        final CircleVisitCardViewBean visitCardViewBean = (CircleVisitCardViewBean) baseViewBean;
        // A null or empty icon URL uses the default group avatar, which also overwrites a stale
        // image on a reused row.
        if(!TextUtils.isEmpty(visitCardViewBean.getIconUrl())){
            GImageLoader.displayUrl(getContext(), PublicCardBinding.visitCardAvatar, visitCardViewBean.getIconUrl());
        }else{
            PublicCardBinding.visitCardAvatar.setImageResource(R.drawable.comm_default_group_avatar);
        }
        PublicCardBinding.titleText.setText(visitCardViewBean.getGroupName());
        PublicCardBinding.visitCardContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupId is the card's visit-card id; the route starts from getActivity().
                Router.getDefault().newRoute().from(getActivity())
                        .uri("circle/circleHomePagerOpen")
                        .appendParameter("groupId", visitCardViewBean.getVisitCardId())
                        .buildAndRoute();
            }
        });

        PublicCardBinding.visitCardContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String menus[] = null;
                // While the message is sending or has failed, the receive-side menu array is used;
                // otherwise the send-side array is used. The handler below maps positions either
                // way, so index 2 reaches revokeMessage only when the chosen array has a third
                // entry.
                if(baseViewBean.isShowFailed() || baseViewBean.isShowSending()) {
                    menus = getContext().getResources().getStringArray(R.array.op_message_visit_card);
                }
                else {
                    menus = getContext().getResources().getStringArray(R.array.op_message_visit_card_send);
                }
                String title = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), title, menus, -1,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Positions are fixed: 0 deletes, 1 forwards, 2 revokes.
                                // Reordering a menu array changes which action runs.
                                if (which == 0) {// 删除
                                    getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                                } else if (which == 1) {// 转发
                                    getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                                } else if (which == 2) {//撤销
                                    getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                                }
                            }
                        });
                // Consuming the long press keeps the tap listener from also routing to the group
                // page.
                return true;
            }
        });
    }
}
