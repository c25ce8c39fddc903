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

import api.client.ServiceFactory;

import config.UrlConfig;

import retrofit.Call;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.TimeTextView;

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
    TextView buyerIdTextView;
    TextView buyerNickNameText;
    TextView buyerMobileText;
    TextView buyerMobileTextView;
    TextView payTypeText;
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
    Button primaryActionButton;
    Button secondaryActionButton;
    SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData orderDetail;
    ListViewForScrollView detailList;
    LinearLayout returnLayout;
    LinearLayout receiverLayout;
    LinearLayout buyerLayout;
    ArrayList<OrderGoodsItem> goodsItems = new ArrayList<>();
    private long afterSaleId;
    double maxRefundShippingCost;
    private AfterSalesOrderDetailBinding binding;
    int orderType;
    int orderRoleType;
    String paymentAmountYuan = "";
    String shippingCostYuan = "";
    String statusDesc;

    //拼接商品规格属性
    static String access$24800(ArrayList list) {
        StringBuilder builder = new StringBuilder();
        if (!ListUtils.isEmpty(list)) {
            for (SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.OrderItem.Sku.Attribute attribute : (ArrayList<SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.OrderItem.Sku.Attribute>) list) {
                builder.append(attribute.getName()).append(":").append(attribute.getValue()).append(" ");
            }
        }
        return builder.toString();
    }

    //界面数据赋值
    static void access$25000(SellerAfterSalesOrderDetailActivity activity) {
        // Cached for the refund dialog in onClick, which reads this field instead of the detail.
        activity.maxRefundShippingCost = activity.orderDetail.getMaxRefundShippingCost().getValueInYuan();
        activity.statusDesc = activity.orderDetail.getStatusDesc();
        activity.typeText.setText("售后类型：" + activity.orderDetail.getTypeDesc());
        // The type is found by searching the description text. Exchange and return hide the buyer
        // id row. Refund keeps it but hides the whole buyer block further down.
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
        // When an id card is present it is shown only for role 1. For other roles the view keeps
        // whatever visibility the layout gives it.
        if (TextUtils.isEmpty(activity.orderDetail.getConsignee().getIdCard())) {
            activity.idCardText.setVisibility(View.GONE);
        } else if (activity.orderRoleType == 1) {
            activity.idCardText.setVisibility(View.VISIBLE);
            activity.idCardText.setText("身份证号：" + activity.orderDetail.getConsignee().getIdCard());
        }
        activity.addressText.setText(activity.orderDetail.getConsignee().getAddress());
        activity.buyerIdText.setText("" + activity.orderDetail.getBuyer().getId());
        activity.buyerIdTextView.setText("" + activity.orderDetail.getBuyer().getId());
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
        activity.applyTimeText.setText(activity.orderDetail.getApplyTime().toString("yyyy-MM-dd HH:mm:ss"));
        if (activity.orderDetail.getConfirmationTime() != null) {
            activity.overTimeText.setText(activity.orderDetail.getConfirmationTime().toString("yyyy-MM-dd HH:mm:ss"));
        }
        activity.orderType = activity.orderDetail.getType();
        // Role 1 shows the refund amount and role 2 shows the payment amount. Any other role
        // leaves the total unset.
        if (activity.orderRoleType == 1) {
            activity.totalMoneyText.setText("￥" + activity.orderDetail.getRefundAmount().getYuanFormat(2));
        } else if (activity.orderRoleType == 2) {
            activity.totalMoneyText.setText("￥" + activity.orderDetail.getPaymentAmount().getYuanFormat(2));
        }
        // These are stored as two-decimal yuan strings so onClick can parse them back into
        // doubles.
        activity.paymentAmountYuan = activity.orderDetail.getPaymentAmount().getYuanFormat(2);
        activity.shippingCostYuan = activity.orderDetail.getShippingCost().getYuanFormat(2);
    }

    //团购商品名称前加"团"标签
    static void access$25100(SellerAfterSalesOrderDetailActivity activity, TextView view, String name) {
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
    static boolean access$25800(ArrayList list) {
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
        binding = (AfterSalesOrderDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_seller_aftersales_orderdetail);
        // A missing extra makes this 0, and the request is still sent with 0.
        afterSaleId = getIntent().getLongExtra("afterSaleId", 0L);
        // The role defaults to 1 when the caller passes none. Role 1 and role 2 differ in the
        // amounts, id card and product link shown.
        orderRoleType = getIntent().getIntExtra("orderRoleType", 1);
        titleBar = (GCommonTitleBar) findViewById(R.id.orderdetail_topbar);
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
        consigneeMobileText.setOnClickListener(this);
        buyerMobileTextView.setOnClickListener(this);
        buyerMobileText.setOnClickListener(this);
        // Without a connection no request is made, orderDetail stays null, and any tap that reads
        // it would throw.
        if (GUtils.checkConnectStatus(mContext)) {
            Call<SellerAfterSalesOrderDetailResponse> call = ServiceFactory.getInstance().createService(OrderService.class).getSellerAfterSalesOrderDetail(afterSaleId, orderRoleType);
            showLoadingDialog();
            // The response is handled by the closure. It is expected to set orderDetail and run
            // access$25000, since nothing else in this class assigns it.
            call.enqueue(new SellerAfterSalesOrderDetailActivityClosure(this));
        }

    }

    @Override
    protected void onResume() {

        // The orientation is forced back to portrait each time the screen comes to the front. It
        // is set before super.onResume so the activity resumes already in portrait.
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
        int i = v.getId();
        if (i == R.id.ag_button) {
            // Both buttons act on the status text returned by the server, not on a numeric code.
            // These literals must match the server's wording exactly, or no branch runs.
            if ("退货待处理".equals(statusDesc)) {
                confirmRefundRequest(afterSaleId);
            } else if ("拒收入库".equals(statusDesc) || "换货成功".equals(statusDesc) || "退货成功".equals(statusDesc)) {
                // The status checks run on the cached statusDesc, but this path also reads
                // orderDetail. Both are only valid after the detail has loaded.
                startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_URL, UrlConfig.LOGISTICS_URL)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TITLE, "查看物流")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ORDER_ID, "" + orderDetail.getId())
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ID, "" + orderDetail.getId())
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TYPE, "2"));
            } else if ("待卖家收货".equals(statusDesc)) {
                // Only order types 2 and 5 open the refund dialog and type 3 opens the send-goods
                // screen. Any other type in this state does nothing on this button.
                if (2 == orderType || 5 == orderType) {
                    // The yuan strings are filled in by access$25000 from getYuanFormat(2). Before
                    // that runs they are empty, and Double.valueOf would throw
                    // NumberFormatException on them.
                    double paymentAmount = Double.valueOf(paymentAmountYuan);
                    double maxAmount = Double.valueOf(shippingCostYuan);
                    double theAmount = Double.valueOf(maxRefundShippingCost);
                    // The refund offered is the payment minus the full shipping cost, plus the
                    // most shipping that may be refunded. For example, 100.00 paid with 10.00
                    // shipping and 6.00 refundable shipping gives 96.0. The sum is a raw double
                    // passed through String.valueOf, so it is not rounded to two places.
                    double afterSale = paymentAmount - maxAmount + theAmount;
                    showRefundReturnDialog(maxRefundShippingCost, String.valueOf(afterSale), orderDetail.getId());
                }
                else if (3 == orderType) {
                    Intent intent = new Intent(mContext, SellerOrderSendOutGoodsActivity.class);
                    intent.putExtra("orderId", "" + orderDetail.getId());
                    intent.putExtra("type", -1);
                    // Request code 5 is matched in onActivityResult. A result of 6 from the
                    // send-goods screen closes this screen too.
                    mContext.startActivityForResult(intent, 5);
                }
            } else if ("换货待处理".equals(statusDesc) || "待卖家收货".equals(statusDesc)) {
                confirmReturnRequest(afterSaleId + "");
            } else if ("卖家已发货".equals(statusDesc)) {
                // In the "卖家已发货" state the action depends on the numeric status. -123 revokes the
                // buyer's rejection and -127 opens the seller refuse dialog. Any other status does
                // nothing.
                if (-123 == orderDetail.getStatus()) {
                    revokeBuyerRejection(orderDetail.getId());
                } else if (-127 == orderDetail.getStatus()) {
                    confirmBuyerRefuseChange(orderDetail.getShippingCost().getYuanFormat(2), orderDetail.getRefundAmount().getYuanFormat(2), afterSaleId + "");
                }
            } else if (("用户拒收".equals(statusDesc))) {
                // The status codes are checked before the type text. So an exchange with status
                // -123 confirms the refusal instead of revoking the rejection refund.
                if (-123 == orderDetail.getStatus()) {
                    confirmBuyerRefuseChangeOrReturn(afterSaleId + "");
                } else if (-127 == orderDetail.getStatus()){
                    revokeRejectionRefund(afterSaleId);
                } else if (orderDetail.getTypeDesc().contains("换货")){
                    revokeRejectionRefund(afterSaleId);
                }
            } else if ("已取消".equals(statusDesc)) {
                // Unlike the other logistics links, the cancelled case passes the after-sale id
                // instead of the order id.
                startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_URL, UrlConfig.LOGISTICS_URL)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TITLE, "查看物流")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ORDER_ID, afterSaleId+"")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ID, afterSaleId+"")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TYPE, "2"));
            }
        } else if (i == R.id.ru_button) {
            if ("退货待处理".equals(statusDesc)) {
                rejectRefundRequest(afterSaleId + "");
            } else if ("待卖家收货".equals(statusDesc) || "卖家已发货".equals(statusDesc)
                    || "用户拒收".equals(statusDesc) || "已取消".equals(statusDesc)) {
                startActivity(new Intent(mContext, MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_URL, UrlConfig.LOGISTICS_URL)
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TITLE, "查看物流")
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ORDER_ID, "" + orderDetail.getId())
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_ID, "" + orderDetail.getId())
                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.KEY_TYPE, "2"));
            } else if ("换货待处理".equals(statusDesc) || "待卖家收货".equals(statusDesc)) {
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
        // Result 5 tells the caller that after-sales data changed. onDestroy also sets it, so
        // callers see 5 whichever way the screen closes.
        setResult(5);
        finish();
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // Action 2 from the title bar closes the screen. Every other action is ignored.
        switch (action) {
            case 2:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is set after super.onDestroy, when the result may already have been delivered.
        // refreshAfterSalesData sets it before finish for that reason.
        setResult(5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == 6) {
            finish();
        }
    }

    /**
     * Shows a confirm dialog before dialing. ACTION_CALL dials directly, so it needs the
     * call-phone permission.
     */
    private void callPhone(final String phone) {
        new GCommonDialog.Builder(mContext)
                .setContent(phone)
                .setPositiveName("呼叫")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build().show();
    }

    /**
     * One row of the goods list. price and specDesc are display strings. groupBuy adds the "团"
     * label.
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
            return position;
        }

        /**
         * A new row is inflated on every call and convertView is never reused. Each row's click
         * handler captures its position.
         */
        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.managerorder_listitem_layout, null);
            RelativeLayout order_product_item = (RelativeLayout) view.findViewById(R.id.order_product_item);
            TextView orderGoodName = (TextView) view.findViewById(R.id.orderGoodName);
            TextView money = (TextView) view.findViewById(R.id.money);
            TextView goodNum = (TextView) view.findViewById(R.id.goodNum);
            TextView orderCotent = (TextView) view.findViewById(R.id.orderCotent);
            SimpleDraweeView orderList_img = (SimpleDraweeView) view.findViewById(R.id.orderList_img);

            if(goodsItems.get(position).groupBuy){
                access$25100(SellerAfterSalesOrderDetailActivity.this, orderGoodName, goodsItems.get(position).goodName);
            }else {
                orderGoodName.setText(goodsItems.get(position).goodName);
            }


            money.setText("￥" + goodsItems.get(position).price);
            goodNum.setText("X" + goodsItems.get(position).quantity);
            orderCotent.setText(goodsItems.get(position).specDesc);
            GImageLoader.displayResizeUrl(mContext, orderList_img, goodsItems.get(position).imageUrl, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            /**商品详情点击事件*/
            order_product_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Role 1 opens the product by sku id and role 2 by order item id. Any other
                    // role makes the tap do nothing.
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
}
