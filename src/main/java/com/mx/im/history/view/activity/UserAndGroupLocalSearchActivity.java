/*
 * Runs a local search over the user's friends, groups and chat history, and shows each as its own
 * section of at most three rows. The friend list is fetched asynchronously when the screen opens,
 * and the group list is read at once. Submitting text filters all three sources. Friends and
 * groups are filtered in memory, while chat rows come from per-conversation counts whose names and
 * icons load through callbacks. Tapping a row opens a chat, or a chat-history list for that
 * conversation. When started with the forward action, tapping a friend or group instead asks to
 * confirm forwarding the given message there.
 */
package com.mx.im.history.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.ChatsForSearchBean;
import com.cyroza.fxbim.domain.entity.GroupForSearchBean;
import com.cyroza.fxbim.domain.entity.UsersForSearchBean;
import com.cyroza.fxbim.ui.activity.UserAndGroupLocalSearchChatsDetailActivity;
import com.cyroza.fxbim.ui.activity.UserAndGroupLocalSearchDetailActivity;
import com.cyroza.fxbim.ui.adapter.AddGroupListAdapter;
import com.cyroza.fxbim.ui.adapter.ChatsSearchListViewHolder;
import com.cyroza.fxbim.ui.adapter.SearchIMContactListViewHolder;
import com.cyroza.fxbim.utils.Constant;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.mx.engine.utils.ListUtils;
import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.IMModule;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.model.db.Group;
import com.mx.im.history.model.db.User;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import app.databinding.ActivityUserAndGroupSearchBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Search screen; all state lives in the list fields below and is rebuilt on every search.
 */
