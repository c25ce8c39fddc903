/*
 * Drives a seller's order list screen with four server-filtered order tabs and one after-sales
 * tab, all sharing one paged pull-to-refresh list. Each tab click resets the shared state
 * (currentTab, pageIndex, both backing lists and the adapter), then calls loadOrders, which picks
 * the forward or after-sales endpoint from currentTab. loadOrders fetches pages of 10 and either
 * replaces or appends rows, or shows an empty or network view. Row buttons go through
 * itemClickListener, which picks an action from the order's status code or status text. Returning
 * from a detail, shipping or search screen reloads the list from page 1.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import app.seller.aftersales.SellerAfterSalesOrderViewHolder;
import app.seller.aftersales.SellerOrderViewHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopCategoryActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MyOrderDetailAndLogisticsWebviewActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderListResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse;
import cn.com.cyroza.meixin.utils.DensityUtils;
import cn.com.cyroza.meixin.utils.GUtils;

import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.UnReadCountUtils;
import com.mx.im.history.utils.UpdateMsgManager;
import com.mx.im.view.activity.ImActivity;
import com.mx.widget.GCommonDefaultView;

import app.databinding.MineShopProductMainTitleRightBinding;
import app.databinding.SellerOrderListBinding;

import config.UrlConfig;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * The base class supplies the loading dialog, the action dialogs called from itemClickListener and
 * the refreshOrderData/refreshAfterSalesData hooks overridden at the end. This class listens to
 * tab and title-bar icon clicks, list row clicks and the title bar's own buttons.
 */
public class SellerOrderListAcitivity extends SellerOrderBaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener, GCommonTitleBar.OnTitleBarListener {

    /**
     * 整体布局
     **/
    private SellerOrderListBinding binding;
    /**
     * 标题栏右侧布局
     **/
    private MineShopProductMainTitleRightBinding titleBarBinding;

    private Context context; // 上下文
    private ArrayList<SellerForwardOrderListResponse.SellerForwardOrderList.Order> forwardOrders = new ArrayList<>(); // 正向列表信息
    private ArrayList<SellerAfterSalesOrderListResponse.SellerAfterSalesOrderList.AfterSalesOrder> afterSalesOrders = new ArrayList<>(); // 售后列表信息
    private GBaseAdapterBindingCompat<SellerForwardOrderListResponse.SellerForwardOrderList.Order> forwardAdapter;
    private GBaseAdapterBindingCompat<SellerAfterSalesOrderListResponse.SellerAfterSalesOrderList.AfterSalesOrder> afterSalesAdapter;
    /**
     * Values 1 to 4 are passed to the server as the forward-order list type, and 6 marks the
     * after-sales tab. The default 2 is what the first tab button sets, so it matches the tab
     * highlighted in onCreate.
     */
    private int currentTab = 2; // 当前标签标示
    /**
     * Read from the launching intent. It is stamped onto every loaded order and sent to the
     * server. It also decides which id the detail screen receives and which empty-list view
     * appears.
     */
    private int orderRoleType = 1; // 用户角色标识
    /**
     * 1-based page number sent with each request. onLoadMore increments it before loading, and the
     * error paths of a load-more decrement it again so a retry asks for the same page.
     */
    private int pageIndex = 1; // 当前查询页数
    /**
     * Role value compared with orderRoleType. It is also the default when the intent carries no
     * role.
     */
    private final int roleTypeOne = 1;
    private final int roleTypeTwo = 2;
    /**
     * May be null when the intent has no such extra. loadOrders then sends 0 as the reference id.
     */
    private String referenceId;
    /**
     * 会话未读数监听
     */
    private UpdateMsgManager.UpdateMsgNumListener unreadMsgListener = new UpdateMsgManager.UpdateMsgNumListener() {
        @Override
        public void onUpdateMsgNum(String string) {
            // The string is the unread total delivered by the message manager. It goes straight to
            // the badge logic.
            updateUnreadBadge(string);
        }
    };

