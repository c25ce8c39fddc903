/*
 * Backs a list for picking group members, where each row shows an avatar, a name, an expert badge,
 * an optional letter header and a checkbox. It keeps the full sorted list in memberRes and a
 * displayed copy in members. MemberFilter replaces members with name matches, and resetMember
 * restores the full list. selectedIds holds the ticked ids. Ids in existMembers get a fixed icon
 * and no checkbox listener. When the Context is a GroupMemberListActivity, checkbox changes and
 * setSelectId/removeSelectId also call that activity's addMember/deleteMember, while this
 * adapter's own addMember/deleteMember only change selectedIds and never call the activity.
 */
package com.mx.pelrivio.legacy.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.mx.velrivex.legacy.view.ui.activity.GroupMemberListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddGroupMemberAdapter extends BaseAdapter {

    private MemberFilter filter;
    private List<NewGroupMember> members;
    /**
     * Full member list; the constructor sorts the caller's list in place using NewGroupMember's
     * natural order.
     */
    private List<NewGroupMember> memberRes;
    private List<String> selectedIds = new ArrayList<>();// 被选中的用户ID
    private Context ctx;

    private List<String> existMembers;// 已经在群里的群成员
    private boolean showHeader;// 是否有header的标签

    public AddGroupMemberAdapter(Context ctx, List<NewGroupMember> memberRes,
            List<String> existMembers, boolean showHeader) {
        this.ctx = ctx;
        // With a null list, both memberRes and members stay null, so getCount returns 0 and
        // resetMember and updateDataList do nothing.
        if (null != memberRes) {
            Collections.sort(memberRes);
            this.memberRes = memberRes;
            members = new ArrayList<NewGroupMember>();
            members.addAll(memberRes);
        }
        this.existMembers = existMembers;
        this.showHeader = showHeader;
    }

    public void notifyExistMemberChange(List<String> existMembers) {
        this.existMembers = existMembers;
        notifyDataSetChanged();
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
        return position;
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public void setSelectedIds(List<String> selectedIds) {
        // Null or empty input is ignored, so this method cannot clear an existing selection.
        if (null == selectedIds || selectedIds.size() == 0) {
            return;
        }
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
        notifyDataSetChanged();
    }

    public void setSelectId(String id) {
        // Ids already selected are ignored. Otherwise the activity is told once for each memberRes
        // entry with that id.
        boolean select = !selectedIds.contains(id);
        if (select) {
            selectedIds.add(id);
            notifyDataSetChanged();
            if (ctx instanceof GroupMemberListActivity) {
                for (NewGroupMember m : memberRes) {
                    if (m.getId().equals(id)) {
                        ((GroupMemberListActivity) ctx).addMember(m);
                    }
                }
            }
        }
    }

    public void removeSelectId(String id) {
        // The mirror of setSelectId: it acts only if the id is present, and List.remove drops the
        // first occurrence.
        boolean remove = selectedIds.contains(id);
        if (remove) {
            selectedIds.remove(id);
            notifyDataSetChanged();
            if (ctx instanceof GroupMemberListActivity) {
                for (NewGroupMember m : memberRes) {
                    if (m.getId().equals(id)) {
                        ((GroupMemberListActivity) ctx).deleteMember(m);
                    }
                }
            }
        }
    }

    public void addMember(NewGroupMember m) {
        // A null member, or an id that is already selected, changes nothing; unlike setSelectId,
        // it makes no call to the activity.
        boolean add = m != null && !selectedIds.contains(m.getId());
        if (add) {
            selectedIds.add(m.getId());
            notifyDataSetChanged();
        }
    }

    public void deleteMember(NewGroupMember m) {
        boolean remove = m != null && selectedIds.contains(m.getId());
        if (remove) {
            selectedIds.remove(m.getId());
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView != null) {
            holder = (Holder) convertView.getTag();
        } else {
            convertView = View.inflate(ctx, R.layout.item_add_group_member, null);
            holder = new Holder();
            convertView.setTag(holder);

            holder.ll_header_container = (LinearLayout) convertView
                    .findViewById(R.id.ll_header_container);
            holder.cb_select_contact = (CheckBox) convertView.findViewById(R.id.cb_select_contact);

            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.img_avatar);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
            holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            holder.ivExpertFlag = (ImageView) convertView.findViewById(R.id.iv_expert_flag);
        }
        final NewGroupMember user = getItem(position);
        // The listener is cleared before setChecked so that restoring a recycled row's state does
        // not fire the listener of the row it previously showed.
        holder.cb_select_contact.setOnCheckedChangeListener(null);
        if (selectedIds.contains(user.getId())) {
            holder.cb_select_contact.setChecked(true);
        } else {
            holder.cb_select_contact.setChecked(false);
        }

        if (existMembers != null && existMembers.contains(user.getId())) {
            // Members already in the group keep a null listener, so tapping them never changes
            // selectedIds.
            holder.cb_select_contact.setOnCheckedChangeListener(null);
            holder.cb_select_contact.setButtonDrawable(R.drawable.pick_contact_for_group_exist_icon);
        } else {
            holder.cb_select_contact
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checking adds the id and tells the activity; unchecking removes the
                            // id, and tells the activity, only if the id was selected.
                            if (isChecked) {
                                selectedIds.add(user.getId());
                                if (ctx instanceof GroupMemberListActivity) {
                                    ((GroupMemberListActivity) ctx).addMember(user);
                                }
                            } else {
                                if (selectedIds.contains(user.getId())) {
                                    selectedIds.remove(user.getId());
                                    if (ctx instanceof GroupMemberListActivity) {
                                        ((GroupMemberListActivity) ctx).deleteMember(user);
                                    }
                                }
                            }
                        }
                    });
            // Restores the normal selector because a recycled row may have shown an existing
            // member's icon before.
            holder.cb_select_contact.setButtonDrawable(R.drawable.checkbox_bg_selector);
        }

        if (showHeader) {
            // A null header stays null and is handled by the check below.
            final String header = user.getHeader() == null ? null : user.getHeader().trim();
            try {
                final String previousHeader = position > 0 ? getItem(position - 1).getHeader()
                        .trim() : "";
                if (header == null || header.equals(previousHeader)) {
                    holder.ll_header_container.setVisibility(View.GONE);
                } else {
                    if ("".equals(header)) {
                        holder.ll_header_container.setVisibility(View.GONE);
                    } else {
                        holder.ll_header_container.setVisibility(View.VISIBLE);
                        holder.tvHeader.setText(header);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.ll_header_container.setVisibility(View.GONE);
        }

        // A null name is shown as empty text.
        String userName = user.getUserName() == null ? "" : user.getUserName();
        holder.tv_username.setText(userName);

        GImageLoader.displayUrl(ctx, holder.avatar, user.getUserPic());

        // 是否显示达人标志
        if (user.isExpert()) {
            holder.ivExpertFlag.setVisibility(View.VISIBLE);
        } else {
            holder.ivExpertFlag.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Searches memberRes, not the filtered members, so the index refers to the full list. It
     * returns 0 when no id matches, which is the same result as a match on the first member.
     */
    public int getPosition(String id) {
        int position = 0;

        for (int i = 0; i < memberRes.size(); i++) {
            if (memberRes.get(i).getId().equals(id)) {
                position = i;
                break;
            }
        }

        return position;
    }

    private class Holder {
        public LinearLayout ll_header_container;
        public CheckBox cb_select_contact;
        public SimpleDraweeView avatar;
        public TextView tvHeader;
        public TextView tv_username;
        public ImageView ivExpertFlag;
    }

    public Filter getFilter() {
        // Created lazily, and the same instance is reused for every later search.
        if (filter == null) {
            filter = new MemberFilter();
        }
        return filter;
    }

    // 还原成成员列表
    public void resetMember() {
        if (members != null) {
            members.clear();
            members.addAll(memberRes);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list empties the displayed rows. Nothing happens if members was never created.
     */
    private void updateDataList(List<NewGroupMember> list) {
        if (members != null) {
            members.clear();
            if (list != null) {
                members.addAll(list);
            }
            notifyDataSetChanged();
        }
    }

    // Filter For search
    private class MemberFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // An empty query, or an empty full list, returns the full list unchanged.
            if (constraint == null || constraint.length() <= 0 || memberRes == null
                    || memberRes.size() <= 0) {
                results.values = memberRes;
                results.count = memberRes.size();
                return results;
            } else {
                List<NewGroupMember> filterDateList = new ArrayList<NewGroupMember>();
                for (int i = 0; i < memberRes.size(); i++) {
                    NewGroupMember member = memberRes.get(i);
                    // A member matches if its lowercased name contains the lowercased query, or
                    // its uppercased name contains the query as typed; for example, "an" and "AN"
                    // both match "Ann".
                    if (member.getUserName() != null
                            && (member.getUserName().toLowerCase().contains(constraint.toString().toLowerCase())
                            || member.getUserName().toUpperCase()
                            .contains(constraint.toString()))) {
                        filterDateList.add(member);
                    }
                }
                results.values = filterDateList;
                results.count = filterDateList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The displayed list is replaced first; a toast then reports when the result is empty.
            updateDataList((List<NewGroupMember>) results.values);
            if (results == null || results.values == null
                    || ((List<NewGroupMember>) results.values).size() == 0) {
                Toast.makeText(ctx, ctx.getString(R.string.im_search_no_result), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
