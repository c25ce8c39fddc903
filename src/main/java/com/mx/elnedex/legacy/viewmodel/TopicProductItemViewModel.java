/*
 * Binds a linked product card with picture, name, price and a rebate line, using margins that
 * differ for replies, and opens the product detail page on tap. The item must be a
 * TopicProductItemViewBean, since it is cast without a check.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ScreenUtils;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicProductItemViewBean;

import app.databinding.TopicProductItemBinding;

/**
 * 关联商品条目布局
 */

public class TopicProductItemViewModel extends RecyclerItemViewModel<TopicProductItemBinding,TopicBaseItemViewBean> {
    @Override
    public TopicProductItemBinding createViewDataBinding() {
        TopicProductItemBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.im_topic_detail_product_layout_mvvm, null, false);
        return viewDataBinding;
    }

    @Override
    protected void onUpdateView(TopicProductItemBinding binding,TopicBaseItemViewBean item) {
        // Visibility is reset to visible on every bind.
        binding.getRoot().setVisibility(View.VISIBLE);
        final TopicProductItemViewBean itemProduct=(TopicProductItemViewBean)item;
        GImageLoader.displayResizeUrl(getContext(),binding.productImage,itemProduct.getProductURL(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        binding.productName.setText(itemProduct.getProductName());
        binding.productPrice.setText(itemProduct.getProductPrice());

        String rebateMoney = itemProduct.getRebatePrice();
        // The rebate line shows only for a non-empty value other than the exact text 0.00; e.g.
        // "0.0" or "0" would still show.
        if(!TextUtils.isEmpty(rebateMoney) && !"0.00".equals(rebateMoney)){
            binding.rebatePriceText.setVisibility(View.VISIBLE);
        }else{
            binding.rebatePriceText.setVisibility(View.GONE);
        }
        // The text is formatted on every bind, even when the line is hidden.
        binding.rebatePriceText.setText((String.format(getContext().getResources().getString(com.mx.pay.R.string.im_circle_detail_rebate),rebateMoney)));

        // The discount label is always hidden here.
        binding.discountLabel.setVisibility(View.GONE);

        boolean isReply=itemProduct.isReply();
        ViewGroup.MarginLayoutParams marginLayoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // Replies get a top divider and no side margins; other cards get no divider, 20dp on the
        // left and 5dp on the right.
        if(isReply){//回复
            binding.topDivider.setVisibility(View.VISIBLE);
            marginLayoutParams.leftMargin= ScreenUtils.dip2px(getContext(),0);
            marginLayoutParams.rightMargin=ScreenUtils.dip2px(getContext(),0);
        }else{
            binding.topDivider.setVisibility(View.GONE);
            marginLayoutParams.leftMargin= ScreenUtils.dip2px(getContext(),20);
            marginLayoutParams.rightMargin=ScreenUtils.dip2px(getContext(),5);
        }
        binding.getRoot().setLayoutParams(marginLayoutParams);
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or null shop id is passed as 0; otherwise the id is parsed as a long.
                // The last argument is the fixed string "0".
                ProductDetailActivity.start(getContext(), TextUtils.isEmpty(itemProduct.getShopId())?0L:Long.parseLong(itemProduct.getShopId()),itemProduct.getProductId(),itemProduct.getProductURL(),"0");
            }
        });
    }
}
