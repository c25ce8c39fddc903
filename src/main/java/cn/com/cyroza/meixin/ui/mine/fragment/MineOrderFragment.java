/*
 * Shows one tab of the user's orders, chosen by the orderStatus string, as a pull-to-refresh list
 * backed by the orders list that the chosen adapter also reads. Every load goes through
 * loadOrders, which calls OrderService over Retrofit, either replaces or extends orders, and then
 * switches load-more on or off from the size of the returned page. Page 1 is reloaded on resume,
 * when the fragment is shown again, on pull-to-refresh, on message 12 from the handler given to
 * the adapter, and from the default view's refresh. Load-more asks for the next page. An empty
 * first page or a lost network swaps the list for the default view.
 */
package cn.com.cyroza.meixin.ui.mine.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.bean.mine.MineBuyOrderBean;
import cn.com.cyroza.meixin.bean.mine.MineBuyOrderList;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineOrderDetailsActivity;
import cn.com.cyroza.meixin.ui.mine.adapter.MineOrderAdapter;
import cn.com.cyroza.meixin.ui.mine.adapter.MineOrderAdapter2;
import cn.com.cyroza.meixin.utils.PhoneStatusUtils;

import app.databinding.MineOrderFragmentBinding;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDefaultView;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.PullRefreshListView;

/**
 * 我的订单
 */
public class MineOrderFragment extends GBaseFragment implements AbsListView.OnScrollListener, PullRefreshListView.IPullRefreshListViewListener {

    /**
     * Last page asked for. Each loadOrders call writes it, onLoadMore counts on from it, and an
     * error during a load-more steps it back by one.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Public and read in initViews, so it has to be set before the views are built. It picks the
     * adapter, the endpoint and whether the go-shopping button shows. If it is left at "-1",
     * loadOrders shows a toast and sends nothing.
     */
    public String orderStatus = "-1";
    private MineOrderFragmentBinding binding;

    /**
     * Declared as BaseAdapter because either of two adapter classes may be used. Both get the same
     * orders list and handler.
     */
    private BaseAdapter adapter;
    private List<MineBuyOrderList> orders;