    /**
     * Sets up bindings and listeners, registers the unread-count watcher (removed in onDestroy)
     * and starts the first refresh load for the default tab.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sellerorderlist);
        // An intent without the extra falls back to roleTypeOne.
        orderRoleType = getIntent().getIntExtra("orderRoleType", roleTypeOne);
        referenceId = getIntent().getStringExtra("referenceId");

        context = this;
        // The title bar's right custom view is bound separately because the search and message
        // icons and the badge live there, not in the main layout.
        titleBarBinding=DataBindingUtil.bind(binding.titleBar.getRightCustomView());

        titleBarBinding.shareIcon.setOnClickListener(this);
        titleBarBinding.messageIcon.setOnClickListener(this);
        // A transparent selector removes the default row highlight on press.
        binding.orderList.setSelector(new ColorDrawable(0));
        binding.orderList.setOnItemClickListener(this);
        binding.titleBar.setListener(this);
        binding.tabButton1.setOnClickListener(this);
        binding.tabButton2.setOnClickListener(this);
        binding.tabButton3.setOnClickListener(this);
        binding.tabButton4.setOnClickListener(this);
        binding.tabButton5.setOnClickListener(this);
        // Only highlights the first tab. currentTab already holds 2, the value setOrderType(2)
        // would set, and forwardAdapter stays null until the first successful refresh creates it.
        highlightTab(binding.tabButton1, binding.tabLayout);
        binding.orderList.setXListViewListener(listViewListener); // 设置监听
        // Load-more stays off until a page with 10 rows arrives. Otherwise an empty or short first
        // page could trigger a load-more.
        binding.orderList.setPullLoadEnable(false);
        binding.orderList.setAutoLoadEnable(true); // 自动加载更多
        // 添加会话未读数监听
        UpdateMsgManager.getInstance(context).addUpdateMsgNumWatcher(unreadMsgListener);
        // Retry on the empty/error view reloads the current tab as a refresh. The forward
        // empty-state branch in loadOrders may later replace this listener.
        binding.noOrderView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int mode) {
                loadOrders(2);
            }

            @Override
            public void onRefresh(int mode) {

            }
        });
        // Runs with requestType 2, so on success the forward branch builds forwardAdapter and
        // attaches it.
        loadOrders(2);
    }

    /**
     * Forces portrait before the superclass resumes.
     */
    @Override
    protected void onResume() {
        if (getRequestedOrientation() != Configuration.ORIENTATION_PORTRAIT){
            setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
        }
        super.onResume();
        // An empty string makes updateUnreadBadge read the count from UnReadCountUtils itself, so
        // the badge is re-read each time the screen returns.
        updateUnreadBadge("");
    }
    /**
     * Re-highlights the button that matches currentTab and reloads it as a refresh. The mapping is
     * tab 2 to button 1, tab 1 to button 2, tab 3 to button 3, tab 4 to button 4 and tab 6 to
     * button 5. Any other value leaves the screen alone.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (currentTab) {
            case 1:
                highlightTab(binding.tabButton2, binding.tabLayout);
                loadOrders(2);
                break;

            case 2:
                highlightTab(binding.tabButton1, binding.tabLayout);
                loadOrders(2);
                break;

            case 3:
                highlightTab(binding.tabButton3, binding.tabLayout);
                loadOrders(2);
                break;

            case 4:
                highlightTab(binding.tabButton4, binding.tabLayout);
                loadOrders(2);
                break;

            case 6:
                highlightTab(binding.tabButton5, binding.tabLayout);
                loadOrders(2);
                break;

            default:
                break;
        }
    }
    /** 更新未读消息条数
     * */
    private void updateUnreadBadge(String sumCount) {
        // 刷新消息数
        if (GomeUser.user().isLogined()){
            // Watcher callbacks pass a value, while onResume passes "" to force a fresh read.
            if (TextUtils.isEmpty(sumCount)) {
                sumCount = UnReadCountUtils.ifShowUnReadCount();
            }
            // Three display cases: "0" hides both badge views, "100" shows only the dot badge
            // without a number, and any other text is shown as the count, for example "7".
            if ("0".equals(sumCount)) {
                titleBarBinding.msgNumText.setVisibility(View.INVISIBLE);
                titleBarBinding.unreadBadge.setVisibility(View.INVISIBLE);
            } else if ("100".equals(sumCount)) {
                titleBarBinding.msgNumText.setVisibility(View.INVISIBLE);
                titleBarBinding.unreadBadge.setVisibility(View.VISIBLE);
            } else {
                // Number case: the dot is hidden so only the text badge is visible.
                titleBarBinding.unreadBadge.setVisibility(View.INVISIBLE);
                titleBarBinding.msgNumText.setVisibility(View.VISIBLE);
                titleBarBinding.msgNumText.setText(sumCount);
            }
        }else{
            // Logged-out users never see a badge, whatever the count.
            titleBarBinding.unreadBadge.setVisibility(View.INVISIBLE);
            titleBarBinding.msgNumText.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * A new intent delivered to this running screen reloads the current tab. The role and
     * reference id keep the values read in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadOrders(2);
    }

    /**
     * Pull-down refresh restarts from page 1, and load-more fetches the next page. Both call
     * loadOrders, which chooses the endpoint from currentTab.
     */
    XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Load-more is turned off during a refresh. The response turns it back on only if it
            // holds a full page of 10.
            binding.orderList.setPullLoadEnable(false);
            // 初始页数
            pageIndex = 1;
            // 刷新列表并清空数据
            loadOrders(2);
        }

