/*
 * Shows followed users in a ListView with a letter header on the first row of each section, an
 * optional check mark in share mode, an expert badge and a display name. A row's section is its
 * header's first character. getView shows the header only when getPositionForSection returns that
 * row as the first one with that character, so each letter appears once only if the list is
 * grouped. The display name is the remark from RemarkManager when it is non-empty, and otherwise
 * the user name. updateListView replaces the list reference rather than copying its contents.
 */
package com.mx.pelrivio.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.fxbim.domain.entity.UserBean;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;
import com.mx.pelrivio.remark.RemarkManager;

import java.util.List;

import org.cyroza.widget.CheckableImageView;

/**
 * 关注列表适配器
 */
public class UserAttentionListAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private List<UserBean> attentionList;

    /**
     * Only the value "listener_type_for_share" changes the rows, by showing a check box bound to
     * each bean's checked flag.
     */
    private String sCurrentListenerType;

    public UserAttentionListAdapter(Context context, List<UserBean> attentionList) {
        this.context = context;
        this.attentionList = attentionList;
    }

    /**
     * Stores the given list reference and refreshes the view. The list must not be null, because
     * getCount calls size on it.
     */
    public void updateListView(List<UserBean> attentionList) {
        this.attentionList = attentionList;
        notifyDataSetChanged();
    }

    public void setsCurrentListenerType(String sCurrentListenerType) {
        this.sCurrentListenerType = sCurrentListenerType;
    }

    @Override
    public int getCount() {
        return attentionList.size();
    }

    @Override
    public Object getItem(int position) {
        return attentionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated without a parent, and its views are cached in a ViewHolder
            // stored as the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_list, null);
            holder = new ViewHolder();
            holder.user_header = (TextView) convertView.findViewById(R.id.user_header);
            holder.civ_user_check = (CheckableImageView) UIBaseAdapter.ViewHolder.get(convertView, R.id.civ_user_check);
            holder.user_icon = (SimpleDraweeView) convertView.findViewById(R.id.user_icon);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.iv_expert_flag = (ImageView) convertView.findViewById(R.id.iv_expert_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserBean bean = attentionList.get(position);
        // Example: headers "A", "A", "B" give sections 65, 65 and 66. getPositionForSection(65)
        // returns 0, so row 0 shows "A", row 1 hides its header, and row 2 shows "B".
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.user_header.setVisibility(View.VISIBLE);
            holder.user_header.setText(bean.getHeader());
        } else {
            holder.user_header.setVisibility(View.GONE);
        }
        if ("listener_type_for_share".equals(sCurrentListenerType)) {
            holder.civ_user_check.setVisibility(View.VISIBLE);
            holder.civ_user_check.setChecked(bean.isChecked());
        } else {
            holder.civ_user_check.setVisibility(View.GONE);
        }
        holder.iv_expert_flag.setVisibility(bean.isExpert() ? View.VISIBLE : View.GONE);
        GImageLoader.displayResizeUrl(context, holder.user_icon, bean.getUserPic(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
        // The user id string is parsed as a long for the remark lookup, and the user name is used
        // when no remark comes back.
        String remarkName = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(bean.getUserId()));
        if (!TextUtils.isEmpty(remarkName)) {
            holder.user_name.setText(remarkName);
        } else {
            holder.user_name.setText(bean.getUserName());
        }
        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the character code of the header's first character; for example, "A"
        // gives 65.
        return attentionList.get(position).getHeader().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first row whose upper-cased header starts with the section character, or -1
        // if none does.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = attentionList.get(i).getHeader();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; getView uses only the mapping between positions and
        // sections.
        return null;
    }

    static final class ViewHolder {
        TextView user_header;
        CheckableImageView civ_user_check;
        SimpleDraweeView user_icon;
        TextView user_name;
        ImageView iv_expert_flag;
    }
}
