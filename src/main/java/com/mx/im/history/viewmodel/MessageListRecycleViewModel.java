/*
 * Backs a conversation-list tab: it turns the conversations held by IMSDKManager into view beans
 * through the adapter's translateConversation, adds a customer-service row when no conversation
 * belongs to that chatter id, and pushes the list into the adapter. A refresh runs on resume
 * (posted to the recycler view), when the tab is shown again, after a deletion, and on
 * conversation-change callbacks routed through a Handler. Index 0 of the bean list is cast to the
 * header bean, whose network flag a status broadcast updates. Entries from index 1 are cast to
 * item beans, whose status message-state callbacks update. The title bar's right button opens a
 * popup whose two entries are handled by command().
 */
package com.mx.im.history.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyroza.fxbim.utils.Constant;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.engine.utils.ScreenUtils;
import com.mx.framework.view.RunState;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.model.db.GroupStatus;
import com.mx.im.history.view.adapter.MessageListRecycleAdapter;
import com.mx.im.history.viewmodel.viewbean.MessageListBaseViewBean;
import com.mx.im.history.viewmodel.viewbean.MessageListHeaderViewBean;
import com.mx.im.history.viewmodel.viewbean.MessageListViewItemViewBean;
import com.mx.pay.R;
import com.mx.router.Router;
import com.mx.pelrivio.legacy.view.actvity.UserLinkmanActivity;
import com.obdelin.imlibrary.IMSDKManager;
import com.widget.ptr.builder.PtrMode;
import com.widget.swipe.SwipeLayout;

import app.databinding.ImTabFragmentBinding;
import app.databinding.PopupwindowMessageListMoreBinding;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.cyroza.widget.GCommonHeaderView;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.engine.PtrRecyclerViewBuilder;

public class MessageListRecycleViewModel extends IncludeViewModel<ImTabFragmentBinding> {

