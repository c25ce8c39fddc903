/*
 * Draws a centered row of outlined circles, one per adapter page of a ViewPager, then a filled
 * circle for the current page. setViewPager records the current item and adds a listener. That
 * listener updates currentPage and pageOffset on each scroll and selection, then redraws. onDraw
 * reads those two fields: with snap set the fill sits on currentPage, otherwise at currentPage
 * plus the scroll fraction.
 */
package org.cyroza.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle per page of a ViewPager, filling the current page's. Without snap the filled
 * circle follows the scroll.
 */
public class CirclePageIndicator extends View {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private boolean snap;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.WHITE);
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager != null) {
            currentPage = viewPager.getCurrentItem();
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // During a drag the pager reports the left page of the visible pair and the
                    // fraction toward the next one, so the fill tracks the finger.
                    currentPage = position;
                    pageOffset = positionOffset;
                    invalidate();
                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // Clears the fraction so the fill rests exactly on the chosen page.
                    pageOffset = 0;
                    invalidate();
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a pager or adapter nothing is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        // The radius is 3 dp and centers are 4 radii apart, which leaves a two-radius gap between
        // circles.
        float radius = 3 * getResources().getDisplayMetrics().density;
        float step = radius * 4;
        // Centers the row. At density 2 with 5 pages, the radius is 6 and the step 24, so the
        // outer centers span 96 px; on a 200-px view left is 52.
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, strokePaint);
        }
        // Without snap, page 1 at offset 0.5 puts the fill 1.5 steps in, halfway between circles 1
        // and 2.
        float at = snap ? currentPage : currentPage + pageOffset;
        canvas.drawCircle(left + at * step, cy, radius, fillPaint);
    }
}
