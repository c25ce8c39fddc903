/*
 * Lists group members in a ListView. A header band appears above the first member of each run of
 * equal titles, and the owner (status 0) is always given the fixed creator title. updateDataList
 * sorts the incoming list by the members' natural order and installs it, and getView, getItem and
 * getCount read from that data. data stays null until the first updateDataList call, so getCount
 * reports 0 until then. getSectionForPosition and getPositionForSection map a header's first
 * character to the first matching row, skipping owners and members with empty headers.
 */
package com.mx.pelrivio.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.domain.entity.NewGroupMember;

import java.util.Collections;
import java.util.List;

/**
 * 新群组信息列表的适配器
 */
public class NewGroupMemberListAdapter extends BaseAdapter {
    /**
     * A self reference used by updateDataList to send change notifications; it is the same object
     * as this.
     */
    private NewGroupMemberListAdapter adapterForThis;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The layout resource inflated for each new row. It must contain every id looked up when a
     * Holder is filled.
     */
    private int res;
    private List<NewGroupMember> data;

    public NewGroupMemberListAdapter(final Context context, final int resouce) {
        this.context = context;
        this.res = resouce;
        layoutInflater = LayoutInflater.from(context);
        adapterForThis = this;
    }

    private class Holder {
        public LinearLayout ll_header_container;
        public TextView tvHeader;
        public TextView tvNickName;
        public TextView tv_username;
        public SimpleDraweeView avatar;
        public ImageView iv_expert_flag;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        Holder holder;
        // A recycled row reuses the Holder stored as its tag, while a new row is inflated without
        // a parent and gets a fresh Holder.
        if (view != null) {
            holder = (Holder) view.getTag();
        } else {
            view = layoutInflater.inflate(res, null);
            holder = new Holder();
            view.setTag(holder);
            holder.ll_header_container = (LinearLayout) view.findViewById(R.id.ll_header_container);
            holder.avatar = (SimpleDraweeView) view.findViewById(R.id.img_avatar);
            holder.tvHeader = (TextView) view.findViewById(R.id.header);
            holder.tv_username = (TextView) view.findViewById(R.id.tv_username);
            holder.tvNickName = (TextView) view.findViewById(R.id.tv_nickname);
            holder.iv_expert_flag = (ImageView) view.findViewById(R.id.iv_expert_flag);
        }
        NewGroupMember item = getItem(position);
        String tag = item.getHeader().trim();// 当前用户头衔
        if (item.getStatus() == 0) {// 群主显示为创建人
            tag = "创建人";
        }
        // If reading the previous member's header throws, the exception is printed and the header
        // band keeps whatever visibility the recycled row had.
        try {
            String previous = "";
            if (position > 0) {
                previous = getItem(position - 1).getHeader().trim();
                if (getItem(position - 1).getStatus() == 0) {// 群主显示为创建人
                    previous = "创建人";
                }
            }
            // The band is shown only when this row's effective title differs from the previous
            // row's, and an empty title always hides it. For example, owner, "A", "A", "" shows
            // the creator title on row 0, "A" on row 1, and nothing on rows 2 and 3.
            if (tag != null && !tag.equals(previous)) {
                if ("".equals(tag)) {
                    holder.ll_header_container.setVisibility(View.GONE);// 头衔
                } else {
                    holder.ll_header_container.setVisibility(View.VISIBLE);
                    holder.tvHeader.setText(tag);
                }
            } else {
                holder.ll_header_container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_username.setText(item.getUserName());// 用户昵称
        // The group nickname line is shown, with its prefix, only when a nickname is set.
        if (!TextUtils.isEmpty(item.getNickName())) {
            holder.tvNickName.setVisibility(View.VISIBLE);
            holder.tvNickName.setText("群昵称:" + item.getNickName());// 群昵称
        } else {
            holder.tvNickName.setVisibility(View.GONE);
        }
        GImageLoader.displayResizeUrl( context,holder.avatar,item.getUserPic(),260);
        boolean isExpert = item.isExpert();
        if (isExpert) {
            holder.iv_expert_flag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_expert_flag.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public NewGroupMember getItem(final int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * 更新整个列表
     */
    public void updateDataList(final List<NewGroupMember> groupmemberlist) {
        // The view is told its data is invalid before the list is replaced, and told it changed
        // once the new rows are in place.
        adapterForThis.notifyDataSetInvalidated();
        // Sorts the caller's list in place; the first call keeps that same list as data, and later
        // calls copy it into the existing one unless it is that same list.
        Collections.sort(groupmemberlist);
        // The identity check matters: if the adapter's own list were passed in, clear would empty
        // it before addAll and all rows would be lost, so the list is only reassigned.
        if (data == null || data == groupmemberlist) {
            data = groupmemberlist;
        } else {
            data.clear();
            data.addAll(groupmemberlist);
        }
        adapterForThis.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == data ? 0 : data.size();
    }

    public int getSectionForPosition(final int position) {
        if (getItem(position).getStatus() == 0 || TextUtils.isEmpty(getItem(position).getHeader())) {
            // Owners and empty headers return -1, so no section maps to them.
            return -1;
        } else {
            // The section number is the character code of the header's first character; for
            // example, header "Li" gives 76.
            return data.get(position).getHeader().charAt(0);
        }
    }

    public int getPositionForSection(final int section) {
        // A linear scan returns the first row that is not the owner and whose upper-cased header
        // starts with the section character, or -1 if no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr;
            if (data.get(i).getStatus() == 0 || TextUtils.isEmpty(data.get(i).getHeader())) {
                continue;
            } else {
                sortStr = data.get(i).getHeader();
            }

            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }
}
