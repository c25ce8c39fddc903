/*
 * Shows the conversation list: a swipe-to-delete list with a search header and a customer-service
 * footer, filled from IMSDKManager's conversations. onViewCreated builds the views, attaches one
 * GBaseAdapter and loads the data. It then subscribes to SDK conversation changes and to a
 * delete-conversation broadcast, both of which reload through resetData, and onDestroyView removes
 * both. resetData also runs on each resume and, once the view exists, whenever the fragment
 * becomes visible. Item clicks send group chats to ChatActivity, and send private chats either to
 * a dedicated notification screen chosen by comparing the chatter id with fixed ids, or to
 * ChatActivity.
 */
package com.cyroza.fxbim.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.fxbim.ui.adapter.holder.ConversationListViewHolder;
import com.cyroza.fxbim.utils.Constant;
import com.cyroza.im.model.XConversation;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.im.history.view.activity.GroupNotifyActivity;
import com.mx.im.history.view.activity.LikeNotifyActivity;
import com.mx.im.history.view.activity.ReminderActivity;
import com.mx.im.history.view.activity.SuperAdvertiseActivity;
import com.mx.im.history.view.activity.UserAndGroupLocalSearchActivity;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.List;

import org.cyroza.widget.ListItemDelete;
import org.cyroza.widget.PullRefreshListView;
import org.cyroza.widget.ScrollDeleteListview;

/**
 * 聊天列表界面
 */
