/*
 * Fills one row of the seller's after-sales order list from an AfterSalesOrder: initView binds the
 * layout once, then bindData sets the header, refund amount, reason texts and a product list that
 * shows two items until expanded. Which action buttons appear, and with what text, is chosen by
 * comparing the status description string with fixed Chinese labels, refined by the order type,
 * the numeric status and whether logistics exist. The expand toggle finds the row's product list
 * through viewMap, keyed by the inherited position that is also stored as a view tag, and flips
 * the order's showList flag so a later bind shows the same state. The inner OrderItemAdapter draws
 * items of the inherited currentT, and orders with role type 2 finish by showing commission and
 * hiding all buttons.
 */
package app.seller.aftersales;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderListResponse.SellerAfterSalesOrderList.AfterSalesOrder;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerAfterSalesOrderListResponse.SellerAfterSalesOrderList.AfterSalesOrder.OrderItem;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.SpecialLabelUnit;
import com.mx.engine.utils.ScreenUtils;

import app.databinding.ListItemSellerOrderBinding;

import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.ListViewInScrollView;

public class SellerAfterSalesOrderViewHolder extends GBaseViewHolder<AfterSalesOrder> {

    /**
     * Set in initView and used by every later bind, so initView must have run before bindData.
     */
    private ListItemSellerOrderBinding binding;
    /**
     * Maps a row position to that row's product ListView; the expand click handler reads the
     * position back from the toggle view's tag and looks the list up here.
     */
    private HashMap<Integer, ListViewInScrollView> viewMap = new HashMap<Integer, ListViewInScrollView>();

    public SellerAfterSalesOrderViewHolder(Context context) {
        super(context);
    }

    /**
     * Every order uses the same row layout, so this returns a single view type, 0.
     */
    @Override
    public int getViewItemType(AfterSalesOrder TViewType) {
        return 0;
    }

    @Override
    public int getLayoutId(final int viewType) {
        return R.layout.listitem_sellerorder_layout;
    }

    @Override
    public void initView(final int viewType) {
        // Binds the generated binding class to the inherited convertView.
        binding = DataBindingUtil.bind(convertView);
    }

