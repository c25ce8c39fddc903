/*
 * Builds the message tab's rows and opens the screens that its events ask for. loadConversations
 * makes a header carrying the search hint and the network state, then one row per local
 * conversation, newest first by draft or send time, and swaps them into the bound list. For
 * groups, names and pictures come from the default Realm. Magic users get fixed entries. Single
 * chats use the IM Realm, a fetched user and a remark. Anything missing is fetched once in the
 * background, and the list is rebuilt on success. The change listener lives from onResume to
 * onPause, and onResume reloads so that changes made while paused still show.
 */
package com.mx.im.viewmodel;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.R;

import api.client.ServiceFactory;
import cn.com.cyroza.meixin.api.response.UserInfo;
import com.cyroza.fxbim.utils.ChatDateFormat;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.XConversation;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.im.event.DelMsgEvent;
import com.mx.im.event.SearchLayClickEvent;
import com.mx.im.event.StartChatEvent;
import com.mx.im.event.StartLikeNotifyEvent;
import com.mx.im.event.StartReminderEvent;
import com.mx.im.event.StartSuperAdvertiseEvent;
import com.mx.im.event.StartTopicReplyEvent;
import com.mx.im.event.StartgroupNotifyEvent;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.User;
import com.mx.im.history.utils.IMUserHelper;
import com.mx.im.history.utils.RealmHelper;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.im.history.view.activity.GroupNotifyActivity;
import com.mx.im.history.view.activity.LikeNotifyActivity;
import com.mx.im.history.view.activity.ReminderActivity;
import com.mx.im.history.view.activity.SuperAdvertiseActivity;
import com.mx.im.history.view.activity.TopicReplyActivity;
import com.mx.im.history.view.activity.UserAndGroupLocalSearchActivity;
import com.mx.im.viewmodel.viewbean.MessageListBaseViewBean;
import com.mx.im.viewmodel.viewbean.MessageListHeaderViewBean;
import com.mx.im.viewmodel.viewbean.MessageListViewItemViewBean;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.obdelin.imlibrary.IMSDKManager;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The message tab: the search header and one row a local conversation, newest first; it opens
 * what the rows and the header ask for (chat, reminders, notices, search) and deletes a
 * conversation on request. The list is rebuilt on resume and whenever the conversations change.
 */
public class IMViewModel extends GBaseLifecycleViewModel {

    /**
     * Holds the header first, then the conversation rows; this class never edits it in place and
     * only clears and refills it in loadConversations.
     */
    private final ObservableArrayList<MessageListBaseViewBean> itemViewBeanList = new ObservableArrayList<>();
    private final PTRRecyclerViewProxy proxy = new PTRRecyclerViewProxy();
    private GCommonTitleBar titleBar;

