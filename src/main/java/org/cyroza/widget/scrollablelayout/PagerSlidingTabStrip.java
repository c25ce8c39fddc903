/*
 * Builds a row of equal-width text tabs, one per page of a ViewPager's adapter, and keeps the
 * selected tab in step with the pager. setViewPager clears and rebuilds the tabs and makes each
 * tab's click call setCurrentItem. It also registers a page-change listener that marks the
 * selected tab and passes every event on to the delegate. The delegate is read when each event
 * arrives, so setOnPageChangeListener may be called before or after setViewPager.
 */
package org.cyroza.widget.scrollablelayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyroza.widget.R;

/**
 * One tab per page of a ViewPager, titled with the adapter's page titles; the selected tab follows
 * the pager. Page changes are also passed to the listener set here.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabs;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener delegate;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabs = new LinearLayout(context);
        // Tabs live in this single LinearLayout child. setFillViewport(true) stretches it to the
        // strip's width, so the weight-1 tabs share that width instead of collapsing.
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        tabs.removeAllViews();
        // A pager without an adapter gets zero tabs, but the page-change listener below is still
        // added.
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.indicator_tab_text));
            // The final copy of i lets each tab's click handler jump to its own page.
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share; with 4 tabs each gets a
            // quarter of the row.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Tab selection is updated before the delegate runs, so the delegate already sees
                // the new selected states.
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
        // Marks the pager's current page at once, since onPageSelected fires only on later
        // changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // setSelected drives the tab text's color state list. A position outside the tab range
            // leaves every tab unselected.
            tabs.getChildAt(i).setSelected(i == position);
        }
    }
}
