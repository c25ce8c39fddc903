/*
 * Binds one hot-topic card from a CircleHotTopicOneViewBean. onItemChange builds a small square
 * avatar image and a full-width 16:9 background image, copies the text, ids and type, then
 * notifies. The type value drives both the isHottopic flag and the click: type 500 posts a
 * GoToCircleAdvEvent with the H5 URL and ad id, and any other type posts a GotoTopicDetailEvent
 * with the topic id.
 */
package com.mx.velrivex.viewmodel;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.velrivex.event.GoToCircleAdvEvent;
import com.mx.velrivex.event.GotoTopicDetailEvent;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicOneViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

public class HotTopicViewItemModel extends RecyclerItemViewModel<CircleHotTopicOneViewBean> {
    private Drawee userIconDrawee;
    private Drawee topicBkgBrawee;
    private boolean isHottopic;
    private String userName;
    private String topicTitle;
    private String topicId;
    private String h5Url;
    private int hotTopicType;
    private String adId;

    public Drawee getUserIconDrawee() {
        return userIconDrawee;
    }

    public Drawee getTopicBkgBrawee() {
        return topicBkgBrawee;
    }

    public boolean isHottopic() {
        return isHottopic;
    }

    public String getUserName() {
        return userName;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    /**
     * The fields are read when the click happens, so the command follows the latest onItemChange.
     */
    public OnClickCommand getCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int view) {
                // type 500 marks an advertisement item
                if(hotTopicType == 500){
                   GoToCircleAdvEvent event = new GoToCircleAdvEvent();
                    event.setUrl(h5Url);
                    event.setAdId(adId);
                    postEvent(event);
                }else {
                    GotoTopicDetailEvent event = new GotoTopicDetailEvent();
                    event.setTopicId(topicId);
                    postEvent(event);
                }
            }
        };
    }


    @Override
    protected void onItemChange(CircleHotTopicOneViewBean oldItem, CircleHotTopicOneViewBean item) {
        // The avatar is requested at one-eighth width and the background at full width; both take
        // their URLs straight from the bean.
        userIconDrawee = Drawee.newBuilder().setUrl(item.getUserIconUrl()).setAspectRatio(AspectRatio.RATIO_1_1).setImageWidth(ImageWidth.IMAGE_WIDTH_1_8).build();
        topicBkgBrawee = Drawee.newBuilder().setUrl(item.getCircleBg()).setAspectRatio(AspectRatio.RATIO_16_9).setImageWidth(ImageWidth.IMAGE_WIDTH_1).build();
        userName = item.getUserName();
        topicTitle = item.getCircleDesc();
        topicId = item.getTopicId();
        h5Url = item.getH5Url();
        adId=item.getAdId();
        hotTopicType = item.getHotTopicType();
        // This flag is the inverse of the check in getCommand. Both compare the same stored type,
        // so the card's hot-topic look and its click target always agree.
        isHottopic = hotTopicType!=500;
        notifyChange();
    }
}
