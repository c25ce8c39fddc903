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
        // setFlags replaces every paint flag, clearing the anti-alias flag set on the line above;
        // only the strike-through stays.
        contentBinding.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

}
