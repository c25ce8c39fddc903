/*
 * Lists group members with optional delete marks and searches them by user name. The constructor
 * sorts the given list in place and keeps it as memberRes, the full set, while members is a copy
 * that getView shows. MemberFilter searches memberRes, and publishResults replaces members with
 * the matches through updateDataList and shows a toast when none match; resetMember copies
 * memberRes back in. If the constructor gets null, both lists stay null, getCount returns 0 and
 * the update methods do nothing.
 */
package com.mx.velrivex.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.domain.entity.NewGroupMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchGroupMemberAdapter extends BaseAdapter {

    // 查询过滤器
    private MemberFilter filter;
    /**
     * Self reference through which MemberFilter calls updateDataList.
     */
    private SearchGroupMemberAdapter adapterForThis;

    private List<NewGroupMember> members;
    private List<NewGroupMember> memberRes;
    private Context mContext;
    private int type;//为2时显示删除标志

    public SearchGroupMemberAdapter(Context context, List<NewGroupMember> userList, int type) {
        mContext = context;
        if (userList != null) {
            // Sorts the caller's list itself by NewGroupMember's natural ordering; memberRes then
            // refers to that same sorted list.
            Collections.sort(userList);
            this.memberRes = userList;
            members = new ArrayList<NewGroupMember>();
            members.addAll(userList);
        }
        this.type = type;
        adapterForThis = this;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public NewGroupMember getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(mContext, R.layout.item_del_group_member, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.iv_del_tag = (ImageView) convertView.findViewById(R.id.iv_del_tag);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.img_avatar);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.ivExpertFlag = (ImageView) convertView.findViewById(R.id.iv_expert_flag);
            holder.tvNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
        }

        // With type 2, a member whose status is nonzero shows the delete mark, while status 0
        // hides it but keeps its space; any other type removes the mark entirely.
        NewGroupMember member = getItem(position);
        //是否显示删除标志
            if (type == 2 && member.getStatus()!= 0) {
                holder.iv_del_tag.setVisibility(View.VISIBLE);
            } else if(type == 2 && member.getStatus()== 0){
                holder.iv_del_tag.setVisibility(View.INVISIBLE);
            }else{
                holder.iv_del_tag.setVisibility(View.GONE);

            }
        // A group nickname is shown after a "群昵称:" prefix; a null or empty one hides that line.
        if (!TextUtils.isEmpty(member.getNickName())) {
            holder.tvNickName.setVisibility(View.VISIBLE);
            holder.tvNickName.setText("群昵称:"+member.getNickName());
        } else {
            holder.tvNickName.setVisibility(View.GONE);
        }
        holder.tv_username.setText(member.getUserName());
        // The section header view is always hidden in this list.
        holder.tvHeader.setVisibility(View.GONE);
        GImageLoader.displayUrl(mContext,holder.avatar,member.getUserPic());
        if (member.isExpert()) {
            holder.ivExpertFlag.setVisibility(View.VISIBLE);
        } else {
            holder.ivExpertFlag.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        public SimpleDraweeView avatar;
        public TextView tv_username;
        public TextView tvHeader;
        public ImageView iv_del_tag;
        public ImageView ivExpertFlag;
        public TextView tvNickName;

    }

    /**
     * Does nothing when members was never created, and a null list leaves no rows. The entries are
     * copied in, so later changes to the passed list do not alter the rows.
     */
    public void updateDataList(List<NewGroupMember> list) {
        if (members != null) {
            members.clear();
            if (list != null) {
                members.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    public void resetMember() {
        if (members != null) {
            members.clear();
            // Restores every member from memberRes, the sorted constructor list.
            members.addAll(memberRes);
            notifyDataSetChanged();
        }
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new MemberFilter();
        }
        return filter;
    }

    private class MemberFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Filters only for a non-empty query and a non-empty memberRes; otherwise all of
            // memberRes is returned, with a count of 0 when it is null.
            if (constraint != null && constraint.length() > 0 && memberRes != null && memberRes.size() > 0) {
                List<NewGroupMember> resultList = new ArrayList<>();

                for (NewGroupMember member : memberRes) {
                    // Members with a null user name are skipped. Matching behaves as in
                    // MyGroupListAdapter's filter, so case is ignored.
                    if ((null != member.getUserName()) && (member.getUserName().toLowerCase().contains(constraint.toString().toLowerCase()) || member.getUserName().toUpperCase().contains(constraint.toString()))) {
                        resultList.add(member);
                    }
                }
                results.values = resultList;
                results.count = resultList.size();
            } else {
                results.values = memberRes;
                results.count = (memberRes == null) ? 0 : memberRes.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The rows are replaced before the result is checked; an empty match list, or an empty
            // or null memberRes, leaves no rows and shows the no-result toast.
            adapterForThis.updateDataList((List<NewGroupMember>) results.values);
            if (results == null || results.values == null
                    || ((List<NewGroupMember>) results.values).size() == 0) {
                Toast.makeText(mContext, mContext.getString(R.string.im_search_no_result), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
