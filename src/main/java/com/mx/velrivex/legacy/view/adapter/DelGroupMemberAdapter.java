/*
 * Feeds a list view of group members for removal. updateDataList replaces the members without
 * refreshing, so the caller calls notifyDataSetChanged afterwards. getView reuses rows through a
 * ViewHolder and shows a letter header only on the first row of each run of equal headers. Headers
 * therefore group correctly only when members arrive sorted by header. getPositionForSection
 * returns the first row whose header starts with a given letter.
 */
package com.mx.velrivex.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除群成员的列表：按首字母分组，群主（status 为 0）没有删除标志
 */
public class DelGroupMemberAdapter extends ArrayAdapter<NewGroupMember> {

    private final int resource;

    public DelGroupMemberAdapter(Context context, int resource, List<NewGroupMember> members) {
        // Passing a new empty ArrayList means the adapter never holds the caller's list, so later
        // clear and addAll calls leave the caller's list untouched.
        super(context, resource, new ArrayList<NewGroupMember>());
        this.resource = resource;
        updateDataList(members);
    }

    /** 换成新的成员列表（需再调用 notifyDataSetChanged） */
    public void updateDataList(List<NewGroupMember> members) {
        // Stops clear and addAll from each refreshing the view. The flag stays off until
        // notifyDataSetChanged turns it back on.
        setNotifyOnChange(false);
        clear();
        // A null list just leaves the adapter empty.
        if (members != null) {
            addAll(members);
        }
    }

    /** 首字母为 section 的第一个成员的位置，没有时为 -1 */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getCount(); i++) {
            String header = getItem(i).getHeader();
            // Compares first letters without regard to case, so section 'b' matches a header
            // starting with 'B'. Members with empty headers are skipped.
            if (!TextUtils.isEmpty(header) && Character.toUpperCase(header.charAt(0)) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), resource, null);
            holder = new ViewHolder();
            holder.delTag = (ImageView) convertView.findViewById(R.id.iv_del_tag);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.img_avatar);
            holder.header = (TextView) convertView.findViewById(R.id.header);
            holder.userName = (TextView) convertView.findViewById(R.id.tv_username);
            holder.expertFlag = (ImageView) convertView.findViewById(R.id.iv_expert_flag);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewGroupMember member = getItem(position);
        // Status 0 hides the delete mark with INVISIBLE rather than GONE, so the row keeps the
        // space for it.
        holder.delTag.setVisibility(member.getStatus() != 0 ? View.VISIBLE : View.INVISIBLE);
        // 每组的第一个成员显示首字母
        String header = member.getHeader();
        // For headers A, A, B, the first row shows A, the second hides its header, and the third
        // shows B.
        boolean first = position == 0 || !TextUtils.equals(header, getItem(position - 1).getHeader());
        holder.header.setVisibility(first && !TextUtils.isEmpty(header) ? View.VISIBLE : View.GONE);
        holder.header.setText(header);
        holder.userName.setText(member.getUserName());
        if (!TextUtils.isEmpty(member.getNickName())) {
            holder.nickName.setVisibility(View.VISIBLE);
            holder.nickName.setText("群昵称:" + member.getNickName());
        } else {
            holder.nickName.setVisibility(View.GONE);
        }
        holder.expertFlag.setVisibility(member.isExpert() ? View.VISIBLE : View.GONE);
        GImageLoader.displayUrl(getContext(), holder.avatar, member.getUserPic());
        return convertView;
    }

    /**
     * Caches the row's views, so findViewById runs only when a row is first inflated.
     */
    private static final class ViewHolder {
        ImageView delTag;
        SimpleDraweeView avatar;
        TextView header;
        TextView userName;
        ImageView expertFlag;
        TextView nickName;
    }
}
