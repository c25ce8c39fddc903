/*
 * Shows one advertisement row in the topic-detail list. onUpdateView binds this model to the row
 * and loads the ad's cover image at a 5:2 ratio. The layout uses commend() for clicks, which open
 * the ad's URL in a web view.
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
import com.mx.common.adv.AdvManager;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicDetailADViewBean;

import app.databinding.ImTopicDetailAdLayoutBinding;

public class TopicDetailAdModel extends RecyclerItemViewModel<ImTopicDetailAdLayoutBinding, TopicBaseItemViewBean> {

    @Override
    public ImTopicDetailAdLayoutBinding createViewDataBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.im_topic_detail_ad_layout, null, false);
    }

    @Override
    protected void onUpdateView(ImTopicDetailAdLayoutBinding binding, TopicBaseItemViewBean viewBean) {
        binding.setViewModel(this);
        // The row is expected to hold a TopicDetailADViewBean, and the cast fails for any other
        // item type.
        TopicDetailADViewBean viewdata = (TopicDetailADViewBean) viewBean;
        GImageLoader.displayResizeUrl(getContext(), binding.adImageView, viewdata.getCoverImage(),
                ImageWidth.IMAGE_WIDTH_1, AspectRatio.RATIO_5_2);

    }

    public View.OnClickListener commend() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves every row. The binding and item are looked up from the
                // clicked view, not stored on the model.
                ImTopicDetailAdLayoutBinding binding = findDataBindingByView(view);
                TopicDetailADViewBean viewBean = (TopicDetailADViewBean) getItemByView(binding.getRoot());
                if (view == binding.adImageView) {
                    String url = viewBean.getUrl();
                    // An empty URL makes the tap do nothing, so no click is logged.
                    if (!TextUtils.isEmpty(url)) {
                        // The click is logged before the web page opens.
                        AdvManager.getInstance().clickLogUpload("10023");
                        GWebViewActivity.start(getContext(), url);
                    }
                }
            }
        };
    }
}
