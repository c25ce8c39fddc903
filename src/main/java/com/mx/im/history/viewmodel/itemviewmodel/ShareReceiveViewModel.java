/*
 * Renders a received share card for either a product or a shop, with its image, a type label,
 * content text and a promotion badge. onUpdateView first gives the common widgets to the base
 * updateView, then reads the share type from a CoreShareViewBean to choose which fields to show
 * and where a tap leads. A product tap starts ProductDetailActivity with ids and the image in
 * extras. A shop tap calls ShopDetailActivity.gotoShopDetail. In both cases a long press offers
 * delete and forward through ChatRecycleViewModel.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.CustomImMessageShareReceiveBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.utils.UIHelper;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.CoreShareViewBean;
import com.mx.im.history.viewmodel.ChatRecycleViewModel;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;

/**
 * Receive-side share item. Which fields are visible depends entirely on the bean's share type.
 */
public class ShareReceiveViewModel extends ChatBaseItemViewModel {
    @Override
    public ViewDataBinding createViewDataBinding() {
        // A null parent means the root gets no layout params, so width and height are set
        // explicitly.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_im_message_share_receive, null, false);
        convertView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return (CustomImMessageShareReceiveBinding) DataBindingUtil.bind(convertView);
    }

    @Override
    protected void onUpdateView(final ViewDataBinding viewDataBinding, final BaseViewBean baseViewBean) {
        final CustomImMessageShareReceiveBinding binding = (CustomImMessageShareReceiveBinding) viewDataBinding;

        // No progress or status for received messages, so those slots are null. The seller tag is
        // passed.
        updateView(baseViewBean, binding.avatar, null, null, binding.timestampText, binding.sellerTag, binding.expertFlag, binding.messageContainer,binding.revokeText);

        final CoreShareViewBean coreShareViewBean = (CoreShareViewBean) baseViewBean;
        // The share type is compared by identity against the enum constants below, so only product
        // and shop set the type text, content and tap action.
        BaseViewBean.ShareType shareType = coreShareViewBean.getShareType();

        // The image is loaded the same way for both share types, through the resized path with 260
        // as the size argument.
        GImageLoader.displayResizeUrl(getContext(), binding.shareImage, coreShareViewBean.getPicUrl(), 260);

        // A product share hides the tag text, shows the formatted price and shows a rebate label.
        if (BaseViewBean.ShareType.product == shareType) {
            binding.tagText.setVisibility(View.GONE);
            binding.typeText.setText("商品");
            binding.contentText.setText(coreShareViewBean.getCotent());

            binding.priceText.setVisibility(View.VISIBLE);
            String s = getContext().getResources().getString(com.mx.pay.R.string.str_symbol_price);
            // The price format string from resources is applied to the bean's price with
            // String.format.
            binding.priceText.setText(String.format(s, coreShareViewBean.getPrice()));

            // Any rebate price above 0.0 shows the rebate label. The label is fixed text and does
            // not include the amount.
            if(coreShareViewBean.getRebatePrice()>0.0d){
                binding.rebateText.setVisibility(View.VISIBLE);
                binding.rebateText.setText("返利");
            } else {
                binding.rebateText.setVisibility(View.GONE);
            }

            binding.cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras carry the product id, shop id, picture URL and kid under string
                    // keys, so the detail screen must read these same key names.
                    Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                    intent.putExtra("extra_product_id", coreShareViewBean.getProductId());
                    intent.putExtra("extra_shop_id", coreShareViewBean.getShopId());
                    intent.putExtra("extra_product_image", coreShareViewBean.getPicUrl());
                    intent.putExtra("extra_rebate_kid", coreShareViewBean.getKid());
                    getContext().startActivity(intent);
                }
            });
        } else if (BaseViewBean.ShareType.shop == shareType) {
            binding.typeText.setText("店铺");
            binding.tagText.setVisibility(View.GONE);
            binding.priceText.setVisibility(View.GONE);
            binding.contentText.setText(coreShareViewBean.getCotent());

            // The coupon badge takes precedence: a shop that is both a red package and
            // straight-down shows only the coupon label. Neither flag hides the badge.
            if(coreShareViewBean.isRedPackage()){
                binding.rebateText.setVisibility(View.VISIBLE);
                binding.rebateText.setText("优惠券");
            } else if(coreShareViewBean.isStraightDown()){
                binding.rebateText.setVisibility(View.VISIBLE);
                binding.rebateText.setText("直降");
            } else {
                binding.rebateText.setVisibility(View.GONE);
            }

            binding.cardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the shop detail screen with the shop id only.
                    ShopDetailActivity.gotoShopDetail(getContext(), coreShareViewBean.getShopId());
                }
            });
        }
        // Set outside the type branches, so the long press works for every share type.
        binding.cardContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A single menu array is used regardless of message state, since received messages
                // have no revoke option.
                String[] items = getContext().getResources().getStringArray(R.array.op_message_img);
                UIHelper.showListItemDialog(getContext(), getContext().getString(com.mx.pay.R.string.title_chat_context_menu), items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 0 deletes and index 1 forwards. Any other index is ignored.
                        if (which == 0) {
                            getViewModel(ChatRecycleViewModel.class).deletteMessage(baseViewBean);
                        } else if (which == 1) {
                            getViewModel(ChatRecycleViewModel.class).forwardMessage(baseViewBean);
                        }
                    }
                });
                // True consumes the long press so that the click listener does not also fire.
                return true;
            }
        });
    }
}
