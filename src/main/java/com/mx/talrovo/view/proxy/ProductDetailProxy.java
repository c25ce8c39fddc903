/*
 * Puts a ProductVerticalPagerAdapter on the product detail vertical pager, over a view list
 * supplied at construction. The first setVerticalViewPagerAdapter call creates the adapter,
 * attaches it and moves to page 0. Later calls refresh that adapter from the same list object, so
 * changes made to the list are picked up. Each call also points the pager's mFirstChild at the
 * list's first view.
 */
package com.mx.talrovo.view.proxy;

import android.view.View;

import com.mx.talrovo.view.adapter.ProductVerticalPagerAdapter;

import app.databinding.ProductDetailBinding;

import java.util.List;

public class ProductDetailProxy {

    private ProductDetailBinding productDetailBinding;
    private List<View> pagerViewList;
    private ProductVerticalPagerAdapter verticalPagerAdapter;

    public ProductDetailProxy(ProductDetailBinding binding, List<View> viewList)
    {
        productDetailBinding = binding;
        // Kept by reference, so later edits by the caller are what refresh reads.
        pagerViewList = viewList;
    }

    public void setVerticalViewPagerAdapter()
    {

        // The adapter is created once; it holds its own copy of the views, so later calls must
        // refresh it.
        if (verticalPagerAdapter == null)
        {
            verticalPagerAdapter = new ProductVerticalPagerAdapter(pagerViewList);
            productDetailBinding.verticalPager.setAdapter(verticalPagerAdapter);
            productDetailBinding.verticalPager.setCurrentItem(0);
        }
        else
        {
            // refresh ignores an empty list, so the pager keeps its old pages in that case.
            verticalPagerAdapter.refresh(pagerViewList);
        }


        /**
         * 当前页另一个指引子控件
         */
        productDetailBinding.verticalPager.mFirstChild = pagerViewList.get(0);





    }


}
