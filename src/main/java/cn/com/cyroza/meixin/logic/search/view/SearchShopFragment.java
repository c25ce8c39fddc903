/*
 * Shows a paged list of shops matching a keyword, with sort tabs, a back-to-top button and a page
 * hint shown while scrolling. initViews reads the keyword and binds the layout. initData wires the
 * list and adapter, then calls requestData, which clears the list and calls onRefresh to fetch
 * page 1 through loadDataGoods. The request callback reads the pullType field, set before each
 * request, to either replace the items or append them, and it keeps currentPage in step. Error and
 * empty responses show the retry view, the empty view or a toast, depending on whether page 1
 * already has items. Tapping a shop and destroying the fragment each add the shared descriptionMap
 * to the description list and send that list to StatisticsUtil.
 */
package cn.com.cyroza.meixin.logic.search.view;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.search.ProSearchDetail;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.api.SearchService;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchShopResult;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchShopV2Bean;
import cn.com.cyroza.meixin.logic.search.view.adapter.SearchShopHolder;
import cn.com.cyroza.meixin.logic.search.view.widget.NewIndicator;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopSearchResultActivity;
import cn.com.cyroza.meixin.utils.Constant;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.draterix.xpop.view.ui.ShopDetailActivity;
import com.mx.widget.GCommonDefaultView;

