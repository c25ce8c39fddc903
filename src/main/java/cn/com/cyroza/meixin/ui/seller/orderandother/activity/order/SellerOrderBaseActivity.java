/*
 * Base activity for seller order and after-sales actions: each public final method opens a
 * GCommonDialog, and only its positive button does any work. That button checks connectivity,
 * builds a request for OrderService, shows the loading dialog, enqueues the call and dismisses the
 * loading dialog in every callback branch. Success ends in refreshOrderData or
 * refreshAfterSalesData, both of which are empty here. Four methods inflate
 * refunddialog_view_layout, and three of them keep its shipping-fee checkboxes and input field,
 * whose listeners recompute a final amount from the order total, the shipping fee and any typed
 * refund. Each dialog keeps its state only in final local views captured by its listeners.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.OnlyDataIsStringEntity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderConfirmationRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderIdRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerOrderCancelConfirmationRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerOrderIdRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerRefundmentForReturnRequest;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerWarehousingForDeliveryRejectionRequest;
import cn.com.cyroza.meixin.utils.GUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDialog;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ApplyToast;

/**
 * The action methods are final, so among the members declared here the two refresh hooks are the
 * only ones a subclass can override to react to a completed action.
 */
public class SellerOrderBaseActivity extends GBaseActivity {

    public List<String> selectedOrderList = new ArrayList<>();

    /**
     * Empty hook called after a successful order-level request: buyer rejection,
     * delivery-rejection refund, and agreeing to or rejecting a cancellation. A subclass can
     * override it to reload its order data.
     */
    public void refreshOrderData() {
    }
    /**
     * Empty hook called after a successful after-sales request by every action method not listed
     * on refreshOrderData. Override it to reload after-sales data.
     */
    public void refreshAfterSalesData() {
    }

