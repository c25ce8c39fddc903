/*
 * Abstract base for element-picking screens that step through the pages of vpContent, a protected
 * pager this class never assigns itself. The back key, goBack, goNext and gotoCollect all move by
 * page index, and back finishes the activity once no earlier page is left. It also holds a shared
 * keyword and the fragment registered as current, which other code reads through the getters.
 */
package com.mx.elnedex.legacy.view.ui.activity;

import android.support.v4.view.ViewPager;

import com.cyroza.common.base.GBaseActivity;
import com.mx.elnedex.legacy.model.bean1.TopicElementOperator;
import com.mx.elnedex.legacy.view.ui.fragment.TopicElementAdapterFragment;

/**
 * 选择话题元素的页面：三页依次为列表、搜索历史、搜索结果。列表的点击由本页（子类）处理，
 * 搜索词在各页之间经由本页传递
 */
public abstract class SelectTopicElementActivity extends GBaseActivity implements TopicElementOperator.TopicElementChangeListener {

    /**
     * Index 0 is the first page for both goBack and gotoCollect.
     */
    private static final int PAGE_COLLECT = 0;

    protected ViewPager vpContent;
    private String keyword;
    private TopicElementAdapterFragment currentElementFragment;

    /** 当前可见的一页登记自己，选中状态变化时刷新的是这一页的列表 */
    public void setTopicElementChangeListener(TopicElementAdapterFragment fragment) {
        this.currentElementFragment = fragment;
    }

    public TopicElementAdapterFragment getCurrentElementFragment() {
        return currentElementFragment;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /** 回到上一页；已在第一页时关闭 */
    public void goBack() {
        // A null pager also finishes the activity, so back still works before the pager is set up.
        if (vpContent == null || vpContent.getCurrentItem() == PAGE_COLLECT) {
            finish();
        } else {
            vpContent.setCurrentItem(vpContent.getCurrentItem() - 1);
        }
    }

    /** 去下一页（搜索历史到搜索结果） */
    public void goNext() {
        // Bounds check against the adapter's count: with no adapter, or already on the last page,
        // nothing happens; for example, with 3 pages a call from index 2 does nothing.
        if (vpContent != null && vpContent.getAdapter() != null && vpContent.getCurrentItem() + 1 < vpContent.getAdapter().getCount()) {
            vpContent.setCurrentItem(vpContent.getCurrentItem() + 1);
        }
    }

    /** 回到第一页（收藏列表） */
    public void gotoCollect() {
        if (vpContent != null) {
            vpContent.setCurrentItem(PAGE_COLLECT);
        }
    }

    @Override
    public void onBackPressed() {
        // Routing the key through goBack makes back step to the previous page before it closes the
        // screen.
        goBack();
    }
}
