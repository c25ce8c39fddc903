/*
 * Holds an ordered list of picked group members and shows each one as an avatar with an optional
 * expert flag. A separate list of member ids keeps duplicates out: addMember and deleteMember
 * change both lists together and then refresh the whole list. Tapping an avatar hands that member
 * to the host GroupMemberListActivity through its deleteMember method, and does nothing under any
 * other context.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.mx.velrivex.legacy.view.ui.activity.GroupMemberListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Group member avatar preview adapter
 */
public class PreViewMemberAdapter extends RecyclerView.Adapter {
    private List<NewGroupMember> groupMembers = new ArrayList<>();
    private Context mContext;
    /**
     * This list mirrors the ids in groupMembers in the same order and is used only for membership
     * checks.
     */
    private List<String> memberIds = new ArrayList<>();

    public PreViewMemberAdapter(Context context) {
        this.mContext = context;
    }

    public void addMember(final NewGroupMember member) {
        // A null member, or one whose id is already present, is ignored, so adding the same member
        // twice keeps one entry.
        if (member != null && !memberIds.contains(member.getId())) {
            memberIds.add(member.getId());
            groupMembers.add(member);
            notifyDataSetChanged();
        }
    }

    public void deleteMember(final NewGroupMember member) {
        if (member != null && memberIds.contains(member.getId())) {
            // remove(Object) drops the first equal id string, not an entry by index.
            memberIds.remove(member.getId());
            // Members are matched by id, not by object identity. The break leaves the loop right
            // after the removal, before the iterator is used again.
            for (NewGroupMember groupMember : groupMembers) {
                if (groupMember.getId().equals(member.getId())) {
                    groupMembers.remove(groupMember);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, R.layout.item_preview_member, null);
        final ViewHolder holder = new ViewHolder(itemView);
        holder.ivAvatar = (SimpleDraweeView) itemView.findViewById(R.id.img_avatar);
        holder.ivExpertFlag = (ImageView) itemView.findViewById(R.id.iv_expert_flag);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final NewGroupMember member = groupMembers.get(position);
        String userinfoHeader = member.getUserPic();
        ((ViewHolder) holder).ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member captured at bind time is passed on, so a recycled holder always sends
                // its current member.
                if (mContext instanceof GroupMemberListActivity) {
                    ((GroupMemberListActivity) mContext).deleteMember(member);
                }
            }
        });
        // Both branches set visibility because holders are recycled and may still carry an earlier
        // member's flag state.
        if (member.isExpert()) {
            ((ViewHolder) holder).ivExpertFlag.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).ivExpertFlag.setVisibility(View.GONE);
        }
        GImageLoader.displayResizeUrl(mContext, ((ViewHolder) holder).ivAvatar, userinfoHeader, 260);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return groupMembers.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivAvatar;
        ImageView ivExpertFlag;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
