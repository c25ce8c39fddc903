/*
 * Shows one row in a list of topic replies and routes taps on it. onUpdateView copies the time,
 * user name, reply text, replied-to text, hint, source group, expert badge and avatar from a
 * TopicReplyItemViewBean into the bound views. The binding holds this view model, so the layout
 * can take its click listener from command(). That listener finds the row's bean from the clicked
 * view and asks IMUseCase.topicReplyAble whether the reply can still be reached. Depending on the
 * HTTP status it opens a detail screen, falls back to the topic page, opens the reply keyboard in
 * TopicReplyViewModel, or shows a toast.
 */
package com.mx.im.history.viewmodel.itemviewmodel;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.fxbim.utils.SmileUtils;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.RecyclerItemViewModel;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.viewmodel.TopicReplyViewModel;
import com.mx.im.history.viewmodel.viewbean.TopicReplyItemViewBean;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.mx.elnedex.legacy.view.ui.activity.TopicReplyDetailActivity;

import app.databinding.TopicReplyItemBinding;

import retrofit.Response;

import java.util.Date;

/**
 * 话题回复消息ViewModel(回复和被回复消息)
 */

public class TopicReplyItemViewModel extends RecyclerItemViewModel<TopicReplyItemBinding, TopicReplyItemViewBean> {

