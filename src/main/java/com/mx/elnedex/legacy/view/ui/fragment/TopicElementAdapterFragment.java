/*
 * Base for list pages bound from one layout. initViews binds the content view and keeps the
 * included error binding. initData then calls the overridable initTopicElementAdapter hook, which
 * does nothing in this class. currentPage and pullType hold paging state for subclasses to use.
 */
package com.mx.elnedex.legacy.view.ui.fragment;

import android.databinding.DataBindingUtil;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.mx.elnedex.legacy.view.ui.adapter.TopicSelectElementAdapter;

import app.databinding.FragmentTopicElementBinding;
import app.databinding.IncludeTopicElementNetErrorBinding;

/**
 * 带列表的一页：列表、空页、网络错误页，以及开店状态各提示；子类在 initTopicElementAdapter 中设置适配器
 */
public abstract class TopicElementAdapterFragment extends TopicElementFragment {

    protected FragmentTopicElementBinding mBinding;
    protected IncludeTopicElementNetErrorBinding mNetErrorBinding;
    /**
     * Raw type, because each subclass picks the concrete item and binding types.
     */
    @SuppressWarnings("rawtypes")
    protected TopicSelectElementAdapter topicSelectElementAdapter;
    /** 已加载到的页码，从 1 开始 */
    protected int currentPage = 1;
    /** 本次请求的方式：1 为刷新（替换列表），0 为加载更多（追加） */
    protected int pullType;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_topic_element;
    }

    @Override
    protected void initViews(View contentView) {
        mBinding = DataBindingUtil.bind(contentView);
        mNetErrorBinding = mBinding.netErrorInclude;
    }

    @Override
    protected void initData() {
        initTopicElementAdapter();
    }

    /**
     * Empty by default; a page that does not override it gets no adapter from this class.
     */
    protected void initTopicElementAdapter() {
    }

    /** 店铺列表作第一页时显示的标题栏：返回关闭本页，搜索去搜索页 */
    protected void showTitleBar() {
        // Found through the bound root, so this must be called after initViews has set mBinding.
        View bar = mBinding.getRoot().findViewById(R.id.topic_element_title_bar);
        bar.setVisibility(View.VISIBLE);
        bar.findViewById(R.id.topic_element_back).setOnClickListener(v -> selectTopicElementActivity.goBack());
        bar.findViewById(R.id.topic_element_search).setOnClickListener(v -> selectTopicElementActivity.goNext());
    }

    /** 第一页取不到数据时：隐藏列表，显示网络错误页 */
    protected void responseNetworkError() {
        mBinding.listView.setVisibility(View.GONE);
        // The empty view is hidden as well, so the error view is the only one shown.
        mBinding.emptyLayout.setVisibility(View.GONE);
        mBinding.errorLayout.setVisibility(View.VISIBLE);
    }
}
