/*
 * Backs one day card in the horizontal daily-recommendation list. onItemChange copies the picture,
 * day, month and name from the bound CircleTopLoopInnerItemViewBean into fields that the getters
 * expose. getCommand turns a tap into one of three navigation events, posted through the base
 * class. The fields stay null until the first onItemChange, so the getters can return null before
 * an item is bound.
 */
package com.mx.velrivex.viewmodel;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.velrivex.event.GoToCircleAdvEvent;
import com.mx.velrivex.event.GotoGroupH5ShareEvent;
import com.mx.velrivex.event.GotoTopicDetailEvent;
import com.mx.velrivex.viewmodel.viewbean.CircleTopLoopInnerItemViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * Desc:每日推荐中的一天：图片、日、月和名称。点击时 type 为 topic 打开话题（dataValue 为话题 id），
 * 带分享信息的打开可分享的 H5 页，其余把 dataValue 当作网页地址打开
 */
public class DailyChildItemViewModel extends RecyclerItemViewModel<CircleTopLoopInnerItemViewBean> {
    /**
     * Square image request built from the item's picture URL; it is rebuilt on every item change
     * rather than updated in place.
     */
    private Drawee drawee;
    private String day;
    private String month;
    private String name;

    public Drawee getDrawee() {
        return drawee;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns a new command object on each call. The command reads getItem() when it executes, not
     * when it is created, so it acts on whatever item is bound at the moment of the tap.
     */
    public OnClickCommand getCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int view) {
                CircleTopLoopInnerItemViewBean item = getItem();
                // Branch order matters: a topic-type item opens the topic even if it also carries
                // a share link. Example: type "topic" with dataValue "123" posts a topic event
                // with id "123". Any other type with a non-empty shareLink posts the share event.
                // Any other type whose shareLink is null or "" falls through to the plain page
                // event. Putting the constant first keeps a null type from throwing.
                if ("topic".equals(item.getType())) {
                    GotoTopicDetailEvent event = new GotoTopicDetailEvent();
                    event.setTopicId(item.getDataValue());
                    postEvent(event);
                } else if (item.getShareLink() != null && !item.getShareLink().isEmpty()) {
                    GotoGroupH5ShareEvent event = new GotoGroupH5ShareEvent();
                    // In both non-topic branches dataValue is passed on as the page URL, while in
                    // the topic branch the same field is used as an id.
                    event.setUrl(item.getDataValue());
                    event.setHtmlTitle(item.getHtmlTitle());
                    event.setShareLink(item.getShareLink());
                    event.setShareImg(item.getShareImg());
                    event.setShareDesc(item.getShareDesc());
                    event.setShareTitle(item.getShareTitle());
                    postEvent(event);
                } else {
                    GoToCircleAdvEvent event = new GoToCircleAdvEvent();
                    event.setUrl(item.getDataValue());
                    postEvent(event);
                }
            }
        };
    }

    /**
     * Copies every display field from the new item, then calls notifyChange once after all of them
     * are set, so observers never read a half-updated card. oldItem is not used.
     */
    @Override
    protected void onItemChange(CircleTopLoopInnerItemViewBean oldItem, CircleTopLoopInnerItemViewBean item) {
        drawee = Drawee.newBuilder().setUrl(item.getPicUrl()).setAspectRatio(AspectRatio.RATIO_1_1).setImageWidth(ImageWidth.IMAGE_WIDTH_1_4).build();
        day = item.getDay();
        month = item.getMonth();
        name = item.getName();
        notifyChange();
    }
}
