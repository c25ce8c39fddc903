/*
 * Drives the right side of the message list title bar. It shows a reminder mark on the contacts
 * button while friend requests are pending, and it routes the two items of the "more" popup. The
 * count is read again in onResume and whenever the friendship observer reports a new request. The
 * observer is registered in onResume and removed in onStop, and popup views are reached through
 * the proxy.
 */
package com.mx.im.viewmodel;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import app.databinding.PopupwindowMessageListMoreF2Binding;

import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.im.view.proxy.MsgListTitleBarRightProxy;
import com.mx.router.Router;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;
import com.mx.pelrivio.legacy.view.actvity.UserLinkmanActivity;
import com.mx.pelrivio.ui.activity.MineFriendsActivity;
import com.obdelin.imlibrary.IMSDKManager;

public class MsgListTitleBarRightViewModel extends GBaseLifecycleViewModel {


    /**
     * 将popupWindow的点击移交给proxy处理
     */
    private MsgListTitleBarRightProxy proxy;

    /**
     * Holds the pending friend request count from the SDK; reminderIcon is derived from it.
     */
    private int reminderNum;

    private int popToXoff;

    /**
     * True while the request count is non-zero.
     */
    private boolean reminderIcon;
    public boolean isReminderIcon() {
        return reminderIcon;
    }

    /**
     * Must be called before onResume and before any popup click, because both use the proxy.
     */
    public void setProxy(MsgListTitleBarRightProxy proxy) {
        this.proxy = proxy;
    }

    public OnClickCommand getAddressListClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int postion) {
                //启动通迅录
                getContext().startActivity(new Intent(getContext(), MineFriendsActivity.class));
                // Cleared only locally; the next onResume reads the count again and may set it
                // back.
                reminderIcon = false;
                notifyChange();
            }
        };
    }

    private PopupwindowMessageListMoreF2Binding popupwindowMessageListMoreBinding;






    /**
     * The binding is fetched from the proxy on each click. The top view routes to
     * "user/addFriendsOpen", the bottom view opens UserLinkmanActivity for private chat, and any
     * other view is ignored.
     */
    public View.OnClickListener command(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindowMessageListMoreBinding = proxy.getPopupwindowMessageListMoreBinding();
                if (v == popupwindowMessageListMoreBinding.tvMoreTop) {

                    Router.getDefault().newRoute().uri("user/addFriendsOpen")
                            .from(MsgListTitleBarRightViewModel.this).buildAndRoute();


                } else if (v == popupwindowMessageListMoreBinding.tvMoreBottom) {
                    Intent intent = new Intent(getContext(), UserLinkmanActivity.class);
                    intent.putExtra("listener_type", "listener_type_for_private_chat");
                    getContext().startActivity(intent);
                }
            }
        };
    }


    public OnClickCommand getMessageMoreClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int postion) {


            }
        };
    }


    private PopupWindow popupWindow;

    /**
     * Only newFriendRequest changes state; the other two callbacks do nothing.
     */
    private FriendsManager.OnFriendShipChangedObserver friendsObserver = new FriendsManager.OnFriendShipChangedObserver() {

        @Override
        public void agreeFriendRequest(FriendBean friend) {
        }

        @Override
        public void newFriendRequest(NewFriendBean friend) {

            reminderNum = IMSDKManager.getInstance().getFriendRequestCount();
            reminderIcon = (reminderNum != 0);
            notifyChange();
        }

        @Override
        public void onDelFriend(long uId) {

        }
    };


    @Override
    protected void onResume() {
        super.onResume();

        // Closes a popup that was left open when the screen was last shown.
        if (proxy.getPopupWindow()!=null)
            proxy.getPopupWindow().dismiss();

        // Reads the count directly after registering, because requests that arrived while the
        // screen was stopped were not seen by the observer.
        FriendsManager.getInstance().registerFriendShipChangedObserver(friendsObserver);
        reminderNum = IMSDKManager.getInstance().getFriendRequestCount();
        reminderIcon = (reminderNum != 0);
        notifyChange();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FriendsManager.getInstance().unRegisterFriendShipChangedObserver(friendsObserver);

    }
}
