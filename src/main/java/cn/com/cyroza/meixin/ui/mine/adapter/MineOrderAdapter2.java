/*
 * Binds after-sale orders to list rows, choosing one of two layouts per order from its type: one
 * for refund records (any type other than 2 or 3) and one for return (type 2) and exchange (type
 * 3) records. getView reuses or creates a view holder. It fills the order number, status text,
 * item count and an amount formatted from integer cents, then picks which action buttons show from
 * status, type, order type and collecting method. Click listeners test the same fields again to
 * open logistics or send-out screens, or to confirm through OrderService. addOrderItems shows at
 * most two goods until expanded, and collapsing rebinds every row.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.client.ServiceFactory;

import config.UrlConfig;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.bean.mine.BuyafterSaleRequestBody;
import cn.com.cyroza.meixin.bean.mine.ConfirmBuyerCollectionRequest;
import cn.com.cyroza.meixin.bean.mine.MineBuyOrderList;
import cn.com.cyroza.meixin.bean.mine.OrderItems;
import cn.com.cyroza.meixin.ui.mine.activity.ManagerOrderSendOutGoodsActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MyOrderDetailAndLogisticsWebviewActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.SpecialLabelUnit;
import com.mx.engine.utils.ScreenUtils;
import com.mx.widget.GCommonDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows are built from the orderList reference the caller passes in, which the constructor stores
 * without copying. After changing that list, the caller must call notifyDataSetChanged for the
 * rows to follow it.
 */
public final class MineOrderAdapter2 extends BaseAdapter {

    /**
     * 我的数据
     */
    private List<MineBuyOrderList> orderList;

    /**
     * 上下文
     */
    Activity activity;

    /**
     * handler
     */
    Handler handler;
    /**
     * 布局实例化类
     */
    LayoutInflater inflater;

    /**
     * 有几种不同的item布局
     */
    final int VIEW_TYPE_COUNT = 2;
    /**
     * The type ids given to the list must lie in 0 to VIEW_TYPE_COUNT-1. The list keeps one
     * recycle pool per id, so a convertView handed back always came from a row with the same id,
     * and its tag holds the matching holder class.
     */
    final int VIEW_TYPE_RETURN_ONE = 0;
    final int VIEW_TYPE_RETURN_NINE = 1;

