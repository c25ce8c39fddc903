/*
 * Shows, inside a topic product picker, the products of the signed-in user's own shop, or a panel
 * explaining why they cannot be listed. Each refresh runs a chain of requests. getUserInfo reads
 * the seller-entry status, then judgeShopState reads the user's shop and stores its id and type.
 * processShopStates then picks one of seven panels, and only state 0 goes on to requestListData,
 * which loads items in pages of 10. Items are mapped to TopicProductBean and put into the shared
 * adapter. The adapter's size, together with the inherited currentPage and pullType fields,
 * decides whether an empty page means an empty shop or the end of the list. The loading dialog
 * opened by onRefresh is closed by whichever step ends the chain.
 */
package com.mx.elnedex.legacy.view.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.api.service.SellerEnterService;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.bean.mine.MainUserEntity;
import cn.com.cyroza.meixin.bean.shopping.VSellerEnterStatus;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopActivity;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.viewmodel.bean.ShopDetailItemsBean;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.viewmodel.bean.ShopProductV2Item;
import cn.com.cyroza.meixin.ui.seller.shoplocated.apply.SetUpShopActivity;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.elnedex.legacy.model.bean1.TopicProductBean;
import com.mx.elnedex.legacy.view.ui.adapter.TopicSelectProductElementAdapter;

import config.UrlConfig;
import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

/**
 * Acts as the list view's pull listener, so pull-to-refresh and reaching the end of the list call
 * onRefresh and onLoadMore.
 */
public class TopicMyShopFragment extends TopicElementAdapterFragment implements XListView.IXListViewListener {

    /**
     * Filled from the user's shop in judgeShopState; the item request and the my-shop button both
     * read it, so it only holds a real id after that call returned a shop.
     */
    private long shopId;//店铺id
    /**
     * 1 when the shop's type is exactly "mShop", otherwise 2; it chooses which screen the my-shop
     * button opens.
     */
    private int shopType;//店铺类型
    /**
     * Overwritten from the arguments in initTopicElementAdapter, where a missing key gives true;
     * it also picks the mode code passed to SetUpShopActivity.
     */
    private boolean isSingleCheck = false;

    /**
     * Stores the flag in the fragment arguments so initTopicElementAdapter can read it, including
     * after the system recreates the fragment.
     */
    public static TopicMyShopFragment newInstance(boolean isSingleCheck) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck", isSingleCheck);

        TopicMyShopFragment newFragment = new TopicMyShopFragment();
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    protected void initTopicElementAdapter() {
        isSingleCheck = getArguments().getBoolean("isSingleCheck", true);
        topicSelectElementAdapter = new TopicSelectProductElementAdapter(selectTopicElementActivity, isSingleCheck);
        topicSelectElementAdapter.setTopicElementChangeListener(topicElementChangeListener);

        mBinding.listView.setAdapter(topicSelectElementAdapter);
        mBinding.listView.setXListViewListener(this);
        // Load-more stays off until a first page comes back full (see sycnDataToList).
        mBinding.listView.setPullLoadEnable(false);

        mNetErrorBinding.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry on the network-error view restarts the whole status chain, not just the
                // item request.
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The dialog shown here stays up across the chained requests, and whichever step ends the
        // chain dismisses it.
        showLoadingDialog();
        getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applying the hint the pager reported makes only the visible tab register itself as
        // the listener and refresh on resume.
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded, with pullType 0 so the result is appended;
        // currentPage itself only moves once that page arrives with items.
        requestListData(0, currentPage + 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Registers this tab as the activity's listener before refreshing, so the visible tab
            // receives element changes.
            selectTopicElementActivity.setTopicElementChangeListener(this);
            onRefresh();
        }
    }

    public void getUserInfo() {
        /**
         * 链式调用方式
         */
        Call<VSellerEnterStatus> call = ServiceFactory.getInstance().createService(SellerEnterService.class).getSellerEnterStatus();

        // The call is built first but only enqueued when a network is available; offline, a toast
        // is shown and the dialog is closed without any request.
        if (PhoneStatusUtils.isNetAvailable(mContext)){
            call.enqueue(new ApiCallback<VSellerEnterStatus>() {

                @Override
                protected void onSuccess(Response<VSellerEnterStatus> response, Retrofit retrofit) {

                    if(response!=null && response.body()!=null && response.isSuccess()){
                        // Statuses 0 and 3 go on to read the user's shop, and 1 and 2 both show
                        // the rejected panel through state 2; any other value does nothing here.
                        switch (response.body().getData().getStatus()){
                            case 0:
                                TopicMyShopFragment.this.judgeShopState();
                                break;
                            case 1:
                            case 2:
                                processShopStates(2);
                                break;
                            case 3:
                                TopicMyShopFragment.this.judgeShopState();
                                break;
                        }
                    }else{
                        // Reached when the body is missing or the response is not successful; the
                        // response's own message is shown.
                        dismissLoadingDialog();
                        GCommonToast.show(mContext,response.message());
                    }

                }

                @Override
                protected void onError(int responseCode, String message, Retrofit retrofit) {
                    dismissLoadingDialog();
                    // A 422 gets a fixed message, and other codes show the server's message.
                    if (responseCode == 422) {
                        GCommonToast.show(mContext,"参数不能为空！");
                    } else {
                        GCommonToast.show(mContext,message);
                    }
                }

                @Override
                public void onFailure(Throwable call) {
                    dismissLoadingDialog();
                    // Transport failures switch to the network-error view, whose retry button
                    // calls onRefresh.
                    responseNetworkError();
                }
            });
        }else {
            GCommonToast.show(mContext,getString(R.string.login_no_network));
            dismissLoadingDialog();
        }
    }

