/*
 * Renders a sent share message as a product or shop card. The shared header parts (avatar, send
 * progress, failure mark, timestamp, check box, bubble, read status) go to the base updateView.
 * The card itself is then filled according to the bean's share type, and a click opens the
 * matching detail screen. A long press shows a menu whose option list depends on whether the
 * message is still sending or has failed. The chosen index is forwarded to ChatRecycleViewModel
 * for delete, forward or revoke.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.CoreShareViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;

import app.databinding.ShareSendBinding;

public class ShareSendViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The item is inflated with no parent, so it gets no layout params from one; the next line
        // sets full width and content height explicitly.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_share_send, null, false);
        item.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        // DataBindingUtil.bind returns the binding generated for this layout, which onUpdateView
        // casts to ShareSendBinding.
        return DataBindingUtil.bind(item);
    }


    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        //设置整个block的内容
        ShareSendBinding binding = (ShareSendBinding) viewDataBinding;
        // The fifth slot, which receive rows fill with a nickname view, is null because sent rows
        // show no nickname.
        updateView(baseViewBean, binding.avatar, binding.sendingProgress, binding.sendFailed, binding.timestamp, null, binding.checkBox, binding.bubbleLayout, binding.readStatus);
        //childview的bean
        final CoreShareViewBean coreShareViewBean = (CoreShareViewBean) baseViewBean;
        BaseViewBean.ShareType shareType = coreShareViewBean.getShareType();

        // The picture is loaded before the type branch, so both product and shop cards show it,
        // with resize argument 260.
        GImageLoader.displayResizeUrl(getContext(), binding.shareImage, coreShareViewBean.getPicUrl(), 260);
        if (BaseViewBean.ShareType.product == shareType) {
            //产品
            binding.shareDesc.setVisibility(View.GONE);
            binding.shareTypeLabel.setText("商品");
            binding.shareContent.setText(coreShareViewBean.getCotent());
            binding.sharePrice.setVisibility(View.VISIBLE);
            // The price format string comes from the pay module's resources and is filled with
            // getPrice in the next statement.
            String string = getContext().getResources()
                    .getString(com.mx.pay.R.string.str_symbol_price);
            binding.sharePrice.setText(String.format
                    (string, coreShareViewBean.getPrice()));
            // The rebate tag appears only for a strictly positive rebate price; a rebate of 0
            // hides it.
            if (coreShareViewBean.getRebatePrice() > 0) {
                binding.shareTag.setVisibility(View.VISIBLE);
                binding.shareTag.setText("返利");
            } else {
                binding.shareTag.setVisibility(View.GONE);
            }
            // Each bind replaces the previous listener, and the listener captures this bean, so a
            // recycled row opens the product it currently shows.
            binding.shareCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The product id, shop id, picture URL and the bean's kid are passed to the
                    // product screen under these extra keys.
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra("extra_product_id", coreShareViewBean.getProductId());
                    intent.putExtra("extra_shop_id", coreShareViewBean.getShopId());
                    intent.putExtra("extra_product_image", coreShareViewBean.getPicUrl());
                    intent.putExtra("extra_rebate_kid", coreShareViewBean.getKid());
                    getContext().startActivity(intent);
                }
            });
        } else if (BaseViewBean.ShareType.shop == shareType) {
            //店铺
            binding.shareTypeLabel.setText("店铺");
            binding.shareDesc.setVisibility(View.GONE);
            binding.sharePrice.setVisibility(View.GONE);
            binding.shareContent.setText(coreShareViewBean.getCotent());
            // The red package check comes first, so a shop that is both a red package and a
            // straight-down shows only the coupon tag.
            if (coreShareViewBean.isRedPackage()) {
                binding.shareTag.setVisibility(View.VISIBLE);
                binding.shareTag.setText("优惠券");
            } else if (coreShareViewBean.isStraightDown()) {
                binding.shareTag.setVisibility(View.VISIBLE);
                binding.shareTag.setText("直降");
            } else {
                binding.shareTag.setVisibility(View.GONE);
            }
            //点击事件，打开详情
            binding.shareCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShopDetailActivity.gotoShopDetail(getContext(), coreShareViewBean.getShopId());
                }
            });
        }

        // The long-press menu is attached whatever the share type is.
        binding.shareCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A failed or still-sending message gets op_message_img; any other gets
                // op_message_img_send. Positions 0, 1 and 2 map to delete, forward and revoke
                // below.
                String[] strings = (baseViewBean.isShowFailed() || baseViewBean.isShowSending()) ? getContext().getResources().getStringArray(R.array.op_message_img) : getContext().getResources().getStringArray(R.array.op_message_img_send);
                String title = getContext().getString(com.mx.pay.R.string.title_chat_context_menu);
                UIHelper.showListItemDialog(getContext(), title, strings, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        } else if (which == 2) {
                            getViewModel(ChatRecycleViewModel.class).revokeMessage(baseViewBean);
                        }
                    }
                });
                // Returning true consumes the long press, so the card's click listener does not
                // also fire.
                return true;
            }
        });
    }
}
