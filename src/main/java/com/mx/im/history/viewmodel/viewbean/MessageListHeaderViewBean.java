/*
 * Carries the header row's search hint and network state for binding. Both fields start null and
 * nothing here derives them.
 */
package com.mx.im.history.viewmodel.viewbean;

/**
 * The search header of the conversation list, with the network state.
 */
public class MessageListHeaderViewBean extends MessageListBaseViewBean {
    private String searchHint;
    /**
     * Because this is a Boolean, null means the state has not been set, in addition to true and
     * false.
     */
    private Boolean netAvailable;

    public String getSearchHint() {
        return searchHint;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public Boolean getNetAvailable() {
        return netAvailable;
    }

    public void setNetAvailable(Boolean netAvailable) {
        this.netAvailable = netAvailable;
    }
}
