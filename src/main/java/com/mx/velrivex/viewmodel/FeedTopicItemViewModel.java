/*
 * Binds one feed row that shows two topics side by side. onItemChange passes the left and right
 * topic beans to updateItem, and each goes into its own FreedTopicItem. A slot whose bean is null
 * is flagged empty and keeps whatever values it held from an earlier bind. Each filled slot gets
 * type flags, counts, price, topic id and an image Drawee chosen from its type and URL. Each
 * slot's click command posts a GotoTopicDetailEvent with that slot's topic id through the outer
 * view model's postEvent.
 */
package com.mx.velrivex.viewmodel;

import android.text.TextUtils;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.velrivex.event.GotoTopicDetailEvent;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicThreeDoubleViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicThreeViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pay.R;

public class FeedTopicItemViewModel extends RecyclerItemViewModel<CircleHotTopicThreeDoubleViewBean> {
    /**
     * Both slots are created once and reused on every rebind; updateItem overwrites their fields
     * in place rather than replacing the objects.
     */
    FreedTopicItem left = new FreedTopicItem();
    FreedTopicItem right = new FreedTopicItem();


    public FreedTopicItem getLeft() {
        return left;
    }

    public FreedTopicItem getRight() {
        return right;
    }


    @Override
    protected void onItemChange(CircleHotTopicThreeDoubleViewBean oldItem, CircleHotTopicThreeDoubleViewBean item) {
        updateItem(left,item.getTopicLeft());
        updateItem(right,item.getTopicRight());
        // Runs once more after both slots are filled; updateItem has already notified after each
        // non-empty slot.
        notifyChange();
    }

    private void updateItem(FreedTopicItem item, CircleHotTopicThreeViewBean bean) {
        // A null bean only sets isEmpty and returns, so the other fields keep values from the
        // previous bind; views should check isEmpty before reading them.
        item.isEmpty = bean == null;
        if (item.isEmpty) {
            return;
        }
        String type = bean.getTopicType();
        // A null or empty type becomes a placeholder so the equals calls below can run on it. The
        // placeholder matches none of "video", "item" or "link", so both flags end false and the
        // image is taken from the URL.
        if(TextUtils.isEmpty(type)){
            type = "emptyType";
        }
        item.topicName = bean.getHotTopicName();
        item.isVideo =type.equals("video");
        item.isTopicItem =type.equals("item");
        item.collectionNums = bean.getCollectionNums();
        item.likeNums = bean.getLikeNums();
        item.replyNums = bean.getReplyNums();
        item.reason = bean.getHotTopicReason();
        item.price = bean.getProductPrice();
        item.topicId = bean.getTopicId();
        String url = bean.getHotTopicUrl();
        Drawee.Builder builder = Drawee.newBuilder();
        // Only a "link" topic without a URL falls back to the bundled launcher drawable. Every
        // other case, including a non-link topic with an empty URL, requests the URL at half width
        // and a square ratio.
        if ("link".equals(type)&&TextUtils.isEmpty(url)) {
            builder.setResourceId(R.drawable.ic_launcher);
        } else {
            builder.setUrl(url).setImageWidth(ImageWidth.IMAGE_WIDTH_1_2).setAspectRatio(AspectRatio.RATIO_1_1);
        }
        item.drawee = builder.build();
        notifyChange();
    }



    /**
     * Non-static inner class, so the click command can call the enclosing view model's postEvent.
     */
    public class FreedTopicItem {
        boolean isEmpty;
        private String topicName;
        private String reason;
        private boolean isVideo;
        private boolean isTopicItem;
        private String replyNums;
        private String likeNums;
        private String collectionNums;
        private Drawee drawee;
        private String price;
        private String topicId;

        public Drawee getDrawee() {
            return drawee;
        }

        public boolean isEmpty() {
            return isEmpty;
        }

        public String getPrice(){
            return price;
        }

        public String getTopicName() {
            return topicName;
        }

        public boolean isVideo() {
            return isVideo;
        }

        public boolean isTopicItem() {
            return isTopicItem;
        }

        public String getReason() {
            return reason;
        }

        public String getReplyNums() {
            return replyNums;
        }

        public String getLikeNums() {
            return likeNums;
        }

        public String getCollectionNums() {
            return collectionNums;
        }

        /**
         * Builds a new command on each call; topicId is read when the click happens, so it always
         * reflects the latest bind.
         */
        public OnClickCommand getCommand(){
            return new OnClickCommand(){
                @Override
                public void execute(int view) {
                    GotoTopicDetailEvent event = new GotoTopicDetailEvent();
                    event.setTopicId(topicId);
                    postEvent(event);
                }
            };
        }
    }
}
