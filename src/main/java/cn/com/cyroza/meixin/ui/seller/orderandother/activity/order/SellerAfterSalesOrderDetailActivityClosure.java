package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import android.widget.RelativeLayout;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderDetailResponse.SellerAfterSalesOrderDetailData.OrderItem;

import retrofit.Response;
import retrofit.Retrofit;

/**
 * Network callback for the seller after-sales detail request. It writes the response into the
 * activity and configures its views from the order status and type.
 */
final class SellerAfterSalesOrderDetailActivityClosure extends ApiCallback<SellerAfterSalesOrderDetailResponse> {
    final SellerAfterSalesOrderDetailActivity activity;

    SellerAfterSalesOrderDetailActivityClosure(SellerAfterSalesOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onSuccess(Response<SellerAfterSalesOrderDetailResponse> response, Retrofit request) {
        // The loading dialog is dismissed before the body is checked. An empty body or missing
        // data still clears the dialog but leaves the screen unfilled.
        this.activity.dismissLoadingDialog();
        if (response.body() != null && response.body().getData() != null) {
            this.activity.orderDetail = response.body().getData();
            // Delegates to the activity to fill its base views from orderDetail. This must run
            // before the status rules below, which override those views.
            SellerAfterSalesOrderDetailActivity.access$25000(this.activity);
            // Several of these checks read the status text from the response and others read the
            // one held by the activity. The two sources can disagree, so a row may be hidden by
            // one source and shown again by a later branch.
            if ("再次申请售后".equals(this.activity.statusDesc) || "待买家发货".equals(this.activity.statusDesc) || "待卖家收货".equals(this.activity.orderDetail.getStatusDesc()) || "退货待处理".equals(this.activity.orderDetail.getStatusDesc()) || "退款中".equals(this.activity.statusDesc) || "审核不通过".equals(this.activity.orderDetail.getStatusDesc())) {
                this.activity.finishTimeLayout.setVisibility(8);
            }
            if ("再次申请售后".equals(this.activity.statusDesc)) {
                this.activity.contentLayout.setVisibility(8);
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
                this.activity.returnGomebLayout.setVisibility(0);
                this.activity.gomebText.setText("￥" + this.activity.orderDetail.getReturnGomeMoney().getYuanFormat(2));
                this.activity.returnReasonLayout.setVisibility(8);
                this.activity.receiverLayout.setVisibility(8);
                this.activity.buyerLayout.setVisibility(8);
                this.activity.returnLayout.setVisibility(0);
                this.activity.timeLayout.setVisibility(8);
                this.activity.finishTimeLayout.setVisibility(8);
                if (this.activity.orderDetail.getStatus() == -2) {
                    this.activity.refundTypeText.setText("用户取消订单");
                } else if (this.activity.orderDetail.getStatus() == -5) {
                    this.activity.refundTypeText.setText("用户拒收退款");
                }
            }
            // getApplyTime is dereferenced without a null check, so the response must always carry
            // an apply time.
            long applyTime = this.activity.orderDetail.getApplyTime().getMilliseconds();
            long time = System.currentTimeMillis() - applyTime;
            long[] times = new long[4];
            // The countdown is shown only within seven days of the application
            if (time < 604800000L && !"再次申请售后".equals(this.activity.statusDesc) && !"待卖家收货".equals(this.activity.orderDetail.getStatusDesc()) && !"换货待处理".equals(this.activity.orderDetail.getStatusDesc()) && !"退货待处理".equals(this.activity.orderDetail.getStatusDesc()) && !"审核不通过".equals(this.activity.orderDetail.getStatusDesc())) {
                // Splits the remaining milliseconds into days, hours, minutes and seconds. For
                // example, 90,061,000 ms gives {1, 1, 1, 1}, since 86,400,000 + 3,600,000 + 60,000
                // + 1,000 = 90,061,000.
                long remaining = 604800000L - time;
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
                if (2 == this.activity.orderType && "待买家发货".equals(this.activity.statusDesc) || 5 == this.activity.orderType && "待买家发货".equals(this.activity.statusDesc)) {
                    this.activity.timeDescText.setText("平台将取消退货");
                } else if (3 == this.activity.orderType && "待买家发货".equals(this.activity.statusDesc)) {
                    this.activity.timeDescText.setText("平台将取消换货");
                }
                if ("换货待处理".equals(this.activity.statusDesc)) {
                    this.activity.totalText.setText("实付：");
                }
            } else {
                this.activity.timeLayout.setVisibility(8);
            }
            // This is the main status dispatch. Statuses in the first set reach the else branch
            // near the end, which shows only a logistics button. Statuses in the second set get
            // both action buttons. All others fall through to the informational branches.
            if (!("拒收入库".equals(this.activity.statusDesc) || "换货成功".equals(this.activity.statusDesc) || "退货成功".equals(this.activity.statusDesc))) {
                if (!("退货待处理".equals(this.activity.statusDesc) || "待卖家收货".equals(this.activity.statusDesc) || "换货待处理".equals(this.activity.statusDesc) || "待卖家收货".equals(this.activity.statusDesc) || "卖家已发货".equals(this.activity.statusDesc) || "用户拒收".equals(this.activity.statusDesc))) {
                    // In these statuses the seller has nothing to act on. The primary button is
                    // hidden and contentLayout is forced visible, so the secondary logistics
                    // button can still show for cancelled orders.
                    if ("待买家发货".equals(this.activity.statusDesc) || "审核不通过".equals(this.activity.statusDesc) || "审核不通过".equals(this.activity.statusDesc) || "已取消".equals(this.activity.statusDesc)) {

                        this.activity.primaryActionButton.setVisibility(8);
                        this.activity.contentLayout.setVisibility(0);
                        if ("已取消".equals(this.activity.statusDesc)) {
                            this.activity.secondaryActionButton.setText("查看寄出物流");
                            // Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT. It pins the lone
                            // secondary button to the right edge because the primary button beside
                            // it is gone. The params must be set back on the view for the rule to
                            // take effect.
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.activity.secondaryActionButton.getLayoutParams();
                            layoutParams.addRule(11);
                            this.activity.secondaryActionButton.setLayoutParams(layoutParams);
                            // The logistics button is shown only when the order reports logistics
                            // data. Otherwise tapping it would have nothing to display.
                            if (this.activity.orderDetail.isHasLogistics()) {
                                this.activity.secondaryActionButton.setVisibility(0);
                            } else {
                                this.activity.secondaryActionButton.setVisibility(8);
                            }
                        }

                        this.activity.changeTimeLayout.setVisibility(0);
                        // Order types 2 and 5 take the return wording and type 3 takes the
                        // exchange wording. Any other type leaves changeTypeText at its layout
                        // default.
                        if (2 == this.activity.orderType || 5 == this.activity.orderType) {
                            this.activity.changeTypeText.setText("退货受理：");

                        } else if (3 == this.activity.orderType) {
                            this.activity.changeTypeText.setText("换货受理：");
                        }
                        if ("已取消".equals(this.activity.statusDesc) && 3 == this.activity.orderType) {
                            this.activity.totalText.setText("实付：");
                        }
                        if ("已取消".equals(this.activity.statusDesc)) {
                            this.activity.finishTimeLayout.setVisibility(0);
                            this.activity.overTimeNameText.setText("发货受理：");
                            // getAcceptanceTime is formatted without a null check, so cancelled
                            // orders must carry an acceptance time.
                            this.activity.overTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                        }
                        if ("待买家发货".equals(this.activity.statusDesc) && 3 == this.activity.orderType) {
                            this.activity.totalText.setText("实付：");
                        }
                        this.activity.changeTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                    } else if ("买家申请退款".equals(this.activity.statusDesc) || "退款成功".equals(this.activity.statusDesc)) {
                        this.activity.returnReasonLayout.setVisibility(8);
                        this.activity.receiverLayout.setVisibility(8);
                        this.activity.buyerLayout.setVisibility(8);
                        this.activity.returnLayout.setVisibility(0);
                        if ("买家申请退款".equals(this.activity.statusDesc)) {
                            this.activity.finishTimeLayout.setVisibility(8);
                            this.activity.timeLayout.setVisibility(8);
                        } else if ("退款成功".equals(this.activity.statusDesc)) {
                            this.activity.timeLayout.setVisibility(8);
                            this.activity.finishTimeLayout.setVisibility(0);
                        }
                        this.activity.returnGomebLayout.setVisibility(0);
                        this.activity.gomebText.setText("￥" + this.activity.orderDetail.getReturnGomeMoney().getYuanFormat(2));
                    } else if ("退款失败".equals(this.activity.statusDesc)) {
                        this.activity.returnGomebLayout.setVisibility(0);
                        this.activity.gomebText.setText("￥" + this.activity.orderDetail.getReturnGomeMoney().getYuanFormat(2));
                        this.activity.receiverLayout.setVisibility(8);
                        this.activity.buyerLayout.setVisibility(8);
                        this.activity.returnLayout.setVisibility(0);
                        this.activity.timeLayout.setVisibility(8);
                        this.activity.finishTimeLayout.setVisibility(8);
                        // A status of -2 or -5 selects a specific refund-type label. Any other
                        // status shows the generic failure text.
                        if (this.activity.orderDetail.getStatus() == -2) {
                            this.activity.refundTypeText.setText("用户取消订单");
                        } else if (this.activity.orderDetail.getStatus() == -5) {
                            this.activity.refundTypeText.setText("用户拒收退款");
                        } else {
                            this.activity.refundTypeText.setText("退款失败");
                        }
                    } else if ("待卖家发货".equals(this.activity.statusDesc)) {
                        this.activity.totalText.setText("实付：");
                    }
                } else {
                    // Both buttons start visible here, and the branches below only relabel them or
                    // hide the logistics button when there is no logistics data.
                    this.activity.primaryActionButton.setVisibility(0);
                    this.activity.secondaryActionButton.setVisibility(0);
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
                        this.activity.primaryActionButton.setText("同意退货");
                        this.activity.secondaryActionButton.setText("拒绝退货");
                        this.activity.finishTimeLayout.setVisibility(8);
                        this.activity.timeLayout.setVisibility(8);
                    } else if ("待卖家收货".equals(this.activity.statusDesc)) {
                        this.activity.secondaryActionButton.setText("查看寄回物流");
                        if (!this.activity.orderDetail.isHasLogistics()) {
                            this.activity.secondaryActionButton.setVisibility(8);
                        }
                        this.activity.changeTimeLayout.setVisibility(0);
                        this.activity.sendTimeLayout.setVisibility(0);
                        // Return types (2 or 5) get the refund action. Only type 3 gets the
                        // re-ship action. Other types keep the button text from the layout.
                        if (2 != this.activity.orderType && 5 != this.activity.orderType && !"退".equals(this.activity.statusDesc)) {
                            if (3 == this.activity.orderType || "换".equals(this.activity.statusDesc)) {
                                this.activity.changeTypeText.setText("换货受理：");
                                this.activity.primaryActionButton.setText("再次发货");
                            }
                        } else {
                            this.activity.changeTypeText.setText("退货受理：");
                            this.activity.primaryActionButton.setText("同意退款");
                        }
                        // The buyer delivery and acceptance times are dereferenced unconditionally
                        // in this branch and in the shipped and rejected branches below, so those
                        // statuses need both times in the response.
                        this.activity.sendTimeText.setText(this.activity.orderDetail.getBuyerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                        this.activity.changeTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                    } else if ("换货待处理".equals(this.activity.statusDesc)) {
                        this.activity.primaryActionButton.setText("同意换货");
                        this.activity.secondaryActionButton.setText("拒绝换货");
                        this.activity.finishTimeLayout.setVisibility(8);
                    } else if ("待卖家收货".equals(this.activity.statusDesc)) {
                        this.activity.primaryActionButton.setText("同意换货");
                        this.activity.secondaryActionButton.setText("拒绝换货");
                    } else if ("卖家已发货".equals(this.activity.statusDesc)) {
                        this.activity.finishTimeLayout.setVisibility(8);
                        // Statuses -123 and -127 each select a primary action label. Any other
                        // status keeps the button's existing text while still showing the time
                        // rows.
                        if (-123 == this.activity.orderDetail.getStatus()) {
                            this.activity.primaryActionButton.setText("用户拒收");
                            this.activity.secondaryActionButton.setText("查看寄出物流");
                            if (!this.activity.orderDetail.isHasLogistics()) {
                                this.activity.secondaryActionButton.setVisibility(8);
                            }
                        } else if (-127 == this.activity.orderDetail.getStatus()) {
                            this.activity.primaryActionButton.setText("拒收入库");
                            this.activity.secondaryActionButton.setText("查看寄出物流");
                            if (!this.activity.orderDetail.isHasLogistics()) {
                                this.activity.secondaryActionButton.setVisibility(8);
                            }
                        }
                        this.activity.changeTimeLayout.setVisibility(0);
                        this.activity.sendTimeLayout.setVisibility(0);
                        this.activity.sellerSendTimeLayout.setVisibility(0);
                        this.activity.sellerSendTimeText.setText(this.activity.orderDetail.getSellerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                        this.activity.sendTimeText.setText(this.activity.orderDetail.getBuyerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                        this.activity.changeTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                    } else if ("用户拒收".equals(this.activity.statusDesc) && (-127 == this.activity.orderDetail.getStatus() || -123 == this.activity.orderDetail.getStatus())) {
                        this.activity.primaryActionButton.setText("拒收入库");
                        this.activity.secondaryActionButton.setText("查看寄出物流");
                        if (!this.activity.orderDetail.isHasLogistics()) {
                            this.activity.secondaryActionButton.setVisibility(8);
                        }
                        this.activity.finishTimeLayout.setVisibility(8);
                        this.activity.changeTimeLayout.setVisibility(0);
                        this.activity.sendTimeLayout.setVisibility(0);
                        this.activity.sellerSendTimeLayout.setVisibility(0);
                        this.activity.changeTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                        this.activity.sendTimeText.setText(this.activity.orderDetail.getBuyerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                        this.activity.sellerSendTimeText.setText(this.activity.orderDetail.getSellerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                    }
                }
            } else {
                // Finished orders only offer logistics. The primary button carries that action and
                // is hidden when the order has no logistics data.
                this.activity.primaryActionButton.setVisibility(0);
                this.activity.secondaryActionButton.setVisibility(8);
                this.activity.primaryActionButton.setText("查看寄出物流");
                if (!this.activity.orderDetail.isHasLogistics()) {
                    this.activity.primaryActionButton.setVisibility(8);
                }
                if ("退货成功".equals(this.activity.statusDesc)) {
                    this.activity.changeTimeLayout.setVisibility(0);
                    this.activity.sendTimeLayout.setVisibility(0);
                    this.activity.changeTypeText.setText("退货受理：");
                    this.activity.sendTimeText.setText("买家发货：");
                    // This second setText replaces the label set on the line above, so the row
                    // shows only the formatted time.
                    this.activity.sendTimeText.setText(this.activity.orderDetail.getBuyerDeliveryTime().toString("yyyy-MM-dd HH:mm:ss"));
                    // Returned orders relabel the logistics button to the return shipment,
                    // overriding the text set a few lines above.
                    this.activity.primaryActionButton.setText("查看寄回物流");
                    this.activity.changeTimeText.setText(this.activity.orderDetail.getAcceptanceTime().toString("yyyy-MM-dd HH:mm:ss"));
                } else if ("换货成功".equals(this.activity.statusDesc)) {
                    this.activity.changeTimeLayout.setVisibility(0);
                    this.activity.sendTimeLayout.setVisibility(0);
                    this.activity.sellerSendTimeLayout.setVisibility(0);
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
            // The header combines the type description and the id, for example a description plus
            // "订单号:" plus 123. getTypeDesc must be non-null because it is also searched with
            // contains below.
            this.activity.afterSaleIdText.setText(this.activity.orderDetail.getTypeDesc() + "订单号:" + this.activity.orderDetail.getId());
            if ("退款失败".equals(this.activity.statusDesc)) {
                // Only status -114 switches the section to the balance-failure message and hides
                // the name, reason and explain rows.
                if (this.activity.orderDetail.getStatus() == -114) {
                    this.activity.returnTitleText.setText("失败原因");
                    this.activity.returnReasonText.setText("因账户余额不足，暂时无法完成退款，请联系客服解决。");
                    this.activity.nameText.setVisibility(8);
                    this.activity.reasonText.setVisibility(8);
                    this.activity.explainText.setVisibility(8);
                }
            } else if (this.activity.orderDetail.getTypeDesc().contains("退") && !this.activity.orderDetail.getTypeDesc().contains("退款")) {
                this.activity.returnTitleText.setText("退货信息");
                this.activity.returnGomebLayout.setVisibility(0);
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
                this.activity.timeLayout.setVisibility(8);
            }
            // This check must run after every branch that can hide a button. When both buttons end
            // up hidden, the empty action bar is collapsed.
            if (this.activity.primaryActionButton.getVisibility() == 8 && this.activity.secondaryActionButton.getVisibility() == 8) {
                this.activity.contentLayout.setVisibility(8);
            }
            // Each order item is appended to goodsItems. Entries already in the list stay, so a
            // second successful response adds the items again. Each item needs a non-null sku,
            // item, price and mshop.
            for (int i = 0; i < this.activity.orderDetail.getOrderItems().size(); i++) {
                SellerAfterSalesOrderDetailActivity.OrderGoodsItem goodItem = this.activity.new OrderGoodsItem();
                goodItem.goodName = ((OrderItem) this.activity.orderDetail.getOrderItems().get(i)).getSku().getItem().getName();
                goodItem.imageUrl = ((OrderItem) this.activity.orderDetail.getOrderItems().get(i)).getSku().getImage();
                goodItem.price = ((OrderItem) this.activity.orderDetail.getOrderItems().get(i)).getSku().getPrice().getYuanFormat(2);
                goodItem.specDesc = SellerAfterSalesOrderDetailActivity.access$24800(((OrderItem) this.activity.orderDetail.getOrderItems().get(i)).getSku().getAttributes());
                goodItem.goodId = ((OrderItem) this.activity.orderDetail.getOrderItems().get(i)).getSku().getItem().getId();
                // skuId is taken from the shop id, and orderItemId from the item's mshop id,
                // exactly as written.
                goodItem.skuId = this.activity.orderDetail.getShop().getId();
                goodItem.orderItemId = ((OrderItem) this.activity.orderDetail.getOrderItems().get(i)).getMshop().getId();
                goodItem.quantity = ((OrderItem) this.activity.orderDetail.getOrderItems().get(i)).getQuantity();
                goodItem.groupBuy = SellerAfterSalesOrderDetailActivity.access$25800(((OrderItem) this.activity.orderDetail.getOrderItems().get(i)).getActivities());
                this.activity.goodsItems.add(goodItem);
            }
            // Role type 2 overrides everything decided above. It hides the refund amount row and
            // both buttons and shows the commission instead, so this block must stay after the
            // status branches.
            if (this.activity.orderRoleType == 2) {
                ((RelativeLayout) this.activity.findViewById(R.id.return_gomeb_ll)).setVisibility(8);
                this.activity.primaryActionButton.setVisibility(8);
                this.activity.contentLayout.setVisibility(8);
                this.activity.secondaryActionButton.setVisibility(8);
                this.activity.totalText.setText("实付金额：");
                this.activity.commissionLayout.setVisibility(0);
                this.activity.commissionText.setText("￥" + this.activity.orderDetail.getMshopCommission().getYuanFormat(2));
                // Commission on refunded, returned, rejected or cancelled orders is drawn in the
                // muted item colour. Any other status uses the money colour. statusDesc must be
                // non-null here because contains is called on it.
                if (this.activity.statusDesc.contains("退款") || this.activity.statusDesc.contains("退货") || this.activity.statusDesc.contains("用户拒收") || this.activity.statusDesc.contains("已取消")) {
                    this.activity.commissionText.setTextColor(this.activity.mContext.getResources().getColor(R.color.me_item_content));
                    this.activity.commissionNameText.setTextColor(this.activity.mContext.getResources().getColor(R.color.me_item_content));
                } else {
                    this.activity.commissionText.setTextColor(this.activity.mContext.getResources().getColor(R.color.buy_money_color));
                    this.activity.commissionNameText.setTextColor(this.activity.mContext.getResources().getColor(R.color.contenttext_color));
                }
            }
            // The adapter is set last so that it sees the fully built goodsItems list.
            this.activity.detailList.setAdapter(this.activity.new OrderGoodsAdapter());
        }
    }

    @Override
    protected final void onError(int code, String message, Retrofit requestInfo) {
        this.activity.dismissLoadingDialog();
    }

    @Override
    public final void onFailure(Throwable t) {
        this.activity.dismissLoadingDialog();
    }
}