    /**
     * Handed to the adapter. Message 12 reloads page 1 with no loading dialog, and other codes are
     * ignored.
     */
    private Handler handler = new Handler() {
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    // Skips the reload once the host activity is gone or finishing, since the load
                    // uses mContext and the views.
                    if (mContext == null || mContext.isFinishing()) {
                        return;
                    }
                    loadOrders(0, 1, false);
                    break;
            }
        }
    };

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_mine_order;
    }

    @Override
    protected void initViews(View root) {
        binding = DataBindingUtil.bind(root);
        binding.orderListView.setHeaderBackground(getResources().getColor(R.color.page_impression));
        binding.orderListView.setXListViewListener(this);
        binding.orderListView.setOnScrollListener(this);
        // Load-more stays off until a response returns a full page of ten rows.
        binding.orderListView.setPullLoadEnable(false);
        orders = new ArrayList<MineBuyOrderList>();
        // "5" is the after-sale tab (退换/售后), listing the user's after-sale orders
        adapter = orderStatus.equals("5") ? new MineOrderAdapter2(mContext, orders, handler) : new MineOrderAdapter(mContext, orders, handler);

        if (orderStatus != null) {
            if (orderStatus.equals("0")) {
                // Only status "0" shows the go-shopping button.
                binding.goShoppingButton.setVisibility(View.VISIBLE);
            } else {
                binding.goShoppingButton.setVisibility(View.GONE);
            }
        } else {
            GCommonToast.show(mContext, "订单状态传递有误，请退出重试");
        }

        binding.goShoppingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens MainActivity with main_activity_tag set to 1 and finishes the host
                // activity.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("main_activity_tag", 1);
                startActivity(intent);
                mContext.finish();
            }
        });

        binding.orderListView.setAdapter(adapter);

        binding.orderListView.setOnItemClickListener(new MineOrderItemClickListener());

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the list with a fresh page 1 and resets page to 1.
        loadOrders(0, 1, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // A fragment switched with hide and show gets no onResume, so becoming visible again
            // triggers the same reload.
            loadOrders(0, 1, true);
        }
    }

    /**
     * loadMode 0 replaces the list and 1 appends to it. page is passed straight to the server and
     * kept in the field, so a reload of page 1 (message 12, a resume) pages on from there.
     */
    private void loadOrders(final int loadMode, final int page, final boolean showDialog) {
        this.page = page;
        OrderService service = ServiceFactory.getInstance().createService(OrderService.class);
        // A missing context or the "-1" status stops here with a toast. By this point page has
        // already been overwritten.
        if (mContext == null || orderStatus.equals("-1")) {
            GCommonToast.show(mContext, "订单状态传递有误，请退出重试");
            return;
        }
        // When offline, no request is made and the network error view is shown straight away.
        if (PhoneStatusUtils.isNetAvailable(mContext)) {
            // The after-sale tab sends only paging to its own endpoint. Other tabs send
            // orderStatus parsed as an int, so a non-numeric status throws NumberFormatException
            // here.
            Call<MineBuyOrderBean> apiCall = orderStatus.equals("5") ? (Call) service.getMineAfterSaleOrderList(page, pageSize)
                    : service.getMineOrderList(page, pageSize, Integer.valueOf(orderStatus), 0);

            // The dialog appears only when asked for and when the fragment is visible to the user,
            // so a load in a background tab runs without it.
            if (showDialog&&getUserVisibleHint()) {
                showLoadingDialog();
            }

            apiCall.enqueue(new ApiCallback<MineBuyOrderBean>() {
                @Override
                protected void onSuccess(Response<MineBuyOrderBean> apiResponse, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    MineBuyOrderBean response = null;
                    // Only HTTP 200 is handled here. Any other code just closes the dialog and
                    // leaves the list as it was.
                    if (apiResponse.code() == 200) {
                        response = apiResponse.body();
                        if (response != null) {
                            binding.orderListView.stopRefresh();
                            binding.orderListView.stopLoadMore();

                            if (response.getData().getOrders().size() > 0) {
                                binding.orderListView.setVisibility(View.VISIBLE);
                                binding.emptyLayout.setVisibility(View.GONE);
                                binding.defaultView.setVisibility(View.GONE);
                                // A page shorter than ten rows is taken as the last one: 10 rows
                                // turn load-more on, and 7 rows turn it off.
                                if (response.getData().getOrders().size() < 10) {
                                    binding.orderListView.setPullLoadEnable(false);
                                } else {
                                    binding.orderListView.setPullLoadEnable(true);
                                }
                                // Mode 0 swaps the whole list and mode 1 appends to it. Both
                                // notify the adapter after changing the shared list.
                                if (loadMode == 0) {
                                    orders.clear();
                                    orders.addAll(response.getData().getOrders());
                                    adapter.notifyDataSetChanged();
                                } else if (loadMode == 1) {
                                    orders.addAll(response.getData().getOrders());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty answer ends paging. Only on page 1 does it replace the
                                // list with the empty view, so an empty later page keeps the rows
                                // already shown.
                                binding.orderListView.setPullLoadEnable(false);
                                if (page == 1) {
                                    showEmptyOrError(false);
                                }
                            }

                        } else {
                            binding.orderListView.stopRefresh();
                            binding.orderListView.stopLoadMore();
                        }
                    }
                }

                @Override
                protected void onError(int i, String s, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    binding.orderListView.stopRefresh();
                    binding.orderListView.stopLoadMore();
                    // Undoes the increment from onLoadMore. With page 2 shown, load-more asks for
                    // page 3, and an error puts page back to 2, so the next pull asks for 3 again.
                    if (loadMode == 1) {
                        MineOrderFragment.this.page = page - 1;
                    }
                    if (!TextUtils.isEmpty(s)) {
                        GCommonToast.show(mContext, s);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    dismissLoadingDialog();
                    // A transport failure shows the network error view in place of the list,
                    // whatever the load mode.
                    showEmptyOrError(true);
                }
            });
        } else {
            showEmptyOrError(true);
        }
    }

    /**
     * Hides the list and shows the default view, either in network mode or in custom mode with the
     * empty-order image and text. In custom mode, status "0" also gets a retry button labelled
     * "去逛逛".
     */
    private void showEmptyOrError(boolean isNetworkError) {
        binding.defaultView.setVisibility(View.VISIBLE);
        binding.orderListView.setVisibility(View.GONE);

        if (isNetworkError) {
            binding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
        } else {
            binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            binding.defaultView.setCustomImageResource(R.drawable.mine_order_default_icon);
            binding.defaultView.setCustomCenterTitle("您还没有相关订单" + "\n" + "可以去看看有哪些想买的");

            if (orderStatus.equals("0")) {
                binding.defaultView.setRetryButtonVisiable(true);
                binding.defaultView.setRetryButtonText("去逛逛");
            } else {
                binding.defaultView.setRetryButtonVisiable(false);
            }
        }

        // The listener is set again on every call. Its retry button leads to MainActivity like the
        // go-shopping button does. Its refresh reloads page 1 with a dialog when online, or shows
        // a toast when not.
        binding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int loadingStatus) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("main_activity_tag", 1);
                startActivity(intent);
                mContext.finish();
            }

            @Override
            public void onRefresh(int loadingStatus) {
                if (!PhoneStatusUtils.isNetAvailable(mContext)) {
                    GCommonToast.show(mContext, "无网络连接");
                } else {
                    loadOrders(0, 1, true);
                }
            }
        });
    }

    private final class MineOrderItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the list header occupies position 0
            position = position - 1;
            // After-sale rows open the details screen in mode 3 for type 2, mode 4 for type 3 and
            // mode 5 for any other type. For example, type 3 gives mode 4.
            if (orderStatus.equals("5")) {
                int type = orders.get(position).getType();
                MineOrderDetailsActivity.start(mContext, orders.get(position).getId(), "售后详情", type == 2 ? 3 : type == 3 ? 4 : 5);
            } else if (orders.get(position).getId() == 0) {
                MineOrderDetailsActivity.start(mContext, orders.get(position).getMergerId(), "订单详情", 1);
            } else {
                MineOrderDetailsActivity.start(mContext, orders.get(position).getId(), "订单详情", 2);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.e("bbb", "firstVisibleItem=" + firstVisibleItem);
        Log.e("bbb", "visibleItemCount=" + visibleItemCount);
        Log.e("bbb", "totalItemCount=" + totalItemCount);
        // Marks the footer as reloading when the visible rows end exactly three before the total.
        // For example, a first visible row of 5 plus 8 visible rows gives 13, which matches a
        // total of 16.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount - 3) {
            binding.orderListView.setFooterViewReLoading();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets paging and replaces the list without a dialog.
        page = 1;
        loadOrders(0, page, false);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request and is rolled back if the server answers
        // with an error, so the next load-more asks for the same page again.
        page = page + 1;
        loadOrders(1, page, false);
    }


}
