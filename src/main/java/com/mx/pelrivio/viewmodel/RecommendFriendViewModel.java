/*
 * Loads the locally stored friends once at creation and sorts them by first letter, with "#"
 * placed last. It then turns them into list rows, with a header flag wherever the letter changes.
 * The distinct letters are passed to a callback listener, which must be set before the load result
 * arrives in order to receive them. Selecting a row, via a SelectEvent posted by
 * RecommendFriendsItemViewModel, records that friend's icon and name for display and forwards the
 * selection to OnItemClickListener.
 */
package com.mx.pelrivio.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.common.image.Drawee;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.event.SelectEvent;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.viewmodel.viewbean.RecommendFriendsItemViewBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFriendViewModel extends GBaseLifecycleViewModel {

    private OnItemClickListener onItemClickListener;

    /**
     * Filled only by getData, which appends without clearing, so each load adds rows to what is
     * already there.
     */
    private List<RecommendFriendsItemViewBean> items = new LinkedList<>();
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private MineFriendsViewModel.OnMineFriendsViewModelCallback listener;
    private Drawee icon;
    private String nick;

    public Drawee getIcon() {
        return icon;
    }

    public String getNick() {
        return nick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        // Runs from onCreate, so the list loads once each time this view model is created.
        getData();
    }

    public List<RecommendFriendsItemViewBean> getItems() {
        return items;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    private void getData() {
        FriendsManager.getInstance().queryLocalFriends(new SubscriberResult<List<FriendBean>>() {
            @Override
            public void onSuccess(List<FriendBean> data) {
                if (data != null) {
                    // Sorts the list in place before both the letter list and the rows are built,
                    // so both share one order.
                    Collections.sort(data, comparator);
                    getAllLetters(data);
                    items.addAll(translateFriend2Recommend(data));
                }
                // Notifies even when data is null, so the view still rebinds with whatever items
                // holds.
                notifyChange();
            }

            @Override
            public void onError(int rCode, String msg) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Two "#" letters compare equal, "#" sorts after any other letter, and other letters use
     * String.compareTo. For example, B, #, A sorts to A, B, #. Collections.sort is stable, so
     * friends with the same letter keep their incoming order.
     */
    private Comparator<FriendBean> comparator = new Comparator<FriendBean>() {
        @Override
        public int compare(FriendBean lhs, FriendBean rhs) {
            if ("#".equals(lhs.getFirstLetter()) && "#".equals(rhs.getFirstLetter())) {
                return 0;
            } else if ("#".equals(lhs.getFirstLetter()) && !"#".equals(rhs.getFirstLetter())) {
                return 1;
            } else if (!"#".equals(lhs.getFirstLetter()) && "#".equals(rhs.getFirstLetter())) {
                return -1;
            } else {
                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            }
        }
    };

    public static List<RecommendFriendsItemViewBean> translateFriend2Recommend(List<FriendBean> list) {
        List<RecommendFriendsItemViewBean> itemList = new ArrayList<>();
        // Each row's header flag is true when its letter differs from the previous row's. For
        // example, A, A, B gives true, false, true.
        String preLetter = "";
        for (FriendBean friendBean : list) {
            RecommendFriendsItemViewBean itemViewBean = new RecommendFriendsItemViewBean();
            itemViewBean.firstLetter = friendBean.getFirstLetter();
            itemViewBean.icon = friendBean.getIcon();
            // The remark is preferred, and the nickname is used when the remark is empty.
            itemViewBean.name = TextUtils.isEmpty(friendBean.getRemark()) ? friendBean.getNick() : friendBean.getRemark();
            itemViewBean.userId = friendBean.getUserId();
            itemViewBean.isShowTitle = !TextUtils.equals(itemViewBean.firstLetter, preLetter);
            itemViewBean.isExpert = friendBean.isExpert();
            itemList.add(itemViewBean);
            preLetter = itemViewBean.firstLetter;
        }
        return itemList;

    }

    private void getAllLetters(List<FriendBean> list) {
        List<String> firstLetter = new ArrayList<>();
        for (FriendBean friendBean : list) {
            // Keeps letters in order of first appearance, which after sorting is the sorted order,
            // with "#" last.
            if (!firstLetter.contains(friendBean.getFirstLetter())) {
                firstLetter.add(friendBean.getFirstLetter());
            }
        }
        // If no listener has been set yet, the letters are dropped.
        if (listener != null) {
            listener.getDataSuccess(firstLetter);
        }
    }

    public void setListener(MineFriendsViewModel.OnMineFriendsViewModelCallback listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(SelectEvent event) {
        for (RecommendFriendsItemViewBean itemViewBean : items) {
            if (itemViewBean.userId == event.userId) {
                // Only the first row with a matching id updates the header icon and name; the icon
                // is built from that row's URL.
                this.icon = Drawee.newBuilder().setUrl(itemViewBean.icon).build();
                this.nick = itemViewBean.name;
                break;
            }
        }
        // Notifies even when no row matched, so the header is left unchanged.
        notifyChange();
        if (onItemClickListener != null) {
            // Forwards the event's own id, name and icon, not the values taken from the matched
            // row.
            onItemClickListener.onItemClick(event.userId, event.name, event.icon);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(long userId, String userName, String userIcon);
    }
}
