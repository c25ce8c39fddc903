/*
 * Collects the settings for a PtrRecyclerView in fields through chained setters that each return
 * the builder; commit then writes them all onto the given view. Nothing reaches the view before
 * commit is called.
 */
package org.cyroza.widget.engine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.view.HeaderViewAdapter;
import com.widget.ptr.view.PtrPullHeaderView;
import com.widget.ptr.view.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import listener.PullDownListener;
import refresh.OnBothRefreshListener;

/**
 * Sets up a PtrRecyclerView in one chain: adapter, layout manager, mode, header and listeners,
 * applied by commit.
 */
public class PtrRecyclerViewBuilder {

    private final RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Mode defaults to NONE when setPtrMode is never called, and commit always applies it.
     */
    private PtrMode ptrMode = PtrMode.NONE;
    private PtrPullHeaderView headerView;
    private OnBothRefreshListener onBothRefreshListener;
    private PullDownListener pullDownListener;
    private final List<View> headerViews = new ArrayList<>();

    public PtrRecyclerViewBuilder(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public PtrRecyclerViewBuilder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public PtrRecyclerViewBuilder setPtrMode(PtrMode ptrMode) {
        this.ptrMode = ptrMode;
        return this;
    }

    public PtrRecyclerViewBuilder setPtrPullHeaderView(PtrPullHeaderView headerView) {
        this.headerView = headerView;
        return this;
    }

    public PtrRecyclerViewBuilder setOnBothRefreshListener(OnBothRefreshListener listener) {
        this.onBothRefreshListener = listener;
        return this;
    }

    public PtrRecyclerViewBuilder setOnPullDownListener(PullDownListener listener) {
        this.pullDownListener = listener;
        return this;
    }

    /** A fixed view shown above the adapter's rows. */
    public PtrRecyclerViewBuilder addHeaderView(View header) {
        headerViews.add(header);
        return this;
    }

    public void commit(PtrRecyclerView view) {
        if (layoutManager != null) {
            view.getRecyclerView().setLayoutManager(layoutManager);
        }
        // The layout manager is set before the adapter. The adapter is wrapped in a
        // HeaderViewAdapter only when at least one header view was added; otherwise it is set as
        // given.
        view.getRecyclerView().setAdapter(headerViews.isEmpty() ? adapter : new HeaderViewAdapter(adapter, headerViews));
        view.setPtrMode(ptrMode);
        // A pull header is set only when one was supplied.
        if (headerView != null) {
            view.setPtrPullHeaderView(headerView);
        }
        // Both listeners are passed as they stand, including null when their setters were not
        // called.
        view.setOnBothRefreshListener(onBothRefreshListener);
        view.setOnPullDownListener(pullDownListener);
    }
}