        @Override
        public void onLoadMore() {
            // 页数+1
            if (currentTab == 6) {
                // Both tabs advance the page the same way. For example, pageIndex 2 becomes 3 and
                // loadOrders(1) appends page 3. If that request fails, pageIndex goes back to 2.
                pageIndex++;
                loadOrders(1);
            } else {
                pageIndex++;
                loadOrders(1);
            }
        }
    };
    // item内按钮点击事件
    AdapterClickListener itemClickListener = new AdapterClickListener() {
        // Handles the left and right buttons inside a row. The button's tag is cast to int and
        // used as the index into whichever list belongs to the current tab.
        @Override
        public void onClick(View v, int position) {
            switch (v.getId()) {
                case R.id.btn_Left:
                    // On the after-sales tab, actions are chosen by exact comparison of the status
                    // description text. Each branch is a different after-sales stage.
                    if (currentTab == 6) {
                        // For a pending return request, the left button confirms the request by
                        // after-sale id.
                        if ("退货待处理".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())) {
                            confirmRefundRequest(afterSalesOrders.get((int) v.getTag()).getId());
                        } else if ("拒收入库".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())
                                || "换货成功".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())
                                || "退货成功".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())) {
                            // 查看物流
                            startActivity(new Intent(context, MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.AFTER_SALES_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_AFTER_SALE_ID, afterSalesOrders.get((int) v.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, afterSalesOrders.get((int) v.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_TYPE, "2")
                            );
                        } else if ("待卖家收货".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())) {
                            // Types 2 and 5 open the refund dialog. Type 3 goes to the shipping
                            // screen, and other types do nothing.
                            if (2 == afterSalesOrders.get((int) v.getTag()).getType()
                                    || 5 == afterSalesOrders.get((int) v.getTag()).getType()) {
                                //退款金额
                                double backPrice = afterSalesOrders.get((int) v.getTag()).getRefundAmount().getValueInYuan() - afterSalesOrders.get((int) v.getTag()).getShippingCost().getValueInYuan()
                                        + afterSalesOrders.get((int) v.getTag()).getMaxRefundShippingCost().getValueInYuan();
                                // backPrice is refund amount minus shipping cost plus the maximum
                                // refundable shipping. For example, 100 − 10 + 8 = 98, passed as
                                // the string "98.0" together with the 8.0 cap.
                                double maxRefunCost= afterSalesOrders.get((int) v.getTag()).getMaxRefundShippingCost().getValueInYuan();
                                afterSalesOrders.get((int) v.getTag()).getShippingCost().getYuanFormat(2);
                                showRefundReturnDialog(maxRefunCost,String.valueOf(backPrice), afterSalesOrders.get((int) v.getTag()).getId());
                            } else if (3 == afterSalesOrders.get((int) v.getTag()).getType()) {
                                // Type -1 is passed with the after-sale id. Request code 5 makes
                                // onActivityResult reload the list when the screen closes.
                                Intent intent = new Intent(context, SellerOrderSendOutGoodsActivity.class);
                                intent.putExtra("orderId", afterSalesOrders.get((int) v.getTag()).getId() + "");
                                intent.putExtra("type", -1);
                                ((Activity) context).startActivityForResult(intent, 5);
                            }
                        } else if ("换货待处理".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())) {
                            // For a pending exchange, the left button confirms it. The id is
                            // passed as a string here, unlike the refund confirmation above.
                            confirmReturnRequest(afterSalesOrders.get((int) v.getTag()).getId() + "");
                        } else if ("卖家已发货".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())) {
                            // For the seller-shipped stage, the numeric status separates the two
                            // actions: -123 revokes the buyer's rejection and -127 opens the
                            // refuse-exchange confirmation.
                            if (-123 == afterSalesOrders.get((int) v.getTag()).getStatus()) {
                                revokeBuyerRejection(afterSalesOrders.get((int) v.getTag()).getId());
                            } else if (-127 == afterSalesOrders.get((int) v.getTag()).getStatus()) {
                                // Shipping cost and refund amount are formatted to 2 decimals
                                // before reaching the dialog.
                                confirmBuyerRefuseChange(afterSalesOrders.get((int) v.getTag()).getShippingCost().getYuanFormat(2)
                                        , afterSalesOrders.get((int) v.getTag()).getRefundAmount().getYuanFormat(2), afterSalesOrders.get((int) v.getTag()).getId() + "");
                            }
                        } else if ("用户拒收".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())) {
                            // For buyer rejection, -123 confirms the rejection. -127, or a status
                            // text containing the exchange word, revokes the rejection refund
                            // instead.
                            if (-123 == afterSalesOrders.get((int) v.getTag()).getStatus()) {
                                confirmBuyerRefuseChangeOrReturn( afterSalesOrders.get((int) v.getTag()).getId() + "");
                            } else if (-127 == afterSalesOrders.get((int) v.getTag()).getStatus() || afterSalesOrders.get((int) v.getTag()).getStatusDesc().contains("换货")) {
                                revokeRejectionRefund(afterSalesOrders.get((int) v.getTag()).getId());
                            }
                        } else if ("已取消".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())) {
                            // For the cancelled stage, the left button opens the after-sales
                            // logistics page. That page uses order type "2" and the after-sale id
                            // for both id extras.
                            startActivity(new Intent(context, MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.AFTER_SALES_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_AFTER_SALE_ID, afterSalesOrders.get((int) v.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, afterSalesOrders.get((int) v.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_TYPE, "2")
                            );
                        }
                    } else {
                        // Forward tabs act on the numeric order status: -12 opens the
                        // rejection-refund dialog, 2 confirms the buyer's rejection and -1 opens
                        // the agree-to-cancel dialog.
                        if (-12 == forwardOrders.get((int) v.getTag()).getStatus()) {
                            // The dialog gets shipping and paid amounts as 2-decimal strings plus
                            // the order id.
                            showDeliveryRejectionRefundDialog(forwardOrders.get((int) v.getTag()).getShippingCost().getYuanFormat(2)
                                    , forwardOrders.get((int) v.getTag()).getPaymentAmount().getYuanFormat(2), forwardOrders.get((int) v.getTag()).getId());
                        } else if (2 == forwardOrders.get((int) v.getTag()).getStatus()) {
                            confirmBuyerRejection(forwardOrders.get((int) v.getTag()).getId());
                        } else if (-1 == forwardOrders.get((int) v.getTag()).getStatus()) {
                            showCancelOrderAgreeDialog(forwardOrders.get((int) v.getTag()).getShippingCost().getYuanFormat(2)
                                    , forwardOrders.get((int) v.getTag()).getPaymentAmount().getYuanFormat(2), forwardOrders.get((int) v.getTag()).getId());
                        }
                    }
                    break;
                // The right button mostly rejects requests or opens logistics. The exact action
                // again depends on the tab and the status.
                case R.id.btn_Right:
                    if (currentTab == 6) {
                        // For a pending return request, the right button rejects it, which pairs
                        // with the left button's confirm.
                        if ("退货待处理".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())) {
                            rejectRefundRequest(afterSalesOrders.get((int) v.getTag()).getId() + "");
                        } else if ("待卖家收货".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())
                                || "卖家已发货".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())
                                || "用户拒收".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())) {
                            // 查看物流
                            startActivity(new Intent(context, MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.AFTER_SALES_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_AFTER_SALE_ID, afterSalesOrders.get((int) v.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, afterSalesOrders.get((int) v.getTag()).getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_TYPE, "2")
                            );
                        } else if ("换货待处理".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())
                                || "待卖家收货".equals(afterSalesOrders.get((int) v.getTag()).getStatusDesc())) {
                            rejectReturnRequest(afterSalesOrders.get((int) v.getTag()).getId() + "");
                        }
                    } else {
                        // Status -1 rejects the cancel request. Status 1 opens shipping with order
                        // and buyer ids. Statuses 2, 3 and -12 open forward logistics, which uses
                        // order type "1" and the long order id.
                        if (-1 == forwardOrders.get((int) v.getTag()).getStatus()) {
                            // 拒绝取消
                            long orderId = forwardOrders.get((int) v.getTag()).getId();
                            forwardOrders.get((int) v.getTag()).getBuyerId();
                            // Only the order id is sent. The buyer id read above is not passed on.
                            rejectCancelOrderRequest(orderId);
                        } else if (1 == forwardOrders.get((int) v.getTag()).getStatus()) {
                            // 我要发货
                            Intent intent = new Intent(context, SellerOrderSendOutGoodsActivity.class);
                            // Ids are passed as strings. Request code 5 makes the list refresh
                            // when shipping returns.
                            intent.putExtra("orderId", forwardOrders.get((int) v.getTag()).getId() + "");
                            intent.putExtra("buyerId", forwardOrders.get((int) v.getTag()).getBuyerId() + "");
                            ((Activity) context).startActivityForResult(intent, 5);
                        } else if (2 == forwardOrders.get((int) v.getTag()).getStatus() ||
                                3 == forwardOrders.get((int) v.getTag()).getStatus() ||
                                -12 == forwardOrders.get((int) v.getTag()).getStatus()) {
                            //查看物流
                            startActivity(new Intent(context, MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.FORWARD_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, forwardOrders.get((int) v.getTag()).getId())
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_TYPE, "1")
                            );
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Row tap opens the detail screen for the current tab. Request code 5 refreshes the list when
     * the detail screen closes.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is skipped and i - 1 indexes the data, so the list's first row is treated as
        // a header. For example, tapping position 3 opens forwardOrders[2].
        if (i > 0) {
            // 正向订单点击事件跳转正向订单详情界面
            if (currentTab == 1
                    || currentTab == 2
                    || currentTab == 3
                    || currentTab == 4) {

                Intent intent = new Intent(this, SellerForwardOrderDetailActivity.class);
                // Role one sends the order's own id. Role two sends the id of the order's first
                // item, and adds no orderId if the item list or its first entry is null.
                if (orderRoleType == roleTypeOne) {
                    intent.putExtra("orderId", forwardOrders.get(i - 1).getId());
                } else if (orderRoleType == roleTypeTwo) {
                    if (forwardOrders.get(i - 1).getOrderItems() != null && forwardOrders.get(i - 1).getOrderItems().get(0) != null) {
                        intent.putExtra("orderId", forwardOrders.get(i - 1).getOrderItems().get(0).getId());// 传递第一个子单ID
                    }
                }
                intent.putExtra("orderRoleType", orderRoleType);
                // 进入订单详情界面
                startActivityForResult(intent, 5);
            } else if (currentTab == 6) {
                // 售后订单点击事件跳转订单详情界面
                Intent intent = new Intent(this, SellerAfterSalesOrderDetailActivity.class);
                // The after-sales detail screen also receives the role and the reference id.
                intent.putExtra("afterSaleId", afterSalesOrders.get(i - 1).getId());
                intent.putExtra("orderRoleType", orderRoleType);
                intent.putExtra("referenceId", referenceId);
                startActivityForResult(intent, 5);
            }
        }
    }

    /**
     * Handles the five tabs, the search icon and the message icon. Forward tabs go through
     * setOrderType, then refresh.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The first button selects server list type 2, and the second selects type 1. The
            // mapping is not in button order.
            case R.id.btnTab001:
                highlightTab(binding.tabButton1, binding.tabLayout);
                setOrderType(2);
                loadOrders(2);
                break;

            case R.id.btnTab002:
                highlightTab(binding.tabButton2, binding.tabLayout);
                setOrderType(1);
                loadOrders(2);
                break;

            case R.id.btnTab003:
                highlightTab(binding.tabButton3, binding.tabLayout);
                setOrderType(3);
                loadOrders(2);
                break;

            case R.id.btnTab004:
                highlightTab(binding.tabButton4, binding.tabLayout);
                setOrderType(4);
                loadOrders(2);
                break;

            case R.id.btnTab005:
                // 售后服务列表标签
                highlightTab(binding.tabButton5, binding.tabLayout);
                // The after-sales tab resets the same state as setOrderType, but builds
                // afterSalesAdapter with the after-sales row holder. Its click listener is
                // attached only after the first successful load.
                currentTab = 6;
                pageIndex = 1;
                // Both lists are cleared and the old forward adapter is notified, so stale forward
                // rows cannot be tapped or shown with after-sales indexes.
                afterSalesOrders.clear();
                forwardOrders.clear();
                if (null != forwardAdapter) {
                    forwardAdapter.notifyDataSetChanged();
                }
                afterSalesAdapter = new GBaseAdapterBindingCompat<>(context, SellerAfterSalesOrderViewHolder.class, afterSalesOrders);
                binding.orderList.setAdapter(afterSalesAdapter);
                binding.orderList.setPullLoadEnable(false);
                loadOrders(2);
                break;

            case R.id.tv_mine_collect_edit:
                // 订单搜索
                Intent intent = new Intent(this, SellerOrderSearchActivity.class);
                // Search receives the same role and reference id. Request code 5 reloads this list
                // when search closes.
                intent.putExtra("orderRoleType", orderRoleType);
                intent.putExtra("referenceId", referenceId);
                startActivityForResult(intent, 5);
            break;
            case R.id.iv_mine_message:
                // 消息列表
                if (GomeUser.user().isLogined()){
                    startActivity(new Intent(this, ImActivity.class));
                }else{
                    // Logged-out users are sent to login instead of the message list.
                    GomeUser.user().requestLogin(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置正向订单类型数据
     * @param sellerOrderListType
     */
    private void setOrderType(int sellerOrderListType) {
        // Switching forward tabs starts again from page 1 with empty lists. A new adapter bound to
        // forwardOrders replaces whatever adapter was on the list.
        currentTab = sellerOrderListType;
        afterSalesOrders.clear();
        pageIndex = 1;
        forwardOrders.clear();
        if (null != forwardAdapter) {
            forwardAdapter.notifyDataSetChanged();
        }
        // This adapter has no item click listener until a refresh succeeds. The refresh success
        // path then replaces it with another new adapter that has one.
        forwardAdapter = new GBaseAdapterBindingCompat<>(context, SellerOrderViewHolder.class, forwardOrders);
        binding.orderList.setAdapter(forwardAdapter);
        // Load-more stays off until the first page proves there is more data.
        binding.orderList.setPullLoadEnable(false);
    }
    /**
     * 选中标签并显示指示条
     */
    private void highlightTab(Button button, LinearLayout tabLayout) {
        // The indicator is a drawable placed under the selected button's text.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_nav_indicator);
        // Width is one sixth of the screen width, and height is 1.3dp converted to pixels. For
        // example, a 1080px screen gives a 180px bar.
        drawable.setBounds(0, 0, (DensityUtils.getScreenSize(this))[0] / 6, DensityUtils.dipTopx(this, 1.3f));
        button.setSelected(true);
        button.setCompoundDrawables(null, null, null, drawable);
        // Only even-index children are cleared, and they are cast to Button. Odd-index children
        // are never touched, and the chosen button keeps its selected state.
        int childCount = tabLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i % 2 == 0 && button.getId() != tabLayout.getChildAt(i).getId()) {
                tabLayout.getChildAt(i).setSelected(false);
                ((Button) tabLayout.getChildAt(i)).setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * 订单列表加载方法
     * @param requestType 2 刷新，1 加载更多
     */
    void loadOrders(int requestType) {
        // Without a connection, nothing is requested and the network view is shown instead.
        if (GUtils.checkConnectStatus(context)) {
            // 售后服务列表标签
            if (currentTab == 6) {
                // Pages of 10 are requested. An empty or null referenceId is sent as 0, and any
                // other value is parsed as a long.
                Call<SellerAfterSalesOrderListResponse> call = ServiceFactory.getInstance().createService(OrderService.class)
                        .getSellerAfterSalesOrderList(orderRoleType, TextUtils.isEmpty(referenceId) ? 0L : Long.parseLong(referenceId), pageIndex, 10);
                // The blocking loading dialog appears only for the first page. Later pages rely on
                // the list's own footer.
                if (pageIndex == 1) {
                    showLoadingDialog();
                }
                call.enqueue(new ApiCallback<SellerAfterSalesOrderListResponse>() {
                    @Override
                    protected void onSuccess(Response<SellerAfterSalesOrderListResponse> apiResponse, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        binding.orderList.stopRefresh();
                        binding.orderList.stopLoadMore();
                        selectedOrderList = null;
                        // Re-enables list clicks, which onActivityResult turns off before its
                        // reload.
                        binding.orderList.setClickable(true);
                        // 获取数据成功
                        if (apiResponse.body().getData() != null && !ListUtils.isEmpty(apiResponse.body().getData().getAfterSalesOrders())) {
                            // A non-empty page shows the list and hides the empty view.
                            binding.orderList.setVisibility(View.VISIBLE);
                            binding.noOrderView.setVisibility(View.GONE);
                            // 需要清空数据
                            if (requestType == 2) {
                                // A refresh replaces the rows, and a load-more appends them to the
                                // rows already present.
                                afterSalesOrders.clear();
                            }
                            // 添加角色标示
                            for (SellerAfterSalesOrderListResponse.SellerAfterSalesOrderList.AfterSalesOrder order : apiResponse.body().getData().getAfterSalesOrders()) {
                                // Each order is stamped with the current role before it reaches
                                // the adapter.
                                order.setOrderRoleType(orderRoleType);
                            }
                            afterSalesOrders.addAll(apiResponse.body().getData().getAfterSalesOrders());
                            // The existing after-sales adapter from the tab click is reused, and
                            // the row-button listener is attached on every success.
                            afterSalesAdapter.setItems(afterSalesOrders);
                            afterSalesAdapter.setClickListener(itemClickListener); // item点击操作事件回调
                            // 加载最后一页
                            if (apiResponse.body().getData().getAfterSalesOrders().size() < 10) {
                                // A short page means the last page. For example, 23 records come
                                // as 10, 10 and 3, and the third page turns load-more off.
                                binding.orderList.setPullLoadEnable(false);
                            } else {
                                binding.orderList.setPullLoadEnable(true);
                            }
                        } else if (requestType == 1) {
                            // An empty load-more page only ends paging and keeps the rows already
                            // shown.
                            binding.orderList.setPullLoadEnable(false);
                        } else {
                            // An empty refresh shows the after-sales empty view without a retry
                            // button.
                            binding.noOrderView.setMode(GCommonDefaultView.Mode.CUSTOM);
                            binding.noOrderView.setCustomCenterTitle(context.getResources().getString(R.string.seller_aftersale_no_order));
                            binding.noOrderView.setCustomImageResource(R.drawable.seller_no_order);
                            binding.noOrderView.setRetryButtonVisiable(false);
                            binding.orderList.setVisibility(View.GONE);
                            binding.noOrderView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onError(int errCode, String displayMessage, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        if (requestType == 1) {
                            // Undoes onLoadMore's increment so the next attempt asks for the same
                            // page. Refresh requests leave pageIndex alone.
                            pageIndex--;
                        }
                        binding.orderList.stopRefresh();
                        binding.orderList.stopLoadMore();
                        //异常
                        GCommonToast.show(context, displayMessage);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        dismissLoadingDialog();
                        // Same page rollback for transport failures. No toast is shown on this
                        // after-sales path.
                        if (requestType == 1) {
                            pageIndex--;
                        }
                        binding.orderList.stopRefresh();
                        binding.orderList.stopLoadMore();
                    }
                });
            } else {
                // 其他几种类型订单列表
                Call<SellerForwardOrderListResponse> call = ServiceFactory.getInstance().createService(OrderService.class)
                        .getSellerForwardOrderList(currentTab, TextUtils.isEmpty(referenceId) ? 0L : Long.parseLong(referenceId), orderRoleType, pageIndex, 10);
                // Forward requests also send currentTab as the server list type.
                if (pageIndex == 1) {
                    showLoadingDialog();
                }
                call.enqueue(new ApiCallback<SellerForwardOrderListResponse>() {
                    @Override
                    protected void onSuccess(Response<SellerForwardOrderListResponse> apiResponse, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        binding.orderList.stopRefresh();
                        binding.orderList.stopLoadMore();
                        // 获取数据成功
                        if (apiResponse.body().getData() != null && !ListUtils.isEmpty(apiResponse.body().getData().getOrders())) {
                            binding.orderList.setVisibility(View.VISIBLE);
                            binding.noOrderView.setVisibility(View.GONE);
                            // 加载最后一页
                            if (apiResponse.body().getData().getOrders().size() < 10) {
                                // Same last-page rule as after-sales: fewer than 10 rows turns
                                // load-more off.
                                binding.orderList.setPullLoadEnable(false);
                            } else {
                                binding.orderList.setPullLoadEnable(true);
                            }
                            for (SellerForwardOrderListResponse.SellerForwardOrderList.Order order : apiResponse.body().getData().getOrders()) {
                                order.setOrderRoleType(orderRoleType);
                            }
                            // 需要清空数据
                            if (requestType == 2) {
                                // A refresh rebuilds forwardAdapter around the refilled list and
                                // attaches the row-button listener. Only this path gives the
                                // forward adapter its click listener.
                                forwardOrders.clear();
                                forwardOrders.addAll(apiResponse.body().getData().getOrders());
                                forwardAdapter = new GBaseAdapterBindingCompat<>(context, SellerOrderViewHolder.class, forwardOrders);
                                forwardAdapter.setClickListener(itemClickListener); // item点击操作事件回调
                                binding.orderList.setAdapter(forwardAdapter);
                            } else {
                                // Load-more appends to the same list and adapter, which already
                                // has its listener from the last refresh.
                                forwardOrders.addAll(apiResponse.body().getData().getOrders());
                                forwardAdapter.setItems(forwardOrders);
                                forwardAdapter.notifyDataSetChanged();
                            }
                        } else if (requestType == 1) {
                            // An empty load-more page stops paging without touching the shown
                            // rows.
                            binding.orderList.setPullLoadEnable(false);
                        } else {
                            binding.noOrderView.setMode(GCommonDefaultView.Mode.CUSTOM);
                            // Role one gets a plain empty view without retry. Other roles get a
                            // button that opens product category selection.
                            if (orderRoleType == roleTypeOne) {
                                binding.noOrderView.setCustomCenterTitle(context.getResources().getString(R.string.seller_no_order));
                                binding.noOrderView.setCustomImageResource(R.drawable.mshop_no_product_icon);
                                binding.noOrderView.setRetryButtonVisiable(false);
                            } else {
                                binding.noOrderView.setCustomCenterTitle(context.getResources().getString(R.string.seller_forward_no_order));
                                binding.noOrderView.setCustomImageResource(R.drawable.mshop_no_product_icon);
                                binding.noOrderView.setRetryButtonVisiable(true);
                                binding.noOrderView.setRetryButtonText(context.getResources().getString(R.string.mshop_offsale_add_product));
                                // Replaces the retry listener set in onCreate. From here on, that
                                // view's retry opens the category screen instead of reloading.
                                binding.noOrderView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
                                    @Override
                                    public void onRetry(int mode) {
                                        startActivity(new Intent(context, MShopCategoryActivity.class));
                                    }

                                    @Override
                                    public void onRefresh(int mode) {

                                    }
                                });
                            }
                            binding.orderList.setVisibility(View.GONE);
                            binding.noOrderView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onError(int errCode, String displayMessage, Retrofit requestInfo) {
                        dismissLoadingDialog();
                        // Failed load-more rolls the page back, and the server's message is shown.
                        if (requestType == 1) {
                            pageIndex--;
                        }
                        binding.orderList.stopRefresh();
                        binding.orderList.stopLoadMore();
                        //异常
                        GCommonToast.show(context, displayMessage);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        dismissLoadingDialog();
                        if (requestType == 1) {
                            pageIndex--;
                        }
                        binding.orderList.stopRefresh();
                        binding.orderList.stopLoadMore();
                        // Transport failures on forward tabs show the generic no-network toast.
                        GCommonToast.show(context, R.string.common_no_network);
                    }
                });
            }
        } else {
            // 网络异常
            if (requestType == 1) {
                // Offline load-more also rolls the page back, matching the error callbacks.
                pageIndex--;
            }
            // Shows the network-mode default view, whose retry listener (unless replaced) reloads
            // the current tab.
            binding.noOrderView.setVisibility(View.VISIBLE);
            binding.noOrderView.setMode(GCommonDefaultView.Mode.NETWORK);
        }
    }

    /**
     * Request codes 5, 6 and 7 trigger a full reload from page 1. This screen itself starts its
     * detail, shipping and search screens with 5.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 ||
                requestCode == 6 ||
                requestCode == 7) {
            binding.orderList.setPullLoadEnable(false);
            // List clicks stay off until the reload succeeds. The after-sales success path
            // re-enables them.
            binding.orderList.setClickable(false);
            // Both lists are cleared whichever adapters exist, so neither tab keeps stale rows.
            if (forwardAdapter != null) {
                forwardOrders.clear();
                afterSalesOrders.clear();
                forwardAdapter.setItems(forwardOrders);
            }
            if (afterSalesAdapter != null) {
                forwardOrders.clear();
                afterSalesOrders.clear();
                afterSalesAdapter.setItems(afterSalesOrders);
            }
            // Reset after clearing, so the following refresh requests page 1.
            pageIndex = 1;
            loadOrders(2);
        }
    }

    /**
     * Hook from the base class. It only reloads when a forward adapter exists, then refreshes from
     * page 1 whatever tab is current.
     */
    @Override
    public final void refreshOrderData() {
        binding.orderList.setPullLoadEnable(false);
        if (forwardAdapter != null) {
            forwardOrders.clear();
            afterSalesOrders.clear();
            // The after-sales adapter is notified so it stops showing the just-cleared rows.
            if (afterSalesAdapter != null) {
                afterSalesAdapter.notifyDataSetChanged();
            }
            forwardAdapter.setItems(forwardOrders);
            pageIndex = 1;
            loadOrders(2);
        }
    }

    /**
     * Mirror of refreshOrderData. It runs only when an after-sales adapter exists, clears both
     * lists and reloads from page 1.
     */
    @Override
    public final void refreshAfterSalesData() {
        binding.orderList.setPullLoadEnable(false);
        if (afterSalesAdapter != null) {
            forwardOrders.clear();
            afterSalesOrders.clear();
            if (forwardAdapter != null) {
                forwardAdapter.notifyDataSetChanged();
            }
            afterSalesAdapter.setItems(afterSalesOrders);
            pageIndex = 1;
            loadOrders(2);
        }
    }

    /**
     * Only the title bar's left button is handled, and it closes the screen.
     */
    @Override
    public void onClicked(View v, int which, String content) {
        switch (which) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the watcher registered in onCreate, so the manager stops calling back into this
        // finished screen.
        UpdateMsgManager.getInstance(context).removeWatcher(unreadMsgListener);
    }
}
