/*
 * Connects the category tab indicator, the category ViewPager and a touch mask. The constructor
 * builds a ProductCategoryFragmentAdapter on the hosting activity's fragment manager and attaches
 * it to the pager. It also listens for page changes through the indicator and for touches on the
 * mask. updateItems loads the categories, and setCuttentItem jumps to a category by id. Each page
 * selection posts a CategoryTabChangeEvent and each mask touch a CategoryPanelTouchEvent on the
 * default EventProxy.
 */
package com.mx.talrovo.view.proxy;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.mx.engine.event.EventProxy;
import com.mx.talrovo.event.CategoryPanelTouchEvent;
import com.mx.talrovo.event.CategoryTabChangeEvent;
import com.mx.talrovo.view.adapter.ProductCategoryFragmentAdapter;
import com.mx.talrovo.viewmodel.viewbean.CategoryBaseViewBean;

import app.databinding.ProductCategoryBinding;

import java.util.List;

/**
 * Desc： 分类的Indicator
 */

public class ProductCategoryIndicatorProxy implements ViewPager.OnPageChangeListener, View.OnTouchListener
{

    private ProductCategoryBinding categoryBinding;
    private ProductCategoryFragmentAdapter fragmentAdapter;

    private int selectPosition;

    public ProductCategoryIndicatorProxy(ProductCategoryBinding binding)
    {
        categoryBinding = binding;
        // The binding's root context must be a FragmentActivity, or this cast throws
        // ClassCastException.
        FragmentActivity activity = (FragmentActivity) binding.getRoot().getContext();
        FragmentManager fm = activity.getSupportFragmentManager();

        fragmentAdapter = new ProductCategoryFragmentAdapter(fm);
        binding.viewPager.setAdapter(fragmentAdapter);
        binding.maskView.setOnTouchListener(this);
        // Page changes are received through the indicator's listener rather than being registered
        // on the view pager directly.
        binding.tabIndicator.setOnPageChangeListener(this);
    }


    /**
     * 初始化的时候加入分类
     * @param list
     */
    public void updateItems(List<CategoryBaseViewBean> list)
    {
        // A null list is ignored by putItems, but list.size() just below requires it to be
        // non-null.
        fragmentAdapter.putItems(list);

        String[] tabData = new String[list.size()];
        for (int i = 0; i < list.size(); i ++)
        {
            tabData[i] = list.get(i).getName();
        }
        // Done after putItems, so the pager's adapter already holds the new categories when the
        // indicator is attached.
        categoryBinding.tabIndicator.setViewPager(categoryBinding.viewPager);
    }


    /**
     * 分类层级发生改变
     * @param id
     */
    public void setCuttentItem(long id)
    {
        // An unknown id gives -1, and the whole call then does nothing.
        int position = fragmentAdapter.getPosition(id);

        if (position >= 0)
        {
            selectPosition = position;
            // True requests a smooth scroll to the page.
            categoryBinding.viewPager.setCurrentItem(position , true);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // 收起面板
        EventProxy.getDefault().post(new CategoryPanelTouchEvent());
        // Returning false leaves the touch unconsumed, so the mask view's own touch handling still
        // runs after the event is posted.
        return false;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Tracks the latest page so selectPosition matches what the user sees.
        selectPosition = position;
        EventProxy.getDefault().post(new CategoryTabChangeEvent(position));
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }


}
