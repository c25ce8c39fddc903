/*
 * A list adapter showing shop products in the shared single-product row layout. refresh replaces
 * the contents with a copy of the given list. getView fills each row with image, name, sale price,
 * a struck-through original price when it differs, and a sales count chosen by isSalesSort. A row
 * click opens ProductDetailActivity for that product. Rows are recycled through convertView, and
 * views are looked up again on each bind.
 */
package cn.com.cyroza.meixin.ui.shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.NumberFormatUtil;

/**
 * More products of a shop, one per row. Sorted by sales, a row shows the last 30 days' sales;
 * otherwise the total sales. A click opens the product. Prices in cents.
 */
public class ProductListAdapter extends BaseAdapter {

    private final Context context;
    private final List<SearchProductItem> products = new ArrayList<>();
    /**
     * Public and read on every getView, so a change shows once the list view rebinds its rows.
     */
    public boolean isSalesSort;

    public ProductListAdapter(Context context, List<SearchProductItem> products, boolean isSalesSort) {
        this.context = context;
        this.isSalesSort = isSalesSort;
        // The initial list goes through refresh, so null or a caller's list gets the same
        // copy-and-replace treatment.
        refresh(products);
    }

    public void refresh(List<SearchProductItem> list) {
        // A null list gives an empty adapter. The copy is taken before clearing, so later changes
        // to the caller's list do not reach the rows.
        List<SearchProductItem> copy = list == null ? new ArrayList<SearchProductItem>() : new ArrayList<>(list);
        products.clear();
        products.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public SearchProductItem getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return products.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_common_single_product_list, parent, false);
        }
        final SearchProductItem product = products.get(position);
        SimpleDraweeView image = (SimpleDraweeView) convertView.findViewById(R.id.iv_common_single_product_picture);
        TextView name = (TextView) convertView.findViewById(R.id.tv_common_single_product_name);
        TextView salePrice = (TextView) convertView.findViewById(R.id.tv_common_single_product_reduced_price);
        TextView originalPrice = (TextView) convertView.findViewById(R.id.tv_common_single_product_original_price);
        TextView sales = (TextView) convertView.findViewById(R.id.tv_common_single_product_sales_amount);
        // The rebate and share views in the shared layout are hidden on every bind.
        convertView.findViewById(R.id.tv_common_single_product_rebate_word).setVisibility(View.GONE);
        convertView.findViewById(R.id.tv_common_single_product_share_button).setVisibility(View.GONE);

        GImageLoader.displayResizeUrl(context, image, product.getMainImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
        name.setText(product.getName());
        // The sale price in cents is divided by 100 and put into the shopping_price format, for
        // example 12999 becomes 129.99.
        salePrice.setText(String.format(context.getString(R.string.shopping_price), product.getSalePrice() / 100d));
        // Visibility is set in both branches because a recycled row may still show a previous
        // product's original price.
        if (product.getPrice() != product.getSalePrice()) {
            originalPrice.setVisibility(View.VISIBLE);
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            originalPrice.setText(NumberFormatUtil.formatPrice(product.getPrice() / 100d));
        } else {
            originalPrice.setVisibility(View.GONE);
        }
        // With isSalesSort set, a product with thirtyDaysVolume 12 and totalVolume 340 shows 12;
        // otherwise it shows 340.
        int count = isSalesSort ? product.getThirtyDaysVolume() : product.getTotalVolume();
        sales.setText(String.format(context.getString(R.string.product_detail_sell_num), String.valueOf(count)));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product with its shop id, product id and main image; the last argument
                // is an empty string.
                ProductDetailActivity.start(context, product.getShopId(), product.getId(), product.getMainImage(), "");
            }
        });
        return convertView;
    }
}
