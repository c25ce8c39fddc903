/*
 * Shows the signed-in user's groups in a list with a search box in the header, and acts on a
 * tapped group according to the arguments the fragment was opened with. initViews runs initParams
 * first, which builds enterTypeBean, the shared myGroupList and the static mode flags. It then
 * binds the adapter to that list. onResume, pull-to-refresh and the empty view's refresh each call
 * loadDataFromNet. On success, addToList rebuilds myGroupList in display order and showGroupList
 * swaps between the list and the empty view. Taps come back from the adapter through
 * itemClickListener, which either opens a group's home page or hands a choice back to the host
 * activity through setResult and finish.
 */
package com.mx.velrivex.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import api.client.ApiCallback;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.app.ConfigSyncManager;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.share.VisitCard;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.im_entity.JoinGroupRequestBody;
import com.cyroza.fxbim.utils.ShareToImUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mx.velrivex.legacy.model.bean.GroupListDataEntity;
import com.mx.velrivex.legacy.model.bean.JoinGroupResponse;
import com.mx.velrivex.legacy.model.bean.MyGroupListData;
import com.mx.velrivex.legacy.model.bean.MyGroupListDataEntity;
import com.mx.velrivex.legacy.model.bean.MyGroupListEnterType;
import com.mx.velrivex.legacy.model.bean.MyGroupsListResponse;
import com.mx.velrivex.legacy.view.adapter.MyGroupListAdapter;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.mx.velrivex.legacy.view.ui.activity.GroupCreateActivity;
import com.mx.velrivex.legacy.view.ui.activity.MyGroupListActivity;
import com.mx.velrivex.model.CircleService;
import com.mx.im.history.manager.NewMessageNotifier;
import com.mx.widget.GCommonDefaultView;
import com.mx.widget.GCommonDialog;
import com.obdelin.imlibrary.IMSDKManager;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import io.realm.Realm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * Uses mContext as an Activity (setResult, finish, getWindow). It is the listener for the
 * clear-search button and for the XListView's refresh and load-more events.
 */
public class MyGroupListFragment extends GBaseFragment implements View.OnClickListener, XListView.IXListViewListener {
    private static final String TAG = "MyGroupListActivity";

    private static final int REQUEST_ADD_GROUP = 111;

    /**
     * A result arriving under this code makes the host finish with the same OK or CANCELED status,
     * and isShare is reset first.
     */
    private static final int REQUEST_SHARE = 120;
    /**
     * Used when the adapter's create-group entry opens GroupCreateActivity. An OK result's groupId
     * and groupName are passed on as this page's result.
     */
    private static final int REQUEST_CODE_CREATE_GROUP = 121;

    private GCommonDefaultView mDefaultView;
    private XListView mLvGroupListListView;
    private MyGroupListAdapter mMyGroupListAdapter;
    private EditText mEtQuery;
    private ImageView mIbClearSearch;
    private TextView mTvNotFoundGroup;
    /**
     * Decides whether the next network load shows the blocking loading dialog. It is true on first
     * view and cleared by every loadDataFromNet, so later resumes and refreshes load quietly.
     */
    private boolean showDialog;
    /**
     * These two ids come from the "forward_msg_id" and "forward_grroup_id" arguments and are
     * passed unchanged to NewMessageNotifier.forwardMsg.
     */
    private String forwardMsgId;
    private String sForwardGroupId;
    /**
     * Holds the entry mode read from the arguments. It decides what a tap does and which extra
     * rows addToList inserts.
     */
    private MyGroupListEnterType enterTypeBean;
    /**
     * Keeps the raw arguments so that every extra in them is copied into the share intents built
     * by shareToIm and shareToMyCircle.
     */
    private Bundle bundle;
    /**
     * Static, so it is shared by every instance of this fragment. It is set back to false when a
     * REQUEST_SHARE result is handled.
     */
    public static boolean isShare = false;
    /**
     * Static, and rewritten by initParams on every creation, so the most recently created instance
     * decides it. It is true only when the fragment has no arguments. It enables pull-to-refresh
     * and picks the empty-state text.
     */
    public static boolean isFromGroupTab = false;