public class UserAndGroupLocalSearchActivity extends GBaseActivity {
    private ActivityUserAndGroupSearchBinding binding;
    private View userFooterView, groupFooterView, chatsFooterView;
    /**
     * Filled only by the friend query in getFriendsList; a search made before that query returns
     * finds no friends.
     */
    private List<FriendBean> lsUserList = new ArrayList<FriendBean>();// 好友列表
    /**
     * Raw friend matches; listEmpty tests this list and the friends footer hands it to the detail
     * screen.
     */
    private List<FriendBean> lsFilterUserList = new ArrayList<FriendBean>();//好友市搜过滤
    /**
     * Display beans built from lsFilterUserList in the same order, so a row position in the
     * contacts list indexes this list.
     */
    private List<UsersForSearchBean> lsNewFilterUserList = new ArrayList<UsersForSearchBean>();//好友显示搜索结果
    private List<Group> lsGroupList = new ArrayList<Group>();//群组列表
    private List<Group> lsFilterGroupList = new ArrayList<Group>();//群组搜索过滤
    /**
     * Display beans for matched groups; row clicks and the groups footer both read this list.
     */
    private List<GroupForSearchBean> lsNewGroupList = new ArrayList<GroupForSearchBean>();//群组显示搜索结果
    /**
     * Conversation to number of messages matching the keyword; replaced by each chat search.
     */
    private Map<XConversation, Long> getCountByKeyWord = new HashMap<XConversation, Long>();
    private List<ChatsForSearchBean> lsChatsSearch = new ArrayList<ChatsForSearchBean>();//聊天记录显示搜索结果
    /**
     * The forward ids come from the starting intent and are passed unchanged to forwardMsg when a
     * forward is confirmed.
     */
    private String chatGroupId, sForwardMsgId, sForwardGroupId;
    private int chatGroupType;
    private long chatValue;//聊天记录条数
    private GBaseAdapter<UsersForSearchBean> adpContactBean;
    private GBaseAdapter<ChatsForSearchBean> adpChats;
    private AddGroupListAdapter adpGroupList;
    private String action;
    /**
     * Intent extra key whose value selects the mode; only ACTION_FROM_FORWARD changes tap
     * behaviour.
     */
    public static final String ACTION = "action_from_where";
    public static final String ACTION_FROM_FORWARD = "action_from_forward";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_and_group_search);
        // Extras are read before initView, so the mode and forward ids are set before any listener
        // can fire; the keys must match what the caller puts.
        action = getIntent().getStringExtra(ACTION);
        sForwardMsgId = getIntent().getStringExtra("forward_msg_id");
        sForwardGroupId = getIntent().getStringExtra("forward_grroup_id");
        initView();
    }

    private void initView() {
        // Groups are available immediately, unlike friends, which arrive later through
        // getFriendsList.
        lsGroupList = GomeUser.user().getMyGroupList();
        getFriendsList();
        binding.titleBar.getRightTextView().setText("取消");
        binding.titleBar.getCenterSearchEditText().setHint("搜索");
        binding.titleBar.setListener(titleBarListener);
        // One-shot timer that asks for the soft keyboard on the search field 500 ms after setup,
        // once the window has had time to come up.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(binding.titleBar.getCenterSearchEditText(), 0);
            }
        }, 500);
        adpContactBean = new GBaseAdapter<UsersForSearchBean>(mContext, SearchIMContactListViewHolder.class);
        binding.contactsListView.setAdapter(adpContactBean);
        binding.contactsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Valid because the adapter shows the first three entries of lsNewFilterUserList
                // in order.
                UsersForSearchBean usersForSearchBean = lsNewFilterUserList.get(position);
                // Rows for the customer-service id do nothing when tapped, in both modes.
                if (Constant.SUPER_ID_CUSTOMER_SERVICE.equals(usersForSearchBean.getUserId())) {
                    return;
                }
                if (ACTION_FROM_FORWARD.equals(action)) {
                    forward(usersForSearchBean);
                } else {
                    // A friend is opened through its one-to-one conversation id, with type 1, the
                    // same code searchChats uses for one-to-one chats.
                    String groupId = IMSDKManager.getInstance().getGroupIdBySuc(usersForSearchBean.getUserId());
                    ChatActivity.start(UserAndGroupLocalSearchActivity.this, 1, groupId, 1);

                }
            }
        });
        adpGroupList = new AddGroupListAdapter(this, null);
        binding.groupListView.setAdapter(adpGroupList);
        binding.groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupForSearchBean group = lsNewGroupList.get(position);
                if (ACTION_FROM_FORWARD.equals(action)) {
                    forward(group);
                } else {
                    // Groups open with type 2, matching the group type in searchChats.
                    ChatActivity.start(UserAndGroupLocalSearchActivity.this, 2, group.getGroupId(), 1);
                }
            }
        });
        adpChats = new GBaseAdapter<ChatsForSearchBean>(mContext, ChatsSearchListViewHolder.class);
        binding.chatsListView.setAdapter(adpChats);
        binding.chatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A conversation with exactly one hit jumps straight to that message using the
                // msgId stored in searchChats. For example, a count of 5 opens the history list,
                // which gets the count and the search text.
                if (lsChatsSearch.size() > 0 && lsChatsSearch.get(position).getChatsCount() == 1) {
                    if (lsChatsSearch.get(position).getGroupType() == 1) {
                        ChatActivity.startAndJump(UserAndGroupLocalSearchActivity.this, 1, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMsgId());
                    } else {
                        ChatActivity.startAndJump(UserAndGroupLocalSearchActivity.this, 2, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMsgId());
                    }

                } else {
                    UserAndGroupLocalSearchChatsDetailActivity.toSearchChatsList(UserAndGroupLocalSearchActivity.this, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getFilterStr()
                            , lsChatsSearch.get(position).getGroupName(), lsChatsSearch.get(position).getGroupPic(), lsChatsSearch.get(position).getGroupType(), lsChatsSearch.get(position).getChatsCount());
                }

            }
        });
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            // Right text cancels the screen; submit and delete both end in filterData.
            switch (action) {
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    finish();
                    break;
                case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                    /**
                     * 设置搜索按钮
                     */
                    String filterStr = binding.titleBar.getCenterSearchEditText().getText().toString();
                    // A search runs only if the text is not blank; blank text shows a prompt and
                    // changes nothing.
                    if (!TextUtils.isEmpty(filterStr.trim())) {
                        filterData(filterStr);
                        hideSoftInputKeyboard();
                    } else {
                        GCommonToast.show(mContext, "请输入搜索内容");
                    }
                    break;
                // The raw text is searched as given, and an empty text clears the results.
                case GCommonTitleBar.ACTION_SEARCH_DELETE:
                    filterData(binding.titleBar.getCenterSearchEditText().getText().toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 搜索方式为先过滤，在刷新界面
     */
    private void filterData(String filterStr) {
        // Every search starts by emptying all three adapters and collapsing any footer from the
        // previous search. A GONE footer with negative top padding equal to its height takes no
        // space in its list.
        hideSoftInputKeyboard();
        adpContactBean.removeAll();
        adpGroupList.clear();
        adpChats.removeAll();
        if (userFooterView != null) {
            userFooterView.setVisibility(View.GONE);
            userFooterView.setPadding(0, -userFooterView.getHeight(), 0, 0);
        }
        if (groupFooterView != null) {
            groupFooterView.setVisibility(View.GONE);
            groupFooterView.setPadding(0, -groupFooterView.getHeight(), 0, 0);
        }
        if (chatsFooterView != null) {
            chatsFooterView.setVisibility(View.GONE);
            chatsFooterView.setPadding(0, -chatsFooterView.getHeight(), 0, 0);
        }
        // Empty text clears every list and hides all sections and the empty prompt, leaving no
        // results and no "nothing found" message.
        if (TextUtils.isEmpty(filterStr)) {
            binding.emptyLayout.setVisibility(View.GONE);
            lsNewFilterUserList.clear();
            lsFilterUserList.clear();
            adpContactBean.removeAll();
            binding.contactsLayout.setVisibility(View.GONE);

            lsFilterGroupList.clear();
            lsNewGroupList.clear();
            adpGroupList.clear();
            binding.groupLayout.setVisibility(View.GONE);

            lsChatsSearch.clear();
            adpChats.removeAll();
            binding.chatsLayout.setVisibility(View.GONE);

        } else {
            // Order matters: searchChats ends with listEmpty, which by then sees the friend and
            // group results as well.
            searchUser(filterStr);
            searchGroup(filterStr);
            searchChats(filterStr);
        }
    }

    /**
     * Shows the "nothing found" layout only when friends, groups and chats all have no matches;
     * otherwise it shows the result layout.
     */
    public void listEmpty() {
        if (ListUtils.isEmpty(lsFilterUserList) && ListUtils.isEmpty(lsFilterGroupList) && ListUtils.isEmpty(lsChatsSearch)) {
            binding.resultLayout.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            binding.resultLayout.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取好友列表
     */
    public void getFriendsList() {
        // Matches are appended when the query succeeds; on error or failure the list stays as it
        // was, so friend searches find nothing.
        FriendsManager.getInstance().queryFriends(null, new SubscriberResult<List<FriendBean>>() {
            @Override
            public void onSuccess(List<FriendBean> friendBeans) {
                lsUserList.addAll(friendBeans);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * 好友搜索
     */
    public void searchUser(String filterStr) {
        // Matching is a case-sensitive substring test on the remark and then the nick. The
        // contains check keeps a friend from being added twice, e.g. remark "Dan" and nick
        // "Daniel" with filter "Dan" give one entry.
        lsNewFilterUserList.clear();
        lsFilterUserList.clear();
        for (FriendBean user : lsUserList) {
            String mRemarkName = user.getRemark();
            if (!TextUtils.isEmpty(mRemarkName) && mRemarkName.indexOf(filterStr.toString()) != -1) {
                lsFilterUserList.add(user);
            }
            if (!TextUtils.isEmpty(user.getNick()) && user.getNick().indexOf(filterStr.toString()) != -1 && !lsFilterUserList.contains(user)) {
                lsFilterUserList.add(user);
            }
        }
        for (int i = 0; i < lsFilterUserList.size(); i++) {
            // Each match becomes a display bean carrying the search text; a missing remark is
            // stored as "".
            UsersForSearchBean userSearch = new UsersForSearchBean();
            userSearch.setExpert(lsFilterUserList.get(i).isExpert());
            userSearch.setIcon(lsFilterUserList.get(i).getIcon());
            userSearch.setNick(lsFilterUserList.get(i).getNick());
            userSearch.setUserId(lsFilterUserList.get(i).getUserId());
            if (!TextUtils.isEmpty(lsFilterUserList.get(i).getRemark())) {
                userSearch.setRemark(lsFilterUserList.get(i).getRemark());
            } else {
                userSearch.setRemark("");
            }
            userSearch.setFilter(filterStr);
            lsNewFilterUserList.add(userSearch);
        }
        if (lsNewFilterUserList != null && lsNewFilterUserList.size() != 0) {
            binding.contactsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.contactsLayout.setVisibility(View.GONE);
        }
        List<UsersForSearchBean> lsFilterUser = new ArrayList<UsersForSearchBean>();
        // Up to three matches are shown without a footer. With five matches, rows 0–2 are shown
        // and a footer is added that opens the detail screen with all five raw FriendBeans.
        if (ListUtils.isEmpty(lsNewFilterUserList) || lsNewFilterUserList.size() <= 3) {
            if (userFooterView != null) {
                userFooterView.setVisibility(View.GONE);
                userFooterView.setPadding(0, -userFooterView.getHeight(), 0, 0);
            }
            adpContactBean.setItems(lsNewFilterUserList);
        } else {
            for (int i = 0; i < 3; i++) {
                lsFilterUser.add(lsNewFilterUserList.get(i));
            }

            userAddFooterView();
            adpContactBean.setItems(lsFilterUser);
        }
    }

    /**
     * 群搜索
     */
    public void searchGroup(String filterStr) {
        lsFilterGroupList.clear();
        lsNewGroupList.clear();
        // Groups match on a case-sensitive substring of the group name only.
        for (Group group : lsGroupList) {
            if (group.getGroupName().indexOf(filterStr.toString()) != -1)
                lsFilterGroupList.add(group);
        }
        for (int i = 0; i < lsFilterGroupList.size(); i++) {
            GroupForSearchBean groupSearch = new GroupForSearchBean();
            groupSearch.setGroupName(lsFilterGroupList.get(i).getGroupName());
            groupSearch.setGroupId(lsFilterGroupList.get(i).getGroupId());
            groupSearch.setGroupIcon(lsFilterGroupList.get(i).getGroupIcon());
            // The group bean's description field holds the search text, not a real description.
            groupSearch.setGroupDesc(filterStr);
            lsNewGroupList.add(groupSearch);
        }
        if (lsNewGroupList != null && lsNewGroupList.size() != 0) {
            binding.groupLayout.setVisibility(View.VISIBLE);
        } else {
            binding.groupLayout.setVisibility(View.GONE);
        }

        List<GroupForSearchBean> lsFilterGroup = new ArrayList<GroupForSearchBean>();
        // The same three-row rule as friends; the groups footer passes all display beans, not the
        // raw Group objects.
        if (ListUtils.isEmpty(lsNewGroupList) || lsNewGroupList.size() <= 3) {
            if (groupFooterView != null) {
                groupFooterView.setVisibility(View.GONE);
                groupFooterView.setPadding(0, -groupFooterView.getHeight(), 0, 0);
            }
            adpGroupList.refresh(lsNewGroupList);
        } else {
            for (int i = 0; i < 3; i++) {
                lsFilterGroup.add(lsNewGroupList.get(i));
            }
            groupAddFooterView();
            adpGroupList.refresh(lsFilterGroup);
        }
    }

    /**
     * 聊天记录搜索
     */
    public void searchChats(final String filterStr) {
        lsChatsSearch.clear();
        // The array holds the flag that both this method and its callbacks can read. It stays
        // false until the display pass below has run.
        final boolean[] late = {false}; // a user or group fetched after this pass: its row is shown as it arrives
        // Conversations that have at least one matching message map to their match count; a null
        // result leaves the chat section empty.
        getCountByKeyWord = IMSDKManager.getInstance().getCountByKeyWord(filterStr);
        if (getCountByKeyWord != null) {
            Iterator iteratorSessionList = getCountByKeyWord.entrySet().iterator();
            while (iteratorSessionList.hasNext()) {
                Map.Entry<XConversation, Long> entry = (Map.Entry<XConversation, Long>) iteratorSessionList.next();
                // this entry's own values: a late lookup's row must not take a later entry's
                final String chatGroupId = entry.getKey().getGroupId();
                final int chatGroupType = entry.getKey().getGroupType();
                final long chatValue = entry.getValue();
                // Type 1 is a one-to-one chat named after the other user, type 2 is a group named
                // after its info; any other type adds no row.
                if (entry.getKey().getGroupType() == 1) {
                    long chatterId = IMSDKManager.getInstance().getChatterId(entry.getKey().getGroupId());
                    IMUseCase userUseCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
                    userUseCase.loadUser(chatterId, new SubscriberResult<User>() {
                        @Override
                        public void onSuccess(User user) {
                            ChatsForSearchBean chatsSearch = new ChatsForSearchBean();
                            chatsSearch.setGroupName(user.getUserName());
                            chatsSearch.setGroupPic(user.getUserPic());
                            chatsSearch.setGroupId(chatGroupId);
                            chatsSearch.setGroupType(chatGroupType);
                            // With exactly one match, the message itself is fetched so its id and
                            // body can be shown and jumped to. Otherwise the count text is used,
                            // e.g. 4 gives "4条相关记录" with count 4. A count of 0 leaves the row with
                            // only a name and icon.
                            if (chatValue > 0) {
                                if (chatValue == 1) {
                                    List<XMessage> list = IMSDKManager.getInstance().getMessageListByKeyWord(chatGroupId, filterStr);
                                    chatsSearch.setMsgId(list.get(0).getMsgSeqId());
                                    chatsSearch.setChatsNum(list.get(0).getMsgBody());
                                    chatsSearch.setChatsCount(1);
                                } else {
                                    chatsSearch.setChatsNum(chatValue + "条相关记录");
                                    chatsSearch.setChatsCount(chatValue);
                                }
                            }
                            lsChatsSearch.add(chatsSearch);
                            // A row that arrives after the display pass refreshes the section
                            // itself; one that arrives during the loop is picked up by the pass
                            // below.
                            if (late[0]) { showLateChats(filterStr); }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            // A failed lookup adds no row; listEmpty just refreshes the empty
                            // state with what is present.
                            listEmpty();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            listEmpty();
                        }
                    });
                } else if (entry.getKey().getGroupType() == 2) {
                    IMUseCase userUseCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
                    userUseCase.loadGroupInfo(entry.getKey().getGroupId(), new SubscriberResult<Group>() {
                        @Override
                        public void onSuccess(Group group) {
                            ChatsForSearchBean chatsSearch = new ChatsForSearchBean();
                            chatsSearch.setGroupName(group.getGroupName());
                            chatsSearch.setGroupPic(group.getGroupIcon());
                            chatsSearch.setGroupId(chatGroupId);
                            chatsSearch.setGroupType(chatGroupType);
                            if (chatValue > 0) {
                                if (chatValue == 1) {
                                    List<XMessage> list = IMSDKManager.getInstance().getMessageListByKeyWord(chatGroupId, filterStr);
                                    chatsSearch.setChatsNum(list.get(0).getMsgBody());
                                    chatsSearch.setMsgId(list.get(0).getMsgSeqId());
                                    chatsSearch.setChatsCount(1);
                                } else {
                                    chatsSearch.setChatsNum(chatValue + "条相关记录");
                                    chatsSearch.setChatsCount(chatValue);
                                }
                            }
                            lsChatsSearch.add(chatsSearch);
                            if (late[0]) { showLateChats(filterStr); }
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            listEmpty();
                        }


                        @Override
                        public void onFailure(Throwable e) {
                            listEmpty();
                        }
                    });
                }
            }
        } else {
            // With no count map the list was just cleared, so the chat section is hidden here.
            if (lsChatsSearch != null && lsChatsSearch.size() != 0) {
                binding.chatsLayout.setVisibility(View.VISIBLE);
            } else {
                binding.chatsLayout.setVisibility(View.GONE);
            }
            listEmpty();
        }
        // At this point lsChatsSearch holds only rows whose lookups completed while the loop ran.
        if (lsChatsSearch != null && lsChatsSearch.size() != 0) {
            binding.chatsLayout.setVisibility(View.VISIBLE);
        } else {
            binding.chatsLayout.setVisibility(View.GONE);
        }
        // Each row carries the search text so the history screen opened from it can search the
        // same text.
        for (int i = 0; i < lsChatsSearch.size(); i++) {
            lsChatsSearch.get(i).setFilterStr(filterStr);
        }
        List<ChatsForSearchBean> lsFilterChats = new ArrayList<ChatsForSearchBean>();
        // The same three-row rule as the other sections; with more rows, the first three are shown
        // and a footer is added.
        if (ListUtils.isEmpty(lsChatsSearch) || lsChatsSearch.size() <= 3) {
            if (chatsFooterView != null) {
                chatsFooterView.setVisibility(View.GONE);
                chatsFooterView.setPadding(0, -chatsFooterView.getHeight(), 0, 0);
            }
            adpChats.setItems(lsChatsSearch);
        } else {
            for (int i = 0; i < 3; i++) {
                lsFilterChats.add(lsChatsSearch.get(i));
            }
            chatsAddFooterView();
            adpChats.setItems(lsFilterChats);
        }
        // From here on, each completing lookup calls showLateChats to redraw the chat section.
        late[0] = true;
        listEmpty();
    }

    /**
     * Re-runs the chat display pass over the whole list each time a late row arrives, then
     * rechecks the empty state.
     */
    private void showLateChats(String filterStr) {
        binding.chatsLayout.setVisibility(lsChatsSearch.isEmpty() ? View.GONE : View.VISIBLE);
        for (ChatsForSearchBean chats : lsChatsSearch) {
            chats.setFilterStr(filterStr);
        }
        if (lsChatsSearch.size() <= 3) {
            adpChats.setItems(lsChatsSearch);
        } else {
            // A footer is added only if none is visible, so the fifth and later arrivals don't add
            // another footer; after filterData hides one, a new search adds a fresh footer.
            if (chatsFooterView == null || chatsFooterView.getVisibility() != View.VISIBLE) {
                chatsAddFooterView();
            }
            // The adapter gets a copy of the first three rows, not a view backed by lsChatsSearch.
            adpChats.setItems(new ArrayList<ChatsForSearchBean>(lsChatsSearch.subList(0, 3)));
        }
        listEmpty();
    }

    /**
     * Inflates a new "more friends" footer for each search that has more than three matches; the
     * field then refers to the newest footer, which filterData collapses next time.
     */
    private void userAddFooterView() {
        userFooterView = LayoutInflater.from(this).inflate(R.layout.commom_listview_footer_tip, null, false);
        TextView textView = (TextView) userFooterView.findViewById(R.id.common_footer_tip_tv);
        textView.setText("查看更多好友");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAndGroupLocalSearchActivity.this, UserAndGroupLocalSearchDetailActivity.class);
                intent.putExtra("searchType", 1);
                // The list field is read at click time, so the detail screen gets the current
                // search's full raw matches.
                intent.putExtra("lsFilterUserList", (Serializable) lsFilterUserList);//群好友搜索页面
                startActivity(intent);
            }
        });
        binding.contactsListView.addFooterView(userFooterView);
    }

    private void groupAddFooterView() {
        groupFooterView = LayoutInflater.from(this).inflate(R.layout.commom_listview_footer_tip, null, false);
        TextView textView = (TextView) groupFooterView.findViewById(R.id.common_footer_tip_tv);
        textView.setText("查看更多圈子");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAndGroupLocalSearchActivity.this, UserAndGroupLocalSearchDetailActivity.class);
                intent.putExtra("searchType", 2);
                // Groups pass display beans under their own extra key, with search type 2.
                intent.putExtra("lsNewGroupList", (Serializable) lsNewGroupList);//群搜索页面
                startActivity(intent);
            }
        });
        binding.groupListView.addFooterView(groupFooterView);
    }

    private void chatsAddFooterView() {
        chatsFooterView = LayoutInflater.from(this).inflate(R.layout.commom_listview_footer_tip, null, false);
        TextView textView = (TextView) chatsFooterView.findViewById(R.id.common_footer_tip_tv);
        textView.setText("查看更多聊天记录");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserAndGroupLocalSearchActivity.this, UserAndGroupLocalSearchDetailActivity.class);
                intent.putExtra("searchType", 3);
                // Chats pass the full row list, including rows that arrived late, with search type
                // 3.
                intent.putExtra("lsChatsSearch", (Serializable) lsChatsSearch);//聊天记录搜索页面
                startActivity(intent);
            }
        });
        binding.chatsListView.addFooterView(chatsFooterView);
    }

    private void forward(UsersForSearchBean usersForSearchBean) {
        // The confirmation title is formatted from a string resource with the friend's nick; the
        // target is the friend's one-to-one conversation, type 1.
        String sUserName = getString(com.mx.pay.R.string.confirm_forward_to, usersForSearchBean.getNick());
        showForwardDialog(sUserName, 1, IMSDKManager.getInstance().getGroupIdBySuc(usersForSearchBean.getUserId()));
    }

    private void forward(GroupForSearchBean group) {
        // Groups are forwarded with type 2 to the group's own id.
        String sGroupName = getString(com.mx.pay.R.string.confirm_forward_to, group.getGroupName());
        showForwardDialog(sGroupName, 2, group.getGroupId());
    }


    /**
     * Cancelling does nothing further. Confirming forwards the message given in the intent from
     * its source conversation to the chosen one, then closes the search screen.
     */
    public void showForwardDialog(String title, final int chatType, final String groupId) {
        new GCommonDialog.Builder(UserAndGroupLocalSearchActivity.this)
                .setContent(title).setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
            @Override
            public void onClick(View v) {
            }
        }).setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            public void onClick(View v) {
                NewMessageNotifier.getInstance().forwardMsg(sForwardMsgId, sForwardGroupId, groupId, chatType);
                finish();
            }
        }).build().show();
    }


}
