/*
 * Draws an index of strings top to bottom, each in an equal slice of the view's height, and maps
 * the touch y to a slice. The chosen entry is drawn red and reported to the listener and the
 * optional text view only when it changes, so sliding within one letter fires once. Lifting or
 * cancelling clears the choice and hides the text view.
 */
package org.cyroza.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z index down the side of a list: touching a letter reports it and shows it in the
 * optional centre text view.
 */
public class SideBarNew extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] index = DEFAULT_INDEX;
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    private int chosen = -1;

    public SideBarNew(Context context) {
        this(context, null);
    }

    public SideBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A text size of 11 scaled pixels follows the user's font-size setting.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexArray(String[] index) {
        this.index = index;
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (index.length == 0) {
            return;
        }
        // With 27 entries in a 540 px view each cell is 20 px. The baseline sits at three quarters
        // of a cell, so "B" is drawn at y 35.
        float cell = getHeight() / (float) index.length;
        for (int i = 0; i < index.length; i++) {
            paint.setColor(i == chosen ? Color.RED : Color.DKGRAY);
            canvas.drawText(index[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With 27 entries in 540 px, y 130 gives 6.5, which truncates to 6, the letter "G". An
        // index outside 0 to length minus 1, as from a touch below the bottom edge, is ignored.
        int i = index.length == 0 ? -1 : (int) (event.getY() / getHeight() * index.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
        } else if (i >= 0 && i < index.length && i != chosen) {
            chosen = i;
            if (listener != null) {
                listener.onTouchingLetterChanged(index[i]);
            }
            if (textView != null) {
                textView.setText(index[i]);
                textView.setVisibility(VISIBLE);
            }
        }
        // Redraws after every event so the red highlight follows chosen.
        invalidate();
        return true;
    }
}
