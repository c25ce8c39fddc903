package com.mx.im.viewmodel.viewbean;

/**
 * The search header of the conversation list, with the network state.
 */
public class MessageListHeaderViewBean extends MessageListBaseViewBean {
    private String searchHint;
    private boolean netAvailable;

    public String getSearchHint() {
        return searchHint;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public boolean getNetAvailable() {
        return netAvailable;
    }

    public void setNetAvailable(boolean netAvailable) {
        this.netAvailable = netAvailable;
    }
}
