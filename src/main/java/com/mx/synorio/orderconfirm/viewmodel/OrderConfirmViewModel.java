/*
 * Drives the order confirmation screen. It loads the user's delivery addresses and picks one, then
 * asks the server to split the requested items into per-shop orders. It fills in coupons, coin
 * deduction, invoice and totals, then submits and opens the cashier screen. Control runs from
 * onCreate through getAddressInfo to requestOrderDivisionV2, then either requestOrderCouponList or
 * the intent's discount coupon, and ends in resetGlobalUI, which recomputes every total and hands
 * the orders to the view proxy. Amounts are held as integers in hundredths and divided by 100.0
 * only for display. Address, invoice, delivery and coupon sub-screens report back through result
 * callbacks that replace one field and call notifyChange.
 */
package com.mx.synorio.orderconfirm.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.Bindable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.response.MResponseV2;
import cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.bean.shopping.OrderCouponGroupV2;
import cn.com.cyroza.meixin.bean.shopping.OrderCouponV2;
import cn.com.cyroza.meixin.bean.shopping.OrderDeliveryV2;
import cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2;
import cn.com.cyroza.meixin.bean.shopping.OrderInvoiceV2;
import cn.com.cyroza.meixin.bean.shopping.OrderProductV2;
import cn.com.cyroza.meixin.bean.shopping.OrderSubmitBodyV2;
import cn.com.cyroza.meixin.bean.shopping.OrderV2;
import cn.com.cyroza.meixin.ui.shopping.activity.AddDeliveryAddressActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.DeliveryAddressSelectActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.DeliveryInfoActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.InvoiceInfoActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.RedPackageSelectActivity;
import cn.com.cyroza.meixin.ui.shopping.dialog.PayPasswordDialog;
import cn.com.cyroza.meixin.utils.IdcardUtils;
import cn.com.cyroza.meixin.utils.OrderCalculateUtils;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.RegexUtils;
import com.cyroza.common.utils.StringUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.view.ui.ActivityResultCallback;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.synorio.orderconfirm.model.AddressUseCase;
import com.mx.synorio.orderconfirm.model.OrderConfirmUseCase;
import com.mx.synorio.orderconfirm.model.bean.CheckGomePayPasswordResponseV2;
import cn.com.cyroza.meixin.bean.shopping.OrderSubmitResponseV2;
import com.mx.synorio.orderconfirm.view.proxy.OrderConfirmProxy;
import com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivity;
import com.mx.synorio.orderconfirm.view.ui.ViewAllOrderActivity;
import com.mx.synorio.pay.view.activity.CashierDeskActivity;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;
import com.mx.talrovo.model.ProductUseCase;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.widget.GCommonDialog;

import retrofit.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * View model bound to the confirmation layout: its public getters feed data binding and
 * notifyChange refreshes them after state changes. The hosting context must be an
 * OrderConfirmActivity. setOrderConfirmProxy must be called before the first division result
 * arrives, because resetGlobalUI and requestOrderSubmit use the proxy without a null check.
 */
public class OrderConfirmViewModel extends GBaseLifecycleViewModel {

    /**
     * recalculate gome coins cost
     * when the gome coin item is clicked
     */
    private static final int RECALCULATE_GOME_COIN_CHECK = 0;
    /**
     * after coupons are selected
     */
    private static final int RECALCULATE_GOME_COIN_AFTER_CLICK_COUPON = 1;
    /**
     * after request order division
     */
    private static final int RECALCULATE_GOME_COIN_AFTER_DIVISION_ORDER = 2;

    /**
     * address need authentication
     */
    private static final int TYPE_OVER_SEA_PRODUCTS = 2;

    /**
     * invoice must has
     */
    private static final int TYPE_HAS_ELECTRICAL_PRODUCTS = 3;

    private AddressUseCase addressUseCase;
    private OrderConfirmUseCase orderConfirmUseCase;
    private ProductUseCase productUseCase;

    /**
     * address
     */
    private AddressInfo address;
    /**
     * Set to true by checkHasOverseaProducts when a product carries an activity of
     * TYPE_OVER_SEA_PRODUCTS. It makes checkShowIdCard show the ID card row and makes
     * requestOrderSubmit demand an authenticated address.
     */
    private boolean hasOverseaProducts;

    /**
     * orderInfos
     */
    private List<OrderV2> listDivisionOrder;
    /**
     * Items to be divided, read from the intent extra order_info. requestOrderDivisionV2 reads the
     * extra only while listDivisionOrder is empty, so a request after an address change resends
     * the list kept from the first read.
     */
    private List<OrderDivisionItemV2> listDivisionItem;
    /**
     * Maps a shop id to that shop's payment minus shipping. It is filled while totals are computed
     * and passed to the coupon picker as order_payment. A second order from the same shop
     * overwrites the earlier entry instead of adding to it, and resetOrderInfo does not clear the
     * map.
     */
    private HashMap<Long, Integer> mapShopPayment = new HashMap<>();

    /**
     * Optional coupon handed in through the intent extra order_discount. When its couponPlat is 1
     * or 2, it replaces the coupon selection in the submit body, in calculatePriceShouldPay and in
     * getDiscountText, and it hides the coupon row. With couponPlat 2 its money is also the coupon
     * amount used by the coin calculations.
     */
    private OrderCouponV2 discountCoupon;
    private OrderInvoiceV2 invoice = new OrderInvoiceV2();
    private OrderDeliveryV2 delivery = new OrderDeliveryV2();
    /**
     * Holds the platform coupons, the per-shop coupon lists and the current selection.
     * organizeCouponData rebuilds it, and the coupon picker's result replaces it as a whole.
     */
    private OrderCouponGroupV2 couponGroup = new OrderCouponGroupV2();

    /**
     * Read by the view through getSubmitOrderBtnState. It starts false and becomes true only when
     * resetGlobalUI applies a division result. Division errors and empty divisions set it back to
     * false.
     */
    private boolean submitOrderCanClick;
    private int iTotalProductNum;
    private int iTotalProductPrice;
    private int iTotalFreight;
    /**
     * Product total plus freight from the previous calculateOrderInfo run, kept so
     * checkProductPriceChange can compare. A value of 0 means there was no earlier run.
     */
    private int lastProductPrice;

    /**
     * Sum of coupon quantities from the last coupon list. It counts every type, including types
     * that organizeCouponData drops.
     */
    private int iTotalCouponNum;
    private int iTotalCouponUsed;
    /**
     * Amount of the best preselected coupon combination, in hundredths. getCouponText shows it
     * while no coupon is selected.
     */
    private int iMaxCouponAvaliable;

    /**
     * Coins deducted from this order, in hundredths. A non-zero value sends submission through the
     * pay-password check, is sent as gomeMoney and is subtracted in calculatePriceShouldPay.
     */
    private int iTotalGomeCoinUsed;
    /**
     * Account coin balance in hundredths. It stays 0 until loadAccountGomeCoinInfo receives a
     * positive balance, and while it is 0 onGomeGoinCLick does nothing.
     */
    private int iTotalGomeCoinMax;
    /**
     * Coins the current orders could absorb, in hundredths. It is shown while no coins are in use,
     * and turning the coins off stores the released amount here.
     */
    private int iTotalGomeCoinAvaliable;

