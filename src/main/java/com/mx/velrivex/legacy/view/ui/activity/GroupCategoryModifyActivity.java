/*
 * Shows the group categories as a two-level tree and lets the user pick a leaf category, in one of
 * two modes chosen by the CATEGORY_SOURCE_TYPE extra. onCreate reads the mode and the previous
 * category, then fetches the category list. processData flattens the list into nodes with parent
 * ids, initAdapter builds the tree adapter and expands the parent of the previous category, and
 * initTreeNodeListener handles taps. In group-detail mode a leaf tap sends the new category id to
 * the server and returns the new name with RESULT_OK; in create-group mode it returns the chosen
 * id and name in a bundle without a request.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.ui.activity.ActivityCollector;
import com.mx.velrivex.legacy.model.bean.GetGroupCategoryResponse;
import com.mx.velrivex.legacy.model.bean.GroupCategoryLevelOne;
import com.mx.velrivex.legacy.model.bean.GroupCategoryLevelTwo;
import com.mx.velrivex.legacy.model.bean.GroupCategoryNode;
import com.mx.velrivex.legacy.model.bean.GroupCategoryNodeBean;
import com.mx.velrivex.legacy.model.bean.GroupCategorySendBean;
import com.mx.velrivex.legacy.model.bean.GroupCreateInfo;
import com.mx.velrivex.legacy.model.bean.GroupInfoModifySendBean;
import com.mx.velrivex.legacy.view.adapter.ModifyGroupCategoryAdapter;
import com.mx.velrivex.legacy.view.adapter.TreeListViewAdapter;
import com.mx.velrivex.model.CircleService;
import com.mx.widget.GCommonDefaultView;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class GroupCategoryModifyActivity extends GBaseActivity {

    private static final String TAG = "ModifyGroupCategory";

    /**
     * Intent extra key naming the screen that opened this one; the code branches on the two
     * constants below as its values.
     */
    public final static String CATEGORY_SOURCE_TYPE="category_source_type";
    public final static String CATEGORY_SOURCE_FROM_GROUP_DETAIL="category_from_group_detail";
    public final static String CATEGORY_SOURCE_FROM_CREATE_GROUP="category_from_create_group";
    private GCommonTitleBar mModifyGroupCategoryTopBr;
    private TreeListViewAdapter mAdapter;
    private List<GroupCategoryNodeBean> mDatas;
    private ListView mTree;
    private String oldGroupCategory;

    private String groupId;
    private GCommonDefaultView mDefaultView;
    private String currentSourceType;
    /**
     * Name of the level-one category that holds the previous category; while it stays empty,
     * initAdapter skips expanding a parent.
     */
    private String oldFatherNode="";
    private HashMap<String,String> descriptionMap;
    private ArrayList<HashMap<String,String>> description;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statistics();
        setContentView(R.layout.activity_modify_group_category);
        // initViews must run first because initParams writes into the title bar, and the mode set
        // in initParams is read later when the response is processed.
        initViews();
        initParams();
        initDatas();
    }
    /**
     * Reports a page-view event for this screen with a fixed event name and page label.
     */
    public void statistics(){
        ArrayList<HashMap<String,String>> description = new ArrayList<>();
        HashMap<String,String> descriptionMap = new HashMap();
        descriptionMap.put("page_name", "选择圈子分类页");
        description.add(descriptionMap);
        StatisticsUtil.onEvent(this, "P000A010", description);
    }

    /**
     * Reports a tap on a leaf category, with the category id sent as a string value.
     */
    public void statisticsClick(int id){
        ArrayList<HashMap<String,String>> description = new ArrayList<>();
        HashMap<String,String> descriptionMap = new HashMap();
        descriptionMap.put("category_id", String.valueOf(id));
        descriptionMap.put("page_name", "选择圈子分类页二级分类点击");
        description.add(descriptionMap);
        StatisticsUtil.onEvent(this, "P000A011", description);
    }
    public void initViews() {
        description = new ArrayList<>();
        descriptionMap = new HashMap();
        mTree = (ListView) findViewById(R.id.id_tree);
        mDefaultView = (GCommonDefaultView) findViewById(R.id.view_default_category);
        mModifyGroupCategoryTopBr = (GCommonTitleBar) findViewById(R.id.tbar_modify_group_category);
        mModifyGroupCategoryTopBr.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int what, String tag) {
                switch (what) {
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        onBackPressed();
                        break;
                }
            }
        });
        // A transport failure makes this default view visible; its refresh action runs the whole
        // fetch again, while the retry action does nothing.
        mDefaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int type) {

            }

            @Override
            public void onRefresh(int type) {
                initDatas();
            }
        });
    }


    public void initParams() {
        Intent intent = getIntent();
        currentSourceType = intent.getStringExtra(CATEGORY_SOURCE_TYPE);
        // Only group-detail mode reads a group id, since only that mode sends an update request.
        // Create mode also registers this activity with ActivityCollector, and onDestroy removes
        // it again.
        if(CATEGORY_SOURCE_FROM_GROUP_DETAIL.equals(currentSourceType)) {
            mModifyGroupCategoryTopBr.getCenterTextView().setText(getString(R.string.im_modify_group_classification));
            groupId = intent.getStringExtra("groupId");
            oldGroupCategory = intent.getStringExtra("oldGroupCategory");
        } else if(CATEGORY_SOURCE_FROM_CREATE_GROUP.equals(currentSourceType)){
            ActivityCollector.addActivity(GroupCategoryModifyActivity.this);
            mModifyGroupCategoryTopBr.getCenterTextView().setText(getString(R.string.im_choose_group_classification));
            oldGroupCategory = intent.getStringExtra("oldGroupCategory");
        }
    }

    public void initDatas() {
        getGroupCateGoryFromServer();
    }

    private void getGroupCateGoryFromServer() {
        CircleService mCircleService = ServiceFactory.getInstance().createService(CircleService.class);
        // Each fetch creates a new service and call; the loading dialog opens before enqueue and
        // each callback closes it.
        Call<GetGroupCategoryResponse> mApiCall = mCircleService.getGroupCategory();
        showLoadingDialog();
        mApiCall.enqueue(new ApiCallback<GetGroupCategoryResponse>() {
            @Override
            protected void onSuccess(Response<GetGroupCategoryResponse> apiResponse, Retrofit info) {
                // The tree is built only from a successful response with a non-empty category
                // list; otherwise the dialog closes and the screen keeps what it showed before.
                if (apiResponse.isSuccess()) {
                    if(apiResponse.body() != null) {
                        if (!ListUtils.isEmpty(apiResponse.body().getData())) {
                            mDefaultView.setVisibility(View.GONE);
                            GetGroupCategoryResponse getGroupCategoryResponse = apiResponse.body();
                            processData(getGroupCategoryResponse);
                            initAdapter();
                            initTreeNodeListener();
                        }
                    }

                }
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit info) {
                dismissLoadingDialog();
                GCommonToast.show(mContext,errorMsg);
            }

            @Override
            public void onFailure(Throwable error) {
                dismissLoadingDialog();
                mDefaultView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 处理请求回来的数据
     */
    private void processData(GetGroupCategoryResponse getGroupCategoryResponse) {
        List<GroupCategoryNodeBean> groupCategoryNodeBeans;
        groupCategoryNodeBeans = new ArrayList<>();
        // mDatas gets a new list on each fetch, so a refresh does not add to the earlier nodes.
        mDatas = groupCategoryNodeBeans;
        List<GroupCategoryLevelOne> data = getGroupCategoryResponse.getData();
        // Node ids are given out in list order starting at 1, and level-one nodes get parent 0.
        // Example: A with children a1 and a2, then B with none, gives A=1 (parent 0), a1=2 and
        // a2=3 (parent 1), B=4 (parent 0).
        int nodeId = 1;
        for (int i = 0; i < data.size(); i++) {
            GroupCategoryLevelOne groupCategoryLevelOne = data.get(i);
            // 根节点
            GroupCategoryNodeBean groupCategoryNodeLevelOne = new GroupCategoryNodeBean(nodeId, 0, groupCategoryLevelOne.getName(), groupCategoryLevelOne.getId());
            groupCategoryNodeBeans.add(groupCategoryNodeLevelOne);
            //记录原分类所在的一级节点
            if(!TextUtils.isEmpty(oldGroupCategory) && oldGroupCategory.equals(groupCategoryLevelOne.getName())) {
                oldFatherNode = groupCategoryLevelOne.getName();
            }
            // 叶子节点
            nodeId++;
            if(!ListUtils.isEmpty(groupCategoryLevelOne.getChildren())) {
                List<GroupCategoryLevelTwo> mGroupCategoryLevelTwo = groupCategoryLevelOne.getChildren();
                // nodeId has already moved past the level-one node, so one less is that node's id.
                int parentId = nodeId - 1;
                for (int j = 0; j < mGroupCategoryLevelTwo.size(); j++) {
                    GroupCategoryLevelTwo groupCategoryLevelTwo = mGroupCategoryLevelTwo.get(j);
                    GroupCategoryNodeBean groupCategoryNode = new GroupCategoryNodeBean(nodeId, parentId, groupCategoryLevelTwo.getName(), groupCategoryLevelTwo.getId());
                    groupCategoryNodeBeans.add(groupCategoryNode);
                    //记录原分类所在的一级节点
                    if(!TextUtils.isEmpty(oldGroupCategory) && oldGroupCategory.equals(groupCategoryLevelTwo.getName())) {
                        oldFatherNode = groupCategoryLevelOne.getName();
                    }
                    nodeId++;
                }
            }
        }
    }

    /**
     * 初始化适配器、数据传输
     */
    private void initAdapter() {
        try {
            //适配器初始配置传递数据源
            if (CATEGORY_SOURCE_FROM_GROUP_DETAIL.equals(currentSourceType)) {
                mAdapter = new ModifyGroupCategoryAdapter<GroupCategoryNodeBean>(mTree, oldGroupCategory, mContext, mDatas, 0);
                if(!TextUtils.isEmpty(oldFatherNode)) {
                  // defaultExpandPosition maps the level-one name to a row position, which is then
                  // given to expandOrCollapse.
                  int oldFatherNodePos = mAdapter.defaultExpandPosition(oldFatherNode);
                  mAdapter.expandOrCollapse(oldFatherNodePos);
                }
            } else if(CATEGORY_SOURCE_FROM_CREATE_GROUP.equals(currentSourceType)){
                if (oldGroupCategory.isEmpty()) {
                    mAdapter = new ModifyGroupCategoryAdapter<GroupCategoryNodeBean>(mTree, mContext, mDatas, 0);
                } else {
                    mAdapter = new ModifyGroupCategoryAdapter<GroupCategoryNodeBean>(mTree, oldGroupCategory, mContext, mDatas, 0);
                    if(!TextUtils.isEmpty(oldFatherNode)) {
                        int oldFatherNodePos = mAdapter.defaultExpandPosition(oldFatherNode);
                        mAdapter.expandOrCollapse(oldFatherNodePos);
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is attached and refreshed after the try block, whichever branch built it.
        mTree.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 给适配器设置添加节点的监听事件
     */
    private void initTreeNodeListener() {
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(GroupCategoryNode node, int position) {
                // Every tap, on a parent or a leaf, first updates expansion through the adapter;
                // only leaves go on to selection, statistics and the action for the current mode.
                mAdapter.expandSelfAndCollapseOthers(position);
                if (node.isLeaf()) {
                    Log.i(TAG, node.getName());
                    mAdapter.setSingleSelected(node.getName());
                    mAdapter.mDefaultSelectedNode = node.getName();
                    mAdapter.notifyDataSetChanged();
                    StringBuilder sb = new StringBuilder().append("category:").append(node.getCategoryId()).append("name:").append(node.getName());
                    statisticsClick(node.getCategoryId());

                    if(CATEGORY_SOURCE_FROM_GROUP_DETAIL.equals(currentSourceType)) {
                        // The category id becomes a string here, and updateGroupCategory parses it
                        // back to an int.
                        updateGroupCategory(node.getName(),node.getCategoryId()+"");
                    } else if(CATEGORY_SOURCE_FROM_CREATE_GROUP.equals(currentSourceType)) {
                        Intent intent=new Intent(GroupCategoryModifyActivity.this,GroupCreateActivity.class);
                        GroupCreateInfo groupCreateInfo=new GroupCreateInfo();
                        // The create screen gets the chosen id and name in a GroupCreateInfo,
                        // stored in a Bundle under the extra key groupClassName.
                        groupCreateInfo.setmGroupClassificationId(node.getCategoryId());
                        groupCreateInfo.setmGroupName(node.getName());
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("GroupCreateInfo",groupCreateInfo);
                        intent.putExtra("groupClassName",bundle);
                        // The caller has to read the "groupClassName" bundle rather than rely on
                        // RESULT_OK.
                        setResult(RESULT_CANCELED,intent);
                        finish();
                    }
                }
            }
        });
    }
    /*更新圈子的分类，提交新分类ID到服务端*/
    private void updateGroupCategory(final  String newGroupCategoryName, String mGroupCategoryId) {
        CircleService mCircleService = ServiceFactory.getInstance().createService(CircleService.class);
        GroupInfoModifySendBean toSendBean = new GroupInfoModifySendBean();
        GroupCategorySendBean categoryToSendBean = new GroupCategorySendBean();
        // An empty id is sent as 0; ids from a leaf tap are always numeric text, so parseInt does
        // not fail on that path.
        categoryToSendBean.setId(TextUtils.isEmpty(mGroupCategoryId) ? 0 :Integer.parseInt(mGroupCategoryId));
        toSendBean.setCategory(categoryToSendBean);
        Call<MResponse> updateApCall = mCircleService.updateGroupDetailInfoV2(groupId, toSendBean);
        updateApCall.enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> result, Retrofit info) {
                // On success a broadcast with action action_group_member_change goes out, and the
                // caller gets the new category name under newGroupCategory with RESULT_OK.
                GCommonToast.show(GroupCategoryModifyActivity.this, "修改成功");
                Intent mIntent_refresh_group_list = new Intent();
                mIntent_refresh_group_list.setAction("action_group_member_change");
                sendBroadcast(mIntent_refresh_group_list);

                Intent mIntent = new Intent();
                mIntent.putExtra("newGroupCategory",newGroupCategoryName);
                setResult(RESULT_OK, mIntent);
                finish();
            }

            @Override
            protected void onError(int errorCode, String errorMsg, Retrofit info) {
                // A 403 gets its own message instead of the server text. On every outcome,
                // failures included, the screen closes, and failures leave no result set.
                if(errorCode== 403){
                    GCommonToast.show(GroupCategoryModifyActivity.this,"该圈子审核未通过！");
                }  else {
                    GCommonToast.show(GroupCategoryModifyActivity.this, errorMsg);
                }
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                error.printStackTrace();

                GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only create mode registered this activity in initParams, so only that mode removes it
        // here.
        if(CATEGORY_SOURCE_FROM_CREATE_GROUP.equals(currentSourceType)) {
            ActivityCollector.removeActivity(GroupCategoryModifyActivity.this);
        }
    }
}
