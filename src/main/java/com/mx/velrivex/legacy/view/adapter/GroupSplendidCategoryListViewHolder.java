/*
 * Binds one first-level category row of the group square. initView finds the name label and sends
 * clicks on the row container to this holder. bindData writes the bean's name and copies its
 * selected flag onto both the label and the root view.
 */
package com.mx.velrivex.legacy.view.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.mx.velrivex.legacy.model.bean.GroupFirstCategory;

/**
 * 圈子广场左侧的一级分类，选中的一项高亮
 */
public class GroupSplendidCategoryListViewHolder extends GBaseViewHolder<GroupFirstCategory> {
    private TextView tvCategoryName;

    public GroupSplendidCategoryListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_group_square_category;
    }

    @Override
    public void initView(int viewType) {
        tvCategoryName = (TextView) findViewById(R.id.tv_group_square_category_name);
        // the row (ll_first_category_group) reports its press to the square with its position
        findViewById(R.id.ll_first_category_group).setOnClickListener(this);
    }

    @Override
    protected void bindData(GroupFirstCategory bean, int viewType) {
        tvCategoryName.setText(bean.getName());
        // setSelected runs on every bind, so a recycled row that showed a selected bean is cleared
        // when the new bean is not selected.
        tvCategoryName.setSelected(bean.isSelected());
        convertView.setSelected(bean.isSelected());
    }
}
