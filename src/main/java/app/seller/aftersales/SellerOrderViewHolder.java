/*
 * Binds one seller order row: an inner list of its order items, a toggle that expands or collapses
 * that list, the order number, status, total quantity, payment amount, status-dependent action
 * buttons and, for role type 2, a commission line. bindData picks how many item rows to show from
 * the order's showList flag. It also stores the row's item list in viewMap under its position, so
 * the toggle's click handler can find that list later. OrderItemAdapter reads the items from
 * currentT, and the action buttons carry the row position as tag and report clicks to the holder
 * itself. For role type 2, setReferenceState hides every action button after the status switch has
 * set them.
 */
package app.seller.aftersales;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.databinding.ListItemSellerOrderBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerOrderSearchActivity;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.ListViewInScrollView;

public class SellerOrderViewHolder extends GBaseViewHolder<SellerForwardOrderListResponse.SellerForwardOrderList.Order> {
    private ListItemSellerOrderBinding binding;
    /**
     * Maps a row position to that row's item list; the toggle layout carries the same position as
     * its tag and uses it as the key. Rebinding a position replaces its entry, and entries are
     * never removed.
     */
    private HashMap<Integer, ListViewInScrollView> viewMap = new HashMap<Integer, ListViewInScrollView>();

    public SellerOrderViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(SellerForwardOrderListResponse.SellerForwardOrderList.Order order) {
        // All orders share one layout.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_sellerorder_layout;
    }

    @Override
    public void initView(int viewType) {
        binding = DataBindingUtil.bind(convertView);
    }

