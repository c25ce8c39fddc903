/*
 * Binds one recommended-user row to its layout. onItemChange copies the bean into public display
 * fields, picks the button text and colour from isAdded, and then calls notifyChange. Both click
 * commands post an event carrying the row's user id, which AddFriendsViewModel handles by opening
 * the verify screen or the profile page.
 */
package com.mx.pelrivio.viewmodel;

import com.cyroza.common.image.Drawee;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelrivio.event.AddFriendsEvent;
import com.mx.pelrivio.event.GoPersonalPageEvent;
import com.mx.pelrivio.viewmodel.viewbean.AddFriendsItemViewBean;

public class AddFriendsItemViewModel extends RecyclerItemViewModel<AddFriendsItemViewBean> {
    public Drawee icon;
    public String nick;
    public String extraInfo;
    public String btnText;
    public int textColor;
    public boolean isBgRed;
    public boolean isExpert;
    public boolean btnClickable;
    /**
     * The click commands read this id when they run, not when they are created, so a tap always
     * reports the bean most recently bound to this row.
     */
    private long userId;

    @Override
    protected void onItemChange(AddFriendsItemViewBean oldBean, AddFriendsItemViewBean newBean) {
        icon = Drawee.newBuilder().setUrl(newBean.icon).build();
        nick = newBean.nick;
        extraInfo = newBean.reason;
        // Both flags are the inverse of isAdded, so a row whose request is pending shows a plain
        // button that cannot be clicked.
        isBgRed = !newBean.isAdded;
        btnClickable = !newBean.isAdded;
        userId = newBean.userId;
        isExpert = newBean.isExpert;
        if (newBean.isAdded) {
            btnText = "等待验证";
            // This is an opaque ARGB grey for the pending state; the else branch uses an opaque
            // red for the "add friend" state.
            textColor = 0xff999999;
        } else {
            btnText = "加好友";
            textColor = 0xffff5c5c;
        }
        notifyChange();
    }


    public OnClickCommand getOnAddClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int pos) {
                AddFriendsEvent event = new AddFriendsEvent();
                event.userId = userId;
                postEvent(event);
            }
        };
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
