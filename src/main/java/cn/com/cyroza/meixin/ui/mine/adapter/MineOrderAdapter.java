/*
 * Shows a user's purchase orders in a list, one row per order, and wires each row's buttons to
 * cancelling, paying, reminding the seller, extending the receiving time, viewing the package,
 * group-buy details and reviewing. getItemViewType sorts each order by status into one of four row
 * layouts. getView then inflates or reuses the matching holder, fills the common fields, picks
 * button labels and visibility, and attaches click listeners that call OrderService or open other
 * screens. addOrderItems and addItemViews fill a row's goods area, folding anything past the first
 * two goods behind an expand row. formatPrice and setPriceText turn integer cent amounts into the
 * two-size price text used throughout.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.bean.mine.MineBuyOrderList;
import cn.com.cyroza.meixin.bean.mine.OrderId;
import cn.com.cyroza.meixin.bean.mine.OrderItems;
import cn.com.cyroza.meixin.bean.mine.OrderMessageRemindRequst;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineOrderGoodsEvaluateActivity;
import api.client.ServiceFactory;
import config.UrlConfig;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.AppDebug;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.SpecialLabelUnit;
import com.mx.engine.utils.ScreenUtils;
import com.mx.synorio.pay.view.activity.CashierDeskActivity;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;
import com.mx.widget.GCommonDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each of the four layouts has a fixed set of buttons, and a holder class caches that layout's
 * views in the row's tag.
 */
