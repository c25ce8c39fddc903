/*
 * Shows the signed-in user's movie ticket orders as a paged pull-to-refresh list, or an empty view
 * whose button fetches a ticket-site address and opens it in a web view. Page fetches all go
 * through loadOrders, which either replaces the list (mode 0: first load and refresh) or appends
 * to it (mode 1: load more). The field pageIndex is shared state: refresh resets it to 1 and
 * load-more pre-increments it. Every failure path for an append decrements it again. The list and
 * its adapter wrap the same movieOrders list, and initViews must run before initData because
 * loading uses the binding and adapter.
 */
package cn.com.cyroza.meixin.ui.mine.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.bean.mine.MovieOrderBean;
import cn.com.cyroza.meixin.bean.mine.MovieOrderList;
import cn.com.cyroza.meixin.bean.mine.WeipiaoAddress;
import cn.com.cyroza.meixin.ui.h5.WebviewActivityWithCloseAndRightText;
import cn.com.cyroza.meixin.ui.mine.activity.MyMovieOrderDetailActivity;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import app.databinding.FragmentMyMovieOrderBinding;
import app.holder.MovieOrderHolder;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.view.GCommonToast;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.PullRefreshListView;

public class MyMovieOrderFragment
        extends GBaseFragment
        implements AbsListView.OnScrollListener,
        PullRefreshListView.IPullRefreshListViewListener {
    /**
     * Bound in initViews from the inflated layout; every list, empty-view and button access below
     * goes through it.
     */
    FragmentMyMovieOrderBinding binding;
    // 微票列表adapter
    private GBaseAdapter<MovieOrderBean> orderAdapter = null;
    // 微票列表data
    List<MovieOrderBean> movieOrders;
    // 当前页
    private int pageIndex = 1;
    // 每页item数量
    private int pageSize = 10;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_my_movie_order;
    }

    @Override
    protected void initViews(View view) {
        binding = DataBindingUtil.bind(view);
        // 列表adapter设置
        movieOrders = new ArrayList<>();
        // The adapter is built over movieOrders itself, and each load passes that same list back
        // through setItems.
        orderAdapter = new GBaseAdapter<>(mContext, MovieOrderHolder.class, movieOrders);
        binding.orderListView.setAdapter(orderAdapter);

        // 列表点击
        binding.orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, MyMovieOrderDetailActivity.class);
                // The click position counts the pull-refresh list's header row, so one is
                // subtracted to index movieOrders.
                intent.putExtra("orderid", movieOrders.get(position-1).getOrderId());
                startActivity(intent);
            }
        });

        // 列表设置
        binding.orderListView.setHeaderBackground(getResources().getColor(R.color.page_impression));
        binding.orderListView.setXListViewListener(this);
        binding.orderListView.setOnScrollListener(this);
        // Load-more stays off until a loaded page holds at least ten orders.
        binding.orderListView.setPullLoadEnable(false);

        // 无微票列表时点击跳转到WebView
        binding.emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click issues a fresh request for the address; network failures and API
                // errors get no handling here.
                Call<WeipiaoAddress> weipiaoAddress = ServiceFactory.getInstance().createService(OrderService.class).getWeipiaoAddress();
                weipiaoAddress.enqueue(new ApiCallback<WeipiaoAddress>() {
                    @Override
                    protected void onSuccess(Response<WeipiaoAddress> response, Retrofit requestInfo) {
                        // A toast appears only when a 200 response lacks a body or data; a present
                        // but empty URL does nothing.
                        if (response.code() == 200) {
                            if (response.body() != null && response.body().getData() != null) {
                                WeipiaoAddress.Address data = response.body().getData();
                                if (!TextUtils.isEmpty(data.getUrl())){
                                    WebviewActivityWithCloseAndRightText.start(
                                            mContext,
                                            data.getUrl(),
                                            mContext.getResources().getText(R.string.mine_movie_order_title_right_text).toString(),
                                            0);
                                }
                            } else {
                                GCommonToast.show(mContext, "跳转失败稍后重试");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }

                    @Override
                    protected void onError(int errorCode, String error, Retrofit requestInfo) {

                    }
                });

            }
        });
    }

    @Override
    protected void initData() {
        // 获取列表
        loadOrders(0, pageIndex, true);
    }

    // 刷新
    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Passes showLoading false because the pull-refresh header already shows progress.
        loadOrders(0, pageIndex, false);
    }

    // 加载更多
    @Override
    public void onLoadMore() {
        // The page counter is advanced before the request and is rolled back if the request
        // fails; it is not rolled back if the page comes back empty.
        loadOrders(1, ++pageIndex, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    // 滚动事件
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //最后一个可见条目=第一个可见条目+可见条目数
        int lastVisibleItem = firstVisibleItem + visibleItemCount;
        // Example: first visible 5 plus 4 visible gives 9; with 10 items in total this equals 10 -
        // 1, so the footer switches to its reloading state.
        if (lastVisibleItem == (totalItemCount - 1))
            binding.orderListView.setFooterViewReLoading();
    }

    // 获取微票列表
    private void loadOrders(final int mode, int pageIndex,  final boolean showLoading) {
        // The pageIndex parameter shadows the field, so failure paths below decrement the field
        // explicitly through this or MyMovieOrderFragment.this.
        final Call<MovieOrderList> order = ServiceFactory.getInstance().createService(OrderService.class).getMovieOrderList(pageIndex, pageSize);

        // When offline, the request is built but never enqueued; the pull indicators are stopped
        // and an append rolls its page counter back.
        if (!PhoneStatusUtils.isNetAvailable(mContext)) {
            dismissLoadingDialog();

            binding.orderListView.stopRefresh();
            binding.orderListView.stopLoadMore();
            if (mode == 1) {
                this.pageIndex--;
            }
            GCommonToast.show(mContext, getString(R.string.comm_request_network_unavaliable));
            return;
        }

        if (showLoading) { // 是否显示loading
            // The call is handed to the loading dialog together with the request.
            showLoadingDialog( order);
        }

        order.enqueue(new ApiCallback<MovieOrderList>() {
            @Override
            protected void onSuccess(Response<MovieOrderList> response, Retrofit requestInfo) {
                // The dialog and both pull indicators are stopped before the response code is
                // examined, so every outcome clears them.
                dismissLoadingDialog();
                binding.orderListView.stopRefresh();
                binding.orderListView.stopLoadMore();
                if (response.code() == 200) {
                    MovieOrderList body = response.body();
                    if (body != null) {
                        MovieOrderList.DataBean data = body.getData();
                        if (data != null) {
                            List<MovieOrderBean> orders = data.getMovieOrderList();
                            if (orders.size() > 0) {
                                binding.orderListView.setVisibility(View.VISIBLE);
                                binding.emptyView.setVisibility(View.GONE);

                                // The threshold 10 matches the default pageSize, so a short page
                                // is taken as the last one. Example: 7 orders disables load-more;
                                // exactly 10 enables it.
                                if (orders.size() < 10) {// 不够10条，不显示翻页
                                    binding.orderListView.setPullLoadEnable(false);
                                } else {
                                    binding.orderListView.setPullLoadEnable(true);
                                }

                                // Mode 0 clears first, so a refresh replaces the old rows. Mode 1
                                // appends page N after the rows already shown.
                                if (mode == 0) {
                                    movieOrders.clear();
                                    movieOrders.addAll(orders);
                                    orderAdapter.setItems(movieOrders);
                                } else if (mode == 1) {
                                    movieOrders.addAll(orders);
                                    orderAdapter.setItems(movieOrders);
                                }
                            } else {// 无数据
                                binding.orderListView.setPullLoadEnable(false);
                                // Uses the page number this call was made with, so an empty later
                                // page only disables load-more and keeps the rows already shown.
                                if (pageIndex == 1) { // 第一页
                                    binding.orderListView.setVisibility(View.GONE);
                                    binding.emptyView.setVisibility(View.VISIBLE);
                                    binding.emptyButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        GCommonToast.show(mContext, "接口异常暂无商品");
                    }
                } else {
                    // A non-200 reply is handled like a failure: indicators are stopped again and
                    // an append gives its page number back.
                    binding.orderListView.stopRefresh();
                    binding.orderListView.stopLoadMore();
                    if (mode == 1) {
                        MyMovieOrderFragment.this.pageIndex--;
                    }
                    GCommonToast.show(mContext, "接口异常暂无商品");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
                binding.orderListView.stopRefresh();
                binding.orderListView.stopLoadMore();
                if (mode == 1) {
                    MyMovieOrderFragment.this.pageIndex--;
                }
                GCommonToast.show(mContext, "接口异常暂无商品");
            }

            @Override
            protected void onError(int errorCode, String error, Retrofit requestInfo) {
                dismissLoadingDialog();
                binding.orderListView.stopRefresh();
                binding.orderListView.stopLoadMore();
                if (mode == 1) {
                    MyMovieOrderFragment.this.pageIndex--;
                }
                GCommonToast.show(mContext, "接口异常暂无商品");
            }
        });
    }
}
