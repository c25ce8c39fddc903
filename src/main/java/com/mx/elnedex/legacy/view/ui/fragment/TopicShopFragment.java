/*
 * Lists the user's favourite shops as selectable topic elements, paging through the favourites
 * service 10 at a time. initTopicElementAdapter builds the adapter from the isSingleCheck argument
 * and forces a first load by calling setUserVisibleHint(true); each later time the page becomes
 * visible it refreshes again. requestListData records pullType, 1 for a refresh and 0 for a
 * load-more. Its callback sends non-empty data through parseListData into sycnDataToList, while
 * empty replies and failures go to responseEmptyData.
 */
package com.mx.elnedex.legacy.view.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.entity.response.mine.response.MineFavoriteShopResponse;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.elnedex.legacy.model.bean1.TopicShopBean;
import com.mx.elnedex.legacy.view.ui.adapter.TopicSelectShopElementAdapter;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * 话题 常用 店铺 fragment
 */
public class TopicShopFragment extends TopicElementAdapterFragment implements XListView.IXListViewListener {
    public static TopicShopFragment newInstance(boolean isSingleCheck) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck", isSingleCheck);
        TopicShopFragment fragment = new TopicShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initTopicElementAdapter() {
        Bundle bundle = getArguments();
        boolean isSingleCheck = bundle.getBoolean("isSingleCheck", true);
        // The third argument is true here and false in the search list; single choice is used when
        // the argument is missing.
        topicSelectElementAdapter = new TopicSelectShopElementAdapter(selectTopicElementActivity, isSingleCheck, true);
        topicSelectElementAdapter.setTopicElementChangeListener(topicElementChangeListener);
        mBinding.listView.setAdapter(topicSelectElementAdapter);
        mBinding.listView.setXListViewListener(this);
        showTitleBar();
        // Calls the visibility hook directly so that the first load runs once the adapter and the
        // list listener exist.
        setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a visible page with the activity available becomes the change listener and reloads,
        // so each time the page is shown the list starts again from page 1.
        if (isVisibleToUser && selectTopicElementActivity != null) {
            // the pager marks this page visible before it is attached; initTopicElementAdapter loads it then
            selectTopicElementActivity.setTopicElementChangeListener(this);
            onRefresh();
        }
    }

    /**
     * pullType is stored before the call so that sycnDataToList can read it when the reply
     * arrives; the page size and the third value are fixed.
     */
    protected void requestListData(final int pullType, int pageNum) {
        this.pullType = pullType;
        ServiceFactory.getInstance().createService(MineService.class).getFavoriteShops(pageNum, 10, 1000001L)
                .enqueue(new Callback<MineFavoriteShopResponse>() {
                    @Override
                    public void onResponse(Response<MineFavoriteShopResponse> response, Retrofit requestInfo) {
                        // Data must be present and non-empty to count as results; a failed call
                        // ends in responseEmptyData, the same as an empty one.
                        if(response.isSuccess() && response.body() != null && !ListUtils.isEmpty(response.body().getData())){
                            response(response.body().getData());
                        } else {
                            responseEmptyData();
                        }
                        // Header and footer animations are both stopped, whatever the outcome.
                        mBinding.listView.stopLoadMore();
                        mBinding.listView.stopRefresh();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        responseEmptyData();
                        mBinding.listView.stopLoadMore();
                        mBinding.listView.stopRefresh();
                    }
                });
    }

    @Override
    public void onRefresh() {
        showLoadingDialog();
        requestListData(1, 1);
    }

    @Override
    public void onLoadMore() {
        // Passes pullType 0 and the next page, e.g. page 2 when currentPage is 1; unlike a
        // refresh, it shows no dialog.
        requestListData(0, currentPage + 1);
    }

    /**
     * Ends the loading state by hiding the dialog and stopping both list animations.
     */
    protected void responseFailure() {
        dismissLoadingDialog();
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
    }

    private void response(List<MineFavoriteShopResponse.MineFavoriteShops> mineFavoriteShopses) {
        dismissLoadingDialog();
        mBinding.listView.setVisibility(View.VISIBLE);
        mBinding.emptyView.setVisibility(View.GONE);
        parseListData(mineFavoriteShopses);
    }

    protected void responseEmptyData() {
        // The empty view appears only for an empty first page with nothing in the adapter. A
        // refresh that returns nothing while rows are still shown, or an empty page 3, shows the
        // no-more toast and turns off pull-load instead. Auto-load is turned off in both cases.
        if (currentPage == 1 && topicSelectElementAdapter.getCount() == 0) {
            mBinding.listView.setVisibility(View.GONE);
            mBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            GCommonToast.show(mContext, "没有更多内容了", Toast.LENGTH_SHORT);
            mBinding.listView.setPullLoadEnable(false);
        }
        mBinding.listView.setAutoLoadEnable(false);
        dismissLoadingDialog();
    }

    private void parseListData(List<MineFavoriteShopResponse.MineFavoriteShops> mineFavoriteShopses) {
        List<TopicShopBean> topicShopBeans = new ArrayList<>();
        for (MineFavoriteShopResponse.MineFavoriteShops mineFavoriteShops : mineFavoriteShopses) {
            TopicShopBean topicShopBean = new TopicShopBean();
            // Favourites carry no coupon flag or sales figure, so these are set to false and 0.
            topicShopBean.setShopCouPon(false);
            topicShopBean.setShopStoreNums(mineFavoriteShops.getCount());
            topicShopBean.setShopTotalSales(0L);
            topicShopBean.setShopName(mineFavoriteShops.getShopName());
            topicShopBean.setShopUrl(mineFavoriteShops.getShopLogo());
            topicShopBean.setId("" + mineFavoriteShops.getShopId());
            topicShopBeans.add(topicShopBean);
        }
        sycnDataToList(topicShopBeans);
    }

    private void sycnDataToList(List<TopicShopBean> topicShopBeans) {
        // pullType 1 comes from onRefresh, so the rows are replaced and currentPage is reset;
        // otherwise the rows are appended and currentPage advances.
        if (pullType == 1) {
            mBinding.listView.stopRefresh();
            this.topicSelectElementAdapter.putTopicShopBeans(topicShopBeans);
            currentPage = 1;
        } else {
            mBinding.listView.stopLoadMore();
            currentPage++;
            this.topicSelectElementAdapter.addTopicShopBeans(topicShopBeans);
        }
        this.topicSelectElementAdapter.notifyDataSetChanged();
        // More than 9 rows means a full page of 10 arrived, so paging stays on; fewer rows mean
        // this was the last page.
        if (topicShopBeans.size() > 9) {
            mBinding.listView.setPullLoadEnable(true);
            mBinding.listView.setAutoLoadEnable(true);
        } else {
            mBinding.listView.setPullLoadEnable(false);
            mBinding.listView.setAutoLoadEnable(false);
        }
    }
}
