/*
 * Shows one buyer order or after-sale order. onCreate reads the order id, title and order type
 * from the Intent. loadOrderDetails then picks the matching OrderService request, and a successful
 * response goes to bindOrderDetails, which fills a header view, a list of order entries and a
 * footer view. Order type 1 lists several sub-orders, type 2 one order, and types 3 to 5 pass
 * through bindAfterSaleDetails, where the status code chooses the labels, time rows and bottom
 * buttons. countdownHandler ticks a footer countdown every second until onDestroy clears it, and
 * static bridge methods expose the private request methods to other classes in the package.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.bean.mine.BuyafterSaleRequestBody;
import cn.com.cyroza.meixin.bean.mine.ConfirmBuyerCollectionRequest;
import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;
import cn.com.cyroza.meixin.bean.mine.OrderDetailsNoPay;
import cn.com.cyroza.meixin.bean.mine.OrderId;
import cn.com.cyroza.meixin.bean.mine.OrderItems;
import cn.com.cyroza.meixin.bean.mine.OrderMessageRemindRequst;
import cn.com.cyroza.meixin.bean.share.Order;
import cn.com.cyroza.meixin.ui.mine.adapter.MineOrderDetailAdapter;

import app.databinding.ActivityMineOrderDetailsBinding;
import app.databinding.MineOrderDetailsFootBinding;
import app.databinding.MineOrderDetailsHeadBinding;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDefaultView;
import com.mx.widget.GCommonDialog;

import config.UrlConfig;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 我的订单-订单详情
 */

public class MineOrderDetailsActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {


    /**
     * Root binding of the screen. It holds the title bar, the list, the content layout, the
     * default view and a bottom bar with left, middle and right buttons. Every status branch below
     * sets the visibility of these buttons itself.
     */
    ActivityMineOrderDetailsBinding mainBinding;
    //头部
    MineOrderDetailsHeadBinding headBinding;
    //尾部
    MineOrderDetailsFootBinding footBinding;

    /**
     * Created in loadOrderDetails. The detail requests, cancelMergerOrder,
     * confirmAfterSaleReceipt, remindSellerSendGoods and cancelOrder all call through it, so
     * loadOrderDetails has to run before any of them; onCreate makes that call.
     */
    OrderService orderService;
    /**
     * Order id taken from the Intent extra "Orderid". It is -1 when the extra is missing. The type
     * 1 branch of loadOrderDetails and both detail request methods check for -1 and show a toast
     * instead of sending a request.
     */
    private long orderId;
    /**
     * Passed as the second argument of the after-sale detail request in requestAfterSaleDetails.
     */
    private int afterSaleType;
    /**
     * Order summary attached to the list entries as their contact-shop order. Each
     * loadOrderDetails call creates a fresh one and sets its extType from orderType. The bind
     * methods then fill in the id, amount, time and first item image.
     */
    Order shareOrder;
    /**
     * Text from the "orderTitle" extra, shown as the centred title of the title bar.
     */
    private String orderTitle;
    /**
     * Backing list shared with orderAdapter. The bind methods clear it, refill it in place and
     * then call notifyDataSetChanged, so the adapter always holds this same list object.
     */
    List<OrderDetailsNoPay> orderDetailsList;
    MineOrderDetailAdapter orderAdapter;
    /**
     * Request body for cancelMergerOrder and cancelOrder. Each of them replaces it with a new
     * OrderId before sending.
     */
    OrderId orderIdRequest;
    /**
     * Request body that confirmAfterSaleReceipt rebuilds for every call.
     */
    private BuyafterSaleRequestBody afterSaleRequest;
    /**
     * Chooses both the request and the binding path: 1 reads the response's list of sub-orders, 2
     * a single order, and 3 to 5 after-sale details. It is -1 when the "iOrderType" extra is
     * missing; loadOrderDetails then sends nothing and the content stays hidden.
     */
    int orderType = -1;
    /**
     * Message codes handled by countdownHandler. The adapter gets the same handler, so any code it
     * posts must stay distinct from these three values, or it would trigger a countdown branch.
     */
    private final int cancelOrderMsg = 123;
    private final int confirmReceiptMsg = 124;
    private final int countdownFinishMsg = 1234;
    /**
     * Remaining time in milliseconds, shared by the cancel and the confirm countdown, so only one
     * of them can tick at a time. -1 means no value has been set. bindOrderDetails writes it
     * before it posts the first tick.
     */
    long countdownMillis = -1;
    /**
     * Drives the on-screen countdowns. Each cancel or confirm tick takes 1000 ms off
     * countdownMillis, redraws the footer text and posts the same message again one second later.
     * The ticks stop once the time reaches zero and are removed when the screen is destroyed. After the time passes
     * zero the text reads 0天0小时0分0秒, because formatCountdown turns every negative part into 0. The
     * adapter gets this same handler, so messages it posts land here too.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == cancelOrderMsg) {
                countdownMillis = countdownMillis - 1000;
                footBinding.countDownTimeText.setText(formatCountdown(countdownMillis) + "      系统将自动取消订单");
                if (countdownMillis > 0) {
                    countdownHandler.sendEmptyMessageDelayed(cancelOrderMsg, 1000);
                }
            } else if (msg.what == confirmReceiptMsg) {
                countdownMillis = countdownMillis - 1000;
                footBinding.countDownTimeText.setText(formatCountdown(countdownMillis) + "      系统将自动确认收货");
                if (countdownMillis > 0) {
                    countdownHandler.sendEmptyMessageDelayed(confirmReceiptMsg, 1000);
                }
            } else if (msg.what == countdownFinishMsg) {
                // No code in this class posts countdownFinishMsg before this branch runs, so the
                // first such message comes from elsewhere, for example the adapter that shares
                // this handler. The branch puts countdownMillis back to its unset value of -1 and
                // hides the countdown row.
                countdownMillis = -1;
                footBinding.countDownTimeText.setVisibility(View.GONE);
                countdownHandler.sendEmptyMessage(countdownFinishMsg);
            }
        }
    };

    /**
     * Static bridge that lets other classes in this package reach the private bindOrderDetails.
     * Each bridge below follows the same pattern and only forwards to the private method named in
     * its body.
     */
    static void bindOrderDetailsOf(MineOrderDetailsActivity activity, MineBuyerOrderDetailsBean.OrderDetailsData data) {
        activity.bindOrderDetails(data);
    }

    /**
     * Accepts a raw List and forwards it to hasGroupActivity. The loop there treats each element
     * as OrderItems.Activity, so a list holding anything else fails with a ClassCastException when
     * it is read.
     */
    static boolean hasGroupActivityIn(List list) {
        return hasGroupActivity(list);
    }

    static void cancelMergerOrderOf(MineOrderDetailsActivity activity, long id) {
        activity.cancelMergerOrder(id);
    }

    static void confirmBuyerCollectionOf(MineOrderDetailsActivity activity, long afterSalesOrderId) {
        activity.confirmBuyerCollection(afterSalesOrderId);
    }

    static void confirmAfterSaleReceiptOf(MineOrderDetailsActivity activity, long afterSaleOrderId) {
        activity.confirmAfterSaleReceipt(afterSaleOrderId);
    }

    static void remindSellerSendGoodsOf(MineOrderDetailsActivity activity, long id) {
        activity.remindSellerSendGoods(id);
    }

    static void cancelOrderOf(MineOrderDetailsActivity activity, long id) {
        activity.cancelOrder(id);
    }

    /**
     * Bridge to showNetworkError, so code outside the class can switch the screen into the network
     * error view.
     */
    static void showNetworkErrorOf(MineOrderDetailsActivity activity) {
        activity.showNetworkError();
    }