    // Activity Operations
    private OrderConfirmProxy orderConfirmProxy;

    /**
     * Resource format strings loaded in onCreate. Every getter passes them a double amount already
     * divided by 100.0.
     */
    private String FORMAT_GOME_COIN_AMOUNT;
    private String FORMAT_GOME_COIN_AVALIABLE;
    private String FORMAT_COUPON_AMOUNT;
    private String FORMAT_COUPON_MAX;
    private String FORMAT_PRICE;

    /**
     * Created on the first password prompt and reused afterwards, so the same listener stays
     * attached.
     */
    private PayPasswordDialog dialogPayPwdCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The use cases have to exist before getAddressInfo below runs, because that method calls
        // addressUseCase at once.
        addressUseCase = obtainUseCase(AddressUseCase.class);
        orderConfirmUseCase = obtainUseCase(OrderConfirmUseCase.class);

        // A discount coupon from the caller changes the whole flow: after division the coupon list
        // request is skipped and this single coupon is used instead.
        if (getCurrentActivity().getIntent().hasExtra("order_discount")) {
            discountCoupon = (OrderCouponV2) getCurrentActivity().getIntent().getSerializableExtra("order_discount");
        }

        // Formats are read before any request is sent, so that the getters can format values as
        // soon as results arrive.
        FORMAT_PRICE = getContext().getString(R.string.shopping_price);
        FORMAT_GOME_COIN_AMOUNT = getContext().getString(R.string.order_gome_coin_used_amount);
        FORMAT_GOME_COIN_AVALIABLE = getContext().getString(R.string.order_gome_coin_avaliable_amount);
        FORMAT_COUPON_MAX = getContext().getString(R.string.order_coupon_avaliable_max);
        FORMAT_COUPON_AMOUNT = getContext().getString(R.string.order_coupon_used);

