/*
 * Pages through a fixed list of prebuilt views. Each page object is the view itself, so
 * isViewFromObject compares by identity.
 */
package com.cyroza.fxbim.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

// Custom表情ViewPager适配器
public class CustomFacePagerAdapter extends PagerAdapter {
    private List<View> data;

    public CustomFacePagerAdapter(List<View> data) {
        this.data = data;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        // Detaches the page's view from the pager. The view stays in data for later reuse.
        container.removeView(data.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = data.get(position);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // A view that still has a parent would make addView throw IllegalStateException.
            // Clearing the old parent's children first allows the view to be re-added.
            parent.removeAllViewsInLayout();
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
