/*
 * Shows product search results within a single shop, with sort tabs and paged load-more. The
 * keyword and shop id come from the intent or the saved state. requestData resets the list and
 * calls onRefresh, which fetches page 1, while onLoadMore fetches the next page. Responses flow
 * through responseData, responseEmptyData or responseError, which update the shared dataList,
 * currentPage and the visibility of the list, empty, default and loading views. Changing a sort
 * tab or receiving a new keyword from ShopSearchMenuActivity restarts the search from page 1.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductV2Bean;
import cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter.ShopSearchItemAdapter;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.ListUtils;
import com.mx.widget.GCommonDefaultView;

import app.databinding.ShopDetailSearchBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * 店铺内搜索列表页
 */

public class ShopDetailSearchActivity extends GBaseActivity implements View.OnClickListener, NewIndicator.OnTabReselectedListener, GCommonTitleBar.OnTitleBarListener,
        XListView.IXListViewListener {

    private ShopDetailSearchBinding mBinding;
    /**
     * Paired index by index with strDicators when handed to the tab indicator; only the third tab
     * gets a 1.
     */
    private int[] intDicators = {0, 0, 1, 0};
    private String[] strDicators = {"综合", "销量", "价格", "新品"};
    public static final String SHOP_SEARCH_STR = "SHOP_SEARCH_STR";
    public static final String SHOP_SEARCH_SHOPID = "SHOP_SEARCH_SHOPID";
    private String searchStr = "";
    private List<SearchProductItem> dataList = new ArrayList<>();
    private int numPerPage = 10;
    /**
     * Last page appended to dataList; it advances only in responseData, so onLoadMore always asks
     * for currentPage + 1.
     */
    private int currentPage = 1;
    private int PULL_DOWN = 0, PULL_UP = 1;
    private int pullType;
    /**
     * Tab index reported by the indicator, sent to the server as a string; index 1 also turns on
     * bSale for the adapter.
     */
    private int sortType;
    /**
     * Total pages from the latest response, used only by the scroll position indicator.
     */
    private int pageCount;
    private boolean bSale = false;
    private ShopSearchItemAdapter itemAdapter;
    /**
     * 1 unless the indicator reports SORTTYPE_DOWN, in which case 0; it is sent with sortType on
     * every request.
     */
    private int order = 1;
    private long shopId;
    /*列表滚动监听*/
    AbsListView.OnScrollListener absListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // AbsListView states 1 (touch scroll) and 2 (fling) show the position indicator; state
            // 0 (idle) hides it.
            switch (scrollState) {
                case 2://滑动
                case 1:
                    mBinding.tvIndicator.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    mBinding.tvIndicator.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The scroll-to-top button shows once row index 4 or a later row is at the top.
            if (firstVisibleItem >= 4) {
                mBinding.ivScrollUp.setVisibility(View.VISIBLE);
            } else {
                mBinding.ivScrollUp.setVisibility(View.GONE);
            }
            // The last visible position less one is passed with pageCount and 5 to build the
            // indicator text.
            int itemCurrentPage = mBinding.listView.getLastVisiblePosition() - 1;
            mBinding.tvIndicator.setText(SearchUtils.getVisibilityText(itemCurrentPage, pageCount, 5));
        }
    };

    public static void intoShopSearch(Activity activity, long shopId, String searchStr) {
        Intent intent = new Intent(activity, ShopDetailSearchActivity.class);
        intent.putExtra(SHOP_SEARCH_SHOPID, shopId);
        intent.putExtra(SHOP_SEARCH_STR, searchStr);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(ShopDetailSearchActivity.this, R.layout.activity_shop_search_layout, null);
        // Saved state wins over the intent, so a recreated activity keeps a keyword changed
        // through onActivityResult rather than the launch keyword.
        if (savedInstanceState != null) {
            searchStr = savedInstanceState.getString(SHOP_SEARCH_STR, "");
            shopId = savedInstanceState.getLong(SHOP_SEARCH_SHOPID, 0L);
        } else {
            searchStr = getIntent().getStringExtra(SHOP_SEARCH_STR);
            shopId = getIntent().getLongExtra(SHOP_SEARCH_SHOPID, 0L);
        }
        // The intent extra may be absent and return null; TextUtils.isEmpty covers both null and
        // empty.
        if (!TextUtils.isEmpty(searchStr)) {
            mBinding.searchTitleBar.getCenterSearchEditText().setText(searchStr);
        }
        mBinding.tabIndicator.setViewPager(strDicators, intDicators);
        mBinding.tabIndicator.setOnTabReselectedListener(this);
        // Pull-to-refresh is off, so onRefresh runs only when called from requestData; paging
        // happens through load-more alone.
        mBinding.listView.setPullRefreshEnable(false);
        mBinding.listView.setAutoLoadEnable(true); //开启上拉加载，自动加载
        mBinding.listView.setXListViewListener(this);
        mBinding.listView.setOnScrollListener(absListener);
        mBinding.ivScrollUp.setOnClickListener(this);
        mBinding.searchTitleBar.setListener(this);
        mBinding.searchTitleBar.getCenterSearchRightImageView().setVisibility(View.GONE);
        // The default view's refresh callback reruns the whole search; its retry callback does
        // nothing.
        mBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int retryCount) {
            }

            @Override
            public void onRefresh(int refreshCount) {
                requestData();
            }
        });
        requestData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SHOP_SEARCH_STR, searchStr);
        outState.putLong(SHOP_SEARCH_SHOPID, shopId);
    }

    @Override
    public void onTabReselectedDirection(int direction, int newSortType) {
        // A request runs when the tab changes, or when tab 2 is chosen again so its new direction
        // is applied. For example, reselecting tab 2 with SORTTYPE_DOWN sets order 0 and reloads.
        if (newSortType != sortType || newSortType == 2) {
            sortType = newSortType;
            bSale = sortType == 1;
            order = direction == NewIndicator.SORTTYPE_DOWN ? 0 : 1;
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_up:
                mBinding.listView.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the menu opened from the title bar with request code 1; the
        // request code itself is not checked, only the result and the SearchStr extra.
        if (resultCode == Activity.RESULT_OK && data.hasExtra("SearchStr")) {
            String temp = data.getStringExtra("SearchStr");
            if (!TextUtils.isEmpty(temp)) {
                searchStr = temp;
                mBinding.searchTitleBar.getCenterSearchEditText().setText(searchStr);
                mBinding.tabIndicator.itemOnclick(0); //当重置关键字时，列表重置到综合排列
                requestData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Always starts at page 1 with the loading dialog; the results then replace dataList
        // because pullType is PULL_DOWN.
        pullType = PULL_DOWN;
        showLoadingDialog();
        loadDataGoods(1);
    }

    @Override
    public void onLoadMore() {
        pullType = PULL_UP;
        loadDataGoods(currentPage + 1);
    }

    /**
     * Does nothing beyond showing the loading view unless there is a keyword and a positive shop
     * id; offline it shows the default view instead.
     */
    private void requestData() {
        if (TelephoneUtil.isNetworkAvailable(mContext)) {
            mBinding.loadingView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(searchStr) && shopId > 0) {
                if (dataList != null) {
                    // The list is emptied and the adapter refreshed before the new request, so
                    // results from an earlier keyword or sort disappear at once.
                    currentPage = 1;
                    dataList.clear();
                    formatAdapter();
                }
                if (mBinding != null) {
                    mBinding.listView.setVisibility(View.GONE);
                    mBinding.defaultView.setVisibility(View.GONE);
                    mBinding.emptyView.setVisibility(View.GONE);
                }
                onRefresh();
            }
        } else {
            mBinding.defaultView.setVisibility(View.VISIBLE);
            mBinding.emptyView.setVisibility(View.GONE);
            mBinding.loadingView.setVisibility(View.GONE);
        }
    }

    private void loadDataGoods(final int currentPageIndex) {
        // The keyword is shortened through SearchUtils.subString50 and stored back, so later pages
        // and the menu screen see the same shortened text.
        searchStr = SearchUtils.subString50(searchStr);

        ServiceFactory.getInstance().createService(
                ShoppingService.class)
                .getShopSearchProductListV2(searchStr, sortType + "", order + "", currentPageIndex, numPerPage, (int) shopId)
                .enqueue(new ApiCallback<SearchProductV2Bean>() {
                    @Override
                    protected void onSuccess(Response<SearchProductV2Bean> data, Retrofit requestInfo) {
                        if (data.body() != null) {
                            mBinding.listView.setVisibility(View.VISIBLE);
                            mBinding.defaultView.setVisibility(View.GONE);
                            mBinding.emptyView.setVisibility(View.GONE);
                            // pageCount is refreshed on every successful response, whatever page
                            // was asked for.
                            pageCount = data.body().getData().getPageCount();
                            if (!ListUtils.isEmpty(data.body().getData().getItems())) {
                                responseData(data.body().getData().getItems());
                            } else {
                                responseEmptyData();
                            }
                        }
                        // The loading view and dialog are cleared even when the body is null, in
                        // which case the list, default and empty views keep their previous state.
                        mBinding.loadingView.setVisibility(View.GONE);
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onError(int resultErrorCode, String resultErrorMeg, Retrofit requestInfo) {
                        GCommonToast.show(mContext, resultErrorMeg,
                                0);
                        responseError();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        responseError();
                        dismissLoadingDialog();
                    }
                });
    }

    private void responseError() {
        // The default view replaces the list only when nothing has loaded yet; otherwise the shown
        // products stay and only the indicators stop.
        if (currentPage == 1 && dataList.size() == 0) {
            mBinding.listView.setVisibility(View.GONE);
            mBinding.emptyView.setVisibility(View.GONE);
            mBinding.defaultView.setVisibility(View.VISIBLE);
        }
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
        mBinding.loadingView.setVisibility(View.GONE);
    }

    protected void responseData(List<SearchProductItem> items) {
        if (!ListUtils.isEmpty(items)) {
            // A refresh replaces the list and resets to page 1; a load-more appends and advances.
            // For example, with page 3 shown, page 4 succeeds and currentPage becomes 4.
            if (pullType == PULL_DOWN) {
                dataList.clear();
                dataList.addAll(items);
                currentPage = 1;
            } else {
                dataList.addAll(items);
                currentPage++;
            }
        }
        formatAdapter();
        // Load-more is re-enabled after any non-empty page, since responseEmptyData is the only
        // place in this class that turns it off.
        mBinding.listView.setPullLoadEnable(true);
        mBinding.listView.setAutoLoadEnable(true);
        mBinding.listView.stopLoadMore();
        mBinding.listView.stopRefresh();
    }

    private void formatAdapter() {
        // The adapter is built once; later calls update bSale, as the sort may have changed since
        // creation, then refresh it with the shared list.
        if (itemAdapter == null) {
            itemAdapter = new ShopSearchItemAdapter(mContext, dataList, shopId, bSale);
            mBinding.listView.setAdapter(itemAdapter);
        } else {
            itemAdapter.setBSale(bSale);
            itemAdapter.refresh(dataList);
        }
        // After a refresh the list jumps back to the first row.
        if (pullType == PULL_DOWN) {
            mBinding.listView.setSelection(0);
        }
    }

    protected void responseEmptyData() {
        // An empty first page shows the empty view; an empty later page only shows a toast.
        // Load-more is turned off in both cases.
        if (currentPage == 1 && dataList.size() == 0) {
            mBinding.listView.setVisibility(View.GONE);
            mBinding.defaultView.setVisibility(View.GONE);

            mBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            GCommonToast.show(mContext, "没有更多数据了",
                    0);
        }
        mBinding.listView.setPullLoadEnable(false);
    }

    @Override
    public void onClicked(View v, int action, String title) {
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        } else if (action == GCommonTitleBar.ACTION_CENTER_TEXT) {
            Bundle bundle = new Bundle();
            bundle.putLong("shopId", shopId);
            bundle.putString("SearchStr", searchStr);
            bundle.putBoolean("bShopSearchDetail", true);
            activitySwitchForResultWithBundle(ShopSearchMenuActivity.class, 1, bundle);
        }
    }
}