    private ImTabFragmentBinding fragmentImtabBinding;
    private MessageListRecycleAdapter messageListRecycleAdapter;
    /**
     * Source for every adapter rebuild: resetData replaces the whole list, while the callbacks
     * edit it in place and then copy it into the adapter again.
     */
    private List<MessageListBaseViewBean> itemViewBeanList;
    /**
     * Reset to 0 at the start of each resetData and set to 1 when any conversation's chatter id
     * equals the customer-service id, which suppresses the synthetic row.
     */
    private long serviceFlag = 0L;
    private boolean interupt = false;
    private boolean hidden = true;//标记当前页面是否显示在屏幕上
    private Timer timer;
    private long lChatterId;
    /**
     * True from onResume until onStop; the posted runnable checks it, so a stop that comes before
     * the post runs skips the listener registration and refresh.
     */
    private boolean resumed = false;
    /**
     * Pairs registerReceiver with unregisterReceiver, since unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered = false;
    /**
     * Sends message 1 rather than refreshing directly, so resetData runs on the Handler's thread,
     * the thread that constructed this object, and only while not stopped or destroyed.
     */
    private IMSDKManager.OnConversationChangeListener conversationChangeListener = new IMSDKManager.OnConversationChangeListener() {
        @Override
        public void onConversationChange() {
            handler.sendEmptyMessage(1);
        }
    };
    private PopupWindow popupWindow;
    private PopupwindowMessageListMoreBinding popupwindowMessageListMoreBinding;
    /**
     * Computed once, when the popup is first built, and reused for every later showing.
     */
    private int popToXoff;
    IMSDKManager.MessageChangeListener messageChangeListener = new IMSDKManager.MessageChangeListener() {
        @Override
        public void onReceivedMessage(XMessage xMessage) {

        }

        @Override
        public void onSendedMessage(XMessage xMessage) {

        }

        // Starts at index 1 because index 0 is the header bean; each item whose msgId matches gets
        // the new status, and then the adapter is refilled from the whole list.
        @Override
        public void onMessageStateChange(XMessage xMessage) {
            int size = itemViewBeanList.size();
            for (int i = 1; i < size; i++) {
                MessageListViewItemViewBean itemViewBean = (MessageListViewItemViewBean) itemViewBeanList.get(i);
                if (xMessage.getMsgId().equals(itemViewBean.getMsgId())) {
                    itemViewBean.setStatus(xMessage.getStatus());
                    itemViewBeanList.set(i, itemViewBean);
                    messageListRecycleAdapter.clear();
                    messageListRecycleAdapter.addItems(itemViewBeanList);
                    messageListRecycleAdapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * Only becoming visible triggers a refresh; hiding just records the flag.
     */
    public void onHiddenChange(boolean hidden) {
        this.hidden = hidden;
        if (!hidden) {
            resetData();
        }
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onResume() {
        // Closes a popup left open when the screen was last left.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        resumed = true;
        // Deferred to the view's message queue, so the work runs after onResume returns.
        getDataBinding().messageListRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (!resumed) {
                    return;
                }
                IMSDKManager.getInstance().setOnConversationChangeListener(conversationChangeListener);
                resetData();
                // Closes any swipe menu left open on the rows currently attached.
                int count = getDataBinding().messageListRecyclerView.getChildCount();
                for (int i = 0; i < count; i++) {
                    SwipeLayout childSub = (SwipeLayout) ((ViewGroup) getDataBinding().messageListRecyclerView.getChildAt(i)).findViewById(R.id.swipe_layout);
                    if (childSub != null) {
                        childSub.close(true);
                    }
                }
                // Registered once until onStop, which unregisters it only if this has run; a resume
                // after a pause without a stop finds it registered already.
                if (!receiverRegistered) {
                    getContext().registerReceiver(resetNetAvailable,new IntentFilter("cn.com.meixin.im.user.status"));
                    receiverRegistered = true;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fragmentImtabBinding = getDataBinding();
        fragmentImtabBinding.viewModel = this;
        fragmentImtabBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View actionView, int action, String extra) {

                switch (action) {
                    // Opens the more menu.
                    case GCommonTitleBar.ACTION_RIGHT_BUTTON:
                        showPopupWindow(fragmentImtabBinding.titleBar.getRightImageButton());
                        break;
                }
            }
        });
        // The list starts empty and stays that way until the first resetData fills it.
        messageListRecycleAdapter = new MessageListRecycleAdapter(this);
        itemViewBeanList = new ArrayList<MessageListBaseViewBean>();
        fragmentImtabBinding.messageListRecyclerView.getRecyclerView().setId(cn.com.cyroza.meixin.R.id.message_tab_recycler_view);
        PtrRecyclerViewBuilder ptrRecyclerViewBuilder = new PtrRecyclerViewBuilder(this.messageListRecycleAdapter);
        // PtrMode.NONE turns pull-to-refresh off even though a pull header view is supplied.
        ptrRecyclerViewBuilder.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)).setPtrMode(PtrMode.NONE).setPtrPullHeaderView(new GCommonHeaderView(getContext())).commit(fragmentImtabBinding.messageListRecyclerView);
        // Message status changes reach onMessageStateChange from here on.
        NewMessageNotifier.getInstance().setMessageChangeListener(messageChangeListener);
    }

    @Override
    protected void onStop() {
        // Clearing this first makes a still-pending runnable from onResume return without doing
        // anything.
        resumed = false;
        if (receiverRegistered) {
            getContext().unregisterReceiver(resetNetAvailable);
            receiverRegistered = false;
        }
        // Removed on each stop and set again on the next resume.
        IMSDKManager.getInstance().removeOnConversationChangeListener(conversationChangeListener);
        super.onStop();
    }

    /**
     * One listener shared by both popup entries, which it tells apart by view identity; it reads
     * the popup binding that showPopupWindow creates before the popup can appear.
     */
    public View.OnClickListener command() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == popupwindowMessageListMoreBinding.tvMoreTop) {
                    Router.getDefault()
                            .newRoute()
                            .uri("user/addFriendsOpen")
                            .from(getActivity())
                            .buildAndRoute();
                } else if (v == popupwindowMessageListMoreBinding.tvMoreBottom) {
                    Intent intent = new Intent(getContext(), UserLinkmanActivity.class);
                    intent.putExtra("listener_type", "listener_type_for_private_chat");
                    getContext().startActivity(intent);
                }
            }
        };
    }

    /**
     * The popup and its binding are built lazily on the first call; later calls only show it
     * again.
     */
    private void showPopupWindow(View anchor) {
        if (popupWindow == null) {
            popupwindowMessageListMoreBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), cn.com.cyroza.meixin.R.layout.popupwindow_message_list_more, null, false);
            popupwindowMessageListMoreBinding.setViewModel(this);
            View contentView = popupwindowMessageListMoreBinding.getRoot();
            // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the content's
            // natural size, and that size becomes the window's width and height.
            contentView.measure(0, 0);
            popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), true);
            // A background drawable lets the focusable popup be dismissed by touching outside it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setContentView(contentView);
            // Lines the popup's right edge up 5dp left of the anchor's right edge; for example, a
            // 300px popup, a 120px anchor and 5dp = 15px give -300 - 15 + 120 = -195.
            popToXoff = -popupWindow.getWidth() - ScreenUtils.dp2PxInt(getContext(), 5.0F) + anchor.getWidth();
        }
        popupWindow.showAsDropDown(anchor, popToXoff, 0);
    }

    /**
     * Rebuilds the list from scratch out of the current conversations, then replaces all of the
     * adapter's items.
     */
    private void resetData() {
        serviceFlag = 0L;
        if (IMSDKManager.getInstance() != null){
            List<XConversation> list = IMSDKManager.getInstance().getConversations();
            itemViewBeanList.clear();
            itemViewBeanList = messageListRecycleAdapter.translateConversation(list);
            messageListRecycleAdapter.clear();
            // Scans every conversation without stopping early; one match is enough to set the
            // flag.
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // The boxed Long is unboxed because the right side is a primitive long, so ==
                // compares the values, not the references.
                if (Long.valueOf(IMSDKManager.getInstance().getChatterId(list.get(i).getGroupId())) == Long.parseLong(Constant.SUPER_ID_CUSTOMER_SERVICE)) {
                    serviceFlag = 1L;
                }
            }
            if (serviceFlag != 1L) {//serviceFlag为1：说明客服会话已有，所以不添加新的客服会话了。 如果为0则添加客服会话到最下端
                // Builds a synthetic customer-service row that hides its delete action and is
                // added at the end of the list.
                MessageListViewItemViewBean messageListViewItemViewBean = new MessageListViewItemViewBean();
                messageListViewItemViewBean.setGroupId(IMManager.getManager().getIMUid() + "_" + Constant.SUPER_ID_CUSTOMER_SERVICE);
                messageListViewItemViewBean.setGroupType(5);
                messageListViewItemViewBean.setExpert(false);
                messageListViewItemViewBean.setShieldType(1);
                messageListViewItemViewBean.setHideDelete(true);
                messageListViewItemViewBean.setMessage("小艾在这里为您服务~");
                messageListViewItemViewBean.setName("示例商城小艾");
                messageListViewItemViewBean.setPicRes(cn.com.cyroza.meixin.R.drawable.ic_msg_customer_service);
                messageListViewItemViewBean.setTime("");
                messageListViewItemViewBean.setGroupType(1);
                itemViewBeanList.add(messageListViewItemViewBean);
            }

            // The adapter is refilled from the list whether or not the synthetic row was added.
            messageListRecycleAdapter.addItems(itemViewBeanList);
            messageListRecycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves only the menu just opened showing.
     */
    public void onSwipeMenuOpened(SwipeLayout swipeLayout, MessageListViewItemViewBean itemViewBean) {
        closeAllSwpieMenuExceptSpecal(swipeLayout, true);
    }

    /**
     * Only rows currently attached to the RecyclerView are visited; views that have been recycled
     * are not closed here.
     */
    private void closeAllSwpieMenuExceptSpecal(SwipeLayout closeSwipe, boolean fastClose) {
        RecyclerView recyclerView = getDataBinding().messageListRecyclerView.getRecyclerView();
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            SwipeLayout childSub = (SwipeLayout) ((ViewGroup) recyclerView.getChildAt(i)).findViewById(R.id.swipe_layout);
            if (childSub != closeSwipe && childSub != null) {
                childSub.close(fastClose);
            }
        }
    }

    /**
     * Removes the conversation and then refreshes; for one fixed chatter id it also clears stored
     * data first.
     */
    public void deleteMsg(MessageListViewItemViewBean itemViewBean) {

        IMSDKManager.getInstance().delConversation(itemViewBean.getGroupId());
        if (Long.valueOf(IMSDKManager.getInstance().getChatterId(itemViewBean.getGroupId())) == Long.parseLong("3637479158")){
            // Clear stored group status and the chat history of this chatter
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Deletes every GroupStatus row, not just this group's, inside the write transaction
            // that Realm requires.
            realm.where(GroupStatus.class).findAll().clear();
            realm.commitTransaction();
            // That chatter's history is found through its group id, which getGroupIdBySuc looks up
            // from the same fixed id.
            IMSDKManager.getInstance().clearChatHistory(IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong("3637479158")));
        }
        resetData();
    }

    /**
     * Ignores the message's content; any message leads to a refresh unless the run state is
     * Destroyed or Stoped, so messages still queued after a stop are dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getRunState() != RunState.Destroyed && getRunState() != RunState.Stoped) {
                resetData();
            }
        }
    };


    /**
     * Runs for each user-status broadcast registered in onResume; it sets the header's network
     * flag from the SDK's current connection status and refills the adapter.
     */
    private BroadcastReceiver resetNetAvailable = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Assumes the list already holds its header bean at index 0.
            MessageListHeaderViewBean item = (MessageListHeaderViewBean) itemViewBeanList.get(0);
            IMSDKManager.UserConnectionStatus connectionStatus = IMSDKManager.getInstance().getConnectionStatus();
            if (IMSDKManager.UserConnectionStatus.UserConnected == connectionStatus) {
                item.setNetAvailable(true);
            } else {
                item.setNetAvailable(false);
            }
            itemViewBeanList.set(0, item);
            // Logs "0" when connected and "1" otherwise.
            Log.e("resetNetValue", ((MessageListHeaderViewBean) itemViewBeanList.get(0)).getNetAvailable().booleanValue() ? "0" : "1");

            messageListRecycleAdapter.clear();
            messageListRecycleAdapter.addItems(itemViewBeanList);
            messageListRecycleAdapter.notifyDataSetChanged();
        }
    };
}
