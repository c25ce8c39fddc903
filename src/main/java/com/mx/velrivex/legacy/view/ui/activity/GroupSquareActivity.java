/*
 * Shows a group square screen with a category list on the left and a group list on the right.
 * Loading starts with the recommended (hot) groups, which are converted into the same row type the
 * category lists use. When the isFirst flag is set, the category request follows and puts a
 * synthetic "热门圈子" (hot groups) entry at the top. Picking a category either reloads the hot groups
 * or pages that category's groups, ten per request. lsGroupEntity and lsGroupCategoryList back the
 * two adapters and are changed in place by every callback. A dissolved group, reported by a child
 * screen or by a broadcast, is removed from the list and its category count is lowered.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.databinding.ActivityGroupMoreSplendidBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.config.GConfig;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.velrivex.legacy.model.bean.GetGroupSquareCategoryResponse;
import com.mx.velrivex.legacy.model.bean.GroupCategorySecondListBeanResponse;
import com.mx.velrivex.legacy.model.bean.GroupCategorySecondListVResponse;
import com.mx.velrivex.legacy.model.bean.GroupFirstCategory;
import com.mx.velrivex.legacy.model.bean.GroupInfoEntity;
import com.mx.velrivex.legacy.model.bean.GroupSecondVListCategory;
import com.mx.velrivex.legacy.model.bean.GroupSplendidHotListResponse;
import com.mx.velrivex.legacy.view.adapter.GroupSplendidCategoryListViewHolder;
import com.mx.velrivex.legacy.view.adapter.GroupSplendidHotListViewHolder;
import com.mx.velrivex.model.CircleService;
import com.mx.widget.GCommonDefaultView;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class GroupSquareActivity extends GBaseActivity implements AdapterClickListener, GCommonTitleBar.OnTitleBarListener, XListView.IXListViewListener {

    /**
     * Binding built from activity_group_more_splendid; it must be set in onCreate before any other
     * method touches the views.
     */
    private ActivityGroupMoreSplendidBinding oBinding;
    /**
     * Adapter for the right-hand group list; refreshed by calling setItems with lsGroupEntity
     * after each change.
     */
    private GBaseAdapter<GroupCategorySecondListBeanResponse> adpGroupEntity;
    private GBaseAdapter<GroupFirstCategory> adpGroupCategory;
    /**
     * Shared by the hot-group and category requests: a hot load or a PULL_DOWN page replaces its
     * contents, and a PULL_UP page appends to it.
     */
    private List<GroupCategorySecondListBeanResponse> lsGroupEntity = new ArrayList<>();
    private List<GroupFirstCategory> lsGroupCategoryList = new ArrayList<>();
    /**
     * Raw hot groups from the last successful hot request; its size becomes the group count shown
     * on the synthetic hot category.
     */
    private List<GroupInfoEntity> lsGroupEntityHot = new ArrayList<>();
    /**
     * Set by the hot-group request and read by the category request to decide whether the
     * synthetic hot entry is put at the top.
     */
    private boolean isHaveHotGroup = false;
    /**
     * Id of the selected category. It starts as the setMetaId value and changes on a category
     * click or when the first category is picked by default; onLoadMore pages with it.
     */
    private int groupId;
    /**
     * Kept in a field so onDestroy can unregister the receiver that initView registered.
     */
    private MBroadcastReceiver mBroadcastReceiver;

    /**
     * Request code for the group home page; its OK result may carry a dissolve flag.
     */
    private final int REQUEST_CODE_GROUP_BUG = 50;
    /**
     * An OK result with this code opens the main screen on its IM tab.
     */
    private final int REQUEST_CODE_MESSAGE = 30;
    /**
     * Request code for login before creating a group; an OK result repeats the quota check.
     */
    private final int REQUEST_CODE_CREATE = 40;
    /**
     * Page size sent with every category request; a first page shorter than this turns load-more
     * off.
     */
    private final int NUM_PER_PAGE = 10;
    /**
     * PULL_DOWN replaces the group list and resets paging; PULL_UP appends the next page.
     */
    private final int PULL_DOWN = 0;
    private final int PULL_UP = 1;
    /**
     * Page of the current category; reset to 1 by a successful PULL_DOWN and increased by
     * onLoadMore before each request.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_more_splendid);
        initView();
        // Sends one page-view event as soon as the screen is built.
        Statistics();
    }

    public void Statistics() {
        // The event payload is a list holding one map, with page_name as its only key.
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map;
        map = new HashMap<String, String>();
        map.put("page_name", "圈子广场页首页");
        list.add(map);
        StatisticsUtil.onEvent(this, "P000A024", list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set only after checkCreateGroup opens the create screen. Clearing both lists
        // and setting isFirst makes the reload rebuild the category list from scratch, so no
        // entries are duplicated.
        if (AppShare.get("isCreateGroup", false)) {
            lsGroupCategoryList.clear();
            lsGroupEntity.clear();
            isFirst = true;
            showLoadingDialog();
            downGroupInfoEntitiesFromSever();
            // Resetting the flag stops later resumes from reloading again.
            AppShare.set("isCreateGroup", false);
        }
    }

    private void initView() {
        // The dissolve broadcast carries a groupId extra, which MBroadcastReceiver passes to
        // dissolveGroup.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("groupId_dissolve_success");
        mBroadcastReceiver = new MBroadcastReceiver();
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);

        oBinding.titleBar.getCenterTextView().setText(R.string.group_square);
        oBinding.titleBar.setListener(this);
        // The category list is fixed, so both pull-refresh and pull-load are off.
        oBinding.categoryListView.setHeaderDividersEnabled(true);
        oBinding.categoryListView.setPullRefreshEnable(false);
        oBinding.categoryListView.setPullLoadEnable(false);
        oBinding.categoryListView.setAutoLoadEnable(true);

        // Each adapter wraps its list field, and later setItems calls pass the same list back to
        // redraw it.
        adpGroupCategory = new GBaseAdapter<>(this, GroupSplendidCategoryListViewHolder.class, lsGroupCategoryList);
        oBinding.categoryListView.setAdapter(adpGroupCategory);
        adpGroupCategory.setClickListener(this);
        adpGroupEntity = new GBaseAdapter<>(this, GroupSplendidHotListViewHolder.class, lsGroupEntity);
        oBinding.groupListView.setAdapter(adpGroupEntity);
        adpGroupEntity.setClickListener(this);

        // Only load-more is live on the group list; the pull refresh it would trigger is the empty
        // onRefresh.
        oBinding.groupListView.setPullRefreshEnable(false);
        oBinding.groupListView.setPullLoadEnable(true);
        oBinding.groupListView.setAutoLoadEnable(true);
        oBinding.groupListView.setXListViewListener(this);

        // The hot category is selected first, so groupId starts with its id, for example 41 when
        // NET_TYPE is not 2.
        groupId = Integer.parseInt(setMetaId());
        isFirst = true;
        // A new square loads everything here, so a flag left by an earlier square must not reload it in onResume.
        AppShare.set("isCreateGroup", false);
        // Starts the first load, or shows the no-network view.
        setLayoutVisibleState();
    }

    /***
     * 根据网络的可用情况设置布局的显示
     */
    private void setLayoutVisibleState() {
        // onRetry does nothing; onRefresh repeats the first load once the network is back.
        oBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int mode) {

            }

            @Override
            public void onRefresh(int mode) {
                if (TelephoneUtil.isNetworkAvailable(mContext)) {
                    oBinding.contentLayout.setVisibility(View.VISIBLE);
                    oBinding.defaultView.setVisibility(View.GONE);
                    oBinding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
                    showLoadingDialog();
                    downGroupInfoEntitiesFromSever();
                } else {
                    GCommonToast.show(GroupSquareActivity.this, getString(R.string.comm_request_network_unavaliable));
                }
            }
        });
        // With a network the hot-group request starts the chain; without one the content is hidden
        // and the network default view is shown.
        if (TelephoneUtil.isNetworkAvailable(mContext)) {
            oBinding.contentLayout.setVisibility(View.VISIBLE);
            showLoadingDialog();
            downGroupInfoEntitiesFromSever();
        } else {
            oBinding.contentLayout.setVisibility(View.GONE);
            oBinding.defaultView.setVisibility(View.VISIBLE);
            oBinding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
        }
    }

    /**
     * Fetches the top-level categories from the v2 service. Nothing changes unless the reply is
     * HTTP 200 with a non-empty list; in every case the loading dialog is dismissed.
     */
    private void getGroupCateGoryFromServer() {
        Call<GetGroupSquareCategoryResponse> call = ServiceFactory.getInstance().createV2Service(CircleService.class).getGroupSquareCategory();
        showLoadingDialog();
        call.enqueue(new Callback<GetGroupSquareCategoryResponse>() {
            @Override
            public void onResponse(Response<GetGroupSquareCategoryResponse> response, Retrofit requestInfo) {
                if (response.code() == 200 && response.body() != null && !ListUtils.isEmpty(response.body().getData())) {
                    oBinding.categoryListView.setVisibility(View.VISIBLE);
                    oBinding.groupListView.setVisibility(View.VISIBLE);
                    // Example: with 5 hot groups and 3 server categories, the list gets 4 rows,
                    // and the selected first row is the hot entry with a count of 5 and the
                    // setMetaId id.
                    if (isHaveHotGroup) {
                        GroupFirstCategory groupFirstCategory = new GroupFirstCategory();
                        groupFirstCategory.setId(Integer.parseInt(setMetaId()));
                        groupFirstCategory.setName("热门圈子");
                        groupFirstCategory.setGroupQuantity(lsGroupEntityHot.size());
                        groupFirstCategory.setSelected(true);

                        // Appends without clearing; onResume and the empty-hot branch of the hot
                        // request clear the list before this runs.
                        lsGroupCategoryList.add(groupFirstCategory);
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            lsGroupCategoryList.add(response.body().getData().get(i));
                        }
                    } else {
                        lsGroupCategoryList.addAll(response.body().getData());
                    }
                    adpGroupCategory.setItems(lsGroupCategoryList);
                    // Hot rows already converted are shown directly. Otherwise the first category
                    // is selected and page 1 of it is loaded with PULL_DOWN.
                    if (isHaveHotGroup && lsGroupEntity.size() > 0)
                        adpGroupEntity.setItems(lsGroupEntity);
                    else {
                        // The first category is the hot entry if hot groups were flagged, or else
                        // the first server category.
                        groupId = lsGroupCategoryList.get(0).getId();
                        lsGroupCategoryList.get(0).setSelected(true);
                        adpGroupCategory.setItems(lsGroupCategoryList);
                        getGroupListBelongedTheCategory(groupId, 1, PULL_DOWN, 1, true);
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_GROUP_BUG:
                    // The group home page returns group_unapprove together with the string groupId
                    // to remove.
                    boolean isDissolve = data.getBooleanExtra("group_unapprove", false);
                    if (isDissolve) {
                        //解散圈子
                        dissolveGroup(data.getStringExtra("groupId"));
                    }
                    break;
                case REQUEST_CODE_MESSAGE:
                    MainActivity.startWithImTab(GroupSquareActivity.this);
                    break;
                case REQUEST_CODE_CREATE:
                    // Login has just succeeded, so the create quota check that was put off runs
                    // now.
                    checkCreateGroup();
                    break;
            }
        }
    }

    /**
     * Asks the server whether the user may create another group. Success needs an HTTP success, a
     * body code of 0 and isSuccess. On success the create screen opens and isCreateGroup is set so
     * onResume reloads on return; any other reply shows the limit toast.
     */
    private void checkCreateGroup() {
        Call<MResponse> call = ServiceFactory.getInstance().createService(CircleService.class).checkGroupNumStatus();
        showLoadingDialog();
        call.enqueue(new Callback<MResponse>() {
            @Override
            public void onResponse(Response<MResponse> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                if (response.isSuccess() && response.body().getCode() == 0 && response.body().isSuccess()) {
                    startActivity(new Intent(GroupSquareActivity.this, GroupCreateActivity.class));
                    AppShare.set("isCreateGroup", true);
                } else {
                    GCommonToast.show(GroupSquareActivity.this, getString(R.string.im_cannot_create_more_group));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
                GCommonToast.show(GroupSquareActivity.this, getString(R.string.comm_request_network_unavaliable));
            }
        });
    }

    /**
     * Requests the recommended groups for the setMetaId id and uses only the itemData of the first
     * list entry. Each GroupInfoEntity is copied into a GroupCategorySecondListBeanResponse so
     * both lists can use one adapter row type.
     */
    private void downGroupInfoEntitiesFromSever() {
        Call<GroupSplendidHotListResponse> call = ServiceFactory.getInstance().createService(CircleService.class).imGetRecommonedGroup(setMetaId());
        call.enqueue(new Callback<GroupSplendidHotListResponse>() {
            @Override
            public void onResponse(Response<GroupSplendidHotListResponse> response, Retrofit requestInfo) {
                // A null body, a non-200 code or an empty list all take the no-hot-groups branch
                // below.
                if (response.code() == 200 && response.body() != null && !ListUtils.isEmpty(response.body().getData().getList())) {
                    lsGroupEntityHot.clear();
                    lsGroupEntity.clear();
                    lsGroupEntityHot.addAll(response.body().getData().getList().get(0).getItemData());
                    for (int i = 0; i < lsGroupEntityHot.size(); i++) {
                        GroupCategorySecondListBeanResponse group = new GroupCategorySecondListBeanResponse();
                        GroupSecondVListCategory groupSecondVListCategory = new GroupSecondVListCategory();
                        groupSecondVListCategory.setIcon(lsGroupEntityHot.get(i).getGroupIcon());
                        groupSecondVListCategory.setId(lsGroupEntityHot.get(i).getGroupId());
                        groupSecondVListCategory.setIntroduction(lsGroupEntityHot.get(i).getGroupIntro());
                        groupSecondVListCategory.setMemberQuantity(lsGroupEntityHot.get(i).getGroupMembers());
                        groupSecondVListCategory.setTopicQuantity(lsGroupEntityHot.get(i).getTopicNum());
                        groupSecondVListCategory.setName(lsGroupEntityHot.get(i).getGroupName());
                        groupSecondVListCategory.setGroupCategoryName(lsGroupEntityHot.get(i).getGroupCategoryName());
                        // The parent id is the setMetaId value, so dissolveGroup lowers the
                        // synthetic hot category's count for these rows.
                        groupSecondVListCategory.setParentCategoryId(setMetaId());

                        group.setGroup(groupSecondVListCategory);
                        lsGroupEntity.add(group);
                    }
                    isHaveHotGroup = true;
                    // During the first load or an onResume reload, the categories load next and
                    // get the hot entry. After a click on the hot category, only the group list is
                    // redrawn.
                    if (isFirst) {
                        getGroupCateGoryFromServer();
                    } else {
                        adpGroupEntity.setItems(lsGroupEntity);
                    }
                } else {
                    // With no hot groups the categories are fetched without the synthetic entry,
                    // and the first real category becomes the selection.
                    isHaveHotGroup = false;
                    lsGroupCategoryList.clear();
                    adpGroupCategory.setItems(lsGroupCategoryList);
                    getGroupCateGoryFromServer();
                }

                dismissLoadingDialog();
                // Stops the list's refresh and load-more indicators whether the result was empty
                // or not.
                oBinding.groupListView.stopRefresh();
                oBinding.groupListView.stopLoadMore();
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
                t.printStackTrace();
                oBinding.groupListView.stopRefresh();
                oBinding.groupListView.stopLoadMore();
            }
        });
    }

    /**
     * Returns the hot category id for the current NET_TYPE: "36573" for 2 and "41" for every other
     * value. It is used as the request parameter, the synthetic category id and the hot rows'
     * parent id.
     */
    private String setMetaId() {
        String metaId = null;
        switch (GConfig.NET_TYPE) {
            case 1:
                metaId = "41";
                break;
            case 2:
                metaId = "36573";
                break;
            case 3:
            case 4:
                metaId = "41";
                break;
            default:
                metaId = "41";
                break;
        }
        return metaId;
    }

    /**
     * 根据圈子分类获取属于该分类下的所有圈子的列表信息
     */
    private void getGroupListBelongedTheCategory(int categoryId, int filterType, final int pullType, int currentPage, boolean isShowDialog) {
        // The currentPage parameter hides the field of the same name, so inside the callback the
        // field is reached through GroupSquareActivity.this.
        Call<GroupCategorySecondListVResponse> apiCall = ServiceFactory.getInstance().createV2Service(CircleService.class).
                getGroupSquareSecondList(String.valueOf(categoryId), filterType, currentPage, NUM_PER_PAGE);
        if (isShowDialog)
            showLoadingDialog();
        apiCall.enqueue(new ApiCallback<GroupCategorySecondListVResponse>() {

            @Override
            protected void onSuccess(Response<GroupCategorySecondListVResponse> response, Retrofit requestInfo) {
                // Rows are only built when the result list is non-empty.
                if (response.body() != null && !ListUtils.isEmpty(response.body().getData().getResultList())) {
                    List<GroupCategorySecondListBeanResponse> dataList = response.body().getData().getResultList();
                    List<GroupCategorySecondListBeanResponse> tempList = new ArrayList<>();
                    oBinding.groupListView.setVisibility(View.VISIBLE);
                    if (!ListUtils.isEmpty(dataList)) {
                        // A PULL_DOWN result replaces the list and resets the page to 1; a PULL_UP
                        // result is appended.
                        if (pullType == PULL_DOWN) {
                            lsGroupEntity.clear();
                            GroupSquareActivity.this.currentPage = 1;
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            GroupCategorySecondListBeanResponse group = new GroupCategorySecondListBeanResponse();
                            GroupSecondVListCategory groupSecondVListCategory = new GroupSecondVListCategory();

                            groupSecondVListCategory.setIcon(dataList.get(i).getGroup().getIcon());
                            groupSecondVListCategory.setId(dataList.get(i).getGroup().getId());
                            groupSecondVListCategory.setIntroduction(dataList.get(i).getGroup().getIntroduction());
                            groupSecondVListCategory.setMemberQuantity(dataList.get(i).getGroup().getMemberQuantity());
                            groupSecondVListCategory.setTopicQuantity(dataList.get(i).getGroup().getTopicQuantity());
                            groupSecondVListCategory.setName(dataList.get(i).getGroup().getName());
                            // Each row is tagged with the requested category id so dissolveGroup
                            // can find the category whose count to lower.
                            groupSecondVListCategory.setParentCategoryId(categoryId + "");
                            // The category name is copied only when the nested category exists and
                            // has a non-empty name.
                            if (dataList.get(i).getGroup().getCategory() != null && !TextUtils.isEmpty(dataList.get(i).getGroup().getCategory().getName())) {
                                groupSecondVListCategory.setGroupCategoryName(dataList.get(i).getGroup().getCategory().getName());
                            }
                            group.setGroup(groupSecondVListCategory);
                            tempList.add(group);
                        }
                        lsGroupEntity.addAll(tempList);
                        adpGroupEntity.setItems(lsGroupEntity);
                        // Load-more is turned back on and then off again for a short first page.
                        // Example: page 1 with 7 of 10 rows hides it, while page 1 with 10 rows
                        // keeps it.
                        oBinding.groupListView.setPullLoadEnable(true);
                        if (GroupSquareActivity.this.currentPage == 1 && dataList.size() < NUM_PER_PAGE) {
                            //当前也只有一页且数量小于一页的数量的时候，直接隐藏上拉加载
                            oBinding.groupListView.setPullLoadEnable(false);
                        }
                    } else {
                        oBinding.groupListView.setPullLoadEnable(false);
                        if (GroupSquareActivity.this.currentPage > 1) {
                            GCommonToast.show(mContext, getResources().getString(R.string.im_no_more_content));
                        } else {
                            adpGroupEntity.removeAll();
                            GCommonToast.show(mContext, getResources().getString(R.string.im_search_no_result));
                        }
                    }

                } else {
                    // An empty or null body always ends paging. A PULL_DOWN also clears the list
                    // and shows no-result, while a PULL_UP keeps the rows already loaded.
                    oBinding.groupListView.setPullLoadEnable(false);
                    if (pullType == PULL_DOWN) {
                        adpGroupEntity.removeAll();
                        GCommonToast.show(mContext, getResources().getString(R.string.im_search_no_result));
                    }
                }
                oBinding.groupListView.stopRefresh();
                oBinding.groupListView.stopLoadMore();
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int code, String errMsg, Retrofit requestInfo) {
                // Shows the server's message text and dismisses the dialog.
                dismissLoadingDialog();
                GCommonToast.show(mContext, errMsg);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed transport shows the no-result toast only for PULL_DOWN; a failed
                // PULL_UP closes the dialog silently.
                if (pullType == PULL_DOWN)
                    GCommonToast.show(mContext, getResources().getString(R.string.im_search_no_result));
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initView.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            case GCommonTitleBar.ACTION_RIGHT_TEXT:
                // A logged-in user goes straight to the quota check; otherwise login starts with
                // REQUEST_CODE_CREATE and onActivityResult finishes the flow.
                if (GomeUser.user().isLogined()) {
                    checkCreateGroup();
                } else {
                    GomeUser.user().requestLogin(GroupSquareActivity.this, REQUEST_CODE_CREATE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {}

    @Override
    public void onLoadMore() {
        // 36573 and 41 are the two values setMetaId can return. For any other id, the page is
        // increased before the request, so page 1 leads to a request for page 2.
        if (groupId == 36573 || groupId == 41) {//热门圈子没有分页，去掉上拉加载的功能
            oBinding.groupListView.stopLoadMore();
        } else
            getGroupListBelongedTheCategory(groupId, 1, PULL_UP, ++currentPage, false);
    }


    /**
     * True during the first load and onResume reloads, so the hot request goes on to fetch
     * categories. A click on the hot category sets it to false so only the group list reloads.
     */
    private boolean isFirst = true;

    @Override
    public void onClick(View view, int position) {
        switch (view.getId()) {
            //更多圈子分类
            case R.id.ll_first_category_group:
                // Empties the right list before the new category's rows arrive.
                if (adpGroupEntity != null)
                    adpGroupEntity.removeAll();
                groupId = lsGroupCategoryList.get(position).getId();
                // The hot entry is recognised by its display name, not by its id.
                if ("热门圈子".equals(lsGroupCategoryList.get(position).getName())) {
                    isFirst = false;
                    downGroupInfoEntitiesFromSever();
                } else {
                    getGroupListBelongedTheCategory(groupId, 1, PULL_DOWN, 1, true);
                }
                // Clears every selection mark, marks the clicked row, then redraws the category
                // list.
                for (int i = 0; i < lsGroupCategoryList.size(); i++) {
                    lsGroupCategoryList.get(i).setSelected(false);
                }
                lsGroupCategoryList.get(position).setSelected(true);

                adpGroupCategory.setItems(lsGroupCategoryList);
                break;
            case R.id.rl_second_group_list:
                // Opens the group's home page for a result, and onActivityResult reads a dissolve
                // there.
                GroupCategorySecondListBeanResponse groupEntity = lsGroupEntity.get(position);
                Intent intent = new Intent(mContext, GroupCircleHomePageActivity.class);
                intent.putExtra("groupId", groupEntity.getGroup().getId());
                this.startActivityForResult(intent, REQUEST_CODE_GROUP_BUG);
                break;
            default:
                break;
        }
    }

    /**
     * Removes every row whose group id equals the given string and remembers that row's parent
     * category. That category's count then drops by one but not below zero: 3 becomes 2, and 0
     * stays 0. A null or empty id removes nothing and leaves every count unchanged.
     */
    public void dissolveGroup(String groupId) {
        String parentCategoryId = null;
        // The explicit Iterator lets rows be removed while the list is being walked.
        for (Iterator<GroupCategorySecondListBeanResponse> it = lsGroupEntity.iterator(); it.hasNext(); ) {
            GroupCategorySecondListBeanResponse next = it.next();
            if (!TextUtils.isEmpty(groupId) && groupId.equals(next.getGroup().getId())) {
                parentCategoryId = next.getGroup().getParentCategoryId();
                it.remove();
                adpGroupEntity.setItems(lsGroupEntity);
            }
        }

        for (int i = 0; i < lsGroupCategoryList.size(); i++) {
            GroupFirstCategory groupCategory = lsGroupCategoryList.get(i);
            // Parent ids are numeric strings, either the requested category id or the setMetaId
            // value for hot rows, and are compared with each category's int id.
            if (!TextUtils.isEmpty(parentCategoryId) && Integer.parseInt(parentCategoryId) == groupCategory.getId()) {
                int groupQuantity = groupCategory.getGroupQuantity();
                int newQuantity = groupQuantity - 1 >= 0 ? groupQuantity - 1 : 0;
                groupCategory.setGroupQuantity(newQuantity);
                adpGroupCategory.setItems(lsGroupCategoryList);
            }
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can change the
     * adapters directly.
     */
    private class MBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String groupId = intent.getStringExtra("groupId");
            dissolveGroup(groupId);
        }
    }

}
