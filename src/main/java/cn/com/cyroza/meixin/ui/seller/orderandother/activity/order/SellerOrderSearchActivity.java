/*
 * Lets a seller look up one order by its full number, after choosing in a drop-down whether the
 * number is an order number or a return, exchange or refund number. A search sends the typed
 * number, the role type and the reference id from the starting intent to OrderService, then shows
 * the results in one ListView through either a forward-order adapter or an after-sales adapter,
 * picked by searchType. Row buttons go through buttonClickListener, which finds the row's order
 * from the view tag and, based on its status, calls dialogs and actions inherited from
 * SellerOrderBaseActivity or opens shipping and logistics screens. Returning from screens started
 * with request codes 5, 6 or 7, and the base-class refresh callbacks, re-run the current search so
 * the list shows the change.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.ui.mine.activity.MyOrderDetailAndLogisticsWebviewActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderListResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse;
import cn.com.cyroza.meixin.utils.GUtils;

import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;
import com.cyroza.common.utils.AppUtils;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDefaultView;

import app.adapter.LoadMoreAdapter;
import app.adapter.ViewHolder;
import app.databinding.SellerOrderSearchBinding;
import app.seller.aftersales.SellerAfterSalesOrderViewHolder;
import app.seller.aftersales.SellerOrderViewHolder;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import config.UrlConfig;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.ApplyToast;

/**
 * Keeps the forward-order and after-sales result lists and adapters side by side; searchType
 * decides which list, adapter and button logic apply, so every path checks it before indexing
 * either list.
 */
