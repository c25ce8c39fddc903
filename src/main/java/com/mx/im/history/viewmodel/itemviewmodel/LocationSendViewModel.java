/*
 * Builds and binds the chat row for a location the user sent. onUpdateView passes the avatar,
 * progress bar, status, timestamp and container to the inherited updateView. It then shows the
 * address from the LocationViewBean and, when a URL is present, a map image. A tap opens
 * LocationOnMapActivity on the stored coordinates. A long press shows a menu chosen by the
 * message's failed or sending state, and the chosen delete, forward or revoke goes to the
 * ChatRecycleViewModel.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.location.view.LocationOnMapActivity;

import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.LocationViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;

import app.databinding.LocationSendBinding;

public class LocationSendViewModel extends ChatBaseItemViewModel {
    @Override
    public ViewDataBinding createViewDataBinding() {
        // The view is inflated without a parent, so the root's size attributes are ignored and
        // full-width, wrap-content parameters are applied on the next line.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_location_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return (LocationSendBinding) DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        LocationSendBinding locationSendBinding = (LocationSendBinding) viewDataBinding;
        //设置通用属性
        updateView(baseViewBean, locationSendBinding.avatar, locationSendBinding.progressBar, locationSendBinding.msgStatus,
                locationSendBinding.timestampText, null, locationSendBinding.expertFlag, locationSendBinding.messageContainer, locationSendBinding.revokeText);

        // The cast comes after updateView and throws ClassCastException if this item is ever bound
        // to a bean that is not a location bean.
        final LocationViewBean locationViewBean = (LocationViewBean) baseViewBean;
        locationSendBinding.locationText.setText(locationViewBean.getAddress());
        // TextUtils.isEmpty rejects both null and "", so the picture is loaded only for a
        // non-empty URL.
        if (!TextUtils.isEmpty(locationViewBean.getImgUrl())) {
            locationSendBinding.locationPicture.displayImage(locationViewBean.getImgUrl());
        }
        //跳转地图
        locationSendBinding.locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), LocationOnMapActivity.class);
                // The extras use the literal keys "la", "lo" and "address", the same as in the
                // received row, so both kinds of row open the map the same way.
                intent.putExtra("la", locationViewBean.getLatitude());
                intent.putExtra("lo", locationViewBean.getLongitude());
                intent.putExtra("address", locationViewBean.getAddress());
                getContext().startActivity(intent);
            }
        });
        //长按转发、删除或者撤回
        locationSendBinding.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String[] citys;
                // A failed or sending message gets op_message_location, the same array the
                // received row uses; any other message gets op_message_location_send.
                if(baseViewBean.isShowFailed() || baseViewBean.isShowSending()){
                    citys = getContext().getResources().getStringArray(R.array.op_message_location);
                }else{
                    citys = getContext().getResources().getStringArray(R.array.op_message_location_send);
                }
                String ok = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), ok, citys, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int itemIndex) {
                        // Dismissing first closes the menu even when the chosen index has no
                        // branch; indices above 2 do nothing.
                        dialogInterface.dismiss();
                        //0 删除 1 转发 2 撤回
                        if (itemIndex == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (itemIndex == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        }else if(itemIndex == 2){
                            getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                        }
                    }
                });
                // Returning true consumes the long press, so the click listener does not also
                // fire and open the map.
                return true;
            }
        });

    }
}
