/*
 * Shows one seller forward order in detail. onCreate reads the order id, role type and show flag
 * from the intent and fetches the order through OrderService. On success it caches the status,
 * type, amounts, buyer id and logistics flag in fields, then picks the visible buttons from the
 * status. The click handlers branch on those same cached fields. They open the ship screen or the
 * logistics page, or hand the order id to the base class's cancel, rejection and refund flows.
 * When a nested screen returns, or the base class calls its refresh hook, the screen sets result
 * code 5 and closes.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.seller.aftersales.SellerOrderDetailAdapter;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.Money;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.ui.mine.activity.MyOrderDetailAndLogisticsWebviewActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderDetailResponse;
import cn.com.cyroza.meixin.utils.GUtils;

import com.cyroza.common.view.GCommonToast;

import config.UrlConfig;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Acts as the click listener for its own buttons and as the title bar listener for the back
 * action.
 */
public class SellerForwardOrderDetailActivity
        extends SellerOrderBaseActivity
        implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {
    GCommonTitleBar titleBar;
    ListView detailList;
    Button sendButton;
    Button noButton;
    Button seeButton;
    RelativeLayout buttonLayout;
    /**
     * The server's order type; only type 1 turns on the agree/reject cancel pair under status -1.
     */
    int orderType;
    boolean hasLogistics;
    /**
     * Read from the intent with a default of 0. It is used for the fetch and for the cancel,
     * rejection and refund calls, while the ship and logistics actions use orderDetail.getId()
     * instead.
     */
    private long orderId;
    /**
     * Both amounts are passed through getYuanFormat(2) to the cancel and refund dialogs.
     */
    Money paymentAmount;
    Money shippingCost;
    /**
     * Stays 0 when the order has no buyer; it is passed to the ship screen.
     */
    long buyerId;
    /**
     * Starts at 1 and is replaced by the server status; both the button layout and every click
     * branch key off it.
     */
    int status = 1;
    /**
     * Null until the fetch succeeds. Button listeners are set only inside onSuccess, so onClick
     * cannot read it before then.
     */
    SellerForwardOrderDetailResponse.SellerOrderDetalis orderDetail;
    /**
     * Defaults to 1 and goes to both the server and the adapter; the value 2 hides all action
     * controls.
     */
    int orderRoleType;
    /**
     * A value of 1 hides every action control, whatever the status.
     */
    int isShow;
    LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.managerorder_ordersenddetail_layout);

        // When an extra is missing, the show flag falls back to 0, the order id to 0 and the role
        // type to 1.
        isShow = getIntent().getIntExtra("isshow", 0);
        orderId = getIntent().getLongExtra("orderId", 0);
        orderRoleType = getIntent().getIntExtra("orderRoleType", 1);
        // Without a connection only a toast appears, and no view is looked up or wired.
        if (GUtils.checkConnectStatus(mContext)) {
            Call<SellerForwardOrderDetailResponse> detailCall = ServiceFactory.getInstance().createService(OrderService.class).getSellerOrderDetail(orderId,orderRoleType);
            // All three callback paths dismiss this dialog.
            showLoadingDialog();
            detailCall.enqueue(new ApiCallback<SellerForwardOrderDetailResponse>() {

                @Override
                protected void onSuccess(Response<SellerForwardOrderDetailResponse> response, Retrofit ri) {
                    dismissLoadingDialog();
                    // The unwrapped data becomes the source for every later click action.
                    orderDetail = response.body().getData();
                    status = orderDetail.getStatus();
                    orderType = orderDetail.getOrderType();
                    paymentAmount = orderDetail.getPaymentAmount();
                    shippingCost = orderDetail.getShippingCost();
                    if (orderDetail.getBuyer() != null) {
                        buyerId = orderDetail.getBuyer().getId();
                    }
                    hasLogistics = orderDetail.isHasLogistics();
                    // Views are found only here, after data arrives, so the view fields stay null
                    // if the request fails.
                    titleBar = (GCommonTitleBar) findViewById(R.id.orderdetail_topbar);
                    titleBar.setListener(SellerForwardOrderDetailActivity.this);
                    detailList = (ListView) findViewById(R.id.detail_list);
                    // A transparent selector, so tapped rows show no highlight.
                    detailList.setSelector(new ColorDrawable(0));
                    sendButton = (Button) findViewById(R.id.send_button);
                    noButton = (Button) findViewById(R.id.no_button);
                    seeButton = (Button) findViewById(R.id.see_button);
                    buttonLayout = (RelativeLayout) findViewById(R.id.layout_button);
                    contentLayout = (LinearLayout) findViewById(R.id.layout);

                    // noButton and seeButton get the listener for every status, but sendButton and
                    // buttonLayout only in the cases below. Case 11 sets no listener on
                    // sendButton.
                    noButton.setOnClickListener(SellerForwardOrderDetailActivity.this);
                    seeButton.setOnClickListener(SellerForwardOrderDetailActivity.this);

                    // -12 (delivery refused) shows the pair and hides "see" when there is no
                    // logistics. -1 shows agree/reject cancel for order type 1 only, 0 hides
                    // everything, and 1 shows send. 2 shows buyer-refused and view-logistics. 3
                    // reuses send as view logistics, and 11 shows send labelled for a successful
                    // group buy. Any other status keeps the layout defaults.
                    switch (status) {
                        case -12: //配送拒收
                            sendButton.setVisibility(View.GONE);
                            buttonLayout.setVisibility(View.VISIBLE);
                            buttonLayout.setOnClickListener(SellerForwardOrderDetailActivity.this);
                            if (!hasLogistics) {
                                seeButton.setVisibility(View.GONE);
                            }
                            sendButton.setOnClickListener(SellerForwardOrderDetailActivity.this);
                            break;
                        case -1: //申请取消
                            // For other order types the controls keep their layout defaults.
                            if (orderType == 1) {
                                sendButton.setVisibility(View.GONE);
                                buttonLayout.setVisibility(View.VISIBLE);
                                buttonLayout.setOnClickListener(SellerForwardOrderDetailActivity.this);
                                sendButton.setOnClickListener(SellerForwardOrderDetailActivity.this);
                                noButton.setText("同意取消");
                                seeButton.setText("拒绝取消");
                            }
                            break;
                        case 0: //已取消
                            sendButton.setVisibility(View.GONE);
                            buttonLayout.setVisibility(View.GONE);
                            buttonLayout.setOnClickListener(SellerForwardOrderDetailActivity.this);
                            sendButton.setOnClickListener(SellerForwardOrderDetailActivity.this);
                            contentLayout.setVisibility(View.GONE);
                            break;
                        case 1: //待发货
                            sendButton.setVisibility(View.VISIBLE);
                            buttonLayout.setVisibility(View.GONE);
                            buttonLayout.setOnClickListener(SellerForwardOrderDetailActivity.this);
                            sendButton.setOnClickListener(SellerForwardOrderDetailActivity.this);
                            break;
                        case 2: //待收货
                            sendButton.setVisibility(View.GONE);
                            buttonLayout.setVisibility(View.VISIBLE);
                            buttonLayout.setOnClickListener(SellerForwardOrderDetailActivity.this);
                            sendButton.setOnClickListener(SellerForwardOrderDetailActivity.this);
                            noButton.setText("用户拒收");
                            seeButton.setText("查看物流");
                            if (!hasLogistics) {
                                seeButton.setVisibility(View.GONE);
                            }
                            break;
                        case 3: //已完成
                            sendButton.setVisibility(View.VISIBLE);
                            sendButton.setText("查看物流");
                            if (!hasLogistics) {
                                // A completed order without logistics leaves send with nothing to
                                // open, so the content area and the button are hidden.
                                contentLayout.setVisibility(View.GONE);
                                sendButton.setVisibility(View.GONE);
                            }
                            buttonLayout.setVisibility(View.GONE);
                            buttonLayout.setOnClickListener(SellerForwardOrderDetailActivity.this);
                            sendButton.setOnClickListener(SellerForwardOrderDetailActivity.this);
                            break;
                        case 11:
                            sendButton.setVisibility(View.VISIBLE);
                            buttonLayout.setVisibility(View.GONE);
                            sendButton.setText("团购成功可发货");
                            break;
                    }

                    // These two checks run after the switch, so they override any visibility it
                    // set.
                    if (isShow == 1) {
                        sendButton.setVisibility(View.GONE);
                        buttonLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                    }
                    if (orderRoleType == 2) {
                        sendButton.setVisibility(View.GONE);
                        buttonLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                    }
                    // The adapter gets the whole detail plus status and role type to build its
                    // rows.
                    detailList.setAdapter(new SellerOrderDetailAdapter(mContext, orderDetail, status,orderRoleType));
                }

                @Override
                protected void onError(int code, String message, Retrofit ri) {
                    dismissLoadingDialog();
                    GCommonToast.show(mContext, message);
                }

                @Override
                public void onFailure(Throwable t) {
                    dismissLoadingDialog();
                    GCommonToast.show(mContext, getResources().getString(R.string.comm_request_network_unavaliable));
                }
            });
        }else{
            GCommonToast.show(mContext, getResources().getString(R.string.comm_request_network_unavaliable));
        }
    }

    @Override
    protected void onResume() {
        // Forces portrait before the base resume runs.
        if (getRequestedOrientation() != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // Only the left title button is handled, and it closes the screen.
        switch (action) {
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_button:
                // Status 1 opens the ship screen with the id as a string and waits on request code
                // 8. Status 3 opens the logistics web page with type "1", and other statuses
                // ignore the tap.
                if (status == 1) {
                    Intent intent = new Intent(mContext, SellerOrderSendOutGoodsActivity.class);
                    intent.putExtra("orderId", orderDetail.getId() + "");
                    intent.putExtra("buyerId", buyerId);
                    startActivityForResult(intent, 8);
                } else if (status == 3) {
                    startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.LOGISTICS_PAGE)
                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, orderDetail.getId())
                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "1"));
                }
                break;
            case R.id.no_button:
                // Cancel request (-1) and delivery refused (-12) open base-class dialogs with
                // shipping cost and payment amount formatted through getYuanFormat(2). Awaiting
                // receipt (2) confirms the buyer's rejection directly.
                if (status == -1) {
                    showCancelOrderAgreeDialog(shippingCost.getYuanFormat(2), paymentAmount.getYuanFormat(2), orderId);
                } else if (status == 2) {
                    confirmBuyerRejection(orderId);
                } else if (status == -12) {
                    showDeliveryRejectionRefundDialog(shippingCost.getYuanFormat(2), paymentAmount.getYuanFormat(2), orderId);
                }
                break;
            case R.id.see_button:
                // Rejecting a cancel applies only to order type 1, which matches where the switch
                // shows this pair.
                if (status == -1) {
                    if (orderType == 1) {
                        if (orderDetail.getBuyer() != null) {
                            orderDetail.getBuyer().getId();
                        }
                        rejectCancelOrderRequest(orderId);
                    }
                }
                // This check runs separately from the branch above; statuses 2, -12 and -114 open
                // the logistics page.
                if (status == 2 ||
                        status == -12 || status == -114) {
                    startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.LOGISTICS_PAGE)
                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, orderDetail.getId())
                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "1"));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Result code 5 is set while the screen is torn down.
        setResult(5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ship screen returning 7 (tracking number entered), or any result on request code 6
        // or 7, reports 5 and closes the screen.
        if (requestCode == 8 && resultCode == 7) { //填写物流号返回
            setResult(5);
            finish();
        } else if (requestCode == 6) {
            setResult(5);
            finish();
        } else if (requestCode == 7) {
            setResult(5);
            finish();
        }
    }

    @Override
    public void refreshOrderData() {
        setResult(5);
        finish();
    }

    @Override
    public void refreshAfterSalesData() {

    }
}
