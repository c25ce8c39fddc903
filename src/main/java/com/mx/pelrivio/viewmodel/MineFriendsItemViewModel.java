/*
 * Binds one contact row to its layout. onItemChange copies the avatar URL, name, first letter,
 * title flag and expert flag into public fields and calls notifyChange. The item click posts a
 * GoPersonalPageEvent carrying the row's user id, for a subscriber to open that user's page.
 */
package com.mx.pelrivio.viewmodel;

import com.cyroza.common.image.Drawee;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelrivio.event.GoPersonalPageEvent;
import com.mx.pelrivio.viewmodel.viewbean.MineFriendsItemViewBean;

public class MineFriendsItemViewModel extends RecyclerItemViewModel<MineFriendsItemViewBean> {
    public Drawee icon;
    public String nick;
    public String letter;
    /**
     * The click command reads userId when it runs, so it always reports the bean most recently
     * bound to this row.
     */
    private long userId;
    public boolean isExpert;
    public boolean isShowTitle;

    @Override
    protected void onItemChange(MineFriendsItemViewBean oldBean, MineFriendsItemViewBean newBean) {
        icon = Drawee.newBuilder().setUrl(newBean.icon).build();
        nick = newBean.name;
        letter = newBean.firstLetter;
        // Whether the letter heading shows is taken from the bean as given; this class does not
        // compare the row with its neighbours.
        isShowTitle = newBean.isShowTitle;
        userId = newBean.userId;
        isExpert = newBean.isExpert;
        notifyChange();
    }

    public OnClickCommand getOnItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int pos) {
                GoPersonalPageEvent event = new GoPersonalPageEvent();
                event.userId = userId;
                postEvent(event);
            }
        };
    }
}
