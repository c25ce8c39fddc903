/*
 * Draws one dot per page of a ViewPager and keeps the current page's dot selected. setViewPager
 * rebuilds the dots from the adapter's count, selects the current item, and registers a listener
 * on the pager. That listener updates the selection and forwards every page event to the delegate
 * from setOnPageChangeListener. The delegate is read on each event, so it may be set before or
 * after setViewPager. The dot count is taken once, so a later change in the adapter's page count
 * needs another setViewPager call.
 */
package org.cyroza.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot selected.
 */
public class CircleIndicator extends LinearLayout {

    /**
     * May stay null; each forwarded event checks for it.
     */
    private ViewPager.OnPageChangeListener delegate;

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Also told of the pager's page changes. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    public void setViewPager(final ViewPager viewPager) {
        // Old dots are removed so a repeated call does not stack rows.
        removeAllViews();
        // A pager without an adapter gets no dots.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        // 6 dp in pixels, e.g. 18 px at density 3.0. Half of that on each side leaves a 6 dp gap
        // between dots.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            // The drawable is expected to show the selected state that select sets.
            dot.setBackgroundResource(R.drawable.indicator_dot);
            addView(dot, lp);
        }
        // The initial dot is marked here, because the listener only hears later page changes.
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dots are updated before the delegate runs, so the delegate sees the new
                // selection.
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
    }

    private void select(int position) {
        // Exactly the dot at the position is selected; a position outside the dots leaves none
        // selected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
