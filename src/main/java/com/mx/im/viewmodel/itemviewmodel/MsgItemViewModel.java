/*
 * Row view model for the conversation list. onItemChange casts the bean and calls getItemToVM,
 * which turns the bean's shield type into four badge flags. It also copies display fields, chat
 * type, group id and chatter id, and picks a sending or failed icon from the status. A row click
 * posts StartChatEvent directly when chatType is 2. Otherwise it picks an event by chatter id and
 * clears the local unread flags. Deletion has two paths: the delete button posts DelMsgEvent at
 * once, while a touch inside a SwipeLayout sets deleteMsg and closes the layout, and onClose then
 * posts the event once. loadImage binds the avatar from a URL or a resource.
 */
package com.mx.im.viewmodel.itemviewmodel;

import android.databinding.BindingAdapter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.mx.framework2.view.DataBindingRecyclerView;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.im.event.DelMsgEvent;
import com.mx.im.event.StartChatEvent;
import com.mx.im.event.StartLikeNotifyEvent;
import com.mx.im.event.StartReminderEvent;
import com.mx.im.event.StartSuperAdvertiseEvent;
import com.mx.im.event.StartTopicReplyEvent;
import com.mx.im.event.StartgroupNotifyEvent;
import com.mx.im.viewmodel.viewbean.MessageListBaseViewBean;
import com.mx.im.viewmodel.viewbean.MessageListViewItemViewBean;
import com.mx.widget.swipe.SwipeLayout;
import com.mx.widget.swipe.command.OnSwipeLayoutCommand;