    /**
     * The reload is posted with runOnUIThread, so the bound list is only changed on the UI thread,
     * whichever thread the SDK calls from.
     */
    private final IMSDKManager.OnConversationChangeListener conversationChangeListener = new IMSDKManager.OnConversationChangeListener() {
        @Override
        public void onConversationChange() {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    loadConversations();
                }
            });
        }
    };

    public IMViewModel() {
        // No pull-to-refresh or load-more: rows come only from loadConversations.
        proxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
    }

    public void setTitleBar(GCommonTitleBar titleBar) {
        this.titleBar = titleBar;
        titleBar.getCenterTextView().setText(R.string.im_message_tab_title);
        // a back only where the list is a screen of its own, not on the main screen's tab
        titleBar.getLeftImageButton().setVisibility(getActivity() instanceof com.mx.im.view.activity.ImActivity ? View.VISIBLE : View.GONE);
    }

    public List<MessageListBaseViewBean> getItemViewBeanList() {
        return itemViewBeanList;
    }

    public PTRRecyclerViewProxy getProxy() {
        return proxy;
    }

    /** the title bar's left button closes the screen that hosts the tab, when it has one */
    public GCommonTitleBar.OnTitleBarListener getRightTopBarClickListener() {
        return new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only the left button acts; the null check covers a model that is no longer
                // attached to an activity.
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON && getActivity() != null) {
                    getActivity().finish();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered before the reload, so a change that lands during or after it triggers another
        // rebuild.
        IMSDKManager.getInstance().setOnConversationChangeListener(conversationChangeListener);
        loadConversations();
    }

    @Override
    protected void onPause() {
        // Removed before super.onPause; changes made while paused are missed, and the reload in
        // onResume catches up.
        IMSDKManager.getInstance().removeOnConversationChangeListener(conversationChangeListener);
        super.onPause();
    }

    /** rebuilds the list from the local conversations */
    public void loadConversations() {
        // Rows are built in a local list first, so the bound list is swapped in two calls at the
        // end rather than edited row by row.
        List<MessageListBaseViewBean> beans = new ArrayList<>();
        MessageListHeaderViewBean header = new MessageListHeaderViewBean();
        header.setSearchHint(getContext().getString(R.string.im_search_hint));
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // offline.
        android.net.NetworkInfo network = ((android.net.ConnectivityManager) getContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        header.setNetAvailable(network != null && network.isConnected());
        beans.add(header);
        // A null result leaves only the header.
        List<XConversation> conversations = IMManager.getManager().getListGroupFromLocal();
        if (conversations != null) {
            // Sorted on a copy, so the manager's own list keeps its order.
            List<XConversation> sorted = new ArrayList<>(conversations);
            Collections.sort(sorted, new Comparator<XConversation>() {
                @Override
                public int compare(XConversation a, XConversation b) {
                    // Putting b before a sorts newest first: times 200 and 100 come out as 200,
                    // 100.
                    return Long.compare(time(b), time(a));
                }
            });
            for (XConversation conversation : sorted) {
                // Null entries and those whose isDel is other than 0 get no row.
                if (conversation == null || conversation.getIsDel() != 0
                        || IMSDKManager.getInstance().getChatterId(conversation.getGroupId()) == 3413696485L) { // friend requests: 通讯录's dot and 新的朋友, not a nameless row
                    continue;
                }
                beans.add(translate(conversation));
            }
        }
        // clear and addAll each notify the list's observers, so the bound list is empty only
        // between these two calls.
        itemViewBeanList.clear();
        itemViewBeanList.addAll(beans);
        // the list's binding hands the rebuilt rows to the list view
        notifyChange();
    }

    /**
     * Groups already asked for: Set.add returns false on a repeat, so each missing group is
     * requested at most once per view model, even when the request fails.
     */
    private final java.util.Set<String> fetchedGroups = new java.util.HashSet<>();

    /**
     * The result is not read here; the reload finds the group in the default Realm. Errors and
     * failures are dropped without a retry, since the id stays in fetchedGroups.
     */
    private void fetchGroup(String groupId) {
        obtainUseCase(com.mx.im.model.IMUseCase.class).loadGroupInfo(groupId, new com.mx.engine.utils.SubscriberResult<Group>() {
            @Override
            public void onSuccess(Group result) {
                loadConversations();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /** The users of single chats, fetched once when the local store does not know them. */
    private final java.util.Map<Long, User> fetchedUsers = new java.util.HashMap<>();

    private void fetchUser(final long chatterId) {
        // The null entry marks the user as requested before the call, so the containsKey check in
        // translate stops a second request while this one is in flight or after it fails.
        fetchedUsers.put(chatterId, null);
        ServiceFactory.getInstance().getUpLoadPicService().fetchUserInfo(chatterId).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Response<UserInfo> response, Retrofit retrofit) {
                UserInfo.UserInfoData data = response.body() == null ? null : response.body().getData();
                // Only a response with a nickname is kept. The User built here lives only in this
                // map, not in Realm, and the reload picks it up through translate.
                if (data != null && !TextUtils.isEmpty(data.getNickName())) {
                    User user = new User();
                    user.setUserId(data.getUserId());
                    user.setUserName(data.getNickName());
                    user.setUserPic(data.getImagePath());
                    fetchedUsers.put(chatterId, user);
                    loadConversations();
                }
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    private static long time(XConversation conversation) {
        // A draft wins: draft text with draftTime 500 and sendTime 300 gives 500, while an empty
        // draft gives 300.
        return !TextUtils.isEmpty(conversation.getMsgDraft()) ? conversation.getDraftTime() : conversation.getSendTime();
    }

    private MessageListViewItemViewBean translate(XConversation conversation) {
        MessageListViewItemViewBean bean = new MessageListViewItemViewBean();
        long chatterId = IMSDKManager.getInstance().getChatterId(conversation.getGroupId());
        // Negative gaps clamp to 0: maxSeq 10 with readSeq 7 gives 3, and readSeq 12 gives 0. This
        // value only picks shieldType; the number shown comes from UnReadCountUtils.
        long unread = Math.max(0, conversation.getMaxSeq() - conversation.getReadSeq());
        boolean shielded = conversation.getIsShield() != 0;
        String name = "";
        String picUrl = "";
        int picRes = 0;
        boolean expert = false;
        if (conversation.getGroupType() == 2) {
            // IMUseCase keeps the groups in the default Realm; one not kept yet is fetched once
            Group group = io.realm.Realm.getDefaultInstance().where(Group.class).equalTo("groupId", conversation.getGroupId()).findFirst();
            // Set.add both checks and records, so the first lookup miss sends the request and
            // later misses skip it.
            if (group == null && fetchedGroups.add(conversation.getGroupId())) {
                fetchGroup(conversation.getGroupId());
            }
            if (group != null) {
                name = group.getGroupName();
                picUrl = group.getGroupIcon();
            }
            // The default picture is used only when the group gave no URL; otherwise picRes stays
            // 0.
            if (TextUtils.isEmpty(picUrl)) {
                picRes = R.drawable.group_default_home;
            }
        } else if (IMUserHelper.isMagicUser(chatterId)) {
            // Magic users get a name and a drawable from IMUserHelper, never a URL, and they skip
            // every lookup and fetch.
            name = IMUserHelper.getMagicUserName(chatterId);
            picRes = IMUserHelper.getMagicUserIcon(chatterId);
        } else {
            User user = RealmHelper.getIMRealmInstance().where(User.class).equalTo("userId", String.valueOf(chatterId)).findFirst();
            // This uses containsKey, not get, because the map holds null for users that were
            // requested but are not yet known.
            if (user == null && !fetchedUsers.containsKey(chatterId)) {
                fetchUser(chatterId);
            }
            // A user from Realm is preferred; the fetched one fills in only when Realm has none.
            user = user != null ? user : fetchedUsers.get(chatterId);
            if (user != null) {
                name = user.getUserName();
                picUrl = user.getUserPic();
                expert = user.isExpert();
            }
            // An empty or null remark keeps the name found above.
            String remark = com.mx.pelrivio.remark.RemarkManager.getInstance().getRemarkAsync(chatterId);
            name = TextUtils.isEmpty(remark) ? name : remark; // the remark the user gave him, as the chat's rows show it
            if (TextUtils.isEmpty(picUrl)) {
                picRes = R.drawable.user_default_home;
            }
        }
        // For every kind of chat, a name that is still empty falls back to the conversation's own
        // group name.
        if (TextUtils.isEmpty(name)) {
            name = conversation.getGroupName();
        }
        // 1 read, 2 read and muted, 3 unread and muted, 4 unread (numbers shown), 5 muted with a draft or a mention
        int shieldType;
        // Traced: unread 3 and not shielded gives 4. Shielded with no draft and no mention gives
        // 3, and with a draft or an altYou above 0 it gives 5. Unread 0 gives 1 or 2.
        if (unread > 0) {
            shieldType = !shielded ? 4 : (!TextUtils.isEmpty(conversation.getMsgDraft()) || conversation.getAltYou() > 0 ? 5 : 3);
        } else {
            shieldType = !shielded ? 1 : 2;
        }
        CharSequence message;
        // Precedence is mention, then draft, then revoked, then the last message: a conversation
        // with both a mention and a draft shows the mention prefix with the last message, not the
        // draft.
        if (conversation.getAltYou() > 0) {
            message = getContext().getString(R.string.im_message_alt_you) + conversation.getLastMessage();
        } else if (!TextUtils.isEmpty(conversation.getMsgDraft())) {
            message = getContext().getString(R.string.im_message_draft) + conversation.getMsgDraft();
        } else if (conversation.getMsgStatus() == 1) { // the last message was revoked: its words no longer show, as in the chat
            // A revoke by the current IM user gets its own wording; otherwise groups name the
            // sender and single chats use the row's name.
            message = conversation.getSenderId() == IMManager.getManager().getIMUid() ? getContext().getString(R.string.im_message_revoked_self)
                    : getContext().getString(R.string.im_message_revoked, conversation.getGroupType() == 2 ? conversation.getSenderName() : name);
        } else {
            message = conversation.getLastMessage();
        }
        long time = time(conversation);
        bean.setGroupId(conversation.getGroupId());
        bean.setGroupType(conversation.getGroupType());
        bean.setChatterId(chatterId);
        bean.setName(name);
        bean.setPicUrl(picUrl);
        bean.setPicRes(picRes);
        bean.setExpert(expert);
        bean.setMessage(message);
        // A zero time shows as the current time rather than the epoch.
        bean.setTime(ChatDateFormat.getTimeStringList(new Date(time == 0 ? System.currentTimeMillis() : time)));
        bean.setUnReadNum(UnReadCountUtils.getUnreadNum(conversation.getGroupId()));
        bean.setShieldType(shieldType);
        bean.setStatus(conversation.getStatus());
        bean.setMsgId(conversation.getLastMessageID());
        bean.setMaxSeq(String.valueOf(conversation.getMaxSeq()));
        // Swiping is turned off for magic users' rows.
        bean.setSwipEnable(!IMUserHelper.isMagicUser(chatterId));
        return bean;
    }

    /**
     * These handlers run on the main thread; this event carries the chat type, group id and source
     * that ChatActivity.start takes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartChat(StartChatEvent event) {
        ChatActivity.start(getContext(), event.getChatType(), event.getGroupId(), event.getFrom());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartReminder(StartReminderEvent event) {
        // This is the history package's ReminderActivity; the type goes under the same
        // ReminderType key that the other ReminderActivity's start uses.
        Intent intent = new Intent(getContext(), ReminderActivity.class);
        intent.putExtra("ReminderType", event.getReminderType());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartSuperAdvertise(StartSuperAdvertiseEvent event) {
        startActivity(new Intent(getContext(), SuperAdvertiseActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartLikeNotify(StartLikeNotifyEvent event) {
        startActivity(new Intent(getContext(), LikeNotifyActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartGroupNotify(StartgroupNotifyEvent event) {
        startActivity(new Intent(getContext(), GroupNotifyActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartTopicReply(StartTopicReplyEvent event) {
        startActivity(new Intent(getContext(), TopicReplyActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchClick(SearchLayClickEvent event) {
        startActivity(new Intent(getContext(), UserAndGroupLocalSearchActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteConversation(DelMsgEvent event) {
        // The list is rebuilt right after the deletion instead of waiting for the change listener.
        IMSDKManager.getInstance().delConversation(event.getGroupId());
        loadConversations();
    }
}
