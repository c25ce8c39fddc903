/*
 * Shows a seller one after-sales record, fetched by the "afterSaleId" and "orderRoleType" intent
 * extras, and offers the actions that fit its current status. onCreate looks up the views and
 * enqueues the detail request. OrderDetailCallback stores the response in orderDetail, calls
 * bindOrderDetailOf to fill the common fields, then uses statusDesc, orderType and the numeric
 * status to show or hide rows and to label the two action buttons. It also builds goodsItems for
 * OrderGoodsAdapter. onClick reads the same shared fields to choose an action, so it relies on the
 * callback having run first.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.ui.mine.activity.MyOrderDetailAndLogisticsWebviewActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.GUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.SpecialLabelUnit;
import com.cyroza.fxbim.widget.ListViewForScrollView;
import com.mx.engine.utils.ScreenUtils;
import com.mx.widget.GCommonDialog;

import app.databinding.AfterSalesOrderDetailBinding;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import config.UrlConfig;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.TimeTextView;

/**
 * Acts as the click listener for both action buttons and the three phone-number views, and as the
 * title bar listener for the back button.
 */
public class SellerAfterSalesOrderDetailActivity extends SellerOrderBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener  {

    TextView typeText;
    TextView statusText;
    TextView afterSaleIdText;
    TextView reasonText;
    TextView explainText;
    TextView consigneeNameText;
    TextView idCardText;
    TextView consigneeMobileText;
    TextView addressText;
    TextView buyerIdText;
    /**
     * Gets the same buyer id as buyerIdText; the layout holds two views for it.
     */
    TextView buyerIdTextView;
    TextView buyerNickNameText;
    TextView buyerMobileText;
    /**
     * Gets the same mobile number as buyerMobileText, and both open the call dialog from onClick.
     */
    TextView buyerMobileTextView;
    TextView payTypeText;
    /**
     * Gets the same pay type text as payTypeText.
     */
    TextView payTypeTextView;
    TextView applyTimeText;
    TextView overTimeText;
    TextView overTimeNameText;
    TextView totalMoneyText;
    TextView totalText;
    LinearLayout returnReasonLayout;
    RelativeLayout returnGomebLayout;
    TextView gomebText;
    RelativeLayout commissionLayout;
    TextView commissionNameText;
    TextView commissionText;
    RelativeLayout buyerIdLayout;
    LinearLayout sendTimeLayout;
    LinearLayout changeTimeLayout;
    LinearLayout finishTimeLayout;
    TextView sendTimeText;
    TextView changeTimeText;
    TextView changeTypeText;
    TextView returnTitleText;
    TextView returnReasonText;
    TextView nameText;
    TextView refundTypeText;
    TextView sellerSendTimeText;
    TextView refundReturnTypeText;
    LinearLayout sellerSendTimeLayout;
    TextView timeDescText;

    LinearLayout timeLayout;
    TimeTextView countdownView;
    GCommonTitleBar titleBar;
    LinearLayout contentLayout;
    /**
     * Carries a status-dependent label set in OrderDetailCallback; onClick decides its action from
     * statusDesc, not from the label text.
     */
    Button primaryActionButton;
    Button secondaryActionButton;
    /**
     * Stays null until OrderDetailCallback.onSuccess stores the response data, so no code that
     * reads it can run before a successful response.
     */
    SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData orderDetail;
    ListViewForScrollView detailList;
    LinearLayout returnLayout;
    LinearLayout receiverLayout;
    LinearLayout buyerLayout;
    /**
     * Filled once per successful response in OrderDetailCallback and read by position in
     * OrderGoodsAdapter.
     */
    ArrayList<OrderGoodsItem> goodsItems = new ArrayList<>();
    /**
     * Falls back to 0 when the intent has no "afterSaleId" extra, and is passed both to the
     * request and to the base-class actions in onClick.
     */
    private long afterSaleId;
    /**
     * Amount in yuan from getValueInYuan, added to the refund figure that onClick computes for
     * order types 2 and 5.
     */
    double maxRefundShippingCost;
    private AfterSalesOrderDetailBinding binding;
    /**
     * Copied from the response type in bindOrderDetailOf; types 2 and 5 always take the same
     * branches, and 3 takes its own.
     */
    int orderType;
    /**
     * Falls back to 1 when the extra is missing. Role 1 shows the refund amount and the ID card;
     * role 2 shows the payment amount and commission and hides every action.
     */
    int orderRoleType;
    /**
     * Empty until bindOrderDetailOf runs, which is why onClick must not reach its Double.valueOf
     * parsing before data has loaded.
     */
    String paymentAmountYuan = "";
    String shippingCostYuan = "";
    /**
     * Compared for exact equality against fixed status strings in both onClick and
     * OrderDetailCallback, so any change to the server's wording changes which branch runs.
     */
    String statusDesc;

    //拼接商品规格属性
    static String joinSkuAttributes(ArrayList list) {
        // Produces "name:value " for each attribute in order, keeping a trailing space; for
        // example, attributes color=red and size=M give "color:red size:M ". A null or empty list
        // gives "".
        StringBuilder builder = new StringBuilder();
        if (!ListUtils.isEmpty(list)) {
            // The raw list is cast element by element, so any element that is not an Attribute
            // throws ClassCastException.
            for (SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.OrderItem.Sku.Attribute attribute : (ArrayList<SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.OrderItem.Sku.Attribute>) list) {
                builder.append(attribute.getName()).append(":").append(attribute.getValue()).append(" ");
            }
        }
        return builder.toString();
    }

