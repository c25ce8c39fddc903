/*
 * Shows product search results for the keyword held by the hosting activity, as a paged list whose
 * rows feed the topic element selection. openSearch resets paging and calls onRefresh, which loads
 * page 1, while onLoadMore asks for the page after currentPage. loadDataGoods sends a non-empty
 * response through formatData into insertAdapter, which replaces or appends rows depending on
 * pullType. Sort tabs change sortType and order and start a new search, and the error view's
 * refresh callback does the same. currentPage advances only after a page arrives, so a failed
 * load-more retries the same page number.
 */
package com.mx.elnedex.legacy.view.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.api.SearchService;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean;
import cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.elnedex.legacy.model.bean1.TopicProductBean;
import com.mx.elnedex.legacy.view.ui.adapter.TopicSelectProductElementAdapter;
import com.mx.widget.GCommonDefaultView;

import app.databinding.FragmentTopicSearchDetailBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class TopicSearchProductFragment extends TopicElementAdapterFragment implements View.OnClickListener, NewIndicator.OnTabReselectedListener, XListView.IXListViewListener {
    private FragmentTopicSearchDetailBinding mBinding;
    /**
     * Tab labels for the sort indicator in display order; tab 0 is selected whenever the page
     * becomes visible with a keyword.
     */
    private String[] mIndictorStr =  new String[]{ "综合", "销量", "价格", "新品"};
    private int[] mIndictorInt = new int[]{0, 0, 1, 0};
    /**
     * Ensures the status-bar height is added to the title only once, even if initViews runs again
     * on the same instance.
     */
    private boolean bFirst = true;
    /**
     * The last page loaded into the adapter; each request asks for numPerPage rows.
     */
    private int currentPage = 1;
    private int numPerPage = 10;
    /**
     * Chooses in insertAdapter between replacing the rows (PULL_DOWM) and appending them
     * (PULL_UP).
     */
    private int pullType;
    private int PULL_DOWM = 0;
    private int PULL_UP = 1;


    private String searchStr = "";
    private int sortType = 0;
    private int order = 1;

    /**
     * The isSingleCheck flag is passed to the adapter in initData, which falls back to true when
     * it is missing.
     */
    public static TopicSearchProductFragment newInstance(boolean isSingleCheck) {
        Bundle args = new Bundle();
        args.putBoolean("isSingleCheck", isSingleCheck);
        TopicSearchProductFragment fragment = new TopicSearchProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_topic_search_detail_layout;
    }

    @Override
    protected void initViews(View contentView) {
        mBinding = DataBindingUtil.bind(contentView);
        mBinding.ivSearchBack.setOnClickListener(this);
        mBinding.etSearch.setOnClickListener(this);

        // With light status bar mode the title grows by the status-bar height and is padded down
        // by the same amount. For example, a height of 60 adds 60 to the title height and a
        // 60-pixel top padding.
        if (bFirst && AppUtils.supportStatusBarLightMode(getContext())) {
            bFirst = false;
            int statusBarHeight = AppUtils.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mBinding.titleLayout.getLayoutParams();
            ll.height += statusBarHeight;
            mBinding.titleLayout.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    @Override
    protected void initData() {
        mBinding.indicator.setViewPager(mIndictorStr, mIndictorInt);
        mBinding.indicator.setOnTabReselectedListener(this);
        mBinding.listView.setXListViewListener(this);
        // Pull-to-refresh is off, so page-1 loads start only from openSearch.
        mBinding.listView.setPullRefreshEnable(false);
        topicSelectElementAdapter = new TopicSelectProductElementAdapter((GBaseActivity) getActivity(), getArguments().getBoolean("isSingleCheck", true));
        topicSelectElementAdapter.setTopicElementChangeListener(topicElementChangeListener);
        mBinding.listView.setAdapter(topicSelectElementAdapter);
        mBinding.errorView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int retryCount) {

            }

            @Override
            public void onRefresh(int retryCount) {
                // The error view's refresh re-runs the whole search from page 1.
                openSearch();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            searchStr = selectTopicElementActivity.getKeyword();
            // With an empty keyword the earlier results stay. Otherwise this page registers as the
            // activity's element change listener, selects tab 0 and searches.
            if (!TextUtils.isEmpty(searchStr)) {
                mBinding.etSearch.setText(searchStr);
                selectTopicElementActivity.setTopicElementChangeListener(this);
                mBinding.indicator.itemOnclick(0);
                openSearch();
            }
        }
    }

    @Override
    public void onTabReselectedDirection(int position, int sortType) {
        // A new sort type or type 2 starts a search, and the reported position sets the direction.
        // For example, moving from type 0 to 1 with position SORTTYPE_DOWN sets order 0 and
        // searches.
        if (sortType != this.sortType||sortType==2) {
            this.sortType = sortType;
            if (position == NewIndicator.SORTTYPE_DOWN) {
                order = 0;
            } else {
                order = 1;
            }
            openSearch();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_search:
                selectTopicElementActivity.goBack();
                break;
            case R.id.iv_search_back:
                selectTopicElementActivity.gotoCollect();
                break;
            default:
                break;

        }
    }

    @Override
    public void onLoadMore() {
        pullType = PULL_UP;
        // With currentPage at 2 this requests page 3; the field becomes 3 only once insertAdapter
        // receives rows.
        loadDataGoods(currentPage + 1);
    }

    @Override
    public void onRefresh() {
        pullType = PULL_DOWM;
        // Page 1 is requested with PULL_DOWM, so results replace the current rows.
        showLoadingDialog();
        loadDataGoods(1);
    }

    public void loadDataGoods(final int currentPage) {
        // The parameter shadows the field; sortType and order are sent as strings.
        ServiceFactory.getInstance().createService(SearchService.class).getSearchProductListV2(searchStr, sortType + "", order + "", currentPage, numPerPage).enqueue(new ApiCallback<SearchProductV2Bean>() {
            @Override
            protected void onSuccess(Response<SearchProductV2Bean> response, Retrofit requestInfo) {
                // A null body changes no views. The loading dialog is dismissed on every path.
                if (response.body() !=null){
                    mBinding.listView.setVisibility(View.VISIBLE);
                    mBinding.emptyView.setVisibility(View.GONE);
                    mBinding.errorView.setVisibility(View.GONE);
                    if (!ListUtils.isEmpty(response.body().getData().getItems())) {
                        formatData(response.body().getData().getItems());
                    } else {
                       responseEmptyData();
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int code, String message, Retrofit requestInfo) {
                GCommonToast.show(mContext,message,Toast.LENGTH_SHORT);
                responseError();
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                responseError();
                dismissLoadingDialog();
            }
        });
    }

    protected void responseEmptyData() {
        // The empty view appears only when nothing has been shown for page 1; otherwise a toast
        // says there are no more products. In both cases further loading is turned off.
        if (currentPage==1 && topicSelectElementAdapter.getCount()==0){
            mBinding.emptyView.setVisibility(View.VISIBLE);
            mBinding.listView.setVisibility(View.GONE);
            mBinding.errorView.setVisibility(View.GONE);
        } else {
            GCommonToast.show(mContext,"没有更多商品了",Toast.LENGTH_SHORT);
        }
        mBinding.listView.setAutoLoadEnable(false);
        mBinding.listView.setPullLoadEnable(false);
    }

    private void responseError() {
        // The error view replaces the list only when it has no rows; loaded rows stay visible
        // after a failed load-more. Both the refresh and load-more indicators are stopped.
        if (currentPage==1 && topicSelectElementAdapter.getCount()==0){
            mBinding.emptyView.setVisibility(View.GONE);
            mBinding.listView.setVisibility(View.GONE);
            mBinding.errorView.setVisibility(View.VISIBLE);
        }
        mBinding.listView.setAutoLoadEnable(false);
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
    }

    private void formatData(List<SearchProductItem> listData) {
        // Converts each search item into a TopicProductBean. The shop id is stored both as text
        // and as its raw value. Rebate fields are set only when promotion marks are present.
        List<TopicProductBean> listShopBeans = new ArrayList<TopicProductBean>();
        TopicProductBean shopBeans;
        for (SearchProductItem searchBean : listData) {
            shopBeans = new TopicProductBean();
            shopBeans.setId(searchBean.getId() + "");
            shopBeans.setIdShop(searchBean.getShopId() + "");
            shopBeans.setShopId(searchBean.getShopId());
            shopBeans.setProductName(searchBean.getName());
            shopBeans.setProductPrice(searchBean.getSalePriceString());
            shopBeans.setProductUrl(searchBean.getMainImage());
            if (searchBean.getPromotionMarks()!=null){
                shopBeans.setProductRebateInt(searchBean.getPromotionMarks().getItemProspectiveRebateAmount());
                shopBeans.setProductRebate(searchBean.getPromotionMarks().getItemProspectiveRebateAmountMoney());
            }
            listShopBeans.add(shopBeans);
        }
        insertAdapter(listShopBeans);
    }

    private void insertAdapter(List<TopicProductBean> listShopBeans) {
        // A refresh replaces the rows and resets currentPage to 1; a load-more appends them and
        // advances the page.
        if (pullType == PULL_DOWM) {
            mBinding.listView.stopRefresh();
            topicSelectElementAdapter.putTopicShopBeans(listShopBeans);
            currentPage = 1;
        } else {
            mBinding.listView.stopLoadMore();
            currentPage++;
            topicSelectElementAdapter.addTopicShopBeans(listShopBeans);
        }
        // More pages are offered only after a full page: 10 rows enable load-more, while 7 rows
        // turn it off.
        mBinding.listView.setPullLoadEnable(listShopBeans.size() > 9);
        mBinding.listView.setAutoLoadEnable(listShopBeans.size() > 9);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("order", order);
        super.onSaveInstanceState(outState);
    }

    public void openSearch() {
        // Truncates the keyword with SearchUtils.subString50, drops the shown rows and resets
        // paging before onRefresh loads page 1.
        searchStr = SearchUtils.subString50(searchStr);
        if (topicSelectElementAdapter!=null){
            topicSelectElementAdapter.removeAllView();
        }
        currentPage = 1;
        onRefresh();
    }
}
