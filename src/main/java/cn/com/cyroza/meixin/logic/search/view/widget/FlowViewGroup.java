/*
 * Flow layout for word tags. addTextView builds one styled, clickable TextView for each word.
 * onMeasure places the tags left to right and starts a new row when the next tag would pass the
 * available width, and onLayout repeats the same walk to position them. Clicks go to the listener
 * from setItemOnClickListener, and the gap between tags is the same as the gap between rows.
 */
package cn.com.cyroza.meixin.logic.search.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 自动换行排列的搜索词（搜索历史），点击某个词回调 workItemClick
 */
public class FlowViewGroup extends ViewGroup {

    public interface WordWrapViewItemOnClickListener {
        void workItemClick(String word);
    }

    private WordWrapViewItemOnClickListener itemOnClickListener;
    /**
     * Gap in pixels, used both between tags in a row and between rows; it is set once in init from
     * 10dp.
     */
    private int spacing;

    public FlowViewGroup(Context context) {
        super(context);
        init();
    }

    public FlowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        spacing = dp(10);
    }

    /**
     * Converts dp to pixels and drops the fraction: 10dp at density 1.5 gives 15, and at density
     * 2.75 gives 27.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setItemOnClickListener(WordWrapViewItemOnClickListener itemOnClickListener) {
        this.itemOnClickListener = itemOnClickListener;
    }

    /**
     * 每个词加一个标签；已有的标签保留
     */
    public void addTextView(Context context, List<String> words) {
        for (final String word : words) {
            TextView textView = new TextView(context);
            textView.setText(word);
            textView.setSingleLine(true);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setPadding(dp(12), dp(5), dp(12), dp(5));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#F2F2F2"));
            background.setCornerRadius(dp(14));
            textView.setBackground(background);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read on each click, so it can be set after the tags are
                    // added, and a click does nothing while it is null.
                    if (itemOnClickListener != null) {
                        itemOnClickListener.workItemClick(word);
                    }
                }
            });
            // New tags go after the existing ones, so call removeList first to replace the list
            // instead of extending it.
            addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** 清空所有标签 */
    public void removeList() {
        removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, every tag fits on one row, and children are measured
            // UNSPECIFIED instead of AT_MOST.
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE tags take no width, no height and no gap, both here and in onLayout.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is limited to the full line width, so one very long word is held to a
            // single row's width instead of overflowing.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth, maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag wraps only when its row already holds something (x > 0), so a tag wider than
            // the line sits alone on its own row instead of creating empty rows. For example, with
            // maxWidth 300, spacing 30 and widths 120, 120, 100, x goes 0, 150, 300, and the third
            // tag gives 300 + 100 > 300, so it starts a new row at y = first row height + 30.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // x includes the gap after the tag just added, so that gap is subtracted to get the
            // row's real width: 270, not 300, in the example above.
            usedWidth = Math.max(usedWidth, x - spacing);
            lineHeight = Math.max(lineHeight, h);
        }
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // Under EXACTLY the given width is kept; in every other mode the view shrinks to its
        // widest row plus padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This wrap test and this spacing must stay the same as in onMeasure, or tags would
            // land on rows that the measured height does not allow for.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
