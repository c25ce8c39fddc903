/*
 * Binds one comment row of a topic detail list: clickable nickname spans followed by the comment,
 * the time, a more-replies row, a header and a delete button. onUpdateView fills the row from a
 * TopicItemCommentViewBean. Taps go through the listener from command(), which finds the row's
 * bean from the tapped view and hands replying, loading more and deleting to
 * TopicDetailCommentViewModel and TopicDetailRecyclerViewModel. For a signed-out user, a reply tap
 * opens login first, and the bean and user name saved in fields let onActivityResult reopen the
 * comment window afterwards.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.activity.LoginActivity;

import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.OnClickableSpanListener;
import com.cyroza.fxbim.simplifyspan.unit.SpecialTextUnit;
import com.cyroza.fxbim.utils.SmileUtils;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicBaseItemViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicItemCommentViewBean;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.widget.GCommonDialog;

import app.databinding.TopicCommentItemBinding;

import com.mx.engine.utils.TimeUtils;

public class TopicCommentItemViewModel extends RecyclerItemViewModel<TopicCommentItemBinding, TopicBaseItemViewBean> implements OnClickableSpanListener {

    /**
     * Bean of the row last tapped, set in command() and reused by onActivityResult. The local
     * variable of the same name in onUpdateView shadows it.
     */
    private TopicItemCommentViewBean topicBaseItemViewBean;

    @Override
    public TopicCommentItemBinding createViewDataBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.listitem_group_detail_second_comment_mvvm, null, false);
    }

    @Override
    protected void onUpdateView(TopicCommentItemBinding dataBinding, TopicBaseItemViewBean data) {
        dataBinding.setViewModel(this);
        // The cast assumes every item given here is a TopicItemCommentViewBean; any other subtype
        // throws ClassCastException.
        TopicItemCommentViewBean topicBaseItemViewBean = (TopicItemCommentViewBean) data;
        SimplifySpanBuild build = new SimplifySpanBuild(getContext(), dataBinding.commentText);
        // A positive count shows the more-replies row with the count formatted into the string.
        // Zero or a negative count hides the row.
        int moreCount = topicBaseItemViewBean.getMoreCount();
        if(moreCount>0)
        {
            dataBinding.moreReplyLayout.setVisibility(View.VISIBLE);
            dataBinding.moreReplyText.setText(String.format(getContext().getString(com.mx.pay.R.string.im_circle_detail_more_second_reply), moreCount));
        }else
        {
            dataBinding.moreReplyLayout.setVisibility(View.GONE);
        }
        if (topicBaseItemViewBean.isFirstComment()) {
            dataBinding.firstCommentHeader.setVisibility(View.VISIBLE);
        } else {
            dataBinding.firstCommentHeader.setVisibility(View.GONE);
        }
        // An empty-comment row hides the whole comment layout and skips the text, time and delete
        // setup.
        if (topicBaseItemViewBean.isEmptyComment()) {
            dataBinding.commentLayout.setVisibility(View.GONE);
        } else {
            dataBinding.commentLayout.setVisibility(View.VISIBLE);
            UserEntity topicSubReplyUser = topicBaseItemViewBean.getTopicSubReplyUser();
            UserEntity topicReplyUser = topicBaseItemViewBean.getUser();
            if (topicReplyUser != null) {
                // With no sub-reply user the text is the replier's nickname and then the comment.
                // With one, it is the replier's nickname, the replied-to nickname, and then the
                // comment. Each nickname span carries that user's id, which onClick below
                // receives.
                if (topicSubReplyUser == null) {
                    build.appendSpecialUnit(new SpecialTextUnit(topicReplyUser.getNickname() + "").setOnClickListener(false, 0xffececec, this, String.valueOf(topicReplyUser.getId())).setSpecialTextColor(0xff0e508e))
                            .appendNormalText("" + topicBaseItemViewBean.getComment());

                } else {
                    build.appendSpecialUnit(new SpecialTextUnit(topicReplyUser.getNickname()).setOnClickListener(false, 0xffececec, this, String.valueOf(topicReplyUser.getId())).setSpecialTextColor(0xff0e508e))
                            .appendNormalText("")
                            .appendSpecialUnit(new SpecialTextUnit(topicSubReplyUser.getNickname() + "").setOnClickListener(false, 0xffececec, this, String.valueOf(topicSubReplyUser.getId())).setSpecialTextColor(0xff0e508e))
                            .appendNormalText("" + topicBaseItemViewBean.getComment());
                }

                // The built span text goes through SmileUtils.getSmiledText and is set as
                // SPANNABLE, so the spans are kept on the view.
                SpannableStringBuilder spannableStringBuilder = build.build();
                Spannable span = SmileUtils.getSmiledText(getContext(), spannableStringBuilder);
                dataBinding.commentText.setText(span, TextView.BufferType.SPANNABLE);

                dataBinding.timeText.setText(TimeUtils.formatTime(topicBaseItemViewBean.getCreateTime(), ""));
                dataBinding.commentText.setVisibility(View.VISIBLE);
                dataBinding.timeText.setVisibility(View.VISIBLE);
                // Delete shows only for a signed-in user whose id matches the group creator, the
                // topic creator, the parent reply creator or this comment's user. The numeric ids
                // are turned into strings for the comparison.
                if (GomeUser.user().isLogined() && (GomeUser.user().getUserId().equals(String.valueOf(topicBaseItemViewBean.getGroupCreatorId()))
                        || GomeUser.user().getUserId().equals(String.valueOf(topicBaseItemViewBean.getTopicCreatorId()))
                        || GomeUser.user().getUserId().equals(String.valueOf(topicBaseItemViewBean.getReplyCreatorId()))
                        || GomeUser.user().getUserId().equals(String.valueOf(topicReplyUser.getId())))) {
                    dataBinding.deleteButton.setVisibility(View.VISIBLE);
                } else {
                    dataBinding.deleteButton.setVisibility(View.GONE);
                }
            } else {
                // With no reply user the text, time and delete button are hidden, but the comment
                // layout stays visible.
                dataBinding.commentText.setVisibility(View.GONE);
                dataBinding.timeText.setVisibility(View.GONE);
                dataBinding.deleteButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(TextView textView, String text, String userId) {
        // userId is the id string attached to the tapped span; Long.parseLong throws on a
        // non-numeric value.
        UserHomePageActivity.intoPersonHomePage(getContext(), Long.parseLong(userId));
    }


    /**
     * Nickname of the comment being replied to, kept so onActivityResult can reopen the comment
     * window after login.
     */
    private String userName;

    public View.OnClickListener command() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves every row, so the binding and bean are looked up from the
                // tapped view rather than held from bind time.
                TopicCommentItemBinding itemBinding = findDataBindingByView(view);
                topicBaseItemViewBean = (TopicItemCommentViewBean) getItemByView(itemBinding.getRoot());
                if (view == itemBinding.commentLayout || view == itemBinding.commentText) {
                    userName = topicBaseItemViewBean.getUserName();
                    if (GomeUser.user().isLogined()) {
                        getViewModel(TopicDetailCommentViewModel.class).showCommentWindow(userName, topicBaseItemViewBean);
                    } else {
                        // 1003 is the only code this view model's onActivityResult handles.
                        gotoLogin(1003);
                    }
                } else if (view == itemBinding.moreReplyLayout) {
                    getViewModel(TopicDetailRecyclerViewModel.class).getMoreComment(topicBaseItemViewBean);
                } else if (view == itemBinding.deleteButton) {
                    showDeleteDialog(topicBaseItemViewBean);
                    new StringBuilder("topicBaseItemViewBean.isExpend():").append(topicBaseItemViewBean.isExpend());
                }
            }
        };
    }

    /**
     * The builder is set non-cancelable, and only the positive callback deletes, through
     * TopicDetailRecyclerViewModel, using the bean captured at tap time.
     */
    private void showDeleteDialog(final TopicItemCommentViewBean finalTopicBaseItemViewBean) {
        GCommonDialog.Builder builder = new GCommonDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setCancelable(false);
        builder.setNegativeName("");
        builder.setPositiveName("");
        builder.setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View view) {
                getViewModel(TopicDetailRecyclerViewModel.class).deleteComment(finalTopicBaseItemViewBean);
            }
        });
        GCommonDialog dialog = builder.build();
        dialog.show();
    }


    private void gotoLogin(int record_code) {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivityForResult(intent, record_code);
    }

    /**
     * On RESULT_OK for 1003, it reloads the topic detail and favorites and then reopens the
     * comment window with the saved name and bean, resuming the reply started before login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    getViewModel(TopicDetailRecyclerViewModel.class).loadTopicDetail(1000, false, false);
                    getViewModel(TopicDetailRecyclerViewModel.class).loadFavorite(1000);
                    getViewModel(TopicDetailCommentViewModel.class).showCommentWindow(userName,topicBaseItemViewBean);
                    break;

            }

        }
    }

}
