/*
 * A FuncLayout that reports each completed measure pass to one registered listener. The layout
 * itself does nothing with the measurements.
 */
package com.mx.elnedex.legacy.model;

import android.content.Context;
import android.util.AttributeSet;

import sj.keyboard.widget.FuncLayout;

/**
 * 评论键盘的功能区（表情面板）：每次测量后通知 MyOMeasureListener，键盘据此判断软键盘是否已弹出
 */
public class MyFuncLayout extends FuncLayout {

    public interface MyOMeasureListener {
        void onMeasure();
    }

    /**
     * Holds at most one listener; calling setLinstener again replaces it, and null stops the
     * reports.
     */
    private MyOMeasureListener measureListener;

    public MyFuncLayout(Context context) {
        super(context);
    }

    public MyFuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinstener(MyOMeasureListener listener) {
        this.measureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first, so the measured size is already set when the listener reads it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (measureListener != null) {
            measureListener.onMeasure();
        }
    }
}
