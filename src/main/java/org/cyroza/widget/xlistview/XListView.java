/*
 * Extends ListView with a text header shown while refreshing and a text footer for loading more. A
 * downward drag that passes 60 dp between ACTION_DOWN and release starts a refresh, but only while
 * the first position is visible. A load starts when the footer is clicked or when the list comes
 * to rest with its last position visible. refreshing and loading block repeat calls until the
 * caller runs stopRefresh or stopLoadMore. The list is its own scroll listener and forwards scroll
 * events to the listener passed to setOnScrollListener.
 */
package org.cyroza.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.cyroza.widget.R;

/**
 * A ListView that refreshes when pulled down at its top and loads more when its footer comes into
 * view. The listener is told to refresh or load; the caller ends each with stopRefresh or
 * stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** An OnScrollListener that is also told while the list scrolls. */
    public interface OnXScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /**
     * Pull distance needed for a refresh, converted to pixels by density on each release.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private IXListViewListener listener;
    private OnScrollListener scrollListener;
    private final TextView headerView;
    private final TextView footerView;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled;
    private boolean autoLoadEnabled = true;
    private boolean noResultFooterEnabled;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no gesture started on this view, so a release without a down never refreshes.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = (TextView) inflater.inflate(R.layout.layout_xlistview_header, this, false);
        footerView = (TextView) inflater.inflate(R.layout.layout_xlistview_footer, this, false);
        // The header is added as not selectable and kept hidden. It is shown only between
        // startRefresh and stopRefresh.
        addHeaderView(headerView, null, false);
        headerView.setVisibility(GONE);
        // Calls super because this class's own override only stores the caller's listener; the
        // list's scroll events come to this instance.
        super.setOnScrollListener(this);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The caller's listener is kept separately and fed from onScroll and onScrollStateChanged.
        this.scrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // The footer is added only when no footer exists. Turning loading off removes it unless
        // the no-result footer still needs it.
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footerView, null, false);
        } else if (!enable && !noResultFooterEnabled) {
            removeFooterView(footerView);
        }
        // Runs in both branches, so it also replaces any "no more" text.
        footerView.setText(R.string.xlistview_footer_hint_normal);
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnabled = enable;
    }

    /** Shows the "no more" footer while loading is off. */
    public void setNoResultFooterEnable(boolean enable) {
        noResultFooterEnabled = enable;
        if (enable) {
            // This shares the footer view with load-more; turning it off removes the footer only
            // if loading is off too.
            if (getFooterViewsCount() == 0) {
                addFooterView(footerView, null, false);
            }
            footerView.setText(R.string.xlistview_footer_hint_no_more);
        } else if (!pullLoadEnabled) {
            removeFooterView(footerView);
        }
    }

    /** Shows or hides the footer's load-more text. */
    public void setLoadMoreTextVisable(boolean visible) {
        footerView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** Shows the footer as loading while the next page is fetched. */
    public void setFooterViewReLoading() {
        footerView.setText(R.string.xlistview_footer_hint_loading);
    }

    public void setHeaderBackground(int color) {
        headerView.setBackgroundColor(color);
    }

    public void stopRefresh() {
        refreshing = false;
        headerView.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footerView.setText(R.string.xlistview_footer_hint_normal);
    }

    private void startRefresh() {
        // Ignored while a refresh runs or when no listener is set, so repeated pulls call
        // onRefresh once until stopRefresh.
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        headerView.setVisibility(VISIBLE);
        headerView.setText(R.string.xlistview_header_hint_loading);
        listener.onRefresh();
    }

    private void startLoadMore() {
        // Also requires pull-load to be on, so clicking the no-result footer while loading is off
        // does nothing.
        if (loading || !pullLoadEnabled || listener == null) {
            return;
        }
        loading = true;
        footerView.setText(R.string.xlistview_footer_hint_loading);
        listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Raw screen y keeps the distance independent of the list moving under the finger.
                float pulled = ev.getRawY() - downY;
                float threshold = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                // At density 3 the threshold is 180 px, so a 200-px downward pull with position 0
                // (the header) visible starts a refresh.
                if (downY >= 0 && pulled > threshold && pullRefreshEnabled && getFirstVisiblePosition() == 0) {
                    startRefresh();
                }
                downY = -1;
                break;
            default:
                break;
        }
        // The event still reaches ListView, so normal scrolling continues.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer. The check therefore passes when the last
        // position, which is the footer once added, is visible as scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && autoLoadEnabled && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // onXScrolling follows onScroll on every scroll event when the listener implements it.
            if (scrollListener instanceof OnXScrollListener) {
                ((OnXScrollListener) scrollListener).onXScrolling(this);
            }
        }
    }
}