public class ChatFragment extends Fragment implements View.OnClickListener {
    private ScrollDeleteListview lsvConversation;
    /**
     * Created lazily by prepareData and held in a field, so a recreated view reuses the same
     * adapter instead of building a new one.
     */
    public GBaseAdapter<XConversation> adpConversation;
    private SimpleDraweeView sdvCustomerService;
    private LinearLayout llCustomerService;
    /**
     * Stays 0 until onViewCreated sets it to 1; setUserVisibleHint checks it so prepareData never
     * runs before lsvConversation exists.
     */
    public int Flag = 0;
    public RelativeLayout errorItem;
    public TextView noChatReply;
    /**
     * Set to 1 by resetData when the customer-service account appears among the conversations;
     * while it is 1 the footer shortcut is hidden.
     */
    private long serviceFlag = 0;
    private long lChatterId;
    /**
     * Any conversation change reported by the SDK reloads the list through resetData.
     */
    private IMSDKManager.OnConversationChangeListener conversationChangeListener = new IMSDKManager.OnConversationChangeListener() {
        @Override
        public void onConversationChange() {
            resetData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Raised before initView and prepareData, marking the view as ready for
        // setUserVisibleHint.
        Flag = 1;
        initView(view);
        prepareData();
        // Registered with each view and removed in onDestroyView, so a recreated view gets its own
        // listener and receiver.
        IMSDKManager.getInstance().setOnConversationChangeListener(conversationChangeListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.meixin.im.deleteconversation");
        // The receiver is paired with the unregister in onDestroyView.
        getContext().registerReceiver(delConversation, filter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume, in addition to the change listener and the delete
        // broadcast.
        resetData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view exists, for example by a ViewPager, so
        // the Flag check skips prepareData until then.
        if (isVisibleToUser){
            if (Flag == 1)
                prepareData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must only run after onViewCreated has registered it.
        IMSDKManager.getInstance().removeOnConversationChangeListener(conversationChangeListener);
        getContext().unregisterReceiver(delConversation);
        super.onDestroyView();
    }

    private void initView(View view) {
        lsvConversation = (ScrollDeleteListview) view.findViewById(R.id.ls_conversations);
        // Pull-to-refresh and load-more are both off; the list changes only through resetData.
        lsvConversation.setPullLoadEnable(false);
        lsvConversation.setPullRefreshEnable(false);
        lsvConversation.setOnScrollListener(new PullRefreshListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling closes open swipe menus; -1 names no adapter item.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    closeSwipeMenuExcept(-1);
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        addHeaderView();
        noChatReply =  (TextView) view.findViewById(R.id.im_no_reply_chat);
        lsvConversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run two ahead of adapter positions, so position 2 is conversation
                // 0, and the rows above it are ignored.
                if (position - 2 >= 0) {
                    XConversation conversation = adpConversation.getItem(position - 2);
                    if (conversation != null) {
                        // Only group type 2 counts as a group; every other type is handled as a
                        // private chat.
                        int typegroup = conversation.getGroupType() == 2 ? 2 : 1;
                        if (typegroup == 2) {
                            ChatActivity.start(getContext(), 2, conversation.getGroupId(), 1);
                        } else {
                            // The chatter id is compared with a fixed set of ids, each opening its
                            // own screen; an unmatched id opens a normal one-to-one chat.
                            lChatterId = IMSDKManager.getInstance().getChatterId(conversation.getGroupId());
                            if (lChatterId == Long.parseLong("2128069115")) {
                                startActivity(new Intent(getContext(), SuperAdvertiseActivity.class));
                            } else if (lChatterId == Long.parseLong("2108060505")) {
                                Intent intent = new Intent(getContext(), ReminderActivity.class);
                                intent.putExtra("ReminderType","1");
                                startActivity(intent);
                            } else if (lChatterId == Long.parseLong("3364558010")) {
                                Intent intent = new Intent(getContext(), ReminderActivity.class);
                                intent.putExtra("ReminderType","2");
                                startActivity(intent);
                            } else if (lChatterId == Long.parseLong("3265432321")) {
                                Intent intent = new Intent(getContext(), ReminderActivity.class);
                                intent.putExtra("ReminderType","3");
                                startActivity(intent);
                            } else if (lChatterId == Long.parseLong("3361218488")) {
                                Intent intent = new Intent(getContext(), ReminderActivity.class);
                                intent.putExtra("ReminderType","4");
                                startActivity(intent);
                            } else if (lChatterId == Long.parseLong("3964330598")) {
                                Intent intent = new Intent(getContext(), ReminderActivity.class);
                                intent.putExtra("ReminderType","5");
                                startActivity(intent);
                            } else if (lChatterId == Long.parseLong("3288510942")) {
                                startActivity(new Intent(getContext(), LikeNotifyActivity.class));
                            } else if (lChatterId == Long.parseLong("3637479158")) {
                                startActivity(new Intent(getContext(), GroupNotifyActivity.class));
                            } else if (lChatterId == Long.parseLong("3442372661")) {
                                Intent intent = new Intent(getContext(), ReminderActivity.class);
                                intent.putExtra("ReminderType","7");
                                startActivity(intent);
                            } else if (lChatterId == Long.parseLong("3169768617")) {
                                Intent intent = new Intent(getContext(), ReminderActivity.class);
                                intent.putExtra("ReminderType","8");
                                startActivity(intent);
                            } else {
                                ChatActivity.start(getActivity(), 1, conversation.getGroupId(), 1);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 添加头部代码
     */
    private void addHeaderView() {
        // The header holds the search entry and an error row, which is kept in errorItem.
        View headerView = LayoutInflater.from(getContext()).inflate(
                R.layout.headview_conversation_list,null);
        TextView etSearch = (TextView) headerView.findViewById(R.id.common_search_tv);
        RelativeLayout rlSearch = (RelativeLayout) headerView.findViewById(R.id.im_search_rl);
        errorItem = (RelativeLayout) headerView.findViewById(R.id.rl_error_item);
        etSearch.setHint(getResources().getString(R.string.im_search));
        rlSearch.setOnClickListener(this);
        // On older Android versions headers must be added before setAdapter; prepareData attaches
        // the adapter only after initView has run this.
        lsvConversation.addHeaderView(headerView);
        lsvConversation.setHeaderDividersEnabled(false);
        lsvConversation.setFooterDividersEnabled(false);

        View footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.footview_conversation_list,null);
        llCustomerService = (LinearLayout) footerView.findViewById(R.id.im_customer_service);
        sdvCustomerService = (SimpleDraweeView) footerView.findViewById(R.id.img_avatar);
        // The footer's customer-service avatar is a fixed drawable, not a loaded image.
        sdvCustomerService.setImageResource(R.drawable.ic_msg_customer_service);
        // Clicks on the footer entry and the header search row land in onClick and are told apart
        // by view id.
        llCustomerService.setOnClickListener(this);
        lsvConversation.addFooterView(footerView);
    }

    private void prepareData() {
        // The adapter is built once; later calls reuse it.
        if(adpConversation == null) {
            adpConversation = new GBaseAdapter<>(getContext(), ConversationListViewHolder.class);
            adpConversation.setClickListener(new AdapterClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Interacting with one row closes the open swipe menus of the other visible
                    // rows.
                    closeSwipeMenuExcept(position);
                }
            });
        }
        // Attaches the adapter only once, so repeated prepareData calls just reload the data.
        if (lsvConversation.getAdapter() == null) {
            lsvConversation.setAdapter(adpConversation);
        }
        resetData();
    }

    /**
     * 更新数据
     */
    private void resetData() {
        // Reads the current conversations from the SDK; the loop calls shrink for each row index
        // and looks for the customer-service account.
        if (IMSDKManager.getInstance() != null) {
            List<XConversation> conversations = IMSDKManager.getInstance().getConversations();
            for (int i = 0; i < conversations.size(); i++) {
                Long chatId;
                chatId = IMSDKManager.getInstance().getChatterId(conversations.get(i).getGroupId());
                lsvConversation.shrink(i);
                // chatId is a boxed Long; comparing it with the primitive long unboxes it, so this
                // is a value comparison.
                if (chatId == Long.parseLong(Constant.SUPER_ID_CUSTOMER_SERVICE)) {
                    serviceFlag = 1;
                }
            }
            // When the customer-service chat is already in the list, the footer shortcut to it is
            // hidden.
            if (serviceFlag == 1) {
                llCustomerService.setVisibility(View.GONE);
            } else {
                llCustomerService.setVisibility(View.VISIBLE);
            }
            adpConversation.setItems(conversations);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_customer_service:
                // Builds the customer-service conversation id as "<own IM id>_<service id>"; for
                // example, IM id 100 and service id 5 give "100_5".
                ChatActivity.start(getActivity(), 1, IMSDKManager.getInstance().getIMid() + "_" +
                        Constant.SUPER_ID_CUSTOMER_SERVICE, 1);
                break;
            case R.id.im_search_rl:
                startActivity(new Intent(getContext(), UserAndGroupLocalSearchActivity.class));
                break;
        }
    }

    private BroadcastReceiver delConversation = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender supplies the list position of the deleted row; a missing extra defaults
            // to 0, so row 0 is collapsed.
            int position = intent.getIntExtra("position", 0); // 接收传递过来的数据
            lsvConversation.shrink(position);
            resetData();
        }
    };

    /***
     * 关闭其他打开项
     */
    private void closeSwipeMenuExcept(int position) {
        // Works on visible child views only: child i sits at list position firstVisiblePosition +
        // i, and the target adapter item sits at list position position + 2.
        int itemCount = lsvConversation.getChildCount();
        int firstVisiblePosition = lsvConversation.getFirstVisiblePosition();
        for (int i = 0; i < itemCount; i++) {
            // Example: position 3 with firstVisiblePosition 1 spares child 4 (3 + 2 - 1) and
            // resets any other opened row.
            if (i >= 0 && i != ((position + 2) - firstVisiblePosition)) {
                ViewGroup viewGroup = (ViewGroup) lsvConversation.getChildAt(i);
                ListItemDelete itemDelete = (ListItemDelete) viewGroup.findViewById(R.id.sl_chat_history);
                // The null check skips children that have no swipe view.
                if (itemDelete != null && itemDelete.isOpened()) {
                    itemDelete.reset();
                }
            }
        }

    }
}
