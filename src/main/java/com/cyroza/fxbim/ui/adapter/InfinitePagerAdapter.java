package com.cyroza.fxbim.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Wraps a pager adapter so the pages repeat without end: position n shows page n modulo the
 * real count.
 */
public class InfinitePagerAdapter extends PagerAdapter {

    private final PagerAdapter adapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public boolean isViewFromObject(android.view.View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }
}
