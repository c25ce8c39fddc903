/*
 * Item view model for one hot talent. Each bean change copies the user id, talent flag, icon URL
 * and name, builds a square image request at one quarter width from the icon URL, and calls
 * notifyChange. The click posts an event with the stored user id, read at click time.
 */
package com.mx.velrivex.viewmodel;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.velrivex.event.GotoUserHomePageEvent;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTalentViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * Desc:圈子首页热门达人条目vm
 */

public class CircleHomeHotTalentChildViewModel extends RecyclerItemViewModel<CircleHotTalentViewBean> {
    private String talentName;
    private String talentIconUrl;
    private boolean isTalent;
    /**
     * Stays 0 until the first bean is bound, so a click before then posts 0.
     */
    private long userId;
    private Drawee drawee;

    public Drawee getDrawee() {
        return drawee;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isTalent() {
        return isTalent;
    }

    public String getTalentIconUrl() {
        return talentIconUrl;
    }

    public String getTalentName() {
        return talentName;
    }

    @Override
    protected void onItemChange(CircleHotTalentViewBean oldBean, CircleHotTalentViewBean newBean) {
        // Every field is replaced on each change, with no comparison to the old bean.
        userId = newBean.getUserId();
        isTalent = newBean.isTalent();
        talentIconUrl = newBean.getTalentIconUrl();
        talentName = newBean.getTalentName();
        drawee = Drawee.newBuilder()
                .setUrl(newBean.getTalentIconUrl())
                .setImageWidth(ImageWidth.IMAGE_WIDTH_1_4)
                .setAspectRatio(AspectRatio.RATIO_1_1)
                .build();
        notifyChange();
    }

    /**
     * Returns a new command on each call; every instance reads the same userId field.
     */
    public OnClickCommand getCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                GotoUserHomePageEvent gotoUserHomePageEvent = new GotoUserHomePageEvent();
                gotoUserHomePageEvent.setUserId(userId);
                postEvent(gotoUserHomePageEvent);
            }
        };
    }
}
