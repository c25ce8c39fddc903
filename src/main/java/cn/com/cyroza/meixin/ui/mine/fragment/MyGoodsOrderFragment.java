/*
 * Lists the user's goods orders ten per page from the order service, and opens a web-view details
 * screen when a row is tapped. All data comes through loadOrders, which fills the orders list that
 * the adapter reads, replacing it for page 1 or appending for load-more, and rolls page back when
 * a load-more fails. The first load runs from initData with a dialog. Pull-to-refresh, message 12
 * on the handler given to the adapter, and a result of 999 or RESULT_OK from another activity
 * reload page 1 without a dialog.
 */
package cn.com.cyroza.meixin.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.BeanOrderList_Data;
import cn.com.cyroza.meixin.bean.mine.OrderList;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MyOrderDetailAndLogisticsWebviewActivity;
import cn.com.cyroza.meixin.ui.mine.adapter.MyGoodsOrderAdapter;

import app.databinding.MyGoodsOrderFragmentBinding;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.view.GCommonToast;

import config.UrlConfig;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.PullRefreshListView;

public class MyGoodsOrderFragment extends GBaseFragment implements AbsListView.OnScrollListener, PullRefreshListView.IPullRefreshListViewListener {

    /**
     * Last page asked for. Each loadOrders call sets it, onLoadMore raises it, and a failed
     * load-more steps it back by one.
     */
    private int page = 1;
    private int pageSize = 10;
    private MyGoodsOrderFragmentBinding binding;

    private MyGoodsOrderAdapter adapter;
    private List<BeanOrderList_Data> orders;

