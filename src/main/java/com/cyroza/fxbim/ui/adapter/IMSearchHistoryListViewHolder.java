/*
 * Binds one search-history string to the title TextView of a listitem_imsearch_history row; every
 * item uses view type 0.
 */
package com.cyroza.fxbim.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.adapter.GBaseViewHolder;

public class IMSearchHistoryListViewHolder extends GBaseViewHolder<String> {


    private TextView imsearch_history_title;


    public IMSearchHistoryListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(String item) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_imsearch_history;
    }

    @Override
    public void initView(int viewType) {
        // The field stays null until initView runs, and bindData writes to it without a check.
        imsearch_history_title=(TextView)findViewById(R.id.imsearch_history_title);
    }

    @Override
    protected void bindData(String title, int position) {
        imsearch_history_title.setText(title);

    }
}
