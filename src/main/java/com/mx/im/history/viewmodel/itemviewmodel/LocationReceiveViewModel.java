/*
 * Builds and binds the chat row for a location someone else sent. createViewDataBinding inflates
 * the row, and onUpdateView fills it from a LocationViewBean. The shared parts go through the
 * inherited updateView, and then the address text and an optional map image are shown. A tap opens
 * LocationOnMapActivity with the bean's coordinates and address. A long press offers delete and
 * forward, and the chosen action goes to the ChatRecycleViewModel.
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

import app.databinding.LocationReceiveBinding;

//接收的位置信息
public class LocationReceiveViewModel extends ChatBaseItemViewModel {
    @Override
    public ViewDataBinding createViewDataBinding() {
        // With no parent at inflation, the root's own size attributes are lost, so width and
        // height are set explicitly on the next line.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_location_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return (LocationReceiveBinding) DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        LocationReceiveBinding locationReceiveBinding = (LocationReceiveBinding) viewDataBinding;
        final LocationViewBean locationViewBean = (LocationViewBean) baseViewBean;
        //设置公用的view
        updateView(baseViewBean, locationReceiveBinding.avatar, null, null,
                locationReceiveBinding.timestampText, locationReceiveBinding.userIdText, locationReceiveBinding.expertFlag,
                locationReceiveBinding.messageContainer, locationReceiveBinding.revokeText);
        //显示文字信息
        locationReceiveBinding.locationText.setText(locationViewBean.getAddress());

        //显示图片信息
        if (!TextUtils.isEmpty(locationViewBean.getImgUrl())) {
            // The image is loaded only when the bean has a non-empty URL; null and "" are both
            // skipped.
            locationReceiveBinding.locationPicture.displayImage(locationViewBean.getImgUrl());
        }
        //跳转地图
        locationReceiveBinding.locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries latitude, longitude and address under the literal keys "la",
                // "lo" and "address"; whatever reads them must use the same strings.
                Intent intent = new Intent(getContext(), LocationOnMapActivity.class);
                intent.putExtra("la", locationViewBean.getLatitude());
                intent.putExtra("lo", locationViewBean.getLongitude());
                intent.putExtra("address", locationViewBean.getAddress());
                getContext().startActivity(intent);
            }
        });
        //长按转发或者删除
        locationReceiveBinding.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Received rows show one fixed menu and do not check whether the message failed or
                // is still sending.
                String[] citys = getContext().getResources().getStringArray(R.array.op_message_location);
                String ok = getContext().getResources().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), ok, citys, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int itemIndex) {
                        dialogInterface.dismiss();
                        //0 删除 1 转发
                        if (itemIndex == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (itemIndex == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        }
                    }
                });
                // Returning true consumes the long press, so the click listener on the
                // same layout does not also fire and open the map.
                return true;
            }
        });
    }
}
