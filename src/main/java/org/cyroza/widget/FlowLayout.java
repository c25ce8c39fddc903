/*
 * A ViewGroup that places its visible children in lines along the chosen orientation, starting a
 * new line when the next child would pass the available length. onMeasure and onLayout walk the
 * children with the same wrapping rule: the first sizes the group and the second positions each
 * child, so the two must change together. A debug mode outlines every child in red.
 */
package org.cyroza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows (horizontal) or columns (vertical), wrapping to the next row or
 * column when one is full, with the given spacing between them.
 */
public class FlowLayout extends ViewGroup {

    /**
     * HORIZONTAL fills rows left to right and wraps downward; VERTICAL fills columns top to bottom
     * and wraps to the right.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = HORIZONTAL;
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean debugDraw;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setHorizontalSpacing(int spacing) {
        this.horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        this.verticalSpacing = spacing;
        requestLayout();
    }

    /** Outlines each child, to check the layout. */
    public void setDebugDraw(boolean debugDraw) {
        this.debugDraw = debugDraw;
        setWillNotDraw(!debugDraw);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Length runs along the flow direction and thickness across it; limit is the room along
        // one line inside the padding.
        int limit = orientation == HORIZONTAL ? MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()
                : MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // With an UNSPECIFIED spec there is no limit, so every child stays on one line.
        boolean unlimited = (orientation == HORIZONTAL ? MeasureSpec.getMode(widthMeasureSpec) : MeasureSpec.getMode(heightMeasureSpec)) == MeasureSpec.UNSPECIFIED;
        int lineLength = 0, lineThickness = 0, totalThickness = 0, maxLength = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int length = orientation == HORIZONTAL ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int thickness = orientation == HORIZONTAL ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int spacing = orientation == HORIZONTAL ? horizontalSpacing : verticalSpacing;
            int lineSpacing = orientation == HORIZONTAL ? verticalSpacing : horizontalSpacing;
            // A child wraps only when the line already holds something, so a child longer than the
            // limit still gets a line to itself. The spacing after the previous child counts: with
            // limit 100 and spacing 10, children 50 and 45 give 60 + 45 = 105 > 100, so the second
            // one wraps.
            if (!unlimited && lineLength > 0 && lineLength + length > limit) {
                totalThickness += lineThickness + lineSpacing;
                lineLength = 0;
                lineThickness = 0;
            }
            lineLength += length + spacing;
            lineThickness = Math.max(lineThickness, thickness);
            // The trailing spacing is subtracted, so the longest line is measured without the gap
            // after its last child.
            maxLength = Math.max(maxLength, lineLength - spacing);
        }
        // This adds the last line, which the loop never closes.
        totalThickness += lineThickness;
        int w = orientation == HORIZONTAL ? maxLength : totalThickness;
        int h = orientation == HORIZONTAL ? totalThickness : maxLength;
        // resolveSize keeps the wanted size within an AT_MOST bound and takes an EXACTLY size as
        // given.
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The limit here comes from the bounds the group was given, so lines wrap against its
        // laid-out size.
        int limit = orientation == HORIZONTAL ? r - l - getPaddingLeft() - getPaddingRight() : b - t - getPaddingTop() - getPaddingBottom();
        int lineLength = 0, lineThickness = 0, lineStart = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            int length = orientation == HORIZONTAL ? cw : ch;
            int thickness = orientation == HORIZONTAL ? ch : cw;
            if (lineLength > 0 && lineLength + length > limit) {
                lineStart += lineThickness + (orientation == HORIZONTAL ? verticalSpacing : horizontalSpacing);
                lineLength = 0;
                lineThickness = 0;
            }
            // Along the flow, the position is the line's running length; across it, the line's
            // start. For example, in a horizontal layout a child after a 50-wide child with
            // spacing 10 sits at x = paddingLeft + 60.
            int x = getPaddingLeft() + (orientation == HORIZONTAL ? lineLength : lineStart);
            int y = getPaddingTop() + (orientation == HORIZONTAL ? lineStart : lineLength);
            child.layout(x, y, x + cw, y + ch);
            lineLength += length + (orientation == HORIZONTAL ? horizontalSpacing : verticalSpacing);
            lineThickness = Math.max(lineThickness, thickness);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (debugDraw) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.RED);
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                canvas.drawRect(c.getLeft(), c.getTop(), c.getRight(), c.getBottom(), paint);
            }
        }
    }
}