    @Override
    protected void bindData(final AfterSalesOrder order, int viewType) {

        //商品列表展开/收起逻辑
        binding.showListLayout.setVisibility(View.VISIBLE);
        // Collapsed with more than two items shows only two; for example, 5 items gives an adapter
        // count of 2 and the text "显示其余3件" (show the other 3).
        if (order.getOrderItems().size() > 2 && !order.isShowList()) {
            binding.productList.setAdapter(new OrderItemAdapter(2));
            binding.showNum.setText("显示其余" + (order.getOrderItems().size() - 2) + "件");
            binding.showImage.setImageResource(R.drawable.listshow);
        } else if (order.getOrderItems().size() <= 2 && !order.isShowList()) {
            binding.productList.setAdapter(new OrderItemAdapter(order.getOrderItems().size()));
            binding.showListLayout.setVisibility(View.GONE);
        } else if (order.isShowList()) {
            binding.productList.setAdapter(new OrderItemAdapter(order.getOrderItems().size()));
            binding.showNum.setText("收起列表");
            binding.showImage.setImageResource(R.drawable.listpackup);
        }
        binding.orderNum.setText(order.getTypeDesc() + "订单号:" + order.getId());
        binding.orderType.setText(order.getStatusDesc());
        binding.goodNum.setText("共" + order.getQuantity() + "件商品");
        binding.totalMoney.setText("￥" + order.getRefundAmount().getYuanFormat(2));
        binding.reason.setVisibility(View.VISIBLE);
        // The holder itself listens for both buttons; the position tag lets a click be traced back
        // to its row.
        binding.btnLeft.setOnClickListener(this);
        binding.btnRight.setOnClickListener(this);
        binding.btnLeft.setTag(position);
        binding.btnRight.setTag(position);
        // The button bar is shown by default here; the status branches below hide it where no
        // action applies.
        binding.btnLayout.setVisibility(View.VISIBLE);
        // Finished statuses keep only the left button, used to view logistics; without logistics
        // the whole bar is hidden.
        if ("拒收入库".equals(order.getStatusDesc()) || "换货成功".equals(order.getStatusDesc()) || "退货成功".equals(order.getStatusDesc())) {
            binding.btnLeft.setVisibility(View.VISIBLE);
            binding.btnRight.setVisibility(View.GONE);
            if ("退货成功".equals(order.getStatusDesc())) {
                //退货成功 未填写物流信息时,3个按钮消失
                binding.btnLeft.setText("查看寄回物流");
                if (order.isHasLogistics() == false) {
                    binding.btnLayout.setVisibility(View.GONE);
                    binding.btnLeft.setVisibility(View.GONE);
                } else {
                    binding.btnLeft.setVisibility(View.VISIBLE);
                }
            }
            if ("换货成功".equals(order.getStatusDesc())) {
                //换货成功 未填写物流信息时，3个按钮消失
                binding.btnLeft.setText("查看寄出物流");
                if (order.isHasLogistics() == false) {
                    binding.btnLayout.setVisibility(View.GONE);
                    binding.btnLeft.setVisibility(View.GONE);
                } else {
                    binding.btnLeft.setVisibility(View.VISIBLE);
                }

            }

        } else if ("退货待处理".equals(order.getStatusDesc()) || "待卖家收货".equals(order.getStatusDesc()) || "换货待处理".equals(order.getStatusDesc()) || "待卖家收货".equals(order.getStatusDesc()) || "卖家已发货".equals(order.getStatusDesc()) || "用户拒收".equals(order.getStatusDesc())) {
            binding.btnRight.setVisibility(View.VISIBLE);
            binding.btnLeft.setVisibility(View.VISIBLE);
            if ("退货待处理".equals(order.getStatusDesc())) {
                //退货待处理：同意退货 拒绝退货
                binding.btnLeft.setText("同意退货");
                binding.btnRight.setText("拒绝退货");

            } else if ("待卖家收货".equals(order.getStatusDesc())) {
                //待卖家收货：查看寄回物流
                binding.btnRight.setText("查看寄回物流");
                //未填写物流信息时，隐藏物流按钮
                if (order.isHasLogistics() == false) {
                    binding.btnRight.setVisibility(View.GONE);
                } else {
                    binding.btnLeft.setVisibility(View.VISIBLE);
                }
                //退货类型同意退款，换货类型再次发货
                if (order.getType() == 2 || order.getType() == 5 || (order.getTypeDesc()).contains("退")) {
                    binding.btnLeft.setText("同意退款");
                } else if (order.getType() == 3 || (order.getTypeDesc()).contains("换")) {
                    binding.btnLeft.setText("再次发货");
                }
            } else if ("换货待处理".equals(order.getStatusDesc())) {
                binding.btnLeft.setText("同意换货");
                binding.btnRight.setText("拒绝换货");

            } else if ("卖家已发货".equals(order.getStatusDesc())) {
                // The button texts depend on the numeric status: -123 gives a left "用户拒收" button
                // and -127 a left "拒收入库" button, each with a right logistics button shown only
                // when logistics exist.
                if (-123 == order.getStatus()) {
                    binding.btnLeft.setText("用户拒收");
                    binding.btnRight.setText("查看寄出物流");
                    if (order.isHasLogistics() == false) {
                        binding.btnRight.setVisibility(View.GONE);
                    } else {
                        binding.btnRight.setVisibility(View.VISIBLE);
                    }
                } else if (-127 == order.getStatus()) {
                    binding.btnLeft.setText("拒收入库");
                    binding.btnRight.setText("查看寄出物流");
                    if (order.isHasLogistics() == false) {
                        binding.btnRight.setVisibility(View.GONE);
                    } else {
                        binding.btnRight.setVisibility(View.VISIBLE);
                    }
                }
            } else if ("用户拒收".equals(order.getStatusDesc())) {
                //用户拒收，状态码为-127或-123时：拒收入库  查看寄出物流
                if (-127 == order.getStatus() || -123 == order.getStatus()) {
                    binding.btnLeft.setText("拒收入库");
                    binding.btnRight.setText("查看寄出物流");
                    if (order.isHasLogistics() == false) {
                        binding.btnRight.setVisibility(View.GONE);
                    } else {
                        binding.btnRight.setVisibility(View.VISIBLE);
                    }


                }

            }

        } else if ("待买家发货".equals(order.getStatusDesc()) || "审核不通过".equals(order.getStatusDesc()) || "审核不通过".equals(order.getStatusDesc()) || "已取消".equals(order.getStatusDesc())) {
            //待买家发货  审核不通过  已取消：隐藏右侧按钮
            binding.btnRight.setVisibility(View.GONE);
            if ("已取消".equals(order.getStatusDesc())) {
                binding.btnLeft.setText("查看寄出物流");
                //未填写物流信息时,3个按钮消失
                if (order.isHasLogistics() == false) {
                    binding.btnLayout.setVisibility(View.GONE);
                    binding.btnLeft.setVisibility(View.GONE);
                } else {
                    binding.btnLeft.setVisibility(View.VISIBLE);
                }
            }
            if ("审核不通过".equals(order.getStatusDesc()) || "待买家发货".equals(order.getStatusDesc())) {
                //审核不通过 待买家发货：不显示按钮
                binding.btnLayout.setVisibility(View.GONE);
                binding.btnLeft.setVisibility(View.GONE);

            }
            if ("待买家发货".equals(order.getStatusDesc())) {
                binding.text.setText("实付：");
            }
        } else if ("买家申请退款".equals(order.getStatusDesc()) || "退款成功".equals(order.getStatusDesc()) || "退款中".equals(order.getStatusDesc())) {
            //买家申请退款 退款中 退款成功
            binding.btnLayout.setVisibility(View.GONE);
            binding.btnLeft.setVisibility(View.GONE);
            binding.btnRight.setVisibility(View.GONE);
            if ("退款中".equals(order.getStatusDesc())) {
                binding.btnRight.setVisibility(View.GONE);
            }

        } else if ("退款失败".equals(order.getStatusDesc())) {
            //退款失败 不显示3个按钮
            binding.btnLayout.setVisibility(View.GONE);
            binding.btnLeft.setVisibility(View.GONE);
            binding.btnRight.setVisibility(View.GONE);
        } else if ("待卖家发货".equals(order.getStatusDesc())) {
            binding.btnLayout.setVisibility(View.GONE);
            binding.text.setText("实付：");
        }
        //判断换货 显示换货原因 退货原因
        final TextView reason = (TextView) this.findViewById(R.id.reason);
        final TextView remark = (TextView) this.findViewById(R.id.remark);
        if ("退款中".equals(order.getStatusDesc()) || order.getStatusDesc().equals("买家申请退款") || order.getStatusDesc().equals("退款成功")) {
            reason.setVisibility(View.GONE);
            remark.setVisibility(View.GONE);
        } else {
            reason.setVisibility(View.VISIBLE);
            remark.setVisibility(View.VISIBLE);
        }
        // This runs after the status branches and decides the amount label last; for example
        // "待卖家发货" with a type text lacking "换" ends with "退款金额：", not the "实付：" set above.
        if ((order.getTypeDesc()).contains("换")) {//换货说明
            reason.setText("换货原因：" + order.getReason());
            remark.setText("换货说明：" + order.getMemo());
            binding.text.setText("实付：");
        } else if ("退款失败".equals(order.getStatusDesc())) {//退款失败
            // A failed refund shows a fixed failure message and hides the remark line whatever the
            // order's own reason is.
            reason.setText("失败原因：因账户余额不足，暂时无法完成退款，请联系客服解决。");
            remark.setVisibility(View.GONE);
            binding.text.setText("退款金额：");
        } else {
            reason.setText("退货原因：" + order.getReason());
            remark.setText("退货说明：" + order.getMemo());
            binding.text.setText("退款金额：");
        }

        binding.productList.setTag(position);
        /**点击事件**/
        binding.showListLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener captures this bind's order, toggles its showList flag and swaps the
                // adapter between the full count and 2, so a later bind of the same order keeps
                // the choice.
                if (!order.isShowList()) {
                    viewMap.get(view.getTag()).setAdapter(new OrderItemAdapter(order.getOrderItems().size()));
                    order.setShowList(true);
                    ((TextView) view.findViewById(R.id.showNum)).setText("收起列表");
                    ((ImageView) view.findViewById(R.id.showImg)).setImageResource(R.drawable.listpackup);

                } else {
                    viewMap.get(view.getTag()).setAdapter(new OrderItemAdapter(2));
                    order.setShowList(false);
                    ((TextView) view.findViewById(R.id.showNum)).setText("显示其余" + (order.getOrderItems().size() - 2) + "件");
                    ((ImageView) view.findViewById(R.id.showImg)).setImageResource(R.drawable.listshow);
                }


            }
        });
        // The tag and the viewMap entry must both use position, since the click handler uses this
        // tag as the map key.
        binding.showListLayout.setTag(position);
        viewMap.put(position,binding.productList);
        //订单角色类型为2时显示佣金并隐藏按钮
        if (order.getOrderRoleType() == 2) {
            setReferenceState(order, viewType);
        } else {
            binding.commissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the commission amount and dims its text for refund, return, rejection or cancellation
     * statuses, which are matched by substring; other statuses use red for the amount and dark
     * gray for its label.
     */
    private void setReferenceState(AfterSalesOrder order, int viewType) {
        binding.commissionLayout.setVisibility(View.VISIBLE);
        binding.commission.setText("￥" + order.getMshopCommission().getYuanFormat(2));
        if (order.getStatusDesc().contains("退款") || order.getStatusDesc().contains("退货") || order.getStatusDesc().contains("用户拒收") || order.getStatusDesc().contains("已取消")) {
            binding.commission.setTextColor(context.getResources().getColor(com.mx.pay.R.color.me_item_content));
            binding.commissionName.setTextColor(context.getResources().getColor(com.mx.pay.R.color.me_item_content));
        } else {
            binding.commission.setTextColor(context.getResources().getColor(com.mx.pay.R.color.order_red_color));
            binding.commissionName.setTextColor(context.getResources().getColor(com.mx.pay.R.color.nearby_text_dark_gray));
        }
        // The bar and both buttons are always hidden here, whatever the status branches chose.
        binding.btnLayout.setVisibility(View.GONE);
        binding.btnLeft.setVisibility(View.GONE);
        binding.btnRight.setVisibility(View.GONE);

    }

    /**
     * Lists the first itemCount items of currentT's order items; itemCount is 2 when collapsed or
     * the full item count when expanded.
     */
    final class OrderItemAdapter extends BaseAdapter {

        private int itemCount = 0;

        public OrderItemAdapter(int itemCount) {
            this.itemCount = itemCount;
        }

        public final int getCount() {
            return itemCount;
        }

        public final Object getItem(int i) {
            // Indexes currentT's list directly, so i must be below both itemCount and that list's
            // size.
            return currentT.getOrderItems().get(i);
        }

        public final long getItemId(int i) {
            return i;
        }

        public final View getView(int i, View s, ViewGroup viewgroup) {

            // A fresh row is inflated on every call; the recycled view s is not used.
            View manageGoods = LayoutInflater.from(context).inflate(R.layout.managerorder_listitem_layout, null);
            TextView orderGoodName = (TextView) manageGoods.findViewById(R.id.orderGoodName);
            TextView money = (TextView) manageGoods.findViewById(R.id.money);
            TextView goodNum = (TextView) manageGoods.findViewById(R.id.goodNum);
            TextView orderCotent = (TextView) manageGoods.findViewById(R.id.orderCotent);
            SimpleDraweeView orderList_img = (SimpleDraweeView) manageGoods.findViewById(R.id.orderList_img);
            // Even rows get the default image before the image URL is requested below.
            if (i % 2 == 0) {
                orderList_img.setImageResource(com.mx.pay.R.drawable.default_image);
            }
            if (currentT != null) {
                List<OrderItem.Activities> activities = currentT.getOrderItems().get(i).getActivities();
                boolean flag = false;
                // flag becomes true when any activity of the item has type 1; a null or empty list
                // leaves it false.
                if (activities != null && activities.size() != 0) {
                    for (int j = 0; j < activities.size(); j++) {
                        if (activities.get(j).getType() == 1) {
                            flag = true;
                            break;
                        }
                    }
                }
                if (flag) {
                    String goodNameStr = currentT.getOrderItems().get(i).getSku().getItem().getName();
                    //组装商品名称的样式（包含团标记）
                    SimplifySpanBuild stickSpanBuild = new SimplifySpanBuild(context, orderGoodName);
                    //添加一个圆角矩形背景的标签
                    stickSpanBuild.appendSpecialUnit(new SpecialLabelUnit("团", Color.WHITE, 10.0F, 0xffee2f2f).setLabelBgRadius(ScreenUtils.dp2PxInt(context, 3)).setPadding(20).setPaddingLeft(5).setPaddingRight(5).setGravity(SpecialGravityEnum.CENTER)).appendNormalText(" " + goodNameStr);
                    orderGoodName.setText(stickSpanBuild.build());
                } else {
                    orderGoodName.setText(currentT.getOrderItems().get(i).getSku().getItem().getName());
                }
                money.setText("￥" + currentT.getOrderItems().get(i).getSku().getPrice().getYuanFormat(2));
                goodNum.setText("X" + currentT.getOrderItems().get(i).getQuantity());
                // Shows the SKU attributes as one line of text.
                orderCotent.setText(formatAttributes(currentT.getOrderItems().get(i).getSku().getAttributes()));
                GImageLoader.displayResizeUrl(context, orderList_img, currentT.getOrderItems().get(i).getSku().getImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            }
            return manageGoods;
        }

        /**
         * Joins attributes as "name:value " pairs, each followed by a space; for example color=red
         * and size=M give "color:red size:M ". When ListUtils.isEmpty reports the list empty, the
         * result is "".
         */
        private String formatAttributes(List<OrderItem.Sku.Attribute> attributes) {
            StringBuilder builder = new StringBuilder();

            if (!ListUtils.isEmpty(attributes)) {
                for (OrderItem.Sku.Attribute attribute : attributes) {
                    builder.append(attribute.getName())
                            .append(":")
                            .append(attribute.getValue())
                            .append(" ");
                }
            }

            return builder.toString();
        }
    }

}