public class MsgItemViewModel extends RecyclerItemViewModel<MessageListBaseViewBean> {
    private String name;
    private String time;
    private CharSequence message;
    /**
     * These three flags and imUndisturbFlag are set together by getItemToVM from the shield type.
     * The click handler resets the first three outside the chatType 2 branch.
     */
    private boolean unreadMsgNumberFlag;
    private boolean unreadMsgNoNumberFlag;
    private boolean messageUnreadCountFlag;
    private boolean imUndisturbFlag;
    private boolean isExpertFlag;
    private boolean swipeLayoutFlag;
    private String messageUnreadCount;
    private String unreadMsgNumber;
    private int picRes;
    private String picUrl;
    /**
     * Copied from the bean's group type. The value 2 sends a click straight to StartChatEvent and
     * skips the chatter-id routing.
     */
    private int chatType;
    private String groupId;
    private boolean showMessageState;
    private int showMessageStateRes;
    private boolean swipeEnableFlag;
    private long lChatterId;//发送者Id

    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // In this branch the unread flags are not reset; only the other branch clears
                // them.
                if (chatType == 2) {
                    postEvent(new StartChatEvent(chatType, groupId, 1));
                } else {
                    // special system chatter ids open their own screens instead of a chat
                    if (lChatterId == Long.parseLong("2128069115")) {
                        postEvent(new StartSuperAdvertiseEvent());
                    } else if (lChatterId == Long.parseLong("2108060505")) {
                        // StartReminderEvent takes a string code. The chain below uses codes 1 to
                        // 5 and 7 to 9, and the first matching chatter id wins.
                        postEvent(new StartReminderEvent("1"));
                    } else if (lChatterId == Long.parseLong("3364558010")) {
                        postEvent(new StartReminderEvent("2"));
                    } else if (lChatterId == Long.parseLong("3265432321")) {
                        postEvent(new StartReminderEvent("3"));
                    } else if (lChatterId == Long.parseLong("3361218488")) {
                        postEvent(new StartReminderEvent("4"));
                    } else if (lChatterId == Long.parseLong("3964330598")) {
                        postEvent(new StartReminderEvent("5"));
                    } else if (lChatterId == Long.parseLong("3288510942")) {
                        postEvent(new StartLikeNotifyEvent());
                    } else if (lChatterId==Long.parseLong("3637479158")){
                        postEvent(new StartgroupNotifyEvent());
                    } else if (lChatterId == Long.parseLong("3442372661")) {
                        postEvent(new StartReminderEvent("7"));
                    } else if (lChatterId == Long.parseLong("3169768617")) {
                        postEvent(new StartReminderEvent("8"));
                    } else if (lChatterId == Long.parseLong("2025748358")) {
                        postEvent(new StartTopicReplyEvent());
                    } else if (lChatterId == Long.parseLong("2622603654")) {
                        postEvent(new StartReminderEvent("9"));
                    } else {
                        // Any chatter id not listed above falls through to a normal StartChatEvent
                        // with this row's chatType and groupId.
                        postEvent(new StartChatEvent(chatType, groupId, 1));
                    }

                    // Only this view model's fields change; the bean keeps its shield type, so the
                    // next onItemChange rebuilds the flags from it.
                    unreadMsgNumberFlag = false;
                    unreadMsgNoNumberFlag = false;
                    messageUnreadCountFlag = false;
                }
            }
        };
    }

    @Override
    protected void onItemChange(MessageListBaseViewBean oldItem, MessageListBaseViewBean newItem) {
        // The cast requires every bean bound to this row type to be a MessageListViewItemViewBean;
        // any other subclass throws ClassCastException.
        MessageListViewItemViewBean viewBean = (MessageListViewItemViewBean) newItem;
        getItemToVM(viewBean);
        notifyChange();
    }

    private void getItemToVM(MessageListViewItemViewBean viewBean) {
        // Reset on every rebind, so a recycled row never keeps a delete button state from an
        // earlier bean.
        showDeleteButton = false;
        // Example: shield 3 with 5 unread shows the no-number badge with text "[5]" and the
        // undisturb marker; shield 4 with 12 unread shows the number badge "12". A value outside 1
        // to 6 matches no case and leaves all four flags as the previous bean set them.
        switch (viewBean.getShieldType()) {
            case 1:
                unreadMsgNumberFlag = false;
                unreadMsgNoNumberFlag = false;
                messageUnreadCountFlag = false;
                imUndisturbFlag = false;
                break;
            case 2:
                unreadMsgNumberFlag = false;
                unreadMsgNoNumberFlag = false;
                messageUnreadCountFlag = false;
                imUndisturbFlag = true;
                break;
            case 3:
                unreadMsgNumberFlag = false;
                unreadMsgNoNumberFlag = true;
                messageUnreadCountFlag = true;
                imUndisturbFlag = true;
                // The count is wrapped in square brackets, for example 7 becomes "[7]". Shield
                // type 6 builds the same text below.
                messageUnreadCount = "[" + viewBean.getUnReadNum() + "]";
                break;
            case 4:
                unreadMsgNumberFlag = true;
                unreadMsgNoNumberFlag = false;
                messageUnreadCountFlag = false;
                imUndisturbFlag = false;
                unreadMsgNumber = String.valueOf(viewBean.getUnReadNum());
                break;
            case 5:
                unreadMsgNumberFlag = false;
                unreadMsgNoNumberFlag = true;
                messageUnreadCountFlag = false;
                imUndisturbFlag = true;
                break;
            case 6:
                unreadMsgNumberFlag = false;
                unreadMsgNoNumberFlag = true;
                messageUnreadCountFlag = true;
                imUndisturbFlag = false;
                messageUnreadCount = "[" + viewBean.getUnReadNum() + "]";
                break;
        }
        isExpertFlag = viewBean.getExpert();
        name = viewBean.getName();
        time = viewBean.getTime();
        message = viewBean.getMessage();
        picRes = viewBean.getPicRes();
        picUrl = viewBean.getPicUrl();
        chatType = viewBean.getGroupType();
        groupId = viewBean.getGroupId();
        swipeEnableFlag = viewBean.getSwipEnable();
        // lChatterId is what the click handler compares against its list of fixed ids.
        lChatterId = viewBean.getChatterId();

        // -1: sending, -2: send failed
        if (viewBean.getStatus() == -1) {
            showMessageState = true;
            showMessageStateRes = R.drawable.msg_state_sending;
        } else if (viewBean.getStatus() == -2) {
            showMessageState = true;
            showMessageStateRes = R.drawable.msg_state_fail_resend;
        } else {
            showMessageState = false;
        }
    }

    /**
     * The top action is wired to a command whose execute does nothing.
     */
    public OnClickCommand getTopClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
            }
        };
    }

    /**
     * The delete button posts DelMsgEvent at once, without a swipe, identifying the conversation
     * only by groupId.
     */
    public OnClickCommand getDeleteClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                DelMsgEvent event = new DelMsgEvent();
                event.setGroupId(groupId);
                postEvent(event);
            }
        };
    }


    private boolean showDeleteButton;
    /**
     * Set by delItem and read by onClose: a swipe close deletes only if a touch on the delete view
     * came first, and onClose resets it so a later close does not delete again.
     */
    private boolean deleteMsg;

    /**
     * The listener acts only on ACTION_DOWN and only when the touched view's direct parent is a
     * SwipeLayout. It returns true for every event, which consumes the whole gesture, so the
     * view's own click handling does not run.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v != null && v.getParent() instanceof SwipeLayout) {
                    delItem(v);
                }
            }
            return true;
        }
    };

    /**
     * The flag is raised before close(true) so that onClose sees it when the layout reports
     * closing, and only then is the delete posted.
     */
    private void delItem(View v) {
        deleteMsg = true;
        SwipeLayout swipeLayout = (SwipeLayout) v.getParent();
        swipeLayout.close(true);
    }

    /**
     * Closes every SwipeLayout other than currentLayout among the list's attached child views. It
     * assumes currentLayout sits directly in a DataBindingRecyclerView. getChildCount covers only
     * the rows on screen.
     */
    private void closeOtherDelState(SwipeLayout currentLayout) {
        DataBindingRecyclerView rvMsgList = (DataBindingRecyclerView) currentLayout.getParent();
        int pos = rvMsgList.getChildCount();
        for (int i = 0; i < pos; i++) {
            SwipeLayout swipeLayout = (SwipeLayout) ((ViewGroup) rvMsgList.getChildAt(i)).findViewById(com.mx.pay.R.id.swipe_layout);
            if (swipeLayout != currentLayout && swipeLayout != null) {
                swipeLayout.close(true);
            }
        }
    }

    /**
     * Binding adapter. A non-empty URL is loaded resized to 260. Otherwise it falls back to the
     * row's picRes, and when that is 0 the image is left unchanged.
     */
    @BindingAdapter({"msgIconImageUrl", "msgIconRes"})
    public static void loadImage(SimpleDraweeView imageView, String imgUrl, int picRes) {
        // TextUtils.isEmpty treats both null and "" as no URL, so either one falls back to the
        // resource id.
        if (!TextUtils.isEmpty(imgUrl)) {
            GImageLoader.displayResizeUrl(imageView.getContext(), imageView, imgUrl, 260);
        } else if (picRes != 0) {
            GImageLoader.displayRes(imageView.getContext(), imageView, picRes);
        }
    }

    public int getShowMessageStateRes() {
        return showMessageStateRes;
    }

    public void setShowMessageStateRes(int showMessageStateRes) {
        this.showMessageStateRes = showMessageStateRes;
    }

    public boolean isShowMessageState() {
        return showMessageState;
    }

    public void setShowMessageState(boolean showMessageState) {
        this.showMessageState = showMessageState;
    }

    public long getlChatterId() {
        return lChatterId;
    }

    public void setlChatterId(long lChatterId) {
        this.lChatterId = lChatterId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isUnreadMsgNumberFlag() {
        return unreadMsgNumberFlag;
    }

    public void setUnreadMsgNumberFlag(boolean unreadMsgNumberFlag) {
        this.unreadMsgNumberFlag = unreadMsgNumberFlag;
    }

    public boolean isUnreadMsgNoNumberFlag() {
        return unreadMsgNoNumberFlag;
    }

    public void setUnreadMsgNoNumberFlag(boolean unreadMsgNoNumberFlag) {
        this.unreadMsgNoNumberFlag = unreadMsgNoNumberFlag;
    }

    public boolean isMessageUnreadCountFlag() {
        return messageUnreadCountFlag;
    }

    public void setMessageUnreadCountFlag(boolean messageUnreadCountFlag) {
        this.messageUnreadCountFlag = messageUnreadCountFlag;
    }

    public boolean isImUndisturbFlag() {
        return imUndisturbFlag;
    }

    public void setImUndisturbFlag(boolean imUndisturbFlag) {
        this.imUndisturbFlag = imUndisturbFlag;
    }

    public boolean isExpertFlag() {
        return isExpertFlag;
    }

    public void setExpertFlag(boolean expertFlag) {
        isExpertFlag = expertFlag;
    }

    public boolean isSwipeLayoutFlag() {
        return swipeLayoutFlag;
    }

    public void setSwipeLayoutFlag(boolean swipeLayoutFlag) {
        this.swipeLayoutFlag = swipeLayoutFlag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public CharSequence getMessage() {
        return message;
    }

    /**
     * The setter accepts a String even though the field is a CharSequence; getItemToVM assigns the
     * bean's message directly and does not go through this setter.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getMessageUnreadCount() {
        return messageUnreadCount;
    }

    public void setMessageUnreadCount(String messageUnreadCount) {
        this.messageUnreadCount = messageUnreadCount;
    }

    public String getUnreadMsgNumber() {
        return unreadMsgNumber;
    }

    public void setUnreadMsgNumber(String unreadMsgNumber) {
        this.unreadMsgNumber = unreadMsgNumber;
    }

    public int getPicRes() {
        return picRes;
    }

    public void setPicRes(int picRes) {
        this.picRes = picRes;
    }

    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Read-only for binding; only getItemToVM writes it.
     */
    public boolean isShowDeleteButton() {
        return showDeleteButton;
    }

    public boolean isSwipeEnableFlag() {
        return swipeEnableFlag;
    }

    public void setSwipeEnableFlag(boolean swipeEnableFlag) {
        this.swipeEnableFlag = swipeEnableFlag;
    }

    /**
     * Each call builds a new command, but all of them share this view model's deleteMsg and
     * groupId.
     */
    public OnSwipeLayoutCommand onSwipeChange() {
        return new OnSwipeLayoutCommand() {

            @Override
            public void onOpen() {
            }

            @Override
            public void onClose() {
                // Only a close that follows delItem posts DelMsgEvent. Resetting the flag right
                // after means each delete touch produces at most one event.
                if (deleteMsg) {
                    DelMsgEvent event = new DelMsgEvent();
                    event.setGroupId(groupId);
                    postEvent(event);
                    deleteMsg = false;
                }
            }
        };
    }
}
