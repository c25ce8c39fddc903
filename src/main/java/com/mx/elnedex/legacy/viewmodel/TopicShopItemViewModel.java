/*
 * Binds a linked shop card with its name, square picture and collection count, and opens the shop
 * page on tap. Margins and the top divider depend on whether the card sits in a reply. The item
 * must be a TopicShopItemViewBean, since it is cast without a check.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ScreenUtils;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicShopItemViewBean;

import app.databinding.TopicShopItemBinding;

/**
 * 店铺条目布局
 */

public class TopicShopItemViewModel extends RecyclerItemViewModel<TopicShopItemBinding,TopicBaseItemViewBean> {
    @Override
    public TopicShopItemBinding createViewDataBinding() {
        TopicShopItemBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.im_topic_detail_shop_layout_mvvm, null, false);
        return viewDataBinding;
    }

    @Override
    protected void onUpdateView(TopicShopItemBinding binding,TopicBaseItemViewBean item) {
        // Reset to visible on each bind.
        binding.getRoot().setVisibility(View.VISIBLE);
        final TopicShopItemViewBean topicItemShop=(TopicShopItemViewBean)item;

        ViewGroup.MarginLayoutParams marginLayoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Replies get a divider and zero side margins; other cards get no divider, 20dp on the
        // left and 5dp on the right.
        if(topicItemShop.isReply()){
            binding.topDivider.setVisibility(View.VISIBLE);
            marginLayoutParams.leftMargin= ScreenUtils.dip2px(getContext(),0);
            marginLayoutParams.rightMargin=ScreenUtils.dip2px(getContext(),0);
        }else{
            binding.topDivider.setVisibility(View.GONE);
            marginLayoutParams.leftMargin= ScreenUtils.dip2px(getContext(),20);
            marginLayoutParams.rightMargin=ScreenUtils.dip2px(getContext(),5);
        }
        // New params on each bind, so margins never carry over from a previously bound item.
        binding.getRoot().setLayoutParams(marginLayoutParams);

        binding.topDivider.setVisibility(topicItemShop.isReply()?View.VISIBLE:View.GONE);
        binding.shopName.setText(topicItemShop.getShopName());
        GImageLoader.displayResizeUrl(getContext(),binding.shopImage,topicItemShop.getShopURl(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);

        // The rank label is always hidden here.
        binding.rankLabel.setVisibility(View.GONE);

        // The collection quantity is formatted into a resource string.
        binding.collectNumText.setText((String.format(getContext().getResources().getString(com.mx.pay.R.string.im_circle_detail_collect_num),topicItemShop.getShopCollectionQuantity())));
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shop id is read when the tap happens, from the item captured at bind time.
                ShopDetailActivity.intoShop(getContext(), topicItemShop.getShopId());
            }
        });
    }
}
