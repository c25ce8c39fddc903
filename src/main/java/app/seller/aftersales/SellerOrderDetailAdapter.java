/*
 * Lists the product lines of one seller order as rows of the order-list item layout. The
 * constructor takes the order's item list, using an empty list when it is null. getView fills each
 * row with name, unit price, quantity, joined attributes and a square image. Rows are reused
 * through convertView, and every field is rewritten on each call, so a recycled row never keeps
 * text from another item.
 */
package app.seller.aftersales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderDetailResponse;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.SellerForwardOrderListResponse;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家订单详情里的商品行：商品名、单价、数量、规格和图片，与订单列表的商品行相同。
 */
public class SellerOrderDetailAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Never null after construction, so getCount returns 0 for an order without items.
     */
    private final List<SellerForwardOrderListResponse.SellerForwardOrderList.Order.OrderItem> items;

    public SellerOrderDetailAdapter(Context context, SellerForwardOrderDetailResponse.SellerOrderDetalis orderDetail, int status, int orderRoleType) {
        this.context = context;
        // Keeps the order's own list rather than a copy. Changes to that list show up at the next
        // getView or getCount.
        this.items = orderDetail.getOrderItems() == null
                ? new ArrayList<SellerForwardOrderListResponse.SellerForwardOrderList.Order.OrderItem>() : orderDetail.getOrderItems();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are stable only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with the parent's layout parameters but without attaching, as a ListView
        // requires. A non-null convertView is reused as it is.
        View rowView = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.managerorder_listitem_layout, parent, false);
        SellerForwardOrderListResponse.SellerForwardOrderList.Order.OrderItem item = items.get(position);
        ((TextView) rowView.findViewById(R.id.orderGoodName)).setText(item.getSku().getItem().getName());
        ((TextView) rowView.findViewById(R.id.money)).setText("￥" + item.getSku().getPrice().getYuanFormat(2));
        ((TextView) rowView.findViewById(R.id.goodNum)).setText("X" + item.getQuantity());
        // Builds "name:value " for each attribute, for example color:red and size:M give
        // "color:red size:M " with a trailing space. A null or empty list gives "".
        StringBuilder attributes = new StringBuilder();
        if (!ListUtils.isEmpty(item.getSku().getAttributes())) {
            for (SellerForwardOrderListResponse.SellerForwardOrderList.Order.OrderItem.Sku.Attribute attribute : item.getSku().getAttributes()) {
                attributes.append(attribute.getName()).append(":").append(attribute.getValue()).append(" ");
            }
        }
        ((TextView) rowView.findViewById(R.id.orderCotent)).setText(attributes.toString());
        // Loads the SKU image resized to a quarter-width variant with a 1:1 aspect ratio into the
        // row's drawee view.
        GImageLoader.displayResizeUrl(context, (SimpleDraweeView) rowView.findViewById(R.id.orderList_img),
                item.getSku().getImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        // Returns the same row view, so ListView can pass it back as convertView for a later
        // position.
        return rowView;
    }
}
