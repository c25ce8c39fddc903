/*
 * Binds a row that links out of the topic: a cover image, a title, and a tap that opens the link
 * in the in-app web view. The item must be a TopicGroupLinkItemViewBean, since onUpdateView casts
 * it without a check.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicGroupLinkItemViewBean;

import app.databinding.TopicGroupLinkItemBinding;

/**
 * 群链接条目布局
 */

public class TopicGroupLinkItemViewModel extends RecyclerItemViewModel<TopicGroupLinkItemBinding,TopicBaseItemViewBean> {
    @Override
    public TopicGroupLinkItemBinding createViewDataBinding() {
        // Inflated with no parent; the recycler attaches the root.
        TopicGroupLinkItemBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.im_topic_detail_group_link_layout_mvvm, null, false);
        return viewDataBinding;
    }

    @Override
    protected void onUpdateView(TopicGroupLinkItemBinding binding,TopicBaseItemViewBean item) {
        final TopicGroupLinkItemViewBean itemViewBean=(TopicGroupLinkItemViewBean)item;

        String coverImage =itemViewBean.getCoverImage();
        // An empty or null cover falls back to the launcher icon; otherwise a square image at a
        // quarter width is loaded.
        if (TextUtils.isEmpty(coverImage)) {
            GImageLoader.displayRes(getContext(),binding.coverImage, com.mx.pay.R.drawable.ic_launcher);
        } else {
            GImageLoader.displayResizeUrl(getContext(),binding.coverImage,coverImage, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        }
        binding.titleText.setText(itemViewBean.getTitle());
        // The URL is read once at bind time and captured, so each rebind replaces the listener
        // with the new row's link.
        final String url = itemViewBean.getLinkUrl();
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GWebViewActivity.start(getContext(), url);
            }
        });

    }

}
