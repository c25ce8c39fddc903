/*
 * Fills the top section of the product detail page. The constructor sets the paint of the original
 * price text, and showProduct writes the name, sale price, original price and sales count into the
 * bound text views.
 */
package com.mx.talrovo.view.proxy;

import android.graphics.Paint;

import app.databinding.ProductDetailContentV2Binding;

public class ProductDetailTopProxy
{

    private ProductDetailContentV2Binding contentBinding;

    public ProductDetailTopProxy(ProductDetailContentV2Binding binding)
    {
        contentBinding = binding;

        contentBinding.originalPriceText.getPaint().setAntiAlias(true);//抗锯齿
        contentBinding.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }


    /** The product's name, price, original price and sales on the top page. */
    public void showProduct(cn.com.cyroza.meixin.bean.shopping.ProductV2 product)
    {
        android.content.Context context = contentBinding.getRoot().getContext();
        contentBinding.productNameText.setText(product.getName());
        // Prices are divided by 100.0 before formatting, e.g. a stored 1999 becomes 19.99 in the
        // shopping_price string.
        contentBinding.productPriceText.setText(context.getString(cn.com.cyroza.meixin.R.string.shopping_price, product.getSalePrice() / 100.0));
        // The original price gets the same scaling and format as the sale price, and shows with
        // strike-through from the constructor.
        contentBinding.originalPriceText.setText(context.getString(cn.com.cyroza.meixin.R.string.shopping_price, product.getPrice() / 100.0));
        // The sales count is passed unscaled into the product_detail_sell_num format.
        contentBinding.sellNumText.setText(context.getString(cn.com.cyroza.meixin.R.string.product_detail_sell_num, product.getSaleQuantity()));
    }
}
