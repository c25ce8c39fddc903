/*
 * Renders one row of a group-category tree for a TreeListViewAdapter: getConvertView is given a
 * GroupCategoryNode and turns it into a row view. A new row is inflated and its child views are
 * cached in a ViewHolder stored as the view's tag, and a recycled row reuses that holder. Each row
 * shows the node's icon and name, a check mark when the name equals mDefaultSelectedNode, and one
 * of two bottom lines chosen by the node's level.
 */
package com.mx.velrivex.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.legacy.model.bean.GroupCategoryNode;

import java.util.List;

/**
 * 群分类
 */
public class ModifyGroupCategoryAdapter<T> extends TreeListViewAdapter<T> {

    /**
     * The selected-node argument is a category name, compared against each node's name when rows
     * are drawn.
     */
    public ModifyGroupCategoryAdapter(ListView mTree, String mDefaultSelectedNode, Context context, List<T> datas,
                                      int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, mDefaultSelectedNode, context, datas, defaultExpandLevel);
    }

    public ModifyGroupCategoryAdapter(ListView mTree, Context context, List<T> datas,
                                      int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(GroupCategoryNode node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the row the parent's layout
            // params without adding it, since the ListView adds the row itself.
            convertView = mInflater.inflate(R.layout.listitem_group_category_modify, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            viewHolder.iv_selected = (ImageView) convertView
                    .findViewById(R.id.iv_group_category_selected);
            ///最下的线
            viewHolder.bottomLineOne = convertView
                    .findViewById(R.id.view_item__bottom_one);
            viewHolder.bottomLineTwo = convertView
                    .findViewById(R.id.view_item_category_bottom_two);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An icon of -1 means the node has no icon; INVISIBLE rather than GONE keeps the icon's
        // space, so the label sits at the same place as in rows with an icon.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }

        // Hidden first because a recycled row may still show the mark from the node it displayed
        // before.
        viewHolder.iv_selected.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mDefaultSelectedNode) && node.getName()
                .equals(mDefaultSelectedNode)) {
            viewHolder.iv_selected.setVisibility(View.VISIBLE);
        }

        viewHolder.label.setText(node.getName());

        int nodeLevel = node.getLevel();
        // Level 0 rows show the first bottom line and level 1 rows the second; deeper levels leave
        // both lines as the recycled or freshly inflated row had them.
        switch (nodeLevel) {
            case 0:
                viewHolder.bottomLineOne.setVisibility(View.VISIBLE);
                viewHolder.bottomLineTwo.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.bottomLineOne.setVisibility(View.GONE);
                viewHolder.bottomLineTwo.setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

    private final class ViewHolder {
        ImageView icon;
        TextView label;
        ImageView iv_selected;
        View bottomLineOne;
        View bottomLineTwo;
    }
}