    @Override
    protected void bindData(final SellerForwardOrderListResponse.SellerForwardOrderList.Order order, final int viewType) {
        // Collapsed with more than two items: the first two are shown, and the label sums the
        // quantities of the rest. For example, item quantities 1, 2, 3, 1 give 3 + 1 = 4 and the
        // text 显示其余4件.
        if (order.getOrderItems().size() > 2 && !order.isShowList()) {
            binding.orderItemList.setAdapter(new OrderItemAdapter(2));
            int num = 0;
            for (int i = 2; i < order.getOrderItems().size(); i++) {
                num += order.getOrderItems().get(i).getQuantity();
            }
            binding.showNum.setText("显示其余" + num + "件");
            binding.showImg.setImageResource(R.drawable.listshow);
            binding.showMoreLayout.setVisibility(View.VISIBLE);
            binding.showNum.setVisibility(View.VISIBLE);
        } else if (order.getOrderItems().size() <= 2 && !order.isShowList()) {
            binding.orderItemList.setAdapter(new OrderItemAdapter(order.getOrderItems().size()));
            binding.showMoreLayout.setVisibility(View.GONE);
            binding.showNum.setVisibility(View.GONE);
        } else if (order.isShowList()) {
            binding.orderItemList.setAdapter(new OrderItemAdapter(order.getOrderItems().size()));
            binding.showNum.setText("收起列表");
            binding.showImg.setImageResource(R.drawable.listpackup);
            binding.showMoreLayout.setVisibility(View.VISIBLE);
            binding.showNum.setVisibility(View.VISIBLE);
        }
        // Role type 1 shows the order id and type 2 shows the first item's id, which needs at
        // least one item; any other type leaves the text from the row's previous binding.
        if(order.getOrderRoleType() == 1) {
            binding.orderNumber.setText("订单号:" +order.getId());
        } else if(order.getOrderRoleType() == 2){
            binding.orderNumber.setText("订单号:" + order.getOrderItems().get(0).getId());
        }
        binding.orderStatus.setText(order.getStatusDesc());
        binding.totalQuantity.setText("共" + order.getQuantity() + "件商品");
        binding.paymentAmount.setText("￥" + order.getPaymentAmount().getYuanFormat(2));
        // Reset before the switch because rows are reused and several branches hide these views.
        binding.buttonLayout.setVisibility(View.VISIBLE);
        binding.rightButton.setVisibility(View.VISIBLE);
        // Each status chooses button labels, styles and visibility. Buttons that can be pressed
        // are tagged with the row position and use the holder as their click listener.
        switch (order.getStatus()) {
            // Status -1 offers two answers to the cancellation, agree on the left and refuse on
            // the right, both in the outlined style.
            case -1:
                binding.leftButton.setText("同意取消");
                binding.leftButton.setTag(position);
                binding.rightButton.setText("拒绝取消");
                binding.rightButton.setTag(position);
                binding.rightButton.setBackgroundResource(R.drawable.order_btn_corner_colour_selector_default_red);
                binding.rightButton.setTextColor(ContextCompat.getColorStateList(context,R.drawable.order_btn_text_color_selector));
                binding.leftButton.setVisibility(View.VISIBLE);
                binding.rightButton.setVisibility(View.VISIBLE);
                binding.leftButton.setOnClickListener(this);
                binding.rightButton.setOnClickListener(this);
                break;
            // Statuses 0 and 11 hide the whole button layout.
            case 0:
                binding.buttonLayout.setVisibility(View.GONE);
                break;
            // Status 1 shows only a filled right button for shipping.
            case 1:
                binding.leftButton.setVisibility(View.GONE);
                binding.rightButton.setText("一键发货");
                binding.rightButton.setBackgroundResource(R.drawable.order_btn_background_colour_select_default_red);
                binding.rightButton.setTextColor(Color.WHITE);
                binding.rightButton.setTag(position);
                binding.rightButton.setOnClickListener(this);
                break;
            // Status 2 adds the left refusal button. The right logistics button is hidden when the
            // order has no logistics, although its text, style and listener are still set.
            case 2:
                binding.leftButton.setVisibility(View.VISIBLE);
                binding.leftButton.setText("用户拒收");
                if(!order.isHasLogistics()){
                    binding.rightButton.setVisibility(View.GONE);
                }
                binding.rightButton.setText("查看物流");
                binding.rightButton.setBackgroundResource(R.drawable.order_btn_corner_colour_selector_default_red);
                binding.rightButton.setTextColor(ContextCompat.getColorStateList(context,R.drawable.order_btn_text_color_selector));
                binding.rightButton.setTag(position);
                binding.leftButton.setTag(position);
                binding.leftButton.setOnClickListener(this);
                binding.rightButton.setOnClickListener(this);
                break;
            case 3:
                binding.leftButton.setVisibility(View.GONE);
                binding.rightButton.setText("查看物流");
                binding.rightButton.setBackgroundResource(R.drawable.order_btn_background_colour_select_default_red);
                binding.rightButton.setTextColor(Color.WHITE);
                if(!order.isHasLogistics()){
                    binding.rightButton.setVisibility(View.GONE);
                }
                binding.rightButton.setTag(position);
                binding.rightButton.setOnClickListener(this);
                break;
            // Status 8 makes both buttons INVISIBLE rather than GONE, so they keep their space
            // without showing.
            case 8:
                binding.rightButton.setTag(position);
                binding.leftButton.setVisibility(View.INVISIBLE);
                binding.rightButton.setText("提醒买家");
                binding.rightButton.setVisibility(View.INVISIBLE);
                binding.rightButton.setOnClickListener(this);
                break;
            case 11:
                binding.buttonLayout.setVisibility(View.GONE);
                break;
            // Status -10 hides both buttons but leaves the button layout itself visible.
            case -10:
                binding.leftButton.setVisibility(View.GONE);
                binding.rightButton.setVisibility(View.GONE);
                break;
            // Status -12 follows the status 2 pattern with a different left label.
            case -12:
                binding.leftButton.setVisibility(View.VISIBLE);
                binding.leftButton.setText("拒收入库");
                binding.rightButton.setText("查看物流");
                binding.rightButton.setBackgroundResource(R.drawable.order_btn_corner_colour_selector_default_red);
                binding.rightButton.setTextColor(ContextCompat.getColorStateList(context,R.drawable.order_btn_text_color_selector));
                binding.rightButton.setTag(position);
                binding.leftButton.setTag(position);
                if(!order.isHasLogistics()){
                    binding.rightButton.setVisibility(View.GONE);
                }
                binding.leftButton.setOnClickListener(this);
                binding.rightButton.setOnClickListener(this);
                break;
        }
        binding.orderItemList.setTag(position);
        binding.showMoreLayout.setTag(position);
        // The toggle handler flips showList on the captured order and swaps the adapter of the
        // list found in viewMap under this view's tag; the label and icon are looked up inside the
        // clicked layout.
        binding.showMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!order.isShowList()) {
                    viewMap.get(v.getTag()).setAdapter(new OrderItemAdapter(order.getOrderItems().size()));
                    order.setShowList(true);
                    TextView textView = (TextView) v.findViewById(R.id.showNum);
                    textView.setText("收起列表");
                    ImageView imageView = (ImageView) v.findViewById(R.id.showImg);
                    imageView.setImageResource(R.drawable.listpackup);
                } else {
                    viewMap.get(v.getTag()).setAdapter(new OrderItemAdapter(2));
                    order.setShowList(false);
                    TextView textView = (TextView) v.findViewById(R.id.showNum);
                    // On collapse, the label counts remaining rows, not quantities: five items
                    // give 5 − 2 = 3.
                    textView.setText("显示其余" + (order.getOrderItems().size() - 2) + "件");
                    ImageView imageView = (ImageView) v.findViewById(R.id.showImg);
                    imageView.setImageResource(R.drawable.listshow);
                }
            }
        });
        // Stored after the listener is attached; the map is only read on click, by which time this
        // entry exists.
        viewMap.put(position, binding.orderItemList);
        // Hidden by default on every bind; setReferenceState shows it again for role type 2.
        binding.commissionLayout.setVisibility(View.GONE);
        if (order.getOrderRoleType() == 2) {
            setReferenceState(order, viewType);
        }
    }

    /**
     * Shows the commission amount and hides the whole button layout and both buttons, overriding
     * whatever the status switch set. orderState is bindData's second argument, and the colour
     * choice below tests it.
     */
    private void setReferenceState(final SellerForwardOrderListResponse.SellerForwardOrderList.Order order, int orderState) {
        binding.commissionLayout.setVisibility(View.VISIBLE);
        binding.commissionAmount.setText("￥" + order.getMshopCommission().getYuanFormat(2));
        // Rows matching this condition get a grey amount and label; all others get a red amount
        // with a dark-grey label.
        if ((orderState == 2 && "-1".equals(order.getStatus())) || orderState == 3) {
            binding.commissionAmount.setTextColor(context.getResources().getColor(com.mx.pay.R.color.me_item_content));
            binding.commissionLabel.setTextColor(context.getResources().getColor(com.mx.pay.R.color.me_item_content));
        } else {
            binding.commissionAmount.setTextColor(context.getResources().getColor(com.mx.pay.R.color.order_red_color));
            binding.commissionLabel.setTextColor(context.getResources().getColor(com.mx.pay.R.color.nearby_text_dark_gray));
        }
        binding.buttonLayout.setVisibility(View.GONE);
        binding.leftButton.setVisibility(View.GONE);
        binding.rightButton.setVisibility(View.GONE);
    }

    /**
     * Inner list adapter that shows the first count items of currentT's order items. count is
     * fixed at construction, so toggling the list replaces the adapter instead of changing it.
     */
    final class OrderItemAdapter extends BaseAdapter {
        private int count;

        public OrderItemAdapter(int count) {
            this.count = count;
        }

        @Override
        public final int getCount() {
            return count;
        }

        @Override
        public final Object getItem(int i) {
            // Returns the whole order for every index; code that needs one item must index
            // getOrderItems itself.
            return currentT;
        }

        @Override
        public final long getItemId(int i) {
            // The row index doubles as the id.
            return i;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view argument is ignored, so
            // no row carries views from another item.
            View rowView = LayoutInflater.from(context).inflate(R.layout.managerorder_listitem_layout, null);
            TextView orderGoodName = (TextView) rowView.findViewById(R.id.orderGoodName);
            TextView money = (TextView) rowView.findViewById(R.id.money);
            TextView goodNum = (TextView) rowView.findViewById(R.id.goodNum);
            TextView orderCotent = (TextView) rowView.findViewById(R.id.orderCotent);
            SimpleDraweeView orderList_img = (SimpleDraweeView) rowView.findViewById(R.id.orderList_img);
            // Even-index rows get a placeholder image before the URL load below replaces it.
            if (i % 2 == 0) {
                orderList_img.setImageResource(com.mx.pay.R.drawable.default_image);
            }

            //含类型为1的活动时，商品名前加“团”标签
            boolean hasGroupSku = false;
            // One activity of type 1 is enough; the loop keeps scanning, but the flag only ever
            // turns true.
            ArrayList<SellerForwardOrderListResponse.SellerForwardOrderList.Order.OrderItem.Activities> activities = currentT.getOrderItems().get(i).getActivities();
            if (activities != null && activities.size() != 0) {
                for (int j = 0; j < activities.size(); j++) {
                    if (activities.get(j).getType() == 1) {
                        hasGroupSku = true;
                    }
                }
            }
            if (hasGroupSku) {
                String name = currentT.getOrderItems().get(i).getSku().getItem().getName();
                SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(context,orderGoodName);
                // The label is white, size 10, on red with a 3dp corner radius, centred against
                // the text, and is followed by a space and the product name.
                SpecialLabelUnit unit = new SpecialLabelUnit("团", Color.WHITE, 10, 0xFFEE2F2F);
                unit.setLabelBgRadius(ScreenUtils.dp2PxInt(context, 3))
                        .setPadding(20).setPaddingLeft(5).setPaddingRight(5)
                        .setGravity(SpecialGravityEnum.CENTER);
                simplifySpanBuild.appendSpecialUnit(unit)
                        .appendNormalText(" " + name);
                orderGoodName.setText(simplifySpanBuild.build());
            } else
            {
                orderGoodName.setText(currentT.getOrderItems().get(i).getSku().getItem().getName());
            }
            if (SellerOrderSearchActivity.searchActive) {
                money.setText("￥" + currentT.getOrderItems().get(i).getSku().getPrice().getYuanFormat(2));
            } else {
                money.setText("￥" + currentT.getOrderItems().get(i).getSku().getPrice().getYuanFormat(2));
            }

            // Quantity is shown as X followed by the count, for example X2.
            goodNum.setText("X" + currentT.getOrderItems().get(i).getQuantity());
            orderCotent.setText(joinAttributes(currentT.getOrderItems().get(i).getSku().getAttributes()));
            // Item thumbnails load at quarter width with a square ratio.
            GImageLoader.displayResizeUrl(context, orderList_img,
                    currentT.getOrderItems().get(i).getSku().getImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
            return rowView;
        }

        /**
         * Joins attributes as name:value pairs, each followed by a space. For example, colour/red
         * and size/M give "colour:red size:M ", and an empty list yields "".
         */
        private String joinAttributes(List<SellerForwardOrderListResponse.SellerForwardOrderList.Order.OrderItem.Sku.Attribute> attributes) {
            StringBuilder sb = new StringBuilder();
            if (!ListUtils.isEmpty(attributes)) {
                for (SellerForwardOrderListResponse.SellerForwardOrderList.Order.OrderItem.Sku.Attribute attribute : attributes) {
                    sb.append(attribute.getName()).append(":").append(attribute.getValue()).append(" ");
                }
            }

            return sb.toString();
        }
    }

}