    /**
     * The inflater is taken from the activity, so rows are inflated with its context. The same
     * activity is also the context for dialogs, image loading, dp conversion and starting screens
     * from the click listeners.
     */
    public MineOrderAdapter2(Activity activity, List<MineBuyOrderList> orderList, Handler handler) {
        super();
        this.activity = activity;
        this.orderList = orderList;
        this.handler = handler;
        this.inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public final int getCount() {
        // Returns the list size, and 0 for an empty list. The list itself must not be null,
        // because size() is called on it directly.
        return orderList.size() > 0 ? orderList.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return orderList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a particular order, once the
        // data changes.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // This default applies only to an empty list. Otherwise the order's type decides: 2 or 3
        // gives the NINE layout, and every other type, including 4 and 5, gives the ONE layout.
        // For example, type 3 gives 1 and type 7 gives 0.
        int resultType = VIEW_TYPE_RETURN_NINE;
        if (orderList.size() > 0) {
            if (orderList.get(position).getType() == 5 || orderList.get(position).getType() == 4) {
                resultType = VIEW_TYPE_RETURN_ONE;
            } else if (orderList.get(position).getType() == 3 || orderList.get(position).getType() == 2) {
                resultType = VIEW_TYPE_RETURN_NINE;
            } else {
                resultType = VIEW_TYPE_RETURN_ONE;
            }
        }
        return resultType;
    }

    @Override
    public final int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type gets set. The other one stays null and is never
        // touched by the switches below, because each switch uses the same type.
        ReturnOneViewHolder holderOne = null;
        ReturnNineViewHolder holderNine = null;

        int type = getItemViewType(position);

        // Declared final so the anonymous click listeners created later in this call can capture
        // it. Each listener therefore acts on the order bound in this call.
        final MineBuyOrderList order = orderList.get(position);

        // A new row inflates the layout for its type with attachToRoot false, as an adapter must
        // return a view that is not yet attached. Each child is looked up once, and the holder is
        // stored as the view's tag so later binds skip the lookups.
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_RETURN_ONE:
                    convertView = inflater.inflate(R.layout.item_mine_order_return_one, parent, false);
                    holderOne = new ReturnOneViewHolder();
                    holderOne.btnThree = (TextView) convertView.findViewById(R.id.tv_return_order_return_one_btn_three);
                    holderOne.shopNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_number);  // 退款单号
                    holderOne.shopStatus = (TextView) convertView.findViewById(R.id.tv_order_shop_status);  // 订单状态
                    holderOne.totalNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_total_number);  // 共几件商品
                    holderOne.totalPrice = (TextView) convertView.findViewById(R.id.tv_order_shop_total_price);  // 总金额
                    holderOne.addNewOrder = (LinearLayout) convertView.findViewById(R.id.ll_add_new_order);  // 订单信息
                    holderOne.returnMoney = (TextView) convertView.findViewById(R.id.tv_return_money);
                    holderOne.btnContainer = (LinearLayout) convertView.findViewById(R.id.ll_order_btn_container);

                    holderOne.returnGoods1 = (TextView) convertView.findViewById(R.id.tv_return_goods1); // 退款说明（-114）
                    holderOne.returnGoods11 = (TextView) convertView.findViewById(R.id.tv_return_goods11); // 退款说明（-114）
                    convertView.setTag(holderOne);
                    break;
                case VIEW_TYPE_RETURN_NINE:
                    convertView = inflater.inflate(R.layout.item_mine_order_return_nine, parent, false);
                    holderNine = new ReturnNineViewHolder();
                    holderNine.shopNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_number);  // 订单号
                    holderNine.shopStatus = (TextView) convertView.findViewById(R.id.tv_order_shop_status);  // 订单状态
                    holderNine.returnGoods1 = (TextView) convertView.findViewById(R.id.tv_return_goods1); // 退换货
                    holderNine.totalPrice = (TextView) convertView.findViewById(R.id.tv_order_shop_total_price);  // 总金额
                    holderNine.returnGoods2 = (TextView) convertView.findViewById(R.id.tv_return_goods2); // 退换货
                    holderNine.addNewOrder = (LinearLayout) convertView.findViewById(R.id.ll_add_new_order);  // 订单信息
                    holderNine.returnMoney = (TextView) convertView.findViewById(R.id.tv_return_money); // 退款金额
                    holderNine.btnTwo = (TextView) convertView.findViewById(R.id.tv_order_one_btn_two);
                    holderNine.btnThree = (TextView) convertView.findViewById(R.id.tv_return_order_return_nine_btn_three);

                    holderNine.returnGoods21 = (TextView) convertView.findViewById(R.id.tv_return_goods21); // 原因说明的值
                    holderNine.returnGoods11 = (TextView) convertView.findViewById(R.id.tv_return_goods11); // 原因说明的值

                    holderNine.btnContainer = (LinearLayout) convertView.findViewById(R.id.ll_order_btn_container); // 按钮布局
                    holderNine.totalNumber = (TextView) convertView.findViewById(R.id.tv_order_shop_total_number);  // 共几件商品

                    // The mail-address views only become visible at status -103; every other bind
                    // hides the block first.
                    holderNine.mailAddressLayout = (LinearLayout) convertView.findViewById(R.id.ll_after_sale_order_mailAddress);
                    holderNine.mailAddressFlag = (TextView) convertView.findViewById(R.id.tv_after_sale_order_mailAddress_flag);
                    holderNine.mailAddress = (TextView) convertView.findViewById(R.id.tv_after_sale_order_mailAddress);
                    holderNine.affirmMome = (TextView) convertView.findViewById(R.id.tv_after_sale_order_affirm_mome);
                    convertView.setTag(holderNine);
                    break;
                default:
                    break;
            }
        } else {
            // A recycled view comes from the pool for the same type id, so its tag can be cast to
            // the holder class created for that type without a check.
            switch (type) {
                case VIEW_TYPE_RETURN_ONE:
                    holderOne = (ReturnOneViewHolder) convertView.getTag();
                    break;
                case VIEW_TYPE_RETURN_NINE:
                    holderNine = (ReturnNineViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        switch (type) {
            case VIEW_TYPE_RETURN_ONE:
                // A recycled view still holds the previous order's goods, so they are cleared
                // before addOrderItems refills the area. The button container is hidden on every
                // bind of this layout.
                holderOne.addNewOrder.removeAllViews();
                holderOne.btnContainer.setVisibility(View.GONE);
                //按钮状态和说明显示
                if (order.getStatus() == -114) {
                    holderOne.returnGoods1.setVisibility(View.VISIBLE);
                    holderOne.returnGoods11.setVisibility(View.VISIBLE);
                    holderOne.returnGoods11.setText("因系统原因造成暂时无法完成退款，已联系客服为您解决");
                } else {
                    holderOne.returnGoods1.setVisibility(View.GONE);
                    holderOne.returnGoods11.setVisibility(View.GONE);
                }
                //退款单号
                holderOne.shopNumber.setText("退款单号：" + order.getId());

                // 订单状态展示
                if (order.getStatusDesc() != null) {
                    holderOne.shopStatus.setText(order.getStatusDesc() + "");
                }
                //退款件数
                holderOne.totalNumber.setText("共" + order.getOrderItems().size() + "件商品");

                // 退款金额展示
                holderOne.returnMoney.setText("退款金额：");
                // The refund amount is in integer cents. 12345 formats to "123.45", so "¥123.45"
                // is passed on for the two-size styling.
                String orderPrice = "¥" + formatPrice(order.getRefundAmount());
                setPriceText(orderPrice, holderOne.totalPrice);
                
                // Status -1 makes btnThree INVISIBLE. It keeps its space in the layout but no
                // longer takes clicks.
                if ((order.getStatus() + "").equals("-1")) {
                    holderOne.btnThree.setVisibility(View.INVISIBLE);
                }

                // Refills the goods area cleared at the start of this case; addOrderItems decides
                // how many rows appear.
                addOrderItems(order.getOrderItems(), holderOne.addNewOrder);
                break;
            case VIEW_TYPE_RETURN_NINE:
                // Each bind first restores the button container and hides the mail-address block.
                // The status branches below then only hide or show what differs for this order.
                holderNine.btnContainer.setVisibility(View.VISIBLE); //按钮状态

                holderNine.addNewOrder.removeAllViews();
                holderNine.mailAddressLayout.setVisibility(View.GONE);
                // Type 2 fills the row as a return record. The else branch handles the other type
                // this layout is chosen for, type 3, as an exchange record.
                if (order.getType() == 2) {
                    //退货单
                    //订单号
                    holderNine.shopNumber.setText("退货单号：" + order.getId());
                    //按钮状态和说明显示
                    if (order.getStatus() == -114) {
                        holderNine.btnContainer.setVisibility(View.GONE);
                        holderNine.returnGoods21.setVisibility(View.GONE);
                        holderNine.returnGoods2.setVisibility(View.GONE);
                        holderNine.returnGoods1.setText("退款说明:");
                        holderNine.returnGoods11.setText("因系统原因造成暂时无法完成退款，已联系客服为您解决");
                    } else {
                        holderNine.returnGoods21.setVisibility(View.VISIBLE);
                        holderNine.returnGoods2.setVisibility(View.VISIBLE);
                        holderNine.returnGoods1.setText("退货原因:");
                        holderNine.returnGoods2.setText("退货说明:");
                        if (order.getReason() != null) {
                            holderNine.returnGoods11.setText(order.getReason());
                        }
                        if (order.getMemo() != null) {
                            holderNine.returnGoods21.setText(order.getMemo());
                        }
                    }
                    //退款金额
                    holderNine.returnMoney.setText("退款金额：");
                    String totalPrice = "¥" + formatPrice(order.getRefundAmount());
                    setPriceText(totalPrice, holderNine.totalPrice);
                    //按钮显示
                    if ((order.getStatus() + "").equals("-101") || (order.getStatus() + "").equals("-105") || (order.getStatus() + "")
                            .equals("-131")) {
                        //不显示按钮
                        holderNine.btnContainer.setVisibility(View.GONE);
                    } else if ((order.getType() == 2 || order.getType() == 4) && order.getStatus() == -129) {
                        holderNine.btnContainer.setVisibility(View.GONE);
                    } else if ((order.getType() == 1 || order.getType() == 3) && order.getStatus() == -129) {
                        holderNine.btnThree.setVisibility(View.VISIBLE);
                        holderNine.btnTwo.setVisibility(View.INVISIBLE);
                        if (order.getOrderType() != 6 && order.getOrderType() != 7) {
                            //查看寄出物流
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            holderNine.btnThree.setText("查看寄出物流");
                        } else {
                            holderNine.btnContainer.setVisibility(View.GONE);
                        }
                    } else if ((order.getStatus() + "").equals("-103")) {
                        // Status -103 shows the mail-address block and one button whose label
                        // depends on the collecting method. GOME_PICKUP asks the user to confirm
                        // pickup and adds a bold reminder. CUSTOMER_SEND_BACK shows the mail
                        // address, or hides the block when it is empty. Any other method hides the
                        // block but still offers the send button.
                        holderNine.mailAddressLayout.setVisibility(View.VISIBLE);
                        if ("GOME_PICKUP".equals(order.getCollectingMethod())) {
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            holderNine.btnTwo.setVisibility(View.INVISIBLE);
                            holderNine.btnThree.setText("确认已取货");
                            holderNine.affirmMome.setVisibility(View.VISIBLE);
                            holderNine.mailAddressFlag.setVisibility(View.GONE);
                            holderNine.mailAddress.setText("您的商品需要商家上门取货，取货前会短信通知您取货时间，有问题请联系悦购助手");
                            holderNine.affirmMome.setText("商家取货后请点击\"确认已取货\"按钮以免耽误您的退款");
                            // Bold is set on the view's own Paint rather than through a span, so
                            // it covers all of affirmMome's text.
                            holderNine.affirmMome.getPaint().setFakeBoldText(true);
                        } else if ("CUSTOMER_SEND_BACK".equals(order.getCollectingMethod())) {
                            holderNine.affirmMome.setVisibility(View.GONE);
                            holderNine.mailAddressFlag.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(order.getMailAddress())) {
                                holderNine.mailAddress.setText(order.getMailAddress());
                            } else {
                                holderNine.mailAddressLayout.setVisibility(View.GONE);
                            }
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            holderNine.btnTwo.setVisibility(View.INVISIBLE);
                            holderNine.btnThree.setText("发货");
                        } else {
                            holderNine.mailAddressLayout.setVisibility(View.GONE);
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            holderNine.btnTwo.setVisibility(View.INVISIBLE);
                            holderNine.btnThree.setText("发货");
                        }
                    } else if ((order.getStatus() + "").equals("-107") || (order.getStatus() + "").equals("-115") || (order.getStatus() + "")
                            .equals("-127") || (order.getStatus() + "")
                            .equals("-113") || (order.getStatus() + "")
                            .equals("-10")) {
                        // Statuses -107, -115, -127, -113 and -10 hide btnTwo and offer a single
                        // send-logistics button. For order types 6 and 7 the whole container is
                        // hidden instead.
                        holderNine.btnTwo.setVisibility(View.INVISIBLE);
                        if (order.getOrderType() != 6 && order.getOrderType() != 7) {
                            //查看寄出物流
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            holderNine.btnThree.setText("查看寄出物流");
                        } else {
                            holderNine.btnContainer.setVisibility(View.GONE);
                        }
                    }
                } else {
                    //换货单
                    //按钮状态和说明显示
                    if (order.getStatus() == -114) {
                        // Exchange records treat -114 the same way as returns. The non-error
                        // branch also makes returnGoods11 visible and labels the pairs as exchange
                        // reason and exchange memo.
                        holderNine.btnContainer.setVisibility(View.GONE);
                        holderNine.returnGoods21.setVisibility(View.GONE);
                        holderNine.returnGoods2.setVisibility(View.GONE);
                        holderNine.returnGoods1.setText("退款说明:");
                        holderNine.returnGoods11.setText("因系统原因造成暂时无法完成退款，已联系客服为您解决");
                    } else {
                        holderNine.returnGoods11.setVisibility(View.VISIBLE);
                        holderNine.returnGoods21.setVisibility(View.VISIBLE);
                        holderNine.returnGoods2.setVisibility(View.VISIBLE);
                        holderNine.returnGoods1.setText("换货原因:");
                        holderNine.returnGoods2.setText("换货说明:");
                        if (order.getReason() != null) {
                            holderNine.returnGoods11.setText(order.getReason());
                        }
                        if (order.getMemo() != null) {
                            holderNine.returnGoods21.setText(order.getMemo());
                        }
                    }
                    //订单号
                    holderNine.shopNumber.setText("换货单号：" + order.getId());
                    //实付金额
                    holderNine.returnMoney.setText("实付: ");
                    // The shown amount is getRefundAmount, formatted and styled the same way as
                    // for returns.
                    String totalPrice = "¥" + formatPrice(order.getRefundAmount());
                    setPriceText(totalPrice, holderNine.totalPrice);
                    //按钮显示
                    if ((order.getStatus() + "").equals("-117") || (order.getStatus() + "").equals("-105")) {
                        //不显示按钮
                        holderNine.btnContainer.setVisibility(View.GONE);
                    } else if ((order.getStatus() + "").equals("-103")) {
                        // Status -103 is handled as it is for returns, except that the pickup
                        // button reads 确认已经取货.
                        holderNine.mailAddressLayout.setVisibility(View.VISIBLE);
                        if ("GOME_PICKUP".equals(order.getCollectingMethod())) {
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            holderNine.btnTwo.setVisibility(View.INVISIBLE);
                            holderNine.btnThree.setText("确认已经取货");
                            holderNine.affirmMome.setVisibility(View.VISIBLE);
                            holderNine.mailAddressFlag.setVisibility(View.GONE);
                            holderNine.mailAddress.setText("您的商品需要商家上门取货，取货前会短信通知您取货时间，有问题请联系悦购助手");
                            holderNine.affirmMome.setText("商家取货后请点击\"确认已取货\"按钮以免耽误您的退款");
                            holderNine.affirmMome.getPaint().setFakeBoldText(true);
                        } else if ("CUSTOMER_SEND_BACK".equals(order.getCollectingMethod())) {
                            holderNine.affirmMome.setVisibility(View.GONE);
                            holderNine.mailAddressFlag.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(order.getMailAddress())) {
                                holderNine.mailAddress.setText(order.getMailAddress());
                            } else {
                                holderNine.mailAddressLayout.setVisibility(View.GONE);
                            }
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            holderNine.btnTwo.setVisibility(View.INVISIBLE);
                            holderNine.btnThree.setText("发货");
                        } else {
                            holderNine.mailAddressLayout.setVisibility(View.GONE);
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            holderNine.btnTwo.setVisibility(View.INVISIBLE);
                            holderNine.btnThree.setText("发货");
                        }
                    } else if ((order.getStatus() + "").equals("-107") || (order.getStatus() + "").equals("-124") || (order
                            .getStatus() + "").equals("-127") || (order
                            .getStatus() + "").equals("-131")) {
                        // Status -107 labels the button 查看寄出物流, while -124, -127 and -131 label it
                        // 查看寄回物流. Order types 6 and 7 hide the container instead.
                        holderNine.btnTwo.setVisibility(View.INVISIBLE);
                        if (order.getOrderType() != 6 && order.getOrderType() != 7) {
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            if ((order.getStatus() + "").equals("-107")) {
                                holderNine.btnThree.setText("查看寄出物流");
                            } else {
                                holderNine.btnThree.setText("查看寄回物流");
                            }
                        } else {
                            holderNine.btnContainer.setVisibility(View.GONE);
                        }

                    } else if ((order.getType() == 2 || order.getType() == 4) && (order.getStatus() + "").equals("-129")) {
                        holderNine.btnContainer.setVisibility(View.GONE);
                    } else if ((order.getType() == 1 || order.getType() == 3) && (order.getStatus() + "").equals("-129")) {
                        // Status -129 on a type 1 or 3 record shows one 查看寄回物流 button, or no
                        // buttons at all for order types 6 and 7.
                        holderNine.btnThree.setVisibility(View.VISIBLE);
                        holderNine.btnTwo.setVisibility(View.INVISIBLE);
                        if (order.getOrderType() != 6 && order.getOrderType() != 7) {
                            //查看寄回物流
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            holderNine.btnThree.setText("查看寄回物流");
                        } else {
                            holderNine.btnContainer.setVisibility(View.GONE);
                        }
                    } else if ((order.getStatus() + "").equals("-123")) {
                        // Status -123 splits by type. Types 2 and 4 get a single logistics button.
                        // Any other type gets 确认收货 on btnThree and return logistics on btnTwo, and
                        // btnTwo is made INVISIBLE for order types 6 and 7 so btnThree keeps its
                        // place.
                        if (order.getType() == 2 || order.getType() == 4) {
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            holderNine.btnTwo.setVisibility(View.INVISIBLE);
                            if (order.getOrderType() != 6 && order.getOrderType() != 7) {
                                //查看寄回物流
                                holderNine.btnThree.setVisibility(View.VISIBLE);
                                holderNine.btnThree.setText("查看寄回物流");
                            } else {
                                holderNine.btnContainer.setVisibility(View.GONE);
                            }
                        } else {
                            //换货显示
                            holderNine.btnThree.setVisibility(View.VISIBLE);
                            holderNine.btnTwo.setVisibility(View.VISIBLE);
                            holderNine.btnTwo.setVisibility(View.VISIBLE);
                            holderNine.btnThree.setText("确认收货");
                            if (order.getOrderType() != 6 && order.getOrderType() != 7) {
                                holderNine.btnTwo.setVisibility(View.VISIBLE);
                                holderNine.btnTwo.setText("查看寄回物流");
                            } else {
                                holderNine.btnTwo.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                // Status text and item count are set after the branch, for both return and
                // exchange rows. A null status description skips the status update.
                if (order.getStatusDesc() != null) {
                    holderNine.shopStatus.setText(order.getStatusDesc());
                }

                holderNine.totalNumber.setText("共" + order.getOrderItems().size() + "件商品");

                addOrderItems(order.getOrderItems(), holderNine.addNewOrder);

                break;
            default:
                break;
        }

        // Listeners are set on every bind and replace those left from the view's previous row, so
        // each click acts on the order captured in this call.
        switch (type) {
            case VIEW_TYPE_RETURN_ONE:
                holderOne.btnThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case VIEW_TYPE_RETURN_NINE:
                holderNine.btnThree.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler tests the order's fields again rather than reading the
                        // label, and a status with no matching branch does nothing. The button
                        // only takes clicks while visible, because INVISIBLE views and children of
                        // a GONE container receive no touches.
                        if ((order.getStatus() + "").equals("-103")) {
                            if ("GOME_PICKUP".equals(order.getCollectingMethod())) {

                                // The request goes out only from the dialog's positive button.
                                // Cancelling, or dismissing the cancelable dialog, sends nothing.
                                GCommonDialog.Builder builder = new GCommonDialog.Builder(activity);
                                builder.setTitle("是否确认商家已取货?");
                                builder.setNegativeName("取消");
                                builder.setPositiveName("确定");
                                builder.setPositiveCallBack(new GCommonDialog.PositiveCallBack() {

                                    @Override
                                    public void onClick(View view) {
                                        ConfirmBuyerCollectionRequest request = new ConfirmBuyerCollectionRequest();
                                        request.afterSalesOrderId = order.getId();
                                        // The request carries only the after-sale order id. It is
                                        // enqueued with a ConfirmBuyerCollectionCallback built on
                                        // this adapter.
                                        ServiceFactory.getInstance().createService(OrderService.class).confirmBuyerCollection(request).enqueue(new ConfirmBuyerCollectionCallback(MineOrderAdapter2.this));
                                    }
                                }).setCancelable(true).build().show();

                            } else if ("CUSTOMER_SEND_BACK".equals(order.getCollectingMethod()))

                            {
                                // Opens the send-out screen through startActivityForResult with
                                // request code 1, so the result comes back to the host activity.
                                // The order id and CUSTOMER_SEND_BACK travel as extras.
                                activity.startActivityForResult(new Intent(activity,
                                        ManagerOrderSendOutGoodsActivity.class).putExtra(
                                        ManagerOrderSendOutGoodsActivity.EXTRA_AFTER_SALE_ORDER_ID, order.getId())
                                        .putExtra(ManagerOrderSendOutGoodsActivity.EXTRA_COLLECTING_METHOD, "CUSTOMER_SEND_BACK"), 1);

                            } else {
                                // Collecting methods other than the two named ones open the same
                                // screen with the same extras, CUSTOMER_SEND_BACK included.
                                activity.startActivityForResult(new Intent(activity,
                                        ManagerOrderSendOutGoodsActivity.class).putExtra(
                                        ManagerOrderSendOutGoodsActivity.EXTRA_AFTER_SALE_ORDER_ID, order.getId()).putExtra(
                                        ManagerOrderSendOutGoodsActivity.EXTRA_COLLECTING_METHOD, "CUSTOMER_SEND_BACK"), 1);
                            }

                        } else if ((order.getStatus() + "").equals("-107") || (order.getStatus() + "").equals("-124") || (order
                                .getStatus() + "").equals("-115") || (order
                                .getStatus() + "").equals("-127") || (order
                                .getStatus() + "").equals("-113") || (order
                                .getStatus() + "").equals("-129") || (order
                                .getStatus() + "").equals("-131") || (order
                                .getStatus() + "").equals("-10")) {
                            // These statuses open the logistics web page, and rows with order type
                            // 6 or 7 do nothing on click. The extras pass the after-sale id as a
                            // string, the order id from getOrderId and type "2", and the intent
                            // carries FLAG_ACTIVITY_NEW_TASK.
                            if (order.getOrderType() != 6 && order.getOrderType() != 7) {
                                //查看物流
                                activity.startActivity(new Intent(activity, MyOrderDetailAndLogisticsWebviewActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.LOGISTICS_URL)
                                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_AFTER_SALE_ORDER_ID, order.getId() + "")
                                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, order.getOrderId())
                                        .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "2"));
                            }
                        } else if ((order.getStatus() + "").equals("-123")) {
                            // Types 2 and 4 open logistics here. Any other type shows a dialog
                            // asking the user to confirm that the goods arrived.
                            if (order.getType() == 2 || order.getType() == 4) {
                                if (order.getOrderType() != 6 && order.getOrderType() != 7) {
                                    //查看物流
                                    activity.startActivity(new Intent(activity, MyOrderDetailAndLogisticsWebviewActivity.class)
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.LOGISTICS_URL)
                                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_AFTER_SALE_ORDER_ID, order.getId() + "")
                                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, order.getOrderId())
                                            .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "2"));
                                }
                            } else {
                                //确认收货
                                GCommonDialog.Builder builder = new GCommonDialog.Builder(activity);
                                builder.setTitle("您确定已收到商家的货物?");
                                builder.setNegativeName("取消");
                                builder.setPositiveName("确定");
                                builder.setPositiveCallBack(new GCommonDialog.PositiveCallBack() {

                                    @Override
                                    public void onClick(View view) {
                                        // Confirming sends only the after-sale order id through
                                        // applyForAfterSalesConfirmatGood. The call is enqueued
                                        // with an ApplyAfterSalesCallback built on this adapter.
                                        BuyafterSaleRequestBody body = new BuyafterSaleRequestBody();
                                        body.afterSaleOrderId = order.getId();
                                        ServiceFactory.getInstance().createService(OrderService.class)
                                                .applyForAfterSalesConfirmatGood(body).enqueue(
                                                new ApplyAfterSalesCallback(MineOrderAdapter2.this));
                                    }
                                }).setCancelable(true).build().show();
                            }
                        }
                    }
                });
                // btnTwo opens the same logistics page whatever the status. Which rows can use it
                // depends only on the visibility set during binding.
                holderNine.btnTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (order.getOrderType() != 6 && order.getOrderType() != 7) {
                            //查看物流
                            activity.startActivity(new Intent(activity, MyOrderDetailAndLogisticsWebviewActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.LOGISTICS_URL)
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_AFTER_SALE_ORDER_ID, order.getId() + "")
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, order.getOrderId())
                                    .putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TYPE, "2"));
                        }
                    }
                });
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Adds nothing for a null or empty list. With up to two items, all of them are shown. With
     * more, the first two are shown, followed by a "more" row labelled with the summed quantities
     * of the hidden items: quantities 1, 2, 3, 4 show items 0 and 1 and the label "显示其余7件".
     */
    private void addOrderItems(List<OrderItems> orders, LinearLayout layout) {
        if (orders != null && orders.size() > 0) {
            // Each bind makes a fresh list that the expand listener captures, so expanding later
            // uses this bind's items.
            final List<OrderItems> tempOrders = new ArrayList<>();
            if (orders.size() <= 2) {
                tempOrders.clear();
                tempOrders.addAll(orders);
                addItemRows(tempOrders, layout, tempOrders.size(), 0, false);
            } else {
                tempOrders.clear();
                tempOrders.addAll(orders);
                addItemRows(tempOrders, layout, 2, 0, false);
                // Inflated without a parent, so the root's layout_ attributes are dropped and
                // addView gives the row LinearLayout's default parameters.
                final LinearLayout mineMoreView = (LinearLayout) inflater.inflate(R.layout.item_mine_order_more, null);
                mineMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expanding removes the "more" row itself, then appends items from index 2
                        // to the end and a collapse row. The first two rows stay in place, so the
                        // shown order matches the list.
                        layout.removeView(v);
                        addItemRows(tempOrders, layout, tempOrders.size(), 2, true);
                    }
                });
                // Sums quantities, not entries, from index 2 onward. These are exactly the items
                // hidden behind the "more" row.
                int mineSkuSum = 0;
                for (int i = 2; i < orders.size(); i++) {
                    mineSkuSum += orders.get(i).getQuantity();
                }
                TextView tv = (TextView) mineMoreView.findViewById(R.id.tv_mine_more);
                tv.setText("显示其余" + mineSkuSum + "件");
                layout.addView(mineMoreView);
            }
        }
    }

    /**
     * Appends one row for each index from start up to size-1, so size is an end index, not a
     * count. With start 2 and size 4, items 2 and 3 are added. When isAddPackUp is set, a collapse
     * row follows the items.
     */
    private void addItemRows(List<OrderItems> orders, LinearLayout layout, int size, int start, boolean isAddPackUp) {
        for (int i = start; i < size; i++) {
            LinearLayout orderListItem = (LinearLayout) inflater.inflate(R.layout.order_list_item, null);
            // The name is written only when it is not null. An item counts as a group buy if any
            // of its activities has type 1, and the loop stops at the first match.
            if (orders.get(i).getSku().getItem().getName() != null) {
                //商品名称
                boolean isGroup = false;
                List<OrderItems.Activity> activities = orders.get(i).getActivities();
                if (activities != null && activities.size() != 0) {
                    for (int j = 0; j < activities.size(); j++) {
                        if (activities.get(j).getType() == 1) {
                            isGroup = true;
                            break;
                        }
                    }
                }
                if (isGroup) {
                    // 团购
                    TextView skuNameTv = (TextView) orderListItem.findViewById(R.id.tv_mine_order_shop_name);
                    String skuName = orders.get(i).getSku().getItem().getName();

                    SimplifySpanBuild build = new SimplifySpanBuild(activity, skuNameTv);
                    // Group-buy names are prefixed with a 团 label drawn in white on its own
                    // background colour, followed by a space and the name.
                    SpecialLabelUnit unit = new SpecialLabelUnit("团", Color.WHITE, 10.0F, 0xffee2f2f);
                    // The corner radius is 3dp converted to pixels for this screen's density.
                    unit.setLabelBgRadius(ScreenUtils.dp2PxInt(activity, 3));
                    unit.setPadding(20);
                    unit.setPaddingLeft(5);
                    unit.setPaddingRight(5);
                    unit.setGravity(SpecialGravityEnum.CENTER);
                    build.appendSpecialUnit(unit);
                    build.appendNormalText(" " + skuName);

                    skuNameTv.setText(build.build());
                } else {
                    TextView skuNameTv = (TextView) orderListItem.findViewById(R.id.tv_mine_order_shop_name);
                    String skuName = orders.get(i).getSku().getItem().getName();
                    skuNameTv.setText(skuName);
                }
            }
            //商品规格
            if (orders.get(i).getSku().getAttributes() != null) {
                StringBuilder saleAtt = new StringBuilder();
                for (int j = 0; j < orders.get(i).getSku().getAttributes().size(); j++) {
                    saleAtt.append(orders.get(i).getSku().getAttributes().get(j).getName()).append(": ").
                            append(orders.get(i).getSku().getAttributes().get(j).getValue()).append("  ");
                }
                TextView orderShopType = (TextView) orderListItem.findViewById(R.id.tv_order_shop_type);
                orderShopType.setText(saleAtt.toString());
            }
            //个数
            TextView orderShopNumber = (TextView) orderListItem.findViewById(R.id.tv_mine_order_shop_number);
            // Quantity is shown as X followed by the count; quantity 2 shows "X2".
            orderShopNumber.setText("X" + orders.get(i).getQuantity());
            //价格
            String orderShopPrice = "¥" + formatPrice(orders.get(i).getSku().getPrice());
            TextView mineOrderShopPrice = (TextView) orderListItem.findViewById(R.id.tv_mine_order_shop_price);
            setPriceText(orderShopPrice, mineOrderShopPrice);

            //商品图片
            SimpleDraweeView view = (SimpleDraweeView) orderListItem.findViewById(R.id.iv_shop_img_pic);
            GImageLoader.displayResizeUrl(activity, view,
                    orders.get(i).getSku().getImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);

            layout.addView(orderListItem);
        }

        // 收起按钮
        if (isAddPackUp) {
            // The collapse row calls notifyDataSetChanged, so the list rebinds its rows. getView
            // then clears each goods area and addOrderItems rebuilds it collapsed, since expansion
            // is not remembered anywhere.
            LinearLayout mineMorePackUpView = (LinearLayout) inflater.inflate(R.layout.item_mine_order_packup, null);
            mineMorePackUpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();
                }
            });

            layout.addView(mineMorePackUpView);
        }
    }

    /**
     * Converts integer cents to a string with exactly two decimals. Locale.US symbols fix the
     * separator as a dot, which setPriceText relies on. For example, 5 gives "0.05", 12345 gives
     * "123.45" and -250 gives "-2.50".
     */
    private static String formatPrice(int price) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        double money = price / 100.0;
        return decimalFormat.format(money);
    }

    /**
     * Draws everything before the first dot at 15dp and the dot plus decimals at 12dp. For
     * "¥123.45" the dot is at index 4, so "¥123" is large and ".45" is small. Text without a dot
     * would give index -1, which setSpan rejects, so callers pass formatPrice output.
     */
    private void setPriceText(String text, TextView tv) {
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(ScreenUtils.dp2PxInt(activity, 15));//设置字体大小
        ss.setSpan(ass, 0, text.indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(ScreenUtils.dp2PxInt(activity, 12));//设置字体大小
        ss.setSpan(ass2, text.indexOf("."), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    /**
     * 退款单的视图缓存
     */
    public final class ReturnOneViewHolder {
        /**
         * 订单号
         */
        TextView shopNumber;
        /**
         * 订单状态
         */
        TextView shopStatus;

        /**
         * The refund layout's only action button. getView makes it INVISIBLE at status -1.
         */
        TextView btnThree;
        /**
         * 总价
         */
        TextView totalPrice;
        /**
         * 总共几件商品
         */
        TextView totalNumber;
        /**
         * 订单信息
         */
        LinearLayout addNewOrder;
        /**
         * 退货说明
         */
        TextView returnGoods1;
        /**
         * 退款原因 说明
         */
        TextView returnGoods11;
        /**
         * 退款金额
         */
        TextView returnMoney;

        /**
         * Hidden on every bind of the refund layout.
         */
        LinearLayout btnContainer;
    }

    /**
     * 退换货单的视图缓存
     */
    public final class ReturnNineViewHolder {
        /**
         * 订单号
         */
        TextView shopNumber;
        /**
         * 订单状态
         */
        TextView shopStatus;
        /**
         * 退货
         */
        TextView returnGoods1;
        /**
         * 总价
         */
        TextView totalPrice;
        /**
         * 退货说明
         */
        TextView returnGoods2;
        /**
         * 订单信息
         */
        LinearLayout addNewOrder;
        /**
         * 退款金额
         */
        TextView returnMoney;

        /**
         * Secondary button. Binding makes it visible only for return logistics on exchange rows at
         * status -123, and otherwise leaves it INVISIBLE.
         */
        TextView btnTwo;

        /**
         * Main action button. Its label and its click action both depend on status, type, order
         * type and collecting method.
         */
        TextView btnThree;

        /**     退款原因或者换货原因     */
        TextView returnGoods11;

        /**    退换货说明的值       */
        TextView returnGoods21;

        /**
         * Holds both buttons, so setting it GONE removes every action from the row.
         */
        LinearLayout btnContainer;

        /**    总件数       */
        TextView totalNumber;


        /**    用户邮寄地址展示布局       */
        LinearLayout mailAddressLayout;

        /**    邮寄地址或上门取货提示       */
        TextView mailAddress;

        /**
         * The label beside the address. It is shown for CUSTOMER_SEND_BACK and hidden for
         * GOME_PICKUP.
         */
        TextView mailAddressFlag;

        /**    上门取货时的说明文本       */
        TextView affirmMome;
    }

}
