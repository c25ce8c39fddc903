/*
 * Binds one quality-life row. onItemChange stores a saved scroll position and offset, a full-width
 * 16:9 background image, the list of child product beans and the topic id, then notifies.
 * getChildItems hands the product beans to whatever renders the inner list. A click posts a
 * GotoTopicDetailEvent with the topic id.
 */
package com.mx.velrivex.viewmodel;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.velrivex.event.GotoTopicDetailEvent;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicTwoInnerViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicTwoViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

import java.util.LinkedList;
import java.util.List;

public class QualityLifeItemViewModel extends RecyclerItemViewModel<CircleHotTopicTwoViewBean> {
    /**
     * Position and offset are only copied from the bean's scroll values; nothing in this class
     * writes them back.
     */
    private int position;
    private int offset;
    private Drawee topicBg;
    private List<CircleHotTopicTwoInnerViewBean> childItems;
    private String topicId;

    public int getPosition() {
        return position;
    }

    public int getOffset() {
        return offset;
    }

    public Drawee getTopicBg() {
        return topicBg;
    }

    /**
     * Creates an empty LinkedList when the field is null, so callers never get null. The list
     * itself is returned, so a caller that adds to it changes this view model's list.
     */
    public List<CircleHotTopicTwoInnerViewBean> getChildItems() {
        if (childItems == null) {
            childItems = new LinkedList<>();
        }
        return childItems;
    }

    /**
     * A list set here stays only until the next onItemChange, which replaces it with the bean's
     * product list.
     */
    public void setChildItems(List<CircleHotTopicTwoInnerViewBean> childItems) {
        this.childItems = childItems;
    }

    public OnClickCommand getCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int view) {
                GotoTopicDetailEvent event = new GotoTopicDetailEvent();
                event.setTopicId(topicId);
                postEvent(event);
            }
        };
    }

    @Override
    protected void onItemChange(CircleHotTopicTwoViewBean oldItem, CircleHotTopicTwoViewBean item) {
        position = item.getScrollPosition();
        offset = item.getScrollOffset();
        topicBg = Drawee.newBuilder().setUrl(item.getCircleBg()).setAspectRatio(AspectRatio.RATIO_16_9).setImageWidth(ImageWidth.IMAGE_WIDTH_1).build();
        // This may store null when the bean has no products; getChildItems then swaps in an empty
        // list on its next call.
        childItems = item.getProductList();
        topicId = item.getTopicId();
        notifyChange();
    }
}
