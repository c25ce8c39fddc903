package com.mx.framework2.viewmodel.command;

/**
 * Asks for fresh data when a pull-to-refresh list is pulled down.
 */
public interface OnStartRefreshingCommand {

    void onStartRefreshing();
}
