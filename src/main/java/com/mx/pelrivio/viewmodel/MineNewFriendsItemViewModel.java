/*
 * Turns one MineNewFriendsItemViewBean into display fields whenever the row's bean changes, then
 * notifies the binding. Both click commands post events carrying the row's userId.
 * MineNewFriendsViewModel handles both: it accepts the request and marks the row added, or it
 * opens the user's profile.
 */
package com.mx.pelrivio.viewmodel;

import com.cyroza.common.image.Drawee;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelrivio.event.AcceptRequestEvent;
import com.mx.pelrivio.event.NewFriendsItemClickEvent;
import com.mx.pelrivio.viewmodel.viewbean.MineNewFriendsItemViewBean;

/**
 * 新的好友列表的一行：待接受时显示红色“接受”，已添加时显示灰色“已添加”且不可点。
 */
public class MineNewFriendsItemViewModel extends RecyclerItemViewModel<MineNewFriendsItemViewBean> {
    public Drawee icon;
    public String nick;
    public String extraInfo;
    public String btnText;
    public int textColor;
    public boolean isBgRed;
    public boolean isExpert;
    public boolean btnClickable;
    /**
     * Copied from the bean so the click commands can put it in their events.
     */
    private long userId;

    @Override
    protected void onItemChange(MineNewFriendsItemViewBean oldBean, MineNewFriendsItemViewBean newBean) {
        icon = Drawee.newBuilder().setUrl(newBean.icon).build();
        nick = newBean.nick;
        extraInfo = newBean.extraInfo;
        userId = newBean.userId;
        isExpert = newBean.isExpert;
        // Only status 1 counts as accepted; any other value shows the red, clickable accept
        // button.
        boolean accepted = newBean.status == 1;
        isBgRed = !accepted;
        btnClickable = !accepted;
        if (accepted) {
            btnText = "已添加";
            // The added state uses opaque grey text; 0xffffffff below is opaque white.
            textColor = 0xff999999;
        } else {
            btnText = "接受";
            textColor = 0xffffffff;
        }
        notifyChange();
    }

    public OnClickCommand getOnAcceptClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int pos) {
                AcceptRequestEvent event = new AcceptRequestEvent();
                event.userId = userId;
                // Handled by MineNewFriendsViewModel, which calls agreeFriendRequest for this
                // userId.
                postEvent(event);
            }
        };
    }

    public OnClickCommand getOnItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int pos) {
                NewFriendsItemClickEvent event = new NewFriendsItemClickEvent();
                event.userId = userId;
                postEvent(event);
            }
        };
    }
}
