/*
 * Row view model for a reply's author line in the topic detail list. onUpdateView fills the
 * binding from a TopicUserInfoItemViewBean and stores itself on the binding, so the layout can
 * reach command(). The single listener from command() finds the row's binding and bean from the
 * clicked view and branches on which child was tapped. Replies go to TopicDetailCommentViewModel
 * and deletes to TopicDetailRecyclerViewModel, both looked up by class.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicUserInfoItemViewBean;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;

import app.databinding.TopicUserInfoItemBinding;

import com.mx.engine.utils.TimeUtils;

/**
 * 一条回复的作者行：头像、昵称、达人标记、楼层和时间。点头像或昵称进入作者主页；
 * 回复按钮回复这一条（需登录），删除按钮只对回复作者、话题作者和圈主显示
 */
public class TopicUserInfoItemViewModel extends RecyclerItemViewModel<TopicUserInfoItemBinding, TopicBaseItemViewBean> {

    @Override
    public TopicUserInfoItemBinding createViewDataBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_topic_user_info_mvvm, null, false);
    }

    @Override
    protected void onUpdateView(TopicUserInfoItemBinding binding, TopicBaseItemViewBean item) {
        binding.setViewModel(this);
        // The declared item type is the base bean; this row assumes it is only bound to
        // TopicUserInfoItemViewBean and throws ClassCastException otherwise.
        TopicUserInfoItemViewBean bean = (TopicUserInfoItemViewBean) item;
        GImageLoader.displayResizeUrl(getContext(), binding.avatarView, bean.getUserAvatar(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        binding.nameView.setText(bean.getUserName());
        // The badge shows only when the expert info is non-null and reports isExpert.
        binding.expertFlagView.setVisibility(bean.getExpertInfo() != null && bean.getExpertInfo().isExpert() ? View.VISIBLE : View.GONE);
        binding.floorView.setText(bean.getFloor());
        binding.timeView.setText(TimeUtils.formatTime(bean.getCreateTime(), ""));
        binding.dividerView.setVisibility(bean.isDivideShow() ? View.VISIBLE : View.GONE);
        binding.actionTextView.setText(bean.getContent());
        // The action text is hidden when the content is null or empty.
        binding.actionTextView.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
        binding.secondActionIcon.setVisibility(canDelete(bean) ? View.VISIBLE : View.GONE);
    }

    /**
     * Compares the logged-in user's id string with the decimal form of each creator id; for
     * example, user id "42" matches a topic creator id of 42. A logged-out user never gets the
     * delete icon.
     */
    private boolean canDelete(TopicUserInfoItemViewBean bean) {
        if (!GomeUser.user().isLogined()) {
            return false;
        }
        String userId = GomeUser.user().getUserId();
        return userId.equals(String.valueOf(bean.getReplyCreatorId()))
                || userId.equals(String.valueOf(bean.getTopicCreatorId()))
                || userId.equals(String.valueOf(bean.getGroupCreatorId()));
    }

    public View.OnClickListener command() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Binding and bean are resolved from the tapped view, so one listener instance
                // serves every row.
                TopicUserInfoItemBinding binding = findDataBindingByView(view);
                TopicUserInfoItemViewBean bean = (TopicUserInfoItemViewBean) getItemByView(binding.getRoot());
                if (view == binding.avatarLayout || view == binding.nameView) {
                    UserHomePageActivity.intoPersonHomePage(getContext(), bean.getUserId());
                } else if (view == binding.firstActionIcon || view == binding.actionTextView) {
                    // The reply box gets the author's name and this bean; a logged-out tap asks
                    // for login instead and opens nothing.
                    if (GomeUser.user().isLogined()) {
                        getViewModel(TopicDetailCommentViewModel.class).showCommentWindow(bean.getUserName(), bean);
                    } else {
                        GomeUser.user().requestLogin(getActivity());
                    }
                } else if (view == binding.secondActionIcon) {
                    // Reached only through the delete icon, whose visibility canDelete set at the
                    // row's last update.
                    getViewModel(TopicDetailRecyclerViewModel.class).deleteReply(bean);
                }
            }
        };
    }
}
