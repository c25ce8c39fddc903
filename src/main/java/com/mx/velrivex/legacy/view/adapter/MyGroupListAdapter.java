/*
 * Shows the user's groups grouped by group type, with a header above the first row of each type,
 * an optional create-group row, and a selected mark when entered from the start-topic page. Two
 * lists are kept: ArrayAdapter's own items, which getView and getItem read, and mMyGroupList, a
 * full copy that the filter searches and resetDataList restores. GroupFilter does not change the
 * shown items; it passes matches to OnSearchGroupResultListener, and the displayed rows change
 * only through updateDataList or resetDataList. Row and create clicks go to
 * OnGroupItemClickListener.
 */
package com.mx.velrivex.legacy.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.mx.velrivex.legacy.model.bean.GroupListDataEntity;
import com.mx.velrivex.legacy.model.bean.MyGroupListEnterType;

import java.util.ArrayList;
import java.util.List;

public class MyGroupListAdapter extends ArrayAdapter<GroupListDataEntity> {

    /**
     * Complete group list used as the search source, kept apart from the ArrayAdapter items so
     * that narrowing the displayed rows loses no entries.
     */
    public List<GroupListDataEntity> mMyGroupList;
    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    private MyGroupListEnterType mEnterBean;

    private static final String TAG = "MyGroupListAdapter";

    public MyGroupListAdapter(Activity context,
                              MyGroupListEnterType myGroupListEnterType,
                              List<GroupListDataEntity> groups) {
        super(context, 0, groups);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mEnterBean = myGroupListEnterType;
        // Copied because ArrayAdapter keeps the passed list as its own items, which super.clear()
        // in updateDataList empties; the copy keeps the full list intact.
        this.mMyGroupList = new ArrayList<GroupListDataEntity>(groups);
    }

