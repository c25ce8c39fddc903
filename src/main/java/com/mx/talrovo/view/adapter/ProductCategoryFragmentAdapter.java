/*
 * Supplies one page fragment per category to a support ViewPager, and each tab title is the
 * category's name. putItems replaces the category list and tells the pager to reload. getItem
 * creates a ProductCategoryFragment the first time a category id is asked for, then returns that
 * same instance for the id from then on, so fragments survive list replacements. Pages are
 * identified by category id rather than by index.
 */
package com.mx.talrovo.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mx.framework2.view.ui.BaseFragment;
import com.mx.talrovo.view.fragment.ProductCategoryFragment;
import com.mx.talrovo.viewmodel.viewbean.CategoryBaseViewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc：分类商品列表
 */

public class ProductCategoryFragmentAdapter extends FragmentPagerAdapter
{

    /**
     * Page order is this list's order, and every position-based override reads from it.
     */
    private List<CategoryBaseViewBean> categoryList = new ArrayList<>();
    /**
     * Cache of fragments keyed by category id; putItems leaves it untouched, so a category that
     * reappears reuses its earlier fragment.
     */
    private Map<Long, BaseFragment> fragmentMap = new HashMap<>();


    public ProductCategoryFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void putItems(List<CategoryBaseViewBean> list)
    {
        // A null list is ignored and the current pages stay; an empty list clears every page.
        if (list != null) {
            categoryList.clear();
            categoryList.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public Fragment getItem(int position) {


        long categoryId = categoryList.get(position).getId();

        Fragment fragment = null;
        // Ids repeated in the list share one fragment through this lookup.
        if (fragmentMap.containsKey(categoryId))
        {
            fragment = fragmentMap.get(categoryId);
        }
        else
        {
            fragment = ProductCategoryFragment.newInstance(categoryId);
            fragmentMap.put(categoryId, (BaseFragment) fragment);
        }

        return fragment;
    }


    public int getPosition(long categoryId)
    {
        // Linear scan for the first matching id, e.g. ids [5, 9] and categoryId 9 give 1; an
        // absent id gives -1.
        for (int position = 0; position < categoryList.size(); position ++)
        {
            if (categoryId == categoryList.get(position).getId())
            {
                return position;
            }
        }

        return -1;
    }


    @Override
    public CharSequence getPageTitle(int position)
    {
        return categoryList.get(position).getName();
    }


    @Override
    public int getCount() {
        return categoryList.size();
    }



    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-resolve every page on notifyDataSetChanged, so
        // reordered or replaced categories are picked up.
        return POSITION_NONE;
    }


    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds fragment tags from this id, so a page follows its category
        // id instead of its index.
        return categoryList.get(position).getId();
    }




}
