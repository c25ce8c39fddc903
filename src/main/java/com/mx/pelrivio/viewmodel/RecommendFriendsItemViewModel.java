/*
 * Binds one friend row in the recommend list. Each bind copies the bean's fields into public
 * fields that the layout reads. A click posts a SelectEvent carrying the row's user id, icon URL
 * and name, which RecommendFriendViewModel receives to update its selection.
 */
package com.mx.pelrivio.viewmodel;

import com.cyroza.common.image.Drawee;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelrivio.event.SelectEvent;
import com.mx.pelrivio.viewmodel.viewbean.RecommendFriendsItemViewBean;

public class RecommendFriendsItemViewModel extends RecyclerItemViewModel<RecommendFriendsItemViewBean> {

    public Drawee icon;
    public String letter;
    public String nick;
    public boolean isShowTitle;
    public boolean isSelected;
    public boolean isExpert;
    /**
     * Kept only so the click handler can put them into the SelectEvent.
     */
    private long userId;
    private String url;

    @Override
    protected void onItemChange(RecommendFriendsItemViewBean newBean, RecommendFriendsItemViewBean oldBean) {
        // The raw URL is kept next to the Drawee because the event needs the plain string.
        url = oldBean.icon;
        icon = Drawee.newBuilder().setUrl(oldBean.icon).build();
        nick = oldBean.name;
        letter = oldBean.firstLetter;
        isShowTitle = oldBean.isShowTitle;
        userId = oldBean.userId;
        isSelected = oldBean.isSelected;
        isExpert = oldBean.isExpert;
        notifyChange();
    }

    public OnClickCommand getOnItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int resId) {
                SelectEvent selectEvent = new SelectEvent();
                // The event uses the values from the most recent bind, so a recycled row reports
                // its current friend.
                selectEvent.userId = userId;
                selectEvent.icon = url;
                selectEvent.name = nick;
                postEvent(selectEvent);
            }
        };
    }
}