    //界面数据赋值
    static void bindOrderDetailOf(SellerAfterSalesOrderDetailActivity activity) {
        // Requires orderDetail to be set first; every getter chained here is dereferenced without
        // a null check except the confirmation time.
        activity.maxRefundShippingCost = activity.orderDetail.getMaxRefundShippingCost().getValueInYuan();
        activity.statusDesc = activity.orderDetail.getStatusDesc();
        activity.typeText.setText("售后类型：" + activity.orderDetail.getTypeDesc());
        // The substring checks run in order and the first match wins: "换货" before "退货" before
        // "退款". A type matching none of them keeps the title from the layout.
        if (activity.orderDetail.getTypeDesc().contains("换货")) {
            activity.buyerIdLayout.setVisibility(View.GONE);
            activity.titleBar.getCenterTextView().setText("换货详情");
        } else if (activity.orderDetail.getTypeDesc().contains("退货")) {
            activity.buyerIdLayout.setVisibility(View.GONE);
            activity.titleBar.getCenterTextView().setText("退货详情");
        } else if (activity.orderDetail.getTypeDesc().contains("退款")) {
            activity.titleBar.getCenterTextView().setText("退款详情");
        }
        activity.statusText.setText(activity.orderDetail.getStatusDesc());
        activity.reasonText.setText(activity.orderDetail.getReason());
        activity.explainText.setText(activity.orderDetail.getMemo());
        activity.consigneeNameText.setText(activity.orderDetail.getConsignee().getName());
        activity.consigneeMobileText.setText(activity.orderDetail.getConsignee().getMobile());
        // An empty ID card always hides the row. A non-empty one is shown only for role 1; for
        // other roles the row keeps its layout visibility.
        if (TextUtils.isEmpty(activity.orderDetail.getConsignee().getIdCard())) {
            activity.idCardText.setVisibility(View.GONE);
        } else if (activity.orderRoleType == 1) {
            activity.idCardText.setVisibility(View.VISIBLE);
            activity.idCardText.setText("身份证号：" + activity.orderDetail.getConsignee().getIdCard());
        }
        activity.addressText.setText(activity.orderDetail.getConsignee().getAddress());
        // Concatenating with "" hands setText a String, so the id is not treated as a string
        // resource id as a bare int would be.
        activity.buyerIdText.setText("" + activity.orderDetail.getBuyer().getId());
        activity.buyerIdTextView.setText("" + activity.orderDetail.getBuyer().getId());
        // Refund records have no buyer section, so it is hidden here, and OrderDetailCallback
        // hides it again for several refund statuses.
        if (activity.orderDetail.getTypeDesc().contains("退款")) {
            activity.buyerLayout.setVisibility(View.GONE);
        }
        activity.refundTypeText.setText(activity.orderDetail.getRefundTypeDesc());
        activity.refundReturnTypeText.setText(activity.orderDetail.getRefundReturnType());
        activity.buyerNickNameText.setText(activity.orderDetail.getBuyer().getName());
        activity.buyerMobileText.setText(activity.orderDetail.getBuyer().getMobile());
        activity.buyerMobileTextView.setText(activity.orderDetail.getBuyer().getMobile());
        activity.payTypeText.setText(activity.orderDetail.getPayTypeDesc());
        activity.payTypeTextView.setText(activity.orderDetail.getPayTypeDesc());
        // The apply time is formatted without a null check, while the confirmation time below is
        // optional and leaves overTimeText unchanged when absent.
        activity.applyTimeText.setText(activity.orderDetail.getApplyTime().toString("yyyy-MM-dd HH:mm:ss"));
        if (activity.orderDetail.getConfirmationTime() != null) {
            activity.overTimeText.setText(activity.orderDetail.getConfirmationTime().toString("yyyy-MM-dd HH:mm:ss"));
        }
        activity.orderType = activity.orderDetail.getType();
        // Role 1 shows the refund amount and role 2 the amount paid; any other role leaves the
        // total text as inflated.
        if (activity.orderRoleType == 1) {
            activity.totalMoneyText.setText("￥" + activity.orderDetail.getRefundAmount().getYuanFormat(2));
        } else if (activity.orderRoleType == 2) {
            activity.totalMoneyText.setText("￥" + activity.orderDetail.getPaymentAmount().getYuanFormat(2));
        }
        // Stored as formatted strings rather than numbers; onClick parses them back with
        // Double.valueOf when the seller accepts a return.
        activity.paymentAmountYuan = activity.orderDetail.getPaymentAmount().getYuanFormat(2);
        activity.shippingCostYuan = activity.orderDetail.getShippingCost().getYuanFormat(2);
    }

    //团购商品名称前加"团"标签
    static void setGroupBuyNameOf(SellerAfterSalesOrderDetailActivity activity, TextView view, String name) {
        // Builds a spannable whose first unit is a rounded "团" label, with its corner radius
        // converted from 3 dp to pixels, followed by a space and the product name.
        SimplifySpanBuild build = new SimplifySpanBuild(activity.mContext, view);
        build.appendSpecialUnit(new SpecialLabelUnit("团", -1, 10.0F, -1167569)
                .setLabelBgRadius(ScreenUtils.dp2PxInt(activity.mContext, 3.0F))
                .setPadding(20)
                .setPaddingLeft(5)
                .setPaddingRight(5)
                .setGravity(SpecialGravityEnum.CENTER))
                .appendNormalText(" " + name);
        view.setText(build.build());
    }