public class SellerOrderSearchActivity  extends SellerOrderBaseActivity implements TextWatcher,View.OnClickListener,AdapterView.OnItemClickListener{
    private ImageView backButton;
    private EditText searchInput;//搜索输入框
    private TextView searchButton;//搜索按钮
    SellerOrderSearchBinding binding;
    /**
     * Rebuilt on each non-empty after-sales search, unlike forwardAdapter, which is created once
     * and then reused.
     */
    private GBaseAdapterBindingCompat<SellerAfterSalesOrderListResponse.SellerAfterSalesOrderList.AfterSalesOrder>afterSalesAdapter;
    /**
     * Filled in onCreate according to role type; its order matters because the popup position is
     * turned directly into searchType.
     */
    ArrayList<String> statusOptions =new ArrayList<String>();
    GBaseAdapterBindingCompat<SellerForwardOrderListResponse.SellerForwardOrderList.Order>forwardAdapter;
    /**
     * 1 means order-number search; popup positions 1, 2 and 3 give 2, 3 and 4, which are sent
     * unchanged as the type argument of the after-sales search.
     */
    int searchType = 1;
    /**
     * The same list object backs forwardAdapter, so it is cleared and refilled in place rather
     * than replaced; replacing it would leave the adapter showing a stale list.
     */
    ArrayList<SellerForwardOrderListResponse.SellerForwardOrderList.Order> forwardOrders = new ArrayList<>();
    /**
     * Backs afterSalesAdapter in the same way and is cleared at the start of each after-sales
     * search.
     */
    private ArrayList<SellerAfterSalesOrderListResponse.SellerAfterSalesOrderList.AfterSalesOrder> afterSalesOrders = new ArrayList<>();
    TextView statusButton;
    /**
     * Set true when a search shows at least one result and reset in onDestroy; being static, its
     * value is shared by every instance of this activity.
     */
    public static boolean searchActive = false;
    /**
     * Read from the "orderRoleType" extra with a default of 1; it is sent with both searches,
     * copied onto each result, and decides which id an item click passes to the detail screen.
     */
    private int orderRoleType = 1;
    /**
     * May be missing from the intent; both searches then send 0, and otherwise the text is parsed
     * as a long.
     */
    private String referenceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_sellerorder_search_layout);
        // Both extras are read before any search can run, since every request and every detail
        // intent uses them.
        orderRoleType = getIntent().getIntExtra("orderRoleType",1);
        referenceId = getIntent().getStringExtra("referenceId");
        // When light status-bar mode is supported, the root layout is padded by the status bar
        // height so content does not sit under the bar.
        if(AppUtils.supportStatusBarLightMode(this)){
            int statusBarHeight = AppUtils.getStatusBarHeight(this);
            binding.rootLayout.setPadding(0, statusBarHeight, 0, 0);
        }
        binding.searchList.setOnItemClickListener(this);
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        searchInput=(EditText) findViewById(R.id.input);
        searchButton=(TextView) findViewById(R.id.search);
        statusButton=(TextView) findViewById(R.id.change_statues);
        statusButton.setOnClickListener(this);
        // The starting label, hint and digits-only input match popup position 0, which agrees with
        // the initial searchType of 1.
        statusButton.setText("订单号");
        searchInput.setHint("请输入完整的订单编号");
        searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Role type 2 gets the extra refund-number option; 0 or 1 get three options; any other
        // value leaves the list empty, so the popup shows no choices.
        if(AppGlobal.role_type == 2){
            statusOptions.add("订单号");
            statusOptions.add("退货单号");
            statusOptions.add("换货单号");
            statusOptions.add("退款单号");
        } else if(AppGlobal.role_type == 1 || AppGlobal.role_type == 0) {
            statusOptions.add("订单号");
            statusOptions.add("退货单号");
            statusOptions.add("换货单号");
        }
        searchButton.setOnClickListener(this);

        // Retry on the empty or no-network view repeats the search of the current type with
        // the text in the box, or prompts for a number when the box is empty.
        binding.noOrderView.setRetryListener(new GCommonDefaultView.RetryListener() {
            @Override
            public void onRetry(View v) {
                if("".equals(searchInput.getEditableText().toString())){
                    ApplyToast.getInstance(mContext).showApplySuccess("请输入订单号！");
                    return;
                }
                if(searchType == 1){
                    searchForwardOrders();
                }else{
                    searchAfterSalesOrders();
                }
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes forwardOrders or afterSalesOrders depending on searchType, which
        // matches the adapter currently on the list because switching type clears the adapter.
        if(searchType == 1) {
            Intent intent =  new Intent(this,SellerForwardOrderDetailActivity.class);
            // Role 1 passes the order's own id; role 2 passes the first order item's id when the
            // item list and its first entry are non-null; any other role puts no orderId extra.
            if(orderRoleType == 1){
                intent.putExtra("orderId",forwardOrders.get(position).getId());
            }else if(orderRoleType == 2 && forwardOrders.get(position).getOrderItems() != null && forwardOrders.get(position).getOrderItems().get(0) != null){
                intent.putExtra("orderId",forwardOrders.get(position).getOrderItems().get(0).getId());
            }
            intent.putExtra("orderRoleType",orderRoleType);
            // Request code 5 makes onActivityResult repeat the search when the detail screen
            // returns, so status changes made there show up.
            startActivityForResult(intent,5);
        } else {
            Intent intent =  new Intent(this,SellerAfterSalesOrderDetailActivity.class);
            intent.putExtra("afterSaleId",afterSalesOrders.get(position).getId());
            intent.putExtra("orderRoleType",orderRoleType);
            intent.putExtra("referenceId",referenceId);
            // Started without a request code, so returning from the after-sales detail does not
            // refresh this list by itself.
            startActivity(intent);
        }
    }
    /**
     * All three TextWatcher callbacks are empty, so typing triggers no search; only the button and
     * retry start one.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void afterTextChanged(Editable s) {
    }
    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.search:
                // Only an empty box is rejected here; the text is parsed as a long later in the
                // search method.
                if (!"".equals(searchInput.getEditableText().toString())) {
                    if(searchType == 1) {
                        searchForwardOrders();
                    } else {
                        searchAfterSalesOrders();
                    }
                } else {
                    ApplyToast.getInstance(mContext).showApplySuccess("请输入订单号！");
                }
                break;
            case R.id.change_statues:
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popView = mLayoutInflater.inflate(R.layout.popwindow_list_layout2, null, false);
                ListView popList = (ListView) popView.findViewById(R.id.pop_list);
                popList.setAdapter(new PopupStatusAdapter(this, statusOptions));
                // The popup is 60 px wider than the status button and as tall as its list; passing
                // true makes it focusable so it takes touch input.
                PopupWindow popwindow = new PopupWindow(popView, statusButton.getWidth()+60, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                // A background drawable is set so that touching outside the window can dismiss it.
                popwindow.setBackgroundDrawable(new BitmapDrawable());
                popwindow.setOutsideTouchable(true);
                popwindow.setFocusable(true);
                popwindow.showAsDropDown(statusButton);
                popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        statusButton.setText(statusOptions.get(position));
                        // The list adapter is removed only when the choice moves between forward
                        // and after-sales search; for example, going from searchType 1 to position
                        // 2 clears it, while going from position 1 (type 2) to position 2 (type 3)
                        // keeps the rows.
                        if ((position == 0) != (searchType == 1)) {
                            binding.searchList.setAdapter(null);
                        }
                        if (position == 0) {
                            searchInput.setHint("请输入完整的订单编号");
                            searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            searchType = 1;
                        } else {
                            searchInput.setHint("请输入完整的退货/换货单号");
                            searchInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                            // Position 1 gives type 2, position 2 gives type 3, position 3 gives
                            // type 4; all after-sales types share one hint and digits-only input.
                            searchType = position + 1;
                        }
                        popwindow.dismiss();
                    }
                });
                break;
        }
    }
    final void searchAfterSalesOrders(){
        if(GUtils.checkConnectStatus(mContext)){
            // Sends role type, reference id (0 when empty), the typed number, the current
            // searchType and the fixed arguments 1 and 10; the call is built before the list is
            // cleared, so a parse failure leaves the old rows in place.
            Call<SellerAfterSalesOrderListResponse> apiCall = ServiceFactory.getInstance().createService(OrderService.class).getSellerSearchAfterSalesOrderList(orderRoleType,TextUtils.isEmpty(referenceId)?0:Long.parseLong(referenceId),Long.parseLong(searchInput.getEditableText().toString()),searchType,1,10);
            // The old results are cleared and the adapter notified before the request, so stale
            // rows disappear while loading.
            afterSalesOrders.clear();
            if(afterSalesAdapter != null) {
                afterSalesAdapter.notifyDataSetChanged();
            }
            showLoadingDialog();
            apiCall.enqueue(new ApiCallback<SellerAfterSalesOrderListResponse>() {
                @Override
                protected void onSuccess(Response<SellerAfterSalesOrderListResponse> response, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    // A null data field leaves the previous views as they were; an empty list
                    // shows the empty view below, a non-empty one the list.
                    if(response.body().getData() != null
                            && response.body().getData().getAfterSalesOrders() != null) {
                        binding.searchList.setVisibility(View.VISIBLE);
                        binding.noOrderView.setVisibility(View.GONE);
                        afterSalesOrders.addAll(response.body().getData().getAfterSalesOrders());
                        for (SellerAfterSalesOrderListResponse.SellerAfterSalesOrderList.AfterSalesOrder afterSalesOrder:
                                afterSalesOrders) {
                            // Each result is given the screen's role type before an adapter is
                            // built over the list.
                            afterSalesOrder.setOrderRoleType(orderRoleType);
                        }
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                        // A non-empty result gets a fresh adapter with the shared click listener,
                        // and searchActive is set.
                        if(afterSalesOrders.size() != 0) {
                            afterSalesAdapter = new GBaseAdapterBindingCompat<>(mContext, SellerAfterSalesOrderViewHolder.class, afterSalesOrders);
                            binding.searchList.setAdapter(afterSalesAdapter);
                            searchActive = true;
                            dismissLoadingDialog();
                            afterSalesAdapter.setClickListener(buttonClickListener);
                        } else {
                            // An empty list switches the default view to custom mode and hides the
                            // list.
                            binding.noOrderView.setMode(GCommonDefaultView.Mode.CUSTOM);
                            binding.searchList.setVisibility(View.GONE);
                            binding.noOrderView.setVisibility(View.VISIBLE);
                            // An existing adapter is rebuilt over the now-empty list, so the list
                            // holds no rows from an earlier search.
                            if(afterSalesAdapter != null) {
                                afterSalesAdapter = new GBaseAdapterBindingCompat<>(mContext, SellerAfterSalesOrderViewHolder.class, afterSalesOrders);
                                binding.searchList.setAdapter(afterSalesAdapter);
                                afterSalesAdapter.setClickListener(buttonClickListener);
                            }
                            dismissLoadingDialog();
                        }
                    }
                }
                @Override
                protected void onError(int code, String message, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    // Server errors only close the loading dialog and toast the message; the list
                    // stays cleared.
                    GCommonToast.show(mContext, message);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // A transport failure only closes the loading dialog, with no message, and
                    // leaves the cleared list as it is.
                    dismissLoadingDialog();

                }
            });
        } else {
            // With no connection, nothing is sent and the default view is shown in network mode;
            // the list's visibility is left unchanged.
            binding.noOrderView.setVisibility(View.VISIBLE);
            binding.noOrderView.setMode(GCommonDefaultView.Mode.NETWORK);
        }

    }

    final void searchForwardOrders(){
        if(GUtils.checkConnectStatus(mContext)){
            // The first argument is fixed at 1 here and the role type comes third, unlike the
            // after-sales call; the trailing 1 and 10 are fixed as well.
            Call<SellerForwardOrderListResponse> apiCall = ServiceFactory.getInstance().createService(OrderService.class).getSellerSearchForwardOrderList(1,TextUtils.isEmpty(referenceId)?0:Long.parseLong(referenceId),orderRoleType,Long.parseLong(searchInput.getEditableText().toString()),1,10);
            forwardOrders.clear();
            if(forwardAdapter != null) {
                forwardAdapter.notifyDataSetChanged();
            }
            showLoadingDialog();
            apiCall.enqueue(new ApiCallback<SellerForwardOrderListResponse>() {
                @Override
                protected void onSuccess(Response<SellerForwardOrderListResponse> response, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    // A null data field or an empty order list skips this block and falls through
                    // to the empty view at the end.
                    if(response.body().getData() != null && !ListUtils.isEmpty(response.body().getData().getOrders())) {
                        forwardOrders.addAll(response.body().getData().getOrders());
                        for (Iterator<SellerForwardOrderListResponse.SellerForwardOrderList.Order> iterator = forwardOrders.iterator(); iterator.hasNext();) {
                            SellerForwardOrderListResponse.SellerForwardOrderList.Order order = iterator.next();
                            // Orders with status -5 or -2 are removed from the results; for
                            // example, three results with statuses 1, -2 and 3 leave two rows, and
                            // if every result is removed the empty view is shown.
                            if((order.getStatus() == -5) ||
                                                    order.getStatus() == -2){
                                iterator.remove();
                            }
                            order.setOrderRoleType(orderRoleType);
                        }
                        // The check is repeated after filtering, since removals can empty a list
                        // that arrived non-empty.
                        if (!ListUtils.isEmpty(forwardOrders)) {
                            binding.searchList.setVisibility(View.VISIBLE);
                            binding.noOrderView.setVisibility(View.GONE);
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                            searchActive = true;
                            //如果之前没有加载数据，则新建适配器，进行初始化
                            if (forwardAdapter == null) {
                                forwardAdapter = new GBaseAdapterBindingCompat<SellerForwardOrderListResponse.SellerForwardOrderList.Order>(mContext, SellerOrderViewHolder.class, forwardOrders);
                                forwardAdapter.setClickListener(buttonClickListener);
                                binding.searchList.setAdapter(forwardAdapter);
                            } else {
                                // The existing adapter gets the same list again and is put back
                                // on the list (an after-sales search may have put its own there),
                                // so its click listener is kept.
                                forwardAdapter.setItems(forwardOrders);
                                binding.searchList.setAdapter(forwardAdapter);
                            }
                            // Returning here keeps the code below, which shows the empty view, for
                            // the cases with no rows left.
                            return;
                        }
                    }
                    // Reached when data is null, the list is empty, or filtering removed every
                    // order.
                    binding.noOrderView.setMode(GCommonDefaultView.Mode.CUSTOM);
                    binding.searchList.setVisibility(View.GONE);
                    binding.noOrderView.setVisibility(View.VISIBLE);
                }

                @Override
                protected void onError(int code, String message, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    GCommonToast.show(mContext, message);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    dismissLoadingDialog();
                }
            });
            } else {
            binding.noOrderView.setVisibility(View.VISIBLE);
            binding.noOrderView.setMode(GCommonDefaultView.Mode.NETWORK);
        }
    }
    /**
     * Shared by both adapters; each button's tag holds its row position, which indexes
     * forwardOrders or afterSalesOrders depending on searchType.
     */
    AdapterClickListener buttonClickListener = new AdapterClickListener() {
        @Override
        public void onClick(View view, int position) {
            switch (view.getId()) {
                case R.id.btn_Left:
                    if(searchType == 1) {
                        // Forward left button by status: -12 opens the cancel-agree dialog, 2
                        // confirms the buyer rejection, -1 opens the rejection-refund dialog; the
                        // dialogs get the shipping cost and payment amount formatted in yuan to 2
                        // decimals, and other statuses do nothing.
                        switch (forwardOrders.get((Integer) view.getTag()).getStatus()) {
                            case -12:
                                showCancelOrderAgreeDialog(
                                        forwardOrders.get((int) view.getTag()).getShippingCost().getYuanFormat(2),
                                        forwardOrders.get((int) view.getTag()).getPaymentAmount().getYuanFormat(2),
                                        forwardOrders.get((int) view.getTag()).getId()
                                );
                                break;
                            case 2:
                                confirmBuyerRejection(forwardOrders.get((int) view.getTag()).getId());
                                break;
                            case -1:
                                showDeliveryRejectionRefundDialog(
                                        forwardOrders.get((int) view.getTag()).getShippingCost().getYuanFormat(2),
                                        forwardOrders.get((int) view.getTag()).getPaymentAmount().getYuanFormat(2),
                                        forwardOrders.get((int) view.getTag()).getId()
                                );
                                break;
                        }
                    }else{
                        // After-sales buttons are chosen by the status description text rather
                        // than a numeric code, so these strings must match the server's exactly.
                        if("退货待处理".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())) {//退货待处理
                            confirmRefundRequest(afterSalesOrders.get((int)view.getTag()).getId());
                        }else if("拒收入库".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())
                                || "换货成功".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())
                                || "退货成功".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())
                                ){//拒收入库、换货成功、退货成功
                            // Both the after-sale id and order id extras get the after-sale id,
                            // with order type "2", to open the after-sales logistics page.
                            startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.AFTER_SALES_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_AFTER_SALE_ID, afterSalesOrders.get((int) view.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, afterSalesOrders.get((int) view.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_TYPE, "2"));
                        }else if("待卖家收货".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())){//待卖家收货
                            // For pending seller receipt, type 3 opens the shipping screen with
                            // type -1, types 2 and 5 open the refund dialog, and any other type
                            // does nothing.
                            if(!"2".equals(afterSalesOrders.get((int) view.getTag()).getType())&& !"5".equals(afterSalesOrders.get((int) view.getTag()).getType())){
                                if("3".equals(afterSalesOrders.get((int) view.getTag()).getType())){
                                    //把发货界面暴露
                                    Intent intent = new Intent(mContext, SellerOrderSendOutGoodsActivity.class);
                                    intent.putExtra("orderId", afterSalesOrders.get((int) view.getTag()).getId() + "");
                                    intent.putExtra("type", -1);
                                    mContext.startActivityForResult(intent, 5);
                                }
                            }else{
                                // Amount offered = refund amount − shipping cost + maximum
                                // refundable shipping, all in yuan; for example 100 − 10 + 8 gives
                                // 98.0.
                                double refundMethod = afterSalesOrders.get((int) view.getTag()).getRefundAmount().getValueInYuan() - afterSalesOrders.get((int) view.getTag()).getShippingCost().getValueInYuan() + afterSalesOrders.get((int) view.getTag()).getMaxRefundShippingCost().getValueInYuan();
                                String actuallyReFundFeeother = afterSalesOrders.get((int) view.getTag()).getShippingCost().getYuanFormat(2);
                                double shippingCost = afterSalesOrders.get((int) view.getTag()).getMaxRefundShippingCost().getValueInYuan();
                                // The dialog receives the maximum refundable shipping cost and the
                                // computed amount as text from String.valueOf, so 98 shows as
                                // "98.0".
                                showRefundReturnDialog(shippingCost, String.valueOf(refundMethod), afterSalesOrders.get((int) view.getTag()).getId());
                            }
                        }else if("换货待处理".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc() )|| "待卖家收货".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())){//换货待处理
                            confirmReturnRequest(afterSalesOrders.get((int) view.getTag()).getId() + "");
                        }else if("卖家已发货".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())){//卖家已发货
                            // For seller-shipped after-sales, status "-123" revokes the buyer
                            // rejection, "-127" confirms the buyer's refused exchange with
                            // shipping cost and refund amount, and other statuses do nothing.
                            if("-123".equals(afterSalesOrders.get((int) view.getTag()).getStatus())){
                                revokeBuyerRejection(afterSalesOrders.get((int) view.getTag()).getId());
                            }else if("-127".equals(afterSalesOrders.get((int) view.getTag()).getStatus())){
                                confirmBuyerRefuseChange(afterSalesOrders.get((int) view.getTag()).getShippingCost().getYuanFormat(2),afterSalesOrders.get((int) view.getTag()).getRefundAmount().getYuanFormat(2),afterSalesOrders.get((int) view.getTag()).getId()+"");
                            }
                        }else if("用户拒收".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())){//用户拒收
                            // For buyer-rejected after-sales, status "-123" confirms the refused
                            // exchange or return; "-127", or a description containing the exchange
                            // text, revokes the rejection refund.
                            if("-123".equals(afterSalesOrders.get((int) view.getTag()).getStatus())){
                                confirmBuyerRefuseChangeOrReturn(afterSalesOrders.get((int) view.getTag()).getId()+"");
                            }else if("-127".equals(afterSalesOrders.get((int) view.getTag()).getStatus()) || afterSalesOrders.get((int) view.getTag()).getStatusDesc().contains("换货")){
                                revokeRejectionRefund(afterSalesOrders.get((int) view.getTag()).getId());
                            }
                        }else if("已取消".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())){
                            //查看物流
                            startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.AFTER_SALES_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_AFTER_SALE_ID, afterSalesOrders.get((int) view.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, afterSalesOrders.get((int) view.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_TYPE, "2"));
                        }
                    }
                    break;
                case R.id.btn_Right:
                    if(searchType == 1) {
                        long orderId ;
                        // Forward right button by status: -1 rejects the cancel request, 1 opens
                        // the shipping screen, and -12, 2 and 3 open order logistics.
                        switch (forwardOrders.get((Integer) view.getTag()).getStatus()) {
                            case -1:
                                orderId = forwardOrders.get((int) view.getTag()).getId();
                                long buyerId = forwardOrders.get((int) view.getTag()).getBuyerId();
                                rejectCancelOrderRequest(orderId);
                                break;
                            case 1:
                                //发货
                                Intent intent = new Intent(mContext, SellerOrderSendOutGoodsActivity.class);
                                // Order and buyer ids are passed as strings; request code 5 makes
                                // onActivityResult repeat the search after shipping.
                                intent.putExtra("orderId", forwardOrders.get((int) view.getTag()).getId() + "");
                                intent.putExtra("buyerId", forwardOrders.get((int) view.getTag()).getBuyerId() + "");
                                mContext.startActivityForResult(intent, 5);
                                break;
                            // These three statuses share the order logistics page, with the order
                            // id passed as a number and order type "1".
                            case -12:
                            case 2:
                            case 3:
                                //查看物流
                                startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.ORDER_LOGISTICS_URL)
                                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, forwardOrders.get((int) view.getTag()).getId())
                                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_TYPE, "1"));
                                break;
                        }
                    }else{
                        // After-sales right button: a pending return is rejected, the four listed
                        // statuses open after-sales logistics, and a pending exchange is rejected.
                        if("退货待处理".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())) {//退货待处理
                            rejectRefundRequest(afterSalesOrders.get((int) view.getTag()).getId()+"");
                        }else if("待卖家收货".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc()) || "卖家已发货".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc()) || "用户拒收".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc()) || "已取消".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())){//待卖家收货、卖家已发货、用户拒收、已取消
                            startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.AFTER_SALES_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_AFTER_SALE_ID, afterSalesOrders.get((int) view.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, afterSalesOrders.get((int) view.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_TYPE, "2"));
                        }else if("换货待处理".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc() ) || "待卖家收货".equals(afterSalesOrders.get((int) view.getTag()).getStatusDesc())){//换货待处理、待卖家收货
                            rejectReturnRequest(afterSalesOrders.get((int) view.getTag()).getId() + "");
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Called through the base class; repeats whichever search matches the current type with the
     * text still in the box.
     */
    @Override
    public final void refreshOrderData() {
        if(searchType == 1) {
            searchForwardOrders();
        } else {
            searchAfterSalesOrders();
        }
    }
    /**
     * Always runs the after-sales search, whatever the current searchType.
     */
    @Override
    public final void refreshAfterSalesData() {
        searchAfterSalesOrders();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 5, 6 and 7 all repeat the current search; 5 comes from the detail and
        // shipping screens started in this class.
        if(requestCode == 5 || requestCode == 6 || requestCode == 7){
            if(searchType == 1) {
                searchForwardOrders();
            } else {
                searchAfterSalesOrders();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so the flag set by a successful search does not outlive this screen.
        searchActive = false;
    }

    /**
     * Popup list adapter for the search-type options, using the item layout passed to
     * LoadMoreAdapter.
     */
    public final class PopupStatusAdapter  extends LoadMoreAdapter {
        public PopupStatusAdapter(Context context, List list) {
            super(context, list, R.layout.search_popwindow_listitem_layout2);
        }
        @Override
        public void bindItem(ViewHolder holder, Object obj, int position, Context mContext) {
            TextView t=(TextView)holder.itemView.findViewById(R.id.pop_list_text);
            // The label is read from statusOptions by position, not from obj, so it stays correct
            // only while the adapter is built over that same list.
            t.setText(statusOptions.get(position));
        }
    }
}