    /**
     * The one list instance handed to the adapter. addToList clears and refills it in place, so
     * the adapter always sees the current contents.
     */
    private ArrayList<GroupListDataEntity> myGroupList;
    /**
     * Holds the latest created and joined slices from the server. A response without related
     * groups leaves the previous values in place.
     */
    private List<GroupListDataEntity> myJoinGroupList;
    private List<GroupListDataEntity> myManageGroupList;
    private List<GroupListDataEntity> mRecommendGroupList;
    private List<GroupListDataEntity> myCreateGroupList;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initViews(View v) {
        // Must run before the adapter is built, because it creates the enterTypeBean and
        // myGroupList objects the adapter is given.
        initParams();

        showDialog = true;

        // The search box, clear button and "not found" label live in this header. Adding it with
        // addHeaderView makes it scroll with the rows.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_group_list_header, null);

        mEtQuery = (EditText) headerView.findViewById(R.id.query);
        mIbClearSearch = (ImageView) headerView.findViewById(R.id.search_clear);
        mTvNotFoundGroup = (TextView) headerView.findViewById(R.id.tv_not_found_group);
        mDefaultView = (GCommonDefaultView) v.findViewById(R.id.view_default_mygroup);
        mLvGroupListListView = (XListView) v.findViewById(R.id.lv_group_list);

        // Pull-to-refresh is only offered in the argument-less group-tab mode. The picker modes
        // opened with arguments get a static list.
        mLvGroupListListView.setPullRefreshEnable(isFromGroupTab ? true : false);
        mLvGroupListListView.setPullLoadEnable(false);
        mLvGroupListListView.setFooterDividersEnabled(false);
        mLvGroupListListView.addHeaderView(headerView);

        mMyGroupListAdapter = new MyGroupListAdapter(mContext, enterTypeBean, myGroupList);

        mLvGroupListListView.setAdapter(mMyGroupListAdapter);

        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The clear button is VISIBLE only while the query has text. A resume during a search
        // therefore skips the reload, which would otherwise replace the filtered rows with the
        // full list.
        if (mIbClearSearch.getVisibility() != View.VISIBLE) {
            loadDataFromNet();
        }
    }