    //是否包含类型为1的活动
    static boolean hasGroupActivityIn(ArrayList list) {
        // Returns true at the first activity whose type is 1. For example, types [2, 1] return
        // true on the second element; a null list, an empty list or [2, 3] return false.
        boolean found = false;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (((SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.OrderItem.Activities) list.get(i))
                        .getType() == 1) {
                    return true;
                }
            }
            return found;
        }
        return found;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated through data binding, but every view below is still looked up with
        // findViewById.
        binding = (AfterSalesOrderDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_seller_aftersales_orderdetail);
        // Both values are read before the request is built below, since they are the request's two
        // arguments.
        afterSaleId = getIntent().getLongExtra("afterSaleId", 0L);
        orderRoleType = getIntent().getIntExtra("orderRoleType", 1);
        titleBar = (GCommonTitleBar) findViewById(R.id.orderdetail_topbar);
        // Title bar events arrive in onClicked, which handles only the left button.
        titleBar.setListener(this);
        typeText = (TextView) findViewById(R.id.afterSaleTypeName);
        statusText = (TextView) findViewById(R.id.afterSaleStatusName);
        afterSaleIdText = (TextView) findViewById(R.id.afterSaleId);
        reasonText = (TextView) findViewById(R.id.returnReason);
        explainText = (TextView) findViewById(R.id.returnExplain);
        consigneeNameText = (TextView) findViewById(R.id.ordername);
        consigneeMobileText = (TextView) findViewById(R.id.tv_dressphone);
        idCardText = (TextView) findViewById(R.id.tv_idcard);
        addressText = (TextView) findViewById(R.id.dress);
        buyerIdText = (TextView) findViewById(R.id.buyerId);
        buyerIdTextView = (TextView) findViewById(R.id.buyerId_text);
        returnTitleText = (TextView) findViewById(R.id.return_title);
        buyerNickNameText = (TextView) findViewById(R.id.buyerNickName);
        buyerMobileText = (TextView) findViewById(R.id.buyerMobile);
        buyerMobileTextView = (TextView) findViewById(R.id.buyerMobile_text);
        payTypeText = (TextView) findViewById(R.id.payTypeName);
        payTypeTextView = (TextView) findViewById(R.id.payTypeName_text);
        applyTimeText = (TextView) findViewById(R.id.applyTime);
        overTimeText = (TextView) findViewById(R.id.overTime);
        totalText = (TextView) findViewById(R.id.total_text);
        detailList = (ListViewForScrollView) findViewById(R.id.after_detail_list);
        countdownView = (TimeTextView) findViewById(R.id.timetextview);
        primaryActionButton = (Button) findViewById(R.id.ag_button);
        // Both action buttons share this activity's onClick, which tells them apart by view id.
        primaryActionButton.setOnClickListener(this);
        secondaryActionButton = (Button) findViewById(R.id.ru_button);
        secondaryActionButton.setOnClickListener(this);
        timeLayout = (LinearLayout) findViewById(R.id.time_ll);
        finishTimeLayout = (LinearLayout) findViewById(R.id.finish_time_ll);
        totalMoneyText = (TextView) findViewById(R.id.totalMoney);
        changeTimeLayout = (LinearLayout) findViewById(R.id.change_time_ll);
        contentLayout = (LinearLayout) findViewById(R.id.layout);
        sendTimeLayout = (LinearLayout) findViewById(R.id.send_time_ll);
        returnLayout = (LinearLayout) findViewById(R.id.return_ll);
        returnReasonLayout = (LinearLayout) findViewById(R.id.returnreason_ll);
        receiverLayout = (LinearLayout) findViewById(R.id.receiver_ll);
        receiverLayout = (LinearLayout) findViewById(R.id.receiver_ll);
        sellerSendTimeLayout = (LinearLayout) findViewById(R.id.seller_send_time_ll);
        buyerLayout = (LinearLayout) findViewById(R.id.buyer_ll);
        sendTimeText = (TextView) findViewById(R.id.sendTime);
        changeTypeText = (TextView) findViewById(R.id.changeType);
        overTimeNameText = (TextView) findViewById(R.id.overTime_name);
        changeTimeText = (TextView) findViewById(R.id.changeTime);
        timeDescText = (TextView) findViewById(R.id.timedes);
        refundTypeText = (TextView) findViewById(R.id.refundType);
        returnReasonText = (TextView) findViewById(R.id.return_reason);
        nameText = (TextView) findViewById(R.id.name);
        refundReturnTypeText = (TextView) findViewById(R.id.refundReturnType);
        sellerSendTimeText = (TextView) findViewById(R.id.seller_sendTime);
        returnGomebLayout = (RelativeLayout) findViewById(R.id.return_gomeb_ll);
        gomebText = (TextView) findViewById(R.id.gomeb_text);
        buyerLayout = (LinearLayout) findViewById(R.id.buyer_ll);
        commissionLayout = (RelativeLayout) findViewById(R.id.rl_orderlist_comlayout);
        commissionNameText = (TextView) findViewById(R.id.tv_orderlist_commissionname);
        commissionText = (TextView) findViewById(R.id.tv_orderlist_commission);
        buyerIdLayout = (RelativeLayout) findViewById(R.id.ll_buyerid);
        // These three views open the call confirmation dialog; onClick ignores them until
        // orderDetail is loaded.
        consigneeMobileText.setOnClickListener(this);
        buyerMobileTextView.setOnClickListener(this);
        buyerMobileText.setOnClickListener(this);
        // With no connection, no request is sent, the screen keeps its inflated content and
        // orderDetail stays null.
        if (GUtils.checkConnectStatus(mContext)) {
            Call<SellerAfterSalesOrderDetailResponse> call = ServiceFactory.getInstance().createService(OrderService.class).getSellerAfterSalesOrderDetail(afterSaleId, orderRoleType);
            // The loading dialog is dismissed by OrderDetailCallback on success, on an error code
            // and on failure alike.
            showLoadingDialog();
            // The response is handled by OrderDetailCallback. It is expected to set orderDetail and
            // run bindOrderDetailOf, since nothing else in this class assigns it.
            call.enqueue(new OrderDetailCallback(this));
        }

    }

    @Override
    protected void onResume() {

        // Portrait is requested before super.onResume, and only when another orientation is set,
        // so an orientation change is not requested on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        // Branches first on the view id and then on statusDesc; a status that matches no branch
        // makes the click do nothing.
        int i = v.getId();
        if (i == R.id.ag_button) {
            // "退货待处理" hands the after-sale id to confirmRefundRequest, which is declared outside
            // this class.
            if ("退货待处理".equals(statusDesc)) {
                confirmRefundRequest(afterSaleId);
            } else if ("拒收入库".equals(statusDesc) || "换货成功".equals(statusDesc) || "退货成功".equals(statusDesc)) {
                startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_URL, UrlConfig.LOGISTICS_URL)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TITLE, "查看物流")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ORDER_ID, "" + orderDetail.getId())
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ID, "" + orderDetail.getId())
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TYPE, "2"));
            } else if ("待卖家收货".equals(statusDesc)) {
                // Order types 2 and 5 show the refund dialog, type 3 opens the send-out screen,
                // and any other type does nothing.
                if (2 == orderType || 5 == orderType) {
                    // The yuan strings are filled in by bindOrderDetailOf from getYuanFormat(2). Before
                    // that runs they are empty, and Double.valueOf would throw
                    // NumberFormatException on them.
                    double paymentAmount = Double.valueOf(paymentAmountYuan);
                    double maxAmount = Double.valueOf(shippingCostYuan);
                    double theAmount = Double.valueOf(maxRefundShippingCost);
                    // The refund offered is payment minus shipping plus the refundable shipping:
                    // 100.00 paid, 10.00 shipping and 6.0 refundable give 96.0, passed to the
                    // dialog as "96.0".
                    double afterSale = paymentAmount - maxAmount + theAmount;
                    showRefundReturnDialog(maxRefundShippingCost, String.valueOf(afterSale), orderDetail.getId());
                }
                else if (3 == orderType) {
                    // Started for request code 5, and onActivityResult closes this screen when
                    // that screen returns result code 6.
                    Intent intent = new Intent(mContext, SellerOrderSendOutGoodsActivity.class);
                    intent.putExtra("orderId", "" + orderDetail.getId());
                    intent.putExtra("type", -1);
                    mContext.startActivityForResult(intent, 5);
                }
            } else if ("换货待处理".equals(statusDesc) || "待卖家收货".equals(statusDesc)) {
                // The id goes to confirmReturnRequest as a decimal string.
                confirmReturnRequest(afterSaleId + "");
            } else if ("卖家已发货".equals(statusDesc)) {
                // The numeric status picks the action under "卖家已发货": -123 calls
                // revokeBuyerRejection and -127 calls confirmBuyerRefuseChange; any other value
                // does nothing.
                if (-123 == orderDetail.getStatus()) {
                    revokeBuyerRejection(orderDetail.getId());
                } else if (-127 == orderDetail.getStatus()) {
                    // Passes the shipping cost and refund amount as formatted yuan strings, then
                    // the after-sale id as a string.
                    confirmBuyerRefuseChange(orderDetail.getShippingCost().getYuanFormat(2), orderDetail.getRefundAmount().getYuanFormat(2), afterSaleId + "");
                }
            } else if (("用户拒收".equals(statusDesc))) {
                // Under "用户拒收", -123 calls confirmBuyerRefuseChangeOrReturn. Both -127 and an
                // exchange type call revokeRejectionRefund.
                if (-123 == orderDetail.getStatus()) {
                    confirmBuyerRefuseChangeOrReturn(afterSaleId + "");
                } else if (-127 == orderDetail.getStatus()){
                    revokeRejectionRefund(afterSaleId);
                } else if (orderDetail.getTypeDesc().contains("换货")){
                    revokeRejectionRefund(afterSaleId);
                }
            } else if ("已取消".equals(statusDesc)) {
                // Unlike the finished statuses above, "已取消" passes afterSaleId, not orderDetail's
                // id, as both ids of the logistics page.
                startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_URL, UrlConfig.LOGISTICS_URL)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TITLE, "查看物流")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ORDER_ID, afterSaleId+"")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ID, afterSaleId+"")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TYPE, "2"));
            }
        } else if (i == R.id.ru_button) {
            // "退货待处理" sends the id to rejectRefundRequest; the secondary button's other statuses
            // either open logistics or reject an exchange.
            if ("退货待处理".equals(statusDesc)) {
                rejectRefundRequest(afterSaleId + "");
            } else if ("待卖家收货".equals(statusDesc) || "卖家已发货".equals(statusDesc)
                    || "用户拒收".equals(statusDesc) || "已取消".equals(statusDesc)) {
                // The secondary button opens logistics with orderDetail's id for these four
                // statuses; OrderDetailCallback labels it as sent or returned logistics by status.
                startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_URL, UrlConfig.LOGISTICS_URL)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TITLE, "查看物流")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ORDER_ID, "" + orderDetail.getId())
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ID, "" + orderDetail.getId())
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TYPE, "2"));
            } else if ("换货待处理".equals(statusDesc) || "待卖家收货".equals(statusDesc)) {
                // Reached for "换货待处理", which rejects the exchange through rejectReturnRequest.
                rejectReturnRequest(afterSaleId + "");
            }
        } else if (orderDetail == null) {
            return;
        } else if (i == R.id.buyerMobile) {
            callPhone(orderDetail.getBuyer().getMobile());
        } else if (i == R.id.tv_dressphone) {
            callPhone(orderDetail.getConsignee().getMobile());
        } else if (i == R.id.buyerMobile_text) {
            callPhone(orderDetail.getBuyer().getMobile());
        }
    }

    @Override
    public final void refreshOrderData() {
    }

    @Override
    public final void refreshAfterSalesData() {
        // Reports result code 5 to the caller, then closes the screen.
        setResult(5);
        finish();
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // Only the left button is handled, and it closes the screen; all other title bar actions
        // are ignored.
        switch (action) {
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
        setResult(5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the send-out screen started in onClick; result code 6 from it closes
        // this screen as well.
        if (requestCode == 5 && resultCode == 6) {
            finish();
        }
    }

    private void callPhone(final String phone) {
        // Asks for confirmation before dialing; the number is shown as the dialog content.
        new GCommonDialog.Builder(mContext)
                .setContent(phone)
                .setPositiveName("呼叫")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL dials at once without opening the dialer, which on Android
                        // needs the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    // The negative callback body is empty.
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build().show();
    }

    /**
     * Inner, not static, so OrderDetailCallback creates each one through activity.new. skuId holds
     * the shop id and orderItemId the mshop id, as the callback fills them.
     */
    final class OrderGoodsItem {
        public long orderItemId;
        public long goodId;
        public long skuId;
        public long quantity;
        public String goodName;
        public String price;
        public String specDesc;
        public String imageUrl;
        public boolean groupBuy;
    }

    /**
     * Reads goodsItems straight from the enclosing activity, so the list must be filled before the
     * adapter is set, as the callback does.
     */
    final class OrderGoodsAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return goodsItems.size();
        }

        @Override
        public final Object getItem(int position) {
            return goodsItems.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // Uses the position as the row id, since the items carry no id for this purpose.
            return position;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and does not use convertView, so each row's views
            // and click listener are set fresh.
            View view = LayoutInflater.from(mContext).inflate(R.layout.managerorder_listitem_layout, null);
            RelativeLayout order_product_item = (RelativeLayout) view.findViewById(R.id.order_product_item);
            TextView orderGoodName = (TextView) view.findViewById(R.id.orderGoodName);
            TextView money = (TextView) view.findViewById(R.id.money);
            TextView goodNum = (TextView) view.findViewById(R.id.goodNum);
            TextView orderCotent = (TextView) view.findViewById(R.id.orderCotent);
            SimpleDraweeView orderList_img = (SimpleDraweeView) view.findViewById(R.id.orderList_img);

            // Group-buy items get the "团" label before the name; others get the plain name.
            if(goodsItems.get(position).groupBuy){
                setGroupBuyNameOf(SellerAfterSalesOrderDetailActivity.this, orderGoodName, goodsItems.get(position).goodName);
            }else {
                orderGoodName.setText(goodsItems.get(position).goodName);
            }


            money.setText("￥" + goodsItems.get(position).price);
            goodNum.setText("X" + goodsItems.get(position).quantity);
            orderCotent.setText(goodsItems.get(position).specDesc);
            // Loads the SKU image at the quarter-width size with a 1:1 ratio.
            GImageLoader.displayResizeUrl(mContext, orderList_img, goodsItems.get(position).imageUrl, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            /**商品详情点击事件*/
            order_product_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Role 1 opens the product with skuId (the shop id), role 2 with orderItemId
                    // (the mshop id); any other role makes the row do nothing.
                    if (orderRoleType == 1) {
                        ProductDetailActivity.start(mContext, goodsItems.get(position).skuId, goodsItems.get(position).goodId, goodsItems.get(position).imageUrl, "");
                    } else if (orderRoleType == 2) {
                        ProductDetailActivity.start(mContext, goodsItems.get(position).orderItemId, goodsItems.get(position).goodId, goodsItems.get(position).imageUrl, "");
                    }
                }
            });
            return view;
        }
    }

    /**
     * Static so that it holds the activity only through this field, which it uses to reach every
     * view and data field.
     */
    static final class OrderDetailCallback extends ApiCallback<SellerAfterSalesOrderDetailResponse> {
        final SellerAfterSalesOrderDetailActivity activity;

        OrderDetailCallback(SellerAfterSalesOrderDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        protected final void onSuccess(Response<SellerAfterSalesOrderDetailResponse> response, Retrofit request) {
            // Dismissed before the body check, so the dialog goes away even when the response
            // carries no data.
            this.activity.dismissLoadingDialog();
            // With no body or no data, nothing is bound and orderDetail stays null.
            if (response.body() != null && response.body().getData() != null) {
                // Must be set before bindOrderDetailOf and every branch below, all of which read
                // orderDetail and statusDesc.
                this.activity.orderDetail = response.body().getData();
                SellerAfterSalesOrderDetailActivity.bindOrderDetailOf(this.activity);
                // Hides the finish-time row for statuses that have no finish time yet; later
                // branches may show it again, as "已取消" does.
                if ("再次申请售后".equals(this.activity.statusDesc) || "待买家发货".equals(this.activity.statusDesc) || "待卖家收货".equals(this.activity.orderDetail.getStatusDesc()) || "退货待处理".equals(this.activity.orderDetail.getStatusDesc()) || "退款中".equals(this.activity.statusDesc) || "审核不通过".equals(this.activity.orderDetail.getStatusDesc())) {
                    this.activity.finishTimeLayout.setVisibility(View.GONE);
                }
                if ("再次申请售后".equals(this.activity.statusDesc)) {
                    // "再次申请售后" hides the action container; the button branches below may show it
                    // again.
                    this.activity.contentLayout.setVisibility(View.GONE);
                }
                if ("审核不通过".equals(this.activity.statusDesc)) {
                    if (3 == this.activity.orderType) {
                        this.activity.totalText.setText("实付：");
                    }
                }
                if ("待买家发货".equals(this.activity.statusDesc)) {
                    this.activity.totalText.setText("实付：");
                }
                if ("退款中".equals(this.activity.statusDesc)) {
                    // Refund in progress: show the returned amount and the return section and hide
                    // reason, receiver, buyer and countdown rows. Status -2 or -5 replaces the
                    // refund type text.
                    this.activity.returnGomebLayout.setVisibility(View.VISIBLE);
                    this.activity.gomebText.setText("￥" + this.activity.orderDetail.getReturnGomeMoney().getYuanFormat(2));
                    this.activity.returnReasonLayout.setVisibility(View.GONE);
                    this.activity.receiverLayout.setVisibility(View.GONE);
                    this.activity.buyerLayout.setVisibility(View.GONE);
                    this.activity.returnLayout.setVisibility(View.VISIBLE);
                    this.activity.timeLayout.setVisibility(View.GONE);
                    this.activity.finishTimeLayout.setVisibility(View.GONE);
                    if (this.activity.orderDetail.getStatus() == -2) {
                        this.activity.refundTypeText.setText("用户取消订单");
                    } else if (this.activity.orderDetail.getStatus() == -5) {
                        this.activity.refundTypeText.setText("用户拒收退款");
                    }
                }
                // Time elapsed since the application, in milliseconds, which drives the seven-day
                // countdown below.
                long applyTime = this.activity.orderDetail.getApplyTime().getMilliseconds();
                long time = System.currentTimeMillis() - applyTime;
                // Holds days, hours, minutes and seconds, in that order, for the countdown view.
                long[] times = new long[4];
                // The countdown is shown only within seven days of the application
                if (time < 604800000L && !"再次申请售后".equals(this.activity.statusDesc) && !"待卖家收货".equals(this.activity.orderDetail.getStatusDesc()) && !"换货待处理".equals(this.activity.orderDetail.getStatusDesc()) && !"退货待处理".equals(this.activity.orderDetail.getStatusDesc()) && !"审核不通过".equals(this.activity.orderDetail.getStatusDesc())) {
                    // Splits the remaining milliseconds into days, hours, minutes and seconds. For
                    // example, 90,061,000 ms gives {1, 1, 1, 1}, since 86,400,000 + 3,600,000 + 60,000
                    // + 1,000 = 90,061,000.
                    long remaining = 604800000L - time;
                    // With 6 days and 1 hour elapsed, remaining is 82,800,000 ms, giving {0, 23,
                    // 0, 0}.
                    times[0] = remaining / 86400000L;
                    times[1] = (remaining / 3600000L) % 24L;
                    times[2] = (remaining / 60000L) % 60L;
                    times[3] = (remaining / 1000L) % 60L;
                    // The time remaining in the seven-day window is passed in.
                    // setTimes must come before run so the view starts from these values.
                    this.activity.countdownView.setTimes(times);
                    this.activity.countdownView.run();
                    if ("待卖家收货".equals(this.activity.statusDesc) && 3 == this.activity.orderType) {
                        this.activity.totalText.setText("实付：");
                    }
                    // && binds before ||, so the test is type 2 with "待买家发货" or type 5 with
                    // "待买家发货"; both get the cancel-return text, while type 3 gets the
                    // cancel-exchange text.
                    if (2 == this.activity.orderType && "待买家发货".equals(this.activity.statusDesc) || 5 == this.activity.orderType && "待买家发货".equals(this.activity.statusDesc)) {
                        this.activity.timeDescText.setText("平台将取消退货");
                    } else if (3 == this.activity.orderType && "待买家发货".equals(this.activity.statusDesc)) {
                        this.activity.timeDescText.setText("平台将取消换货");
                    }
                    if ("换货待处理".equals(this.activity.statusDesc)) {
                        this.activity.totalText.setText("实付：");
                    }
                } else {
                    // Past seven days, or for the excluded statuses, the countdown row is hidden
                    // rather than shown at zero.
                    this.activity.timeLayout.setVisibility(View.GONE);
                }
                // The outer else handles the finished statuses "拒收入库", "换货成功" and "退货成功"; the
                // inner else handles statuses needing seller action; the innermost branches handle
                // the rest.
                if (!("拒收入库".equals(this.activity.statusDesc) || "换货成功".equals(this.activity.statusDesc) || "退货成功".equals(this.activity.statusDesc))) {
                    if (!("退货待处理".equals(this.activity.statusDesc) || "待卖家收货".equals(this.activity.statusDesc) || "换货待处理".equals(this.activity.statusDesc) || "待卖家收货".equals(this.activity.statusDesc) || "卖家已发货".equals(this.activity.statusDesc) || "用户拒收".equals(this.activity.statusDesc))) {
                        if ("待买家发货".equals(this.activity.statusDesc) || "审核不通过".equals(this.activity.statusDesc) || "审核不通过".equals(this.activity.statusDesc) || "已取消".equals(this.activity.statusDesc)) {

                            // These statuses offer no primary action but keep the container
                            // visible so the secondary button can still appear.
                            this.activity.primaryActionButton.setVisibility(View.GONE);
                            this.activity.contentLayout.setVisibility(View.VISIBLE);
                            if ("已取消".equals(this.activity.statusDesc)) {
                                this.activity.secondaryActionButton.setText("查看寄出物流");
                                // Adds layout rule 11 to the secondary button's RelativeLayout
                                // params; the params must be set back on the button for the change
                                // to apply.
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.secondaryActionButton.getLayoutParams();
                                layoutParams.addRule(11);
                                this.activity.secondaryActionButton.setLayoutParams(layoutParams);
                                // The button shows only when the record has logistics, since it
                                // opens the logistics page.
                                if (this.activity.orderDetail.isHasLogistics()) {
                                    this.activity.secondaryActionButton.setVisibility(View.VISIBLE);
                                } else {
                                    this.activity.secondaryActionButton.setVisibility(View.GONE);
                                }
                            }

                            this.activity.changeTimeLayout.setVisibility(View.VISIBLE);
                            // Types 2 and 5 label the acceptance row as a return and type 3 as an
                            // exchange; other types keep the layout text.
                            if (2 == this.activity.orderType || 5 == this.activity.orderType) {
                                this.activity.changeTypeText.setText("退货受理：");

                            } else if (3 == this.activity.orderType) {
                                this.activity.changeTypeText.setText("换货受理：");
                            }
                            if ("已取消".equals(this.activity.statusDesc) && 3 == this.activity.orderType) {
                                this.activity.totalText.setText("实付：");
                            }
                            if ("已取消".equals(this.activity.statusDesc)) {
                                // "已取消" reuses the finish-time row to show the acceptance time
                                // under the label "发货受理：", replacing the confirmation time set in
                                // bindOrderDetailOf.
                                this.activity.finishTimeLayout.setVisibility(View.VISIBLE);
                                this.activity.overTimeNameText.setText("发货受理：");
                                this.activity.overTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                            }
                            if ("待买家发货".equals(this.activity.statusDesc) && 3 == this.activity.orderType) {
                                this.activity.totalText.setText("实付：");
                            }
                            // The acceptance time is formatted without a null check for every
                            // status in this branch.
                            this.activity.changeTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                        } else if ("买家申请退款".equals(this.activity.statusDesc) || "退款成功".equals(this.activity.statusDesc)) {
                            // Refund request or success: the return section replaces the reason,
                            // receiver and buyer sections, and the returned amount is shown below.
                            this.activity.returnReasonLayout.setVisibility(View.GONE);
                            this.activity.receiverLayout.setVisibility(View.GONE);
                            this.activity.buyerLayout.setVisibility(View.GONE);
                            this.activity.returnLayout.setVisibility(View.VISIBLE);
                            if ("买家申请退款".equals(this.activity.statusDesc)) {
                                this.activity.finishTimeLayout.setVisibility(View.GONE);
                                this.activity.timeLayout.setVisibility(View.GONE);
                            } else if ("退款成功".equals(this.activity.statusDesc)) {
                                this.activity.timeLayout.setVisibility(View.GONE);
                                this.activity.finishTimeLayout.setVisibility(View.VISIBLE);
                            }
                            this.activity.returnGomebLayout.setVisibility(View.VISIBLE);
                            this.activity.gomebText.setText("￥" + this.activity.orderDetail.getReturnGomeMoney().getYuanFormat(2));
                        } else if ("退款失败".equals(this.activity.statusDesc)) {
                            // Refund failure shows the returned amount. Status -2 or -5 gives a
                            // specific refund type text and any other status gives "退款失败".
                            this.activity.returnGomebLayout.setVisibility(View.VISIBLE);
                            this.activity.gomebText.setText("￥" + this.activity.orderDetail.getReturnGomeMoney().getYuanFormat(2));
                            this.activity.receiverLayout.setVisibility(View.GONE);
                            this.activity.buyerLayout.setVisibility(View.GONE);
                            this.activity.returnLayout.setVisibility(View.VISIBLE);
                            this.activity.timeLayout.setVisibility(View.GONE);
                            this.activity.finishTimeLayout.setVisibility(View.GONE);
                            if (this.activity.orderDetail.getStatus() == -2) {
                                this.activity.refundTypeText.setText("用户取消订单");
                            } else if (this.activity.orderDetail.getStatus() == -5) {
                                this.activity.refundTypeText.setText("用户拒收退款");
                            } else {
                                this.activity.refundTypeText.setText("退款失败");
                            }
                        } else if ("待卖家发货".equals(this.activity.statusDesc)) {
                            // "待卖家发货" changes only the total label; the buttons keep their layout
                            // state.
                            this.activity.totalText.setText("实付：");
                        }
                    } else {
                        // Both buttons are shown first, and each status below relabels them or
                        // hides the secondary one.
                        this.activity.primaryActionButton.setVisibility(View.VISIBLE);
                        this.activity.secondaryActionButton.setVisibility(View.VISIBLE);
                        if ("换货待处理".equals(this.activity.statusDesc)) {
                            this.activity.totalText.setText("实付：");
                        }
                        if ("卖家已发货".equals(this.activity.statusDesc)) {
                            this.activity.totalText.setText("实付：");
                        }
                        if ("待卖家收货".equals(this.activity.statusDesc) && "换".equals(this.activity.statusDesc)) {
                            this.activity.totalText.setText("实付：");
                        }
                        if ("退货待处理".equals(this.activity.statusDesc)) {
                            // These labels match onClick, where the primary button calls
                            // confirmRefundRequest and the secondary calls rejectRefundRequest for
                            // this status.
                            this.activity.primaryActionButton.setText("同意退货");
                            this.activity.secondaryActionButton.setText("拒绝退货");
                            this.activity.finishTimeLayout.setVisibility(View.GONE);
                            this.activity.timeLayout.setVisibility(View.GONE);
                        } else if ("待卖家收货".equals(this.activity.statusDesc)) {
                            // The secondary button opens the returned-goods logistics and is
                            // hidden when the record has none.
                            this.activity.secondaryActionButton.setText("查看寄回物流");
                            if (!this.activity.orderDetail.isHasLogistics()) {
                                this.activity.secondaryActionButton.setVisibility(View.GONE);
                            }
                            this.activity.changeTimeLayout.setVisibility(View.VISIBLE);
                            this.activity.sendTimeLayout.setVisibility(View.VISIBLE);
                            // Order types 2 and 5 get the refund labels here and the refund dialog
                            // in onClick. Type 3 gets the resend label and the send-out screen.
                            if (2 != this.activity.orderType && 5 != this.activity.orderType && !"退".equals(this.activity.statusDesc)) {
                                if (3 == this.activity.orderType || "换".equals(this.activity.statusDesc)) {
                                    this.activity.changeTypeText.setText("换货受理：");
                                    this.activity.primaryActionButton.setText("再次发货");
                                }
                            } else {
                                this.activity.changeTypeText.setText("退货受理：");
                                this.activity.primaryActionButton.setText("同意退款");
                            }
                            // Both buyer delivery and acceptance times are formatted without null
                            // checks here.
                            this.activity.sendTimeText.setText(this.activity.orderDetail.getBuyerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                            this.activity.changeTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                        } else if ("换货待处理".equals(this.activity.statusDesc)) {
                            // Labels the two actions that onClick maps to confirmReturnRequest and
                            // rejectReturnRequest.
                            this.activity.primaryActionButton.setText("同意换货");
                            this.activity.secondaryActionButton.setText("拒绝换货");
                            this.activity.finishTimeLayout.setVisibility(View.GONE);
                        } else if ("待卖家收货".equals(this.activity.statusDesc)) {
                            this.activity.primaryActionButton.setText("同意换货");
                            this.activity.secondaryActionButton.setText("拒绝换货");
                        } else if ("卖家已发货".equals(this.activity.statusDesc)) {
                            this.activity.finishTimeLayout.setVisibility(View.GONE);
                            // The numeric status sets the primary label. -123 pairs with
                            // revokeBuyerRejection in onClick and -127 with
                            // confirmBuyerRefuseChange; the secondary opens the sent logistics
                            // when there is any.
                            if (-123 == this.activity.orderDetail.getStatus()) {
                                this.activity.primaryActionButton.setText("用户拒收");
                                this.activity.secondaryActionButton.setText("查看寄出物流");
                                if (!this.activity.orderDetail.isHasLogistics()) {
                                    this.activity.secondaryActionButton.setVisibility(View.GONE);
                                }
                            } else if (-127 == this.activity.orderDetail.getStatus()) {
                                this.activity.primaryActionButton.setText("拒收入库");
                                this.activity.secondaryActionButton.setText("查看寄出物流");
                                if (!this.activity.orderDetail.isHasLogistics()) {
                                    this.activity.secondaryActionButton.setVisibility(View.GONE);
                                }
                            }
                            this.activity.changeTimeLayout.setVisibility(View.VISIBLE);
                            this.activity.sendTimeLayout.setVisibility(View.VISIBLE);
                            this.activity.sellerSendTimeLayout.setVisibility(View.VISIBLE);
                            // Seller delivery, buyer delivery and acceptance times are all
                            // formatted without null checks here.
                            this.activity.sellerSendTimeText.setText(this.activity.orderDetail.getSellerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                            this.activity.sendTimeText.setText(this.activity.orderDetail.getBuyerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                            this.activity.changeTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                        } else if ("用户拒收".equals(this.activity.statusDesc) && (-127 == this.activity.orderDetail.getStatus() || -123 == this.activity.orderDetail.getStatus())) {
                            // Only statuses -127 and -123 enter this branch; for any other value
                            // the buttons keep their default labels.
                            this.activity.primaryActionButton.setText("拒收入库");
                            this.activity.secondaryActionButton.setText("查看寄出物流");
                            if (!this.activity.orderDetail.isHasLogistics()) {
                                this.activity.secondaryActionButton.setVisibility(View.GONE);
                            }
                            this.activity.finishTimeLayout.setVisibility(View.GONE);
                            this.activity.changeTimeLayout.setVisibility(View.VISIBLE);
                            this.activity.sendTimeLayout.setVisibility(View.VISIBLE);
                            this.activity.sellerSendTimeLayout.setVisibility(View.VISIBLE);
                            this.activity.changeTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                            this.activity.sendTimeText.setText(this.activity.orderDetail.getBuyerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                            this.activity.sellerSendTimeText.setText(this.activity.orderDetail.getSellerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                        }
                    }
                } else {
                    // Finished statuses show one logistics button and hide the secondary; if there
                    // is no logistics the primary is hidden too, and the container is then hidden
                    // below.
                    this.activity.primaryActionButton.setVisibility(View.VISIBLE);
                    this.activity.secondaryActionButton.setVisibility(View.GONE);
                    this.activity.primaryActionButton.setText("查看寄出物流");
                    if (!this.activity.orderDetail.isHasLogistics()) {
                        this.activity.primaryActionButton.setVisibility(View.GONE);
                    }
                    if ("退货成功".equals(this.activity.statusDesc)) {
                        this.activity.changeTimeLayout.setVisibility(View.VISIBLE);
                        this.activity.sendTimeLayout.setVisibility(View.VISIBLE);
                        this.activity.changeTypeText.setText("退货受理：");
                        // The label text set here is replaced on the next line by the buyer
                        // delivery time.
                        this.activity.sendTimeText.setText("买家发货：");
                        this.activity.sendTimeText.setText(this.activity.orderDetail.getBuyerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                        // A successful return shows the returned-goods logistics label instead of
                        // the sent logistics.
                        this.activity.primaryActionButton.setText("查看寄回物流");
                        this.activity.changeTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                    } else if ("换货成功".equals(this.activity.statusDesc)) {
                        this.activity.changeTimeLayout.setVisibility(View.VISIBLE);
                        this.activity.sendTimeLayout.setVisibility(View.VISIBLE);
                        // A successful exchange also shows the seller's resend time, so three time
                        // rows are filled.
                        this.activity.sellerSendTimeLayout.setVisibility(View.VISIBLE);
                        this.activity.changeTypeText.setText("换货受理：");
                        this.activity.sendTimeText.setText("买家发货：");
                        this.activity.sellerSendTimeText.setText(this.activity.orderDetail.getSellerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                        this.activity.sendTimeText.setText(this.activity.orderDetail.getBuyerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                        this.activity.changeTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                    if ("换货成功".equals(this.activity.statusDesc)) {
                        this.activity.totalText.setText("实付：");
                    }
                }
                // Prefixes the record id with its type description, such as a return or exchange
                // label.
                this.activity.afterSaleIdText.setText(this.activity.orderDetail.getTypeDesc() + "订单号:" + this.activity.orderDetail.getId());
                if ("退款失败".equals(this.activity.statusDesc)) {
                    // Status -114 replaces the reason block with a fixed balance message and hides
                    // the name, reason and explanation views.
                    if (this.activity.orderDetail.getStatus() == -114) {
                        this.activity.returnTitleText.setText("失败原因");
                        this.activity.returnReasonText.setText("因账户余额不足，暂时无法完成退款，请联系客服解决。");
                        this.activity.nameText.setVisibility(View.GONE);
                        this.activity.reasonText.setVisibility(View.GONE);
                        this.activity.explainText.setVisibility(View.GONE);
                    }
                } else if (this.activity.orderDetail.getTypeDesc().contains("退") && !this.activity.orderDetail.getTypeDesc().contains("退款")) {
                    this.activity.returnTitleText.setText("退货信息");
                    this.activity.returnGomebLayout.setVisibility(View.VISIBLE);
                    this.activity.gomebText.setText("￥" + this.activity.orderDetail.getReturnGomeMoney().getYuanFormat(2));
                    this.activity.overTimeNameText.setText("退货完成：");
                } else if (this.activity.orderDetail.getTypeDesc().contains("换")) {
                    this.activity.returnTitleText.setText("换货信息");
                    this.activity.returnReasonText.setText("换货说明：");
                    this.activity.nameText.setText("换货原因：");
                    this.activity.totalText.setText("实付：");
                    this.activity.overTimeNameText.setText("换货完成：");
                } else if (this.activity.orderDetail.getTypeDesc().contains("退款完")) {
                    this.activity.returnTitleText.setText("退款信息");
                    this.activity.overTimeNameText.setText("退款完成：");
                } else if ("换货待处理".equals(this.activity.orderDetail.getStatusDesc())) {
                    this.activity.timeLayout.setVisibility(View.GONE);
                }
                // Once both buttons are gone the whole container is hidden, so no empty bar
                // remains.
                if (this.activity.primaryActionButton.getVisibility() == View.GONE && this.activity.secondaryActionButton.getVisibility() == View.GONE) {
                    this.activity.contentLayout.setVisibility(View.GONE);
                }
                // Each order item becomes one OrderGoodsItem. Items are appended without clearing,
                // so the list holds one response only as long as the callback runs once per
                // screen.
                for (int i = 0; i < this.activity.orderDetail.getOrderItems().size(); i++) {
                    SellerAfterSalesOrderDetailActivity.OrderGoodsItem goodItem = this.activity.new OrderGoodsItem();
                    goodItem.goodName = this.activity.orderDetail.getOrderItems().get(i).getSku().getItem().getName();
                    goodItem.imageUrl = this.activity.orderDetail.getOrderItems().get(i).getSku().getImage();
                    goodItem.price = this.activity.orderDetail.getOrderItems().get(i).getSku().getPrice().getYuanFormat(2);
                    goodItem.specDesc = SellerAfterSalesOrderDetailActivity.joinSkuAttributes(this.activity.orderDetail.getOrderItems().get(i).getSku().getAttributes());
                    goodItem.goodId = this.activity.orderDetail.getOrderItems().get(i).getSku().getItem().getId();
                    // skuId is filled from the shop id and orderItemId from the mshop id; the
                    // adapter passes one of them to the product page by role.
                    goodItem.skuId = this.activity.orderDetail.getShop().getId();
                    goodItem.orderItemId = this.activity.orderDetail.getOrderItems().get(i).getMshop().getId();
                    goodItem.quantity = this.activity.orderDetail.getOrderItems().get(i).getQuantity();
                    // Marks the item as group buy when any of its activities has type 1, which
                    // makes the adapter add the "团" label.
                    goodItem.groupBuy = SellerAfterSalesOrderDetailActivity.hasGroupActivityIn(this.activity.orderDetail.getOrderItems().get(i).getActivities());
                    this.activity.goodsItems.add(goodItem);
                }
                // Role 2 overrides the earlier layout: it hides the returned amount, both buttons
                // and the container, and shows the commission instead.
                if (this.activity.orderRoleType == 2) {
                    ((RelativeLayout) this.activity.findViewById(R.id.return_gomeb_ll)).setVisibility(View.GONE);
                    this.activity.primaryActionButton.setVisibility(View.GONE);
                    this.activity.contentLayout.setVisibility(View.GONE);
                    this.activity.secondaryActionButton.setVisibility(View.GONE);
                    this.activity.totalText.setText("实付金额：");
                    this.activity.commissionLayout.setVisibility(View.VISIBLE);
                    this.activity.commissionText.setText("￥" + this.activity.orderDetail.getMshopCommission().getYuanFormat(2));
                    // Commission is drawn in the muted colors when the status mentions a refund,
                    // return, rejection or cancellation, and in the money colors otherwise.
                    if (this.activity.statusDesc.contains("退款") || this.activity.statusDesc.contains("退货") || this.activity.statusDesc.contains("用户拒收") || this.activity.statusDesc.contains("已取消")) {
                        this.activity.commissionText.setTextColor(this.activity.mContext.getResources().getColor(R.color.me_item_content));
                        this.activity.commissionNameText.setTextColor(this.activity.mContext.getResources().getColor(R.color.me_item_content));
                    } else {
                        this.activity.commissionText.setTextColor(this.activity.mContext.getResources().getColor(R.color.buy_money_color));
                        this.activity.commissionNameText.setTextColor(this.activity.mContext.getResources().getColor(R.color.contenttext_color));
                    }
                }
                // Set last, after goodsItems is filled, because the adapter reads the list
                // directly.
                this.activity.detailList.setAdapter(this.activity.new OrderGoodsAdapter());
            }
        }

        @Override
        protected final void onError(int code, String message, Retrofit requestInfo) {
            // On an error code only the dialog is dismissed, so the screen stays unbound and
            // orderDetail stays null.
            this.activity.dismissLoadingDialog();
        }

        @Override
        public final void onFailure(Throwable t) {
            // A transport failure is handled like an error code: dismiss the dialog and leave the
            // screen as inflated.
            this.activity.dismissLoadingDialog();
        }
    }
}
