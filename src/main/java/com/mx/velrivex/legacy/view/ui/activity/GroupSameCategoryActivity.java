/*
 * Shows a paged list of the groups in one category and opens a group's home page when a row is
 * tapped. onCreate reads the category id and title from the Intent, fires the first page request,
 * then builds the adapter over lsGroupEntity and wires up the XListView. Pull-down and pull-up
 * call getGroupListBelongedTheCategory with scope 2. Its callback hands each non-empty page to
 * parseSaleListData, which either replaces or appends to the shared list, updates currentPage and
 * pushes the list to the adapter. The autoLoad flag keeps a pull from starting a new request until
 * the previous one has answered.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.velrivex.legacy.model.bean.GroupCategorySecondListBeanResponse;
import com.mx.velrivex.legacy.model.bean.GroupCategorySecondListVResponse;
import com.mx.velrivex.legacy.view.adapter.GroupSplendidHotListViewHolder;
import com.mx.velrivex.model.CircleService;

import app.databinding.CommonTbarXlistviewBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * 相似分类界面
 */
public class GroupSameCategoryActivity extends GBaseActivity
        implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
    private List<GroupCategorySecondListBeanResponse> lsGroupEntity = new ArrayList<>();
    private GBaseAdapter<GroupCategorySecondListBeanResponse> adpGroupEntity;
    private CommonTbarXlistviewBinding oBinding;
    /**
     * Falls back to 0 when the Intent has no "categoryId" extra.
     */
    private int                        iFirstCategoryId;
    private String  sFirstClassName;
    /**
     * Last page merged into the list. A refresh sets it to 1, and each appended page adds one.
     * After a refresh, load-more asks for page 2 and sets this to 2 on success.
     */
    protected int   currentPage;
    protected final int NUM_PER_PAGE = 10;//自定义
    private final int PULL_DOWN      = 0;// 下拉更新
    private final int PULL_UP        = 1;// 上拉加载
    /**
     * Mode of the request in flight. The response handlers and parseSaleListData read it to choose
     * between replacing and appending.
     */
    private int     pullType;
    /**
     * Starts false and becomes true only when a response, error or failure arrives. Until then
     * onRefresh and onLoadMore send nothing, and each request they send resets it.
     */
    private boolean autoLoad         = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.common_tbar_xlistview);
        initParams();
        initView();
    }

    private void initParams() {
        iFirstCategoryId = getIntent().getIntExtra("categoryId", 0);
        sFirstClassName = getIntent().getStringExtra("className");
        // Requests page 1 before initView runs, so the adapter is created before the asynchronous
        // response can be merged.
        getGroupListBelongedTheCategory(iFirstCategoryId, 2, PULL_DOWN, 1);
    }

    private void initView() {
        oBinding.titleBar.getCenterTextView().setText(sFirstClassName);
        oBinding.titleBar.setListener(titleBarListener);
        adpGroupEntity = new GBaseAdapter<GroupCategorySecondListBeanResponse>(this, GroupSplendidHotListViewHolder.class, lsGroupEntity);
        oBinding.listView.setAdapter(adpGroupEntity);
        // Adds one so that the position - 1 in onItemClick maps back to the same adapter index.
        // Row-level taps and list-level taps then share one handler.
        adpGroupEntity.setClickListener((view, position) -> onItemClick(null, view, position + 1, 0));
        oBinding.listView.setPullRefreshEnable(true);
        // Load-more stays off until parseSaleListData receives a non-empty page.
        oBinding.listView.setPullLoadEnable(false);
        oBinding.listView.setAutoLoadEnable(true);
        oBinding.listView.setXListViewListener(this);
        oBinding.listView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        if (TelephoneUtil.isNetworkAvailable(this.mContext)) {
            if (autoLoad) {
                getGroupListBelongedTheCategory(iFirstCategoryId, 2, PULL_DOWN, 1);
                autoLoad = false;
            }
        } else {
            oBinding.listView.stopRefresh();
            GCommonToast.show(this.mContext,R.string.group_square_network_unavailable);
        }
    }

    @Override
    public void onLoadMore() {
        if (TelephoneUtil.isNetworkAvailable(this.mContext)) {
            if (autoLoad) {
                // Asks for the page after the last merged one. currentPage itself changes only if
                // that page arrives with data.
                getGroupListBelongedTheCategory(iFirstCategoryId, 2, PULL_UP, currentPage+1);
                autoLoad = false;
            }
        } else {
            oBinding.listView.stopLoadMore();
            GCommonToast.show(this.mContext,R.string.group_square_network_unavailable);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view counts one row before the data, so its positions are one ahead of the
        // indexes into lsGroupEntity.
        GroupCategorySecondListBeanResponse group = lsGroupEntity.get(position - 1);
        Intent intent = new Intent(this.mContext, GroupCircleHomePageActivity.class);
        intent.putExtra("groupId", group.getGroup().getId());
        startActivity(intent);
    }

    /**
     * 获取每个分类下的群组
     * @param categoryId 分类id
     * @param scope      分类二级 2
     * @param pullType   刷新和加载
     * @param pageNo     当前页
     */
    private void getGroupListBelongedTheCategory(int categoryId, int scope, final int pullType, int pageNo) {

        // Stored in the field because parseSaleListData reads the mode from there, not from a
        // parameter.
        this.pullType = pullType;

        Call<GroupCategorySecondListVResponse> call = ServiceFactory.getInstance().createService(CircleService.class)
                .getGroupSquareSecondList(String.valueOf(categoryId),scope, pageNo, NUM_PER_PAGE);

        // Each of the three callbacks below dismisses this dialog.
        showLoadingDialog();
        call.enqueue(new ApiCallback<GroupCategorySecondListVResponse>() {
            @Override
            protected void onSuccess(Response<GroupCategorySecondListVResponse> response, Retrofit reqInfo) {
                if(response.body() != null && !ListUtils.isEmpty(response.body().getData().getResultList())) {
                    List<GroupCategorySecondListBeanResponse> lsData = response.body().getData().getResultList();
                    if (!ListUtils.isEmpty(lsData)) {
                        parseSaleListData(lsData);
                    } else {
                        oBinding.listView.setPullLoadEnable(false);
                        if (currentPage > 1)
                            GCommonToast.show(mContext, getResources().getString(R.string.im_no_more_content));
                        else {
                            adpGroupEntity.removeAll();
                            GCommonToast.show(mContext, getResources().getString(R.string.im_search_no_result));
                        }
                    }
                } else {
                    // A null body or an empty result list stops paging. On a refresh it also
                    // empties the adapter and shows a no-result toast, while a failed load-more
                    // leaves the rows already shown.
                    oBinding.listView.setPullLoadEnable(false);
                    if (pullType == PULL_DOWN) {
                        adpGroupEntity.removeAll();
                        GCommonToast.show(mContext, getResources().getString(R.string.im_search_no_result));
                    }
                }
                // Runs for every success, so pulls are allowed again and both pull indicators are
                // stopped whichever kind of request this was.
                autoLoad=true;
                oBinding.listView.stopRefresh();
                oBinding.listView.stopLoadMore();
                dismissLoadingDialog();
            }
            @Override
            protected void onError(int errorCode, String message, Retrofit reqInfo) {
                // Shows the message passed in by ApiCallback and reopens pulls.
                dismissLoadingDialog();
                GCommonToast.show(mContext, message);
                autoLoad=true;
            }

            @Override
            public void onFailure(Throwable error) {
                // Only a failed refresh reports no result. A failed load-more is silent apart from
                // dismissing the dialog.
                if (pullType == PULL_DOWN) {
                    GCommonToast.show(mContext, getResources().getString(R.string.im_search_no_result));
                }
                dismissLoadingDialog();
                autoLoad=true;
            }
        });
    }

    /**
     * 分页处理
     * @param lsData
     */
    private void parseSaleListData(List<GroupCategorySecondListBeanResponse> lsData) {
        //刷新
        if (pullType == PULL_DOWN) {
            // Replacing clears both the backing list and the adapter before refilling, then
            // restarts paging at page 1.
            oBinding.listView.stopRefresh();
            lsGroupEntity.clear();
            adpGroupEntity.removeAll();
            lsGroupEntity.addAll(lsData);
            currentPage = 1;
        } else {
            oBinding.listView.stopLoadMore();
            // Appends in arrival order, with no check for groups already present.
            lsGroupEntity.addAll(lsData);
            currentPage++;
        }
        refreshFavoriteShopDataList();

        // Any non-empty page turns load-more back on, so paging continues until a page comes back
        // empty or null.
        if (lsData.size() > 0) {
            oBinding.listView.setPullLoadEnable(true);
        } else {
            oBinding.listView.setPullLoadEnable(false);
        }
    }

    /**
     * 刷新列表
     */
    private void refreshFavoriteShopDataList() {
        // Creates and attaches the adapter if it does not exist yet. Otherwise it hands
        // lsGroupEntity back to the existing adapter.
        if (adpGroupEntity == null) {
            adpGroupEntity = new GBaseAdapter<GroupCategorySecondListBeanResponse>(this, GroupSplendidHotListViewHolder.class, lsGroupEntity);
            oBinding.listView.setAdapter(adpGroupEntity);
        } else {
            adpGroupEntity.setItems(lsGroupEntity);
        }
    }

    /**
     * Only the left title-bar button is handled, as a back press. Every other action is ignored.
     */
    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int what, String extra) {
            switch (what) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;

                default:
                    break;
            }
        }
    };
}