    /**
     * Reads the user's main info. With a shop, it saves the id and type and passes the shop's own
     * status to processShopStates; without one, it passes 3 to show the set-up-shop panel. A null
     * body changes nothing except closing the dialog.
     */
    public void judgeShopState() {
        ServiceFactory.getInstance().createService(MineService.class).getMainInfo().enqueue(new ApiCallback<MainUserEntity>() {
            @Override
            protected void onSuccess(Response<MainUserEntity> response, Retrofit retrofit) {
                if (response.body() != null) {
                    if (response.body().data.shop != null) {
                        shopId = response.body().data.shop.getId();
                        // For example, type "mShop" gives shopType 1, so the button opens the web
                        // shop page; any other type gives 2.
                        shopType = response.body().data.shop.getType().equals("mShop") ? 1 : 2;
                        processShopStates(response.body().data.shop.getStatus());
                    } else {
                        processShopStates(3);
                    }
                }
                // The dialog is dismissed whatever the outcome; onError and onFailure dismiss it
                // too.
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int responseCode, String message, Retrofit retrofit) {
                dismissLoadingDialog();
                GCommonToast.show(mContext,message);
            }

            @Override
            public void onFailure(Throwable call) {
                dismissLoadingDialog();
                responseNetworkError();
            }
        });
    }