    /**
     * Replaces only the search source; the displayed rows stay as they are until updateDataList or
     * resetDataList is called.
     */
    public void updateGroupList(List<GroupListDataEntity> groups) {
        if (ListUtils.isEmpty(groups) || ListUtils.isEmpty(mMyGroupList)) {
            mMyGroupList = new ArrayList<GroupListDataEntity>(groups);
        } else {
            mMyGroupList.clear();
            mMyGroupList.addAll(groups);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupListDataEntity info;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.listitem_group_info, null);
        }
        SimpleDraweeView avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_group_face);
        RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group_item);
        RelativeLayout createLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group_create);
        TextView name = (TextView) convertView.findViewById(R.id.tv_group_name);
        TextView member = (TextView) convertView.findViewById(R.id.tv_group_member);
        TextView topic = (TextView) convertView.findViewById(R.id.tv_group_topic_number);
        TextView tvHeader = (TextView) convertView.findViewById(R.id.tv_group_type_header);
        ImageView selected = (ImageView) convertView.findViewById(R.id.iv_select_group);
        info = getItem(position);

        // A header appears on the first position holding this row's group type: for types [1, 1,
        // 2, 2, 2], positions 0 and 2 show headers and the rest hide theirs. The lookup scans from
        // the top on every bind.
        if (position == getPositionForType(getTypeForPosition(position))) {
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setText(info.getHeader(info.getGroupType()));
        } else {
            tvHeader.setVisibility(View.GONE);
        }
        // A create entry shows only the create layout and none of the group details.
        itemLayout.setVisibility(info.isCreateEnter() ? View.GONE : View.VISIBLE);
        createLayout.setVisibility(info.isCreateEnter() ? View.VISIBLE : View.GONE);
        // Only group rows are filled; within them the selected mark is updated only when entered
        // from the start-topic page, otherwise its visibility stays as inflated or as last set on
        // a recycled row.
        if (itemLayout.getVisibility() == View.VISIBLE) {
            //选择我的群
            if ("action_for_select_from_start_topic_page".equals(mEnterBean.getFromStartTopicPage())) {
                if (info.getId().equals(mEnterBean.getSelectGroupId())) {
                    selected.setVisibility(View.VISIBLE);
                } else {
                    selected.setVisibility(View.GONE);
                }
            }
            //设置群头像
            GImageLoader.displayResizeUrl(mContext, avatar, info.getIcon(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            //设置群名称
            name.setText(info.getName());
            // Concatenating with an empty string turns the counts into text for the TextViews.
            member.setText("" + info.getMemberQuantity());
            topic.setText("" + info.getTopicQuantity());
            //item点击
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after rows are bound;
                    // each bind makes a new listener that captures that row's info.
                    if (mOnGroupItemClickListener != null) {
                        mOnGroupItemClickListener.groupItemClick(info);
                    }
                }
            });
        }
        //创建群
        createLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set on every row, but only create entries show createLayout, and a GONE view
                // receives no clicks.
                if (mOnGroupItemClickListener != null) {
                    mOnGroupItemClickListener.groupCreateClick();
                }
            }
        });

        return convertView;
    }


    // 群列表过滤
    private GroupFilter filter;

    @Override
    public Filter getFilter() {
        // Created once and reused for every later search.
        if (filter == null) {
            filter = new GroupFilter();
        }
        return filter;
    }

    /**
     * 查询过滤器
     */
    private class GroupFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new Filter.FilterResults();
            // A null or empty query yields the whole mMyGroupList, the same list object rather
            // than a copy.
            if (constraint != null && constraint.length() > 0) {
                List<GroupListDataEntity> mResults = new ArrayList<>();

                for (GroupListDataEntity info : mMyGroupList) {
                    // Ignores case by comparing the lowercased name with the lowercased query:
                    // "gro" matches "My Group" because "my group" contains "gro".
                    if (info.getName().toLowerCase().contains(constraint.toString().toLowerCase()) || info.getName().toUpperCase().contains(constraint.toString())) {
                        mResults.add(info);
                    }
                }
                results.values = mResults;
                results.count = mResults.size();
            } else {
                results.values = mMyGroupList;
                results.count = mMyGroupList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Both possible result lists are ArrayLists, so the cast holds; any exception thrown
            // here is caught and only printed.
            try {
                if (mOnSearchGroupResultListener != null) {
                    mOnSearchGroupResultListener.searchGroupResult((ArrayList<GroupListDataEntity>) results.values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public void resetDataList() {
        // Puts every group from mMyGroupList back on screen.
        updateDataList(mMyGroupList);
    }

    public void updateDataList(List<GroupListDataEntity> groups) {
        // The adapter's data is marked invalid before its items are cleared, and one change notice
        // follows once the new groups have been copied in.
        notifyDataSetInvalidated();
        super.clear();
        super.addAll(groups);
        notifyDataSetChanged();
    }

    public int getTypeForPosition(int position) {
        return getItem(position).getGroupType();
    }

    /**
     * Returns the first index whose group type equals type, or -1 if none; getView uses it to
     * decide which rows get headers.
     */
    public int getPositionForType(int type) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getGroupType() == type) {
                return i; // return first found entry
            }
        }
        return -1;
    }

    /**
     * 单位转换
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by screen density and adds 0.5 so the cast rounds to nearest: 3dp at density
        // 1.5 gives 4.5 + 0.5 = 5.0, so 5px.
        return (int) (dpValue * scale + 0.5f);
    }


    public OnGroupItemClickListener mOnGroupItemClickListener;

    public void setOnGroupItemClickListener(OnGroupItemClickListener listener) {
        mOnGroupItemClickListener = listener;
    }


    public interface OnGroupItemClickListener {

        /**
         * 群点击
         */
        void groupItemClick(GroupListDataEntity group);

        /**
         * 群创建点击
         */
        void groupCreateClick();

    }

    public OnSearchGroupResultListener mOnSearchGroupResultListener;

    /**
     * Sets the listener that GroupFilter.publishResults hands search results to.
     */
    public void setOnFindResultListener(OnSearchGroupResultListener listener) {
        mOnSearchGroupResultListener = listener;
    }

    public interface OnSearchGroupResultListener {
        void searchGroupResult(List<GroupListDataEntity> list);
    }

}
