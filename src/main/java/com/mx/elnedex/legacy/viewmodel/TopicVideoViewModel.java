package com.mx.elnedex.legacy.viewmodel;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicVideoViewBean;
import com.mx.framework.viewmodel.RecyclerItemViewModel;

import app.databinding.ImTopicDetailVideoLayoutBinding;

/**
 * 话题里的视频：显示封面和时长，点开后交给系统播放器播放。列表刷新时（setRefresh(true)）
 * 不重建封面；reSetMediaPlay 让下次绑定重新显示封面
 */
public class TopicVideoViewModel extends RecyclerItemViewModel<ImTopicDetailVideoLayoutBinding, TopicBaseItemViewBean> {

    private boolean refresh;
    private String shownVideoId;

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void reSetMediaPlay() {
        shownVideoId = null;
    }

    @Override
    public ImTopicDetailVideoLayoutBinding createViewDataBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.im_topic_detail_video_layout, null, false);
    }

    @Override
    protected void onUpdateView(ImTopicDetailVideoLayoutBinding binding, TopicBaseItemViewBean item) {
        final TopicVideoViewBean bean = (TopicVideoViewBean) item;
        long seconds = bean.getLength();
        binding.descText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        if (refresh || !TextUtils.equals(bean.getVideoId(), shownVideoId) || binding.videoContainer.getChildCount() == 0) {
            binding.videoContainer.removeAllViews();
            SimpleDraweeView cover = new SimpleDraweeView(getContext());
            binding.videoContainer.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            GImageLoader.displayResizeUrl(getContext(), cover, bean.getCoverImage(), ImageWidth.IMAGE_WIDTH_1, AspectRatio.RATIO_16_9);
            shownVideoId = bean.getVideoId();
        }
        binding.videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(bean.getUrl()), "video/*");
                    startActivity(intent);
                }
            }
        });
    }
}
