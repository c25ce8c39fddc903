/*
 * Renders a list of goods orders as rows in one of four layouts, chosen by order status, and wires
 * each row's buttons to order actions. getItemViewType maps the status to a layout. getView then
 * inflates a row or reuses one through the view holder kept in its tag, fills the text and product
 * rows, and sets button visibility and click listeners for that layout. Product rows are built by
 * showProductList and appendProductItems: two products are shown, and the rest are added on
 * demand. Button clicks either open confirmation dialogs that enqueue OrderService calls, with
 * callback objects given this adapter, or start the cashier, review or logistics web view screens.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.OrderService;
import cn.com.cyroza.meixin.bean.mine.BeanOrderList_Data;
import cn.com.cyroza.meixin.bean.mine.BeanOrderList_Data_ProductList;
import cn.com.cyroza.meixin.ui.mine.activity.MineOrderGoodsEvaluateActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MyOrderDetailAndLogisticsWebviewActivity;

import api.client.ServiceFactory;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.mx.synorio.pay.view.activity.CashierDeskActivity;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;
import com.mx.widget.GCommonDialog;

import config.UrlConfig;

import java.util.ArrayList;
import java.util.List;

public final class MyGoodsOrderAdapter extends BaseAdapter
{
	private List<BeanOrderList_Data> orders;
	Handler handler;
	LayoutInflater mInflater;
	/**
	 * Must be an Activity whenever the pay or review buttons are used, because their click
	 * handlers cast it to Activity to start the cashier and to call startActivityForResult.
	 */
	Context context;
	/**
	 * Must match the values getItemViewType can return (0 to 3). ListView keeps one recycling pool
	 * per type and requires every returned type to be below this count.
	 */
	final int typeCount = 4;
	final int typeFirst = 0;
	final int typesecond = 1;
	final int typeThird = 2;
	final int typeFouth = 3;

	/**
	 * The order list is kept by reference. Later changes the caller makes to it show up after
	 * notifyDataSetChanged.
	 */
	public MyGoodsOrderAdapter(Context context, List<BeanOrderList_Data> orders, Handler handler)
	{
		this.context = context;
		this.orders = orders;
		this.handler = handler;
		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount()
	{
		// A null list yields zero rows instead of throwing.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public int getViewTypeCount()
	{
		return typeCount;
	}

	@Override
	public int getItemViewType(int position)
	{
		// The status is joined to "" so it is compared as text whatever its numeric type. 0, -6
		// and -7 map to layout 0; 1 and -1 to layout 1; 2 and -12 to layout 2; 3 to layout 3. Any
		// other status, such as -5, falls through to layout 0, whose binding code handles it.
		if (("" + orders.get(position).getOrderStatus()).equals("0") || ("" + orders.get(position).getOrderStatus()).equals("-6")
				|| ("" + orders.get(position).getOrderStatus()).equals("-7"))
		{
			return typeFirst;
		}
		else if (("" + orders.get(position).getOrderStatus()).equals("1") || ("" + orders.get(position).getOrderStatus()).equals("-1"))
		{
			return typesecond;
		}
		else if ((("" + orders.get(position).getOrderStatus()).equals("2")) || (("" + orders.get(position).getOrderStatus()).equals("-12")))
		{
			return typeThird;
		}
		else if (("" + orders.get(position).getOrderStatus()).equals("3"))
		{
			return typeFouth;
		}
		else
		{
			return typeFirst;
		}
	}

	@Override
	public Object getItem(int position)
	{
		return orders.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Uses the position as the id, so ids shift whenever orders are inserted or removed before
		// a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// Computed once and reused by the three switches below, so inflation, binding and
		// listeners all agree on the layout.
		int type = getItemViewType(position);
		OrderOneViewHolder holderOne = null;
		OrderTwoViewHolder holderTwo = null;
		OrderThreeViewHolder holderThree = null;
		OrderFourViewHolder holderFour = null;
		final BeanOrderList_Data order = orders.get(position);
		if (convertView == null)
		{
			switch (type)
			{
			case 0:
				// Inflates against the parent without attaching, so the layout params apply and
				// the ListView can attach the row itself.
				convertView = mInflater.inflate(R.layout.item_mine_order_one, parent, false);
				holderOne = new OrderOneViewHolder();
				holderOne.cancelButton = (TextView) convertView.findViewById(R.id.tv_order_one_btn_two);
				holderOne.payButton = (TextView) convertView.findViewById(R.id.tv_order_one_btn_three);
				holderOne.productContainer = (LinearLayout) convertView.findViewById(R.id.ll_add_new_order);
				holderOne.priceText = (TextView) convertView.findViewById(R.id.tv_title_price);
				holderOne.statusText = (TextView) convertView.findViewById(R.id.tv_order_shop_status);
				holderOne.orderNumberText = (TextView) convertView.findViewById(R.id.tv_order_shop_number);
				holderOne.productCountText = (TextView) convertView.findViewById(R.id.tv_order_shop_total_number);
				holderOne.buttonContainer = (LinearLayout) convertView.findViewById(R.id.ll_order_btn_container);
				convertView.setTag(holderOne);
				break;
			case 1:
				convertView = mInflater.inflate(R.layout.item_mine_order_two, parent, false);
				holderTwo = new OrderTwoViewHolder();
				holderTwo.cancelRequestButton = (TextView) convertView.findViewById(R.id.tv_order_two_btn_two);
				holderTwo.remindShipButton = (TextView) convertView.findViewById(R.id.tv_order_btn_two_three);
				holderTwo.productContainer = (LinearLayout) convertView.findViewById(R.id.ll_add_new_order);
				holderTwo.priceText = (TextView) convertView.findViewById(R.id.tv_title_price);
				holderTwo.productCountText = (TextView) convertView.findViewById(R.id.tv_order_shop_total_number);
				holderTwo.statusText = (TextView) convertView.findViewById(R.id.tv_order_shop_status);
				holderTwo.orderNumberText = (TextView) convertView.findViewById(R.id.tv_order_shop_number);

				convertView.setTag(holderTwo);

				break;

			case 2:
				convertView = mInflater.inflate(R.layout.item_mine_order_three, parent, false);
				holderThree = new OrderThreeViewHolder();
				holderThree.actionButton = (TextView) convertView.findViewById(R.id.tv_order_btn_three_two);
				holderThree.confirmReceiptButton = (TextView) convertView.findViewById(R.id.tv_order_btn_three_three);
				holderThree.delayReceiptButton = (TextView) convertView.findViewById(R.id.tv_order_btn_one);
				holderThree.productContainer = (LinearLayout) convertView.findViewById(R.id.ll_add_new_order);
				holderThree.priceText = (TextView) convertView.findViewById(R.id.tv_title_price);
				holderThree.productCountText = (TextView) convertView.findViewById(R.id.tv_order_shop_total_number);
				holderThree.orderNumberText = (TextView) convertView.findViewById(R.id.tv_order_shop_number);
				holderThree.statusText = (TextView) convertView.findViewById(R.id.tv_order_shop_status);
				holderThree.buttonContainer =(LinearLayout) convertView.findViewById(R.id.ll_order_btn_container);

				convertView.setTag(holderThree);

				break;
			case 3:
				convertView = mInflater.inflate(R.layout.item_mine_order_four, parent, false);
				holderFour = new OrderFourViewHolder();
				holderFour.firstButton = (TextView) convertView.findViewById(R.id.tv_order_btn_four_one);
				holderFour.secondButton = (TextView) convertView.findViewById(R.id.tv_order_btn_four_two);
				holderFour.thirdButton = (TextView) convertView.findViewById(R.id.tv_order_btn_four_three);
				holderFour.productContainer = (LinearLayout) convertView.findViewById(R.id.ll_add_new_order);
				holderFour.priceText = (TextView) convertView.findViewById(R.id.tv_title_price);
				holderFour.productCountText = (TextView) convertView.findViewById(R.id.tv_order_shop_total_number);
				holderFour.orderNumberText = (TextView) convertView.findViewById(R.id.tv_order_shop_number);
				holderFour.statusText = (TextView) convertView.findViewById(R.id.tv_order_shop_status);
				holderFour.buttonContainer = (LinearLayout) convertView.findViewById(R.id.ll_order_btn_container);

				convertView.setTag(holderFour);

				break;
			default:
				break;
			}
		}
		else
		{
			// ListView only hands back a convertView from the same type pool, so the tag always
			// holds the holder class that matches this type.
			switch (type)
			{
			case 0:
				holderOne = (OrderOneViewHolder) convertView.getTag();
				break;
			case 1:
				holderTwo = (OrderTwoViewHolder) convertView.getTag();
				break;
			case 2:
				holderThree = (OrderThreeViewHolder) convertView.getTag();
				break;
			case 3:
				holderFour = (OrderFourViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}

		switch (type)
		{
		case 0:
			// A recycled row still holds the previous order's product rows; clearing them first
			// stops products from stacking up across binds.
			holderOne.productContainer.removeAllViews();
			// Restores visibility because a recycled row may have been hidden by an earlier
			// order's status.
			holderOne.buttonContainer.setVisibility(View.VISIBLE);
			holderOne.productContainer.setTag(order.getOrderId());
			holderOne.productCountText.setText("共" + order.getProductNum() + "件商品");
			if (order.getTitlePrice() != null)
			{
				holderOne.priceText.setText("￥" + order.getTitlePrice());
			}
			if (order.getOrderStatusDesc() != null)
			{
				holderOne.statusText.setText(order.getOrderStatusDesc());
			}
			
			// Unpaid orders show the merged id, which is also the id that the cancel and pay
			// actions send. Every other status shows the single order id.
			if (("" + order.getOrderStatus()).equals("0"))
			{
				holderOne.orderNumberText.setText("订单编号:" + order.getMergerId());
			}
			else
			{
				holderOne.orderNumberText.setText("订单编号:" + order.getOrderId());
			}	
			
			if (("" + orders.get(position).getOrderStatus()).equals("0"))
			{
				// 待支付
				holderOne.cancelButton.setText("取消订单");
				holderOne.payButton.setText("立即支付");
				holderOne.cancelButton.setVisibility(View.VISIBLE);
				holderOne.payButton.setVisibility(View.VISIBLE);
			}
			else if (("" + orders.get(position).getOrderStatus()).equals("-5"))
			{
				// Status -5 reaches this layout only through the default branch of
				// getItemViewType. Its whole button bar is hidden.
				holderOne.cancelButton.setVisibility(View.INVISIBLE);
				holderOne.payButton.setVisibility(View.INVISIBLE);
				holderOne.buttonContainer.setVisibility(View.GONE);
			}
			else
			{
				// Covers -6, -7 and any other unmapped status: the bar is hidden, so the "删除订单"
				// text set on the pay button is never visible here.
				holderOne.buttonContainer.setVisibility(View.GONE);
				holderOne.cancelButton.setVisibility(View.INVISIBLE);
				holderOne.payButton.setVisibility(View.INVISIBLE);
				holderOne.payButton.setText("删除订单");
			}
			showProductList(order.getProductList(), holderOne.productContainer);
			break;
		case 1:
			// Status -1 greys out and disables both buttons. Every other status in this layout
			// leaves them active.
			if (("" + order.getOrderStatus()).equals("-1"))
			{
				setActionButtonsState(false, holderTwo.cancelRequestButton, holderTwo.remindShipButton);
			}
			else
			{
				setActionButtonsState(true, holderTwo.cancelRequestButton, holderTwo.remindShipButton);
			}
			holderTwo.productContainer.removeAllViews();

			holderTwo.orderNumberText.setText("订单编号：" + order.getOrderId());
			if (order.getOrderStatusDesc() != null)
			{
				holderTwo.statusText.setText(order.getOrderStatusDesc());
			}
			holderTwo.productCountText.setText("共" + order.getProductNum() + "件商品");
			if (order.getTitlePrice() != null)
			{
				holderTwo.priceText.setText("￥" + order.getTitlePrice());
			}
			showProductList(order.getProductList(), holderTwo.productContainer);
			break;
		case 2:
			// Reset before the checks below, which may hide the bar again for this order.
			holderThree.buttonContainer.setVisibility(View.VISIBLE);
			holderThree.productContainer.removeAllViews();
			holderThree.orderNumberText.setText("订单编号:" + order.getOrderId());
			if (order.getOrderStatusDesc() != null)
			{
				holderThree.statusText.setText(order.getOrderStatusDesc());
			}
			holderThree.productCountText.setText("共" + order.getProductNum() + "件商品");
			if (order.getTitlePrice() != null)
			{
				holderThree.priceText.setText("￥" + order.getTitlePrice());
			}
			showProductList(order.getProductList(), holderThree.productContainer);

			// This condition must stay in step with the one in the confirm-receipt click handler,
			// which uses it to pick between viewing logistics and confirming receipt.
			// getOrderType() must not be null here, or equals throws.
			if (order.getOrderType().equals("2") || order.getOrderType().equals("4") || String.valueOf(order.getOrderStatus()).equals("-12"))
			{
				// 没有延迟收货按钮显示
				holderThree.actionButton.setVisibility(View.INVISIBLE);
				holderThree.delayReceiptButton.setVisibility(View.INVISIBLE);
				if (order.isHasLogistics())
				{
					holderThree.confirmReceiptButton.setVisibility(View.VISIBLE);
					holderThree.confirmReceiptButton.setText("查看物流");
				}
				else
				{
					holderThree.buttonContainer.setVisibility(View.GONE);
				}
			}
			else
			{
				// Without logistics, actionButton becomes "延迟收货" (delay receipt), shown only when
				// getAllowDelayConfirm() is "1". The separate delay button stays hidden.
				if(!order.isHasLogistics()){
					holderThree.delayReceiptButton.setVisibility(View.INVISIBLE);
					holderThree.actionButton.setVisibility(View.INVISIBLE);
					if(order.getAllowDelayConfirm() != null){
						if (order.getAllowDelayConfirm().equals("1"))
						{
							holderThree.actionButton.setText("延迟收货");
							holderThree.actionButton.setVisibility(View.VISIBLE);
						}
						else
						{
							holderThree.actionButton.setVisibility(View.INVISIBLE);
						}
					}
				}else{
					// With logistics, the separate delay button carries the delay action, and
					// actionButton becomes "查看物流" (view logistics). Both are shown only when
					// getAllowDelayConfirm() is not null.
					holderThree.delayReceiptButton.setVisibility(View.INVISIBLE);
					holderThree.actionButton.setVisibility(View.INVISIBLE);
					if(order.getAllowDelayConfirm() != null){
						if (order.getAllowDelayConfirm().equals("1"))
						{
							holderThree.delayReceiptButton.setVisibility(View.VISIBLE);
						}
						else
						{
							holderThree.delayReceiptButton.setVisibility(View.INVISIBLE);
						}

						holderThree.actionButton.setText("查看物流");
						holderThree.actionButton.setVisibility(View.VISIBLE);
					}	
				}
				// In this branch the confirm button always reads "确认收货" (confirm receipt),
				// overwriting any "查看物流" left from a recycled row.
				holderThree.confirmReceiptButton.setText("确认收货");
			}
			break;
		case 3:
			holderFour.productContainer.removeAllViews();
			// Resets button visibility that the listener switch below may change again, depending
			// on logistics and reviews.
			holderFour.thirdButton.setVisibility(View.VISIBLE);
			holderFour.firstButton.setVisibility(View.INVISIBLE);
			holderFour.orderNumberText.setText("订单编号:" + order.getOrderId());
			if (order.getOrderStatusDesc() != null)
			{
				holderFour.statusText.setText(order.getOrderStatusDesc());
			}
			holderFour.productCountText.setText("共" + order.getProductNum() + "件商品");
			if (order.getTitlePrice() != null)
			{
				holderFour.priceText.setText("￥" + order.getTitlePrice());
			}
			showProductList(order.getProductList(), holderFour.productContainer);
			break;
		default:
			break;
		}

		switch (type)
		{
		case 0:
			// Listeners are set again on every bind, replacing those of the previous order shown
			// in a recycled row. The anonymous classes capture the final order and position of
			// this bind.
			holderOne.cancelButton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					GCommonDialog dialog = new GCommonDialog.Builder(context).setTitle("您确认要取消订单吗？").setNegativeName("取消").setPositiveName("确定")
							.setPositiveCallBack(new GCommonDialog.PositiveCallBack()
							{
								
								@Override
								public void onClick(View view)
								{
									// Rechecks the status from the list when the dialog is
									// confirmed, so a status that changed after binding sends no
									// request.
									if (("" + orders.get(position).getOrderStatus()).equals("0"))
									{
										// 取消待支付
										long orderId = order.getMergerId();
										String sellerId = order.getSellerId();
										// With orderType fixed at 0, the no-pay cancel request is
										// sent using the merger id, and CancelNoPayCallback
										// handles the reply.
										int orderType = 0;
										OrderService orderService = ServiceFactory.getInstance().getOrderService();;
										if (orderType == 0)
										{
											orderService.canceleNoPayOrder(orderId,orderType).enqueue(new CancelNoPayCallback(MyGoodsOrderAdapter.this));
										}
										else
										{
											orderService.canceleOrder(orderId,orderType)
													.enqueue(new CancelOrderCallback(MyGoodsOrderAdapter.this, orderType, sellerId, orderId));
										}
									}
								}
							}).setCancelable(true).build();
					dialog.show();


				}
			});
			holderOne.payButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (("" + orders.get(position).getOrderStatus()).equals("0"))
					{
						// Both the order ids and the title price are needed to build the payment
						// request; if either is null the click does nothing.
						if(order.getOrderIds() != null && order.getTitlePrice() != null){
							StartPayInfo payInfo =new StartPayInfo();
							payInfo.setMergerId(order.getMergerId());
							payInfo.setOrderIds(order.getOrderIds());
							// The title price text must be numeric, for example "12.50" becomes
							// 12.5. Non-numeric text makes Double.parseDouble throw
							// NumberFormatException.
							payInfo.setPayPrice(Double.parseDouble(order.getTitlePrice()));
							CashierDeskActivity.to((Activity)context,payInfo);
							}
						
					}
					else if (("" + orders.get(position).getOrderStatus()).equals("-6") || ("" + orders.get(position).getOrderStatus()).equals("-7"))
					{
					}
					else if (("" + orders.get(position).getOrderStatus()).equals("-2"))
					{
						
					}

				}
			});
			break;
		case 1:
			holderTwo.cancelRequestButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{
					GCommonDialog dialog = new GCommonDialog.Builder(context).setTitle("您确认要申请取消订单吗?").setNegativeName("取消").setPositiveName("确定")
							.setPositiveCallBack(new GCommonDialog.PositiveCallBack()
							{
								
								@Override
								public void onClick(View view)
								{
									long orderId = order.getOrderId();
									String sellerId = order.getSellerId();
									// With orderType fixed at 1, the request goes to canceleOrder
									// using the single order id. CancelOrderCallback receives the
									// type, seller id and order id.
									int orderType = 1;
									OrderService orderService = ServiceFactory.getInstance().getOrderService();;
									if (orderType == 0)
									{
										orderService.canceleNoPayOrder(orderId,orderType).enqueue(new CancelNoPayCallback(MyGoodsOrderAdapter.this));
									}
									else
									{
										orderService.canceleOrder(orderId,orderType)
												.enqueue(new CancelOrderCallback(MyGoodsOrderAdapter.this, orderType, sellerId, orderId));
									}
								}
							}).setCancelable(true).build();
					dialog.show();

				}
			});
			holderTwo.remindShipButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(final View v)
				{
					GCommonDialog dialog = new GCommonDialog.Builder(context).setTitle("您确认要提醒发货吗？").setNegativeName("取消").setPositiveName("确定")
							.setPositiveCallBack(new GCommonDialog.PositiveCallBack()
							{
								
								@Override
								public void onClick(View view)
								{
									long orderId =  order.getOrderId();;
									String sellerId = order.getSellerId();
									// The seller id is passed as the second argument and the order
									// id as the third, which becomes the target id.
									remindAfterSaleOrderState("1", sellerId, orderId);
								}
							}).setCancelable(true).build();
					dialog.show();

				}
			});
			break;
		case 2:
			holderThree.actionButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Mirrors the binding above: without logistics this button is the delay action
					// and opens the dialog only when delay is allowed; with logistics it opens the
					// logistics page.
					if(!order.isHasLogistics()){
						// 延迟收货
						if (order.getAllowDelayConfirm().equals("1"))
						{
							// 可以延迟收货
							GCommonDialog dialog = new GCommonDialog.Builder(context).setTitle("确认延长收货时间?").setContent("每笔订单只能延迟一次哟").setNegativeName("取消")
									.setPositiveName("确定").setPositiveCallBack(new DelayReceiptCallback(MyGoodsOrderAdapter.this, order.getOrderId()))
									.setCancelable(true).build();
							dialog.show();
						}
					}else{
						// FLAG_ACTIVITY_NEW_TASK lets the logistics page start even when the
						// context is not an Activity.
						Intent intent = new Intent(context,MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.LOGISTICS_URL);
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流");
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, order.getOrderId());
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_FLAG,"1");
						context.startActivity(intent);
					}
				}
			});
			holderThree.confirmReceiptButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// This is the same condition used when binding. In that case the button reads
					// "查看物流" and only opens logistics; otherwise it confirms receipt.
					if (order.getOrderType().equals("2") || order.getOrderType().equals("4") || String.valueOf(order.getOrderStatus()).equals("-12"))
					{
						if(order.isHasLogistics()){	
							Intent intent = new Intent(context,MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.LOGISTICS_URL);
							intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流");
							intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, order.getOrderId());
							intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_FLAG,"1");
							context.startActivity(intent);
						}	
					}
					else
					{
						// 确定收货
						GCommonDialog dialog = new GCommonDialog.Builder(context).setTitle("您确定已收到商家的货物?").setNegativeName("取消").setPositiveName("确定")
								.setPositiveCallBack(new GCommonDialog.PositiveCallBack(){

									@Override
									public void onClick(View view) {

										// After the user confirms, the receipt request is sent
										// with "4" as its second argument. ConfirmReceiptCallback
										// gets the order and seller ids.
										ServiceFactory.getInstance().getOrderService().confirmReceiveGoods(order.getOrderId(), "4")
												.enqueue(new ConfirmReceiptCallback(MyGoodsOrderAdapter.this, order.getOrderId(), order.getSellerId()));
									}
								}
						).setCancelable(true).build();
						dialog.show();
					}

				}
			});
			holderThree.delayReceiptButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 延迟收货
					GCommonDialog dialog = new GCommonDialog.Builder(context).setTitle("确认延长收货时间?").setContent("每笔订单只能延迟一次哟").setNegativeName("取消")
							.setPositiveName("确定").setPositiveCallBack(new DelayReceiptCallback(MyGoodsOrderAdapter.this, order.getOrderId()))
							.setCancelable(true).build();
					dialog.show();
				}
			});
			break;
		case 3:
			// Two examples of the outcome. An order with logistics and every product reviewed
			// shows only the third button, as "查看物流". An order with an unreviewed product and no
			// logistics shows the third button as "立即评价" (review now), with the second button
			// hidden.
			holderFour.buttonContainer.setVisibility(View.VISIBLE);
			if (!order.isHasLogistics() && !hasUnreviewedProduct(order.getProductList()))
			{
				holderFour.buttonContainer.setVisibility(View.GONE);
			}
			else
			{
				if (!hasUnreviewedProduct(order.getProductList()))
				{
					if(order.isHasLogistics()){
						holderFour.secondButton.setVisibility(View.INVISIBLE);
						holderFour.thirdButton.setText("查看物流");
					}else{
						holderFour.buttonContainer.setVisibility(View.GONE);
					}
				}
				else
				{
					holderFour.thirdButton.setText("立即评价");
					if(order.isHasLogistics()){
						holderFour.secondButton.setVisibility(View.VISIBLE);
						holderFour.secondButton.setText("查看物流");
					}else{
						holderFour.secondButton.setVisibility(View.INVISIBLE);
					}
				}
				// The logistics listener is set only when the button bar is not hidden outright.
				holderFour.secondButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.LOGISTICS_URL);
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流");
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, order.getOrderId());
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_FLAG,"1");
						context.startActivity(intent);
					}
				});
			}
			holderFour.thirdButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// An unreviewed product sends this button to the review screen with request
					// code 112, which comes back to the hosting Activity's onActivityResult.
					// Otherwise the button opens logistics.
					if (hasUnreviewedProduct(order.getProductList()))
					{
						((Activity) context).startActivityForResult(
								new Intent(context, MineOrderGoodsEvaluateActivity.class).putExtra("orderId", order.getOrderId()), 112);
					}
					else
					{
						Intent intent = new Intent(context,MyOrderDetailAndLogisticsWebviewActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL, UrlConfig.LOGISTICS_URL);
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_TITLE, "查看物流");
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_ORDER_ID, order.getOrderId());
						intent.putExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_FLAG,"1");
						context.startActivity(intent);
					}
				}
			});

			break;

		default:
			break;
		}

		// The same view is returned whether it was inflated or recycled, now bound to this
		// position.
		return convertView;
	}

	// Asks the server to remind about the after-sale state of an order
	void remindAfterSaleOrderState(String state, String orderId, Long targetId)
	{
		// The state and the second argument are parsed with Integer.valueOf and Long.valueOf, so
		// non-numeric text throws NumberFormatException. Both zero ids and the empty string are
		// always passed as they stand.
		ServiceFactory.getInstance().getOrderService()
				.remindAfterSaleOrderState(Integer.valueOf(state), Long.valueOf(orderId), 0L, 0L, targetId, "")
				.enqueue(new RemindAfterSaleCallback(this));
	}

	/**
	 * Returns true at the first product whose getHasComment() is false. Returns false for a null
	 * or empty list, or when every product has a comment. For example, flags true, false, true
	 * gives true after checking two products.
	 */
	private static boolean hasUnreviewedProduct(List<BeanOrderList_Data_ProductList> productList)
	{
		boolean isAllReviewed = false;
		if (productList != null && productList.size() > 0)
		{
			for (int i = 0; i < productList.size(); i++)
			{
				if (!productList.get(i).getHasComment())
				{
					return true;
				}
			}
		}
		return isAllReviewed;
	}

	/**
	 * The flag sets whether both buttons are enabled and picks their drawables. The cancel
	 * button's text colour stays floralwhite either way, while the confirm button switches between
	 * orange and grey. A null button is skipped.
	 */
	private void setActionButtonsState(boolean both, TextView cancelButton, TextView confirmButton)
	{
		if (cancelButton != null)
		{
			cancelButton.setEnabled(both);
			cancelButton.setTextColor(context.getResources().getColor(R.color.floralwhite));
			cancelButton.setBackgroundDrawable(
					both ? context.getResources().getDrawable(R.drawable.momber_login_btn) : context.getResources().getDrawable(R.drawable.myorder_select_btn_backgroud));
		}
		if (confirmButton != null)
		{
			confirmButton.setEnabled(both ? true : false);
			confirmButton.setTextColor(
					both ? context.getResources().getColor(R.color.orange) : context.getResources().getColor(R.color.nearby_divider_lower_gray));
			confirmButton.setBackgroundDrawable(both ? context.getResources().getDrawable(R.drawable.selector_common_yellow_btn)
					: context.getResources().getDrawable(R.drawable.comm_gray_border_corner_shape));
		}
	}

	/**
	 * With three or more products, the first two rows are added, followed by a "more" row counting
	 * the units in the rest. For example, counts 1, 2, 3, 1 give 3 + 1 = 4, shown as "显示其余4件"
	 * (show the remaining 4).
	 */
	private void showProductList(List<BeanOrderList_Data_ProductList> products, final LinearLayout container)
	{
		if (products != null && products.size() > 0)
		{
			// A copy of the list is captured by the "more" click handler, so expanding later uses
			// the products as they were when the row was bound.
			final List<BeanOrderList_Data_ProductList> copy = new ArrayList<BeanOrderList_Data_ProductList>();
			int num = 0;
			if (products.size() <= 2)
			{
				copy.clear();
				copy.addAll(products);
				appendProductItems(copy, container, copy.size(), 0, false);
			}
			else
			{
				copy.clear();
				copy.addAll(products);
				appendProductItems(copy, container, 2, 0, false);
				final LinearLayout moreLayout = (LinearLayout) mInflater.inflate(R.layout.item_mine_order_more, null);
				moreLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Removes the "more" row before appending the remaining products, so it
						// does not stay between the first two products and the rest.
						container.removeView(v);
						appendProductItems(copy, container, copy.size(), 2, true);
					}
				});
				for (int i = 2; i < products.size(); i++)
				{
					num += products.get(i).getProductCount();
				}
				TextView text = (TextView) moreLayout.findViewById(R.id.tv_mine_more);
				text.setText("显示其余" + num + "件");
				container.addView(moreLayout);
			}
		}
	}

	/**
	 * Adds one row for each index from start up to size minus 1; a start of size or more adds
	 * nothing. When needPackUp is true, a collapse row is appended after them.
	 */
	private void appendProductItems(final List<BeanOrderList_Data_ProductList> products, final LinearLayout container, int size, int start,
			boolean needPackUp)
	{
		LinearLayout layout;
		TextView text;
		SimpleDraweeView imageView;
		for (int j = start; j < size; j++)
		{
			layout = (LinearLayout) mInflater.inflate(R.layout.order_list_item, null);
			if (products.get(j).getProductName() != null)
			{
				text = (TextView) layout.findViewById(R.id.tv_mine_order_shop_name);
				text.setText(products.get(j).getProductName());
			}
			// Parameter text that contains "null" anywhere is skipped, leaving the layout's
			// default text.
			if (products.get(j).getProductParams() != null && !products.get(j).getProductParams().contains("null"))
			{
				text = (TextView) layout.findViewById(R.id.tv_order_shop_type);
				text.setText(products.get(j).getProductParams());
			}
			text = (TextView) layout.findViewById(R.id.tv_mine_order_shop_number);
			text.setText("X" + products.get(j).getProductCount());
			// The price label is filled only when getProductPrice() is not null; the text shown
			// comes from getProductFee().
			if (products.get(j).getProductPrice() != null)
			{
				text = (TextView) layout.findViewById(R.id.tv_mine_order_shop_price);
				text.setText("\u00a5" + products.get(j).getProductFee());
			}
			imageView = (SimpleDraweeView) layout.findViewById(R.id.iv_shop_img_pic);
			// Loads the product image resized to 260 into the Fresco drawee view.
			GImageLoader.displayResizeUrl(context, imageView, products.get(j).getProductImage(), 260);
			container.addView(layout);
		}
		if (needPackUp)
		{
			LinearLayout packup = (LinearLayout) mInflater.inflate(R.layout.item_mine_order_packup, null);
			packup.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Collapsing works by rebinding: getView clears the container and
					// showProductList adds only the first two products again.
					MyGoodsOrderAdapter.this.notifyDataSetChanged();
				}
			});
			container.addView(packup);
		}
	}

	/**
	 * Holder for layout 1 (statuses 1 and -1), with the cancel-request and remind-shipment
	 * buttons. It is stored in the row's tag so the views need no second lookup.
	 */
	public final class OrderTwoViewHolder
	{
		TextView cancelRequestButton;
		TextView remindShipButton;
		LinearLayout productContainer;
		TextView productCountText;
		TextView statusText;
		TextView priceText;
		TextView orderNumberText;
	}

	/**
	 * Holder for layout 0 (unpaid, -6, -7 and unmapped statuses), which also keeps the button bar
	 * so whole-bar hiding is possible.
	 */
	public final class OrderOneViewHolder
	{
		TextView cancelButton;
		TextView payButton;
		LinearLayout productContainer;
		// 立即支付 order_status = 0
		// 取消订单 order_status = 0
		// 删除订单 order_status = -6 / -7
		TextView productCountText;
		TextView statusText;
		TextView priceText;
		TextView orderNumberText;
		LinearLayout buttonContainer;
	}

	/**
	 * Holder for layout 2 (statuses 2 and -12). actionButton and delayReceiptButton switch roles
	 * depending on logistics, as set in getView.
	 */
	public final class OrderThreeViewHolder
	{
		TextView actionButton;
		TextView confirmReceiptButton;
		TextView delayReceiptButton;
		LinearLayout productContainer;
		TextView productCountText;
		TextView statusText;
		TextView priceText;
		TextView orderNumberText;
		LinearLayout buttonContainer;
	}

	/**
	 * Holder for layout 3 (status 3). firstButton is always hidden; the second and third buttons
	 * show logistics or review, depending on the order.
	 */
	public final class OrderFourViewHolder
	{
		TextView firstButton;
		TextView secondButton;
		TextView thirdButton;
		LinearLayout productContainer;
		TextView productCountText;
		TextView statusText;
		TextView priceText;
		TextView orderNumberText;
		LinearLayout buttonContainer;
	}
}
