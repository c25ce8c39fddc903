/*
 * Builds one shop block of the order confirm screens from an OrderV2. It inflates the provider
 * layout, adds a text line per product, fills the freight, item count and total, and wires the
 * fold toggles. createView does all of this in one step and resets and recomputes productPrice
 * each time it runs, so callers read that field after it returns.
 */
package com.mx.synorio.orderconfirm.view.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import app.databinding.OrderConformProviderBinding;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.OrderProductV2;
import cn.com.cyroza.meixin.bean.shopping.OrderV2;

/**
 * One shop's order on the confirm pages: its product lines, freight and sum. On the confirm page
 * (showAll false) only the first lines show and the rest fold behind a "more" toggle; the
 * view-all page lists every line. productPrice is the sum of price times quantity in cents,
 * known once createView has run.
 */
public class OrderItemView {
    private static final int FOLDED_COUNT = 2;

    private final Context context;
    private final OrderV2 order;
    private final boolean showAll;
    public int productPrice;

    public OrderItemView(Context context, OrderV2 order, boolean showAll) {
        this.context = context;
        this.order = order;
        this.showAll = showAll;
    }

    public View createView(LayoutInflater inflater) {
        final OrderConformProviderBinding binding = OrderConformProviderBinding.bind(
                inflater.inflate(R.layout.listitem_order_conform_provider, null, false), null);
        // This is a raw list: each element is cast to OrderProductV2, and a null list counts as
        // zero lines.
        List items = order.getOrderItems();
        int count = items == null ? 0 : items.size();
        int quantity = 0;
        productPrice = 0;
        for (int i = 0; i < count; i++) {
            OrderProductV2 product = (OrderProductV2) items.get(i);
            // A missing SKU counts as price 0, but its quantity still adds to the item count.
            int price = product.getSku() == null ? 0 : product.getSku().getPrice();
            // For example, price 1999 with quantity 3 adds 5997 cents.
            productPrice += price * product.getQuantity();
            quantity += product.getQuantity();
            TextView line = new TextView(context);
            line.setText(String.format(context.getString(R.string.shopping_price), price / 100.0) + " x" + product.getQuantity());
            if (showAll || i < FOLDED_COUNT) {
                binding.llDeliveryListNormal.addView(line);
            } else {
                binding.llDeliveryListMore.addView(line);
            }
        }
        binding.tvProviderName.setText(order.getShop() == null ? "" : order.getShop().getName());
        // Exactly two lines leave nothing folded, so the more toggle stays hidden.
        boolean folded = !showAll && count > FOLDED_COUNT;
        // The folded list starts hidden even when it has lines; the two listeners below swap it
        // with the toggles, so more and put-away are never shown together.
        binding.llDeliveryListMore.setVisibility(View.GONE);
        binding.tvDeliveryListPutAway.setVisibility(View.GONE);
        binding.tvDeliveryListMore.setVisibility(folded ? View.VISIBLE : View.GONE);
        binding.tvDeliveryListMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.llDeliveryListMore.setVisibility(View.VISIBLE);
                binding.tvDeliveryListMore.setVisibility(View.GONE);
                binding.tvDeliveryListPutAway.setVisibility(View.VISIBLE);
            }
        });
        binding.tvDeliveryListPutAway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.llDeliveryListMore.setVisibility(View.GONE);
                binding.tvDeliveryListPutAway.setVisibility(View.GONE);
                binding.tvDeliveryListMore.setVisibility(View.VISIBLE);
            }
        });
        long shipping = order.getShippingCost();
        binding.tvDeliveryFeight.setText(String.format(context.getString(R.string.shopping_price), shipping / 100.0));
        binding.tvDiliveryNum.setText(String.valueOf(quantity));
        // int plus long gives a long cent total, so 5997 plus 1000 freight shows 69.97.
        binding.tvDiliveryPrice.setText(String.format(context.getString(R.string.shopping_price), (productPrice + shipping) / 100.0));
        return binding.getRoot();
    }
}
