/*
 * Searches shops by the keyword taken from the host activity and shows the results as selectable
 * topic elements in a paged XListView. A refresh starts when the page becomes visible with a
 * non-empty keyword, or when a tab is reselected with a new sort direction. Scrolling to the end
 * loads the next page. Both paths go through loadDataGoods, whose callback turns each
 * ShopSearchDetail into a TopicShopBean and passes the batch to insertAdapter, which uses pullType
 * to replace or append rows and to move currentPage. The binding is set in initViews and must
 * exist before initData and any request callback use it.
 */
package com.mx.elnedex.legacy.view.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.search.ShopSearchDetail;
import cn.com.cyroza.meixin.bean.search.ShopSearchDetailList;
import cn.com.cyroza.meixin.logic.search.model.api.SearchService;
import cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.ListUtils;
import com.mx.elnedex.legacy.model.bean1.TopicShopBean;
import com.mx.elnedex.legacy.view.ui.adapter.TopicSelectShopElementAdapter;

import app.databinding.FragmentTopicSearchDetailBinding;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class TopicSearchShopFragment extends TopicElementAdapterFragment implements View.OnClickListener,NewIndicator.OnTabReselectedListener,XListView.IXListViewListener{
    private FragmentTopicSearchDetailBinding mBinding;
    private String[] mIndictorStr={"综合","销量","人气"};
    private int[] mIndictorInt={0,0,0};
    /**
     * Page size sent to the server; the more-than-9-rows check in insertAdapter treats 10 as a
     * full page.
     */
    private int numPerPage = 10;
    /**
     * Last page loaded with data. onLoadMore asks for currentPage + 1, and only insertAdapter
     * advances or resets it, so a failed or empty request leaves it unchanged.
     */
    private int currentPage = 1;
    private int PULL_DOWM = 0;
    private int PULL_UP = 1;
    /**
     * Set by onRefresh or onLoadMore before each request and read in insertAdapter when the reply
     * arrives, to choose between replacing and appending.
     */
    private int pullType;
    private String searchStr = "";
    /**
     * Never changed here, so every request sends sort type 0.
     */
    private int sortType=0;
    private long lastRecordId = 1000001;
    /**
     * Sort direction last received from onTabReselectedDirection; it is sent with every request.
     */
    private int order = 2;
    /**
     * The flag is stored in the arguments and read back in initData, which uses true if it is
     * absent.
     */
    public static TopicSearchShopFragment newInstance(boolean isSingleCheck) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck", isSingleCheck);
        TopicSearchShopFragment fragment = new TopicSearchShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_topic_search_detail_layout;
    }

    @Override
    protected void initViews(View v) {
        mBinding= DataBindingUtil.bind(v);
        // The host activity is dereferenced here, so selectTopicElementActivity must already be
        // set when the views are built.
        selectTopicElementActivity.setTopicElementChangeListener(this);
        mBinding.ivSearchBack.setOnClickListener(this);
        mBinding.etSearch.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mBinding.indicator.setViewPager(mIndictorStr,mIndictorInt);
        mBinding.indicator.setOnTabReselectedListener(this);
        mBinding.listView.setXListViewListener(this);
        // Only pull-up paging is used; refreshes come from visibility or tab changes, not from
        // pulling down.
        mBinding.listView.setPullRefreshEnable(false);
        // The third argument is false here, while the favourites list passes true.
        topicSelectElementAdapter = new TopicSelectShopElementAdapter((GBaseActivity) getActivity(), getArguments().getBoolean("isSingleCheck", true), false);
        topicSelectElementAdapter.setTopicElementChangeListener(topicElementChangeListener);
        mBinding.listView.setAdapter(topicSelectElementAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page is shown, the keyword is read again from the activity; an empty
        // keyword leaves the current list as it is.
        if (isVisibleToUser) {
            searchStr = selectTopicElementActivity.getKeyword();
            if (!TextUtils.isEmpty(searchStr)) {
                mBinding.etSearch.setText(searchStr);
                mBinding.indicator.itemOnclick(0);
                onRefresh();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one loaded, e.g. page 3 when currentPage is 2.
        pullType = PULL_UP;
        loadDataGoods(currentPage+ 1);
    }

    @Override
    public void onRefresh() {
        pullType = PULL_DOWM;
        // Only refreshes show the loading dialog; every callback path dismisses it.
        showLoadingDialog();
        loadDataGoods(1);
    }

    @Override
    public void onTabReselectedDirection(int position, int order) {
        // Reselecting with the same direction does nothing; a new direction is stored before
        // onRefresh so that the request sends it.
        if(this.order!=order) {
            this.order = order;
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_search:
                selectTopicElementActivity.goBack();
                break;
            case R.id.iv_search_back:
                selectTopicElementActivity.gotoCollect();
                break;
        }
    }

    public void loadDataGoods(final int pageNum) {
        ServiceFactory.getInstance().createService(SearchService.class).searchShopList(
                pageNum, numPerPage, lastRecordId, searchStr, sortType, order).enqueue(new Callback<ShopSearchDetailList>() {
            @Override
            public void onResponse(Response<ShopSearchDetailList> response, Retrofit requestInfo) {
                // A reply counts as results only when it succeeded and has a body with a non-empty
                // data list; anything else is handled as no results.
                if(response.isSuccess() && response.body() != null&&!ListUtils.isEmpty(response.body().getData())){
                    mBinding.emptyView.setVisibility(View.GONE);
                    mBinding.listView.setVisibility(View.VISIBLE);
                    ShopSearchDetailList mSearchGoodsDetailList = response.body();
                    formatData(mSearchGoodsDetailList);
                }else{
                    // On a later page an empty result stops the footer and turns paging off.
                    if(pageNum == 1){
                        // On the first page the empty view replaces the list and shows the
                        // no-shops-found text.
                        mBinding.emptyView.setVisibility(View.VISIBLE);
                        mBinding.tvEmpty.setText("未找到相关店铺");
                        mBinding.listView.setVisibility(View.GONE);
                    } else {
                        mBinding.listView.stopLoadMore();
                        mBinding.listView.setPullLoadEnable(false);
                        mBinding.listView.setAutoLoadEnable(false);
                    }
                }

                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure on page 1 shows the same empty message; on a later page it stops the
                // footer and turns off auto-load, leaving pull-load as it was.
                if(pageNum == 1) {
                    mBinding.emptyView.setVisibility(View.VISIBLE);
                    mBinding.tvEmpty.setText("未找到相关店铺");
                    mBinding.listView.setVisibility(View.GONE);
                } else {
                    mBinding.listView.stopLoadMore();
                    mBinding.listView.setAutoLoadEnable(false);
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Copies the id (as a string), name, image, favourite count and sales volume from each result
     * into a TopicShopBean, keeping the server's order.
     */
    private void formatData(ShopSearchDetailList mSearchGoodsDetailList) {
        List<TopicShopBean> atopicShopBeens = new ArrayList<>();
        for(ShopSearchDetail mShopSearchDetail : mSearchGoodsDetailList.getData()){
            TopicShopBean mTopicShopBean = new TopicShopBean();
            mTopicShopBean.setId("" + mShopSearchDetail.getShopId());
            mTopicShopBean.setShopName(mShopSearchDetail.getShopName());
            mTopicShopBean.setShopUrl(mShopSearchDetail.getShopImage());
            mTopicShopBean.setShopStoreNums(mShopSearchDetail.getScCount());
            mTopicShopBean.setShopTotalSales(mShopSearchDetail.getVolume());
            atopicShopBeens.add(mTopicShopBean);
        }
        insertAdapter(atopicShopBeens);
    }

    private void insertAdapter(List<TopicShopBean> atopicShopBeens) {
        // A refresh replaces the adapter contents and resets currentPage to 1; a load-more appends
        // and advances it by one.
        if (pullType == PULL_DOWM) {
            mBinding.listView.stopRefresh();
            this.topicSelectElementAdapter.putTopicShopBeans(atopicShopBeens);
            currentPage = 1;
        } else {
            mBinding.listView.stopLoadMore();
            currentPage++;
            this.topicSelectElementAdapter.addTopicShopBeans(atopicShopBeens);
        }
        // More than 9 rows means a full page of 10, so paging stays on. For example, 10 rows
        // enable load-more, while 6 rows mark the last page and turn it off.
        if (atopicShopBeens.size() > 9) {
            mBinding.listView.setPullLoadEnable(true);
            mBinding.listView.setAutoLoadEnable(true);
        } else {
            mBinding.listView.setPullLoadEnable(false);
            mBinding.listView.setAutoLoadEnable(false);
        }
    }
}
