/*
 * A row holder for one product in a product list, built on GBaseViewHolder. initView looks up the
 * views once and hides the original price, rebate and share parts of the shared layout. bindData
 * then fills the image, name, sale price and total sales, and sets a click that opens
 * ProductDetailActivity for the product. initView must run before bindData, since bindData uses
 * the fields it sets.
 */
package cn.com.cyroza.meixin.ui.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.facebook.drawee.view.SimpleDraweeView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

/**
 * One product of a product list (category results): image, name, price and sales; a click opens
 * the product. Prices in cents.
 */
public class SearchProductItemHolder extends GBaseViewHolder<SearchProductItem> {
    private SimpleDraweeView image;
    private TextView name;
    private TextView salePrice;
    private TextView sales;

    public SearchProductItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_common_single_product_list;
    }

    @Override
    public void initView(int viewType) {
        image = (SimpleDraweeView) convertView.findViewById(R.id.iv_common_single_product_picture);
        name = (TextView) convertView.findViewById(R.id.tv_common_single_product_name);
        salePrice = (TextView) convertView.findViewById(R.id.tv_common_single_product_reduced_price);
        sales = (TextView) convertView.findViewById(R.id.tv_common_single_product_sales_amount);
        // The original price, rebate and share views are hidden once here because bindData never
        // shows them, so recycled rows stay hidden.
        convertView.findViewById(R.id.tv_common_single_product_original_price).setVisibility(View.GONE);
        convertView.findViewById(R.id.tv_common_single_product_rebate_word).setVisibility(View.GONE);
        convertView.findViewById(R.id.tv_common_single_product_share_button).setVisibility(View.GONE);
    }

    @Override
    protected void bindData(final SearchProductItem product, int viewType) {
        // The image is loaded resized to a third of the width at a 1:1 ratio.
        GImageLoader.displayResizeUrl(context, image, product.getMainImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
        name.setText(product.getName());
        // The sale price in cents is divided by 100 and put into the shopping_price format, for
        // example 5990 becomes 59.9 before formatting.
        salePrice.setText(String.format(context.getString(R.string.shopping_price), product.getSalePrice() / 100d));
        // This row always shows total sales, unlike ProductListAdapter, which can switch to the
        // 30-day count.
        sales.setText(String.format(context.getString(R.string.product_detail_sell_num), String.valueOf(product.getTotalVolume())));
        // The listener is replaced on each bind and captures the bound product, so a recycled row
        // opens the product it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last argument is an empty string.
                ProductDetailActivity.start(context, product.getShopId(), product.getId(), product.getMainImage(), "");
            }
        });
    }
}
