/*
 * Puts a vertical RecyclerView inside a PtrFrameLayout and links both ends of the list to
 * listeners according to the PtrMode. A pull at the top works only in TOP or BOTH mode and calls
 * onPullDown on each registered listener. A downward scroll that reaches the end in BOTTOM or BOTH
 * mode calls onLoadMore once and sets loading; further loads wait until setLoadMoreComplete or
 * onRefreshCompleted clears it. The mode starts as NONE, so nothing fires before setPtrMode.
 */
package com.widget.ptr.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.widget.ptr.builder.PtrMode;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import listener.PullDownListener;
import refresh.OnBothRefreshListener;

/**
 * A RecyclerView inside a pull-to-refresh frame. Pulling down at the top reports onPullDown and
 * reaching the end reports onLoadMore, as far as the mode allows; the caller ends a refresh with
 * onRefreshCompleted and a load with setLoadMoreComplete.
 */
public class PtrRecyclerView extends PtrFrameLayout {

    private final RecyclerView recyclerView;
    private PtrMode ptrMode = PtrMode.NONE;
    private OnBothRefreshListener onBothRefreshListener;
    private PullDownListener pullDownListener;
    /**
     * Lets the caller turn end-of-list loading off, for example when no pages remain, without
     * changing the mode.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Set just before onLoadMore is called and cleared only by the caller, so scrolling at the end
     * does not fire repeated loads.
     */
    private boolean loading;

    public PtrRecyclerView(Context context) {
        this(context, null);
    }

    public PtrRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Makes the frame treat the RecyclerView as its content view.
        mContent = recyclerView;
        setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The default check allows a pull only when the content is scrolled to its top;
                // the mode check adds the TOP or BOTH condition.
                return allows(PtrMode.TOP) && super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Both kinds of listener are told of a pull, and either one may be unset.
                if (onBothRefreshListener != null) {
                    onBothRefreshListener.onPullDown();
                }
                if (pullDownListener != null) {
                    pullDownListener.onPullDown();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // A positive dy means scrolling toward the end, and canScrollVertically(1) being
                // false means the end has been reached. A load needs loading enabled, no load in
                // progress, a BOTTOM or BOTH mode and a listener.
                if (dy > 0 && !view.canScrollVertically(1) && loadMoreEnabled && !loading
                        && allows(PtrMode.BOTTOM) && onBothRefreshListener != null) {
                    loading = true;
                    onBothRefreshListener.onLoadMore();
                }
            }
        });
    }

    /**
     * BOTH allows either end, and NONE allows neither.
     */
    private boolean allows(PtrMode end) {
        return ptrMode == PtrMode.BOTH || ptrMode == end;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setPtrMode(PtrMode ptrMode) {
        this.ptrMode = ptrMode;
    }

    public void setPtrPullHeaderView(PtrPullHeaderView headerView) {
        setHeaderView(headerView);
        // The header is also added as a UI handler, so it receives pull and refresh progress.
        addPtrUIHandler(headerView);
    }

    public void setOnBothRefreshListener(OnBothRefreshListener listener) {
        this.onBothRefreshListener = listener;
    }

    public void setOnPullDownListener(PullDownListener listener) {
        this.pullDownListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /** Ends the load started at the end of the list. */
    public void setLoadMoreComplete() {
        loading = false;
    }

    /** Ends the refresh started by a pull. */
    public void onRefreshCompleted() {
        // This also clears loading, so one call ends either kind of operation; refreshComplete
        // runs only while a pull refresh is in progress.
        loading = false;
        if (isRefreshing()) {
            refreshComplete();
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }
}
