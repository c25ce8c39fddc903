/*
 * Turns a flat list of category beans into a tree and serves a ListView only the rows whose
 * ancestors are all expanded. The constructor builds the tree once and hooks the ListView's item
 * clicks. Each click is mapped through the visible list to a node and handed to the registered
 * listener. Expand and collapse calls flip node flags, recompute visibleNodes and notify the list.
 * Subclasses draw rows in getConvertView, and getView adds an indent by level.
 */
package com.mx.velrivex.legacy.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;

import com.mx.velrivex.legacy.model.bean.GroupCategoryNode;
import com.mx.velrivex.legacy.model.bean.GroupCategoryNodeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 可展开的两级分类列表：数据为 GroupCategoryNodeBean，按 parentId 组成树，只显示根节点和已展开节点的子节点；
 * 点击节点交给 OnTreeNodeClickListener。mDefaultSelectedNode 为打勾的分类名
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    public interface OnTreeNodeClickListener {
        void onClick(GroupCategoryNode node, int position);
    }

    protected final Context mContext;
    protected final LayoutInflater mInflater;
    public String mDefaultSelectedNode;
    /**
     * Every node built from the input, in input order. Rows on screen follow this order, not a
     * depth-first walk, so a child appears where it sat in the input.
     */
    private final List<GroupCategoryNode> allNodes = new ArrayList<>();
    /**
     * Positions from the ListView index into this list, so it must be recomputed before
     * notifyDataSetChanged whenever an expand flag changes.
     */
    private final List<GroupCategoryNode> visibleNodes = new ArrayList<>();
    private OnTreeNodeClickListener onTreeNodeClickListener;

    /**
     * The other constructor runs first, so mDefaultSelectedNode is still null while the tree is
     * built.
     */
    public TreeListViewAdapter(ListView mTree, String mDefaultSelectedNode, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        this(mTree, context, datas, defaultExpandLevel);
        this.mDefaultSelectedNode = mDefaultSelectedNode;
    }

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        buildTree(datas, defaultExpandLevel);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onTreeNodeClickListener != null) {
                    // The ListView position maps straight to visibleNodes because getCount and
                    // getItem use the same list.
                    onTreeNodeClickListener.onClick(visibleNodes.get(position), position);
                }
            }
        });
    }

    private void buildTree(List<T> datas, int defaultExpandLevel) {
        Map<Integer, GroupCategoryNode> byId = new LinkedHashMap<>();
        for (T data : datas) {
            if (!(data instanceof GroupCategoryNodeBean)) {
                throw new IllegalArgumentException("not a category node: " + data);
            }
            GroupCategoryNodeBean bean = (GroupCategoryNodeBean) data;
            GroupCategoryNode node = new GroupCategoryNode(bean.getNodeId(), bean.getParentId(), bean.getName(), bean.getCategoryId());
            // A repeated node id replaces the earlier map entry, so children attach to the last
            // node with that id, while both nodes stay in allNodes.
            byId.put(node.getId(), node);
            allNodes.add(node);
        }
        for (GroupCategoryNode node : allNodes) {
            // A parent id that matches no node leaves the node parentless, so it acts as a root
            // and is always visible.
            GroupCategoryNode parent = byId.get(node.getParentId());
            if (parent != null) {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        for (GroupCategoryNode node : allNodes) {
            // A node starts expanded only when its level is below defaultExpandLevel. For example,
            // 1 expands level 0 nodes and keeps deeper ones collapsed.
            node.setExpand(node.getLevel() < defaultExpandLevel);
            updateIcon(node);
        }
        refreshVisible();
    }

    private static void updateIcon(GroupCategoryNode node) {
        if (node.isLeaf()) {
            node.setIcon(-1);
        } else {
            node.setIcon(node.isExpand() ? R.drawable.comm_arrow_up : R.drawable.comm_arrow_down);
        }
    }

    private void refreshVisible() {
        visibleNodes.clear();
        for (GroupCategoryNode node : allNodes) {
            boolean shown = true;
            // One collapsed ancestor anywhere above hides the node, even if its direct parent is
            // expanded.
            for (GroupCategoryNode p = node.getParent(); p != null; p = p.getParent()) {
                if (!p.isExpand()) {
                    shown = false;
                    break;
                }
            }
            if (shown) {
                visibleNodes.add(node);
            }
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /** 名为 name 的可见节点的位置，没有时为 -1 */
    public int defaultExpandPosition(String name) {
        for (int i = 0; i < visibleNodes.size(); i++) {
            if (visibleNodes.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** 展开或收起该位置的节点 */
    public void expandOrCollapse(int position) {
        // Out-of-range positions, including the -1 from defaultExpandPosition, are ignored.
        if (position < 0 || position >= visibleNodes.size()) {
            return;
        }
        GroupCategoryNode node = visibleNodes.get(position);
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            updateIcon(node);
            refreshVisible();
            notifyDataSetChanged();
        }
    }

    /** 展开或收起该位置的一级分类，并收起其他一级分类；点在子分类上时不变 */
    public void expandSelfAndCollapseOthers(int position) {
        if (position < 0 || position >= visibleNodes.size()) {
            return;
        }
        GroupCategoryNode node = visibleNodes.get(position);
        if (node.isLeaf()) {
            return;
        }
        // Only roots are collapsed here. An expanded node under another root keeps its flag but
        // stays hidden because its root is collapsed.
        for (GroupCategoryNode other : allNodes) {
            if (other != node && other.isRoot() && other.isExpand()) {
                other.setExpand(false);
                updateIcon(other);
            }
        }
        // The toggle runs after the others are closed, so tapping the open root closes it and
        // leaves every root collapsed.
        node.setExpand(!node.isExpand());
        updateIcon(node);
        refreshVisible();
        notifyDataSetChanged();
    }

    /** 只给名为 name 的分类打勾 */
    public void setSingleSelected(String name) {
        // This only stores the name and redraws; the subclass's getConvertView decides how the
        // tick shows.
        mDefaultSelectedNode = name;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return visibleNodes.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupCategoryNode node = visibleNodes.get(position);
        View view = getConvertView(node, position, convertView, parent);
        // 子分类向右缩进
        view.setPadding(node.getLevel() * 30, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }

    public abstract View getConvertView(GroupCategoryNode node, int position, View convertView, ViewGroup parent);
}
