package com.mx.framework2.viewmodel.proxy;

import android.support.v7.widget.LinearLayoutManager;

import com.mx.framework2.view.PullToRefreshRecyclerView;
import com.mx.framework2.viewmodel.command.OnLoadMoreCommand;
import com.mx.framework2.viewmodel.command.OnStartRefreshingCommand;

/**
 * The view model's handle on a bound PullToRefreshRecyclerView: which pulls are allowed, the
 * commands they run, and the end of a refresh or a load.
 */
public class PTRRecyclerViewProxy {

    public enum PTRMode {
        NONE, TOP, BOTTOM, BOTH
    }

    private PTRMode ptrMode = PTRMode.BOTH;
    private OnLoadMoreCommand onLoadMoreCommand;
    private OnStartRefreshingCommand onStartRefreshingCommand;
    private PullToRefreshRecyclerView view;

    public void attach(PullToRefreshRecyclerView view) {
        this.view = view;
    }

    public PTRMode getPtrMode() {
        return ptrMode;
    }

    public void setPtrMode(PTRMode ptrMode) {
        this.ptrMode = ptrMode;
    }

    public OnLoadMoreCommand getOnLoadMoreCommand() {
        return onLoadMoreCommand;
    }

    public void setOnLoadMoreCommand(OnLoadMoreCommand onLoadMoreCommand) {
        this.onLoadMoreCommand = onLoadMoreCommand;
    }

    public OnStartRefreshingCommand getOnStartRefreshingCommand() {
        return onStartRefreshingCommand;
    }

    public void setOnStartRefreshingCommand(OnStartRefreshingCommand onStartRefreshingCommand) {
        this.onStartRefreshingCommand = onStartRefreshingCommand;
    }

    /** Starts (true) or ends (false) the refresh shown by the bound list. */
    public void setRefresh(boolean refreshing) {
        if (view != null) {
            view.setRefreshing(refreshing);
        }
    }

    /** Ends the running load of the bound list. */
    public void setLoadMoreComplete(boolean complete) {
        if (view != null && complete) {
            view.setLoading(false);
        }
    }

    /** Scrolls the bound list (a linear one) so the position sits offset pixels from its top. */
    public void scrollToPositionWithOffset(int position, int offset) {
        if (view != null && view.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) view.getLayoutManager()).scrollToPositionWithOffset(position, offset);
        }
    }

    /** The first visible position of the bound list, or -1. */
    public int findFirstVisibleItemPosition() {
        if (view != null && view.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
        }
        return -1;
    }
}
