/*
 * Makes a GridView that sizes itself to all its rows and swallows move gestures, so it can sit
 * inside another scrolling container without scrolling itself.
 */
package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridViewInScrollView extends GridView {
	public GridViewInScrollView(Context context,AttributeSet attrs){
		super(context, attrs);	}

	public GridViewInScrollView(Context context) {
		super(context);
	}

	public GridViewInScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so the size is shifted down to fit.
		// AT_MOST lets the grid take its full content height.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
						MeasureSpec.AT_MOST));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only MOVE is consumed, so down and up still reach the items and taps keep working.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true; // 禁止滑动事件传递给底层
		}
		return super.dispatchTouchEvent(event);
	}

}
