/*
 * Backs the friends list. onCreate shows locally stored friends and then asks FriendsManager for
 * the server list; both answers go to friendsResult, where setFriends sorts them, rebuilds items
 * and reports the used letters to the sidebar listener. A friendship observer reloads the local
 * list after a deletion or an acceptance, and refreshes the pending-request badge when a new
 * request arrives; the badge is also refreshed on every resume. The observer is registered in
 * onCreate and removed in onDestroy, so the shared FriendsManager stops calling a destroyed view
 * model.
 */
package com.mx.pelrivio.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.event.GoPersonalPageEvent;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.pelrivio.ui.activity.MineNewFriendsActivity;
import com.mx.pelrivio.viewmodel.viewbean.MineFriendsItemViewBean;

import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的好友：本地好友先显示，再从服务器刷新；按首字母分组，"#" 在最后。
 */
public class MineFriendsViewModel extends GBaseLifecycleViewModel {

    /**
     * 好友加载完成后，把出现过的首字母交给侧边栏
     */
    public interface OnMineFriendsViewModelCallback {
        void getDataSuccess(List<String> usedGroup);
    }

    /**
     * Rows in display order; the whole list is replaced on each successful load.
     */
    private List<MineFriendsItemViewBean> items = new LinkedList<>();
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    /**
     * Set through setListener; while it is null, loads still rebuild items, but the sidebar gets
     * no letters.
     */
    private OnMineFriendsViewModelCallback listener;
    private String friendsNum;
    /**
     * Text of the request badge, or null when there are no pending requests.
     */
    private String friendRequestMsgNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is turned off; updates come only from the loads and the observer below.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        FriendsManager.getInstance().registerFriendShipChangedObserver(friendShipChangedObserver);
        // Both calls report to friendsResult, and each success replaces the whole list, so the
        // answer that arrives last is the one that stays shown.
        FriendsManager.getInstance().queryLocalFriends(friendsResult);
        FriendsManager.getInstance().getFriends(friendsResult);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshRequestNum();
    }

    @Override
    protected void onDestroy() {
        FriendsManager.getInstance().unRegisterFriendShipChangedObserver(friendShipChangedObserver);
        super.onDestroy();
    }

    private SubscriberResult<List<FriendBean>> friendsResult = new SubscriberResult<List<FriendBean>>() {
        @Override
        public void onSuccess(List<FriendBean> data) {
            // A null list is ignored and errors are silent, so the last shown list stays in place.
            if (data != null) {
                setFriends(data);
            }
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    };

    private void setFriends(List<FriendBean> data) {
        // Sorts the received list in place; Collections.sort is stable, so friends with the same
        // letter keep their incoming order.
        Collections.sort(data, comparator);
        items.clear();
        items.addAll(translateFriend2FriendItem(data));
        // For example, 12 friends give "12位好友".
        friendsNum = data.size() + "位好友";
        if (listener != null) {
            List<String> letters = new ArrayList<>();
            for (MineFriendsItemViewBean bean : items) {
                // Items are already sorted, so letters come out in display order without
                // duplicates; for example, rows A, A, B, # give [A, B, #].
                if (!letters.contains(bean.firstLetter)) {
                    letters.add(bean.firstLetter);
                }
            }
            listener.getDataSuccess(letters);
        }
        notifyChange();
    }

    private void refreshRequestNum() {
        int count = IMSDKManager.getInstance().getFriendRequestCount();
        // Zero hides the tip, because isShowFriendRequestTip turns false; a count of 3 shows "3".
        friendRequestMsgNum = count > 0 ? String.valueOf(count) : null;
        notifyChange();
    }

    private Comparator<FriendBean> comparator = new Comparator<FriendBean>() {
        @Override
        public int compare(FriendBean lhs, FriendBean rhs) {
            // Friends whose letter is "#" go after all others; two "#" entries, or two non-"#"
            // entries, fall through to plain string order.
            boolean lOther = "#".equals(lhs.getFirstLetter());
            boolean rOther = "#".equals(rhs.getFirstLetter());
            if (lOther != rOther) {
                return lOther ? 1 : -1;
            }
            // String.valueOf turns a null letter into the text "null" instead of throwing;
            // otherwise the order is plain, so "A" sorts before "B", which sorts before "Z".
            return String.valueOf(lhs.getFirstLetter()).compareTo(String.valueOf(rhs.getFirstLetter()));
        }
    };

    /**
     * 好友转成列表行：有备注时显示备注；首字母与上一行不同时显示字母标题
     */
    public static List<MineFriendsItemViewBean> translateFriend2FriendItem(List<FriendBean> list) {
        List<MineFriendsItemViewBean> itemList = new ArrayList<>();
        // Starting from "" makes the first row show a title unless its own letter is also "".
        String preLetter = "";
        for (FriendBean friendBean : list) {
            MineFriendsItemViewBean itemViewBean = new MineFriendsItemViewBean();
            itemViewBean.firstLetter = friendBean.getFirstLetter();
            itemViewBean.icon = friendBean.getIcon();
            // A non-empty remark replaces the nickname.
            itemViewBean.name = TextUtils.isEmpty(friendBean.getRemark()) ? friendBean.getNick() : friendBean.getRemark();
            itemViewBean.userId = friendBean.getUserId();
            // Relies on the list being sorted: letters A, A, B give titles on the first and third
            // rows only.
            itemViewBean.isShowTitle = !TextUtils.equals(itemViewBean.firstLetter, preLetter);
            itemViewBean.isExpert = friendBean.isExpert();
            itemList.add(itemViewBean);
            preLetter = itemViewBean.firstLetter;
        }
        return itemList;
    }

    private FriendsManager.OnFriendShipChangedObserver friendShipChangedObserver = new FriendsManager.OnFriendShipChangedObserver() {
        @Override
        public void onDelFriend(long userId) {
            // Reloads only the local store, not the server.
            FriendsManager.getInstance().queryLocalFriends(friendsResult);
        }

        @Override
        public void agreeFriendRequest(FriendBean friendBean) {
            FriendsManager.getInstance().queryLocalFriends(friendsResult);
        }

        @Override
        public void newFriendRequest(NewFriendBean friendBean) {
            refreshRequestNum();
        }
    };

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GoPersonalPageEvent event) {
        // Opens the profile page of the user in the event; EventBus runs this on the main thread.
        UserHomePageActivity.intoPersonHomePage(getContext(), event.userId);
    }

    public OnClickCommand getOnNewFriendsClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int pos) {
                // pos is not used; the button always opens the new-friends page.
                startActivity(new Intent(getContext(), MineNewFriendsActivity.class));
            }
        };
    }

    public void setListener(OnMineFriendsViewModelCallback listener) {
        this.listener = listener;
    }

    public List<MineFriendsItemViewBean> getItems() {
        return items;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public String getFriendsNum() {
        return friendsNum;
    }

    public boolean isShowFriendRequestTip() {
        return friendRequestMsgNum != null;
    }

    public String getFriendRequestMsgNum() {
        return friendRequestMsgNum;
    }
}