    /**
     * @param orderId 订单号
     * 确认买家拒收
     */
    public final void confirmBuyerRejection(final long orderId) {
        // Nothing is sent when the dialog opens; the request is built only inside the positive
        // callback, and the Cancel callback below is empty.
        new GCommonDialog.Builder(mContext)
                .setTitle("确定用户拒收？")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        // The connectivity check runs at click time. Offline, this method shows
                        // the string resource toast, while the other methods show a fixed text
                        // through ApplyToast.
                        if (GUtils.checkConnectStatus(mContext)) {
                            // A service instance is created on every click through ServiceFactory,
                            // and no reference is kept after the call is enqueued.
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerOrderIdRequest orderIdRequest = new SellerOrderIdRequest();
                            orderIdRequest.setOrderId(orderId);
                            // The loading dialog is shown before enqueue, and each of the three
                            // callbacks below dismisses it. Any new branch added to the callback
                            // must also dismiss it, or the loading dialog stays on screen.
                            showLoadingDialog();
                            // ApiCallback splits the outcome three ways: onSuccess, onError with
                            // the code and message, and onFailure with only a Throwable.
                            orderService.sellerBuyerRejection(orderIdRequest).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                public void onFailure(Throwable t) {
                                    // onFailure only dismisses the loading dialog, so the seller
                                    // sees no message when the call fails this way.
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    // The list is refreshed before the success toast is shown.
                                    refreshOrderData();
                                    GCommonToast.show(mContext, "成功");
                                }

                                @Override
                                protected void onError(int code, String message, Retrofit requestInfo) {
                                    // onError shows the message passed to it unchanged.
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, message);
                                }
                            });

                        } else {
                            // 网络无连接
                            GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {

                            // Cancel does nothing here, so no request is made and no refresh
                            // happens.
                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }
    /**
     * @param totalPrice 订单金额
     * @param orderId    订单号
     * @param price      运费
     */
    public final void showDeliveryRejectionRefundDialog(final String price, final String totalPrice, final long orderId) {
        // Pattern "######0.00" keeps at least one integer digit and exactly two decimals, so 5
        // becomes "5.00" and 0.5 becomes "0.50". DecimalFormat rounds HALF_EVEN by default.
        final DecimalFormat fnum = new DecimalFormat("######0.00");

        // The layout is inflated with no parent and then handed to the dialog as its custom view.
        // All the views looked up below are final so the listeners can capture them.
        View view = LayoutInflater.from(mContext).inflate(R.layout.refunddialog_view_layout, null);
        //商品总金额
        final TextView dialogMoney = (TextView) view.findViewById(R.id.dialog_money);
        //最终金额
        final TextView lastMoney = (TextView) view.findViewById(R.id.last_money);
        final TextView shipfeeTv = (TextView) view.findViewById(R.id.shipfee_tv);
        // Double.valueOf(price) is evaluated here and again in most listeners, and it throws
        // NumberFormatException if price is not numeric. With price "8" the label shows
        // "含运费:￥8.00".
        shipfeeTv.setText("含运费:￥" + fnum.format(Double.valueOf(price)));
        //不退运费
        final CheckBox noReturnFeeCheckbox = (CheckBox) view.findViewById(R.id.noreturn_fee_checkbox);
        //退运费
        final CheckBox returnFeeCheckbox = (CheckBox) view.findViewById(R.id.return_fee_checkbox);

        //输入退运费金额
        final EditText returnFeeEditText = (EditText) view.findViewById(R.id.return_fee_ev);
        //如果没有运费
        if (Double.valueOf(price) == 0) {
            // Zero-fee branch: the refund option is greyed, the field cannot take focus and
            // neither checkbox is clickable. The state therefore stays fixed at "no refund", and
            // the positive button always sends type 0.
            returnFeeCheckbox.setTextColor(getResources().getColor(R.color.gray_divider));

            noReturnFeeCheckbox.setChecked(true);
            returnFeeCheckbox.setChecked(false);
            returnFeeEditText.setFocusable(false);

            returnFeeCheckbox.setClickable(false);
            noReturnFeeCheckbox.setClickable(false);
            returnFeeEditText.setHintTextColor(getResources().getColor(R.color.gray_divider));
            returnFeeEditText.setHint("最高￥0.00元");
        } else {

            // The checkbox is checked before any checked-change listener is attached, so this
            // initial state does not run the listeners below.
            noReturnFeeCheckbox.setChecked(true);
            returnFeeEditText.setHint("最高￥" + fnum.format(Double.valueOf(price)) + "元");
            // Keeps the two checkboxes mutually exclusive. setChecked on the other box runs that
            // box's listener only when its state actually changes, because CompoundButton skips
            // the callback when the value is unchanged, so the two listeners do not loop.
            returnFeeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    noReturnFeeCheckbox.setChecked(!returnFeeCheckbox.isChecked());//点击它时，取消另一个的选中
                    if (returnFeeCheckbox.isChecked()) {
                        // With totalPrice "100" and price "10", checking refund shows "￥100.00"
                        // and fills the field with "10.00". Unchecking shows "￥90.00" and empties
                        // the field.
                        lastMoney.setText("￥" + fnum.format(Double.valueOf(totalPrice)));
                        returnFeeEditText.setText(fnum.format(Double.valueOf(price)));
                    } else {
                        lastMoney.setText("￥" + fnum.format(Double.valueOf(totalPrice) - (Double.valueOf(price))));
                        returnFeeEditText.getText().clear();
                    }

                }
            });

            // Mirror of the listener above. It empties the field first and then sets lastMoney
            // from its own checked state.
            noReturnFeeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    returnFeeCheckbox.setChecked(!noReturnFeeCheckbox.isChecked());//点击它时，取消另一个的选中
                    // setText("") also runs the TextWatcher, and its empty-text branch sets
                    // lastMoney to total minus fee before the lines below set it again.
                    returnFeeEditText.setText("");
                    if (noReturnFeeCheckbox.isChecked()) {
                        lastMoney.setText("￥" + fnum.format(Double.valueOf(totalPrice) - (Double.valueOf(price))));
                    } else {
                        lastMoney.setText("￥" + fnum.format(Double.valueOf(totalPrice)));
                    }

                }
            });
        }
        //输入退运费金额时更新最终金额
        try {
            // The try only covers the addTextChangedListener call itself. Exceptions thrown later
            // inside the watcher callbacks are raised during text edits and are not caught by it.
            returnFeeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ("0".equals(s)) {
                        lastMoney.setText("￥" + fnum.format(Double.valueOf(totalPrice) - (Double.valueOf(price))));
                    }
                    //输入超过运费时，改为最高运费
                    if (!s.toString().equals("") && !s.toString().equals(".")) {
                        // Caps the typed refund at the fee. With price 10, typing "12" replaces
                        // the text with "10.00". The guard above skips "" and ".", on which
                        // Double.valueOf would throw.
                        if (Double.valueOf(price) < Double.valueOf(s.toString())) {
                            returnFeeEditText.setText(fnum.format(Double.valueOf(price)));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // temp holds the text from before the deletions below, so each check reads the
                    // original input even after an earlier step has edited s.
                    String temp = s.toString();
                    //如果只输入了.时，删除掉
                    if (temp.equals(".")) {
                        // A lone decimal point is removed, so the field never holds just ".".
                        s.delete(0, 1);
                    }

                    //去掉两位整数前多余的0
                    if (temp.length() == 2 && !temp.contains(".") && temp.startsWith("0")) {
                        // A leading zero before a second digit is dropped, so "05" becomes "5".
                        // Only two-character text without a point is affected.
                        s.delete(0, 1);
                    }

                    //小数点后最多两位
                    int indexPoint = temp.indexOf(".");
                    // indexPoint > 0 skips a leading point and the no-point case (-1). Only digits
                    // after an existing integer part are limited.
                    if (indexPoint > 0) {
                        if (temp.length() - indexPoint - 1 > 2) {
                            // Removes the third decimal. Editing s inside afterTextChanged runs
                            // the watcher again, so "1.2345" becomes "1.235" and then "1.23" in
                            // the nested call.
                            s.delete(indexPoint + 3, indexPoint + 4);
                        }
                    }

                    //清空时，显示最初的金额

                    if (!s.toString().equals("")) {

                        // Any non-empty input switches the dialog to "refund shipping". Each
                        // setChecked runs the paired OnCheckedChangeListener, which clears the
                        // field and recomputes lastMoney, so the typed amount is put back
                        // afterwards.
                        String typedFee = s.toString();
                        noReturnFeeCheckbox.setChecked(false);
                        returnFeeCheckbox.setChecked(true);
                        // The checkbox listeners may have emptied the field. The typed text is put
                        // back only if it differs, and the cursor is moved to the end because
                        // setText resets it.
                        if (!typedFee.equals(returnFeeEditText.getText().toString())) {
                            returnFeeEditText.setText(typedFee);
                            returnFeeEditText.setSelection(typedFee.length());
                        }
                        if (!returnFeeEditText.getText().toString().equals("") && !returnFeeEditText.getText().toString().equals(".")) {
                            // Final amount = total − (fee − typed refund). With total 100, fee 10
                            // and typed 4 it shows 100 − 6 = "￥94.00".
                            lastMoney.setText("￥" + fnum.format(Double.valueOf(totalPrice) - (Double.valueOf(price) - Double.valueOf(returnFeeEditText.getText().toString()))));
                        } else {
                            // Reached when the field is "" or "." after the restore, in which case
                            // the refund counts as 0: with 100 and 10 this shows "￥90.00".
                            lastMoney.setText("￥" + fnum.format(Double.valueOf(totalPrice) - (Double.valueOf(price) - Double.valueOf(0))));
                        }
                    } else {
                        // An empty field shows total minus fee and leaves both checkboxes as they
                        // are.
                        lastMoney.setText("￥" + fnum.format(Double.valueOf(totalPrice) - (Double.valueOf(price))));
                    }

                }
            });
        } catch (Exception e) {
        }

        // The order total is shown exactly as passed, without fnum, unlike lastMoney.
        dialogMoney.setText("￥" + totalPrice);
        // For a CompoundButton, OnClickListener runs after the click has toggled it, so isChecked
        // is the new state. In the non-zero branch the checked-change listener has already set
        // lastMoney and this overwrites it. When unchecked, it shows the raw totalPrice string. In
        // the zero-fee branch the box is not clickable, so this never runs.
        noReturnFeeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noReturnFeeCheckbox.isChecked()) {
                    lastMoney.setText("￥" + fnum.format((Double.valueOf(totalPrice) - Double.valueOf(price))));
                } else {
                    lastMoney.setText("￥" + totalPrice);
                }

            }
        });
        // The initial value matches the default "no refund" state: total 100 and fee 10 show
        // "￥90.00".
        lastMoney.setText("￥" + fnum.format((Double.valueOf(totalPrice) - Double.valueOf(price))));
        new GCommonDialog.Builder(mContext)
                .setCustomView(view)
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        // The choice of type and amount is read from the views only when the
                        // seller confirms, so any edits made before that are taken into account.
                        if (GUtils.checkConnectStatus(mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerWarehousingForDeliveryRejectionRequest request = new SellerWarehousingForDeliveryRejectionRequest();
                            request.setOrderId(orderId);
                            // Type 0 is sent when "no refund" is checked. Otherwise type 1 is sent
                            // together with an amount scaled by 100.
                            if (noReturnFeeCheckbox.isChecked()) {
                                request.setRefundShippingCostType(0);
                            } else {
                                request.setRefundShippingCostType(1);
                                if ("".equals(returnFeeEditText.getText().toString())) {
                                    // An empty field refunds the whole fee. BigDecimal parses the
                                    // string exactly, and ×100 followed by the int cast truncates
                                    // toward zero: "12.34" becomes 1234.
                                    BigDecimal bg = new BigDecimal(price);
                                    request.setRefundShippingCost((int) bg.multiply(new BigDecimal("100")).doubleValue());
                                } else {
                                    // The typed text is parsed as a BigDecimal string. The watcher
                                    // has already capped it at the fee and at two decimals, so
                                    // "4.5" is sent as 450.
                                    BigDecimal bg = new BigDecimal(returnFeeEditText.getEditableText().toString());
                                    request.setRefundShippingCost((int) bg.multiply(new BigDecimal("100")).doubleValue());
                                }
                            }
                            // The loading dialog is shown only after the request is fully built. A
                            // parse exception above is thrown before it appears.
                            showLoadingDialog();
                            orderService.sellerWarehousingForDeliveryRejection(request).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                public void onFailure(Throwable t) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    // The toast is shown before refreshOrderData, so the seller
                                    // sees the submission notice while the list reloads.
                                    GCommonToast.show(mContext, "正在向第三方支付中心提交退款信息，请稍后…");
                                    refreshOrderData();
                                }

                                @Override
                                protected void onError(int code, String message, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, message);
                                }
                            });

                        } else {
                            // 网络无连接
                            ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }
    /**
     * @param refound    运费
     * @param totalPrice 订单金额
     * @param orderId    订单号
     */
    public final void showCancelOrderAgreeDialog(String refound, String totalPrice, final long orderId) {
        // Reuses the refund layout as a plain confirmation. refound and totalPrice are displayed
        // as given and never parsed, so this dialog does no number formatting or checks.
        View view = LayoutInflater.from(mContext).inflate(R.layout.refunddialog_view_layout, null);
        // 隐藏运费选择区域
        LinearLayout llApplyTuiHuan = (LinearLayout) view.findViewById(R.id.check_ll);
        // Hiding check_ll, check_line and money_ll removes the fee choice, the input field and the
        // final-amount row, so only the fee label, the total and the text remain.
        llApplyTuiHuan.setVisibility(View.GONE);
        View vline = view.findViewById(R.id.check_line);
        vline.setVisibility(View.GONE);
        LinearLayout llMoney = (LinearLayout) view.findViewById(R.id.money_ll);
        llMoney.setVisibility(View.GONE);


        final TextView shipfeeTv = (TextView) view.findViewById(R.id.shipfee_tv);
        shipfeeTv.setText("含运费:￥" + refound);
        TextView agree_tuikuan = (TextView) view.findViewById(R.id.agree_tuikuan);
        //商品总金额
        final TextView dialogMoney = (TextView) view.findViewById(R.id.dialog_money);
        dialogMoney.setText("￥" + totalPrice);
        // The fixed text replaces the layout's own agree_tuikuan text for this cancellation case.
        agree_tuikuan.setText("是否确认同意买家的取消订单申请");
        new GCommonDialog.Builder(mContext)
                .setCustomView(view)
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (GUtils.checkConnectStatus(mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerOrderCancelConfirmationRequest request = new SellerOrderCancelConfirmationRequest();
                            request.setOrderId(orderId);
                            // Confirmation 1 is sent from this agree dialog.
                            // rejectCancelOrderRequest sends 2 with the same request class and
                            // endpoint.
                            request.setConfirmation(1);
                            showLoadingDialog();
                            // Same callback handling as the other ApiCallback calls, and on
                            // success the order list is refreshed.
                            orderService.sellerOrderCancelConfirmation(request).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                public void onFailure(Throwable t) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    // The success notice is the same one the delivery-rejection
                                    // refund uses, followed by an order refresh.
                                    GCommonToast.show(mContext, "正在向第三方支付中心提交退款信息，请稍后…");
                                    refreshOrderData();
                                }

                                @Override
                                protected void onError(int code, String message, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, message);
                                }
                            });
                        } else {
                            // 网络无连接
                            ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }
    /**
     * @param orderId 订单号
     */
    public final void rejectCancelOrderRequest(final long orderId) {
        // A two-line dialog: the title asks for confirmation and the content states that the order
        // continues its flow.
        new GCommonDialog.Builder(mContext)
                .setTitle("您确定拒绝买家的订单取消申请?")
                .setContent("订单将继续往下流转")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (GUtils.checkConnectStatus(mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerOrderCancelConfirmationRequest request = new SellerOrderCancelConfirmationRequest();
                            request.setOrderId(orderId);
                            // Confirmation 2 is the reject counterpart of the 1 sent by
                            // showCancelOrderAgreeDialog.
                            request.setConfirmation(2);
                            showLoadingDialog();
                            orderService.sellerOrderCancelConfirmation(request).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                public void onFailure(Throwable t) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, "成功");
                                    // The success toast comes before refreshOrderData here, the
                                    // same order as showCancelOrderAgreeDialog.
                                    refreshOrderData();
                                }

                                @Override
                                protected void onError(int code, String message, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, message);
                                }
                            });
                        } else {
                            // 网络无连接
                            ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }
    /**
     * @param afterSalesOrderId 售后订单id
     * 拒绝退货申请
     */
    public final void rejectRefundRequest(final String afterSalesOrderId) {
        // Rejects the buyer's return request. Like its siblings, it sends nothing until the
        // positive button is pressed.
        new GCommonDialog.Builder(mContext)
                .setTitle("您确定拒绝买家的退货申请？")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (GUtils.checkConnectStatus(mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerAfterSalesOrderConfirmationRequest request = new SellerAfterSalesOrderConfirmationRequest();
                            // The id arrives as a String and is parsed at click time, so a
                            // non-numeric value throws NumberFormatException inside the click
                            // handler.
                            request.setAfterSalesOrderId(Long.parseLong(afterSalesOrderId));
                            // Type 1 is used by the return dialogs (this one and
                            // confirmRefundRequest) and type 2 by the exchange dialogs.
                            // Confirmation 2 marks the reject variants.
                            request.setType(1);
                            request.setConfirmation(2);
                            showLoadingDialog();
                            orderService.sellerAfterSalesOrderConfirmation(request).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                public void onFailure(Throwable t) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, "成功");
                                    // After-sales requests refresh through refreshAfterSalesData,
                                    // not refreshOrderData.
                                    refreshAfterSalesData();
                                }

                                @Override
                                protected void onError(int code, String message, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, message);
                                }
                            });
                        } else {
                            // 网络无连接
                            ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }

    /**
     * Rejects the buyer's exchange request, using the same endpoint and request class as
     * rejectRefundRequest.
     */
    public final void rejectReturnRequest(final String afterSalesOrderId) {
        new GCommonDialog.Builder(mContext)
                .setTitle("您是否确定拒绝买家的换货申请？")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (GUtils.checkConnectStatus(mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerAfterSalesOrderConfirmationRequest request = new SellerAfterSalesOrderConfirmationRequest();
                            // Parsed with Long.parseLong at click time, exactly as in
                            // rejectRefundRequest.
                            request.setAfterSalesOrderId(Long.parseLong(afterSalesOrderId));
                            // Type 2 pairs with confirmReturnRequest, and confirmation 2 marks the
                            // reject case.
                            request.setType(2);
                            request.setConfirmation(2);
                            showLoadingDialog();
                            orderService.sellerAfterSalesOrderConfirmation(request).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                public void onFailure(Throwable t) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, "成功");
                                    refreshAfterSalesData();
                                }

                                @Override
                                protected void onError(int code, String message, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, message);
                                }
                            });
                        } else {
                            // 网络无连接
                            ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }

    /**
     * @param afterSalesOrderId 退货申请中，确认退货申请(同意退货申请)
     */
    public final void confirmRefundRequest(final long afterSalesOrderId) {
        // The id is already a long here, so no parsing happens, unlike the String-id variants.
        new GCommonDialog.Builder(mContext)
                .setTitle("请确定您已经审核买家的退货申请并同意退货？")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (GUtils.checkConnectStatus(mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerAfterSalesOrderConfirmationRequest request = new SellerAfterSalesOrderConfirmationRequest();
                            request.setAfterSalesOrderId(afterSalesOrderId);
                            request.setType(1);
                            // Type 1 with confirmation 1 is the accept case of
                            // rejectRefundRequest's type 1 with confirmation 2.
                            request.setConfirmation(1);
                            showLoadingDialog();
                            orderService.sellerAfterSalesOrderConfirmation(request).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                public void onFailure(Throwable t) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    // On success only the after-sales data is refreshed; this
                                    // method shows no success toast.
                                    dismissLoadingDialog();
                                    refreshAfterSalesData();
                                }

                                @Override
                                protected void onError(int code, String message, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, message);
                                }
                            });
                        } else {
                            // 网络无连接
                            ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }

    /**
     * @param afterSalesOrderId 换货中的同意买家申请
     */
    public final void confirmReturnRequest(final String afterSalesOrderId) {

        // Accepts the buyer's exchange request. The id arrives as a String and is parsed at click
        // time.
        new GCommonDialog.Builder(mContext)
                .setTitle("请确认您已审核买家的换货并同意换货？")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (GUtils.checkConnectStatus(mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerAfterSalesOrderConfirmationRequest request = new SellerAfterSalesOrderConfirmationRequest();
                            request.setAfterSalesOrderId(Long.parseLong(afterSalesOrderId));
                            request.setType(2);
                            // Type 2 with confirmation 1 is the accept case of
                            // rejectReturnRequest's type 2 with confirmation 2.
                            request.setConfirmation(1);
                            showLoadingDialog();
                            orderService.sellerAfterSalesOrderConfirmation(request).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                public void onFailure(Throwable t) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    // Toast first, then refreshAfterSalesData, as in the other
                                    // String-id after-sales dialogs.
                                    GCommonToast.show(mContext, "成功");
                                    refreshAfterSalesData();
                                }

                                @Override
                                protected void onError(int code, String message, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, message);
                                }
                            });
                        } else {
                            // 网络无连接
                            ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }
    /**
     * 显示退货金额弹出框，确定退货申请同意
     *
     * @param refound 运费
     * @param totalPrice  订单金额
     * @param afterSalesOrderId    售后订单号
     */
    public final void showRefundReturnDialog(double refound, final String totalPrice, final long afterSalesOrderId) {
        // totalPrice is normalised once to two decimals, and total1 is used for every amount shown
        // afterwards. A non-numeric totalPrice throws here, before the dialog is built.
        final DecimalFormat fnum = new DecimalFormat("######0.00");
        final String total1 = fnum.format(Double.valueOf(totalPrice));
        // Same layout as the delivery-rejection dialog, but the dialog_money_text label is hidden
        // and the fee-choice and final-amount areas are made visible explicitly.
        View view = LayoutInflater.from(mContext).inflate(R.layout.refunddialog_view_layout, null);
        final TextView dialogMoney = (TextView) view.findViewById(R.id.dialog_money);
        (view.findViewById(R.id.dialog_money_text)).setVisibility(View.GONE);
        // 显示运费选择区域
        (view.findViewById(R.id.check_ll)).setVisibility(View.VISIBLE);
        (view.findViewById(R.id.money_ll)).setVisibility(View.VISIBLE);

        // noReturnFeeCheckbox and returnFeeCheckbox below both look up noreturn_fee_checkbox, so
        // they are the same view, and noReturnCheckbox is return_fee_checkbox. The comments below
        // refer to views by their ids.
        final TextView lastMoney = (TextView) view.findViewById(R.id.last_money);
        //不退运费
        final CheckBox noReturnFeeCheckbox = (CheckBox) view.findViewById(R.id.noreturn_fee_checkbox);
        final TextView shipfeeTv = (TextView) view.findViewById(R.id.shipfee_tv);
        // refound is a double, so fnum formats it directly: 8.0 shows "含运费:￥8.00".
        shipfeeTv.setText("含运费:￥" + fnum.format(refound));
        //不退运费
        final CheckBox returnFeeCheckbox = (CheckBox) view.findViewById(R.id.noreturn_fee_checkbox);
        //退运费
        final CheckBox noReturnCheckbox = (CheckBox) view.findViewById(R.id.return_fee_checkbox);
        //输入退运费金额
        final EditText returnFeeEditText = (EditText) view.findViewById(R.id.return_fee_ev);
        //如果没有运费
        if (Double.valueOf(refound) == 0) {
            // Zero fee: the return_fee view is greyed, the noreturn view is checked and fixed, and
            // the field cannot take focus. The positive button therefore always sends type 0.
            noReturnCheckbox.setTextColor(mContext.getResources().getColor(R.color.gray_divider));

            returnFeeCheckbox.setChecked(true);
            noReturnCheckbox.setChecked(false);
            returnFeeEditText.setFocusable(false);

            noReturnCheckbox.setClickable(false);
            returnFeeCheckbox.setClickable(false);

            returnFeeEditText.setHintTextColor(mContext.getResources().getColor(R.color.gray_divider));
            returnFeeEditText.setHint("最高￥0.00元");
        } else {

            // The noreturn view is checked before the listeners are attached, so setting this
            // default runs no callback.
            returnFeeCheckbox.setChecked(true);
            returnFeeEditText.setHint("最高￥" + fnum.format(refound) + "元");
            // Listener on the return_fee view. It sets the noreturn view to the opposite state and
            // empties the field. With total1 "100.00" and fee 10, checking it shows "￥100.00" and
            // fills "10.00"; unchecking it shows "￥90.00".
            noReturnCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    returnFeeCheckbox.setChecked(!noReturnCheckbox.isChecked());
                    returnFeeEditText.setText("");
                    if (noReturnCheckbox.isChecked()) {
                        lastMoney.setText("￥" + fnum.format(Double.valueOf(total1)));
                        returnFeeEditText.setText(fnum.format(refound));
                    } else {
                        lastMoney.setText("￥" + fnum.format(Double.valueOf(total1) - Double.valueOf(refound)));
                        returnFeeEditText.getText().clear();
                    }
                }
            });
            // Listener on the noreturn view, the mirror of the one above. Together they keep
            // exactly one of the two views checked, and CompoundButton fires only on a real
            // change, so they do not loop.
            returnFeeCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    noReturnCheckbox.setChecked(!returnFeeCheckbox.isChecked());
                    returnFeeEditText.setText("");
                    if (returnFeeCheckbox.isChecked()) {
                        lastMoney.setText("￥" + fnum.format((Double.valueOf(total1) - Double.valueOf(refound))));
                    } else {
                        lastMoney.setText("￥" + fnum.format(Double.valueOf(total1)));
                    }
                }
            });
        }
        //输入退运费金额时更新最终金额
        try {
            // The watcher is identical in rules to the delivery-rejection dialog, but works on
            // total1 and the double refound.
            returnFeeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if ("0".equals(s)) {
                        lastMoney.setText("￥" + fnum.format(Double.valueOf(total1) - Double.valueOf(refound)));
                    }
                    //输入超过运费时，改为最高运费
                    if (!s.toString().equals("") && !s.toString().equals(".")) {
                        // Caps the input at the fee: with refound 10, typing "15" is replaced by
                        // "10.00".
                        if (Double.valueOf(refound) < Double.valueOf(s.toString())) {
                            returnFeeEditText.setText(fnum.format(refound));
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // temp is taken before any edit, so each check below tests the original text.
                    String temp = s.toString();
                    //如果只输入了.时，删除掉
                    if (temp.equals(".")) {
                        // A lone "." is removed.
                        s.delete(0, 1);
                    }
                    //去掉两位整数前多余的0
                    if (temp.length() == 2 && !temp.contains(".") && temp.startsWith("0")) {
                        // "05" becomes "5".
                        s.delete(0, 1);
                    }
                    //小数点后最多两位
                    int indexPoint = temp.indexOf(".");
                    if (indexPoint > 0) {
                        if (temp.length() - indexPoint - 1 > 2) {
                            // Drops the third decimal. The edit reruns the watcher, so longer
                            // tails are trimmed one character per pass until two decimals remain.
                            s.delete(indexPoint + 3, indexPoint + 4);
                        }
                    }
                    //清空时，显示最初的金额
                    if (!s.toString().equals("")) {
                        // Non-empty input unchecks the noreturn_fee_checkbox view and checks the
                        // return_fee_checkbox view. Both changes run the listeners above, which
                        // clear the field, so the typed amount is put back afterwards.
                        String typedFee = s.toString();
                        returnFeeCheckbox.setChecked(false);
                        noReturnCheckbox.setChecked(true);
                        // Restores the typed text if the listeners emptied the field, and puts the
                        // cursor at the end.
                        if (!typedFee.equals(returnFeeEditText.getText().toString())) {
                            returnFeeEditText.setText(typedFee);
                            returnFeeEditText.setSelection(typedFee.length());
                        }
                        if (!returnFeeEditText.getText().toString().equals("") && !returnFeeEditText.getText().toString().equals(".")) {
                            // total1 − (fee − typed refund): with "100.00", 10 and "3" this shows
                            // "￥93.00".
                            lastMoney.setText("￥" + fnum.format(Double.valueOf(total1) - (Double.valueOf(refound) - Double.valueOf(returnFeeEditText.getText().toString()))));
                        } else {
                            // Reached only when the field is "" or "." at this point, which counts
                            // as a zero refund.
                            lastMoney.setText("￥" + fnum.format(Double.valueOf(total1) - (Double.valueOf(refound) - Double.valueOf(0))));
                        }
                    } else {
                        //最终金额减运费
                        lastMoney.setText("￥" + fnum.format(Double.valueOf(total1) - Double.valueOf(refound)));
                    }
                }
            });
        } catch (Exception e) {
        }
        // The total is shown already normalised here, unlike showDeliveryRejectionRefundDialog,
        // which shows the raw string.
        dialogMoney.setText("￥" + total1);
        // The click handler on the noreturn view runs after its checked-change listener. It writes
        // the same checked-state amount, and shows total1 when unchecked.
        noReturnFeeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果不退运费时
                if (noReturnFeeCheckbox.isChecked()) {
                    lastMoney.setText("￥" + fnum.format(Double.valueOf(total1) - Double.valueOf(refound)));
                } else {//如果退运费时
                    lastMoney.setText("￥" + total1);
                }
            }
        });
        // The start value matches the default "no refund" state: total1 minus fee.
        lastMoney.setText("￥" + fnum.format(Double.valueOf(total1) - Double.valueOf(refound)));
        new GCommonDialog.Builder(mContext)
                .setCustomView(view)
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (GUtils.checkConnectStatus(mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerRefundmentForReturnRequest request = new SellerRefundmentForReturnRequest();
                            request.setAfterSalesOrderId(afterSalesOrderId);
                            // Type 0 when the noreturn view is checked, otherwise type 1 with an
                            // amount scaled by 100.
                            if (noReturnFeeCheckbox.isChecked()) {
                                request.setRefundShippingCostType(0);
                            } else {
                                request.setRefundShippingCostType(1);
                                if ("".equals(returnFeeEditText.getText().toString())) {
                                    // new BigDecimal(double) starts from the exact binary value of
                                    // refound, not from its decimal text. It is then multiplied by
                                    // 100, converted to double and truncated by the int cast.
                                    BigDecimal bg = new BigDecimal(refound);
                                    request.setRefundShippingCost((int) bg.multiply(new BigDecimal("100")).doubleValue());
                                } else {
                                    // Typed text is parsed as a string, so "2.5" gives exactly
                                    // 250.
                                    BigDecimal bg = new BigDecimal(returnFeeEditText.getText().toString());
                                    request.setRefundShippingCost((int) bg.multiply(new BigDecimal("100")).doubleValue());
                                }
                            }
                            showLoadingDialog();
                            orderService.sellerRefundmentForReturn(request).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                public void onFailure(Throwable t) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, "正在向第三方支付中心提交退款信息，请稍后…");
                                    // After-sales flow, so success refreshes through
                                    // refreshAfterSalesData after the submission toast.
                                    refreshAfterSalesData();
                                }

                                @Override
                                protected void onError(int code, String message, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, message);
                                }
                            });
                        } else {
                            // 网络无连接
                            ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }

    /**
     * @param afterSalesOrderId 售后订单id
     */
    public final void revokeBuyerRejection(final long afterSalesOrderId) {
        // The prompt is set as content rather than title, and the positive button sends only the
        // after-sales id.
        new GCommonDialog.Builder(mContext)
                .setContent("确定用户拒收？")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (GUtils.checkConnectStatus(mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerAfterSalesOrderIdRequest request = new SellerAfterSalesOrderIdRequest();
                            // The request carries just the long id; there is no type or
                            // confirmation field as in the confirmation requests.
                            request.setAfterSalesOrderId(afterSalesOrderId);
                            showLoadingDialog();
                            // Uses its own endpoint with the standard ApiCallback handling, and
                            // refreshes the after-sales data on success.
                            orderService.sellerChangeBuyerRejectionAction(request).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                public void onFailure(Throwable t) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, "成功");
                                    refreshAfterSalesData();
                                }

                                @Override
                                protected void onError(int code, String message, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, message);
                                }
                            });
                        } else {
                            // 网络无连接
                            ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }

    /**
     * 确定买家拒收
     *
     * @param shippingFee       运费
     * @param totalPrice        订单金额
     * @param afterSalesOrderId 售后订单id
     */
    public final void confirmBuyerRefuseChange(final String shippingFee, final String totalPrice, final String afterSalesOrderId) {
        // total is normalised once, and a non-numeric totalPrice throws here. Unlike the other fee
        // dialogs, this one changes no section visibility, so the layout's own defaults apply.
        final DecimalFormat fnum = new DecimalFormat("######0.00");
        final String total = fnum.format(Double.valueOf(totalPrice));
        View view = LayoutInflater.from(mContext).inflate(R.layout.refunddialog_view_layout, null);
        //商品总金额
        final TextView dialogMoney = (TextView) view.findViewById(R.id.dialog_money);
        //最終金額
        final TextView lastMoney = (TextView) view.findViewById(R.id.last_money);

        //不退运费
        final CheckBox noReturnFeeCheckbox = (CheckBox) view.findViewById(R.id.noreturn_fee_checkbox);
        //退运费
        final CheckBox returnFeeCheckbox = (CheckBox) view.findViewById(R.id.return_fee_checkbox);
        //输入退运费金额
        final EditText returnFeeEditText = (EditText) view.findViewById(R.id.return_fee_ev);

        //不支持退运费(运费为0)
        if (Double.valueOf(shippingFee) == 0) {
            // Zero fee: the refund checkbox text gets a fixed ARGB colour, the field is made
            // unclickable and "no refund" starts unchecked. No checked-change listeners link the
            // two checkboxes here, so each toggles independently.
            returnFeeCheckbox.setTextColor(0xff888888);
            returnFeeEditText.setClickable(false);
            noReturnFeeCheckbox.setChecked(false);
        } else {
            // With a non-zero fee, "no refund" starts checked.
            noReturnFeeCheckbox.setChecked(true);
        }
        // 实时监听
        returnFeeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // setSelected changes the view's selected state, which is separate from isChecked, so
            // the checks that decide the request are not changed by typing. The hint is then set
            // to the typed number formatted; "" or "." make Double.valueOf throw
            // NumberFormatException, which is ignored.
            @Override
            public void afterTextChanged(Editable s) {
                // 选中退运费
                returnFeeCheckbox.setSelected(true);
                try {
                    returnFeeEditText.setHint(fnum.format(Double.valueOf(s.toString())));
                } catch (NumberFormatException e) {
                }
            }
        });
        // A zero fee disables clicks on the field and the refund checkbox. Either way the hint
        // shows the fee with two decimals, so "8" becomes "8.00".
        if (shippingFee != null) {
            //退不退运费
            double fee = Double.valueOf(shippingFee);
            if (fee == 0) {
                returnFeeEditText.setClickable(false);
                returnFeeCheckbox.setClickable(false);
                returnFeeCheckbox.setSelected(false);
            } else {
                returnFeeCheckbox.setSelected(true);
            }
            //显示提示运费
            returnFeeEditText.setHint(fnum.format(fee));
        }


        // Unlike the other fee dialogs, no TextWatcher or checked-change listener updates
        // lastMoney here; only this click handler and the initial value set it.
        dialogMoney.setText("￥" + total);
        noReturnFeeCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noReturnFeeCheckbox.isChecked()) {
                    // Final amount = total − (fee − typed amount). An empty field counts as 0.
                    // Double.valueOf throws on a non-numeric field.
                    String typedFee = returnFeeEditText.getEditableText().toString();
                    double typedAmount = typedFee.isEmpty() ? 0 : Double.valueOf(typedFee);
                    lastMoney.setText("￥" + fnum.format(Double.valueOf(total) - (Double.valueOf(shippingFee) - typedAmount)));
                } else {
                    lastMoney.setText("￥" + total);
                }

            }
        });


        // lastMoney starts at the full total, not at total minus fee as in the other two fee
        // dialogs.
        lastMoney.setText("￥" + total);
        new GCommonDialog.Builder(mContext)
                .setCustomView(view)
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (GUtils.checkConnectStatus(mContext)) {
                            // Gets the service through getOrderService() rather than
                            // createService, and builds a Call with String arguments instead of a
                            // request object.
                            OrderService orderService = ServiceFactory.getInstance().getOrderService();
                            Call<OnlyDataIsStringEntity> buyerRejectChange;
                            // The third argument is "0" when "no refund" is checked and "1"
                            // otherwise. The field text is passed as typed, possibly empty and not
                            // scaled, and "2" is fixed in both branches.
                            if (noReturnFeeCheckbox.isChecked()) {//不退运费

                                buyerRejectChange = orderService.getSellerAfterOrderBuyerRefuseService("" + afterSalesOrderId, returnFeeEditText.getEditableText().toString(), "0", "2");
                            } else {//退运费
                                buyerRejectChange = orderService.getSellerAfterOrderBuyerRefuseService("" + afterSalesOrderId, returnFeeEditText.getEditableText().toString(), "1", "2");
                            }
                            showLoadingDialog();
                            // A plain retrofit Callback: onResponse runs for any HTTP response,
                            // and only isSuccess (a 2xx status) shows the toast and refreshes. Any
                            // other status just closes the loading dialog.
                            buyerRejectChange.enqueue(new Callback<OnlyDataIsStringEntity>() {
                                @Override
                                public void onResponse(Response<OnlyDataIsStringEntity> response, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    if (response.isSuccess()) {
                                        GCommonToast.show(mContext, "成功");
                                        refreshAfterSalesData();
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    // Transport failures only dismiss the loading dialog, with no
                                    // message.
                                    dismissLoadingDialog();
                                }
                            });
                        } else {
                            // 无网络
                            ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }

    /**
     * 确定买家拒收
     *
     * @param afterSalesOrderId 售后订单id
     */
    public final void confirmBuyerRefuseChangeOrReturn(final String afterSalesOrderId) {
        // Confirms a buyer refusal with only the after-sales id. The prompt is shown as dialog
        // content.
        new GCommonDialog.Builder(mContext)
                .setContent("您是否确定买家已拒收？")
                .setPositiveName("确定")
                .setPositiveCallBack(
                        new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View v) {
                                if (GUtils.checkConnectStatus(mContext)) {
                                    // The id string is passed unparsed, together with the fixed
                                    // "2" that confirmBuyerRefuseChange also sends.
                                    final Call<OnlyDataIsStringEntity> buyerRejectChangeOrReturn = ServiceFactory.getInstance().getOrderService().getSellerAfterOrderChangeBuyerRefuseService(afterSalesOrderId, "2");

                                    showLoadingDialog();
                                    buyerRejectChangeOrReturn.enqueue(new Callback<OnlyDataIsStringEntity>() {
                                        @Override
                                        public void onResponse(Response<OnlyDataIsStringEntity> response, Retrofit requestInfo) {
                                            dismissLoadingDialog();
                                            // Success here needs a non-null body whose own
                                            // isSuccess is true. The server's message is shown
                                            // with a plain Toast, and any other response closes
                                            // the loading dialog silently.
                                            if (response.body() != null && response.body().isSuccess()) {
                                                Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                refreshAfterSalesData();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                            // Transport failures only close the loading dialog.
                                            dismissLoadingDialog();
                                        }
                                    });
                                } else {
                                    // 无网络
                                    ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                                }
                            }
                        })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }
    /**
     * @param afterSalesOrderId 售后订单id
     */
    public final void revokeRejectionRefund(final long afterSalesOrderId) {

        // Shows the same prompt as confirmBuyerRefuseChangeOrReturn but calls a different endpoint
        // with a long id.
        new GCommonDialog.Builder(mContext)
                .setContent("您是否确定买家已拒收？")
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (GUtils.checkConnectStatus(mContext)) {
                            OrderService orderService = ServiceFactory.getInstance().createService(OrderService.class);
                            SellerAfterSalesOrderIdRequest request = new SellerAfterSalesOrderIdRequest();
                            // Only the id is set; SellerAfterSalesOrderIdRequest is the same
                            // request class revokeBuyerRejection uses.
                            request.setAfterSalesOrderId(afterSalesOrderId);
                            showLoadingDialog();
                            // Standard ApiCallback handling: on success a toast and
                            // refreshAfterSalesData, on error the message, on failure just the
                            // dismissal.
                            orderService.sellerChangeRejectionRefundmentAction(request).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                public void onFailure(Throwable t) {
                                    dismissLoadingDialog();
                                }

                                @Override
                                protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, "成功");
                                    refreshAfterSalesData();
                                }

                                @Override
                                protected void onError(int code, String message, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(mContext, message);
                                }
                            });
                        } else {
                            // 网络无连接
                            ApplyToast.getInstance(mContext).showApplySuccess("没有网络");
                        }
                    }
                })
                .setNegativeName("取消")
                .setNegativeCallBack(
                        new GCommonDialog.NegativeCallBack() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).build().show();
    }
}