        // The address flow and the coin balance load in parallel. Passing firstLoad as true only
        // stores a positive balance: it computes no deduction and shows no zero-balance toast.
        getAddressInfo();
        loadAccountGomeCoinInfo(true);
    }

    private void showLoadingDig() {
        // Both loading helpers do nothing while no activity proxy is attached, so callbacks that
        // arrive without one cannot throw here.
        if (getActivityProxy() != null) {
            getActivityProxy().showLoadingDialog();
        }
    }

    private void dismissLoadingDig() {
        if (getActivityProxy() != null) {
            getActivityProxy().dismissLoadingDialog();
        }
    }

    private Activity getCurrentActivity() {
        // Casts the context, so any host other than OrderConfirmActivity throws ClassCastException
        // on first use.
        return ((OrderConfirmActivity) getContext());
    }

    public void setOrderConfirmProxy(final OrderConfirmProxy orderConfirmProxy) {
        // The proxy is stored before the watchers are attached because the proxy itself sets them
        // on the ID card and leave-message fields.
        this.orderConfirmProxy = orderConfirmProxy;
        this.orderConfirmProxy.setIdCardEditTextWatcher();
        this.orderConfirmProxy.setLeaveMsgEditTextWatcher();
    }

    public AddressInfo getAddressInfo() {
        // Starts the address list request and returns address as it stands when the request is
        // sent. The callback assigns address later, so bound getters see the chosen address only
        // after its notifyChange.
        showLoadingDig();
        addressUseCase.loadDeliveryAddressList(new SubscriberResult<List<DeliveryAddressInfo>>() {
            @Override
            public void onSuccess(List<DeliveryAddressInfo> addressList) {
                dismissLoadingDig();

                // No address: prompt the user to add one and skip division. Several addresses:
                // take the first one marked default, or else the first entry. One address: use it.
                // Every non-empty case then requests the division for the chosen address.
                int size = addressList.size();
                if (size == 0) {
                    dismissLoadingDig();
                    showAddDeliveryAddressDialog();
                } else if (size != 1) {
                    for (int i = 0; i < size; i++) {
                        DeliveryAddressInfo addressInfo = addressList.get(i);
                        if (addressInfo.isDefault) {
                            address = new AddressInfo(addressInfo);
                            break;
                        }
                    }
                    // Reached when no entry is marked default. An address chosen earlier is kept
                    // instead of the first entry, because this check only fills a null field.
                    if (address == null) {
                        address = new AddressInfo(addressList.get(0));
                    }
                    requestOrderDivisionV2();
                } else {
                    address = new AddressInfo(addressList.get(0));
                    requestOrderDivisionV2();
                }
                notifyChange();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDig();
                GCommonToast.show(getContext(), R.string.order_get_delivery_address_failed);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDig();
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            }
        });

        return address;
    }

    private void requestOrderDivisionV2() {
        // The intent's item list is read while no division exists yet. After that, the item list
        // already held is reused.
        if (ListUtils.isEmpty(listDivisionOrder)) {
            listDivisionItem = (List<OrderDivisionItemV2>) getCurrentActivity().getIntent().getSerializableExtra("order_info");
        }

        showLoadingDig();
        orderConfirmUseCase.requestOrderDivisionV2(address, listDivisionItem, new SubscriberResult<List<OrderV2>>() {
            @Override
            public void onSuccess(List<OrderV2> orderDivisionV2List) {
                listDivisionOrder = orderDivisionV2List;
                if (!ListUtils.isEmpty(listDivisionOrder)) {
                    // Without a discount coupon, the coupon list request continues the flow and
                    // dismisses the loading dialog itself.
                    if (discountCoupon == null)
                        requestOrderCouponList();
                    else {
                        // A discount coupon whose activity has an id marks the first item of the
                        // first order as a group buy. The same id later becomes the group buy id
                        // in StartPayInfo.
                        if (discountCoupon.getActivity() != null && !TextUtils.isEmpty(discountCoupon.getActivity().getId())) {
                            listDivisionOrder.get(0).getOrderItems().get(0).setGroupBuy(true);
                        }
                        // The loading dialog is dismissed here because the coupon request, which
                        // would otherwise dismiss it, is skipped.
                        dismissLoadingDig();
                        List<OrderCouponV2> list = new ArrayList<>();
                        list.add(discountCoupon);
                        resetGlobalUI(list);
                    }
                } else {
                    // An empty division means nothing can be ordered. Submission is disabled and
                    // the out-of-stock dialog offers a way back.
                    setSubmitOrderBtnState(false);
                    dismissLoadingDig();
                    showHasNoStockDialog(getContext().getString(R.string.order_check_no_stock));
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDig();
                String name = null;
                // The product name is the message up to its last comma. Without a comma,
                // lastIndexOf gives -1, substring throws, name stays null and the raw message is
                // shown. Example: "Cup,881064" yields the name "Cup" and the address-unavailable
                // dialog.
                try {
                    name = msg.substring(0, msg.lastIndexOf(","));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // error code 881064: goods unavailable at this address
                if (!TextUtils.isEmpty(name) && msg.contains("881064")) {
                    showGoodsUnavaliableDialog(name);
                }
                // error code 881043
                else if (!TextUtils.isEmpty(name) && msg.contains("881043")) {
                    showHasNoStockDialog(name);
                }
                // default msg
                else {
                    showHasNoStockDialog(msg);
                }
                // Every division error disables submission, whichever dialog was shown.
                setSubmitOrderBtnState(false);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDig();
                setSubmitOrderBtnState(false);
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            }
        });
    }

    private void requestOrderCouponList() {
        // Builds comma-separated shopId:amount pairs, where amount is the order's payment minus
        // its shipping. Example: shop 11 paying 5000 with 1000 shipping and shop 12 paying 3000
        // with no shipping give "11:4000,12:3000".
        final StringBuilder stringBuilder = new StringBuilder();
        final int size = listDivisionOrder.size();
        for (int i = 0; i < size; i++) {
            OrderV2 order = listDivisionOrder.get(i);
            if (i > 0) {
                stringBuilder.append(",");
            }
            int price = order.getPaymentMoney() - order.getShippingCost();
            stringBuilder.append(order.getShop().getId() + ":" + price);
        }
        orderConfirmUseCase.requestOrderCouponList(stringBuilder.toString(), new SubscriberResult<List<OrderCouponV2>>() {
            @Override
            public void onSuccess(List<OrderCouponV2> couponV2List) {
                // resetGlobalUI runs before dismissal, so the loading dialog stays up while
                // totals, coupons and coins are recomputed.
                resetGlobalUI(couponV2List);
                dismissLoadingDig();
            }

            @Override
            public void onError(int code, String msg) {
                // Errors still complete the screen setup with an empty coupon list, so totals and
                // the submit button do not depend on coupons loading.
                resetGlobalUI(new ArrayList<OrderCouponV2>());
                dismissLoadingDig();
            }

            @Override
            public void onFailure(Throwable e) {
                resetGlobalUI(new ArrayList<OrderCouponV2>());
                dismissLoadingDig();
            }
        });
    }

    private void loadAccountGomeCoinInfo(final boolean firstLoad) {
        orderConfirmUseCase.loadAccountGomeCoinInfo(new SubscriberResult<Integer>() {
            @Override
            public void onSuccess(Integer gomeCoinInfo) {
                // A zero or negative balance leaves iTotalGomeCoinMax unchanged and toasts only on
                // loads the user triggered. A positive balance is stored. When firstLoad is false,
                // the balance is turned into a deduction through calculateGomeCoinShouldPay right
                // away, which is how the coin switch gets turned on.
                if (gomeCoinInfo <= 0) {
                    if (!firstLoad)
                        GCommonToast.show(getContext(), R.string.order_gome_coin_none);
                } else {
                    iTotalGomeCoinMax = gomeCoinInfo;
                    if (!firstLoad) {
                        calculateGomeCoinShouldPay(iTotalGomeCoinMax);
                    }
                }
                // Only the success path refreshes bindings. Error paths toast and leave the coin
                // fields unchanged.
                notifyChange();
            }

            @Override
            public void onError(int code, String msg) {
                GCommonToast.show(getContext(), R.string.order_get_gome_coin_failed);
            }

            @Override
            public void onFailure(Throwable e) {
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            }
        });
    }

    private void checkHasSetPayPassword() {
        showLoadingDig();
        orderConfirmUseCase.checkHasSetPayPassword(new SubscriberResult<Boolean>() {
            @Override
            public void onSuccess(Boolean hasSet) {
                // Reached from submit only when coins are deducted. An account with a pay password
                // must enter it; an account without one submits directly.
                if (hasSet) {
                    showPwdInputDialog();
                } else {
                    requestOrderSubmit();
                }
                dismissLoadingDig();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDig();
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDig();
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            }
        });
    }

    private void showPwdInputDialog() {
        // The first call creates the dialog and attaches pwdListener. Later calls clear the
        // previous input and show the same instance again.
        if (dialogPayPwdCheck == null) {
            dialogPayPwdCheck = new PayPasswordDialog(getCurrentActivity());
            dialogPayPwdCheck.pwdConfirmListener = pwdListener;
        } else {
            dialogPayPwdCheck.resetInput();
            dialogPayPwdCheck.show();
        }
    }

    /**
     * Forwards the entered password to the server check. An exception thrown while starting the
     * check is printed and dropped, leaving the dialog as it was.
     */
    PayPasswordDialog.PwdConfirmListener pwdListener = new PayPasswordDialog.PwdConfirmListener() {
        @Override
        public void onPwdConform(String pwd) {
            try {
                checkIsPayPasswordMatch(pwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void checkIsPayPasswordMatch(final String password) {
        showLoadingDig();
        orderConfirmUseCase.checkIsPayPasswordMatch(password, new SubscriberResult<CheckGomePayPasswordResponseV2>() {
            @Override
            public void onSuccess(CheckGomePayPasswordResponseV2 response) {
                dismissLoadingDig();
                // A matching password goes on to submission. A mismatch only toasts, so the user
                // can try again through the same dialog.
                if (response.isMatch()) {
                    requestOrderSubmit();
                } else {
                    GCommonToast.show(getContext(), R.string.order_password_unmatch);
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDig();
                GCommonToast.show(getContext(), msg);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDig();
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            }
        });
    }

    private void requestOrderSubmit() {
        // The checks run in order. The ID card check needs a non-null address, so a missing
        // address falls through to the address check below. The leave message is refused when
        // RegexUtils reports emoji.
        if (hasOverseaProducts && address != null && !address.isAuthenticated()) {
            GCommonToast.show(getContext(), R.string.confirm_order_identity_card_need_verify);
            orderConfirmProxy.updateIdCardEditTextStyle(true);
            return;
        }
        if (RegexUtils.isEmoji(orderConfirmProxy.getLeaveMsgEditText().getText().toString())) {
            GCommonToast.show(getContext(), R.string.invoice_header_empty);
            return;
        }
        if (address == null) {
            GCommonToast.show(getContext(), R.string.order_receiver_address_choice_toast);
            return;
        }
        // Without a division result there is nothing to submit, and the method returns without any
        // message.
        if (ListUtils.isEmpty(listDivisionOrder))
            return;

        // The memo is written only when text is present, so clearing the field keeps any memo
        // already stored on delivery.
        if (!TextUtils.isEmpty(orderConfirmProxy.getLeaveMsgEditText().getText())) {
            delivery.setMemo(orderConfirmProxy.getLeaveMsgEditText().getText().toString());
        }

        final OrderSubmitBodyV2 orderSubmitBody = new OrderSubmitBodyV2();
        orderSubmitBody.setAddressId(address.getId());
        orderSubmitBody.setDelivery(delivery);
        // Coins go to the server in hundredths, the same unit as every other amount in this class.
        orderSubmitBody.setGomeMoney(iTotalGomeCoinUsed);
        orderSubmitBody.setHasInvoice(invoice.isHasInvoice() ? 1 : 0);
        orderSubmitBody.setInvoice(invoice);
        orderSubmitBody.setOrders(listDivisionOrder);
        // A discount coupon with couponPlat 1 or 2 is appended to the body's coupon list, and the
        // user's selection is not sent. Any other case sends the current selection from
        // couponGroup.
        if (discountCoupon != null && (discountCoupon.getCouponPlat() == 1 || discountCoupon.getCouponPlat() == 2)) {
            orderSubmitBody.getCoupons().add(discountCoupon);
        } else {
            orderSubmitBody.setCoupons(couponGroup.getSelectedCouponList());
        }

        showLoadingDig();
        orderConfirmUseCase.requestOrderSubmit(orderSubmitBody, new SubscriberResult<MResponseV2<OrderSubmitResponseV2>>() {
            @Override
            public void onSuccess(MResponseV2<OrderSubmitResponseV2> mResponseV2) {
                dismissLoadingDig();
                final OrderSubmitResponseV2 data = mResponseV2.getData();
                // A successful response with no orders counts as a failure and shows the server's
                // message.
                if (!ListUtils.isEmpty(data.getOrders())) {
                    // Saves the delivery area as city, borough and area joined by " > ", skipping
                    // empty parts. Example: city A, empty borough and area C give "A > C". The
                    // city id is saved next to it.
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!TextUtils.isEmpty(address.getCityName()))
                        stringBuilder.append(address.getCityName());
                    if (!TextUtils.isEmpty(address.getBoroughName()))
                        stringBuilder.append(" > " + address.getBoroughName());
                    if (!TextUtils.isEmpty(address.getAreaName()))
                        stringBuilder.append(" > " + address.getAreaName());
                    AppShare.set("delivery_area", stringBuilder.toString());
                    AppShare.set("delivery_area_id", address.getCityId());
                    // The pay price is computed locally rather than taken from the response:
                    // calculatePriceShouldPay in hundredths divided by 100.0, so 8300 becomes
                    // 83.0.
                    double payPrice = calculatePriceShouldPay() / 100.0;
                    List<OrderSubmitResponseV2.Order> orders = data.getOrders();
                    List<Long> orderIds = new ArrayList<Long>();
                    for (int i = 0; i < orders.size(); i++) {
                        orderIds.add(Long.valueOf(orders.get(i).getId()));
                    }
                    // The cashier receives the merged order id, each created order id and the pay
                    // price. The group buy id is added only when the discount coupon's activity
                    // has one.
                    StartPayInfo payInfo = new StartPayInfo();
                    payInfo.setMergerId(data.getId());
                    payInfo.setOrderIds(orderIds);
                    payInfo.setPayPrice(payPrice);
                    if (discountCoupon != null && discountCoupon.getActivity() != null &&
                            !TextUtils.isEmpty(discountCoupon.getActivity().getId()))
                        payInfo.setGroupBuyId(discountCoupon.getActivity().getId());
                    CashierDeskActivity.to(getCurrentActivity(), payInfo);
                    // Finishing removes this screen, so it is not left behind the cashier.
                    getCurrentActivity().finish();
                } else {
                    showSubmitOrderFailedDialog(mResponseV2.getMessage());
                }
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDig();
                showSubmitOrderFailedDialog(msg);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDig();
                showSubmitOrderFailedDialog(StringUtils.getString(getContext(), R.string.order_submit_failed_retry));
            }
        });
    }

    /**
     * the result of GlobalUI check
     * 1.products and freight.
     * 2.overseaProducts info
     * 3.invoice
     * 4.coupon and gomeCoin amount
     */
    private void resetGlobalUI(List<OrderCouponV2> list) {
        // Order matters. calculateOrderInfo must set totals and mapShopPayment before coupons are
        // chosen. Coupon selection must come before recalculateGomeCoin, because the coin amount
        // is computed after getTotalCouponUsed is subtracted.
        calculateOrderInfo();
        checkHasOverseaProducts(listDivisionOrder);
        updateInvoiceInfo(listDivisionOrder);
        getMaxUsableCoupon(list);
        recalculateGomeCoin(RECALCULATE_GOME_COIN_AFTER_DIVISION_ORDER);
        setSubmitOrderBtnState(true);
        // The proxy renders the per-shop order list, which is why it must be set before any
        // division result arrives.
        orderConfirmProxy.addOrderListView(listDivisionOrder);
        notifyChange();
    }

    /**
     * calculate order information
     * 1.products and freight.
     */
    private void calculateOrderInfo() {
        if (listDivisionOrder == null)
            return;
        // Totals are zeroed first because the loop adds onto them. mapShopPayment is not cleared
        // here; its entries are only overwritten shop by shop.
        resetOrderInfo();
        final int orderSize = listDivisionOrder.size();
        for (int i = 0; i < orderSize; i++) {
            OrderV2 orderItem = listDivisionOrder.get(i);
            iTotalFreight += orderItem.getShippingCost();
            mapShopPayment.put(orderItem.getShop().getId(), orderItem.getPaymentMoney() - orderItem.getShippingCost());
            for (OrderProductV2 product : orderItem.getOrderItems()) {
                iTotalProductNum += product.getQuantity();
                // Each line adds quantity times SKU unit price in hundredths, so 2 items at 1990
                // add 3980. Freight is summed separately from each order's shipping cost.
                iTotalProductPrice += product.getQuantity() * product.getSku().getPrice();
            }
        }
        // check whether the products price changes
        checkProductPriceChange();
    }

    private void checkProductPriceChange() {
        // The first run has lastProductPrice 0 and never toasts. Example: a first total of 10800
        // is stored; if a new address then yields 11300, the toast shows and 11300 is stored.
        if ((lastProductPrice > 0) && (lastProductPrice != (iTotalProductPrice + iTotalFreight))) {
            GCommonToast.show(getContext(), R.string.confirm_order_product_price_change);
        }
        lastProductPrice = iTotalProductPrice + iTotalFreight;
    }

    private void resetOrderInfo() {
        iTotalProductNum = 0;
        iTotalFreight = 0;
        iTotalProductPrice = 0;
    }

    /**
     * calculate total productsPrice
     */
    private void calculateTotalPrice() {
        // Same accumulation as the loop in calculateOrderInfo, but it neither resets totals nor
        // checks for a price change, so each call adds onto the current values.
        if (listDivisionOrder == null)
            return;
        final int orderSize = listDivisionOrder.size();
        for (int i = 0; i < orderSize; i++) {
            OrderV2 orderItem = listDivisionOrder.get(i);
            iTotalFreight += orderItem.getShippingCost();
            mapShopPayment.put(orderItem.getShop().getId(), orderItem.getPaymentMoney() - orderItem.getShippingCost());
            for (OrderProductV2 product : orderItem.getOrderItems()) {
                iTotalProductNum += product.getQuantity();
                iTotalProductPrice += product.getQuantity() * product.getSku().getPrice();
            }
        }
    }

    /**
     * GlobalFreight
     */
    private void calculateTotalFeight() {
        // Adds each order's shipping cost onto iTotalFreight and refreshes that shop's entry in
        // mapShopPayment, without resetting first.
        if (listDivisionOrder == null)
            return;
        final int orderSize = listDivisionOrder.size();
        for (int i = 0; i < orderSize; i++) {
            OrderV2 orderItem = listDivisionOrder.get(i);
            iTotalFreight += orderItem.getShippingCost();
            mapShopPayment.put(orderItem.getShop().getId(), orderItem.getPaymentMoney() - orderItem.getShippingCost());
        }
    }

    /**
     * calculate total productsNum
     */
    private void calculateProductNum() {
        // Adds every item quantity onto iTotalProductNum, without resetting first.
        if (listDivisionOrder == null)
            return;
        final int orderSize = listDivisionOrder.size();
        for (int i = 0; i < orderSize; i++) {
            OrderV2 orderItem = listDivisionOrder.get(i);
            final int productSize = orderItem.getOrderItems().size();
            for (int j = 0; j < productSize; j++) {
                OrderProductV2 orderProductV2 = orderItem.getOrderItems().get(j);
                iTotalProductNum += orderProductV2.getQuantity();
            }
        }
    }

    /**
     * check whether orders has oversea products
     */
    private boolean checkHasOverseaProducts(List<OrderV2> orderDivisionV2List) {
        // Scans every product's activity list and stops at the first activity of
        // TYPE_OVER_SEA_PRODUCTS, setting hasOverseaProducts. Returning false leaves the field
        // unchanged. Products whose activity list is null or empty are skipped.
        for (Iterator<OrderV2> iterator = orderDivisionV2List.iterator(); iterator.hasNext(); ) {
            OrderV2 orderV2 = iterator.next();
            for (OrderProductV2 orderProductInfo : orderV2.getOrderItems()) {
                List<OrderProductV2.ActivitiesBean> activities = orderProductInfo.getActivities();
                if (activities != null && activities.size() > 0) {
                    for (Iterator<OrderProductV2.ActivitiesBean> orderProductV2Iterator = activities.iterator(); orderProductV2Iterator.hasNext(); ) {
                        OrderProductV2.ActivitiesBean mActivities = orderProductV2Iterator.next();
                        if (mActivities.getType() == TYPE_OVER_SEA_PRODUCTS) {
                            hasOverseaProducts = true;
                            return hasOverseaProducts;
                        }
                    }
                }
            }
        }
        return false;
    }

    private boolean checkHasElectricalProducts(List<OrderV2> orderDivisionV2List) {
        // Same scan as checkHasOverseaProducts but for TYPE_HAS_ELECTRICAL_PRODUCTS, and it
        // changes no field.
        for (Iterator<OrderV2> iterator = orderDivisionV2List.iterator(); iterator.hasNext(); ) {
            OrderV2 orderV2 = iterator.next();
            for (OrderProductV2 orderProductInfo : orderV2.getOrderItems()) {
                List<OrderProductV2.ActivitiesBean> activities = orderProductInfo.getActivities();
                if (activities != null && activities.size() > 0) {
                    for (Iterator<OrderProductV2.ActivitiesBean> orderProductV2Iterator = activities.iterator(); orderProductV2Iterator.hasNext(); ) {
                        OrderProductV2.ActivitiesBean mActivities = orderProductV2Iterator.next();
                        if (mActivities.getType() == TYPE_HAS_ELECTRICAL_PRODUCTS) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * update data when electrical products changed
     * 1.invoice info update.
     */
    private void updateInvoiceInfo(List<OrderV2> orderDivision) {
        if (checkHasElectricalProducts(orderDivision)) {
            // An invoice already switched on is left as it is, and the method returns before
            // mustHasInvocie is set. Otherwise a personal invoice with title type 1 is switched on
            // and marked mandatory.
            if (invoice == null || invoice.isHasInvoice()) {
                return;
            }
            invoice.setHasInvoice(true);
            invoice.setTitleType(1);
            invoice.setTitle("个人");
            invoice.setMustHasInvocie(true);
        } else {
            // Without electrical products the invoice becomes optional again, but hasInvoice keeps
            // whatever value it had.
            invoice.setMustHasInvocie(false);
        }
    }

    /**
     * get max coupon which is usable
     */
    private void getMaxUsableCoupon(List<OrderCouponV2> couponV2List) {
        // organizeCouponData regroups the list and empties the selection first. With no usable
        // coupon, the early return below leaves nothing selected and iMaxCouponAvaliable at 0.
        organizeCouponData(couponV2List);
        iMaxCouponAvaliable = 0;

        /** get max coupon of platform */
        OrderCouponV2 orderCouponV2 = OrderCalculateUtils.getMaxOfPlatformCouponList(couponGroup.getPlatformCouponList());

        /** get max coupons of shops */
        List<List<OrderCouponV2>> shopCouponsGroup = couponGroup.getShopCouponList();
        int shopCouponTotal = 0;
        List<OrderCouponV2> orderCouponV2List = OrderCalculateUtils.getMaxOfShopCouponList(shopCouponsGroup);
        for (OrderCouponV2 orderCoupon : orderCouponV2List) {
            shopCouponTotal += orderCoupon.getMoney();
        }

        /** compared amount of platform coupon and shop coupons */
        int platformCouponAmount = 0;
        if (orderCouponV2 != null) {
            platformCouponAmount = orderCouponV2.getMoney();
        }
        if (platformCouponAmount == 0 && shopCouponTotal == 0)
            return;
        // Either one platform coupon or the best coupon of each shop is preselected, never both.
        // Example: a platform best of 2000 against shop bests of 1500 + 800 = 2300 selects the
        // shop coupons and stores 2300. A tie also goes to the shop coupons.
        if (platformCouponAmount > shopCouponTotal) {
            iMaxCouponAvaliable = platformCouponAmount;
            orderCouponV2.setChecked(true);
            couponGroup.getSelectedCouponList().clear();
            couponGroup.getSelectedCouponList().add(orderCouponV2);
        } else {
            iMaxCouponAvaliable = shopCouponTotal;
            final List<OrderCouponV2> selectedList = OrderCalculateUtils.setCheckedOfShopCouponList(shopCouponsGroup);
            couponGroup.setSelectedCouponList(selectedList);
        }
    }

    /**
     * classify data and pack to orderCouponGroupV2
     */
    private void organizeCouponData(List<OrderCouponV2> couponV2List) {
        // Type 2 coupons are platform-wide, and type 1 coupons are grouped by shop id in
        // first-seen order through the LinkedHashMap. Other types are dropped here but still
        // counted, since iTotalCouponNum sums quantities rather than entries.
        iTotalCouponNum = 0;
        final List<OrderCouponV2> platformCouponList = new ArrayList<>();
        final List<List<OrderCouponV2>> shopCouponList = new ArrayList<>();

        final LinkedHashMap<Long, List<OrderCouponV2>> shopList = new LinkedHashMap<>();
        final int size = couponV2List.size();
        for (int i = 0; i < size; i++) {
            // platform or shop
            OrderCouponV2 coupon = couponV2List.get(i);
            iTotalCouponNum += coupon.getQuantity();
            long shopId = coupon.getShopId();
            int couponType = coupon.getType();
            if (couponType == 2) {
                platformCouponList.add(coupon);
            } else if (couponType == 1) {
                if (!shopList.containsKey(shopId))
                    shopList.put(shopId, new ArrayList<OrderCouponV2>());
                shopList.get(shopId).add(coupon);
            }
        }
        for (Map.Entry<Long, List<OrderCouponV2>> entry : shopList.entrySet()) {
            shopCouponList.add(entry.getValue());
        }
        couponGroup.setPlatformCouponList(platformCouponList);
        couponGroup.setShopCouponList(shopCouponList);

        // A fresh empty selection replaces the old one, and getMaxUsableCoupon fills it next.
        final List<OrderCouponV2> selectedCouponList = new ArrayList<>();
        couponGroup.setSelectedCouponList(selectedCouponList);
    }

    private void recalculateGomeCoin(int action) {
        switch (action) {
            // The coin switch. When coins are in use, turning them off stores min(used, balance)
            // as the available figure and zeroes the deduction; used 500 with balance 3000 gives
            // 500 available. Otherwise the balance is reloaded, and its callback sets the
            // deduction.
            case RECALCULATE_GOME_COIN_CHECK:
                if (iTotalGomeCoinUsed > 0) {
                    iTotalGomeCoinAvaliable = Math.min(iTotalGomeCoinUsed, iTotalGomeCoinMax);
                    iTotalGomeCoinUsed = 0;
                } else {
                    loadAccountGomeCoinInfo(false);
                }
                break;
            // New coupons change what coins can cover. An active deduction is therefore dropped
            // and recomputed from a freshly loaded balance; with no active deduction only the
            // available figure is refreshed.
            case RECALCULATE_GOME_COIN_AFTER_CLICK_COUPON:
                if (iTotalGomeCoinUsed > 0) {
                    iTotalGomeCoinUsed = 0;
                    loadAccountGomeCoinInfo(false);
                } else {
                    calculateMaxGomeCoinCanUse();
                }
                break;
            // After a new division an active deduction is recomputed from the stored balance,
            // without loading it again.
            case RECALCULATE_GOME_COIN_AFTER_DIVISION_ORDER:
                if (iTotalGomeCoinUsed > 0) {
                    calculateGomeCoinShouldPay(iTotalGomeCoinMax);
                } else {
                    calculateMaxGomeCoinCanUse();
                }
                break;
            default:
                break;
        }
        notifyChange();
    }

    /**
     * calculate gome coins amount
     */
    private void calculateGomeCoinShouldPay(final int maxAmount) {
        // With no division yet the deduction stays unchanged. The coupon amount passed on is the
        // discount coupon's money when its couponPlat is 2, or else the sum of the selected
        // coupons; maxAmount caps the result.
        if (listDivisionOrder == null)
            return;
        if (discountCoupon != null && discountCoupon.getCouponPlat() == 2) {
            iTotalGomeCoinUsed = OrderCalculateUtils.calculateGomeCoinUsed(listDivisionOrder, discountCoupon.getMoney(), maxAmount);
        } else {
            iTotalGomeCoinUsed = OrderCalculateUtils.calculateGomeCoinUsed(listDivisionOrder, getTotalCouponUsed(), maxAmount);
        }
    }

    /**
     * calculate max gome coins amount which can use
     */
    private void calculateMaxGomeCoinCanUse() {
        // Runs only with a positive balance and a division present. It computes the same figure as
        // calculateGomeCoinShouldPay but stores it as available rather than used.
        if (iTotalGomeCoinMax > 0 && listDivisionOrder != null) {
            if (discountCoupon != null && discountCoupon.getCouponPlat() == 2) {
                iTotalGomeCoinAvaliable = OrderCalculateUtils.calculateGomeCoinUsed(listDivisionOrder, discountCoupon.getMoney(), iTotalGomeCoinMax);
            } else {
                iTotalGomeCoinAvaliable = OrderCalculateUtils.calculateGomeCoinUsed(listDivisionOrder, getTotalCouponUsed(), iTotalGomeCoinMax);
            }
        }
    }

    /**
     * set the state of submit button
     */
    private void setSubmitOrderBtnState(boolean state) {
        submitOrderCanClick = state;
    }

    private void showAddDeliveryAddressDialog() {
        // Shown when the account has no address. Confirming opens the add-address screen.
        new GCommonDialog.Builder(getContext())
                .setTitle(R.string.order_receiver_add_title)
                .setContent(R.string.order_receiver_add_content)
                .setCancelable(true)
                .setNegativeName(R.string.comm_cancle)
                .setPositiveName(R.string.order_receiver_add_address)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        deliveryAddressAddPage();
                    }
                })
                .build().show();
    }

    private void showGoodsUnavaliableDialog(String content) {
        // Not cancelable. The negative button leaves the screen, and the positive button opens
        // address selection so that a deliverable address can be picked.
        new GCommonDialog.Builder(getContext())
                .setTitle(R.string.order_check_failed)
                .setNegativeName(R.string.comm_reback)
                .setPositiveName(R.string.order_modify_receiver_address)
                .setContent(content)
                .setCancelable(false)
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View view) {
                        getCurrentActivity().onBackPressed();
                    }
                })
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        deliveryAddressChoicePage();
                    }
                })
                .build().show();
    }

    private void showHasNoStockDialog(String content) {
        // The positive button leaves the screen. The negative button has no callback here, and
        // submission stays disabled.
        new GCommonDialog.Builder(getContext())
                .setTitle(R.string.order_check_failed)
                .setNegativeName(R.string.comm_cancle)
                .setPositiveName(R.string.comm_conform)
                .setContent(content)
                .setCancelable(false)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        getCurrentActivity().onBackPressed();
                    }
                })
                .build().show();
    }

    private void showSubmitOrderFailedDialog(String msg) {
        // Used for every submit failure, including a successful response with no orders.
        // Confirming leaves the screen; the negative button has no callback.
        new GCommonDialog.Builder(getContext())
                .setTitle(R.string.order_submit_failed)
                .setNegativeName(R.string.comm_cancle)
                .setPositiveName(R.string.comm_conform)
                .setCancelable(false)
                .setContent(msg)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        getCurrentActivity().onBackPressed();
                    }
                })
                .build().show();
    }

    public OnClickCommand getDeliveryAddressAddPage() {
        // Each command getter returns a new wrapper around its private handler, for use by the
        // layout bindings.
        return new OnClickCommand() {
            @Override
            public void execute(int value) {
                deliveryAddressAddPage();
            }
        };
    }

    /**
     * openDeliveryAddressAddPage
     */
    private void deliveryAddressAddPage() {
        final Intent intent = new Intent(getContext(), AddDeliveryAddressActivity.class);
        // Passes is_address_empty as true on every call, both from the empty-address dialog and
        // from the bound command.
        intent.putExtra("is_address_empty", true);
        startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
                // The callback's first argument is compared with RESULT_OK, so it carries the
                // result code. A returned address triggers a new division for it.
                if (requestCode == Activity.RESULT_OK && data != null) {
                    address = (AddressInfo) data.getSerializableExtra("delivery_address");
                    requestOrderDivisionV2();
                    notifyChange();
                }
            }
        });
    }

    public OnClickCommand getDeliveryAddressChoicePage() {
        return new OnClickCommand() {
            @Override
            public void execute(int value) {
                deliveryAddressChoicePage();
            }
        };
    }

    /**
     * open deliveryAddressChoicePage
     */
    private void deliveryAddressChoicePage() {
        final Intent intent = new Intent(getContext(), DeliveryAddressSelectActivity.class);
        // Reads address.getId(), so this path needs an address to have been chosen. The picker
        // receives the current id.
        intent.putExtra("address_info", address.getId());
        startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
                if (requestCode == Activity.RESULT_OK) { // without data: every address was deleted there
                    address = data == null ? null : (AddressInfo) data.getSerializableExtra("delivery_address");
                    if (address != null) requestOrderDivisionV2(); else showAddDeliveryAddressDialog();
                    notifyChange();
                }
            }
        });
    }

    public OnClickCommand getConfirmIdentitiyCard() {
        return new OnClickCommand() {
            @Override
            public void execute(int value) {
                confirmIdentitiyCard();
            }
        };
    }

    private void confirmIdentitiyCard() {
        // A value shorter than 18 characters returns without a message. Only an 18-character value
        // reaches IdcardUtils.validateIdCard18, and a failed check toasts without a request.
        if (address.getIdCard() == null || address.getIdCard().length() == 0 || address.getIdCard().length() < 18)
            return;
        if (!IdcardUtils.validateIdCard18(address.getIdCard())) {
            GCommonToast.show(getContext(), R.string.confirm_order_identity_card_verify_fail);
            return;
        }
        showLoadingDig();
        addressUseCase.confirmIdentitiyCard(address, new SubscriberResult<Response<MResponse>>() {
            @Override
            public void onSuccess(Response<MResponse> mResponseApiResponse) {
                dismissLoadingDig();
                // The address object held here is marked authenticated, which lets
                // requestOrderSubmit pass its ID card check.
                address.setAuthenticated(true);
                GCommonToast.show(getContext(), R.string.confirm_order_identity_card_verify_ok);
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDig();
                GCommonToast.show(getContext(), msg);
                // A 403 closes the screen after the server message has been shown.
                if (code == 403) {
                    getCurrentActivity().finish();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDig();
                GCommonToast.show(getContext(), R.string.confirm_order_identity_card_verify_fail);
            }
        });
    }

    public OnClickCommand getDeleteIdCard() {
        return new OnClickCommand() {
            @Override
            public void execute(int value) {
                // Empties the ID number on the address. The delete icon and confirm colour getters
                // read the empty value on the next refresh.
                address.setIdCard("");
            }
        };
    }

    public OnClickCommand getViewAllOrders() {
        return new OnClickCommand() {
            @Override
            public void execute(int value) {
                // Hands the full order list and the total item count to the screen that lists
                // every order.
                ViewAllOrderActivity.into(getContext(), listDivisionOrder, iTotalProductNum);
            }
        };
    }

    public OnClickCommand getOnInvoiceClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int value) {
                onInvoiceClick();
            }
        };
    }

    /**
     * onInvoiceClick
     */
    private void onInvoiceClick() {
        final Intent intent = new Intent(getContext(), InvoiceInfoActivity.class);
        // The current invoice is passed to the editor. A returned invoice replaces it as a whole,
        // including its mustHasInvocie flag.
        if (invoice != null) {
            intent.putExtra("invoice_info", invoice);
        }
        startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
                if (requestCode == Activity.RESULT_OK && data != null) {
                    invoice = (OrderInvoiceV2) data.getSerializableExtra("invoice_info");
                    notifyChange();
                }
            }
        });
    }

    public OnClickCommand getOnCouponClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int value) {
                onCouponClick();
            }
        };
    }

    /**
     * onCoupon
     */
    private void onCouponClick() {
        // Ignored until a division exists. The picker receives the product total, the current
        // grouping with its selection, and the per-shop payable amounts.
        if (ListUtils.isEmpty(listDivisionOrder))
            return;
        final Intent intent = new Intent(getContext(), RedPackageSelectActivity.class);
        intent.putExtra("order_price", iTotalProductPrice);
        intent.putExtra("order_group", couponGroup);
        intent.putExtra("order_payment", mapShopPayment);
        startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
                if (requestCode == Activity.RESULT_OK && data != null) {
                    // The picker's group replaces couponGroup, selection included, and coins are
                    // then recomputed against the new coupon total.
                    couponGroup = RedPackageSelectActivity.getOrderGroup(data);
                    recalculateGomeCoin(RECALCULATE_GOME_COIN_AFTER_CLICK_COUPON);
                    notifyChange();
                }
            }
        });
    }

    public OnClickCommand getOnGomeGoinCLick() {
        return new OnClickCommand() {
            @Override
            public void execute(int value) {
                onGomeGoinCLick();
            }
        };
    }

    /**
     * onGomeGoinCLick
     */
    private void onGomeGoinCLick() {
        // Ignored with no orders or a zero balance. iTotalGomeCoinMax is set only when the server
        // returns a positive balance.
        if (ListUtils.isEmpty(listDivisionOrder))
            return;
        if (iTotalGomeCoinMax == 0)
            return;
        recalculateGomeCoin(RECALCULATE_GOME_COIN_CHECK);
    }

    public OnClickCommand getOnDeleviryClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int value) {
                onDeleviryClick();
            }
        };
    }

    /**
     * onDeleviryClick
     */
    private void onDeleviryClick() {
        final Intent intent = new Intent(getContext(), DeliveryInfoActivity.class);
        // A returned delivery object replaces the current one as a whole.
        if (delivery != null) {
            intent.putExtra("send_info", delivery);
        }
        startActivityForResult(intent, new ActivityResultCallback() {
            @Override
            public void onActivityResult(int requestCode, Intent data) {
                if (requestCode == Activity.RESULT_OK && data != null) {
                    delivery = (OrderDeliveryV2) data.getSerializableExtra("send_info");
                    notifyChange();
                }
            }
        });
    }

    public OnClickCommand getOnLeaveMsgDeleteClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int value) {
                orderConfirmProxy.getLeaveMsgEditText().getText().clear();
            }
        };
    }

    public OnClickCommand getOnSubmitBtnClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int value) {
                // A coin deduction goes through the pay-password path; otherwise the order is
                // submitted at once.
                if (iTotalGomeCoinUsed > 0) {
                    checkHasSetPayPassword();
                } else {
                    requestOrderSubmit();
                }
            }
        };
    }

    /*********************** UI DATA GETTER ***********************/

    public AddressInfo getAddress() {
        return address;
    }

    public String getAddressDetail() {
        // Joins province, city, borough, area and street, skipping empty parts. Province P, city
        // C, empty borough, area A and street S give "P C A S". With no address the result is an
        // empty string.
        String address_detail = "";
        if (address != null) {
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
            address_detail = builder.toString();
        }
        return address_detail;
    }

    public boolean showIdCardDelete() {
        // The delete icon shows as soon as the ID field holds any text.
        return address != null && address.getIdCard() != null && address.getIdCard().length() > 0;
    }

    public int getIdCardConfrimBtnColor() {
        // The button takes the ff5c5c colour resource only at exactly 18 characters, which is the
        // same length confirmIdentitiyCard requires, and the c6c6c6 resource otherwise.
        return address != null && address.getIdCard() != null && address.getIdCard().length() == 18 ?
                getContext().getResources().getColor(R.color.confirm_order_color_ff5c5c) :
                getContext().getResources().getColor(R.color.confirm_order_color_c6c6c6);
    }

    public int checkShowIdCard() {
        // Returns -1 to hide the ID row when there is no overseas product or no address, 0 to ask
        // for an ID and 1 to show it as verified. It calls notifyChange itself whenever it returns
        // 0 or 1.
        int res = -1;
        if (hasOverseaProducts && address != null) {
            res = address.isAuthenticated() ? 1 : 0;
            notifyChange();
        }
        return res;
    }

    public String getIdCardAuthenticated() {
        if (address != null && address.isAuthenticated() && !TextUtils.isEmpty(address.getIdCard())) {
            // Masks the characters at positions 4 to 13 with ten asterisks using String.replace,
            // which swaps every occurrence of that run. An 18-character ID keeps its first four
            // and last four characters. An ID shorter than 14 characters makes substring throw.
            String resId = address.getIdCard().replace(address.getIdCard().substring(4, 14), "**********");
            return resId;
        } else {
            return "";
        }
    }

    public boolean showLeaveMsgDelete() {
        // Reads the edit text through the proxy, so it needs setOrderConfirmProxy first.
        String inputText = orderConfirmProxy.getLeaveMsgEditText().getText().toString();
        return inputText != null && inputText.length() > 0;
    }

    public int getOrderSize() {
        return listDivisionOrder == null ? 0 : listDivisionOrder.size();
    }

    public OrderInvoiceV2 getInvoice() {
        return invoice;
    }

    public String getDeliveryString() {
        if (delivery != null) {
            // Type 1 maps to workdays, type 2 to weekends, and type 3, any other value or a null
            // delivery to the any-time text.
            final int type = delivery.getReceivingTimeType();
            if (type == 3) {
                return getContext().getString(R.string.order_send_all);
            } else if (type == 1) {
                return getContext().getString(R.string.order_send_workday);
            } else if (type == 2) {
                return getContext().getString(R.string.order_send_weekday);
            } else {
                return getContext().getString(R.string.order_send_all);
            }
        } else {
            return getContext().getString(R.string.order_send_all);
        }
    }

    public boolean showCoupon() {
        // The coupon row hides while a discount coupon with couponPlat 1 or 2 applies, the same
        // condition that submission and the pay total use.
        return discountCoupon == null || (discountCoupon.getCouponPlat() != 1 && discountCoupon.getCouponPlat() != 2);
    }

    @Bindable
    public String getCouponText() {
        // With no coupon selected, shows the best available amount; otherwise shows the amount
        // used. 2300 available and nothing selected formats 23.0 with FORMAT_COUPON_MAX.
        return getTotalCouponUsed() == 0 ?
                String.format(FORMAT_COUPON_MAX, (getMaxCouponAvaliable() / 100.0)) :
                String.format(FORMAT_COUPON_AMOUNT, (getTotalCouponUsed() / 100.0));
    }

    public String getUsedCouponText() {
        // Zero shows as a plain price, and a positive amount gets a leading minus for the summary.
        return getTotalCouponUsed() == 0 ?
                String.format(FORMAT_PRICE, (getTotalCouponUsed() / 100.0)) :
                "- " + String.format(FORMAT_PRICE, (getTotalCouponUsed() / 100.0));
    }

    public int getTotalCouponNum() {
        return iTotalCouponNum;
    }

    public int getTotalCouponUsed() {
        // Sums the money of the selected coupons only. discountCoupon is not included.
        int amount = 0;
        List<OrderCouponV2> selectedCouponList = couponGroup.getSelectedCouponList();
        final int couponSize = selectedCouponList.size();
        for (int i = 0; i < couponSize; i++) {
            OrderCouponV2 coupon = selectedCouponList.get(i);
            amount += coupon.getMoney();
        }
        return amount;
    }

    private int getMaxCouponAvaliable() {
        return iMaxCouponAvaliable;
    }

    public boolean showGomeCoin() {
        // Coins are hidden only for couponPlat 1. With couponPlat 2 they stay visible, and the
        // discount is subtracted inside the coin calculation.
        return discountCoupon == null || discountCoupon.getCouponPlat() != 1;
    }

    public String getGomeCoinText() {
        // not avaliable
        if ((getTotalGomeCoinMax() == 0 || getTotalGomeCoinAvaliable() == 0)) {
            return getContext().getString(R.string.order_gome_coin_unavaliable);
        } else if (getTotalGomeCoinUsed() == 0) {
            if (getTotalGomeCoinAvaliable() > 0) {
                return String.format(FORMAT_GOME_COIN_AVALIABLE, (getTotalGomeCoinAvaliable() / 100.0));
            } else {
                return String.format(FORMAT_GOME_COIN_AVALIABLE, (getTotalGomeCoinMax() / 100.0));
            }
        } else {
            return String.format(FORMAT_GOME_COIN_AMOUNT, (getTotalGomeCoinUsed() / 100.0));
        }
    }

    public String getGomeCoinUsedText() {
        return getTotalGomeCoinUsed() == 0 ?
                String.format(FORMAT_PRICE, (getTotalGomeCoinUsed() / 100.0)) :
                "- " + String.format(FORMAT_PRICE, (getTotalGomeCoinUsed() / 100.0));
    }

    public int getTotalGomeCoinUsed() {
        return iTotalGomeCoinUsed;
    }

    public int getTotalGomeCoinMax() {
        return iTotalGomeCoinMax;
    }

    public int getTotalGomeCoinAvaliable() {
        return iTotalGomeCoinAvaliable;
    }

    public String getTotalProductNum() {
        // Appends a counting suffix to the total item quantity.
        return iTotalProductNum + "件";
    }

    public String getTotalPriceText() {
        return String.format(FORMAT_PRICE, (iTotalProductPrice / 100.0));
    }

    public String getTotalFeightText() {
        // Positive freight gets a leading "+ ", while zero freight shows as a plain price.
        return iTotalFreight > 0 ? "+ " + String.format(FORMAT_PRICE, (iTotalFreight / 100.0)) : String.format(FORMAT_PRICE, (iTotalFreight / 100.0));
    }

    public String getDiscountText() {
        // Shows the discount coupon's money with a minus sign when couponPlat is 1 or 2, or else a
        // fixed zero amount.
        return (discountCoupon != null && (discountCoupon.getCouponPlat() == 1 || discountCoupon.getCouponPlat() == 2)) ?
                "- " + String.format(FORMAT_PRICE, (discountCoupon.getMoney() / 100.0)) : "￥0.00";
    }

    private int calculatePriceShouldPay() {
        // Pay total in hundredths: products plus freight, minus coins, minus either the discount
        // coupon (couponPlat 1 or 2) or the selected coupons. Example: 10000 + 800 − 500 − 2000 =
        // 8300, which getShouldPayText formats from 83.0.
        int amount = (discountCoupon != null && (discountCoupon.getCouponPlat() == 1 || discountCoupon.getCouponPlat() == 2)) ?
                (iTotalProductPrice + iTotalFreight - iTotalGomeCoinUsed - (discountCoupon.getMoney())) :
                (iTotalProductPrice + iTotalFreight - iTotalGomeCoinUsed - getTotalCouponUsed());
        return amount;
    }

    public String getShouldPayText() {
        return String.format(FORMAT_PRICE, (calculatePriceShouldPay() / 100.0));
    }

    public boolean getSubmitOrderBtnState() {
        return submitOrderCanClick;
    }
}