    /**
     * Hides all seven panels, then shows the one for shopState. 0 loads the item list, 1, 4 and 5
     * show reviewing, 2 shows rejected, 3 shows the set-up-shop button and 6 the my-shop button;
     * any other value leaves everything hidden.
     */
    private void processShopStates(int shopState) {
        mBinding.listView.setVisibility(View.GONE);
        mBinding.myShopLayout.setVisibility(View.GONE);
        mBinding.setUpShopLayout.setVisibility(View.GONE);
        mBinding.rejectedLayout.setVisibility(View.GONE);
        mBinding.emptyLayout.setVisibility(View.GONE);
        mBinding.errorLayout.setVisibility(View.GONE);
        mBinding.reviewingLayout.setVisibility(View.GONE);

        switch (shopState) {
            case 0:
                // State 0 clears old rows and asks for page 1 with pullType 1, so the result
                // replaces the adapter contents.
                if (topicSelectElementAdapter != null) {
                    topicSelectElementAdapter.removeAllView();
                }
                requestListData(1, 1);
                break;
            case 1:
                mBinding.reviewingLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                mBinding.rejectedLayout.setVisibility(View.VISIBLE);
                break;
            case 3://未申请店铺的普通用户
                mBinding.setUpShopLayout.setVisibility(View.VISIBLE);
                mBinding.setUpShopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes 2 when the picker is single-check and 1 otherwise.
                        SetUpShopActivity.start(mContext, isSingleCheck ? 2 : 1);
                    }
                });
                break;
            case 4:
                mBinding.reviewingLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                mBinding.reviewingLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
                mBinding.myShopLayout.setVisibility(View.VISIBLE);
                mBinding.myShopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shopType == 1) {
                            // Type-1 shops save the id under "storeid" and open a web page built
                            // from the shop base URL plus the shopId query. Other types open
                            // MyShopActivity.
                            String dshophome = UrlConfig.getShopBaseUrl();
                            AppShare.set("storeid", shopId);
                            MShopActivity.start(mContext, dshophome + "shop/index?shopId=" + shopId);
                        } else {
                            activitySwitch(MyShopActivity.class);
                        }
                    }
                });
                break;
        }

        // State 0 leaves the dialog to the pending item request. State 6 leaves it to the caller,
        // since judgeShopState and responseEmptyData each dismiss it after this returns.
        if (shopState != 0 && shopState != 6) {
            dismissLoadingDialog();
        }

    }

    /**
     * 请求我的店铺数据
     */
    protected void requestListData(int pullType, int currentPage) {
        // Kept on the fragment because the callbacks read it later: 1 replaces the rows, 0 appends
        // them. The currentPage parameter only picks the page sent; the field of the same name is
        // updated in sycnDataToList.
        this.pullType = pullType;
        // Requests 10 items of the given page for the stored shopId.
        ServiceFactory.getInstance().createService(ShoppingService.class)
                .getShopDetailItemsV2(shopId, currentPage, 10)
                .enqueue(new ApiCallback<ShopDetailItemsBean>() {
                    @Override
                    protected void onSuccess(Response<ShopDetailItemsBean> response, Retrofit retrofit) {
                        // A null body skips the list update and falls through to the cleanup
                        // below.
                        if (response.body() != null) {
                            if (!ListUtils.isEmpty(response.body().getData().getItems())) {
                                response(response.body().getData().getItems());
                            } else {
                                responseEmptyData();
                            }
                        }
                        // These run after every successful call, whichever branch ran, so the
                        // refresh and load-more indicators always stop.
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
                    protected void onResponseWithCode500(Response<ShopDetailItemsBean> response,
                                                         String message, Retrofit retrofit) {
                        GCommonToast.show(mContext,message, Toast.LENGTH_SHORT);
                        responseError();
                    }
                });
    }

    /**
     * Shows only the list, hiding the six other panels, before filling it.
     */
    private void response(List<ShopProductV2Item> tTopicShopBeens) {
        dismissLoadingDialog();

        mBinding.listView.setVisibility(View.VISIBLE);
        mBinding.myShopLayout.setVisibility(View.GONE);
        mBinding.setUpShopLayout.setVisibility(View.GONE);
        mBinding.rejectedLayout.setVisibility(View.GONE);
        mBinding.reviewingLayout.setVisibility(View.GONE);
        mBinding.emptyLayout.setVisibility(View.GONE);
        mBinding.errorLayout.setVisibility(View.GONE);

        parseListData(tTopicShopBeens);
    }

    private void parseListData(List<ShopProductV2Item> tTopicShopBeens) {
        List<TopicProductBean> topicShopBeens = new ArrayList<>();
        // Each item gets the fragment's shopId in both string and numeric form. The rebate fields
        // are set only when promotion marks exist; otherwise they keep the bean's defaults.
        for (ShopProductV2Item tTopicShopBean : tTopicShopBeens) {
            TopicProductBean shopBean = new TopicProductBean();
            shopBean.setIdShop(shopId + "");
            shopBean.setId(tTopicShopBean.getItemId() + "");
            shopBean.setShopId(shopId);
            shopBean.setProductName(tTopicShopBean.getItem().getName());
            shopBean.setProductPrice(tTopicShopBean.getItem().getSalePriceString());
            shopBean.setProductUrl(tTopicShopBean.getItem().getMainImage());
            if (tTopicShopBean.getPromotionMarks() != null) {
                shopBean.setProductRebateInt(tTopicShopBean.getPromotionMarks().getItemProspectiveRebateAmount());
                shopBean.setProductRebate(tTopicShopBean.getPromotionMarks().getItemProspectiveRebateAmountMoney());
            }
            topicShopBeens.add(shopBean);
        }

        sycnDataToList(topicShopBeens);
    }

    protected void responseEmptyData() {
        // An empty first page with no rows yet means the shop has nothing to list, so the my-shop
        // panel (state 6) is shown; any other empty page ends paging with a toast.
        if (currentPage == 1 && topicSelectElementAdapter.getCount() == 0) {//首页获取到的数据为空
            processShopStates(6);
        } else {
            GCommonToast.show(mContext,"没有更多内容了", Toast.LENGTH_SHORT);
            mBinding.listView.setPullLoadEnable(false);
        }
        mBinding.listView.setAutoLoadEnable(false);
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
        dismissLoadingDialog();
    }

    protected void responseError() {
        // The network-error view replaces the list only when no rows are shown and the request was
        // a refresh or the first page; otherwise existing rows stay and auto-load is switched off.
        if ((pullType == 1 || currentPage == 1) && topicSelectElementAdapter.getCount() == 0) {//首页获取到的数据为空
            responseNetworkError();
        } else {
            mBinding.listView.setAutoLoadEnable(false);
        }
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
        dismissLoadingDialog();
    }

    private void sycnDataToList(List<TopicProductBean> topicProductBeens) {
        // A refresh replaces the rows and resets currentPage to 1. A load-more appends them and
        // advances currentPage by one, e.g. from 2 to 3 after page 3 arrives.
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

        // A page of 10 (more than 9) suggests more may follow, so paging stays on; for example, 7
        // items turn both pull-load and auto-load off.
        if (topicProductBeens.size() > 9) {
            mBinding.listView.setPullLoadEnable(true);
            mBinding.listView.setAutoLoadEnable(true);
        } else {
            mBinding.listView.setPullLoadEnable(false);
            mBinding.listView.setAutoLoadEnable(false);
        }
    }
}
