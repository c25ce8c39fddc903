/*
 * Item view model for one hot circle in the circle home list. Each bean change copies the name,
 * icon URL and id, builds a 16:9 image request at one third width from the icon URL, and calls
 * notifyChange. A click posts an event carrying the stored group id, so it always targets the bean
 * bound last.
 */
package com.mx.velrivex.viewmodel;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.velrivex.event.GotoGroupCircleHomePageEvent;
import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * Desc:圈子首页热门圈子条目vm
 */

public class CircleHomeGroupChildItemViewModel extends RecyclerItemViewModel<CircleHotGroupViewBean> {
    private String groupName;
    private String groupIcon;
    private String groupId;
    private Drawee drawee;

    public Drawee getDrawee() {
        return drawee;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    protected void onItemChange(CircleHotGroupViewBean oldBean, CircleHotGroupViewBean newBean) {
        // Fields are copied on every change, with no comparison to the old bean; newBean is used
        // without a null check.
        groupName = newBean.getGroupName();
        groupIcon = newBean.getGroupIcon();
        groupId = newBean.getGroupId();
        // Built from the same URL as groupIcon, so the two always describe the same image.
        drawee = Drawee.newBuilder()
                .setUrl(groupIcon)
                .setAspectRatio(AspectRatio.RATIO_16_9)
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_3)
                .build();
        notifyChange();
    }

    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                // The group id is read when the click happens, not when the command is created.
                GotoGroupCircleHomePageEvent gotoGroupCircleHomePageEvent = new GotoGroupCircleHomePageEvent();
                gotoGroupCircleHomePageEvent.setGroupId(groupId);
                postEvent(gotoGroupCircleHomePageEvent);
            }
        };
    }
}
