/*
 * Header row of the message list. When the bound bean is a MessageListHeaderViewBean, onItemChange
 * copies its search hint and network flag and calls notifyChange. A click anywhere on the header
 * posts SearchLayClickEvent.
 */
package com.mx.im.viewmodel.itemviewmodel;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.im.event.SearchLayClickEvent;
import com.mx.im.viewmodel.viewbean.MessageListBaseViewBean;
import com.mx.im.viewmodel.viewbean.MessageListHeaderViewBean;

public class MsgListHeaderViewModel extends RecyclerItemViewModel<MessageListBaseViewBean> {
    /**
     * Until a header bean arrives the hint is empty and the network is shown as available.
     */
    private String searchHint = "";
    private boolean netAvailable = true;

    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                SearchLayClickEvent event = new SearchLayClickEvent();
                postEvent(event);
            }
        };
    }

    @Override
    protected void onItemChange(MessageListBaseViewBean oldItem, MessageListBaseViewBean newItem) {
        // A null bean or one of another subclass is ignored: the fields keep their last values and
        // no refresh is triggered.
        if (newItem != null && newItem instanceof MessageListHeaderViewBean) {
            MessageListHeaderViewBean headerViewBean = (MessageListHeaderViewBean) newItem;
            searchHint = headerViewBean.getSearchHint();
            netAvailable = headerViewBean.getNetAvailable();
            notifyChange();
        }
    }

    public String getSearchHint() {
        return searchHint;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public boolean isNetAvailable() {
        return netAvailable;
    }

    public void setNetAvailable(boolean netAvailable) {
        this.netAvailable = netAvailable;
    }
}
