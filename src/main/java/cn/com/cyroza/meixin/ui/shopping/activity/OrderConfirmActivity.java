/*
 * Drives the order-confirmation screen: it loads the user's delivery addresses, picks one, and
 * sends it with the cart items to the server for a per-shop order split. It then loads the coupons
 * that fit those orders and picks the best discount, and works out the gomeCoin balance that can
 * be applied. From those it renders the order list and the payable total. Request codes 1 to 5
 * bring back results from address, delivery, invoice and coupon screens; each result refreshes the
 * affected state and recalculates the price. Submission may first pass a pay-password check when
 * gomeCoin is used, then posts the order and hands the result to the cashier screen. All money
 * fields are integer hundredths of the display unit and are divided by 100.0 only when formatted
 * for display.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import com.mx.synorio.orderconfirm.view.ui.OrderItemView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.api.service.DeliveryAddressService;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo;
import cn.com.cyroza.meixin.bean.mine.DeliveryAdressListResponse;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.bean.shopping.CheckPayPasswordBody;
import cn.com.cyroza.meixin.bean.shopping.OrderCouponGroupV2;
import cn.com.cyroza.meixin.bean.shopping.OrderCouponV2;
import cn.com.cyroza.meixin.bean.shopping.OrderDeliveryV2;
import cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2;
import cn.com.cyroza.meixin.bean.shopping.OrderInvoiceV2;
import cn.com.cyroza.meixin.bean.shopping.OrderProductV2;
import cn.com.cyroza.meixin.bean.shopping.OrderSimpleDivisionBodyV2;
import cn.com.cyroza.meixin.bean.shopping.OrderSubmitBodyV2;
import cn.com.cyroza.meixin.bean.shopping.OrderSubmitResponseV2;
import cn.com.cyroza.meixin.bean.shopping.OrderV2;
import cn.com.cyroza.meixin.entity.response.shopping.GetAccountGomeCoinResponseV2;
import cn.com.cyroza.meixin.entity.response.shopping.OrderDivisionResponse;
import cn.com.cyroza.meixin.ui.shopping.dialog.PayPasswordDialog;
import cn.com.cyroza.meixin.utils.IdcardUtils;
import cn.com.cyroza.meixin.utils.OrderCalculateUtils;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.RegexUtils;
import com.cyroza.common.utils.StringUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.synorio.pay.view.activity.CashierDeskActivity;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;
import com.mx.widget.GCommonDialog;

import app.databinding.ActivityOrderConfirmBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;

public class OrderConfirmActivity extends GBaseActivity implements View.OnClickListener {
    ActivityOrderConfirmBinding binding;
    /**
     * The chosen delivery address. It is set by loadAddressList or by the results for request
     * codes 1 and 5, and read by checkOrderInfo, the ID-card flow and submitOrder.
     */
    AddressInfo address;
    /**
     * Cart items sent to the split request. They are read from the "order_info" extra only while
     * orderPreviews is still empty; after that the list read first is sent again.
     */
    private List<OrderDivisionItemV2> orderItemList;
    /**
     * Sum of getQuantity over every coupon passed to applyCouponList, whatever its type. It feeds
     * the "N张可用" label.
     */
    int couponQuantity;
    /**
     * Coupon handed in through the "order_discount" extra. A getCouponPlat of 1 or 2 hides the
     * coupon row and has the price taken off directly; 1 also turns gomeCoin off, and 2 makes the
     * gomeCoin cap use this coupon's money.
     */
    private OrderCouponV2 selectedPlatformCoupon;
    int couponDiscount;//选中商家红包（可能会有多个）和平台红包（一定只有一个，且不可以与其他平台选项共存）的减免金额
    int platformDiscount;//可选红包的最高优惠金额
    /**
     * Both totals are rebuilt from scratch by each renderOrderList call. calculatePayPrice reads
     * them, so that call must come after rendering.
     */
    private int totalProductPrice;
    private int totalShippingCost;
    /**
     * Per-shop order split returned by the server. An empty or null list blocks the coupon row,
     * the gomeCoin row and submitOrder.
     */
    private List<OrderV2> orderPreviews;
    /**
     * Maps each shop id to that order's payment minus shipping. It is filled by renderOrderList
     * and passed to the coupon picker.
     */
    private HashMap<Long, Integer> shopPaymentMap;
    PayPasswordDialog passwordDialog;
    /**
     * Usable gomeCoin balance from the last successful balance request; it stays 0 until that
     * request reports a positive amount.
     */
    int gomeCoinAvailable;
    /**
     * gomeCoin amount applied to this order. Any value above zero sends submission through the
     * pay-password check first and is subtracted in calculatePayPrice.
     */
    private int gomeCoinUsed;
    /**
     * Becomes true once checkOrderInfo finds an item activity of type 2. This class never sets it
     * back to false, and while it is true submitOrder requires an authenticated address.
     */
    private boolean hasGroupBuy;
    /**
     * Holds the platform coupons, the shop coupons grouped by shop, and the selected coupons.
     * applyCouponList fills it, and the coupon picker result (request code 4) replaces it.
     */
    OrderCouponGroupV2 couponGroup = new OrderCouponGroupV2();
    private OrderDeliveryV2 delivery = new OrderDeliveryV2();
    private OrderInvoiceV2 invoice = new OrderInvoiceV2();

    /**
     * Format strings are read once in onCreate. Each one receives an amount already divided by
     * 100.0.
     */
    String priceFormat;
    private String gomeCoinUsedFormat;
    private String gomeCoinAvailableFormat;
    private String couponMaxFormat;
    String couponUsedFormat;

    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public final void onClicked(View view, int action, String extra) {
            switch (action) {
                // Goes through onBackPressed so leaving still asks for confirmation.
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * Wires the click and text listeners, reads the preselected coupon, then starts the address
     * load and the display-only gomeCoin balance load. Both loads run in parallel, and the address
     * chain goes on to fetch the order split.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_confirm);
        priceFormat = getString(R.string.shopping_price);
        gomeCoinUsedFormat = getString(R.string.order_gome_coin_used_amount);
        gomeCoinAvailableFormat = getString(R.string.order_gome_coin_avaliable_amount);
        couponMaxFormat = getString(R.string.order_coupon_avaliable_max);
        couponUsedFormat = getString(R.string.order_coupon_used);

        binding.titleBar.setListener(titleBarListener);
        binding.llAddressNone.setOnClickListener(this);
        binding.llAddressInfo.setOnClickListener(this);
        binding.etIdentityCard.addTextChangedListener(identityCardWatcher);
        binding.ivDelete.setOnClickListener(this);
        binding.btnConfirmIndentityCard.setOnClickListener(this);
        binding.llDeliveryInfo.setOnClickListener(this);
        binding.etLeaveMessage.addTextChangedListener(invoiceHeaderWatcher);
        binding.ivLeaveMessageDelete.setOnClickListener(this);
        binding.llInvoiceInfo.setOnClickListener(this);
        binding.rlCoupon.setOnClickListener(this);
        // Both labels start from a zero amount until the coupon and balance requests fill them.
        binding.tvCouponInfo.setText(String.format(gomeCoinUsedFormat, 0.0));
        binding.rlGomeCoin.setOnClickListener(this);
        binding.tvGomeCoin.setText(String.format(gomeCoinUsedFormat, 0.0));
        binding.btnOrderSubmit.setOnClickListener(this);

        //获取选择的金额最大红包
        if (getIntent().hasExtra("order_discount")) {
            // With a preselected coupon of plat 1 or 2, the following lines hide the coupon row
            // and its divider, so the user cannot pick further coupons.
            selectedPlatformCoupon = (OrderCouponV2) getIntent().getSerializableExtra("order_discount");
        }

        //如果是选择了平台红包，则不可使用别的红包(直接隐藏)
        if (selectedPlatformCoupon != null && (selectedPlatformCoupon.getCouponPlat() == 1 || selectedPlatformCoupon.getCouponPlat() == 2)) {
            binding.rlCoupon.setVisibility(View.GONE);
            binding.couponDivider.setVisibility(View.GONE);
        }

        // loadAddressList triggers checkOrderInfo once an address is known, so the order split
        // always waits for an address id.
        loadAddressList();
        loadGomeCoinInfo(true);
        StatisticsUtil.statisticCommon(this, "确认订单页面", "P000A032");
    }

    /**
     * 身份证号 输入框 文本变化 监听器
     */
    private TextWatcher identityCardWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Fires for edits in the ID-card field. It resets the bold typeface that submitOrder sets
        // as a warning, shows the clear icon only for non-empty text and greys the hint when
        // empty. It tints the confirm button red only at exactly 18 characters, so 17 or 19
        // characters show grey.
        @Override
        public void afterTextChanged(Editable s) {
            String content = binding.etIdentityCard.getText().toString();
            binding.etIdentityCard.setTypeface(Typeface.DEFAULT);
            if (content.length() > 0) {
                binding.ivDelete.setVisibility(View.VISIBLE);
            } else {
                binding.ivDelete.setVisibility(View.GONE);
                binding.etIdentityCard.setHintTextColor(getResources().getColor(R.color.confirm_order_color_999999));
            }

            if (content.length() == 18) {
                binding.btnConfirmIndentityCard.setBackgroundColor(getResources().getColor(R.color.confirm_order_color_ff5c5c));
            } else {
                binding.btnConfirmIndentityCard.setBackgroundColor(getResources().getColor(R.color.confirm_order_color_c6c6c6));
            }
        }
    };

    /**
     * 字符输入监听
     */
    private TextWatcher invoiceHeaderWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Despite its name, this watcher is attached to the leave-message field. It toggles that
        // field's clear icon and shows a toast when RegexUtils.isEmoji matches the text, but it
        // does not remove the text.
        @Override
        public void afterTextChanged(Editable s) {
            String strNew = binding.etLeaveMessage.getText().toString();
            if (strNew.length() > 0) {
                binding.ivLeaveMessageDelete.setVisibility(View.VISIBLE);
            } else {
                binding.ivLeaveMessageDelete.setVisibility(View.GONE);
            }
            if (RegexUtils.isEmoji(strNew)) {
                GCommonToast.show(mContext, R.string.invoice_header_empty);
            }
        }
    };

    /**
     * super.onBackPressed is never called, so the back key only opens the leave confirmation, and
     * leaving is left to the dialog's positive callback. Any open pay-password dialog is dismissed
     * after the confirmation is shown.
     */
    @Override
    public void onBackPressed() {
        new GCommonDialog.Builder(this)
                .setTitle(R.string.confirm_order_leave_activity)
                .setCancelable(true)
                .setNegativeName(R.string.confirm_order_think)
                .setPositiveName(R.string.confirm_order_leave)
                .setPositiveCallBack(new OrderConfirmActivityLeavePositiveCallBack(this))
                .build()
                .show();
        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
    }

    /**
     * Dispatches every click listener registered in onCreate by view id. Network actions go to
     * their own callbacks; picker screens are started for results handled in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address_none:
                //添加收货地址
                openAddAddress();
                break;
            case R.id.ll_address_info:
                //收货地址
                openAddressSelect();
                break;
            case R.id.iv_delete:
                //删除身份证
                binding.etIdentityCard.setText("");
                break;
            case R.id.btn_confirm_indentity_card:
                String cardNo = binding.etIdentityCard.getText().toString();
                // The length check passes only for 18 or more characters. Anything longer still
                // reaches validateIdCard18, which decides the outcome.
                if (cardNo.length() == 0 || cardNo.length() < 18) {
                    return;
                } else {
                    if (IdcardUtils.validateIdCard18(cardNo)) {
                        // The ID number is written into the shared address object before the
                        // update request, so the address holds it whatever the server answers.
                        address.setIdCard(cardNo);
                    } else {
                        GCommonToast.show(mContext, R.string.confirm_order_identity_card_verify_fail);
                        return;
                    }
                }
                // The address is copied into a DeliveryAddressInfo and sent as an update to the
                // same address id. The server reply is handled by
                // OrderConfirmActivityIdentityCardVerifyCallback.
                final DeliveryAddressInfo consigneeInfo = new DeliveryAddressInfo(address);
                showLoadingDialog();
                ServiceFactory.getInstance().createService(DeliveryAddressService.class).updateDeliveryAddressV2(address.getId(), consigneeInfo)
                        .enqueue(new OrderConfirmActivityIdentityCardVerifyCallback(this));

                break;
            case R.id.ll_invoice_info:
                //发票
                Intent invoiceIntent = new Intent(this, InvoiceInfoActivity.class);
                // The current invoice is passed in so the invoice screen opens with it. The result
                // comes back under request code 3.
                if (invoice != null) {
                    invoiceIntent.putExtra("invoice_info", invoice);
                }
                startActivityForResult(invoiceIntent, 3);
                break;
            case R.id.rl_coupon:
                //可使用优惠列表
                if (ListUtils.isEmpty(orderPreviews)) {
                    return;
                }
                // The coupon picker gets the product total, the current group and the per-shop
                // payments. Its result is read under request code 4.
                RedPackageSelectActivity.start(this, totalProductPrice, couponGroup, shopPaymentMap);
                break;
            case R.id.rl_gome_coin:
                //可使用国美币余额
                if (ListUtils.isEmpty(orderPreviews)) {
                    return;
                }
                // The row toggles gomeCoin use. When gomeCoin is in use, it is cancelled locally;
                // otherwise the balance is fetched again and applied in full, through
                // loadGomeCoinInfo(false).
                if (gomeCoinUsed > 0) {
                    //取消国美币的使用
                    if (gomeCoinUsed > 0) {
                        // The label shows the smaller of used and available. For example, used 300
                        // with available 1000 displays 3.0.
                        double gomeCoinRemained = Math.min(gomeCoinUsed, gomeCoinAvailable) / 100.0;
                        binding.tvGomeCoin.setText(String.format(gomeCoinAvailableFormat, gomeCoinRemained));
                    } else {
                        binding.tvGomeCoin.setText(String.format(gomeCoinAvailableFormat, gomeCoinAvailable / 100.0));
                    }
                    // Usage is cleared before calculatePayPrice so the payable total no longer
                    // subtracts gomeCoin.
                    gomeCoinUsed = 0;
                    binding.ivGomeCoinCheck.setSelected(false);
                    binding.tvGomeCoinDiscount.setText(String.format(priceFormat, gomeCoinUsed / 100.0));
                    calculatePayPrice();
                } else {
                    loadGomeCoinInfo(false);
                }
                break;
            case R.id.ll_delivery_info:
                //配送信息
                Intent deliveryIntent = new Intent(this, DeliveryInfoActivity.class);
                if (delivery != null) {
                    deliveryIntent.putExtra("send_info", delivery);
                }
                // The delivery result comes back under request code 2.
                startActivityForResult(deliveryIntent, 2);
                break;
            case R.id.iv_leave_message_delete:
                //删除留言信息
                binding.etLeaveMessage.setText("");
                break;
            case R.id.btn_order_submit:
                //提交订单
                if (gomeCoinUsed > 0) {
                    //使用了国美币的情况下，密码存在性先被检查
                    showLoadingDialog();
                    // When gomeCoin is used, submission waits for the password-existence check in
                    // OrderConfirmActivityPayPasswordExistCallback. With no gomeCoin, the order is
                    // posted at once.
                    ServiceFactory.getInstance().createService(ShoppingService.class).checkGomePayPasswordExist()
                            .enqueue(new OrderConfirmActivityPayPasswordExistCallback(this));
                } else {
                    submitOrder();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获得国美币支付信息
     */
    private void loadGomeCoinInfo(final boolean initGomeCoinInfo) {
        // With initGomeCoinInfo true, the reply only fills the "available" label and sets
        // gomeCoinAvailable. With false, which comes from a user tap or a coupon change, it
        // applies the whole balance and recalculates the price.
        Call<MResponseV2<GetAccountGomeCoinResponseV2>> call = ServiceFactory.getInstance().createService(ShoppingService.class).getAccountGomeCoinInfo();
        call.enqueue(new ApiCallback<MResponseV2<GetAccountGomeCoinResponseV2>>() {
            @Override
            protected void onSuccess(Response<MResponseV2<GetAccountGomeCoinResponseV2>> apiResponse, Retrofit requestInfo) {
                // The balance is in hundredths, like the other money fields.
                int remainedMoney = apiResponse.body().getData().getUseableGomeMoneyAmount();
                // A zero or negative balance hides the row; the "none" toast appears only when the
                // user asked, not on the initial load.
                if (remainedMoney <= 0) {
                    if (!initGomeCoinInfo)
                        GCommonToast.show(mContext, R.string.order_gome_coin_none);
                    setGomeCoinVisible(false);
                } else if (selectedPlatformCoupon != null && selectedPlatformCoupon.getCouponPlat() == 1) {
                    //选了新手着急，不可以用任何电子券，包括国美币
                    setGomeCoinVisible(false);
                } else {
                    // gomeCoinAvailable is only updated on this branch, so with a plat 1 coupon or
                    // an empty balance it keeps its previous value.
                    gomeCoinAvailable = remainedMoney;
                    if (initGomeCoinInfo) {
                        binding.tvGomeCoin.setText(String.format(gomeCoinAvailableFormat, remainedMoney / 100.0));
                    } else {
                        applyGomeCoin(remainedMoney);
                        calculatePayPrice();
                    }
                }
            }

            @Override
            protected void onError(int statusCode, String errMessage, Retrofit requestInfo) {
                GCommonToast.show(mContext, R.string.order_get_gome_coin_failed);
            }

            @Override
            public void onFailure(Throwable throwable) {
                GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
            }
        });
    }

    /**
     * 密码确认回调
     */
    PayPasswordDialog.PwdConfirmListener pwdConfirmCallback = new PayPasswordDialog.PwdConfirmListener() {
        // Called by the password dialog with the entered password. The check runs on the server
        // and is handled by OrderConfirmActivityPayPasswordCheckCallback.
        @Override
        public void onPwdConform(String pwd) {
            try {
                showLoadingDialog();
                ServiceFactory.getInstance().createService(ShoppingService.class).checkGomePayPassword(new CheckPayPasswordBody(pwd))
                        .enqueue(new OrderConfirmActivityPayPasswordCheckCallback(OrderConfirmActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 支付密码输入框
     */
    static void showPayPasswordDialogOf(OrderConfirmActivity activity) {
        // The dialog is built once and reused. Later calls clear its input before showing it
        // again, so a retry starts with an empty field.
        if (activity.passwordDialog == null) {
            activity.passwordDialog = new PayPasswordDialog(activity);
            activity.passwordDialog.pwdConfirmListener = activity.pwdConfirmCallback;
        } else {
            activity.passwordDialog.resetInput();
            activity.passwordDialog.show();
        }
    }

    /**
     * 跳转到添加收货地址
     */
    final void openAddAddress() {
        // The "is_address_empty" flag goes with the request, and the new address comes back under
        // code 5.
        Intent intent = new Intent(this, AddDeliveryAddressActivity.class);
        intent.putExtra("is_address_empty", true);
        startActivityForResult(intent, 5);
    }

    /**
     * 跳转到收货地址选择
     */
    final void openAddressSelect() {
        Intent intent = new Intent(this, DeliveryAddressSelectActivity.class);
        // Passes the current address id, which requires address to be set; the selection comes
        // back under code 1.
        intent.putExtra("address_info", address.getId());
        startActivityForResult(intent, 1);
    }

    /**
     * Dispatches by request code: 1 address selection, 2 delivery, 3 invoice, 4 coupon picker, 5
     * new address. A cancelled or empty result reloads the address list for every code except 4,
     * since the address may have been edited or deleted on the other screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            final int REQUEST_FOR_DELIVERY = 2;
            if (requestCode == REQUEST_FOR_DELIVERY) {
                //配送信息
                delivery = (OrderDeliveryV2) data.getSerializableExtra("send_info");
                if (delivery != null) {
                    StringBuilder sb = new StringBuilder();
                    // Delivery time types 1, 2 and 3 map to three label strings; any other value
                    // leaves the label empty.
                    int timeType = delivery.getReceivingTimeType();
                    if (timeType == 1) {
                        sb.append(getString(R.string.order_send_workday));
                    } else if (timeType == 2) {
                        sb.append(getString(R.string.order_send_weekday));
                    } else if (timeType == 3) {
                        sb.append(getString(R.string.order_send_all));
                    }
                    binding.tvDeliveryTime.setText(sb.toString());
                }
            } else {
                final int REQUEST_FOR_INVOICE = 3;
                if (requestCode == REQUEST_FOR_INVOICE) {
                    //用户使用发票
                    invoice = (OrderInvoiceV2) data.getSerializableExtra("invoice_info");
                    // The invoice title row shows only when isHasInvoice is true; otherwise the
                    // "none" label takes its place.
                    if (!invoice.isHasInvoice()) {
                        binding.tvInvoiceNone.setVisibility(View.VISIBLE);
                        binding.llInvoiceTitle.setVisibility(View.GONE);
                    } else {
                        binding.tvInvoiceNone.setVisibility(View.GONE);
                        binding.llInvoiceTitle.setVisibility(View.VISIBLE);
                        binding.tvInvoiceTitle.setText(invoice.getTitle());//显示用户开发票的标题
                    }
                } else {
                    final int REQUEST_FOR_DELIVERY_ADDRESS = 1;
                    if (requestCode == REQUEST_FOR_DELIVERY_ADDRESS) {
                        // A new address means a new split, so checkOrderInfo runs again and
                        // rebuilds coupons, totals and gomeCoin.
                        address = (AddressInfo) data.getSerializableExtra("delivery_address");
                        showAddress();
                        checkOrderInfo();
                    } else {
                        final int REQUEST_FOR_ORDER_DISCOUNT = 4;
                        if (requestCode == REQUEST_FOR_ORDER_DISCOUNT) {
                            // The order of steps matters. updateCouponDisplay first recomputes
                            // couponDiscount from the new selection, and the gomeCoin cap below
                            // depends on that discount.
                            couponGroup = RedPackageSelectActivity.getOrderGroup(data);
                            updateCouponDisplay();
                            // If gomeCoin was applied, it is reset with a zero request and then
                            // fetched and applied again against the new discount. Otherwise only
                            // the "available" text is recomputed.
                            if (gomeCoinUsed > 0) {
                                applyGomeCoin(0);
                                loadGomeCoinInfo(false);
                            } else {
                                refreshGomeCoinText();
                            }
                            calculatePayPrice();
                        } else {
                            final int REQUEST_FOR_ADD_ADDRESS = 5;
                            if (requestCode == REQUEST_FOR_ADD_ADDRESS) {
                               address = (AddressInfo) data.getSerializableExtra("delivery_address");
                               showAddress();
                               checkOrderInfo();
                            }
                        }
                    }
                }
            }
        } else {
            // A cancel from the coupon picker leaves the current selection untouched.
            if (requestCode != 4) {
                loadAddressList();
            }
        }

    }

    /**
     * Shows either the filled address block or the "add address" block. The parts that are present
     * are joined with spaces; for example, province P, city C and detail D give "P C D".
     */
    private void showAddress(){
        if (address != null) {
            binding.llAddressNone.setVisibility(View.GONE);
            binding.llAddressInfo.setVisibility(View.VISIBLE);
            binding.tvUserName.setText(address.getUserName());
            binding.tvMobile.setText(address.getMobile());
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(address.getProvinceName())) {
                builder.append(address.getProvinceName() + " ");
            }
            if (!TextUtils.isEmpty(address.getCityName())) {
                builder.append(address.getCityName() + " ");
            }
            if (!TextUtils.isEmpty(address.getBoroughName())) {
                builder.append(address.getBoroughName() + " ");
            }
            if (!TextUtils.isEmpty(address.getAreaName())) {
                builder.append(address.getAreaName());
            }
            if (!TextUtils.isEmpty(address.getAddress())) {
                builder.append(" " + address.getAddress());
            }
            binding.tvAddress.setText(builder.toString());
        } else {
            binding.llAddressNone.setVisibility(View.VISIBLE);
            binding.llAddressInfo.setVisibility(View.GONE);
        }


    }

    /**
     * 根据红包选择情况更新不同的界面上显示
     */
    final void updateCouponDisplay() {
        // couponDiscount is rebuilt as the sum of getMoney over the selected coupons. For example,
        // shop coupons of 500 and 300 give 800, shown as "- " plus 8.0.
        couponDiscount = 0;
        List<OrderCouponV2> couponList = couponGroup.getSelectedCouponList();
        int couponCount = couponList.size();
        for (int i = 0; i < couponCount; i++) {
            OrderCouponV2 coupon = couponList.get(i);
            couponDiscount += coupon.getMoney();
        }
        binding.tvCouponInfo.setVisibility(View.VISIBLE);
        if (couponDiscount > 0) {
            binding.tvCouponInfo.setText(String.format(couponUsedFormat, couponDiscount / 100.0));
            binding.tvCouponDiscount.setText("- " + String.format(priceFormat, couponDiscount / 100.0));
        } else {
            // With nothing selected, the info line shows platformDiscount, the best discount
            // found, rather than zero.
            binding.tvCouponInfo.setText(String.format(couponMaxFormat, platformDiscount / 100.0));
            binding.tvCouponDiscount.setText(String.format(priceFormat, couponDiscount / 100.0));
        }
    }

    /**
     * 获得用户的地址列表
     */
    private void loadAddressList() {
        // Fetches all saved addresses and picks one. Every branch except an empty list goes on to
        // checkOrderInfo, and showAddress runs afterwards to render whichever address is current.
        Call<DeliveryAdressListResponse> call = ServiceFactory.getInstance().createService(DeliveryAddressService.class).getAddressListV2();
        showLoadingDialog();
        call.enqueue(new ApiCallback<DeliveryAdressListResponse>() {
            @Override
            protected void onSuccess(Response<DeliveryAdressListResponse> apiResponse, Retrofit requestInfo) {
                //收货信息
                List<DeliveryAddressInfo> infoList = apiResponse.body().data.consigneeInfos;
                int size = infoList.size();
                // With no saved addresses, the labels get placeholders and a dialog offers to add
                // one; no order split is requested until an address arrives.
                if(size == 0) {
                    binding.llAddressNone.setVisibility(View.VISIBLE);
                    binding.llAddressInfo.setVisibility(View.GONE);
                    binding.tvUserName.setText(R.string.order_receiver_address_hint);
                    binding.tvMobile.setText("");
                    binding.tvAddress.setText("");
                    dismissLoadingDialog();
                    new GCommonDialog.Builder(OrderConfirmActivity.this)
                            .setTitle(R.string.order_receiver_add_title)
                            .setContent(R.string.order_receiver_add_content)
                            .setCancelable(true)
                            .setNegativeName(R.string.comm_cancle)
                            .setPositiveName(R.string.order_receiver_add_address)
                            .setPositiveCallBack(new OrderConfirmActivityAddAddressPositiveCallBack(OrderConfirmActivity.this))
                            .build()
                            .show();
                } else if(size == 1) {
                    address = new AddressInfo(infoList.get(0));
                    checkOrderInfo();
                } else {
                    // Prefers the entry flagged isDefault. The first entry is used only if address
                    // is still null, so on a reload with no default the earlier address is kept.
                    for (int i = 0; i < size; i++) {
                        DeliveryAddressInfo consigneeInfo = infoList.get(i);
                        if (consigneeInfo.isDefault) {
                            address = new AddressInfo(consigneeInfo);
                            break;
                        }
                    }

                    if(address == null) {
                        address = new AddressInfo(infoList.get(0));
                    }
                    checkOrderInfo();
                }
                showAddress();
            }

            @Override
            protected void onError(int statusCode, String errMessage, Retrofit requestInfo) {
                dismissLoadingDialog();
                GCommonToast.show(mContext, R.string.order_get_delivery_address_failed);
            }

            @Override
            public void onFailure(Throwable throwable) {
                GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                dismissLoadingDialog();
            }
        });

    }


    /**
     * 获得订单信息
     */
void checkOrderInfo() {
    // Posts the address id and cart items to get the per-shop split. On success it either requests
    // fitting coupons or applies the preselected coupon, then checks for group-buy items to show
    // the ID-card section.
    ShoppingService iShoppingService = ServiceFactory.getInstance().createService(ShoppingService.class);
    OrderSimpleDivisionBodyV2 body = new OrderSimpleDivisionBodyV2();
    // address must already be set, since its id is read here without a null check.
    body.setAddressId(address.getId());
    // The intent's cart is read only for the first split; later calls resend the stored
    // orderItemList.
    if (ListUtils.isEmpty(orderPreviews)) {
        orderItemList = (List<OrderDivisionItemV2>) getIntent().getSerializableExtra("order_info");
    }
    body.setOrderItems(orderItemList);
    Call<MResponseV2<OrderDivisionResponse>> call = iShoppingService.simpleCheckOrderInfo(body);
    showLoadingDialog();
    call.enqueue(new ApiCallback<MResponseV2<OrderDivisionResponse>>() {
        @Override
        protected void onSuccess(Response<MResponseV2<OrderDivisionResponse>> apiResponse, Retrofit requestInfo) {
            //订单预览
            orderPreviews = apiResponse.body().getData().getOrderPreviews();
            //显示订单详情
            if (!ListUtils.isEmpty(orderPreviews)) {
                // Without a preselected coupon, fitting coupons are requested for each shop's
                // amount. For shop 11 paying 5600 with 600 shipping and shop 12 paying 3000 with
                // none, the query string is "11:5000,12:3000".
                if (selectedPlatformCoupon == null) {
                    StringBuilder buffer = new StringBuilder();
                    int orderCount = orderPreviews.size();
                    for (int i = 0; i < orderCount; i++) {
                        OrderV2 order = orderPreviews.get(i);
                        if (i > 0) {
                            buffer.append(",");
                        }
                        // Coupons are matched against goods value only, so shipping is taken out
                        // of each order's payment.
                        int orderTotalAmountWithoutDelivery = order.getPaymentMoney() - order.getShippingCost();
                        buffer.append(order.getShop().getId() + ":" + orderTotalAmountWithoutDelivery);
                    }
                    //新进入该页面，需要获得平台和商家的红包数据
                    ServiceFactory.getInstance().createService(ShoppingService.class).loadOrderAvaliableCoupons(buffer.toString())
                            .enqueue(new OrderConfirmActivityCouponListCallback(OrderConfirmActivity.this));
                } else {
                    // A preselected coupon carrying an activity id marks the first item of the
                    // first order as group buy. Then only that coupon goes through
                    // applyCouponList, with no coupon request.
                    if (selectedPlatformCoupon.getActivity() != null && !TextUtils.isEmpty(selectedPlatformCoupon.getActivity().getId())) {
                        orderPreviews.get(0).getOrderItems().get(0).setGroupBuy(true);
                    }
                    dismissLoadingDialog();
                    List<OrderCouponV2> platformCouponList = new ArrayList<>();
                    platformCouponList.add(selectedPlatformCoupon);
                    applyCouponList(platformCouponList);
                }

                //if contain groupon order
                boolean containGroupOn = false;
                // The labeled break stops all three loops at the first activity of type 2, since
                // one such activity is enough to require ID verification.
                out_loop:
                for (OrderV2 order : orderPreviews) {
                    for (OrderProductV2 item : order.getOrderItems()) {
                        List<OrderProductV2.ActivitiesBean> activities = item.getActivities();
                        if (activities != null && activities.size() > 0) {
                            for (OrderProductV2.ActivitiesBean activity : activities) {
                                if (activity.getType() == 2) {
                                    containGroupOn = true;
                                    hasGroupBuy = containGroupOn;
                                    break out_loop;
                                }
                            }
                        }
                    }
                }

                if (containGroupOn) {
                    //show authentication
                    boolean isAuthenticated = address.isAuthenticated();
                    if (isAuthenticated) {
                        binding.llIdentityCardVerified.setVisibility(View.VISIBLE);
                        binding.llIdentityCardInput.setVisibility(View.GONE);
                        // Replaces the characters at indexes 4 to 13 with ten asterisks, so an
                        // 18-character number keeps only its first four and last four characters
                        // visible. This assumes the stored ID card is at least 14 characters long.
                        String maskIdCard = address.getIdCard().replace(address.getIdCard().substring(4, 14), "**********");
                        binding.tvIdentityCard.setText(maskIdCard);
                    } else {
                        binding.llIdentityCardVerified.setVisibility(View.GONE);
                        binding.llIdentityCardInput.setVisibility(View.VISIBLE);
                        binding.etIdentityCard.setText("");
                    }
                }
            } else {
                // An empty split disables submission and shows the no-stock dialog; its confirm
                // action is OrderConfirmActivityCheckFailedPositiveCallback.
                binding.btnOrderSubmit.setEnabled(false);
                dismissLoadingDialog();
                new GCommonDialog.Builder(mContext)
                        .setTitle(R.string.order_check_failed)
                        .setNegativeName(R.string.comm_cancle)
                        .setPositiveName(R.string.comm_conform)
                        .setContent(getString(R.string.order_check_no_stock))
                        .setCancelable(false)
                        .setPositiveCallBack(new OrderConfirmActivityCheckFailedPositiveCallBack(OrderConfirmActivity.this))
                        .build()
                        .show();
            }
        }

        @Override
        protected void onError(int statusCode, String errMessage, Retrofit requestInfo) {
            // remindFirst is the message text before its last comma. For "Text,881064" it is
            // "Text". With no comma, substring(0, -1) throws, the exception is caught and
            // remindFirst stays null, so the generic dialog with the full message is used.
            String remindFirst = null;
            try {
                remindFirst = errMessage.substring(0, errMessage.lastIndexOf(","));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Messages containing code 881064 get a dialog whose positive action is changing the
            // address; the negative action is OrderConfirmActivityCheckFailedNegativeCallBack.
            if (!TextUtils.isEmpty(remindFirst) && errMessage.contains("881064")) {
                new GCommonDialog.Builder(mContext)
                        .setTitle(R.string.order_check_failed)
                        .setNegativeName(R.string.comm_reback)
                        .setPositiveName(R.string.order_modify_receiver_address)
                        .setContent(remindFirst)
                        .setCancelable(false)
                        .setNegativeCallBack(new OrderConfirmActivityCheckFailedNegativeCallBack(OrderConfirmActivity.this))
                        .setPositiveCallBack(new OrderConfirmActivityModifyAddressPositiveCallBack(OrderConfirmActivity.this))
                        .build()
                        .show();
            } else if (!TextUtils.isEmpty(remindFirst) && errMessage.contains("881043")) {
                // Code 881043 shows only the text before the last comma; any other message is
                // shown whole.
                new GCommonDialog.Builder(mContext)
                        .setTitle(R.string.order_check_failed)
                        .setNegativeName(R.string.comm_cancle)
                        .setPositiveName(R.string.comm_conform)
                        .setContent(remindFirst)
                        .setCancelable(false)
                        .setPositiveCallBack(new OrderConfirmActivityCheckFailedPositiveCallBack(OrderConfirmActivity.this))
                        .build()
                        .show();
            } else {
                new GCommonDialog.Builder(mContext)
                        .setTitle(R.string.order_check_failed)
                        .setNegativeName(R.string.comm_cancle)
                        .setPositiveName(R.string.comm_conform)
                        .setContent(errMessage)
                        .setCancelable(false)
                        .setPositiveCallBack(new OrderConfirmActivityCheckFailedPositiveCallBack(OrderConfirmActivity.this))
                        .build()
                        .show();
            }

            // Every error path ends with submission disabled, so a failed split cannot be posted.
            dismissLoadingDialog();
            binding.btnOrderSubmit.setEnabled(false);
        }

        @Override
        public void onFailure(Throwable throwable) {
            // A transport failure also disables submission; only a new successful split turns it
            // back on, in applyCouponList.
            dismissLoadingDialog();
            binding.btnOrderSubmit.setEnabled(false);
            GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
        }
    });
}

    /**
     * 分平台红包和商家红包，并选出优惠最多的红包
     */
    void applyCouponList(List<OrderCouponV2> couponList) {
        // Sorts coupons into platform ones (type 2) and per-shop ones (type 1). It compares the
        // best platform coupon against the sum of the best per-shop coupons and preselects the
        // larger, then rebuilds the list, gomeCoin and price. Coupons of any other type are
        // counted in couponQuantity but not offered.
        couponQuantity = 0;
        List<OrderCouponV2> platformCouponList = new ArrayList<>();
        List<List<OrderCouponV2>> shopCouponList = new ArrayList<>();
        //存储每个shop id 下面的红包
        Map<Long, List<OrderCouponV2>> avaliableShopCouponMap = new LinkedHashMap<>();

        //分平台红包和商家红包
        int total = couponList.size();
        // Every coupon counts toward the quantity shown, even those of types not placed in a list.
        for (int i = 0; i < total; i++) {
            OrderCouponV2 coupon = couponList.get(i);
            couponQuantity += coupon.getQuantity();
            long shopId = coupon.getShopId();
            int couponType = coupon.getType();
            if (couponType == 2) {
                platformCouponList.add(coupon);
            } else if (couponType == 1) {
                // LinkedHashMap keeps shops in the order their first coupon appears, which becomes
                // the order of shopCouponList.
                if (!avaliableShopCouponMap.containsKey(shopId)) {
                    avaliableShopCouponMap.put(shopId, new ArrayList<OrderCouponV2>());
                }
                List<OrderCouponV2> shopList = avaliableShopCouponMap.get(shopId);
                shopList.add(coupon);
            }
        }

        for (Map.Entry<Long, List<OrderCouponV2>> entry : avaliableShopCouponMap.entrySet()) {
            shopCouponList.add(entry.getValue());
        }

        couponGroup.setPlatformCouponList(platformCouponList);
        couponGroup.setShopCouponList(shopCouponList);
        couponGroup.setSelectedCouponList(new ArrayList<OrderCouponV2>());
        //计算优惠最多的红包金额,即如何用优惠
        platformDiscount = 0;
        // The selection is emptied before choosing, so the previous choice never carries over.
        OrderCouponV2 platformCoupon = OrderCalculateUtils.getMaxOfPlatformCouponList(couponGroup.getPlatformCouponList());
        List<OrderCouponV2> selectedShopCouponList = OrderCalculateUtils.getMaxOfShopCouponList(shopCouponList);
        int shopCouponDiscount = 0;
        for (OrderCouponV2 shopCoupon : selectedShopCouponList) {
            shopCouponDiscount += shopCoupon.getMoney();
        }
        int platformCouponDiscount = 0;
        if (platformCoupon != null) {
            platformCouponDiscount = platformCoupon.getMoney();
        }
        // When neither side gives any discount, the count label reads "无可用" and the info line is
        // hidden.
        if (platformCouponDiscount == 0 && shopCouponDiscount == 0) {
            binding.tvCouponCount.setText("无可用");
            binding.tvCouponInfo.setVisibility(View.GONE);
        } else {
            binding.tvCouponCount.setText("" + couponQuantity + "张可用");
            // The comparison is strict, so a tie goes to the shop coupons. For example, platform
            // 800 against shop 500 + 400 = 900 picks the two shop coupons, and platformDiscount
            // becomes 900.
            if (platformCouponDiscount > shopCouponDiscount) {
                platformDiscount = platformCouponDiscount;
                couponDiscount = platformCouponDiscount;
                platformCoupon.setChecked(true);
                couponGroup.getSelectedCouponList().clear();
                couponGroup.getSelectedCouponList().add(platformCoupon);
            } else {
                platformDiscount = shopCouponDiscount;
                couponDiscount = shopCouponDiscount;
                // The shop coupons are marked checked through OrderCalculateUtils, and the list it
                // returns becomes the selection.
                selectedShopCouponList = OrderCalculateUtils.setCheckedOfShopCouponList(shopCouponList);
                couponGroup.setSelectedCouponList(selectedShopCouponList);
            }
            binding.tvCouponInfo.setVisibility(View.VISIBLE);
            binding.tvCouponInfo.setText(String.format(couponUsedFormat, platformDiscount / 100.0));
            if (platformDiscount > 0) {
                binding.tvCouponDiscount.setText("- " + String.format(priceFormat, platformDiscount / 100.0));
            } else {
                binding.tvCouponDiscount.setText(String.format(priceFormat, platformDiscount / 100.0));
            }
        }
        // updateCouponDisplay recomputes couponDiscount from the selection just made.
        // renderOrderList must follow before the price step, because calculatePayPrice reads the
        // totals it builds.
        updateCouponDisplay();
        renderOrderList();
        // If gomeCoin was ticked, the full available balance is applied again under the new
        // discount; otherwise only the "available" label is refreshed.
        if (binding.ivGomeCoinCheck.isSelected()) {
            applyGomeCoin(gomeCoinAvailable);
        } else {
            refreshGomeCoinText();
        }
        // Submission is enabled only after a split and coupon pass complete here.
        calculatePayPrice();
        binding.btnOrderSubmit.setEnabled(true);
    }

    /**
     * 订单列表显示
     */
    final void renderOrderList() {
        // Rebuilds the order views and the three derived values: product total, shipping total and
        // per-shop payments. Each OrderItemView supplies its own productPrice, which is summed
        // into totalProductPrice.
        totalProductPrice = 0;
        totalShippingCost = 0;
        shopPaymentMap = new HashMap<>();
        binding.llOrderList.removeAllViews();
        OrderItemView itemView;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int itemCount = 0;
        int totalOrder = orderPreviews.size();
        for (int i = 0; i < totalOrder; i++) {
            OrderV2 delegate = orderPreviews.get(i);
            totalShippingCost += delegate.getShippingCost();
            // Two orders with the same shop id would overwrite each other here; the last one wins.
            shopPaymentMap.put(delegate.getShop().getId(), delegate.getPaymentMoney() - delegate.getShippingCost());
            itemView = new OrderItemView(this, delegate, false);
            binding.llOrderList.addView(itemView.createView(inflater));

            //计算总价
            totalProductPrice += itemView.productPrice;
            //总共计算商品数量
            int count = delegate.getOrderItems().size();
            // The count label sums item quantities. For example, two orders with quantities 2 and
            // 3 show "5件".
            for (int j = 0; j < count; j++) {
                OrderProductV2 item = delegate.getOrderItems().get(j);
                itemCount += item.getQuantity();
            }
        }

        // Shipping gets a "+ " prefix only when it is above zero.
        if (totalShippingCost > 0) {
            binding.tvShippingCost.setText("+ " + String.format(priceFormat, totalShippingCost / 100.0));
        } else {
            binding.tvShippingCost.setText(String.format(priceFormat, totalShippingCost / 100.0));
        }
        binding.tvProductCount.setText(itemCount + "件");
    }

    /**
     * 应用国美币
     */
    private void applyGomeCoin(int gomeCoinUseAmount) {
        // The cap uses the preselected coupon's money when its plat is 2, and couponDiscount
        // otherwise. gomeCoinUseAmount is the requested amount, and
        // OrderCalculateUtils.calculateGomeCoinUsed decides the applied value.
        if (selectedPlatformCoupon != null && selectedPlatformCoupon.getCouponPlat() == 2) {
            gomeCoinUsed = OrderCalculateUtils.calculateGomeCoinUsed(orderPreviews, selectedPlatformCoupon.getMoney(), gomeCoinUseAmount);
        } else {
            gomeCoinUsed = OrderCalculateUtils.calculateGomeCoinUsed(orderPreviews, couponDiscount, gomeCoinUseAmount);
        }

        // The check mark and the "- " prefix follow whether the applied amount is above zero.
        binding.tvGomeCoin.setText(String.format(gomeCoinUsedFormat, gomeCoinUsed / 100.0));
        if (gomeCoinUsed > 0) {
            binding.ivGomeCoinCheck.setSelected(true);
            binding.tvGomeCoinDiscount.setText("- " + String.format(priceFormat, gomeCoinUsed / 100.0));
        } else {
            binding.ivGomeCoinCheck.setSelected(false);
            binding.tvGomeCoinDiscount.setText(String.format(priceFormat, gomeCoinUsed / 100.0));
        }
    }

    /**
     * 修改国美币可用后，修改显示视图
     */
    final void refreshGomeCoinText() {
        // Nothing is updated when no balance is known. Otherwise the label shows what could be
        // applied, never more than the balance itself.
        if (gomeCoinAvailable > 0) {
            int gomeAmountAvailable;
            if (selectedPlatformCoupon != null && selectedPlatformCoupon.getCouponPlat() == 2) {
                gomeAmountAvailable = OrderCalculateUtils.calculateGomeCoinUsed(orderPreviews, selectedPlatformCoupon.getMoney(), gomeCoinAvailable);
            } else {
                gomeAmountAvailable = OrderCalculateUtils.calculateGomeCoinUsed(orderPreviews, couponDiscount, gomeCoinAvailable);
            }
            // The utility result is limited to the balance. For example, a computed 1500 against a
            // balance of 1000 shows 10.0.
            gomeAmountAvailable = Math.min(gomeAmountAvailable, gomeCoinAvailable);
            double amountCanUse = gomeAmountAvailable / 100.0;
            binding.tvGomeCoin.setText(String.format(gomeCoinAvailableFormat, amountCanUse));
        }
    }

    /**
     * 获得应付金额
     */
    final int calculatePayPrice() {
        //需要支付的总金额=商品金额+运费
        int productPlusDelivery = totalProductPrice + totalShippingCost;
        // Returns and displays the payable amount: product plus shipping, minus the plat 1/2
        // coupon, minus couponDiscount and, in the last branch only, gomeCoinUsed. For example,
        // 5000 + 600 - 1000 - 500 = 4100, shown as 41.0.
        if (selectedPlatformCoupon != null) {
            if (selectedPlatformCoupon.getCouponPlat() == 1 || selectedPlatformCoupon.getCouponPlat() == 2) {
                productPlusDelivery -= selectedPlatformCoupon.getMoney();
                binding.tvPlatformCouponDiscount.setText("- " + String.format(priceFormat, selectedPlatformCoupon.getMoney() / 100.0));
            }
        }
        // gomeCoin is hidden when the goods value left after the plat 2 coupon is 100 or less; in
        // that branch neither couponDiscount nor gomeCoinUsed is subtracted here.
        if (selectedPlatformCoupon != null && selectedPlatformCoupon.getCouponPlat() == 2 && totalProductPrice - selectedPlatformCoupon.getMoney() <= 100) {
            setGomeCoinVisible(false);
        } else if (totalProductPrice - couponDiscount <= 100) {
            // For product 1050 and couponDiscount 1000, 50 ≤ 100, so the row is hidden and any
            // gomeCoinUsed is not subtracted from the displayed total.
            setGomeCoinVisible(false);
            productPlusDelivery -= couponDiscount;
        } else {
            // The row is re-enabled only when a positive balance is known.
            setGomeCoinVisible(gomeCoinAvailable > 0);
            productPlusDelivery = productPlusDelivery - couponDiscount - gomeCoinUsed;
        }
        binding.tvProductPrice.setText(String.format(priceFormat, totalProductPrice / 100.0));
        binding.tvPayPrice.setText(String.format(priceFormat, productPlusDelivery / 100.0));
        return productPlusDelivery;
    }

    /**
     * 是否显示国美币选框
     *
     * @param visible 是否可显示
     */
    private void setGomeCoinVisible(boolean visible) {
        // Disabling the row also stops its click handler, and the "none" label replaces the amount
        // and check mark.
        if (visible) {
            binding.rlGomeCoin.setEnabled(true);
            binding.tvGomeCoin.setVisibility(View.VISIBLE);
            binding.ivGomeCoinCheck.setVisibility(View.VISIBLE);
            binding.tvGomeCoinNone.setVisibility(View.GONE);
        } else {
            binding.rlGomeCoin.setEnabled(false);
            binding.tvGomeCoin.setVisibility(View.GONE);
            binding.ivGomeCoinCheck.setVisibility(View.GONE);
            binding.tvGomeCoinNone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交订单操作
     */
    final void submitOrder() {
        // Runs the checks before posting: identity for group buy, emoji in the message, address
        // present, split present. It then builds the submit body and, on success, stores the
        // delivery area and opens the cashier with the payable amount.
        if (hasGroupBuy && !address.isAuthenticated()) {
            GCommonToast.show(mContext, R.string.confirm_order_identity_card_need_verify);
            binding.etIdentityCard.setHintTextColor(getResources().getColor(R.color.confirm_order_color_ff5c5c));
            binding.etIdentityCard.setTypeface(Typeface.DEFAULT_BOLD);
            return;
        }

        // Emoji in the leave message blocks submission with a toast; nothing else is checked in
        // that case.
        if (RegexUtils.isEmoji(binding.etLeaveMessage.getText().toString())) {
            GCommonToast.show(mContext, R.string.invoice_header_empty);
        } else {

            // This null check comes after the group-buy check, which already reads address.
            if (address == null) {
                GCommonToast.show(this, R.string.order_receiver_address_choice_toast);
                return;
            }
            if (ListUtils.isEmpty(orderPreviews)) {
                return;
            }
            // The memo is set only for non-empty text, so an earlier memo on delivery is kept if
            // the field is later cleared.
            if (!TextUtils.isEmpty(binding.etLeaveMessage.getText())) {
                delivery.setMemo(binding.etLeaveMessage.getText().toString());
            }

            //下单提交
            ShoppingService service = ServiceFactory.getInstance().createService(ShoppingService.class);
            OrderSubmitBodyV2 body = new OrderSubmitBodyV2();
            body.setAddressId(address.getId());
            body.setDelivery(delivery);
            // gomeCoinUsed goes in as is, in hundredths.
            body.setGomeMoney(gomeCoinUsed);
            body.setHasInvoice(invoice.isHasInvoice() ? 1 : 0);
            body.setInvoice(invoice);
            body.setOrders(orderPreviews);

            // A plat 1 or 2 coupon is added to the body's own coupon list; any other case sends
            // the group's current selection.
            if (selectedPlatformCoupon != null) {
                if (selectedPlatformCoupon.getCouponPlat() == 1 || selectedPlatformCoupon.getCouponPlat() == 2) {
                    body.getCoupons().add(selectedPlatformCoupon);
                } else {
                    body.setCoupons(couponGroup.getSelectedCouponList());
                }
            } else {
                body.setCoupons(couponGroup.getSelectedCouponList());
            }

            Call<MResponseV2<OrderSubmitResponseV2>> call = service.orderSubmit(body);
            showLoadingDialog();
            call.enqueue(new ApiCallback<MResponseV2<OrderSubmitResponseV2>>() {
                @Override
                protected void onSuccess(Response<MResponseV2<OrderSubmitResponseV2>> apiResponse, Retrofit requestInfo) {
                    // A successful reply still counts as failure when it carries no orders; that
                    // case shows a dialog with the server message.
                    dismissLoadingDialog();
                    final OrderSubmitResponseV2 data = apiResponse.body().getData();
                    //成功提交订单，之后进入收银台界面
                    if (!ListUtils.isEmpty(data.getOrders())) {
                        // The area string joins city, borough and area with " > ". For example,
                        // city A, borough B and area C give "A > B > C".
                        StringBuilder builder = new StringBuilder();
                        if (!TextUtils.isEmpty(address.getCityName())) {
                            builder.append(address.getCityName());
                        }
                        if (!TextUtils.isEmpty(address.getBoroughName())) {
                            builder.append(" > " + address.getBoroughName());
                        }
                        if (!TextUtils.isEmpty(address.getAreaName())) {
                            builder.append(" > " + address.getAreaName());
                        }
                        AppShare.set("delivery_area", builder.toString());
                        AppShare.set("delivery_area_id", address.getCityId());
                        // calculatePayPrice is called again here for its return value. It also
                        // redraws the price labels before the screen closes.
                        double payMoney = calculatePayPrice() / 100.0;
                        List<OrderSubmitResponseV2.Order> orderList = data.getOrders();
                        List<Long> orderIds = new ArrayList<>();
                        for (int i = 0; i < orderList.size(); i++) {
                            orderIds.add(orderList.get(i).getId());
                        }
                        StartPayInfo startPayInfo = new StartPayInfo();
                        startPayInfo.setMergerId(data.getId());
                        startPayInfo.setOrderIds(orderIds);
                        startPayInfo.setPayPrice(payMoney);
                        // A coupon with an activity id passes that id to the cashier as the
                        // group-buy id.
                        if (selectedPlatformCoupon != null && selectedPlatformCoupon.getActivity() != null && !TextUtils.isEmpty(selectedPlatformCoupon.getActivity().getId())) {
                            //拼团连接跳转
                            startPayInfo.setGroupBuyId(selectedPlatformCoupon.getActivity().getId());
                        }

                        // The cashier receives the merged id, each order id and the payable
                        // amount; this screen finishes so back navigation does not return to a
                        // submitted order.
                        CashierDeskActivity.to(OrderConfirmActivity.this, startPayInfo);
                        OrderConfirmActivity.this.finish();
                    } else {
                        new GCommonDialog.Builder(mContext)
                                .setTitle(R.string.order_submit_failed)
                                .setNegativeName(R.string.comm_cancle)
                                .setPositiveName(R.string.comm_conform)
                                .setCancelable(false)
                                .setContent(apiResponse.body().getMessage())
                                .setPositiveCallBack(new OrderConfirmActivitySubmitFailedPositiveCallBack(OrderConfirmActivity.this))
                                .build()
                                .show();
                    }
                }

                @Override
                protected void onError(int statusCode, String errMessage, Retrofit requestInfo) {
                    // Server errors show their message in a non-cancelable dialog; its confirm
                    // action is OrderConfirmActivitySubmitFailedPositiveCallBack.
                    new GCommonDialog.Builder(mContext)
                            .setTitle(R.string.order_submit_failed)
                            .setNegativeName(R.string.comm_cancle)
                            .setPositiveName(R.string.comm_conform)
                            .setCancelable(false)
                            .setContent(errMessage)
                            .setPositiveCallBack(new OrderConfirmActivitySubmitFailedPositiveCallBack(OrderConfirmActivity.this))
                            .build()
                            .show();
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Transport failures show a fixed retry text instead of the exception.
                    new GCommonDialog.Builder(mContext)
                            .setTitle(R.string.order_submit_failed)
                            .setNegativeName(R.string.comm_cancle)
                            .setPositiveName(R.string.comm_conform)
                            .setCancelable(false)
                            .setContent(StringUtils.getString(mContext, R.string.order_submit_failed_retry))
                            .setPositiveCallBack(new OrderConfirmActivitySubmitFailedPositiveCallBack(OrderConfirmActivity.this))
                            .build()
                            .show();
                    dismissLoadingDialog();
                }
            });
        }

    }


}
