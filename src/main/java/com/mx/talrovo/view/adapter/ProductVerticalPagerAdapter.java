/*
 * Adapter for a vertical pager whose pages are ready-made Views held in a list. The constructor
 * copies the given views and refresh replaces them. instantiateItem attaches a view and returns
 * that same view as the page key, and isViewFromObject matches keys by identity.
 */
package com.mx.talrovo.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.PagerAdapter;

public class ProductVerticalPagerAdapter extends PagerAdapter {

    private List<View> mVerticalPagerViews = new ArrayList<>();

    public ProductVerticalPagerAdapter(List<View> list)
    {
        if (list != null) {
            mVerticalPagerViews.addAll(list);
        }
    }


    public void refresh(List<View> list)
    {
        // A null or empty list leaves the current pages and skips notifyDataSetChanged, so this
        // call cannot clear the pager.
        if (list != null && list.size() > 0)
        {
            mVerticalPagerViews.clear();
            mVerticalPagerViews.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return mVerticalPagerViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check works because instantiateItem returns the view object itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The page object is the View that instantiateItem added, even if the list has since changed.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position is reduced modulo the list size, e.g. with 3 views position 4 shows view 1; the
        // same index is used for the return value.
        container.addView(mVerticalPagerViews.get(position % mVerticalPagerViews.size()));
        return mVerticalPagerViews.get(position % mVerticalPagerViews.size());
    }


}
