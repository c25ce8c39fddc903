/*
 * Wires the topic detail screen from view models. onCreate inflates the data-bound layout, creates
 * each view model through a ViewModelFactory, hands the action bar, bottom bar, reply box and list
 * their parts of the binding, and registers them all with the view-model manager before it calls
 * super.onCreate. The list view model receives the intent extras as its arguments, so the topicId
 * and flag put there by the two static launchers reach it. Afterwards, configuration changes and
 * the back key look view models up by class from the same manager to drive the video player and
 * the reply box.
 */
package com.mx.elnedex.legacy.view.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.com.cyroza.meixin.R;

import com.mx.elnedex.legacy.viewmodel.TopicBottomBarViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicCommentItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicDetailActionBar;
import com.mx.elnedex.legacy.viewmodel.TopicDetailAdModel;
import com.mx.elnedex.legacy.viewmodel.TopicDetailCommentViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicDetailRecyclerViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicFavoritesItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicGroupLinkItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicImageItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicProductItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicShopItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicTextItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicUserInfoItemViewModel;
import com.mx.elnedex.legacy.viewmodel.TopicVideoViewModel;
import com.mx.framework.view.BaseActivity;
import com.prirora.player.view.MxVideoPlayer;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.framework.viewmodel.ViewModelFactory;

import app.databinding.TopicDetailBinding;

/**
 * 话题详情：话题正文、点赞、回复及二级回复，底栏（回复、点赞、收藏、分享）和回复框。
 * 参数 topicId；intent_form 表示从圈子主页进入，topic_intent_from_reply_detail 表示从回复详情进入
 */
public class TopicDetailActivity extends BaseActivity {

    public static void gotoTopicDetailActivity(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context; without it the start fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void gotoTopicDetailActivityFromReplyDetail(Context context, String topicId, boolean fromReplyDetail) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", topicId);
        // Only this launcher sets the flag; gotoTopicDetailActivity leaves it out of the extras.
        intent.putExtra("topic_intent_from_reply_detail", fromReplyDetail);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set through DataBindingUtil before super.onCreate, so the binding's views
        // exist when the view models are given them.
        TopicDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_group_circle_topic_detail_mvvm);
        // The factory is built with null; each view model is still created with this activity
        // passed to it.
        ViewModelFactory factory = new ViewModelFactory(null);

        TopicDetailActionBar actionBar = add(factory.createViewModel(TopicDetailActionBar.class, this));
        actionBar.setActionBar(binding.titleBar);

        TopicBottomBarViewModel bottomBar = add(factory.createViewModel(TopicBottomBarViewModel.class, this));
        bottomBar.setDataBinding(binding.bottomBar);

        TopicDetailCommentViewModel comment = add(factory.createViewModel(TopicDetailCommentViewModel.class, this));
        comment.setPopuWindowRoot(binding.replyBar);

        // The rows' view models are registered before the list's, which looks them up by class
        // when it creates its adapter.
        add(factory.createViewModel(TopicTextItemViewModel.class, this));
        add(factory.createViewModel(TopicImageItemViewModel.class, this));
        add(factory.createViewModel(TopicProductItemViewModel.class, this));
        add(factory.createViewModel(TopicShopItemViewModel.class, this));
        add(factory.createViewModel(TopicGroupLinkItemViewModel.class, this));
        add(factory.createViewModel(TopicFavoritesItemViewModel.class, this));
        add(factory.createViewModel(TopicCommentItemViewModel.class, this));
        add(factory.createViewModel(TopicUserInfoItemViewModel.class, this));
        add(factory.createViewModel(TopicVideoViewModel.class, this));
        add(factory.createViewModel(TopicDetailAdModel.class, this));

        // The list view model gets the binding, the extras and the empty view before it is added,
        // so it already holds them by the time the manager has it.
        TopicDetailRecyclerViewModel recycler = factory.createViewModel(TopicDetailRecyclerViewModel.class, this);
        recycler.setDataBinding(binding);
        recycler.setArguments(getIntent().getExtras());
        recycler.setDefaultEmptyView(binding.defaultView);
        add(recycler);

        // super.onCreate runs only after every view model is registered, so anything the base
        // class does with the manager sees the full set.
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers the view model and returns the same object with its concrete type, so creating and
     * registering can be written as one expression.
     */
    private <VM extends ViewModel> VM add(VM viewModel) {
        getViewModelManager().addViewModel(viewModel);
        return viewModel;
    }

    /** The video's player takes the whole page when the screen has turned to landscape (全屏), and goes back in portrait. */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The getViewModel result is used without a null check, so this relies on
        // TopicVideoViewModel having been added in onCreate; only the player may be null.
        MxVideoPlayer player = getViewModelManager().getViewModel(TopicVideoViewModel.class).getVideoPlayer();
        if (player != null) {
            // Landscape turns full screen on; any other orientation turns it off.
            player.setIsFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: leave the video's full screen, otherwise let the reply box
        // close, otherwise run the default back.
        TopicDetailCommentViewModel comment = getViewModelManager().getViewModel(TopicDetailCommentViewModel.class);
        MxVideoPlayer player = getViewModelManager().getViewModel(TopicVideoViewModel.class).getVideoPlayer();
        if (player != null && player.isPlayerFull()) {
            player.setPlayerOriention(false); // back leaves the video's full screen first
        } else if (comment == null || !comment.dismiss()) {
            super.onBackPressed();
        }
    }
}
