/*
 * Keeps a topic video row in step with its bean across rebinds: onUpdateView writes the duration
 * and, when needed, redraws the box as a cover with a centred play label, while the click listener
 * swaps that cover for an inflated player started by video id. Both paths share shownVideoId and
 * player, and each calls reSetMediaPlay first so an old player is released before its views are
 * removed.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.facebook.drawee.view.SimpleDraweeView;
import com.prirora.player.view.MxVideoPlayer;
import cn.com.prirora.player.widget.PriroraPlayer;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicVideoViewBean;
import com.mx.framework.viewmodel.RecyclerItemViewModel;

import app.databinding.ImTopicDetailVideoLayoutBinding;

/**
 * 话题里的视频：显示封面和时长，点开后在封面处用 Prirora 播放器按视频 id 播放。列表刷新时
 * （setRefresh(true)）重建封面（正在播放的除外）；reSetMediaPlay 停下播放器，让下次绑定重新显示封面
 */
public class TopicVideoViewModel extends RecyclerItemViewModel<ImTopicDetailVideoLayoutBinding, TopicBaseItemViewBean> {

    /**
     * Read only in onUpdateView: while true, a bind that finds no player redraws the cover even
     * for an unchanged id.
     */
    private boolean refresh;
    /**
     * Null after reSetMediaPlay, which forces a redraw on the next bind unless the bean's id is
     * null too, as TextUtils.equals(null, null) is true.
     */
    private String shownVideoId;
    /**
     * Set only by the click handler and cleared only by reSetMediaPlay.
     */
    private MxVideoPlayer player;

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void reSetMediaPlay() {
        shownVideoId = null;
        if (player != null) {
            player.release(true);
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        // a closed page stops its video and leaves no full screen behind for the next one
        reSetMediaPlay();
    }

    public MxVideoPlayer getVideoPlayer() {
        return player;
    }

    @Override
    public ImTopicDetailVideoLayoutBinding createViewDataBinding() {
        ImTopicDetailVideoLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.im_topic_detail_video_layout, null, false);
        // the row spans the list's width, so the video box does too
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return binding;
    }

    @Override
    protected void onUpdateView(ImTopicDetailVideoLayoutBinding binding, TopicBaseItemViewBean item) {
        final TopicVideoViewBean bean = (TopicVideoViewBean) item;
        long seconds = bean.getLength();
        // 125 seconds gives 02:05; minutes are not folded into hours, so 3725 gives 62:05.
        binding.descText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        // a video playing stays; a reload stops it through reSetMediaPlay
        if (refresh && player == null || !TextUtils.equals(bean.getVideoId(), shownVideoId) || binding.videoContainer.getChildCount() == 0) {
            reSetMediaPlay();
            binding.videoContainer.removeAllViews();
            SimpleDraweeView cover = new SimpleDraweeView(getContext());
            binding.videoContainer.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            GImageLoader.displayResizeUrl(getContext(), cover, bean.getCoverImage(), ImageWidth.IMAGE_WIDTH_1, AspectRatio.RATIO_16_9);
            TextView play = new TextView(getContext());
            play.setText(R.string.topic_video_play);
            play.setTextColor(0xFFFFFFFF);
            binding.videoContainer.addView(play, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Set last, since the reSetMediaPlay above had cleared it.
            shownVideoId = bean.getVideoId();
        }
        final FrameLayout container = binding.videoContainer;
        // Set again on every bind so the listener captures the current bean.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click while a player view is already in the box does nothing.
                if (!TextUtils.isEmpty(bean.getVideoId()) && container.findViewById(R.id.player_view) == null) {
                    // the video plays in place of its cover, loaded by its id from the video server
                    reSetMediaPlay();
                    container.removeAllViews();
                    // Inflated against the container for its layout params but not attached, so it
                    // is added by hand once the cover views are gone.
                    container.addView(LayoutInflater.from(getContext()).inflate(R.layout.layout_player_container, container, false));
                    player = (MxVideoPlayer) container.findViewById(R.id.player_view);
                    // 全屏 moves the player out of this box over the page, and back into it
                    player.setGPVideoViewContainer((ViewGroup) player.getParent());
                    player.play(bean.getVideoId(), PriroraPlayer.PlayMethod.VIDEO);
                    shownVideoId = bean.getVideoId();
                }
            }
        });
    }
}
