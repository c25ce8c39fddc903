/*
 * Binds one picture of a topic, sizing it from the screen width and the picture's own proportions,
 * and opens a viewer over the whole picture group on tap. Replies are drawn narrower with a right
 * margin and a reply marker; other pictures span the full screen width with no margin.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.WatchImageUtils;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.ImageWidth;
import com.mx.engine.utils.ScreenUtils;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.elnedex.legacy.model.bean.PictureEntity;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicImageItemViewBean;

import app.databinding.TopicImageItemBinding;

import java.util.Arrays;

/**
 * 图片条目布局
 */

public class TopicImageItemViewModel extends RecyclerItemViewModel<TopicImageItemBinding,TopicBaseItemViewBean> {

    @Override
    public TopicImageItemBinding createViewDataBinding() {
        TopicImageItemBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_topic_image, null, false);
        return viewDataBinding;
    }

    @Override
    protected void onUpdateView(TopicImageItemBinding binding,TopicBaseItemViewBean item) {
        final TopicImageItemViewBean topicItemImage=(TopicImageItemViewBean)item;

        int screenWidth= ScreenUtils.getScreenWidth(getContext());
        ViewGroup.MarginLayoutParams marginLayoutParams=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        int imageWidthPx=screenWidth;
        // Reply images lose 68dp of width and gain a 14dp right margin; e.g. on a 1080px screen at
        // density 3, 68dp is 204px, so the image is 876px wide.
        if(topicItemImage.isReply()){//回复不能撑满
            imageWidthPx= (int) (screenWidth-ScreenUtils.dp2Px(getContext(),68));
            binding.isReplyView.setVisibility(View.VISIBLE);
            int marginRight= com.cyroza.common.utils.ScreenUtils.dip2px(getContext(),14);
            marginLayoutParams.rightMargin=marginRight;
        }else{
            imageWidthPx=ScreenUtils.getScreenWidth(getContext());
            binding.isReplyView.setVisibility(View.GONE);
            marginLayoutParams.rightMargin=0;
        }

        // The root gets fresh params on each bind, so a recycled row never keeps the other case's
        // margin.
        binding.getRoot().setLayoutParams(marginLayoutParams);

        final PictureEntity pictureEntity=topicItemImage.getPictureEntity();
        ViewGroup.LayoutParams layoutParams=binding.imageOne.getLayoutParams();
        // With no picture entity nothing below runs: no size is set and no click listener is
        // added.
        if(pictureEntity!=null){
            final int height=pictureEntity.getHeight();
            final int width=pictureEntity.getWidth();
            layoutParams.width=imageWidthPx;
            // Height keeps the picture's ratio: a 600x400 picture at 876px wide gets 876*400/600 =
            // 584px. The product is computed in int before the float cast.
            layoutParams.height= (int) ((float)(imageWidthPx*height)/width);
            binding.imageOne.setLayoutParams(layoutParams);
            String url=pictureEntity.getUrl();
            WatchImageUtils.setControllerListener(getContext(), url, binding.imageOne, ImageWidth.IMAGE_WIDTH_1, AspectRatio.UNSPECIFIED);
            binding.imageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finds where this item's URL sits in its group so the viewer opens on it; if
                    // it is not found the viewer starts at index 0.
                    String[] images = topicItemImage.getGroup();
                    int selectPosition = 0;
                    for (int i = 0; i < images.length; i++) {
                        if (topicItemImage.getUrl().equals(images[i])) {
                            selectPosition = i;
                            break;
                        }
                    }
                    // The picture's own width and height are passed as the resize hint for the
                    // viewer.
                    new WatchImageUtils(getContext())
                            .injectPicsOverflow(Arrays.asList(images), selectPosition, false, new ResizeOptions(width,height));

                }
            });
        }
    }

}
