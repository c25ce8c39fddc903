/*
 * Holds a support ViewPager that fills the layout and a CircleIndicator over its bottom edge, with
 * pages drawn from the sliders list through an inline adapter. Adding or clearing sliders notifies
 * the adapter and rebinds the indicator. After startAutoScroll, a self-reposting runnable advances
 * one page every AUTO_SCROLL_MILLIS. Touches can pause it, and detaching from the window removes
 * it.
 */
package org.cyroza.widget.infiniteindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.cyroza.widget.CircleIndicator;
import org.cyroza.widget.infiniteindicator.slideview.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of slides that turns to the next slide every few seconds, with page dots placed where
 * the indicator position says.
 */
public class InfiniteIndicatorLayout extends RelativeLayout {

    public enum IndicatorPosition {
        Center_Bottom, Right_Bottom, Left_Bottom
    }

    private static final long AUTO_SCROLL_MILLIS = 4000;

    private final ViewPager viewPager;
    private final CircleIndicator indicator;
    private final List<BaseSliderView> sliders = new ArrayList<>();
    private boolean stopScrollWhenTouch;
    private boolean autoScrolling;
    /**
     * Wraps past the last slide: with 3 sliders, page 2 goes to 0. It posts itself again on each
     * run, so it keeps going until removed; with one or no slider it only waits.
     */
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            if (sliders.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % sliders.size(), true);
            }
            postDelayed(this, AUTO_SCROLL_MILLIS);
        }
    };
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Asks the slider for its view on every instantiation, so a slider that builds a new
            // view per call yields a fresh one whenever the page is recreated.
            View view = sliders.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and recreate every page on each
            // notifyDataSetChanged, keeping the pages in step with the list after an add or a
            // clear.
            return POSITION_NONE;
        }
    };

    public InfiniteIndicatorLayout(Context context) {
        this(context, null);
    }

    public InfiniteIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Gives the pager a generated id of its own.
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new CircleIndicator(context);
        indicator.setGravity(Gravity.CENTER);
        setIndicatorPosition(IndicatorPosition.Center_Bottom);
    }

    public void addSlider(BaseSliderView slider) {
        sliders.add(slider);
        adapter.notifyDataSetChanged();
        // Rebinding after every change lets the indicator reflect the new slide count.
        indicator.setViewPager(viewPager);
    }

    public void removeAllSlider() {
        sliders.clear();
        adapter.notifyDataSetChanged();
        indicator.setViewPager(viewPager);
    }

    public void setIndicatorPosition(IndicatorPosition position) {
        // Removes the indicator first so it is added only once, with the new rules. The bottom
        // margin is 8 dp, e.g. 16 pixels at density 2.
        removeView(indicator);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        lp.addRule(position == IndicatorPosition.Center_Bottom ? CENTER_HORIZONTAL
                : position == IndicatorPosition.Right_Bottom ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
        addView(indicator, lp);
    }

    public void startAutoScroll() {
        autoScrolling = true;
        // Clears any pending run first, so repeated calls leave a single pending post with the
        // next turn a full interval away.
        removeCallbacks(autoScroll);
        postDelayed(autoScroll, AUTO_SCROLL_MILLIS);
    }

    /** Whether auto scrolling pauses while the banner is touched. */
    public void setStopScrollWhenTouch(boolean stop) {
        this.stopScrollWhenTouch = stop;
    }

    /** Makes the animated page turn the factor times slower than the pager's own. */
    public void setScrollDurationFactor(final int factor) {
        try {
            // Swaps the ViewPager's private scroller field, through reflection, for one that
            // multiplies every requested duration: with factor 3, a 200 ms turn takes 600 ms. If
            // the field cannot be found or set, the catch leaves the pager unchanged.
            java.lang.reflect.Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new android.widget.Scroller(getContext(), new android.view.animation.DecelerateInterpolator()) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, duration * factor);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own page-turn speed
        }
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // Acts only once startAutoScroll has been called and pausing is enabled: a down removes
        // the pending turn, and an up or cancel restarts the full interval. The event still goes
        // on to the children either way.
        if (stopScrollWhenTouch && autoScrolling) {
            int action = ev.getActionMasked();
            if (action == android.view.MotionEvent.ACTION_DOWN) {
                removeCallbacks(autoScroll);
            } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn so the runnable stops posting once the layout leaves the
        // window.
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