    /**
     * Fills the header, footer, list and bottom buttons from one detail response. It first writes
     * the fields that every order type shares, then switches on orderType: type 1 lists each
     * sub-order, type 2 builds one entry and switches on its status, and types 3 to 5 hand over to
     * bindAfterSaleDetails. The status branches only touch the views they need, so the resets near
     * the top have to run first.
     */
    private void bindOrderDetails(MineBuyerOrderDetailsBean.OrderDetailsData data) {
        shareOrder.setExtId(data.getId() + "");
        if (orderType == 1) {
            // For type 1 the amount label depends only on the first item of the first sub-order.
            // getOrders and that sub-order's item list must both be non-empty, or get(0) throws.
            if (hasGroupActivity(data.getOrders().get(0).getOrderItems().get(0).getActivities())) {
                headBinding.tvOrderMoneyFlag.setText("团购金额：");
            } else {
                headBinding.tvOrderMoneyFlag.setText("订单金额：");
            }
        } else if (hasGroupActivity(data.getOrderItems().get(0).getActivities())) {
            headBinding.tvOrderMoneyFlag.setText("团购金额：");
        } else {
            headBinding.tvOrderMoneyFlag.setText("订单金额：");
        }
        // Amounts arrive as integer cents. formatMoney turns a value such as 12345 into ¥123.45
        // for both the share summary and the header.
        shareOrder.setAmount(formatMoney(data.getPaymentAmount()));
        shareOrder.setExtTime(data.getOrderTime() + "");
        shareOrder.setMergerId(data.getId() + "");
        // Reset before the switch. The bottom bar is shown and the pickup tip and after-sale
        // reason blocks are hidden, so a branch that needs those blocks turns them back on. A
        // refresh into another status therefore does not keep the blocks of the previous one.
        mainBinding.bottomLayout.setVisibility(View.VISIBLE);
        headBinding.pickupTipLayout.setVisibility(View.GONE);
        headBinding.afterSaleReasonLayout.setVisibility(View.GONE);
        headBinding.statusText.setText(data.getStatusDesc());
        headBinding.orderMoneyText.setText(formatMoney(data.getPaymentAmount()));

        headBinding.shippingCostText.setText(formatMoney(data.getShippingCost()));
        // getConsignee and getDelivery are read for every order type, so the response must always
        // carry both objects.
        headBinding.consigneeNameText.setText(data.getConsignee().getName());
        headBinding.consigneeMobileText.setText(data.getConsignee().getMobile());
        headBinding.consigneeAddressText.setText(data.getConsignee().getAddress());
        footBinding.deliveryTimeTypeText.setText(data.getDelivery().getTimeTypeDesc());
        if (data.getDelivery().isNeedConfirmation()) {
            footBinding.distributeCheckText.setText("是");
        } else {
            footBinding.distributeCheckText.setText("否");
        }
        footBinding.distributeMemoText.setText(data.getDelivery().getMemo());
        // Only the values 0 and 1 are handled. 0 hides the invoice block, and 1 shows it with
        // type, title and content. Any other value leaves the block as it was before this call.
        if (data.getHasInvoice() == 0) {
            footBinding.invoiceInfoLayout.setVisibility(View.GONE);
        } else if (data.getHasInvoice() == 1) {
            footBinding.invoiceInfoLayout.setVisibility(View.VISIBLE);
            footBinding.invoiceTypeText.setText(data.getInvoice().getTypeDesc());
            footBinding.invoiceTitleText.setText(data.getInvoice().getTitle());
            footBinding.invoiceContentText.setText(data.getInvoice().getContent());
        }
        footBinding.payTypeText.setText("在线支付");
        footBinding.freightText.setText(formatMoney(data.getShippingCost()));
        // Each discount row appears only for a positive amount, and zero or a negative value hides
        // it. The four checks are independent, so any combination of rows can show.
        if (data.getPlatformCouponMoney() > 0) {
            footBinding.platformCouponLayout.setVisibility(View.VISIBLE);
            footBinding.platformCouponText.setText(formatMoney(data.getPlatformCouponMoney()));
        } else {
            footBinding.platformCouponLayout.setVisibility(View.GONE);
        }
        if (data.getShopCouponMoney() > 0) {
            footBinding.shopCouponLayout.setVisibility(View.VISIBLE);
            footBinding.shopCouponText.setText(formatMoney(data.getShopCouponMoney()));
        } else {
            footBinding.shopCouponLayout.setVisibility(View.GONE);
        }
        if (data.getGomeMoney() > 0) {
            footBinding.gomeCoinLayout.setVisibility(View.VISIBLE);
            footBinding.gomeCoinText.setText(formatMoney(data.getGomeMoney()));
        } else {
            footBinding.gomeCoinLayout.setVisibility(View.GONE);
        }
        if (data.getOnePurchaseMoney() > 0) {
            footBinding.reductionLayout.setVisibility(View.VISIBLE);
            footBinding.reductionText.setText(formatMoney(data.getOnePurchaseMoney()));
        } else {
            footBinding.reductionLayout.setVisibility(View.GONE);
        }
        footBinding.totalMoneyText.setText(formatMoney(data.getPaymentAmount()));
        // The footer number always shows the response id. Some status branches later relabel it as
        // a refund, return or exchange number, but the value stays the same.
        footBinding.numberText.setText(data.getId() + "");
        switch (orderType) {
            case 1: {
                // Each sub-order gets its own Order summary with its own amount, id and first item
                // image, while the order time is the shared one from the response. This lets each
                // list entry carry its own contact-shop data. Every sub-order needs at least one
                // item with a sku.
                for (int i = 0; i < data.getOrders().size(); i++) {
                    Order order = new Order();
                    order.setAmount(formatMoney(data.getOrders().get(i).getPaymentAmount()));
                    order.setExtTime(data.getOrderTime() + "");
                    order.setExtId(data.getOrders().get(i).getId() + "");
                    order.setExtUrl(data.getOrders().get(i).getOrderItems().get(0).getSku().getImage());
                    data.getOrders().get(i).setContactShopOrder(order);
                }
                // The list is replaced, not appended to, so binding again after a reload does not
                // duplicate entries.
                orderDetailsList.clear();
                orderDetailsList.addAll(data.getOrders());
                orderAdapter.notifyDataSetChanged();
                // Type 1 shows only the order time row and hides the other four time rows. The
                // countdown row is shown here and may be hidden again just below.
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setText("下单时间：" + formatTime(data.getOrderTime()));
                footBinding.timeTwoText.setVisibility(View.GONE);
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.VISIBLE);
                footBinding.countDownTimeText.setVisibility(View.VISIBLE);
                // 计算待支付订单剩余的自动取消时间
                countdownMillis = data.getOrderTime() + 3L * 60 * 60 * 1000 - System.currentTimeMillis();
                // The cancel deadline is three hours after the order time, measured against the
                // device clock. For an order placed one hour ago: 10800000 - 3600000 = 7200000 ms,
                // shown as 0天2小时0分0秒, and the first tick arrives one second later. At zero or
                // below the row is hidden and no tick is posted.
                if (countdownMillis > 0) {
                    footBinding.countDownTimeText.setText(formatCountdown(countdownMillis) + "      系统将自动取消订单");
                    countdownHandler.sendEmptyMessageDelayed(cancelOrderMsg, 1000);
                } else {
                    footBinding.countDownTimeText.setVisibility(View.GONE);
                }
                // Status 0 gets a cancel button and a pay button. The left button stays INVISIBLE
                // so the other two keep their places. The break inside the if leaves the switch;
                // any other status hides all three buttons.
                if (data.getStatus() == 0) {
                    mainBinding.leftButton.setVisibility(View.INVISIBLE);
                    mainBinding.middleButton.setVisibility(View.VISIBLE);
                    mainBinding.middleButton.setText("取消订单");
                    mainBinding.rightButton.setVisibility(View.VISIBLE);
                    mainBinding.middleButton.setOnClickListener(new MineOrderDetailsActivityCancelMergerOrderClickListener(this, data));
                    mainBinding.rightButton.setText("立即支付");
                    mainBinding.rightButton.setOnClickListener(new MineOrderDetailsActivityPayMergerOrderClickListener(this, data));
                    break;
                }
                mainBinding.leftButton.setVisibility(View.GONE);
                mainBinding.middleButton.setVisibility(View.GONE);
                mainBinding.rightButton.setVisibility(View.GONE);
                break;
            }
            case 2: {
                // A single order becomes one OrderDetailsNoPay entry built from the top-level
                // response fields. shareOrder, which now carries the first item image, becomes the
                // entry's contact-shop order.
                orderDetailsList.clear();
                OrderDetailsNoPay orderDetails = new OrderDetailsNoPay();
                orderDetails.setOrderItems(data.getOrderItems());
                orderDetails.setSeller(data.getSeller());
                orderDetails.setShop(data.getShop());
                orderDetails.setId(data.getId());
                orderDetails.setStatus(data.getStatus());
                shareOrder.setExtUrl(data.getOrderItems().get(0).getSku().getImage());
                orderDetails.setContactShopOrder(shareOrder);
                orderDetails.setOrderAmount(data.getPaymentAmount());
                orderDetails.setOrderType(data.getOrderType());
                orderDetailsList.add(orderDetails);
                orderAdapter.notifyDataSetChanged();
                // Status codes from the server choose the time rows and buttons. INVISIBLE keeps a
                // button's space so the right-aligned buttons stay in place, while GONE removes
                // the space. A status that is not listed keeps the layout set by the reset above.
                switch (data.getStatus()) {
                    // Shows the order, payment and shipping times and a single view-parcel button
                    // on the right.
                    case -12:
                        mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setVisibility(View.VISIBLE);
                        footBinding.timeTwoText.setVisibility(View.VISIBLE);
                        footBinding.timeThreeText.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setText("下单时间：" + formatTime(data.getOrderTime()));
                        footBinding.timeTwoText.setText("付款时间：" + formatTime(data.getPaymentTime()));
                        footBinding.timeThreeText.setText("发货时间：" + formatTime(data.getDeliveryTime()));
                        footBinding.timeFourText.setVisibility(View.GONE);
                        footBinding.timeFiveText.setVisibility(View.GONE);
                        footBinding.countDownTimeText.setVisibility(View.GONE);
                        mainBinding.leftButton.setVisibility(View.INVISIBLE);
                        mainBinding.middleButton.setVisibility(View.INVISIBLE);
                        mainBinding.rightButton.setVisibility(View.INVISIBLE);
                        mainBinding.rightButton.setVisibility(View.VISIBLE);
                        mainBinding.rightButton.setText("查看包裹");
                        mainBinding.rightButton.setOnClickListener(new MineOrderDetailsActivityDeliveryRejectedViewParcelClickListener(this, data));
                        break;
                    // Relabels the number as a refund number, hides the bottom bar and shows only
                    // the application time.
                    case -10:
                        footBinding.numberFlagText.setText("退款单号：");
                        mainBinding.bottomLayout.setVisibility(View.GONE);
                        footBinding.timeOneText.setVisibility(View.VISIBLE);
                        footBinding.timeTwoText.setVisibility(View.GONE);
                        footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                        footBinding.timeThreeText.setVisibility(View.GONE);
                        footBinding.timeFourText.setVisibility(View.GONE);
                        footBinding.timeFiveText.setVisibility(View.GONE);
                        footBinding.countDownTimeText.setVisibility(View.GONE);
                        break;
                    // Shows only the order time and no bottom bar.
                    case -6:
                        mainBinding.bottomLayout.setVisibility(View.GONE);
                        footBinding.timeOneText.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setText("下单时间：" + formatTime(data.getOrderTime()));
                        footBinding.timeTwoText.setVisibility(View.GONE);
                        footBinding.timeThreeText.setVisibility(View.GONE);
                        footBinding.timeFourText.setVisibility(View.GONE);
                        footBinding.timeFiveText.setVisibility(View.GONE);
                        footBinding.countDownTimeText.setVisibility(View.GONE);
                        break;
                    // Shows the order, payment and shipping times, with a view-parcel button as
                    // the only visible button.
                    case -5:
                        mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setVisibility(View.VISIBLE);
                        footBinding.timeTwoText.setVisibility(View.VISIBLE);
                        footBinding.timeThreeText.setVisibility(View.VISIBLE);
                        footBinding.timeFourText.setVisibility(View.GONE);
                        footBinding.timeOneText.setText("下单时间：" + formatTime(data.getOrderTime()));
                        footBinding.timeTwoText.setText("付款时间：" + formatTime(data.getPaymentTime()));
                        footBinding.timeThreeText.setText("发货时间：" + formatTime(data.getDeliveryTime()));
                        footBinding.timeFiveText.setVisibility(View.GONE);
                        footBinding.countDownTimeText.setVisibility(View.GONE);
                        mainBinding.leftButton.setVisibility(View.INVISIBLE);
                        mainBinding.middleButton.setVisibility(View.INVISIBLE);
                        mainBinding.rightButton.setVisibility(View.VISIBLE);
                        mainBinding.rightButton.setText("查看包裹");
                        mainBinding.rightButton.setOnClickListener(new MineOrderDetailsActivityRejectionRefundedViewParcelClickListener(this, data));
                        break;
                    // This status and the next one show the order and payment times and hide the
                    // bottom bar.
                    case -2:
                        mainBinding.bottomLayout.setVisibility(View.GONE);
                        footBinding.timeOneText.setVisibility(View.VISIBLE);
                        footBinding.timeTwoText.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setText("下单时间：" + formatTime(data.getOrderTime()));
                        footBinding.timeTwoText.setText("付款时间：" + formatTime(data.getPaymentTime()));
                        footBinding.timeThreeText.setVisibility(View.GONE);
                        footBinding.timeFourText.setVisibility(View.GONE);
                        footBinding.timeFiveText.setVisibility(View.GONE);
                        footBinding.countDownTimeText.setVisibility(View.GONE);
                        break;
                    case -1:
                        mainBinding.bottomLayout.setVisibility(View.GONE);
                        footBinding.timeOneText.setVisibility(View.VISIBLE);
                        footBinding.timeTwoText.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setText("下单时间：" + formatTime(data.getOrderTime()));
                        footBinding.timeTwoText.setText("付款时间：" + formatTime(data.getPaymentTime()));
                        footBinding.timeThreeText.setVisibility(View.GONE);
                        footBinding.timeFourText.setVisibility(View.GONE);
                        footBinding.timeFiveText.setVisibility(View.GONE);
                        footBinding.countDownTimeText.setVisibility(View.GONE);
                        break;
                    // Shows the order and payment times. Which of the left and middle buttons
                    // appear depends on the time since payment and on group activity. The right
                    // button always cancels.
                    case 1:
                        mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setVisibility(View.VISIBLE);
                        footBinding.timeTwoText.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setText("下单时间：" + formatTime(data.getOrderTime()));
                        footBinding.timeTwoText.setText("付款时间：" + formatTime(data.getPaymentTime()));
                        footBinding.timeThreeText.setVisibility(View.GONE);
                        footBinding.timeFourText.setVisibility(View.GONE);
                        footBinding.timeFiveText.setVisibility(View.GONE);
                        footBinding.countDownTimeText.setVisibility(View.GONE);
                        // 付款超过一天后才可提醒发货
                        if ((data.getSystemTime() - data.getPaymentTime()) > 24 * 60 * 60 * 1000) {
                            mainBinding.middleButton.setVisibility(View.VISIBLE);
                            mainBinding.middleButton.setText("提醒发货");
                            if (hasGroupActivity(data.getOrderItems().get(0).getActivities())) {
                                mainBinding.leftButton.setText("拼团详情");
                                mainBinding.leftButton.setVisibility(View.VISIBLE);
                            } else {
                                mainBinding.leftButton.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mainBinding.leftButton.setVisibility(View.INVISIBLE);
                            if (hasGroupActivity(data.getOrderItems().get(0).getActivities())) {
                                mainBinding.middleButton.setVisibility(View.VISIBLE);
                                mainBinding.middleButton.setText("拼团详情");
                            } else {
                                mainBinding.middleButton.setVisibility(View.INVISIBLE);
                            }
                        }
                        mainBinding.rightButton.setText("取消订单");
                        mainBinding.rightButton.setVisibility(View.VISIBLE);
                        // Listeners go on all three buttons whatever labels were chosen, so the
                        // same middle listener serves both the reminder label and the group-detail
                        // label.
                        mainBinding.leftButton.setOnClickListener(new MineOrderDetailsActivityAwaitingShipmentGroupDetailClickListener(this, data));
                        mainBinding.middleButton.setOnClickListener(new MineOrderDetailsActivityRemindSellerOrGroupDetailClickListener(this, data));
                        mainBinding.rightButton.setOnClickListener(new MineOrderDetailsActivityAwaitingShipmentCancelClickListener(this, data));
                        break;
                    // Shows the order, payment and shipping times and may start the auto-confirm
                    // countdown.
                    case 2:
                        mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setVisibility(View.VISIBLE);
                        footBinding.timeTwoText.setVisibility(View.VISIBLE);
                        footBinding.timeThreeText.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setText("下单时间：" + formatTime(data.getOrderTime()));
                        footBinding.timeTwoText.setText("付款时间：" + formatTime(data.getPaymentTime()));
                        footBinding.timeThreeText.setText("发货时间：" + formatTime(data.getDeliveryTime()));
                        footBinding.timeFourText.setVisibility(View.GONE);
                        footBinding.timeFiveText.setVisibility(View.GONE);
                        footBinding.countDownTimeText.setVisibility(View.GONE);
                        // 计算自动确认收货的剩余时间
                        if (data.getAllowDelayConfirm() == 1) {
                            countdownMillis = data.getDeliveryTime() + 7L * 24 * 60 * 60 * 1000 - data.getSystemTime();
                        } else {
                            countdownMillis = data.getDeliveryTime() + 14L * 24 * 60 * 60 * 1000 - data.getSystemTime();
                        }
                        // The auto-confirm deadline is the shipping time plus 7 days when
                        // getAllowDelayConfirm is 1, and plus 14 days otherwise, measured against
                        // server time. Shipped 5 days earlier with the flag at 1: 2 days remain,
                        // 172800000 ms, shown as 2天0小时0分0秒. A deadline already in the past hides
                        // the row and posts no tick.
                        if (countdownMillis > 0) {
                            footBinding.countDownTimeText.setText(formatCountdown(countdownMillis) + "      系统将自动确认收货");
                            countdownHandler.sendEmptyMessageDelayed(confirmReceiptMsg, 1000);
                        } else {
                            footBinding.countDownTimeText.setVisibility(View.GONE);
                        }
                        // Only the view-parcel button is visible. The left and middle buttons
                        // still receive listeners even though they stay INVISIBLE.
                        mainBinding.middleButton.setVisibility(View.INVISIBLE);
                        mainBinding.leftButton.setVisibility(View.INVISIBLE);
                        mainBinding.rightButton.setVisibility(View.VISIBLE);
                        mainBinding.rightButton.setText("查看包裹");
                        mainBinding.middleButton.setVisibility(View.INVISIBLE);
                        mainBinding.rightButton.setOnClickListener(new MineOrderDetailsActivityShippedViewParcelClickListener(this, data));
                        mainBinding.middleButton.setOnClickListener(new MineOrderDetailsActivityShippedNoOpClickListener(this));
                        mainBinding.leftButton.setOnClickListener(new MineOrderDetailsActivityDelayConfirmClickListener(this, data));
                        break;
                    // Shows all four time rows, ending with the confirmation time.
                    case 3:
                        mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setVisibility(View.VISIBLE);
                        footBinding.timeTwoText.setVisibility(View.VISIBLE);
                        footBinding.timeThreeText.setVisibility(View.VISIBLE);
                        footBinding.timeFourText.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setText("下单时间：" + formatTime(data.getOrderTime()));
                        footBinding.timeTwoText.setText("付款时间：" + formatTime(data.getPaymentTime()));
                        footBinding.timeThreeText.setText("发货时间：" + formatTime(data.getDeliveryTime()));
                        footBinding.timeFourText.setText("确认收货时间：" + formatTime(data.getConfirmationTime()));
                        footBinding.timeFiveText.setVisibility(View.GONE);
                        footBinding.countDownTimeText.setVisibility(View.GONE);
                        mainBinding.leftButton.setVisibility(View.INVISIBLE);
                        // Before a comment exists, the right button offers an evaluation and the
                        // middle one views the parcel. Once a comment exists, the right button
                        // views the parcel and the middle one is hidden. The right listener is the
                        // same object in both cases.
                        if (!data.isHasComment()) {
                            mainBinding.rightButton.setVisibility(View.VISIBLE);
                            mainBinding.rightButton.setText("立即评价");
                            mainBinding.middleButton.setVisibility(View.VISIBLE);
                            mainBinding.middleButton.setText("查看包裹");
                        } else {
                            mainBinding.middleButton.setVisibility(View.INVISIBLE);
                            mainBinding.rightButton.setText("查看包裹");
                        }
                        mainBinding.rightButton.setOnClickListener(new MineOrderDetailsActivityEvaluateOrViewParcelClickListener(this, data));
                        mainBinding.middleButton.setOnClickListener(new MineOrderDetailsActivityReceivedViewParcelClickListener(this, data));
                        break;
                    // Shows the order and payment times. The middle button offers group details
                    // only for group items, and the right button cancels.
                    case 11:
                        mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setVisibility(View.VISIBLE);
                        footBinding.timeTwoText.setVisibility(View.VISIBLE);
                        footBinding.timeOneText.setText("下单时间：" + formatTime(data.getOrderTime()));
                        footBinding.timeTwoText.setText("付款时间：" + formatTime(data.getPaymentTime()));
                        footBinding.timeThreeText.setVisibility(View.GONE);
                        footBinding.timeFourText.setVisibility(View.GONE);
                        footBinding.timeFiveText.setVisibility(View.GONE);
                        footBinding.countDownTimeText.setVisibility(View.GONE);
                        mainBinding.leftButton.setVisibility(View.INVISIBLE);
                        if (hasGroupActivity(data.getOrderItems().get(0).getActivities())) {
                            mainBinding.middleButton.setVisibility(View.VISIBLE);
                            mainBinding.middleButton.setText("拼团详情");
                        } else {
                            mainBinding.middleButton.setVisibility(View.INVISIBLE);
                        }
                        mainBinding.rightButton.setText("取消订单");
                        mainBinding.rightButton.setVisibility(View.VISIBLE);
                        mainBinding.leftButton.setOnClickListener(new MineOrderDetailsActivityGroupBuyingNoOpClickListener(this));
                        mainBinding.middleButton.setOnClickListener(new MineOrderDetailsActivityGroupBuyingGroupDetailClickListener(this, data));
                        mainBinding.rightButton.setOnClickListener(new MineOrderDetailsActivityGroupBuyingCancelClickListener(this, data));
                        break;
                    default:
                        break;
                }
                break;
            }
            // After-sale types 3, 4 and 5 share one binding. They differ only in the extType that
            // loadOrderDetails gives shareOrder.
            case 3:
                bindAfterSaleDetails(data);
                break;
            case 4:
                bindAfterSaleDetails(data);
                break;
            case 5:
                bindAfterSaleDetails(data);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a cancel for the id of the response that holds the sub-orders. The loading dialog is
     * shown before enqueue, so it is already up when the callback runs.
     */
    private void cancelMergerOrder(long id) {
        orderIdRequest = new OrderId();
        orderIdRequest.id = id;
        Call<MResponse> call = orderService.cancelMergerOrder(orderIdRequest);
        showLoadingDialog();
        call.enqueue(new MineOrderDetailsActivityCancelMergerOrderCallback(this));
    }

    /**
     * Reports that the after-sale goods were collected. It builds its own OrderService from
     * ServiceFactory instead of using orderService, so it does not depend on loadOrderDetails, and
     * it shows no loading dialog.
     */
    private void confirmBuyerCollection(long afterSalesOrderId) {
        ConfirmBuyerCollectionRequest request = new ConfirmBuyerCollectionRequest();
        request.afterSalesOrderId = afterSalesOrderId;
        ServiceFactory.getInstance().createService(OrderService.class).confirmBuyerCollection(request)
                .enqueue(new MineOrderDetailsActivityConfirmBuyerCollectionCallback(this));
    }

    /**
     * Confirms receipt of the after-sale goods by after-sale order id. The confirm dialog of
     * after-sale status -123 calls it, and it is also reachable through the static bridge.
     */
    private void confirmAfterSaleReceipt(long afterSaleOrderId) {
        afterSaleRequest = new BuyafterSaleRequestBody();
        afterSaleRequest.afterSaleOrderId = afterSaleOrderId;
        Call<MResponse> call = orderService.applyForAfterSalesConfirmatGood(afterSaleRequest);
        showLoadingDialog();
        call.enqueue(new MineOrderDetailsActivityAfterSaleConfirmReceiptCallback(this));
    }

    /**
     * Builds a type 1 reminder whose params field is a JSON object written by hand. An id of 42
     * gives {"orderId":42}. Because the id is a long, it needs no quoting or escaping.
     */
    private void remindSellerSendGoods(long id) {
        OrderMessageRemindRequst reminderRequest = new OrderMessageRemindRequst();
        reminderRequest.type = 1;
        reminderRequest.params = "{\"orderId\":" + id + "}";
        Call<MResponse> call = orderService.RemindSellerSendGoods(reminderRequest);
        showLoadingDialog();
        call.enqueue(new MineOrderDetailsActivityRemindSellerCallback(this));
    }

    /**
     * Cancels a single order. It takes the same request shape as cancelMergerOrder but calls a
     * different service method.
     */
    private void cancelOrder(long id) {
        orderIdRequest = new OrderId();
        orderIdRequest.id = id;
        Call<MResponse> call = orderService.cancelOrder(orderIdRequest);
        showLoadingDialog();
        call.enqueue(new MineOrderDetailsActivityCancelOrderCallback(this));
    }

    /**
     * Swaps the content layout for the default view in network mode and gives that view a retry
     * listener bound to this activity. The detail requests call it from onFailure.
     */
    private void showNetworkError() {
        mainBinding.defaultView.setVisibility(View.VISIBLE);
        mainBinding.contentLayout.setVisibility(View.GONE);
        mainBinding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
        mainBinding.defaultView.setRetryListener(new MineOrderDetailsActivityNetworkRetryListener(this));
    }

    /**
     * The order of steps matters. The bindings exist before the Intent values reach the title bar,
     * the header and footer join the list before setAdapter, and the adapter exists before
     * loadOrderDetails starts a request whose result refills its list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBinding = DataBindingUtil.setContentView(this, R.layout.activity_mine_order_details);
        // Header and footer are inflated without a parent so they can become list header and
        // footer views. They stay INVISIBLE until a successful detail response makes them visible.
        footBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.mine_order_details_foot, null, false);
        headBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.mine_order_details_head, null, false);
        headBinding.getRoot().setVisibility(View.INVISIBLE);
        footBinding.getRoot().setVisibility(View.INVISIBLE);
        // Fake bold draws the countdown text bold without needing a bold typeface.
        footBinding.countDownTimeText.getPaint().setFakeBoldText(true);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave orderId and orderType at -1, and loadOrderDetails handles that
            // case.
            orderId = intent.getLongExtra("Orderid", -1);
            orderTitle = intent.getStringExtra("orderTitle");
            orderType = intent.getIntExtra("iOrderType", -1);
            mainBinding.titleBar.getCenterTextView().setText(orderTitle);
        }
        mainBinding.titleBar.setListener(this);
        // On older Android versions a ListView accepts header and footer views only before
        // setAdapter, so these two calls must stay ahead of it.
        mainBinding.listView.addHeaderView(headBinding.getRoot());
        mainBinding.listView.addFooterView(footBinding.getRoot());
        orderDetailsList = new ArrayList<>();
        orderAdapter = new MineOrderDetailAdapter(mContext, orderDetailsList, countdownHandler);
        mainBinding.listView.setAdapter(orderAdapter);
        // The content stays hidden until a detail response arrives with data; a transport failure
        // shows the network view instead.
        mainBinding.contentLayout.setVisibility(View.GONE);
        loadOrderDetails();
    }

    /**
     * Creates a fresh shareOrder and orderService on every call, then starts the request that
     * matches orderType. extType is 1 for types 1 and 2, and 2, 3 or 4 for types 3, 4 or 5. Type 1
     * checks the id itself and uses a callback class of its own. The other types delegate to the
     * request methods below, and any other orderType sends nothing.
     */
    final void loadOrderDetails() {
        shareOrder = new Order();
        orderService = ServiceFactory.getInstance().createService(OrderService.class);
        switch (orderType) {
            case 1: {
                shareOrder.setExtType("1");
                if (orderId == -1) {
                    GCommonToast.show(mContext, "订单id传递错误，稍后重试");
                    break;
                }
                Call<MineBuyerOrderDetailsBean> noPayOrderDetails = orderService.getNoPayOrderDetails(orderId);
                showLoadingDialog();
                noPayOrderDetails.enqueue(new MineOrderDetailsActivityNoPayOrderDetailsCallback(this));
                break;
            }
            case 2:
                shareOrder.setExtType("1");
                requestOrderDetails();
                break;
            case 3:
                shareOrder.setExtType("2");
                requestAfterSaleDetails();
                break;
            case 4:
                shareOrder.setExtType("3");
                requestAfterSaleDetails();
                break;
            case 5:
                shareOrder.setExtType("4");
                requestAfterSaleDetails();
                break;
            default:
                break;
        }
    }

    /**
     * Loads one order by orderId and binds it. onSuccess shows the content and binds only when
     * both the body and its data are non-null; otherwise the dialog closes and the screen stays
     * blank. A server error shows its message when the message is non-empty, and a transport
     * failure shows the network view. onActivityResult also calls this method to reload.
     */
    private void requestOrderDetails() {
        if (orderId == -1) {
            GCommonToast.show(mContext, "订单id传递错误，稍后重试");
        } else {
            Call<MineBuyerOrderDetailsBean> orderDetails = orderService.getOrderDetails(orderId);
            showLoadingDialog();
            orderDetails.enqueue(new ApiCallback<MineBuyerOrderDetailsBean>() {
                @Override
                protected final void onSuccess(Response<MineBuyerOrderDetailsBean> response, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    if (response.body() != null && response.body().getData() != null) {
                        mainBinding.contentLayout.setVisibility(View.VISIBLE);
                        mainBinding.defaultView.setVisibility(View.GONE);
                        headBinding.getRoot().setVisibility(View.VISIBLE);
                        footBinding.getRoot().setVisibility(View.VISIBLE);
                        MineBuyerOrderDetailsBean.OrderDetailsData data = response.body().getData();
                        bindOrderDetails(data);
                    }
                }

                @Override
                protected final void onError(int code, String message, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(message)) {
                        GCommonToast.show(mContext, message);
                    }
                }

                @Override
                public final void onFailure(Throwable t) {
                    dismissLoadingDialog();
                    showNetworkError();
                }
            });
        }
    }

    /**
     * Follows the same flow as requestOrderDetails but uses the after-sale endpoint. It runs from
     * loadOrderDetails for types 3 to 5, and again after the send-out-goods screen returns result
     * 999.
     */
    final void requestAfterSaleDetails() {
        if (orderId == -1) {
            GCommonToast.show(mContext, "订单id传递错误，稍后重试");
        } else {
            Call<MineBuyerOrderDetailsBean> afterSaleOrderDetails = orderService.getAfterSaleOrderDetails(orderId, afterSaleType);
            showLoadingDialog();
            afterSaleOrderDetails.enqueue(new ApiCallback<MineBuyerOrderDetailsBean>() {
                @Override
                protected final void onSuccess(Response<MineBuyerOrderDetailsBean> response, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    if (response.body() != null && response.body().getData() != null) {
                        mainBinding.contentLayout.setVisibility(View.VISIBLE);
                        mainBinding.defaultView.setVisibility(View.GONE);
                        headBinding.getRoot().setVisibility(View.VISIBLE);
                        footBinding.getRoot().setVisibility(View.VISIBLE);
                        MineBuyerOrderDetailsBean.OrderDetailsData data = response.body().getData();
                        bindOrderDetails(data);
                    }
                }

                @Override
                protected final void onError(int code, String message, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    if (!TextUtils.isEmpty(message)) {
                        GCommonToast.show(mContext, message);
                    }
                }

                @Override
                public final void onFailure(Throwable t) {
                    dismissLoadingDialog();
                    showNetworkError();
                }
            });
        }
    }


    /**
     * Builds the single list entry for an after-sale response and then switches on its status. It
     * runs after bindOrderDetails has set the shared fields, so the apply time written into
     * shareOrder here replaces the order time. getOrderItems must be non-empty. A status that is
     * not listed gets only the shared fields.
     */
    private void bindAfterSaleDetails(final MineBuyerOrderDetailsBean.OrderDetailsData data) {
        orderDetailsList.clear();
        OrderDetailsNoPay orderDetails = new OrderDetailsNoPay();
        orderDetails.setOrderItems(data.getOrderItems());
        orderDetails.setSeller(data.getSeller());
        orderDetails.setShop(data.getShop());
        orderDetails.setId(data.getId());
        shareOrder.setExtTime(data.getApplyTime() + "");
        shareOrder.setExtUrl(data.getOrderItems().get(0).getSku().getImage());
        orderDetails.setContactShopOrder(shareOrder);
        orderDetails.setOrderAmount(data.getPaymentAmount());
        orderDetails.setOrderType(data.getOrderType());
        orderDetailsList.add(orderDetails);
        orderAdapter.notifyDataSetChanged();
        // The status chooses the number label, the reason and memo header and the time rows. The
        // branches that set no button also hide the bottom bar.
        switch (data.getStatus()) {
            // Exchange status with four time rows for application, acceptance, buyer shipping and
            // seller shipping, and with the reason and memo under exchange labels.
            case -131: {
                footBinding.numberFlagText.setText("换货单号：");
                mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                headBinding.afterSaleReasonLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.VISIBLE);
                footBinding.timeThreeText.setVisibility(View.VISIBLE);
                footBinding.timeFourText.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeTwoText.setText("换货受理时间：" + formatTime(data.getApplyTime()));
                footBinding.timeThreeText.setText("买家发货时间：" + formatTime(data.getBuyerDeliveryTime()));
                footBinding.timeFourText.setText("卖家发货时间：" + formatTime(data.getSellerDeliveryTime()));
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
                headBinding.reasonFlagText.setText("换货原因：");
                headBinding.reasonText.setText(data.getReason());
                headBinding.memoFlagText.setText("换货说明：");
                headBinding.memoText.setText(data.getMemo());
                mainBinding.leftButton.setVisibility(View.INVISIBLE);
                mainBinding.middleButton.setVisibility(View.INVISIBLE);
                mainBinding.rightButton.setVisibility(View.VISIBLE);
                // Order types 6 and 7 get no logistics button. The click handler checks the same
                // condition again, so an INVISIBLE button does nothing even if it receives a
                // click.
                if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                    mainBinding.rightButton.setText("查看寄回物流");
                } else {
                    mainBinding.rightButton.setVisibility(View.INVISIBLE);
                }
                mainBinding.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                            // Opens the logistics web page with type 2, passing the response id as
                            // a string under both the order-id and the id extras.
                            mContext.startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.ORDER_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "2"));
                        }
                    }
                });
            }
            break;
            // Same layout and logistics button as the previous exchange status.
            case -127: {
                footBinding.numberFlagText.setText("换货单号：");
                mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                headBinding.afterSaleReasonLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.VISIBLE);
                footBinding.timeThreeText.setVisibility(View.VISIBLE);
                footBinding.timeFourText.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeTwoText.setText("换货受理时间：" + formatTime(data.getApplyTime()));
                footBinding.timeThreeText.setText("买家发货时间：" + formatTime(data.getBuyerDeliveryTime()));
                footBinding.timeFourText.setText("卖家发货时间：" + formatTime(data.getSellerDeliveryTime()));
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
                headBinding.reasonFlagText.setText("换货原因：");
                headBinding.reasonText.setText(data.getReason());
                headBinding.memoFlagText.setText("换货说明：");
                headBinding.memoText.setText(data.getMemo());
                mainBinding.leftButton.setVisibility(View.INVISIBLE);
                mainBinding.middleButton.setVisibility(View.INVISIBLE);
                mainBinding.rightButton.setVisibility(View.VISIBLE);
                if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                    mainBinding.rightButton.setText("查看寄回物流");
                } else {
                    mainBinding.rightButton.setVisibility(View.INVISIBLE);
                }
                mainBinding.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                            mContext.startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.ORDER_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "2"));
                        }
                    }
                });
            }
            break;
            // Like the exchange statuses above, but with a fifth row for the exchange success
            // time, and the acceptance row reads getAcceptanceTime.
            case -124: {
                footBinding.numberFlagText.setText("换货单号：");
                mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                headBinding.afterSaleReasonLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.VISIBLE);
                footBinding.timeThreeText.setVisibility(View.VISIBLE);
                footBinding.timeFourText.setVisibility(View.VISIBLE);
                footBinding.timeFiveText.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeTwoText.setText("换货受理时间：" + formatTime(data.getAcceptanceTime()));
                footBinding.timeThreeText.setText("买家发货时间：" + formatTime(data.getBuyerDeliveryTime()));
                footBinding.timeFourText.setText("卖家发货时间：" + formatTime(data.getSellerDeliveryTime()));
                footBinding.timeFiveText.setText("换货成功时间：" + formatTime(data.getConfirmationTime()));
                footBinding.countDownTimeText.setVisibility(View.GONE);
                headBinding.reasonFlagText.setText("换货原因：");
                headBinding.reasonText.setText(data.getReason());
                headBinding.memoFlagText.setText("换货说明：");
                headBinding.memoText.setText(data.getMemo());
                mainBinding.leftButton.setVisibility(View.INVISIBLE);
                mainBinding.middleButton.setVisibility(View.INVISIBLE);
                mainBinding.rightButton.setVisibility(View.VISIBLE);
                if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                    mainBinding.rightButton.setVisibility(View.VISIBLE);
                    mainBinding.rightButton.setText("查看寄回物流");
                } else {
                    mainBinding.rightButton.setVisibility(View.INVISIBLE);
                }
                mainBinding.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                            mContext.startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.ORDER_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "2"));
                        }
                    }
                });
            }
            break;
            // The logistics link moves to the middle button here, and the right button confirms
            // receipt of the goods.
            case -123: {
                footBinding.numberFlagText.setText("换货单号：");
                mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                headBinding.afterSaleReasonLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.VISIBLE);
                footBinding.timeThreeText.setVisibility(View.VISIBLE);
                footBinding.timeFourText.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeTwoText.setText("换货受理时间：" + formatTime(data.getAcceptanceTime()));
                footBinding.timeThreeText.setText("买家发货时间：" + formatTime(data.getBuyerDeliveryTime()));
                footBinding.timeFourText.setText("卖家发货时间：" + formatTime(data.getSellerDeliveryTime()));
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
                headBinding.reasonFlagText.setText("换货原因：");
                headBinding.reasonText.setText(data.getReason());
                headBinding.memoFlagText.setText("换货说明：");
                headBinding.memoText.setText(data.getMemo());
                mainBinding.leftButton.setVisibility(View.INVISIBLE);
                mainBinding.rightButton.setVisibility(View.VISIBLE);
                if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                    mainBinding.middleButton.setVisibility(View.VISIBLE);
                    mainBinding.middleButton.setText("查看寄回物流");
                } else {
                    mainBinding.middleButton.setVisibility(View.INVISIBLE);
                }
                mainBinding.rightButton.setText("确认收货");
                mainBinding.middleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                            startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.ORDER_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "2"));
                        }
                    }
                });
                mainBinding.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Receipt is confirmed only through the dialog's positive button.
                        // Cancelling or dismissing the dialog sends nothing.
                        new GCommonDialog.Builder(mContext)
                                .setTitle("您确定已收到商家的货物?")
                                .setNegativeName("取消")
                                .setPositiveName("确定")
                                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public final void onClick(View view) {
                                        confirmAfterSaleReceipt(data.getId());
                                    }
                                })
                                .setCancelable(true)
                                .build()
                                .show();
                    }
                });
            }
            break;
            // Shows only the application time with the exchange labels, and hides the bottom bar.
            case -117: {
                mainBinding.bottomLayout.setVisibility(View.GONE);
                footBinding.numberFlagText.setText("换货单号：");
                headBinding.afterSaleReasonLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeTwoText.setVisibility(View.GONE);
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
                headBinding.reasonFlagText.setText("换货原因：");
                headBinding.reasonText.setText(data.getReason());
                headBinding.memoFlagText.setText("换货说明：");
                headBinding.memoText.setText(data.getMemo());
            }
            break;
            // Return status with application, acceptance, buyer shipping and success times. The
            // right button shows the outgoing logistics, except for order types 6 and 7.
            case -115: {
                footBinding.numberFlagText.setText("退货单号：");
                mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                headBinding.afterSaleReasonLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.VISIBLE);
                footBinding.timeThreeText.setVisibility(View.VISIBLE);
                footBinding.timeFourText.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeTwoText.setText("退货受理时间：" + formatTime(data.getAcceptanceTime()));
                footBinding.timeThreeText.setText("买家发货时间：" + formatTime(data.getBuyerDeliveryTime()));
                footBinding.timeFourText.setText("退货成功时间：" + formatTime(data.getConfirmationTime()));
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
                headBinding.reasonFlagText.setText("退货原因：");
                headBinding.reasonText.setText(data.getReason());
                headBinding.memoFlagText.setText("退货说明：");
                headBinding.memoText.setText(data.getMemo());
                mainBinding.leftButton.setVisibility(View.INVISIBLE);
                mainBinding.middleButton.setVisibility(View.INVISIBLE);
                mainBinding.rightButton.setVisibility(View.VISIBLE);
                if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                    mainBinding.rightButton.setText("查看寄出物流");
                } else {
                    mainBinding.rightButton.setVisibility(View.INVISIBLE);
                }
                mainBinding.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                            mContext.startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.ORDER_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "2"));
                        }
                    }
                });
            }
            break;
            // Refund status with the application time and the refund acceptance time. The reason
            // block stays hidden from the reset in bindOrderDetails.
            case -114: {
                footBinding.numberFlagText.setText("退款单号：");
                mainBinding.bottomLayout.setVisibility(View.GONE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.VISIBLE);
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeTwoText.setText("退款受理时间：" + formatTime(data.getAgreeRefundTime()));
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
            }
            break;
            // getType chooses the labels: 2 sets the return labels and 3 the exchange labels. For
            // any other type this branch leaves the number label, the second time row and the
            // reason texts unchanged, so they keep their earlier text.
            case -113: {
                mainBinding.bottomLayout.setVisibility(View.GONE);
                headBinding.afterSaleReasonLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
                if (data.getType() == 2) {
                    footBinding.numberFlagText.setText("退货单号：");
                    footBinding.timeTwoText.setText("退货受理时间：" + formatTime(data.getApplyTime()));
                    headBinding.reasonFlagText.setText("退货原因：");
                    headBinding.reasonText.setText(data.getReason());
                    headBinding.memoFlagText.setText("退货说明：");
                    headBinding.memoText.setText(data.getMemo());
                } else if (data.getType() == 3) {
                    footBinding.numberFlagText.setText("换货单号：");
                    footBinding.timeTwoText.setText("换货受理时间：" + formatTime(data.getApplyTime()));
                    headBinding.reasonFlagText.setText("换货原因：");
                    headBinding.reasonText.setText(data.getReason());
                    headBinding.memoFlagText.setText("换货说明：");
                    headBinding.memoText.setText(data.getMemo());
                }
            }
            break;
            // Uses the same split by getType as above, plus an outgoing-logistics button on the
            // right for every order type except 6 and 7.
            case -107: {
                mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                headBinding.afterSaleReasonLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.VISIBLE);
                footBinding.timeThreeText.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeThreeText.setText("买家发货时间：" + formatTime(data.getBuyerDeliveryTime()));
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
                if (data.getType() == 2) {
                    footBinding.numberFlagText.setText("退货单号：");
                    footBinding.timeTwoText.setText("退货受理时间：" + formatTime(data.getApplyTime()));
                    headBinding.reasonFlagText.setText("退货原因：");
                    headBinding.reasonText.setText(data.getReason());
                    headBinding.memoFlagText.setText("退货说明：");
                    headBinding.memoText.setText(data.getMemo());
                } else if (data.getType() == 3) {
                    footBinding.numberFlagText.setText("换货单号：");
                    footBinding.timeTwoText.setText("换货受理时间：" + formatTime(data.getApplyTime()));
                    headBinding.reasonFlagText.setText("换货原因：");
                    headBinding.reasonText.setText(data.getReason());
                    headBinding.memoFlagText.setText("换货说明：");
                    headBinding.memoText.setText(data.getMemo());
                }
                mainBinding.leftButton.setVisibility(View.INVISIBLE);
                mainBinding.middleButton.setVisibility(View.INVISIBLE);
                if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                    mainBinding.rightButton.setVisibility(View.VISIBLE);
                    mainBinding.rightButton.setText("查看寄出物流");
                } else {
                    mainBinding.rightButton.setVisibility(View.INVISIBLE);
                }
                mainBinding.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                            mContext.startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.ORDER_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ID, data.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "2"));
                        }
                    }
                });
            }
            break;
            // Uses the same split by getType, with the second row taken from getAcceptanceTime.
            // The bottom bar is hidden.
            case -105: {
                mainBinding.bottomLayout.setVisibility(View.GONE);
                headBinding.afterSaleReasonLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setText("申请时间:" + formatTime(data.getApplyTime()));
                if (data.getType() == 2) {
                    footBinding.numberFlagText.setText("退货单号：");
                    footBinding.timeTwoText.setText("退货受理时间:" + formatTime(data.getAcceptanceTime()));
                    headBinding.reasonFlagText.setText("退货原因：");
                    headBinding.reasonText.setText(data.getReason());
                    headBinding.memoFlagText.setText("退货说明：");
                    headBinding.memoText.setText(data.getMemo());
                } else if (data.getType() == 3) {
                    footBinding.numberFlagText.setText("换货单号：");
                    footBinding.timeTwoText.setText("换货受理时间:" + formatTime(data.getAcceptanceTime()));
                    headBinding.reasonFlagText.setText("换货原因：");
                    headBinding.reasonText.setText(data.getReason());
                    headBinding.memoFlagText.setText("换货说明：");
                    headBinding.memoText.setText(data.getMemo());
                }
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
            }
            break;
            // Shows the pickup tip block and one right button. getCollectingMethod decides what
            // the button means.
            case -103: {
                mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                headBinding.afterSaleReasonLayout.setVisibility(View.VISIBLE);
                headBinding.pickupTipLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
                if (data.getType() == 2) {
                    footBinding.numberFlagText.setText("退货单号：");
                    footBinding.timeTwoText.setText("退货受理时间:" + formatTime(data.getAcceptanceTime()));
                    headBinding.reasonFlagText.setText("退货原因：");
                    headBinding.reasonText.setText(data.getReason());
                    headBinding.memoFlagText.setText("退货说明：");
                    headBinding.memoText.setText(data.getMemo());
                } else if (data.getType() == 3) {
                    footBinding.numberFlagText.setText("换货单号：");
                    footBinding.timeTwoText.setText("换货受理时间:" + formatTime(data.getAcceptanceTime()));
                    headBinding.reasonFlagText.setText("换货原因：");
                    headBinding.reasonText.setText(data.getReason());
                    headBinding.memoFlagText.setText("换货说明：");
                    headBinding.memoText.setText(data.getMemo());
                }
                mainBinding.leftButton.setVisibility(View.INVISIBLE);
                mainBinding.middleButton.setVisibility(View.INVISIBLE);
                mainBinding.rightButton.setVisibility(View.VISIBLE);
                // There are three cases. The pickup method asks the buyer to confirm the
                // collection and colours the hint. CUSTOMER_SEND_BACK for order types 6 or 7 shows
                // the mail address as the hint, or hides the tip when the address is empty. Every
                // other case hides the tip. Both non-pickup cases label the button 发货.
                if ("GOME_PICKUP".equals(data.getCollectingMethod())) {
                    mainBinding.rightButton.setText("确认已取货");
                    headBinding.pickupTipText.setText("您的商品需要商家上门取货，取货前会短信通知您取货时间，有问题请联系云朵客服");
                    headBinding.pickupHintText.setText("商家取货后请点击\"确认已取货\"按钮以免耽误您的退款");
                    headBinding.pickupHintText.setTextColor(Color.parseColor("#FF5C5C"));
                } else if ("CUSTOMER_SEND_BACK".equals(data.getCollectingMethod()) && (data.getOrderType() == 6 || data.getOrderType() == 7)) {
                    if (!TextUtils.isEmpty(data.getMailAddress())) {
                        headBinding.pickupHintText.setTextColor(Color.parseColor("#333333"));
                        headBinding.pickupHintText.setText(data.getMailAddress());
                    } else {
                        headBinding.pickupTipLayout.setVisibility(View.GONE);
                    }
                    mainBinding.rightButton.setText("发货");
                } else {
                    headBinding.pickupTipLayout.setVisibility(View.GONE);
                    mainBinding.rightButton.setText("发货");
                }
                mainBinding.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The click repeats the method check without the order-type test. The
                        // pickup method asks for confirmation and then calls
                        // confirmBuyerCollection. Any other method opens
                        // ManagerOrderSendOutGoodsActivity for this id with request code 113, and
                        // both of those branches send the same extras.
                        if ("GOME_PICKUP".equals(data.getCollectingMethod())) {
                            new GCommonDialog.Builder(mContext)
                                    .setTitle("是否确认商家已取货?")
                                    .setNegativeName("取消")
                                    .setPositiveName("确定")
                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                        @Override
                                        public final void onClick(View view) {
                                            confirmBuyerCollection(data.getId());
                                        }
                                    })
                                    .setCancelable(true)
                                    .build()
                                    .show();
                        } else if ("CUSTOMER_SEND_BACK".equals(data.getCollectingMethod())) {
                            // When this request returns result code 999, onActivityResult reloads
                            // the after-sale details.
                            startActivityForResult(new Intent(mContext, ManagerOrderSendOutGoodsActivity.class)
                                    .putExtra(ManagerOrderSendOutGoodsActivity.afterSaleIdKey, data.getId())
                                    .putExtra(ManagerOrderSendOutGoodsActivity.sendMethodKey, "CUSTOMER_SEND_BACK"), 113);
                        } else {
                            startActivityForResult(new Intent(mContext, ManagerOrderSendOutGoodsActivity.class)
                                    .putExtra(ManagerOrderSendOutGoodsActivity.afterSaleIdKey, data.getId())
                                    .putExtra(ManagerOrderSendOutGoodsActivity.sendMethodKey, "CUSTOMER_SEND_BACK"), 113);
                        }
                    }
                });
            }
            break;
            // Return status with only the application time and the return reason. The bottom bar
            // is hidden.
            case -101: {
                footBinding.numberFlagText.setText("退货单号：");
                mainBinding.bottomLayout.setVisibility(View.GONE);
                headBinding.afterSaleReasonLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.GONE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
                headBinding.reasonFlagText.setText("退货原因：");
                headBinding.reasonText.setText(data.getReason());
                headBinding.memoFlagText.setText("退货说明：");
                headBinding.memoText.setText(data.getMemo());
            }
            break;
            // Refund status with only the application time and no bottom bar.
            case -10: {
                footBinding.numberFlagText.setText("退款单号：");
                mainBinding.bottomLayout.setVisibility(View.GONE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.GONE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
            }
            break;
            // The bottom bar is shown, but all three buttons are GONE. The right button still gets
            // a label and a listener with an empty body.
            case -5: {
                footBinding.numberFlagText.setText("退款单号：");
                mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                mainBinding.rightButton.setVisibility(View.GONE);
                mainBinding.rightButton.setText("查看包裹");
                mainBinding.middleButton.setVisibility(View.GONE);
                mainBinding.leftButton.setVisibility(View.GONE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.VISIBLE);
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeTwoText.setText("退款受理时间：" + formatTime(data.getAgreeRefundTime()));
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
                mainBinding.rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                    }
                });
            }
            break;
            // Refund status with only the application time. The left button's click opens the
            // logistics page with type 1 and passes the id as a long under a single id extra.
            case -4: {
                footBinding.numberFlagText.setText("退款单号：");
                mainBinding.bottomLayout.setVisibility(View.VISIBLE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.GONE);
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
                mainBinding.leftButton.setVisibility(View.INVISIBLE);
                mainBinding.middleButton.setVisibility(View.INVISIBLE);
                mainBinding.rightButton.setVisibility(View.INVISIBLE);
                if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                    mainBinding.leftButton.setVisibility(View.VISIBLE);
                    mainBinding.leftButton.setText("查看物流");
                } else {
                    mainBinding.bottomLayout.setVisibility(View.GONE);
                }
                mainBinding.bottomLayout.setVisibility(View.GONE);
                mainBinding.leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (data.getOrderType() != 7 && data.getOrderType() != 6) {
                            mContext.startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.ORDER_LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ID, data.getId())
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "1"));
                        }
                    }
                });
            }
            break;
            // Shows the refund time, read from getConfirmationTime.
            case -2: {
                footBinding.numberFlagText.setText("退款单号：");
                mainBinding.bottomLayout.setVisibility(View.GONE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.GONE);
                footBinding.timeOneText.setText("退款时间：" + formatTime(data.getConfirmationTime()));
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
            }
            break;
            // Shows only the application time and hides the bottom bar.
            case -1: {
                footBinding.numberFlagText.setText("退款单号：");
                mainBinding.bottomLayout.setVisibility(View.GONE);
                footBinding.timeOneText.setVisibility(View.VISIBLE);
                footBinding.timeTwoText.setVisibility(View.GONE);
                footBinding.timeOneText.setText("申请时间：" + formatTime(data.getApplyTime()));
                footBinding.timeThreeText.setVisibility(View.GONE);
                footBinding.timeFourText.setVisibility(View.GONE);
                footBinding.timeFiveText.setVisibility(View.GONE);
                footBinding.countDownTimeText.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Request 113 with result 999 comes back from the send-out-goods screen and reloads the
     * after-sale details. Request 6666 with RESULT_OK reloads the single-order details. Any other
     * combination only reaches the superclass. A reload binds the whole screen again, including
     * the countdown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 113 && resultCode == 999) {
            requestAfterSaleDetails();
        } else if (requestCode == 6666 && resultCode == RESULT_OK) {
            requestOrderDetails();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The null token removes every pending tick and callback, so handleMessage never touches
        // the bindings after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Converts integer cents into a yuan string with two decimals: 12345 gives ¥123.45, 5 gives
     * ¥0.05, 0 gives ¥0.00 and -150 gives ¥-1.50. A new DecimalFormat is made for each call, so no
     * formatter is shared.
     */
    private static String formatMoney(int money) {
        double v = money / 100d;
        return "¥" + new DecimalFormat("0.00").format(v);
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds with integer division and
     * remainders, and prints any negative part as 0. 90061000 ms gives 1 day, then 3661000 /
     * 3600000 = 1 hour, 61000 / 60000 = 1 minute and 1000 / 1000 = 1 second, so 1天1小时1分1秒. -5000
     * truncates to 0 for the first three parts and gives -5 seconds, which prints as 0秒.
     */
    private static String formatCountdown(long countdownMillis) {
        StringBuilder builder = new StringBuilder();
        int day = (int) (countdownMillis / (24 * 60 * 60 * 1000));
        if (day < 0) {
            builder.append("0天");
        } else {
            builder.append(day + "天");
        }
        int hour = (int) (countdownMillis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));
        if (hour < 0) {
            builder.append("0小时");
        } else {
            builder.append(hour + "小时");
        }
        int min = (int) ((countdownMillis % (60 * 60 * 1000)) / (60 * 1000));
        if (min < 0) {
            builder.append("0分");
        } else {
            builder.append(min + "分");
        }
        // Taking the minute remainder of the hour remainder equals countdownMillis % 60000,
        // because 60000 divides 3600000 evenly.
        int sec = (int) ((countdownMillis % (60 * 60 * 1000) % (60 * 1000)) / 1000);
        if (sec < 0) {
            builder.append("0秒");
        } else {
            builder.append(sec + "秒");
        }
        return builder.toString();
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss in the device's default time zone. A new
     * SimpleDateFormat is made for each call, so no instance of that class is shared. A timestamp
     * of 0 prints the epoch rather than a blank.
     */
    static String formatTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * Launches the screen with the three extras that onCreate reads, and the key names must match
     * there. No new-task flag is added, so the context should be an Activity.
     */
    public static void start(Context context, long orderId, String orderTitle, int orderType) {
        context.startActivity(new Intent(context, MineOrderDetailsActivity.class)
                .putExtra("Orderid", orderId)
                .putExtra("orderTitle", orderTitle)
                .putExtra("iOrderType", orderType));
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // Only the title bar's left button is handled, and it closes the screen; every other
        // action is ignored.
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        }
    }

    /**
     * Returns true as soon as any activity has type 1. A null or empty list gives false, so items
     * without activities count as ordinary items.
     */
    private static boolean hasGroupActivity(List<OrderItems.Activity> activities) {
        if (activities != null && activities.size() != 0) {
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i).getType() == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
