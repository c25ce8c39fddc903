/*
 * Shows the user's collected products, in pages of 10, in a topic product picker so they can be
 * selected. onRefresh loads page 1 to replace the rows, and onLoadMore asks for the next page to
 * append. Items are mapped to TopicProductBean, and sycnDataToList updates the shared adapter, the
 * inherited currentPage and the list's paging switches. An empty first page shows the empty panel,
 * and a failure with no rows on page 1 shows the network-error view.
 */
package com.mx.elnedex.legacy.view.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.mine.CollectionProductBean;
import cn.com.cyroza.meixin.bean.mine.CollectionProductItem;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.elnedex.legacy.model.bean1.TopicProductBean;
import com.mx.elnedex.legacy.view.ui.adapter.TopicSelectProductElementAdapter;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * Acts as the list view's pull listener, so pull-to-refresh and reaching the end of the list call
 * onRefresh and onLoadMore.
 */
public class TopicProductFragment extends TopicElementAdapterFragment implements XListView.IXListViewListener {

    public static TopicProductFragment newInstance(boolean isSingleCheck) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck", isSingleCheck);

        TopicProductFragment newFragment = new TopicProductFragment();
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    protected void initTopicElementAdapter() {

        // A missing argument means single-check.
        boolean isSingleCheck = getArguments().getBoolean("isSingleCheck", true);
        topicSelectElementAdapter = new TopicSelectProductElementAdapter(selectTopicElementActivity, isSingleCheck);
        topicSelectElementAdapter.setTopicElementChangeListener(topicElementChangeListener);

        mBinding.listView.setAdapter(topicSelectElementAdapter);
        mBinding.listView.setXListViewListener(this);
        mBinding.listView.setPullLoadEnable(false);

        // Retry on the network-error view reloads page 1.
        mNetErrorBinding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-registers this tab and reloads page 1 while the pager shows it.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onRefresh() {
        showLoadingDialog();
        // pullType 1 with page 1 makes the reply replace whatever rows the adapter held.
        requestListData(1, 1);
    }

    @Override
    public void onLoadMore() {
        // Sends the next page number with pullType 0; currentPage advances only when that page
        // comes back with items.
        requestListData(0, currentPage + 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && selectTopicElementActivity != null) {
            // This tab is registered as the activity's change listener before the refresh; the
            // pager marks it visible before it is attached, and onResume does it again after.
            selectTopicElementActivity.setTopicElementChangeListener(this);
            onRefresh();
        }
    }

    /**
     * 请求我的商品收藏数据
     */
    protected void requestListData(int pullType, int currentPage) {
        // Kept on the fragment so the callbacks can decide whether to replace or append.
        this.pullType = pullType;

        // Sends the page size first and the page number second.
        ServiceFactory.getInstance().createService(MineService.class)
                .getCollectionItemsV2(10, currentPage)
                .enqueue(new ApiCallback<CollectionProductBean>() {
                    @Override
                    protected void onSuccess(Response<CollectionProductBean> response, Retrofit retrofit) {
                        // A null body skips the list update and goes straight to the cleanup.
                        if (response.body() != null) {

                            if (!ListUtils.isEmpty(response.body().getData().getCollections())) {
                                response(response.body().getData().getCollections());
                            } else {
                                responseEmptyData();
                            }
                        }

                        // These run after every successful call, so the indicators also stop after
                        // the empty-data branch, which does not stop them itself.
                        dismissLoadingDialog();
                        mBinding.listView.stopLoadMore();
                        mBinding.listView.stopRefresh();
                    }

                    @Override
                    protected void onError(int responseCode, String message, Retrofit retrofit) {
                        GCommonToast.show(mContext,message, Toast.LENGTH_SHORT);
                        responseError();
                    }

                    @Override
                    public void onFailure(Throwable call) {
                        GCommonToast.show(mContext,"网络超时，请重试", Toast.LENGTH_SHORT);
                        responseError();
                    }

                    @Override
                    protected void onResponseWithCode500(Response<CollectionProductBean> response,
                                                         String message, Retrofit retrofit) {
                        GCommonToast.show(mContext,message, Toast.LENGTH_SHORT);
                        responseError();
                    }
                });
    }

    protected void responseError() {
        // Only an empty adapter on the first page shows the network-error view; when rows are
        // present they stay and auto-load is switched off.
        if (currentPage == 1 && topicSelectElementAdapter.getCount() == 0) {//首页获取到的数据为空
            responseNetworkError();
        } else {
            mBinding.listView.setAutoLoadEnable(false);
        }
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
        dismissLoadingDialog();
    }

    private void response(List<CollectionProductItem> tTopicProductBeens) {
        dismissLoadingDialog();

        // Only the list, empty and error panels are toggled here.
        mBinding.listView.setVisibility(View.VISIBLE);
        mBinding.emptyLayout.setVisibility(View.GONE);
        mBinding.errorLayout.setVisibility(View.GONE);

        parseListData(tTopicProductBeens);
    }

    private void parseListData(List<CollectionProductItem> tTopicProductBeens) {
        List<TopicProductBean> topicProductBeens = new ArrayList<>();
        for (CollectionProductItem tTopicProductBean : tTopicProductBeens) {
            TopicProductBean productBean = new TopicProductBean();
            // The shop id comes from each collected item, so the rows may belong to different
            // shops.
            productBean.setIdShop(tTopicProductBean.getShopId() + "");
            productBean.setId(tTopicProductBean.getItemId() + "");
            productBean.setShopId(tTopicProductBean.getShopId());
            productBean.setProductName(tTopicProductBean.getItem().getName());
            productBean.setProductPrice(tTopicProductBean.getItem().getSalePriceString());
            productBean.setProductUrl(tTopicProductBean.getItem().getMainImage());
            if (tTopicProductBean.getPromotionMarks() != null) {
                productBean.setProductRebateInt(tTopicProductBean.getPromotionMarks().getItemProspectiveRebateAmount());
                productBean.setProductRebate(tTopicProductBean.getPromotionMarks().getItemProspectiveRebateAmountMoney());
            }
            topicProductBeens.add(productBean);
        }

        sycnDataToList(topicProductBeens);
    }

    protected void responseEmptyData() {
        // An empty first page with no rows shows the empty panel; a later empty page shows a toast
        // and turns pull-load off.
        if (currentPage == 1 && topicSelectElementAdapter.getCount() == 0) {//首页获取到的数据为空
            mBinding.listView.setVisibility(View.GONE);
            mBinding.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            GCommonToast.show(mContext,"没有更多内容了", Toast.LENGTH_SHORT);
            mBinding.listView.setPullLoadEnable(false);
        }
        mBinding.listView.setAutoLoadEnable(false);
        dismissLoadingDialog();
    }

    private void sycnDataToList(List<TopicProductBean> topicProductBeens) {
        // A refresh replaces the rows and resets currentPage to 1; a load-more appends them and
        // increments currentPage, e.g. from 1 to 2.
        if (pullType == 1) {
            mBinding.listView.stopRefresh();
            topicSelectElementAdapter.putTopicShopBeans(topicProductBeens);
            currentPage = 1;
        } else {
            mBinding.listView.stopLoadMore();
            ++currentPage;
            topicSelectElementAdapter.addTopicShopBeans(topicProductBeens);
        }
        topicSelectElementAdapter.notifyDataSetChanged();

        // A full page of 10 (above 9) keeps paging on; fewer items mean the last page was reached.
        if (topicProductBeens.size() > 9) {
            mBinding.listView.setPullLoadEnable(true);
            mBinding.listView.setAutoLoadEnable(true);
        } else {
            mBinding.listView.setPullLoadEnable(false);
            mBinding.listView.setAutoLoadEnable(false);
        }
    }
}
