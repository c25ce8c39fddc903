/*
 * Builds one banner slide from a RebateAdvBean, taking its showPic as the slide's image url, and
 * supplies InfiniteIndicatorLayout with a full-size SimpleDraweeView loaded through GImageLoader.
 */
package org.cyroza.widget.infiniteindicator.slideview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.bean.shopping.RebateAdvBean;

import com.cyroza.common.image.GImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 返利首页广告轮播的一页：显示广告图片
 */
public class RebateAdvSliderView extends BaseSliderView {

    public RebateAdvSliderView(Context context, RebateAdvBean rebateAdv) {
        super(context);
        image(rebateAdv.showPic);
    }

    @Override
    public View getView() {
        // Each call makes a new view that fills its parent and starts loading the stored url into
        // it.
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GImageLoader.displayUrl(context, imageView, getUrl());
        return imageView;
    }
}
