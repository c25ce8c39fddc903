/*
 * Searches either the user's friends or pending friend requests by keyword, and exposes the
 * results to a recycler view. setSearchType picks the mode: "friends" selects friend search and
 * the friends item factory. Any other value, including null, selects new-friend search and its
 * factory. search trims the key and shows a loading dialog. The manager callback then replaces
 * items, recomputes the empty-view flag and calls notifyChange. Main-thread event-bus handlers
 * accept a friend request, which marks the matching row's status as 1, or open a user's personal
 * page.
 */
package com.mx.pelrivio.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.cyroza.meixin.R;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.event.AcceptRequestEvent;
import com.mx.pelrivio.event.GoPersonalPageEvent;
import com.mx.pelrivio.event.NewFriendsItemClickEvent;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.pelrivio.ui.factory.MineFriendsItemViewFactory;
import com.mx.pelrivio.ui.factory.MineNewFriendsItemViewFactory;
import com.mx.pelrivio.viewmodel.viewbean.MineNewFriendsItemViewBean;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineSearchViewModel extends GBaseLifecycleViewModel {
    /**
     * Raw list that holds beans of whichever type the last search produced. It is cleared and
     * refilled in place, so the reference returned by getItems stays the same across searches.
     */
    private List items = new LinkedList<>();
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private String searchType;
    private boolean isEmptyViewVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pull-to-refresh is turned off, so this list only changes through search results and
        // request acceptance.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
    }

    /**
     * 搜索两种类型
     *
     * @param key keyword
     */
    public void search(String key) {
        // A null or empty key does nothing. A whitespace-only key such as "  " passes this check
        // and is searched as "" after trimming.
        if (!TextUtils.isEmpty(key)) {
            // TextUtils.equals tolerates a null searchType and returns false, so an unset type
            // falls through to the new-friend search.
            if (TextUtils.equals("friends", searchType)) {
                searchFriends(key.trim());
            } else {
                searchNewFriends(key.trim());
            }
        }
    }

    private void searchNewFriends(String key) {
        getActivityProxy().showLoadingDialog();
        FriendsManager.getInstance().queryNewFriends(key, new SubscriberResult<List<NewFriendBean>>() {
            @Override
            public void onSuccess(List<NewFriendBean> data) {
                getActivityProxy().dismissLoadingDialog();
                // A null result only dismisses the dialog; the previous rows and the empty flag
                // are left as they were.
                if (data != null) {
                    items.clear();
                    items.addAll(MineNewFriendsViewModel.translateFriend2Item(data));
                    // The flag is set after the list is refilled, so the single notifyChange
                    // reports both together. For example, zero matches gives true.
                    isEmptyViewVisible = items.size() == 0;
                    notifyChange();
                }
            }

            @Override
            public void onError(int rCode, String msg) {
                getActivityProxy().dismissLoadingDialog();
                getActivityProxy().showToast(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().dismissLoadingDialog();
                // Transport failures show a fixed network hint, while server errors above show the
                // server's own message.
                getActivityProxy().showToast(getContext().getResources().getString(R.string.comm_network_unavaliable_hint));
            }
        });
    }

    private void searchFriends(String key) {
        getActivityProxy().showLoadingDialog();
        FriendsManager.getInstance().queryFriends(key, new SubscriberResult<List<FriendBean>>() {
            @Override
            public void onSuccess(List<FriendBean> data) {
                getActivityProxy().dismissLoadingDialog();
                if (data != null) {
                    items.clear();
                    items.addAll(MineFriendsViewModel.translateFriend2FriendItem(data));
                    isEmptyViewVisible = items.size() == 0;
                    notifyChange();
                }
            }

            @Override
            public void onError(int rCode, String msg) {
                getActivityProxy().dismissLoadingDialog();
                getActivityProxy().showToast(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().dismissLoadingDialog();
                getActivityProxy().showToast(getContext().getResources().getString(R.string.comm_network_unavaliable_hint));
            }
        });
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(AcceptRequestEvent event) {
        getActivityProxy().showLoadingDialog();
        // On success the callback's Long is the accepted user id, and it is matched against the
        // rows below.
        FriendsManager.getInstance().agreeFriendRequest(event.userId, new SubscriberResult<Long>() {
            @Override
            public void onSuccess(Long data) {
                getActivityProxy().dismissLoadingDialog();
                // Marks only the first row whose userId equals the returned id as accepted (status
                // 1).
                for (MineNewFriendsItemViewBean itemViewBean : (List<MineNewFriendsItemViewBean>) items) {
                    if (itemViewBean.userId == data) {
                        itemViewBean.status = 1;
                        break;
                    }
                }
                // Notifies even when no row matched, so the view rebinds regardless.
                notifyChange();
            }

            @Override
            public void onError(int rCode, String msg) {
                // A server error here closes the dialog without any toast.
                getActivityProxy().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                getActivityProxy().dismissLoadingDialog();
                // The context is checked before the string lookup because the callback may arrive
                // after the view model has lost its context.
                if (getContext() != null) {
                    getActivityProxy().showToast(getContext().getResources().getString(R.string.comm_network_unavaliable_hint));
                }
            }
        });
    }

    /**
     * 好友页面跳到个人页面
     *
     * @param event GoPersonalPageEvent
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GoPersonalPageEvent event) {
        // This handler and the next one open the same personal page for the event's userId.
        UserHomePageActivity.intoPersonHomePage(getContext(), event.userId);
    }

    /**
     * 新的好友页面跳到个人页面
     *
     * @param event 新的好友条目点击事件
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(NewFriendsItemClickEvent event) {
        UserHomePageActivity.intoPersonHomePage(getContext(), event.userId);
    }

    public List getItems() {
        return items;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    public String getFactoryClassName() {
        // Uses the same "friends" test as search, so the row factory always matches the kind of
        // bean in items.
        return TextUtils.equals("friends", searchType) ? MineFriendsItemViewFactory.getClassName() : MineNewFriendsItemViewFactory.getClassName();
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
        // Notifies so the view re-reads the factory class name for the new mode.
        notifyChange();
    }

    public boolean isEmptyViewVisible() {
        return isEmptyViewVisible;
    }

}
