/*
 * A ViewPager that maps every page index far into the page range, so an InfinitePagerAdapter can
 * be swiped backward as well as forward from the start.
 */
package com.cyroza.fxbim.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.cyroza.fxbim.ui.adapter.InfinitePagerAdapter;

public class HotGroupViewPager extends ViewPager {

    public HotGroupViewPager(Context context) {
        super(context);
    }

    public HotGroupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        setCurrentItem(0);
    }

    @Override
    public void setCurrentItem(int index) {
        // The index becomes realCount * 100000 plus index modulo getCount; with 4 real pages,
        // index 0 goes to page 400000. A null adapter or a zero count makes this throw.
        super.setCurrentItem(getOffsetAmount() + (index % getAdapter().getCount
                ()));
    }

    private int getOffsetAmount() {
        if (getAdapter() instanceof InfinitePagerAdapter) {
            InfinitePagerAdapter infAdapter = (InfinitePagerAdapter) getAdapter();
            // 允许100000圈的循环
            return infAdapter.getRealCount() * 100000;
        } else {
            return 0;
        }
    }
}
