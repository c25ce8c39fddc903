/*
 * Renders one sub-reply as a single line of spans: the author's name, then the replied-to user's
 * name when there is one, then the content. Each name is a clickable span that calls back
 * onClick(TextView, String, String) with that user's id. That callback briefly replaces the text
 * view's tag with a GroupCircleCommentEncapsulation, notifies listener, then restores the tag to
 * the entity. The outer reply holder uses this tag to tell a name tap (open that user's page) from
 * a plain content or row tap (passed up as a sub-reply). The delete label is shown only to a
 * logged-in user who matches the group creator, topic creator, parent reply creator or author.
 */
package com.mx.velrivex.legacy.view.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.OnClickableSpanListener;
import com.cyroza.fxbim.simplifyspan.unit.SpecialTextUnit;
import com.cyroza.fxbim.utils.SmileUtils;
import com.mx.velrivex.legacy.model.bean.GroupCircleCommentEncapsulation;
import com.mx.elnedex.legacy.model.bean2.TopicSubReplysEntity;

import app.databinding.ListitemGroupDetailSecondCommentBinding;

import com.mx.engine.utils.TimeUtils;

/**************************
 *     圈子详情的二级评论对应的ViewHolder     *
 **************************/
public class GroupTopicSecondCommentHolder extends GBaseViewHolder<TopicSubReplysEntity> implements OnClickableSpanListener {

    private ListitemGroupDetailSecondCommentBinding binding;
    /**
     * Holds the id and name of the last clicked name span; it is replaced on every span click.
     */
    private GroupCircleCommentEncapsulation bean;

    public GroupTopicSecondCommentHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(TopicSubReplysEntity object) {
        return 0;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.listitem_group_detail_second_comment;
    }

    @Override
    public void initView(int type) {
        binding = DataBindingUtil.bind(convertView);
    }

    @Override
    protected void bindData(final TopicSubReplysEntity currentT, int position) {
        // A new span builder is made on every bind, so no spans from a previous sub-reply carry
        // over.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(context, binding.tvCircleSecondCommentContent);
        final UserEntity toUser = currentT.getTopicSubReplyUser();
        final UserEntity fromUser = currentT.getUser();
        // The content text and the delete label are set only when the sub-reply has an author.
        if (fromUser != null) {
            if (toUser == null) {
                //普通二级评论
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit(fromUser.getNickname() + "").setOnClickListener(false, 0xffececec, this,
                        String.valueOf(fromUser.getId())).setSpecialTextColor(0xff4aa0d5))
                        .appendNormalText("" + currentT.getContent());
            } else {
                //有回复的二级评论
                simplifySpanBuild.appendSpecialUnit(new SpecialTextUnit(fromUser.getNickname()).setOnClickListener(false, 0xffececec, this,
                        String.valueOf(fromUser.getId())).setSpecialTextColor(0xff4aa0d5)).appendNormalText(
                        "").appendSpecialUnit(new SpecialTextUnit(toUser.getNickname() + "").setOnClickListener(false, 0xffececec, this,
                        String.valueOf(toUser.getId())).setSpecialTextColor(0xff4aa0d5)).appendNormalText("" + currentT.getContent());
            }
            SpannableStringBuilder builder = simplifySpanBuild.build();
            // Smiley replacement runs on the finished span text, so the name spans are already in
            // place.
            Spannable span = SmileUtils.getSmiledText(context, builder);
            binding.tvCircleSecondCommentContent.setText(span, TextView.BufferType.SPANNABLE);
            if (GomeUser.user().isLogined()) {
                if (GomeUser.user().getUserId().equals(String.valueOf(currentT.getGroupCreatorId())) || GomeUser.user().getUserId().equals(String
                        .valueOf(currentT.getTopicCreatorId())) || GomeUser.user().getUserId().equals(String.valueOf(currentT
                        .getReplyCreatorId())) || GomeUser.user().getUserId().equals(String.valueOf(fromUser.getId()))) {
                    binding.tvCircleSecondCommentDelete.setVisibility(View.VISIBLE);
                    // Tagging the label with the entity lets the outer holder cast it straight to
                    // TopicSubReplysEntity when delete is tapped.
                    binding.tvCircleSecondCommentDelete.setTag(currentT);
                    binding.tvCircleSecondCommentDelete.setOnClickListener(this);
                } else {
                    binding.tvCircleSecondCommentDelete.setVisibility(View.GONE);
                }
            } else {
                binding.tvCircleSecondCommentDelete.setVisibility(View.GONE);
            }
        }
        // The content and row carry the entity as their tag, so a tap outside a name span is
        // passed up as this sub-reply.
        binding.tvCircleSecondCommentContent.setTag(currentT);
        //实现了文本部分的点击
        binding.rlSecondReplyItem.setTag(currentT);
        binding.rlSecondReplyItem.setOnClickListener(this);
        binding.tvCircleSecondCommentContent.setOnClickListener(this);
        binding.tvTime.setText(TimeUtils.formatTime(currentT.getCreateTime(), ""));
    }

    /**
     * The order matters. The tag is set before listener.onClick so the outer handler sees the
     * clicked user. It is restored to currentT afterwards so a later plain tap on the text is
     * again read as the sub-reply.
     */
    @Override
    public void onClick(TextView view, String text, String id) {
        bean = new GroupCircleCommentEncapsulation();
        bean.setId(id);
        bean.setName(text);
        view.setTag(bean);
        listener.onClick(view, position);
        view.setTag(currentT);
    }
}