public final class MineOrderAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and used for every row, goods line, expand row
     * and collapse row.
     */
    LayoutInflater inflater;
    Context context;
    Handler handler;
    /**
     * Android requires every value returned by getItemViewType to lie in 0..count-1, so this must
     * stay 4 while four row types exist.
     */
    final int VIEW_TYPE_COUNT = 4;
    final int VIEW_TYPE_ONE = 0;
    final int VIEW_TYPE_TWO = 1;
    final int VIEW_TYPE_THREE = 2;
    final int VIEW_TYPE_FOUR = 3;
    /**
     * Replaced on every getView call and read later by click handlers, so a handler uses whatever
     * instance was last stored here.
     */
    OrderService orderService;
    /**
     * Request body for the cancel and delay calls, rebuilt inside each confirm callback just
     * before it is sent.
     */
    OrderId orderIdRequest;
    /**
     * The caller's list is kept by reference, not copied, so changes the caller makes appear after
     * notifyDataSetChanged.
     */
    private List<MineBuyOrderList> orders;

    /**
     * The context is used for inflating, dialogs and toasts, and is cast to Activity when starting
     * the cashier desk or the review screen.
     */
    public MineOrderAdapter(Context context, List<MineBuyOrderList> orders, Handler handler) {
        this.context = context;
        this.orders = orders;
        this.handler = handler;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of throwing.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The status is turned into a string with "" + and compared to literals. 0, -6 and -7 give
        // type 0; 1, -1 and 11 give type 1; 2 and -12 give type 2; 3 gives type 3. Any other
        // status falls through to type 0. For example -5 lands in type 0, which is why getView's
        // type-0 branch has a case for -5.
        if (("" + orders.get(position).getStatus()).equals("0")
                || ("" + orders.get(position).getStatus()).equals("-6")
                || ("" + orders.get(position).getStatus()).equals("-7")) {

            return VIEW_TYPE_ONE;
        } else if (("" + orders.get(position).getStatus()).equals("1")
                || ("" + orders.get(position).getStatus()).equals("-1")
                || ("" + orders.get(position).getStatus()).equals("11")) {

            return VIEW_TYPE_TWO;
        } else if (("" + orders.get(position).getStatus()).equals("2")
                || ("" + orders.get(position).getStatus()).equals("-12")) {
            return VIEW_TYPE_THREE;
        } else if (("" + orders.get(position).getStatus()).equals("3")) {
            return VIEW_TYPE_FOUR;
        }

        return VIEW_TYPE_ONE;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Returns the element itself; callers must cast it to MineBuyOrderList.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is reordered.
        return position;
    }

    /**
     * Builds or reuses the row view in three passes over the same type: first get a holder, then
     * bind the data and button states, then attach the click listeners. Only the holder variable
     * for the current type is non-null, so each pass must switch on the same type value.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ServiceFactory serviceFactory = null;
        // Fetched again on every bind and stored in the shared field that all listeners read.
        orderService = serviceFactory.getInstance().createV2Service(OrderService.class);
        int type = getItemViewType(position);
        OneButtonHolder oneHolder = null;
        TwoButtonHolder twoHolder = null;
        ThreeButtonHolder threeHolder = null;
        FourButtonHolder fourHolder = null;
        // Declared final so the anonymous listeners below can capture this order; they keep acting
        // on it even if the list changes later.
        final MineBuyOrderList order = orders.get(position);
        // A fresh view: inflate the layout for this type, look up its views once and store the
        // holder as the view's tag for later reuse.
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_ONE:
                    convertView = inflater.inflate(R.layout.item_mine_order_one, parent, false);
                    oneHolder = new OneButtonHolder();
                    oneHolder.btnTwo = (TextView) convertView.findViewById(R.id.tv_order_one_btn_two);
                    oneHolder.btnThree = (TextView) convertView.findViewById(R.id.tv_order_one_btn_three);
                    oneHolder.addNewOrder = (LinearLayout) convertView.findViewById(R.id.ll_add_new_order);
                    oneHolder.titlePrice = (TextView) convertView.findViewById(R.id.tv_title_price);
                    oneHolder.shopStatus = (TextView) convertView.findViewById(R.id.tv_order_shop_status);
                    oneHolder.shopNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_number);
                    oneHolder.totalNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_total_number);
                    oneHolder.btnContainer = (LinearLayout) convertView.findViewById(R.id.ll_order_btn_container);
                    convertView.setTag(oneHolder);
                    break;

                case VIEW_TYPE_TWO:
                    convertView = inflater.inflate(R.layout.item_mine_order_two, parent, false);
                    twoHolder = new TwoButtonHolder();
                    twoHolder.btnContainer = (LinearLayout) convertView.findViewById(R.id.ll_order_btn_container);
                    twoHolder.btnTwo = (TextView) convertView.findViewById(R.id.tv_order_two_btn_two);
                    twoHolder.btnTwoThree = (TextView) convertView.findViewById(R.id.tv_order_btn_two_three);
                    twoHolder.btnOne = (TextView) convertView.findViewById(R.id.tv_order_btn_one);
                    twoHolder.addNewOrder = (LinearLayout) convertView.findViewById(R.id.ll_add_new_order);
                    twoHolder.titlePrice = (TextView) convertView.findViewById(R.id.tv_title_price);
                    twoHolder.totalNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_total_number);
                    twoHolder.shopStatus = (TextView) convertView.findViewById(R.id.tv_order_shop_status);
                    twoHolder.shopNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_number);
                    convertView.setTag(twoHolder);
                    break;
                case VIEW_TYPE_THREE:
                    convertView = inflater.inflate(R.layout.item_mine_order_three, parent, false);
                    threeHolder = new ThreeButtonHolder();
                    threeHolder.btnThreeTwo = (TextView) convertView.findViewById(R.id.tv_order_btn_three_two);
                    threeHolder.btnThreeThree = (TextView) convertView.findViewById(R.id.tv_order_btn_three_three);
                    threeHolder.btnOne = (TextView) convertView.findViewById(R.id.tv_order_btn_one);
                    threeHolder.addNewOrder = (LinearLayout) convertView.findViewById(R.id.ll_add_new_order);
                    threeHolder.titlePrice = (TextView) convertView.findViewById(R.id.tv_title_price);
                    threeHolder.totalNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_total_number);
                    threeHolder.shopNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_number);
                    threeHolder.shopStatus = (TextView) convertView.findViewById(R.id.tv_order_shop_status);
                    threeHolder.btnContainer = (LinearLayout) convertView.findViewById(R.id.ll_order_btn_container);
                    convertView.setTag(threeHolder);
                    break;
                case VIEW_TYPE_FOUR:
                    convertView = inflater.inflate(R.layout.item_mine_order_four, parent, false);
                    fourHolder = new FourButtonHolder();
                    fourHolder.btnFourOne = (TextView) convertView.findViewById(R.id.tv_order_btn_four_one);
                    fourHolder.btnFourTwo = (TextView) convertView.findViewById(R.id.tv_order_btn_four_two);
                    fourHolder.btnFourThree = (TextView) convertView.findViewById(R.id.tv_order_btn_four_three);
                    fourHolder.addNewOrder = (LinearLayout) convertView.findViewById(R.id.ll_add_new_order);
                    fourHolder.titlePrice = (TextView) convertView.findViewById(R.id.tv_title_price);
                    fourHolder.totalNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_total_number);
                    fourHolder.shopNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_number);
                    fourHolder.shopStatus = (TextView) convertView.findViewById(R.id.tv_order_shop_status);
                    fourHolder.btnContainer = (LinearLayout) convertView.findViewById(R.id.ll_order_btn_container);
                    convertView.setTag(fourHolder);
                    break;
            }
        } else {
            // A recycled view: because getItemViewType and getViewTypeCount are both overridden,
            // the list only hands back a view of the same type, so the cast to this type's holder
            // matches.
            switch (type) {
                case VIEW_TYPE_ONE:
                    oneHolder = (OneButtonHolder) convertView.getTag();
                    break;
                case VIEW_TYPE_TWO:
                    twoHolder = (TwoButtonHolder) convertView.getTag();
                    break;
                case VIEW_TYPE_THREE:
                    threeHolder = (ThreeButtonHolder) convertView.getTag();
                    break;
                case VIEW_TYPE_FOUR:
                    fourHolder = (FourButtonHolder) convertView.getTag();
                    break;
            }

        }
        switch (type) {
            case VIEW_TYPE_ONE:
                oneHolder.addNewOrder.removeAllViews();//移除子view就为了不让他刷新错数据
                oneHolder.btnContainer.setVisibility(View.VISIBLE);
                // Stores the order id on the goods container; nothing in this class reads it back.
                oneHolder.addNewOrder.setTag(order.getId());
                // The item count label reads "共N件商品" (N items in total), using the order's total
                // quantity, not the number of goods lines.
                oneHolder.totalNumber.setText("共" + order.getQuantity() + "件商品");
                // The payment amount is stored in cents; 12345 becomes "¥123.45" before being
                // split into two font sizes.
                setPriceText("¥" + formatPrice(order.getPaymentAmount()), oneHolder.titlePrice);
                if(order.getStatusDesc() != null)
                    oneHolder.shopStatus.setText(order.getStatusDesc());
                // An unpaid order (status 0) shows its merged id, the same id the cancel and pay
                // listeners send for that status; every other status shows the order's own id.
                if (("" + order.getStatus()).equals("0")){
                    oneHolder.shopNumber.setText("订单编号:" + order.getMergerId());
                }else {
                    oneHolder.shopNumber.setText("订单编号:" + order.getId());
                }
                // Status 0 shows both cancel and pay. Status -5, which reaches this layout only
                // through the default branch of getItemViewType, hides the cancel button but keeps
                // its space (INVISIBLE) and shows "view package". Any other status in this layout,
                // such as -6 or -7, hides the whole button bar.
                if (("" + orders.get(position).getStatus()).equals("0")) {
                    oneHolder.btnTwo.setText("取消订单");
                    oneHolder.btnThree.setText("立即支付");
                    oneHolder.btnTwo.setVisibility(View.VISIBLE);
                    oneHolder.btnThree.setVisibility(View.VISIBLE);
                } else if (("" + orders.get(position).getStatus()).equals("-5")) {
                    oneHolder.btnTwo.setVisibility(View.INVISIBLE);
                    oneHolder.btnThree.setText("查看包裹");
                    oneHolder.btnThree.setVisibility(View.VISIBLE);
                } else {
                    oneHolder.btnContainer.setVisibility(View.GONE);
                }
                addOrderItems(order.getOrderItems(), oneHolder.addNewOrder);
                break;
            case VIEW_TYPE_TWO:
                // Reset to visible first, because a recycled view may still carry GONE from an
                // earlier order with status -1.
                twoHolder.btnContainer.setVisibility(View.VISIBLE);
                if (("" + order.getStatus()).equals("-1")) {
                    twoHolder.btnContainer.setVisibility(View.GONE);
                } else {
                    if (twoHolder.btnTwo != null) {
                        twoHolder.btnTwo.setEnabled(true);
                    }
                }
                twoHolder.addNewOrder.removeAllViews();//移除子view就为了不让他刷新错数据
                twoHolder.shopNumber.setText("订单编号：" + order.getId());
                if(order.getStatusDesc() != null)
                    twoHolder.shopStatus.setText(order.getStatusDesc());
                // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, which fits in int. Example: paid
                // at t and system time t + 90,000,000 gives a difference over one day, so for
                // status 1 the button reads "remind to ship". Statuses -1 and 11 never get the
                // reminder.
                if (order.getSystemTime() - order.getPaymentTime() > 24 * 60 * 60 * 1000 && !("" + order.getStatus()).equals("-1") && !("" + order.getStatus()).equals("11")) {
                    twoHolder.btnTwoThree.setVisibility(View.VISIBLE);
                    twoHolder.btnTwoThree.setText("提醒发货");
                    // Only the first goods line's activities decide whether the order is a group
                    // buy, so getOrderItems() must be non-null and non-empty here.
                    if (hasGroupActivity(order.getOrderItems().get(0).getActivities())) {
                        twoHolder.btnOne.setText("拼团详情");
                        twoHolder.btnOne.setVisibility(View.VISIBLE);
                    } else {
                        twoHolder.btnOne.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Outside the reminder case there is only one visible action, so "group-buy
                    // details" moves onto btnTwoThree and btnOne is hidden.
                    twoHolder.btnOne.setVisibility(View.INVISIBLE);
                    if (hasGroupActivity(order.getOrderItems().get(0).getActivities())) {
                        twoHolder.btnTwoThree.setVisibility(View.VISIBLE);
                        twoHolder.btnTwoThree.setText("拼团详情");
                    } else {
                        twoHolder.btnTwoThree.setVisibility(View.INVISIBLE);
                    }
                }
                twoHolder.totalNumber.setText("共" + order.getQuantity() + "件商品");
                setPriceText("¥" + formatPrice(order.getPaymentAmount()), twoHolder.titlePrice);
                addOrderItems(order.getOrderItems(), twoHolder.addNewOrder);
                break;
            case VIEW_TYPE_THREE:
                // This layout always shows its bar with only "view package" active; the other two
                // buttons are hidden but keep their space.
                threeHolder.btnContainer.setVisibility(View.VISIBLE);
                threeHolder.addNewOrder.removeAllViews();//移除子view就为了不让他刷新错数据
                threeHolder.shopNumber.setText("订单编号:" + order.getId());
                if(order.getStatusDesc() != null)
                    threeHolder.shopStatus.setText(order.getStatusDesc());
                threeHolder.totalNumber.setText("共" + order.getQuantity() + "件商品");
                setPriceText("¥" + formatPrice(order.getPaymentAmount()), threeHolder.titlePrice);
                addOrderItems(order.getOrderItems(), threeHolder.addNewOrder);
                threeHolder.btnThreeTwo.setVisibility(View.INVISIBLE);
                threeHolder.btnOne.setVisibility(View.INVISIBLE);
                threeHolder.btnThreeThree.setText("查看包裹");
                break;
            case VIEW_TYPE_FOUR:
                fourHolder.addNewOrder.removeAllViews();//移除子view就为了不让他刷新错数据
                // Visibility is reset here because the hasComment branch further down changes it
                // on recycled views.
                fourHolder.btnFourThree.setVisibility(View.VISIBLE);
                fourHolder.btnFourOne.setVisibility(View.INVISIBLE);
                fourHolder.shopNumber.setText("订单编号:" + order.getId());
                if(order.getStatusDesc() != null)
                    fourHolder.shopStatus.setText(order.getStatusDesc());
                fourHolder.totalNumber.setText("共" + order.getQuantity() + "件商品");
                setPriceText("¥" + formatPrice(order.getPaymentAmount()), fourHolder.titlePrice);
                addOrderItems(order.getOrderItems(), fourHolder.addNewOrder);
                break;
        }
        // Listeners are set on every bind. setOnClickListener replaces the previous one, so a
        // recycled row never keeps an older order's handler.
        switch (type) {
            case VIEW_TYPE_ONE:
                // Asks for confirmation first; the network call is made only from the dialog's
                // positive callback.
                oneHolder.btnTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GCommonDialog gCommonDialog = new GCommonDialog.Builder(context).setTitle("您确认要取消订单吗？")
                                .setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(View v) {
                                        // The status is read again from the list at the moment of
                                        // confirming, so if the row at this position is no longer
                                        // unpaid, nothing is sent.
                                        if (("" + orders.get(position).getStatus()).equals("0")) {
                                            orderIdRequest = new OrderId();
                                            orderIdRequest.id = order.getMergerId();
                                            // The call runs asynchronously and only shows a toast.
                                            // The list is not reloaded here, so the row keeps its
                                            // old state until the caller refreshes the data.
                                            orderService.cancelMergerOrder(orderIdRequest).enqueue(new ResponseHandler(new RequestHandler<BaseResponse<Object>>() {
                                                @Override
                                                protected void handleResponse(BaseResponse<Object> response) {
                                                    if (response.getStatus() == 0) {
                                                        GCommonToast.show(context, "订单已取消");
                                                    } else {
                                                        GCommonToast.show(context, response.getMessage());
                                                    }
                                                }

                                                @Override
                                                protected void handleFailure(FailureResponse failure) {
                                                    GCommonToast.show(context, "网络异常，请稍后重试！");
                                                }
                                            }));
                                        }
                                    }
                                }).setCancelable(true)
                                .build();
                        gCommonDialog.show();
                    }
                });
                // Status 0 opens the cashier desk and status -5 opens the package page; the same
                // button carries either label depending on the status.
                oneHolder.btnThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (("" + orders.get(position).getStatus()).equals("0")) {
                            // Without order ids nothing happens on tap, since the cashier desk
                            // needs them.
                            if (order.getOrderIds() != null) {
                                if (hasGroupActivity(order.getOrderItems().get(0).getActivities())) {
                                    String groupId = null;
                                    // Goes through every activity and keeps the id of the last one
                                    // with type 1. Example: types [1 (id A), 2, 1 (id B)] give B.
                                    for (int i = 0; i < order.getOrderItems().get(0).getActivities().size(); i++) {
                                        groupId = order.getOrderItems().get(0).getActivities().get(i).getType() == 1 ? order.getOrderItems().get(0).getActivities().get(i).getId() : groupId;
                                    }
                                    if (groupId != null) {
                                        Log.e("bbb", UrlConfig.GROUP_BUY_DETAIL_URL + groupId);
                                        StartPayInfo sp = new StartPayInfo();
                                        sp.setMergerId(order.getMergerId());
                                        sp.setOrderIds(order.getOrderIds());
                                        // The cent amount goes through formatPrice and back to
                                        // double: 12345 becomes "123.45" and then 123.45. The
                                        // "0.00" pattern with US symbols keeps the '.' separator
                                        // that parseDouble needs.
                                        sp.setPayPrice(Double.parseDouble(formatPrice(order.getPaymentAmount())));
                                        sp.setGroupBuyId(groupId);
                                        // The cast assumes the adapter was built with an Activity
                                        // context.
                                        CashierDeskActivity.to((Activity) context, sp);
                                    } else {
                                        GCommonToast.show(context, "参团ID有误");
                                    }
                                } else {
                                    StartPayInfo sp1 = new StartPayInfo();
                                    sp1.setMergerId(order.getMergerId());
                                    sp1.setOrderIds(order.getOrderIds());
                                    sp1.setPayPrice(Double.parseDouble(formatPrice(order.getPaymentAmount())));
                                    // A non-group order is sent to the cashier with an empty
                                    // group-buy id rather than null.
                                    sp1.setGroupBuyId("");
                                    CashierDeskActivity.to((Activity) context, sp1);
                                }

                            }
                        } else if (("" + orders.get(position).getStatus()).equals("-5")) {
                            GWebViewActivity.start(context, UrlConfig.ORDER_PACKAGE_URL + order.getId());
                        }
                    }
                });
                break;
            case VIEW_TYPE_TWO:
                // This cancel sends the order's own id through cancelOrder, unlike the unpaid
                // case, which sends the merged id through cancelMergerOrder.
                twoHolder.btnTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GCommonDialog gCommonDialog = new GCommonDialog.Builder(context).setTitle("您确认要申请取消订单吗?")
                                .setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(View v) {
                                        orderIdRequest = new OrderId();
                                        orderIdRequest.id = order.getId();
                                        orderService.cancelOrder(orderIdRequest).enqueue(new ResponseHandler(new RequestHandler<BaseResponse<Object>>() {
                                            @Override
                                            protected void handleResponse(BaseResponse<Object> response) {
                                                if (response.getStatus() == 0) {
                                                    GCommonToast.show(context, "订单已取消");
                                                } else {
                                                    GCommonToast.show(context, response.getMessage());
                                                }
                                            }

                                            @Override
                                            protected void handleFailure(FailureResponse failure) {
                                                GCommonToast.show(context, "网络异常，请稍后重试！");
                                            }
                                        }));
                                    }
                                }).setCancelable(true)
                                .build();
                        gCommonDialog.show();
                    }
                });

                // Tests the same one-day condition used while binding, so the tap does what the
                // label says: a reminder when the label is "remind to ship", otherwise group-buy
                // details.
                twoHolder.btnTwoThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order.getSystemTime() - order.getPaymentTime() > 24 * 60 * 60 * 1000 && !("" + order.getStatus()).equals("-1") && !("" + order.getStatus()).equals("11")) {
                            OrderMessageRemindRequst orderMessageRemindRequst = new OrderMessageRemindRequst();
                            orderMessageRemindRequst.type = 1;
                            // The params JSON is built by string concatenation; order id 42 gives
                            // {"orderId":42}, with the id unquoted.
                            orderMessageRemindRequst.params = "{\"orderId\":" + order.getId() + "}";
                            orderService.RemindSellerSendGoods(orderMessageRemindRequst).enqueue(new ResponseHandler(new RequestHandler<BaseResponse<Object>>() {
                                @Override
                                protected void handleResponse(BaseResponse<Object> response) {
                                    if (response.getStatus() == 0) {
                                        GCommonToast.show(context, "恭喜你,提醒发货成功!");
                                    } else {
                                        GCommonToast.show(context, "提醒失败!");
                                    }

                                }

                                @Override
                                protected void handleFailure(FailureResponse failure) {
                                    GCommonToast.show(context, "网络异常，请稍后重试！");
                                }
                            }));
                        } else if (hasGroupActivity(order.getOrderItems().get(0).getActivities())) {
                            String groupId = null;
                            for (int i = 0; i < order.getOrderItems().get(0).getActivities().size(); i++) {
                                groupId = order.getOrderItems().get(0).getActivities().get(i).getType() == 1 ? order.getOrderItems().get(0).getActivities().get(i).getId() : groupId;
                            }
                            if (groupId != null) {
                                Log.e("bbb", UrlConfig.GROUP_BUY_DETAIL_URL + groupId);
                                GWebViewActivity.start(context, UrlConfig.GROUP_BUY_DETAIL_URL + groupId);
                            } else {
                                GCommonToast.show(context, "参团ID有误");
                            }
                        }

                    }
                });
                // This button is visible only in the reminder case when the order is a group buy;
                // it looks up the group id the same way as the other group-buy handlers.
                twoHolder.btnOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasGroupActivity(order.getOrderItems().get(0).getActivities())) {
                            String groupId = null;
                            for (int i = 0; i < order.getOrderItems().get(0).getActivities().size(); i++) {
                                groupId = order.getOrderItems().get(0).getActivities().get(i).getType() == 1 ? order.getOrderItems().get(0).getActivities().get(i).getId() : groupId;
                            }
                            if (groupId != null) {
                                Log.e("bbb", UrlConfig.GROUP_BUY_DETAIL_URL + groupId);
                                GWebViewActivity.start(context, UrlConfig.GROUP_BUY_DETAIL_URL + groupId);
                            } else {
                                GCommonToast.show(context, "参团ID有误");
                            }
                        }
                    }
                });
                break;
            case VIEW_TYPE_THREE:
                // This button is hidden by the binding above, so its listener only runs if the
                // visibility changes elsewhere.
                threeHolder.btnThreeTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog text warns that each order can only extend its receiving time
                        // once; the client does not enforce this.
                        GCommonDialog gCommonDialog = new GCommonDialog.Builder(context).setTitle("确认延长收货时间?").setContent("每笔订单只能延迟一次哟")
                                .setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(View v) {
                                        orderIdRequest = new OrderId();
                                        orderIdRequest.id = order.getId();
                                        // The same order id is written to both fields of the
                                        // request.
                                        orderIdRequest.orderId = order.getId();
                                        orderService.delayConfirmatReceiveGoods(orderIdRequest).enqueue(new ResponseHandler(new RequestHandler<BaseResponse<Object>>() {
                                            @Override
                                            protected void handleResponse(BaseResponse<Object> response) {
                                                if (response.getStatus() == 0) {
                                                    GCommonToast.show(context, "延长收货成功!");
                                                } else {
                                                    GCommonToast.show(context, response.getMessage());

                                                }

                                            }

                                            @Override
                                            protected void handleFailure(FailureResponse failure) {
                                                GCommonToast.show(context, "网络异常，请稍后重试！");
                                            }
                                        }));
                                    }
                                }).setCancelable(true)
                                .build();
                        gCommonDialog.show();
                    }
                });
                // Opens the package page in the in-app web view, with the order id added to the
                // end of the URL.
                threeHolder.btnThreeThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppDebug.e("bbb", UrlConfig.ORDER_PACKAGE_URL + order.getId());
                        GWebViewActivity.start(context, UrlConfig.ORDER_PACKAGE_URL + order.getId());
                    }
                });
                threeHolder.btnOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case VIEW_TYPE_FOUR:
                // Button states for this layout are set here, in the listener pass, and the bar is
                // forced visible because a recycled view may have had it hidden.
                fourHolder.btnContainer.setVisibility(View.VISIBLE);
                // A reviewed order shows only "view package" on the right button. An unreviewed
                // one shows "review now" on the right and "view package" beside it.
                if (order.isHasComment()) {
                    fourHolder.btnFourTwo.setVisibility(View.INVISIBLE);
                    fourHolder.btnFourThree.setVisibility(View.VISIBLE);
                    fourHolder.btnFourThree.setText("查看包裹");
                } else {
                    fourHolder.btnFourThree.setText("立即评价");
                    fourHolder.btnFourTwo.setVisibility(View.VISIBLE);
                    fourHolder.btnFourTwo.setText("查看包裹");
                }
                fourHolder.btnFourTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GWebViewActivity.start(context, UrlConfig.ORDER_PACKAGE_URL + order.getId());
                    }
                });
                fourHolder.btnFourThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the same hasComment flag as the binding, so the right button
                        // reviews or shows the package to match its label.
                        if (!order.isHasComment()) {
                            ((Activity) context).startActivityForResult(new Intent(context, MineOrderGoodsEvaluateActivity.class).putExtra("orderId", order.getId()), 112);
                        } else {
                            GWebViewActivity.start(context, UrlConfig.ORDER_PACKAGE_URL + order.getId());
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Shows at most two goods lines at first. With more than two, an expand row is added that says
     * how many units remain, and tapping it adds the rest. Null or empty lists add nothing.
     */
    private void addOrderItems(final List<OrderItems> orderItems, final LinearLayout parentLayout) {
        if (orderItems != null && orderItems.size() > 0) {
            // Copied into a new list so that the expand click later works on the items captured at
            // bind time.
            final List<OrderItems> newOrderList = new ArrayList<>();
            if (orderItems.size() <= 2) {
                newOrderList.clear();
                newOrderList.addAll(orderItems);
                addItemViews(newOrderList, parentLayout, newOrderList.size(), 0, false);
            } else {
                newOrderList.clear();
                newOrderList.addAll(orderItems);
                addItemViews(newOrderList, parentLayout, 2, 0, false);
                View view = inflater.inflate(R.layout.item_mine_order_more, null);
                LinearLayout llView = (LinearLayout) view;
                llView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //首先移除自带展开布局的view
                        parentLayout.removeView(v);
                        // Adds lines from index 2 to the end, and passing true for isMore puts a
                        // collapse row after them.
                        addItemViews(newOrderList, parentLayout, newOrderList.size(), 2, true);
                    }
                });
                // Adds up quantities, not lines. Example: quantities [1, 2, 3, 4] show two lines
                // and "显示其余7件" (show the other 7), from 3 + 4.
                int number = 0;
                for (int i = 2; i < orderItems.size(); i++) {
                    number += orderItems.get(i).getQuantity();
                }
                ((TextView) llView.findViewById(R.id.tv_mine_more)).setText("显示其余" + number + "件");
                parentLayout.addView(view);
            }
        }
    }

    /**
     * Inflates one goods line for each index from start up to num (exclusive) and adds each to
     * parentLayout, so the caller must keep num at or below the list size.
     */
    private void addItemViews(List<OrderItems> orderItems, LinearLayout parentLayout, int num, int start, boolean isMore) {
        for (int i = start; i < num; i++) {
            View view = inflater.inflate(R.layout.order_list_item, null);
            LinearLayout ll = (LinearLayout) view;
            // A null item name leaves the name text as inflated. A group-buy line gets a rounded
            // "团" label drawn in front of the name.
            if (orderItems.get(i).getSku().getItem().getName() != null) {
                if (hasGroupActivity(orderItems.get(i).getActivities())) {
                    TextView shop_name = (TextView) ll.findViewById(R.id.tv_mine_order_shop_name);
                    String name = orderItems.get(i).getSku().getItem().getName();
                    SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(context, shop_name);
                    SpecialLabelUnit tag = new SpecialLabelUnit("团", Color.WHITE, 10, 0xFFEE2F2F);
                    tag.setLabelBgRadius(ScreenUtils.dp2PxInt(context, 3));
                    tag.setPadding(20);
                    tag.setPaddingLeft(5);
                    tag.setPaddingRight(5);
                    tag.setGravity(SpecialGravityEnum.CENTER);
                    // The space keeps the name from touching the label.
                    simplifySpanBuild.appendSpecialUnit(tag).appendNormalText(" " + name);
                    shop_name.setText(simplifySpanBuild.build());
                } else {
                    ((TextView) ll.findViewById(R.id.tv_mine_order_shop_name)).setText(orderItems.get(i).getSku().getItem().getName());
                }
            }

            // Attributes are joined as "name: value" with two trailing spaces each; for example
            // [color=red, size=M] gives "color: red  size: M  ".
            if (orderItems.get(i).getSku().getAttributes() != null) {
                StringBuilder attr = new StringBuilder();
                for (int j = 0; j < orderItems.get(i).getSku().getAttributes().size(); j++) {
                    attr.append(orderItems.get(i).getSku().getAttributes().get(j).getName()).append(": ").append(orderItems.get(i).getSku().getAttributes().get(j).getValue()).append("  ");
                }
                ((TextView) ll.findViewById(R.id.tv_order_shop_type)).setText(attr.toString());
            }
            ((TextView) ll.findViewById(R.id.tv_mine_order_shop_number)).setText("X" + orderItems.get(i).getQuantity());
            // Each line shows its SKU's unit price, formatted from cents the same way as the order
            // total.
            setPriceText("¥" + formatPrice(orderItems.get(i).getSku().getPrice()), (TextView) ll.findViewById(R.id.tv_mine_order_shop_price));
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) ll.findViewById(R.id.iv_shop_img_pic);
            // The image is loaded through GImageLoader with IMAGE_WIDTH_1_4 and RATIO_1_1.
            GImageLoader.displayResizeUrl(context, simpleDraweeView, orderItems.get(i).getSku().getImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            parentLayout.addView(view);
        }
        if (isMore) {
            // The collapse row appears only after expanding.
            View packupView = inflater.inflate(R.layout.item_mine_order_packup, null);
            LinearLayout viewGroup = (LinearLayout) packupView;
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapsing works by rebinding the whole list: getView clears the goods
                    // container and addOrderItems again shows two lines and the expand row.
                    notifyDataSetChanged();
                }
            });
            parentLayout.addView(viewGroup);
        }
    }

    /**
     * The holder classes below cache the view lookups for one layout each; getView stores them as
     * view tags and reads them back when a view is recycled.
     */
    public final class OneButtonHolder {
        LinearLayout btnContainer;
        TextView shopStatus;
        TextView totalNumber;
        TextView titlePrice;
        TextView shopNumber;
        TextView btnTwo;
        TextView btnThree;
        LinearLayout addNewOrder;
    }

    public final class TwoButtonHolder {
        LinearLayout btnContainer;
        TextView shopStatus;
        TextView btnTwo;
        TextView btnOne;
        TextView totalNumber;
        TextView titlePrice;
        TextView shopNumber;
        TextView btnTwoThree;
        LinearLayout addNewOrder;
    }

    public final class ThreeButtonHolder {
        LinearLayout btnContainer;
        TextView shopStatus;
        TextView btnThreeTwo;
        TextView btnThreeThree;
        TextView totalNumber;
        TextView btnOne;
        TextView titlePrice;
        TextView shopNumber;
        LinearLayout addNewOrder;
    }

    public final class FourButtonHolder {
        LinearLayout btnContainer;
        TextView shopStatus;
        TextView totalNumber;
        TextView titlePrice;
        TextView shopNumber;
        TextView btnFourOne;
        TextView btnFourTwo;
        TextView btnFourThree;
        LinearLayout addNewOrder;
    }

    /**
     * Converts cents to a string with exactly two decimals: 5 becomes "0.05", 100 becomes "1.00",
     * -250 becomes "-2.50". Locale.US fixes the separator as '.', which setPriceText and
     * Double.parseDouble both depend on.
     */
    private static String formatPrice(int price) {
        double doublePrice = price / 100d;
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return decimalFormat.format(doublePrice);
    }

    /**
     * Returns true as soon as any activity has type 1; a null or empty list returns false.
     */
    private static boolean hasGroupActivity(List<OrderItems.Activity> activities) {
        boolean hasGroup = false;
        if (activities == null || activities.size() == 0)
            return hasGroup;
        for (int i = 0; i < activities.size(); i++) {
            int kind = activities.get(i).getType();
            if (kind == 1) {
                hasGroup = true;
                break;
            }
        }
        return hasGroup;
    }

    /**
     * Splits the text at the first '.': everything before it is drawn at 15dp and the dot with the
     * decimals at 12dp. Example: "¥123.45" has its dot at index 4, so "¥123" is large and ".45"
     * small. The text must contain a '.', which formatPrice's output always supplies.
     */
    private void setPriceText(String text, TextView textView) {
        SpannableString ss = new SpannableString(text);
        int digitsIndex = text.indexOf(".");
        ss.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2PxInt(context, 15)), 0, digitsIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2PxInt(context, 12)), digitsIndex, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

}