    @Override
    public void onRefresh() {
        loadDataFromNet();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean initDataDelay() {
        return true;
    }

    /**
     * Arguments present mean a picker mode; none means the plain group tab. For example,
     * is_forward=true, or listener_type equal to "listener_type_for_share", sets
     * MyGroupListActivity.isGroupChat to true; with no arguments it is forced to false.
     */
    private void initParams() {
        enterTypeBean = new MyGroupListEnterType();
        myGroupList = new ArrayList<>();

        bundle = getArguments();

        if (bundle != null) {
            isFromGroupTab = false;

            String listenerType = bundle.getString("listener_type");
            enterTypeBean.setMyGroupChatToShare(listenerType);
            boolean forwardMsg = bundle.getBoolean("is_forward", false);
            enterTypeBean.setForwardMsg(forwardMsg);

            MyGroupListActivity.isGroupChat = (enterTypeBean.isForwardMsg() || "listener_type_for_share".equals(enterTypeBean.getMyGroupChatToShare())) ? true : false;

            forwardMsgId = bundle.getString("forward_msg_id");
            sForwardGroupId = bundle.getString("forward_grroup_id");
            // Defaults to 0 when absent. The value 100 selects the visiting-card mode, which has
            // top priority in itemClickListener.
            int getGroupCard = bundle.getInt("visitCard", 0);
            enterTypeBean.setGetGroupCard(getGroupCard);

            String myGroupToStartTopic = bundle.getString("im_to_my_group_type");
            enterTypeBean.setMyGroupToStartTopic(myGroupToStartTopic);

            String fromStartTopicPage = bundle.getString("publish_topic_circle");
            enterTypeBean.setFromStartTopicPage(fromStartTopicPage);

            String selectGroupId = bundle.getString("oldGroupId");
            enterTypeBean.setSelectGroupId(selectGroupId);
        } else {
            isFromGroupTab = true;
            MyGroupListActivity.isGroupChat = false;
        }
    }

    private void setListeners() {
        mLvGroupListListView.setXListViewListener(this);

        mMyGroupListAdapter.setOnFindResultListener(searchListener);
        mMyGroupListAdapter.setOnGroupItemClickListener(itemClickListener);

        mIbClearSearch.setOnClickListener(this);

        // Only the refresh action reloads; onRetry does nothing. After a network failure,
        // loadDataFromNet is reached through this refresh path.
        mDefaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int type) {

            }

            @Override
            public void onRefresh(int type) {
                loadDataFromNet();
            }
        });

        // 触碰列表时收起键盘
        mLvGroupListListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the list still receive the touch, so scrolling and item
                // clicks keep working after the keyboard is hidden.
                return false;
            }
        });

        // 对输入框添加事件监听，为实时过滤提供基础
        mEtQuery.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change, including a clear to empty, goes through the adapter's
                // Filter. Filtered rows are reported back through the searchListener registered in
                // setListeners.
                mMyGroupListAdapter.getFilter().filter(s.toString());

                // 输入框有内容时显示“清空”按钮，无内容时隐藏
                if (s.length() > 0) {
                    mIbClearSearch.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the header layout stable. It also counts as
                    // "not VISIBLE" for the reload check in onResume.
                    mIbClearSearch.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void loadGroupListFromDB() {
        MyGroupListDataEntity myGroupListData = getMyGroupListData();
        if (myGroupListData != null) {
            showDialog = false;
            String groupListData = myGroupListData.getGroupListData();
            if (!TextUtils.isEmpty(groupListData)) {
                Type type = new TypeToken<MyGroupListData>() {
                }.getType();
                MyGroupListData myGroupListData1 = new Gson().fromJson(groupListData, type);
                addToList(myGroupListData1);
            }
        } else {
            showDialog = true;
        }
    }

    private void loadDataFromNet() {
        // A new Call is created for each load, so refreshes never reuse a request that has already
        // run. The loading dialog is bound to this call.
        Call<MyGroupsListResponse> myGroupList = ServiceFactory.getInstance().createService(IMService.class).getMyGroupListV2();
        if (showDialog) {
            showLoadingDialog(myGroupList);
        }
        // Cleared before the request completes, whatever its result, so only the first load of
        // this fragment ever shows the dialog.
        showDialog = false;
        myGroupList.enqueue(new ApiCallback<MyGroupsListResponse>() {
            @Override
            protected void onSuccess(Response<MyGroupsListResponse> response, Retrofit requestInfo) {
                MyGroupsListResponse body = response.body();
                // A missing body or data hides the empty view but leaves the current rows
                // untouched.
                if (body != null && response.body().getData() != null) {
                    MyGroupListData data = response.body().getData();
                    addToList(data);
                    if (data.getMyRelatedGroups() != null) {
                        // The creator groups and the member groups are cached on the user
                        // separately, each with its own type code.
                        GomeUser.user().saveGroups(data.getMyRelatedGroups().getImaster(), 2);
                        GomeUser.user().saveGroups(data.getMyRelatedGroups().getImember(), 3);
                    }
                } else {
                    mDefaultView.setVisibility(View.GONE);
                }
                // Each callback path ends the pull-refresh indicator and dismisses the dialog, so
                // neither stays on screen after a response.
                dismissLoadingDialog();
                mLvGroupListListView.stopRefresh();
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit requestInfo) {
                // A server-side error only shows a toast. The list keeps whatever it showed
                // before.
                dismissLoadingDialog();
                GCommonToast.show(mContext, msg);
                mLvGroupListListView.stopRefresh();
            }

            @Override
            public void onFailure(Throwable e) {
                mLvGroupListListView.stopRefresh();
                dismissLoadingDialog();
                // A transport failure replaces the list with the network-mode empty view. That
                // view's refresh action calls loadDataFromNet again.
                mDefaultView.setMode(GCommonDefaultView.Mode.NETWORK);
                mDefaultView.setVisibility(View.VISIBLE);
                mLvGroupListListView.setVisibility(View.GONE);
            }
        });
    }

    private void saveMyGroupListData(String totalMyRelationGroup) {
        Realm instance = Realm.getDefaultInstance();
        instance.beginTransaction();
        instance.clearTable(MyGroupListDataEntity.class);
        MyGroupListDataEntity myGroupListDataEntity = instance.createObject(MyGroupListDataEntity.class);
        myGroupListDataEntity.setUserId(GomeUser.user().getUserId());
        myGroupListDataEntity.setGroupListData(totalMyRelationGroup);
        instance.commitTransaction();
    }

    private MyGroupListDataEntity getMyGroupListData() {
        Realm instance = Realm.getDefaultInstance();
        instance.beginTransaction();
        MyGroupListDataEntity ownerEntity = instance.where(MyGroupListDataEntity.class).equalTo("userId", GomeUser.user().getUserId()).findFirst();
        instance.commitTransaction();
        return ownerEntity;
    }

    /**
     * Builds the display order as created groups (type 1), an optional create entry, joined groups
     * (type 3), then recommended groups (type 4) not already listed. Example in topic-picker mode,
     * not audit-first: 3 created, 2 joined and 4 recommended, one of which shares a joined group's
     * id, give 3 + 1 + 2 + 3 = 9 rows.
     */
    private void addToList(MyGroupListData myGroupListData) {
        if (myGroupListData.getMyRelatedGroups() != null) {
            myCreateGroupList = myGroupListData.getMyRelatedGroups().getImaster();
            myJoinGroupList = myGroupListData.getMyRelatedGroups().getImember();
        }

        // Clears the list the adapter holds instead of replacing it, which keeps the adapter and
        // this fragment on the same object.
        if (myGroupList.size() > 0) {
            myGroupList.clear();
        }

        if (myCreateGroupList != null && myCreateGroupList.size() > 0) {
            for (int i = 0; i < myCreateGroupList.size(); i++) {
                GroupListDataEntity createMyGroupListData = myCreateGroupList.get(i);
                // The group type is written onto the server entities themselves. The adapter and
                // clickToGetGroupIdForTopic read it later.
                createMyGroupListData.setGroupType(1);
                myGroupList.add(createMyGroupListData);
            }
        }
        if (!ConfigSyncManager.instance().isAuditFirst() && "action_for_select_from_start_topic_page".equals(enterTypeBean.getFromStartTopicPage())) { // 来自发布话题
            // The create entry appears only while fewer than 5 created groups exist; 4 created
            // adds it, 5 does not. No entry is added when the created list is null. Its empty name
            // and createEnter flag mark it apart from real groups.
            if (myCreateGroupList != null && myCreateGroupList.size() < 5) {
                GroupListDataEntity noListData = new GroupListDataEntity();
                noListData.setName("");
                noListData.setGroupType(1);
                noListData.setCreateEnter(true);
                myGroupList.add(noListData);
            }
        }

        if (myJoinGroupList != null && myJoinGroupList.size() > 0) {
            for (int i = 0; i < myJoinGroupList.size(); i++) {
                GroupListDataEntity createMyGroupListData = myJoinGroupList.get(i);
                createMyGroupListData.setGroupType(3);
                myGroupList.add(createMyGroupListData);
            }
        }

        if ("action_for_select_from_start_topic_page".equals(enterTypeBean.getFromStartTopicPage())) {
            if (myGroupListData.getRecommendGroups() != null) {
                mRecommendGroupList = myGroupListData.getRecommendGroups().getPeas();
                if (!ListUtils.isEmpty(mRecommendGroupList)) {
                    List<String> temp = new ArrayList<>();
                    // Collects the id of every row added so far, so a recommendation the user has
                    // already created or joined is skipped.
                    for (GroupListDataEntity myEntit : myGroupList) {
                        temp.add(myEntit.getId());
                    }
                    for (GroupListDataEntity recommondEntity : mRecommendGroupList) {
                        if (!temp.contains(recommondEntity.getId())) {
                            // Type 4 marks the row as a group the user is not in. Tapping it in
                            // topic-picker mode asks to join before returning it.
                            recommondEntity.setGroupType(4);
                            myGroupList.add(recommondEntity);
                        }
                    }
                }
            }
        }
        showGroupList();
    }

    private void showGroupList() {
        // An empty result shows a custom empty view whose text depends on isFromGroupTab; in that
        // state there is nothing to reload.
        if (myGroupList.size() == 0) {
            mDefaultView.setRetryButtonVisiable(false); // nothing to reload: its press did nothing
            mDefaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            mDefaultView.setVisibility(View.VISIBLE);
            mLvGroupListListView.setVisibility(View.GONE);
            if (isFromGroupTab) {
                mDefaultView.setCustomCenterTitle(getStr(R.string.im_go_to_create_group));
            } else {
                mDefaultView.setCustomCenterTitle(getStr(R.string.im_no_group));
            }
        } else {

            mDefaultView.setVisibility(View.GONE);
            mLvGroupListListView.setVisibility(View.VISIBLE);

        }
        // The adapter is notified and then handed the rebuilt list, so its own copy or filter
        // source matches myGroupList.
        mMyGroupListAdapter.notifyDataSetChanged();
        mMyGroupListAdapter.updateGroupList(myGroupList);
    }

    private void groupListItemClickListener() {
        mLvGroupListListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupListDataEntity pos = mMyGroupListAdapter.getItem(position);
                if (100 == enterTypeBean.getGetGroupCard()) {//名片
                    clickToGetGroupCard(pos);
                } else if (enterTypeBean.isForwardMsg()) { //转发
                    clickToForwardMsg(pos);
                } else if ("listener_type_for_share"//im分享
                        .equals(enterTypeBean.getMyGroupChatToShare())) {
                    clickMyGroupChatToShare(pos);
                } else if ("action_for_start_topic".equals(enterTypeBean.getMyGroupToStartTopic())) {
                    clickMyGroupToStartTopic(pos);
                } else if ("action_for_select_from_start_topic_page"
                        .equals(enterTypeBean.getFromStartTopicPage())) { //发布话题 选择圈子
                    clickToGetGroupIdForTopic(pos);
                } else {
                    clickToGroupMain(pos); // 进入圈子主页
                }
            }
        });
    }

    /**
     * Opens the group's home page and leaves this page on the back stack; no result is set.
     */
    public void clickToGroupMain(GroupListDataEntity pos) {
        Intent intent = new Intent(mContext, GroupCircleHomePageActivity.class);
        intent.putExtra("groupId", pos.getId());
        startActivity(intent);
    }

    /**
     * Returns the group's icon, name, id and introduction as a VisitCard under "visit_card_info",
     * then closes the host.
     */
    public void clickToGetGroupCard(GroupListDataEntity pos) {
        Intent intent = new Intent();
        VisitCard visitCard = new VisitCard();
        visitCard.setIcon(pos.getIcon());
        visitCard.setName(pos.getName());
        visitCard.setId(pos.getId());
        visitCard.setIntroduction(pos.getIntroduction());
        intent.putExtra("visit_card_info", visitCard);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    /**
     * Forwarding runs only after the user confirms a dialog naming the group. The host closes
     * right after the forward call, without waiting for any outcome.
     */
    public void clickToForwardMsg(final GroupListDataEntity pos) {
        new GCommonDialog.Builder(mContext)
                .setTitle(com.mx.pay.R.string.tip)
                .setContent(getStr(com.mx.pay.R.string.confirm_forward_to, pos.getName()))
                .setNegativeName("取消")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        NewMessageNotifier.getInstance().forwardMsg(forwardMsgId, sForwardGroupId, pos.getId(), 2);
                        mContext.finish();
                    }
                })
                .build().show();
    }

    /**
     * Checks the network before showing the confirmation, so an offline user gets a toast and no
     * dialog.
     */
    public void clickMyGroupToStartTopic(final GroupListDataEntity pos) {
        if (!TelephoneUtil.isNetworkAvailable(mContext)) {
            GCommonToast.show(mContext, getStr(R.string.comm_request_network_unavaliable));
        } else {
            String title = "分享给" + pos.getName();
            new GCommonDialog.Builder(mContext)
                    .setTitle(title)
                    .setNegativeName("取消")
                    .setPositiveName("确定")
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View view) {
                            shareToMyCircle(pos);
                        }
                    })
                    .build().show();
        }
    }


    /**
     * Same flow as clickMyGroupToStartTopic, but confirming sends through shareToIm instead of
     * shareToMyCircle.
     */
    public void clickMyGroupChatToShare(final GroupListDataEntity group) {
        if (!TelephoneUtil.isNetworkAvailable(mContext)) {
            GCommonToast.show(mContext, getStr(R.string.comm_request_network_unavaliable));
        } else {
            String title = "分享给" + group.getName();
            new GCommonDialog.Builder(mContext)
                    .setTitle(title)
                    .setNegativeName("取消")
                    .setPositiveName("确定")
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View view) {
                            shareToIm(group);
                        }
                    })
                    .build().show();
        }
    }

    /**
     * The intent carries all original arguments plus chatType 2 and the group id as recipient. The
     * application context is passed so the send does not depend on the activity. Success returns
     * the receiverId with OK; an error returns CANCELED. Either way the host is closed if mContext
     * is still set.
     */
    private void shareToIm(final GroupListDataEntity group) {
        Intent intentData = new Intent();
        intentData.putExtras(bundle);
        intentData.putExtra("chatType", 2);
        intentData.putExtra("toChatUserName", group.getId());

        ShareToImUtils.shareToUsers(mContext.getApplicationContext(), intentData, new IMSDKManager.SendMsgListCallback() {
            @Override
            public void onProgress(int progress, int total) {

            }

            @Override
            public void onSuccess() {
                if (mContext != null) {
                    Intent data = new Intent();
                    data.putExtra("receiverId", group.getId());
                    mContext.setResult(Activity.RESULT_OK, data);
                    mContext.finish();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mContext != null) {
                    mContext.setResult(Activity.RESULT_CANCELED);
                    mContext.finish();
                }
            }
        });
    }


    /**
     * Builds the same intent as shareToIm but without chatType, and sends it through
     * shareToStartTopic.
     */
    private void shareToMyCircle(final GroupListDataEntity pos) {
        Intent intentData = new Intent();
        intentData.putExtras(bundle);
        intentData.putExtra("toChatUserName", pos.getId());//收件人id
        ShareToImUtils.shareToStartTopic(mContext.getApplicationContext(), intentData, new IMSDKManager.SendMsgListCallback() {
            @Override
            public void onProgress(int progress, int total) {

            }

            @Override
            public void onSuccess() {
                if (mContext != null) {
                    Intent data = new Intent();
                    data.putExtra("receiverId", pos.getId());
                    mContext.setResult(Activity.RESULT_OK, data);
                    mContext.finish();
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (mContext != null) {
                    mContext.setResult(Activity.RESULT_CANCELED);
                    mContext.finish();
                }
            }
        });
    }

    /**
     * Recommended rows (type 4) must be joined first, through a confirmation dialog. Any other row
     * is marked selected and returned at once as groupId and groupName.
     */
    public void clickToGetGroupIdForTopic(final GroupListDataEntity pos) {
        if (pos.getGroupType() == 4) {
            new GCommonDialog.Builder(mContext)
                    .setTitle("确定加入圈子？")
                    .setNegativeName("取消")
                    .setPositiveName("确定")
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View view) {
                            joinGroupToServer(pos.getId(), pos.getName());
                        }
                    })
                    .build().show();
        } else {
            enterTypeBean.setSelectGroupId(pos.getId());
            mMyGroupListAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("groupId", pos.getId());
            intent.putExtra("groupName", pos.getName());
            mContext.setResult(Activity.RESULT_OK, intent);
            mContext.finish();
        }
    }

    /**
     * Sends a join request for the group with an empty activity id. The group is returned to the
     * caller only when the response succeeded and its body message is empty. Otherwise the dialog
     * is dismissed and the page stays open.
     */
    private void joinGroupToServer(final String groupId, final String groupName) {
        CircleService circleService = ServiceFactory.getInstance().createService(CircleService.class);
        JoinGroupRequestBody joinGroupRequestBody = new JoinGroupRequestBody();
        joinGroupRequestBody.setGroupId(groupId);
        joinGroupRequestBody.setActivityId("");
        Call<JoinGroupResponse> call = circleService.JoinGroup(joinGroupRequestBody);
        showLoadingDialog(call);
        call.enqueue(new ApiCallback<JoinGroupResponse>() {
            @Override
            public void onFailure(Throwable cause) {
                cause.printStackTrace();
                dismissLoadingDialog();
                GCommonToast.show(mContext, getStr(R.string.comm_request_network_unavaliable));
            }

            @Override
            protected void onSuccess(Response<JoinGroupResponse> response, Retrofit requestInfo) {
                if (response.isSuccess() && TextUtils.isEmpty(response.body().getMessage())) {
                    Intent intent = new Intent();
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit requestInfo) {
                GCommonToast.show(mContext, msg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Does nothing when both the full list and the filter result are empty, so an account with no
     * groups never shows the "not found" label. When groups exist but none match, the label is
     * shown and the adapter gets the empty result.
     */
    private MyGroupListAdapter.OnSearchGroupResultListener searchListener = new MyGroupListAdapter.OnSearchGroupResultListener() {
        @Override
        public void searchGroupResult(List<GroupListDataEntity> filterList) {
            if (!ListUtils.isEmpty(myGroupList)
                    || !ListUtils.isEmpty(filterList)) {
                if (filterList.size() == 0) {
                    mTvNotFoundGroup.setVisibility(View.VISIBLE);
                } else {
                    mTvNotFoundGroup.setVisibility(View.GONE);
                }
                mMyGroupListAdapter.updateDataList(filterList);
            }
        }
    };

    /**
     * Picks the action by a fixed priority: card (100), forward, IM share, start topic, topic
     * picker, and finally opening the home page. For example, visitCard 100 together with
     * is_forward true returns a card and never forwards.
     */
    private MyGroupListAdapter.OnGroupItemClickListener itemClickListener = new MyGroupListAdapter.OnGroupItemClickListener() {
        @Override
        public void groupItemClick(GroupListDataEntity pos) {
            MyGroupListEnterType myGroupListEnterType = getEnterTypeBean();
            if (100 == myGroupListEnterType.getGetGroupCard()) {//名片
                clickToGetGroupCard(pos);
            } else if (myGroupListEnterType.isForwardMsg()) { //转发
                clickToForwardMsg(pos);
            } else if ("listener_type_for_share"//im分享
                    .equals(myGroupListEnterType.getMyGroupChatToShare())) {
                clickMyGroupChatToShare(pos);
            } else if ("action_for_start_topic".equals(myGroupListEnterType.getMyGroupToStartTopic())) {
                clickMyGroupToStartTopic(pos);
            } else if ("action_for_select_from_start_topic_page"
                    .equals(myGroupListEnterType.getFromStartTopicPage())) { //发布话题 选择圈子
                clickToGetGroupIdForTopic(pos);
            } else {
                clickToGroupMain(pos); // 进入圈子主页
            }
        }

        @Override
        public void groupCreateClick() {
            Intent intent = new Intent(
                    mContext,
                    GroupCreateActivity.class);
            intent.putExtra("create_group_from", "create_group_from_start_topic");
            startActivityForResult(intent, REQUEST_CODE_CREATE_GROUP);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear:
                searchClearEvent();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A share result closes the host whether it succeeded or not, and passes the same status
        // upward.
        if (requestCode == REQUEST_SHARE) {
            isShare = false;
            if (resultCode == Activity.RESULT_OK) {
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            } else {
                mContext.setResult(Activity.RESULT_CANCELED);
                mContext.finish();
            }
        } else if (resultCode == Activity.RESULT_OK
                && requestCode == REQUEST_CODE_CREATE_GROUP) {
            // A canceled creation, or an OK result without data, leaves this page open with no
            // result set.
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra("groupId", data.getStringExtra("groupId"));
                intent.putExtra("groupName", data.getStringExtra("groupName"));
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clearing the text fires the watcher with an empty query, which hides the clear button.
     * resetDataList then restores the adapter's full rows.
     */
    private void searchClearEvent() {
        mEtQuery.getText().clear();
        mMyGroupListAdapter.resetDataList();
    }

    // 用以在Fragment中Toast，避免未加载时报错
    private String getStr(int id) {
        // Network callbacks may arrive after the fragment is detached, when getString would throw
        // IllegalStateException. An empty string is returned instead.
        return isAdded() ? getString(id) : "";
    }

    // 用以在Fragment中Toast，避免未加载时报错
    private String getStr(int id, Object... formatArgs) {
        return isAdded() ? getString(id, formatArgs) : "";
    }

    /**
     * Does nothing unless the window's soft-input mode differs from STATE_HIDDEN and a view has
     * focus, since hiding needs that view's window token. HIDE_NOT_ALWAYS leaves a keyboard that
     * was shown with SHOW_FORCED on screen.
     */
    private void hideKeyboard() {
        // 隐藏软键盘
        if (mContext != null
                && mContext.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (mContext.getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mContext
                        .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Read by itemClickListener on each tap, so it sees the mode set by initParams, including a
     * selectGroupId changed after a pick.
     */
    public MyGroupListEnterType getEnterTypeBean() {
        return enterTypeBean;
    }
}
