/*
 * Backs the new-friends list. onCreate clears the friend-request count, shows locally stored
 * requests, asks FriendsManager for the server list and registers requestObserver; both loads
 * report to newFriendsResult, which rebuilds items on each success. An accept click posts
 * AcceptRequestEvent, which is handled here by calling agreeFriendRequest behind a loading dialog;
 * on success, that row's status is set to 1 so it redraws as added. The observer is removed in
 * onDestroy, so the shared FriendsManager stops calling this view model.
 */
package com.mx.pelrivio.viewmodel;

import android.os.Bundle;

import cn.com.cyroza.meixin.R;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.event.AcceptRequestEvent;
import com.mx.pelrivio.event.NewFriendsItemClickEvent;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.pelrivio.viewmodel.viewbean.MineNewFriendsItemViewBean;

import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的朋友：本地的申请先显示，再从服务器刷新；接受申请后该行变为已添加。打开页面即清空好友请求的通知数量。
 */
public class MineNewFriendsViewModel extends GBaseLifecycleViewModel {
    /**
     * Row beans in display order; a row's status is changed in place after a successful accept.
     */
    private List<MineNewFriendsItemViewBean> items = new LinkedList<>();
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        IMSDKManager.getInstance().clearRequestFriendCount();
        FriendsManager.getInstance().queryLocalNewFriends(newFriendsResult);
        // Both results replace the whole list, so whichever answer arrives last stays shown.
        FriendsManager.getInstance().getNewFriends(newFriendsResult);
        FriendsManager.getInstance().registerFriendShipChangedObserver(requestObserver);
    }

    @Override
    protected void onDestroy() {
        FriendsManager.getInstance().unRegisterFriendShipChangedObserver(requestObserver);
        super.onDestroy();
    }

    /** a request arriving while the list is open is listed, and counts as seen */
    private final FriendsManager.OnFriendShipChangedObserver requestObserver = new FriendsManager.OnFriendShipChangedObserver() {
        @Override
        public void onDelFriend(long userId) {
        }

        @Override
        public void agreeFriendRequest(com.mx.pelrivio.friends.FriendBean friendBean) {
        }

        @Override
        public void newFriendRequest(NewFriendBean friendBean) {
            IMSDKManager.getInstance().clearRequestFriendCount();
            // Reloads the local requests only; the server is not asked again.
            FriendsManager.getInstance().queryLocalNewFriends(newFriendsResult);
        }
    };

    private SubscriberResult<List<NewFriendBean>> newFriendsResult = new SubscriberResult<List<NewFriendBean>>() {
        @Override
        public void onSuccess(List<NewFriendBean> data) {
            // A null list and any error leave the current rows untouched.
            if (data != null) {
                items.clear();
                items.addAll(translateFriend2Item(data));
                notifyChange();
            }
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public void onFailure(Throwable throwable) {
        }
    };

    /**
     * Copies each request field by field; status is copied as-is, so 1 renders as added and any
     * other value as pending.
     */
    public static List<MineNewFriendsItemViewBean> translateFriend2Item(List<NewFriendBean> list) {
        List<MineNewFriendsItemViewBean> itemList = new ArrayList<>();
        for (NewFriendBean bean : list) {
            MineNewFriendsItemViewBean item = new MineNewFriendsItemViewBean();
            item.userId = bean.getUserId();
            item.icon = bean.getIcon();
            item.nick = bean.getNick();
            item.extraInfo = bean.getExtraInfo();
            item.isExpert = bean.isExpert();
            item.status = bean.getStatus();
            itemList.add(item);
        }
        return itemList;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(AcceptRequestEvent event) {
        // Every branch of the callback below dismisses this dialog.
        getActivityProxy().showLoadingDialog();
        FriendsManager.getInstance().agreeFriendRequest(event.userId, new SubscriberResult<Long>() {
            @Override
            public void onSuccess(Long data) {
                getActivityProxy().dismissLoadingDialog();
                // data is compared with each row's userId; only the first matching row is marked.
                for (MineNewFriendsItemViewBean itemViewBean : items) {
                    if (itemViewBean.userId == data) {
                        // Status 1 plus the notifyChange below lets the list show this row in the
                        // added, unclickable state.
                        itemViewBean.status = 1;
                        break;
                    }
                }
                notifyChange();
            }

            @Override
            public void onError(int rCode, String msg) {
                getActivityProxy().dismissLoadingDialog();
                // The server's message is shown unchanged.
                getActivityProxy().showToast(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().dismissLoadingDialog();
                // The page may already be gone when the failure arrives; without a context, no
                // toast is shown.
                if (getContext() != null) {
                    getActivityProxy().showToast(getContext().getResources().getString(R.string.comm_network_unavaliable_hint));
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(NewFriendsItemClickEvent event) {
        // Opens the profile of the clicked row's user.
        UserHomePageActivity.intoPersonHomePage(getContext(), event.userId);
    }

    public List<MineNewFriendsItemViewBean> getItems() {
        return items;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }
}