    /**
     * setViewModel(this) lets the layout reach command() for its click handlers.
     */
    @Override
    public TopicReplyItemBinding createViewDataBinding() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_topic_reply, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        TopicReplyItemBinding topicReplyItemBinding = DataBindingUtil.bind(view);
        topicReplyItemBinding.setViewModel(this);
        return topicReplyItemBinding;
    }

    @Override
    protected void onUpdateView(TopicReplyItemBinding dataBinding, TopicReplyItemViewBean baseViewBean) {

        // The bean time is treated as epoch milliseconds for Date and then formatted by
        // ChatDateFormat.
        dataBinding.replyTimeView.setText(new ChatDateFormat(getContext()).getTimeStringList(new Date(baseViewBean.getTime())));
        dataBinding.usernameView.setText(baseViewBean.getUserName());
        String content = baseViewBean.getContent();
        // Turns emoji codes in the reply text into image spans; unlike the topic message rows, no
        // sensitive-word filter is applied.
        Spannable span = SmileUtils.getSmiledText(getContext(), content);
        // 设置内容
        dataBinding.replyContentView.setText(span, TextView.BufferType.SPANNABLE);
        dataBinding.beReplyHintView.setText(baseViewBean.getHint());

        String beReplyContent = baseViewBean.getBeReplyContent();
        Spannable bspan = SmileUtils.getSmiledText(getContext(), beReplyContent);
        // 设置被回复内容
        dataBinding.beReplyContentView.setText(bspan, TextView.BufferType.SPANNABLE);
        dataBinding.fromView.setText(baseViewBean.getFromGroup());

        // Visibility is set in both branches because recycled rows keep the previous item's badge
        // state.
        if (baseViewBean.getExpert()) {
            dataBinding.expertIconView.setVisibility(View.VISIBLE);
        } else {
            dataBinding.expertIconView.setVisibility(View.GONE);
        }

        // Null and empty URLs both fall back to the bundled default avatar; a real URL is loaded
        // resized, with 260 as the size argument.
        if (baseViewBean.getPicUrl() != null && !baseViewBean.getPicUrl().isEmpty()) {
            GImageLoader.displayResizeUrl(getContext(), dataBinding.userIconView, baseViewBean.getPicUrl(), 260);
        } else {
            GImageLoader.displayRes(getContext(), dataBinding.userIconView, R.drawable.comm_default_user_avatar);
        }
    }

    /**
     * A new listener is returned on each call. It works for any row because it resolves the
     * binding and bean from the clicked view rather than capturing them.
     */
    public View.OnClickListener command() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Finds the binding that owns the clicked child, then the bean of that binding's
                // root, so one listener serves both the row body and the reply button.
                TopicReplyItemBinding binding = findDataBindingByView(v);
                final TopicReplyItemViewBean viewBean = getItemByView(binding.getRoot());
                // A tap on the row body checks with the server first and only navigates from the
                // response.
                if (v == binding.rootLayout) {
                    // 跳转到回复详情页
                    obtainUseCase(IMUseCase.class).topicReplyAble(viewBean.getBackTopicId(), viewBean.getBackId(), viewBean.getType(), new SubscriberResult<Response>() {
                        @Override
                        public void onSuccess(Response data) {
                            // On status 200 the reply detail screen opens for the bean's topic.
                            if (data.code() == 200) {
                                Intent intent = new Intent(getContext(), TopicReplyDetailActivity.class);
                                intent.putExtra("topicId", viewBean.getBackTopicId());
                                // Type 1 uses its own back id as both the thread root and the
                                // target reply, e.g. backId 57 gives firstReplyId 57 and replyId
                                // 57.
                                if (viewBean.getType() == 1) {

                                    intent.putExtra("firstReplyId", viewBean.getBackId());
                                    intent.putExtra("replyId", viewBean.getBackId());
                                    intent.putExtra("replyImId", viewBean.getUserImId());
                                    intent.putExtra("userName", viewBean.getUserName());


                                } else if (viewBean.getType() == 2) {
                                    // Type 2 takes the thread root from topReplyId and the target
                                    // from backId, e.g. topReplyId 12 and backId 57 give
                                    // firstReplyId 12 and replyId 57; any other type opens the
                                    // screen with only topicId.
                                    intent.putExtra("firstReplyId", viewBean.getTopReplyId());
                                    intent.putExtra("replyImId", viewBean.getUserImId());
                                    intent.putExtra("userName", viewBean.getUserName());
                                    intent.putExtra("replyId", viewBean.getBackId());
                                }
                                getContext().startActivity(intent);
                            } else if (data.code() == 410) {
                                // On HTTP 410 (Gone), a type 1 row opens the topic detail page
                                // instead, while a type 2 row still opens the reply detail screen
                                // with its root and reply ids; other types do nothing.
                                if (viewBean.getType() == 1) {
                                    TopicDetailActivity.gotoTopicDetailActivity(getContext(), viewBean.getBackTopicId());
                                } else if (viewBean.getType() == 2) {
                                    Intent intent = new Intent(getContext(), TopicReplyDetailActivity.class);
                                    intent.putExtra("topicId", viewBean.getBackTopicId());
                                    if (viewBean.getType() == 1) {
                                        intent.putExtra("firstReplyId", viewBean.getBackId());
                                        intent.putExtra("replyId", viewBean.getBackId());
                                        intent.putExtra("replyImId", viewBean.getUserImId());
                                        intent.putExtra("userName", viewBean.getUserName());


                                    } else if (viewBean.getType() == 2) {
                                        intent.putExtra("firstReplyId", viewBean.getTopReplyId());
                                        intent.putExtra("replyImId", viewBean.getUserImId());
                                        intent.putExtra("userName", viewBean.getUserName());
                                        intent.putExtra("replyId", viewBean.getBackId());
                                    }
                                    getContext().startActivity(intent);
                                }
                            } else {
                                // Any other status shows the server's response message as a toast.
                                GCommonToast.show(getContext(), data.message());
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            // onError receives a code and a message, and only the message is
                            // shown.
                            GCommonToast.show(getContext(), message);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Any failure shows the fixed network-unavailable string instead of
                            // the exception text.
                            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
                        }
                    });
                } else if (v == binding.replyButton) {
                    // 判断后再打开回复框
                    obtainUseCase(IMUseCase.class).topicReplyAble(viewBean.getBackTopicId(), viewBean.getBackId(), viewBean.getType(), new SubscriberResult<Response>() {
                        @Override
                        public void onSuccess(Response data) {
                            // The reply button runs the same availability check; only status 200
                            // opens the input dialog, which gets the bean as the reply target and
                            // a hint naming the user being replied to.
                            if (data.code() == 200) {
                                getViewModel(TopicReplyViewModel.class).showKeyBoardDialog(true, viewBean, "回复" + viewBean.getUserName());
                            } else {
                                GCommonToast.show(getContext(), data.message());
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            GCommonToast.show(getContext(), message);
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
                        }
                    });
                }
            }
        };
    }
}