    /**
     * Handed to the adapter. Message 12 reloads page 1 without a dialog, and other codes are
     * ignored.
     */
    private Handler handler = new Handler() {
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    loadOrders(0, 1, false);
                    break;
            }
        }
    };

    private final class MyGoodsOrderItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the list header occupies position 0
            position = position - 1;
            // A mergerId of 0 marks a single order, opened at ORDER_DETAIL_URL by its orderId. Any
            // other value opens MERGED_ORDER_DETAIL_URL with the merger id and all the member
            // order ids.
            if (orders.get(position).getMergerId() == 0) {
                startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.ORDER_DETAIL_URL)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "订单详情")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, orders.get(position).getOrderId()));
            } else {
                Bundle bundle = new Bundle();
                // Bundle needs a primitive long array, so the boxed id list is copied over in
                // order. For example, [5, 9] becomes {5, 9}, and an empty list gives an empty
                // array.
                long[] orderIds = new long[orders.get(position).getOrderIds().size()];
                int i = 0;
                for (long orderId : orders.get(position).getOrderIds()) {
                    orderIds[i] = orderId;
                    i++;
                }
                bundle.putLongArray(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_IDS, orderIds);
                startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.MERGED_ORDER_DETAIL_URL)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "订单详情")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_MERGER_ID, orders.get(position).getMergerId())
                        .putExtras(bundle));
            }
        }
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_my_goods_order;
    }

    @Override
    protected void initViews(View root) {
        binding = DataBindingUtil.bind(root);
        // Kept apart from initViews so that onActivityResult can call it again.
        setupViews();
    }

    private void setupViews() {
        binding.goShoppingButton.setVisibility(View.VISIBLE);
        binding.goShoppingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("main_activity_tag", 1);
                startActivity(intent);
                getActivity().finish();
            }
        });

        // Each call creates a new orders list and adapter, so rows shown before are dropped until
        // the next load fills the new list.
        orders = new ArrayList<>();
        adapter = new MyGoodsOrderAdapter(mContext, orders, handler);

        binding.orderListView.setOnItemClickListener(new MyGoodsOrderItemClickListener());
        binding.orderListView.setXListViewListener(this);

        binding.orderListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // First load, with a loading dialog, once the views exist.
        loadOrders(0, 1, true);
    }

    private void loadOrders(final int loadMode, final int pageIndex, boolean isLoading) {
        page = pageIndex; // a reload of page 1 (message 12) pages on from there
        // The last two arguments are fixed at 0 and null, so only the page changes between calls.
        Call<OrderList> apiCall = ServiceFactory.getInstance().getOrderService().getOrderList(pageIndex, pageSize, 0, null);
        if (isLoading) {
            // The dialog is given the call itself. Refresh and load-more pass false and rely on
            // the list's own indicators.
            showLoadingDialog(apiCall);
        }

        apiCall.enqueue(new Callback<OrderList>() {
            @Override
            public void onResponse(Response<OrderList> apiResponse, Retrofit requestInfo) {
                dismissLoadingDialog();
                OrderList response = null;
                // A 200 answer is further split on the body's success flag. A false flag shows the
                // server message as a toast and then steps back like any other failure.
                if (apiResponse.code() == 200) {
                    response = apiResponse.body();
                    if (response.isSuccess()) {
                        binding.orderListView.stopRefresh();
                        binding.orderListView.stopLoadMore();
                        if (response.getData().size() > 0) {
                            binding.orderListView.setVisibility(View.VISIBLE);
                            binding.emptyLayout.setVisibility(View.GONE);
                            // Fewer than ten rows is read as the last page and turns load-more
                            // off. Exactly ten rows turns it on.
                            if (response.getData().size() < 10) {
                                binding.orderListView.setPullLoadEnable(false);
                            } else {
                                binding.orderListView.setPullLoadEnable(true);
                            }
                            // Mode 0 replaces the rows and mode 1 appends them. Both notify the
                            // adapter.
                            if (loadMode == 0) {
                                orders.clear();
                                orders.addAll(response.getData());
                                adapter.notifyDataSetChanged();
                            } else if (loadMode == 1) {
                                orders.addAll(response.getData());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            binding.orderListView.setPullLoadEnable(false);
                            // An empty page 1 swaps the list for the empty layout with the
                            // no_order image and hint. An empty later page leaves the rows already
                            // shown.
                            if (pageIndex == 1) {
                                binding.orderListView.setVisibility(View.GONE);
                                binding.emptyLayout.setVisibility(View.VISIBLE);
                                binding.emptyImage.setBackgroundResource(R.drawable.no_order);
                                binding.emptyHint.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            GCommonToast.show(mContext, response.getMessage());
                        }

                        binding.orderListView.stopRefresh();
                        binding.orderListView.stopLoadMore();
                        if (loadMode == 1) {
                            // Undoes the increment from onLoadMore so the next pull asks for the
                            // same page. For example, a failed page 3 sets page back to 2.
                            page = pageIndex - 1;
                        }
                    }
                } else {
                    // Non-200 answers get the same treatment as a false success flag, but without
                    // a toast.
                    binding.orderListView.stopRefresh();
                    binding.orderListView.stopLoadMore();
                    if (loadMode == 1) {
                        page = pageIndex - 1;
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The dialog and the refresh and load-more indicators are closed, and a failed
                // load-more steps the page back.
                dismissLoadingDialog();
                binding.orderListView.stopRefresh();
                binding.orderListView.stopLoadMore();
                if (loadMode == 1) {
                    page = pageIndex - 1;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadOrders(0, page, false);
    }

    @Override
    public void onLoadMore() {
        page = page + 1;
        loadOrders(1, page, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the visible rows end one short of the total. For example, a first visible row
        // of 0 plus 9 visible rows matches a total of 10.
        if ((firstVisibleItem + visibleItemCount == totalItemCount - 1)) {
            // 滑到底部
            binding.orderListView.setFooterViewReLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 999 and RESULT_OK both rebuild the views and reload page 1. Any other
        // result leaves the list as it is.
        if (resultCode == 999) {
            // The views are rebuilt before the reload, so the reloaded rows go into the new list
            // and adapter.
            setupViews();
            loadOrders(0, 1, false);
        } else if (resultCode == Activity.RESULT_OK) {
            setupViews();
            loadOrders(0, 1, false);
        }
    }

}
