/*
 * Builds one equal-width text tab per title and keeps the selected tab in step with a support
 * ViewPager both ways. A tab tap moves the pager, and a page change from the pager marks the
 * matching tab selected. Pager callbacks are also forwarded to the delegate listener when one is
 * set. Sort tabs keep a per-tab direction in directions, where 0 means not yet sorted.
 */
package org.cyroza.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs over a ViewPager. A tab with sort type 1 is a sort tab: tapping it again once selected
 * flips its direction between SORTTYPE_DOWN and SORTTYPE_UP and reports the new direction.
 */
public class ViewPagerIndicator extends LinearLayout {

    public static final int SORTTYPE_DOWN = 1;
    public static final int SORTTYPE_UP = 2;

    public interface OnTabReselectedListener {
        void onTabReselectedDirection(int direction, int selectedIndex);
    }

    private ViewPager viewPager;
    private int[] sortTypes;
    private int[] directions;
    private OnTabReselectedListener listener;
    private ViewPager.OnPageChangeListener delegate;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        this.listener = listener;
    }

    /** Also told of the pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    public void setViewPager(ViewPager viewPager, String[] titles, int[] sortTypes) {
        this.viewPager = viewPager;
        this.sortTypes = sortTypes;
        // Each call makes a fresh array of zeros, one direction per tab, so earlier directions are
        // lost.
        this.directions = new int[titles.length];
        removeAllViews();
        setOrientation(HORIZONTAL);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // Tab text color comes from a color state list, so the selected state set in select
            // changes the look.
            tab.setTextColor(getResources().getColorStateList(R.color.indicator_tab_text));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        // Marks the pager's current page as selected right away, since no page change callback
        // comes for it.
        select(viewPager.getCurrentItem());
    }

    private void onTabClicked(int index) {
        // A tab counts as a sort tab only when sortTypes is non-null, covers the index and holds 1
        // there.
        boolean sortTab = sortTypes != null && index < sortTypes.length && sortTypes[index] == 1;
        // The direction flips when the tab is already current or has never been sorted. The first
        // tap on a sort tab goes from 0 to SORTTYPE_DOWN, a second tap while it is current goes to
        // SORTTYPE_UP, and the next goes back to DOWN. Tapping a non-current tab that already has
        // a direction only switches page.
        if (viewPager.getCurrentItem() == index || directions[index] == 0) {
            if (sortTab) {
                directions[index] = directions[index] == SORTTYPE_DOWN ? SORTTYPE_UP : SORTTYPE_DOWN;
                if (listener != null) {
                    listener.onTabReselectedDirection(directions[index], index);
                }
            }
        }
        // The page switch follows any direction report, whether or not the tab is a sort tab.
        setCurrentItem(index);
    }

    public void setCurrentItem(int index) {
        // Without a pager, only the tab highlight changes.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
        select(index);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