import app.databinding.FragmentSearchShopBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class SearchShopFragment extends GBaseFragment implements View.OnClickListener, NewIndicator.OnTabReselectedListener,
        XListView.IXListViewListener {
    /**
     * When this equals "listener_for_mshop_distribute", tapping an item opens
     * MShopSearchResultActivity instead of the shop page; it is null unless the first newInstance
     * set it.
     */
    private String listenerType;
    private FragmentSearchShopBinding mParentBinding;       // 数据绑定
    private GBaseAdapter mAdapter;
    /**
     * Holds PULL_DOWN or PULL_UP for the request in flight; responseData reads it when the
     * response arrives, so it must be set before loadDataGoods is called.
     */
    private int pullType;
    private int searchType;// 搜索类型

    /**
     * 搜索条件栏
     */
    private int[] intDicators = {0, 0, 0};
    /**
     * Passed with intDicators to the indicator; the tabs map to order values 0, 1 and 2, which
     * s_sort reports as comprehensive, sales and popularity.
     */
    private String[] strDicators = {"综合", "销量", "人气"};

    private List<ProSearchDetail> datas = new ArrayList<>();

    private String searchStr = "";

    /**
     * Sent as the order parameter of every request and changed only by onTabReselectedDirection.
     */
    private int order = 0;
    /**
     * 每页显示数量
     */
    private int numPerPage = 10;
    /**
     * Sent unchanged with every request.
     */
    private int orderType = 2;
    /**
     * Taken from the latest successful response and used by the scroll page hint and
     * descriptionPosition.
     */
    private int pageCount;
    /**
     * 当前页面第几页
     */
    private int currentPage = 1;

    private int PULL_DOWN = 0;
    private int PULL_UP = 1;
    /**
     * Each statistics event adds the same descriptionMap object again and sends the whole list, so
     * every entry shows the map's latest contents.
     */
    private ArrayList<HashMap<String, String>> description = new ArrayList<>();
    private HashMap<String, String> descriptionMap = new HashMap<>();
    /**
     * Rebuilt on every scroll as firstVisibleItem / 5 + 1 followed by "/" and pageCount; for
     * example, first visible item 12 with pageCount 4 gives "3/4". It is reported as s_load on
     * destroy.
     */
    private String descriptionPosition = "1";
    /**
     * First visible item plus visible count, for example 12 + 6 = 18, reported as exposure on
     * destroy.
     */
    private int descriptionCount = 0;
    /**
     * These defaults are replaced in initData by the host intent's extras, and getStringExtra
     * returns null for an extra that is absent.
     */
    private String sTypeSource = "01";
    private String sTypeEntrance = "01";

    /**
     * Set only when the host is a SearchDetailActivity; otherwise showDialog and dismissDialog do
     * nothing.
     */
    private SearchDetailActivity activity;

    /**
     * Both values go into the arguments, and initViews reads them back.
     */
    public static SearchShopFragment newInstance(String searchStr, String listenerType) {
        Bundle bundle = new Bundle();
        bundle.putString("searchStr", searchStr);
        bundle.putString("LISTENER_TYPE", listenerType);

        SearchShopFragment fragment = new SearchShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Here LISTENER_TYPE is not put, so listenerType stays null and a tap always opens the shop
     * page.
     */
    public static SearchShopFragment newInstance(String searchStr, String searchTypeSource, String searchTypeEntrance) {
        Bundle bundle = new Bundle();
        bundle.putString("searchStr", searchStr);
        bundle.putString("searchTypeSource", searchTypeSource);          // 来源
        bundle.putString("searchTypeEntrance", searchTypeEntrance);      // 入口

        SearchShopFragment fragment = new SearchShopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_search_shop_layout;
    }

    @Override
    protected void initViews(View view) {
        // requestData does nothing while this keyword is null or empty.
        searchStr = getArguments().getString("searchStr");
        listenerType = getArguments().getString("LISTENER_TYPE");      //美店
        // The binding must exist before initData runs, because every later view access goes
        // through it.
        mParentBinding = DataBindingUtil.bind(view);

        if (getActivity() instanceof SearchDetailActivity) {
            activity = (SearchDetailActivity) getActivity();
        }

        mParentBinding.ivSearchUp.setOnClickListener(this);              // 滑动到顶部
        mParentBinding.contentLayout.setVisibility(View.VISIBLE);
        // The default view's refresh restarts the search from page 1; its retry does nothing.
        mParentBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int i) { }

            @Override
            public void onRefresh(int i) {
                requestData();
            }
        });
    }

    @Override
    protected void initData() {
        mParentBinding.indicator.setViewPager(strDicators, intDicators);                                 // 搜索条件栏
        mParentBinding.indicator.setOnTabReselectedListener(this);

        if (getActivity().getIntent() != null) {
            sTypeSource = getActivity().getIntent().getStringExtra("searchTypeSource");                 // 导购入口
            sTypeEntrance = getActivity().getIntent().getStringExtra("searchTypeEntrance");                 // 搜索入口
            // With the default 0, or any value other than 1, the statistics report the type as
            // "shop".
            searchType = getActivity().getIntent().getIntExtra("searchType", 0);                 // 搜索类型
        }
        // Pulling and refreshing stay off until responseData receives a full page.
        mParentBinding.listView.setPullLoadEnable(false);
        mParentBinding.listView.setPullRefreshEnable(false);
        mParentBinding.listView.setXListViewListener(this);
        mParentBinding.listView.setOnScrollListener(absListener);
        mAdapter = new GBaseAdapter<SearchShopResult>(mContext, SearchShopHolder.class);            // 适配器
        mParentBinding.listView.setAdapter(mAdapter);

        mAdapter.setClickListener(new AdapterClickListener() {
            @Override                                                                               // 列表点击事件
            public void onClick(final View view, final int position) {
                // The position indexes the adapter's items directly, and those items are
                // SearchShopResult objects.
                final SearchShopResult result = (SearchShopResult) mAdapter.getItems().get(position);
                // The distribution flow stores the chosen shop's id and name in AppShare for the
                // next screen and sends no statistics event.
                if (listenerType!= null && listenerType.equals("listener_for_mshop_distribute")) {      //美店
                    AppShare.set("mshopSearchXpopId", "" + result.getId());
                    AppShare.set("mshopSearchXpopName", result.getShop().getName());
                    Intent newIntent = new Intent(mContext, MShopSearchResultActivity.class);
                    newIntent.putExtra(Constant.MSHOP_SEARCH_CATEGORYID, "");
                    startActivity(newIntent);
                } else {                                                                            //进入店铺
                    ShopDetailActivity.intoShop(mContext, result.getId());
                    descriptionMap.put("page_name", "搜索详情页点击店铺");                 // 页面名称
                    descriptionMap.put("shop_id", "" + result.getId());           // 店铺ID
                    descriptionMap.put("s_source", sTypeSource);                                 // 导购入口
                    descriptionMap.put("s_type", (searchType == 1) ? "product" : "shop");
                    descriptionMap.put("s_entrance", sTypeEntrance);                             // 搜索入口
                    // An order of 0 maps to rank_comprehensive, 1 to rank_sales, and any other
                    // value to rq.
                    descriptionMap.put("s_sort", (order == 0) ? "rank_comprehensive" : (order == 1) ? "rank_sales" : "rq");                       // 排序 0为综合，1为销量，2为人气
                    descriptionMap.put("show_grid", "show_list");                                 //列表展示形式
                    descriptionMap.put("s_word", searchStr);                            //搜索输入的关键字（不超过50个字）
                    descriptionMap.put("position", String.valueOf(position));                             // 位置
                    description.add(descriptionMap);
                    StatisticsUtil.onEvent(mContext, "B000A026", description);
                }
            }
        });

        // First load, which runs only if initViews found a keyword.
        requestData();
    }

    @Override             //加载更多
    public void onLoadMore() {
        // currentPage advances only when the response arrives; for example, after pages 1 and 2
        // have loaded it is 2, so this asks for page 3.
        pullType = PULL_UP;
        loadDataGoods(currentPage + 1);
    }

    @Override             //刷新
    public void onRefresh() {
        pullType = PULL_DOWN;
        // Only the refresh path shows the dialog; each callback path dismisses it.
        showDialog();
        loadDataGoods(1);
    }

    /**
     * 请求搜索的数据
     */
    public void loadDataGoods(int pageNumber) {
        // The keyword is cut by subString50 and stored back, so later statistics report the cut
        // keyword.
        searchStr = SearchUtils.subString50(searchStr);
        ServiceFactory.getInstance().createService(SearchService.class)
                .getSearchShopListV2(searchStr, order, orderType, pageNumber, numPerPage)
                .enqueue(new ApiCallback<SearchShopV2Bean>() {
                    @Override
                    protected void onSuccess(Response<SearchShopV2Bean> response, Retrofit requestInfo) {
                        // If the body is null, the views, pageCount and the list's loading state
                        // stay unchanged, and only the dialog is dismissed.
                        if (response.body() != null) {
                            mParentBinding.listView.setVisibility(View.VISIBLE);
                            mParentBinding.emptyView.setVisibility(View.GONE);
                            mParentBinding.defaultView.setVisibility(View.GONE);
                            pageCount = response.body().getData().getPageCount();
                            // A non-empty shop list goes to responseData; an empty or missing list
                            // goes to responseEmptyData.
                            if (!ListUtils.isEmpty(response.body().getData().getShops())) {
                                responseData(response.body().getData());
                            } else {
                                responseEmptyData();
                            }
                        }
                        dismissDialog();
                    }

                    @Override
                    protected void onError(int errorCode, String message, Retrofit requestInfo) {
                        GCommonToast.show(mContext, message, Toast.LENGTH_SHORT);
                        responseError();
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        responseError();
                        dismissDialog();
                    }
                });
    }

    /**
     * 访问数据出现error、failure响应的结果
     */
    private void responseError() {
        // The retry view replaces the list only when page 1 shows nothing; otherwise the loaded
        // items stay and only the loading indicators stop.
        if (currentPage == 1 && mAdapter.getItems().size() == 0) {
            mParentBinding.listView.setVisibility(View.GONE);
            mParentBinding.emptyView.setVisibility(View.GONE);
            mParentBinding.defaultView.setVisibility(View.VISIBLE);
        }
        mParentBinding.listView.setAutoLoadEnable(false);
        mParentBinding.listView.stopLoadMore();
        mParentBinding.listView.stopRefresh();
    }

    /**
     * 结果数据返回
     */
    protected void responseData(SearchShopV2Bean.SearchShopV2 data) {
        // A pull down replaces the items and resets currentPage to 1; a pull up appends them and
        // moves currentPage on by one.
        if (pullType == PULL_DOWN) {                                            // 下拉
            mAdapter.removeAll();
            mAdapter.setItems(data.getShops());
            mParentBinding.listView.stopRefresh();
            currentPage = 1;
        } else {                                                                // 上拉
            mAdapter.addItems(data.getShops());
            mParentBinding.listView.stopLoadMore();
            currentPage += 1;
        }
        // More than 9 shops counts as a full page and enables loading more; for example, 10 shops
        // enable it and 7 disable it. The 9 is fixed here and does not follow numPerPage.
        if (data.getShops().size() > 9) {
            mParentBinding.listView.setAutoLoadEnable(true);                    // 上拉加载更多
            mParentBinding.listView.setPullLoadEnable(true);
        } else {
            mParentBinding.listView.setAutoLoadEnable(false);
            mParentBinding.listView.setPullLoadEnable(false);
        }
    }

    /**
     * 返回结果为空的情况
     */
    private void responseEmptyData() {
        // An empty first page with no items shows the empty view; in both cases the branch ends by
        // turning loading more off.
        if (currentPage == 1 && mAdapter.getItems().size() == 0) {       // 无结果
            mParentBinding.listView.setVisibility(View.GONE);
            mParentBinding.defaultView.setVisibility(View.GONE);
            mParentBinding.emptyView.setVisibility(View.VISIBLE);
        } else if (currentPage > 1 && datas.size() > 0) {
            GCommonToast.show(mContext, "没有更多内容了", Toast.LENGTH_SHORT);
        }
        mParentBinding.listView.setPullLoadEnable(false);
        mParentBinding.listView.setAutoLoadEnable(false);
    }

    /**
     * Restarts the search from page 1 and does nothing while the keyword is empty. The null checks
     * cover calls from tab reselection and retry.
     */
    private void requestData() {
        if (!TextUtils.isEmpty(searchStr)) {
            if (mAdapter != null) {
                mAdapter.removeAll();
            }
            if (mParentBinding != null && mParentBinding.listView != null) {
                mParentBinding.listView.setAutoLoadEnable(false);
                mParentBinding.listView.setPullLoadEnable(false);
            }
            // Set before onRefresh, so responseError and responseEmptyData treat the outcome as a
            // first page.
            currentPage = 1;
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_up:
                mParentBinding.listView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        if (activity != null) {
            activity.showDialog();
        }
    }

    private void dismissDialog() {
        if (activity != null) {
            activity.dismissDialog();
        }
    }

    /**
     * The page hint shows while the list is touch-scrolled or flinging and hides when it goes
     * idle.
     */
    AbsListView.OnScrollListener absListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL ||                  //正在滚动
                    scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {                     //滑动后自由滑行
                //显示
                mParentBinding.tvPage.setVisibility(View.VISIBLE);
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {                   //停止滚动
                //隐藏
                mParentBinding.tvPage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // The back-to-top button appears once the item at index 4 or later is the first
            // visible one.
            if (firstVisibleItem >= 4) {
                mParentBinding.ivSearchUp.setVisibility(View.VISIBLE);
            } else {
                mParentBinding.ivSearchUp.setVisibility(View.GONE);
            }

            mParentBinding.tvPage.setText(SearchUtils.getVisibilityText(mParentBinding.listView.getLastVisiblePosition() - 2, pageCount, 10));
            descriptionPosition = firstVisibleItem / 5 + 1 + "/" + pageCount;
            descriptionCount = firstVisibleItem + visibleItemCount;
        }
    };

    @Override
    public void onTabReselectedDirection(int direction, int newOrder) {
        // Only a different sort order reloads; reselecting the current tab leaves the list as it
        // is, and direction is not used.
        if (order != newOrder) {                                             //排序
            order = newOrder;
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        descriptionMap.put("page_name", "搜索结果页");                 // 页面名称
        descriptionMap.put("page_source", sTypeSource);                                 // 导购入口
        descriptionMap.put("search_type", (searchType == 1) ? "product" : "shop");                                 // 搜索类型
        descriptionMap.put("search_input", searchStr);            //搜索输入的关键字（不超过50个字）
        descriptionMap.put("page_source", sTypeEntrance);                             // 搜索入口
        descriptionMap.put("s_load", descriptionPosition);                                 // 页面滚动
        descriptionMap.put("exposure", descriptionCount + "");                    // 曝光量
        description.add(descriptionMap);
        // Reports the last scroll position and exposure count recorded by absListener.
        StatisticsUtil.onEvent(mContext, "P000A031", description);
    }
}
