package com.mx.framework2.viewmodel.command;

/**
 * Asks for the next page when a pull-to-refresh list reaches its end.
 */
public interface OnLoadMoreCommand {

    void onLoadMore();
}
