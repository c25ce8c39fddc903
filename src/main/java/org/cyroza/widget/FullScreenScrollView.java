/*
 * Scroll view that rests only at its top or bottom end. When auto-scrolling is on, onTouchEvent
 * feeds each event to a VelocityTracker and, on ACTION_UP, compares the swipe's distance and speed
 * with fixed limits to either jump to the other end or return to the current one. The status field
 * holds the current end and is shared by the touch handling and the public scroll2Top and
 * scroll2Bottom calls.
 */
package org.cyroza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.ScrollView;

public class FullScreenScrollView extends ScrollView
{
	private VelocityTracker mVelocityTracker;
	/**
	 * Limits checked on ACTION_UP: distance in pixels between down and up, and speed in pixels per
	 * second as set by computeCurrentVelocity(1000).
	 */
	private static final int MAX_DISTANCE = 500;
	private static final int MAX_SPEED = 7000;

	private static final int STATUS_TOP = 0;
	private static final int STATUS_BOTTOM = 1;
	private int status = 0;
	private float touchDownY;

	private Handler handler;
	private boolean isAutoScrollable;

	/**
	 * This constructor skips init and leaves isAutoScrollable false, so onTouchEvent hands every
	 * event straight to ScrollView.
	 */
	public FullScreenScrollView(Context context)
	{
		super(context, null);
	}

	public FullScreenScrollView(Context context,
			AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.FullScreenScrollView);
		isAutoScrollable = a.getBoolean(
				R.styleable.FullScreenScrollView_isAutoScrollable, true);
		init();
	}

	private void init()
	{
		mVelocityTracker = VelocityTracker.obtain();
		handler = new Handler();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{

		if (!isAutoScrollable)
			return super.onTouchEvent(ev);

		mVelocityTracker.addMovement(ev);

		switch (ev.getAction())
		{

		case MotionEvent.ACTION_DOWN:
		{
			touchDownY = ev.getY();
			break;
		}

		case MotionEvent.ACTION_UP:
		{
			mVelocityTracker.computeCurrentVelocity(1000);
			float offsetY = ev.getY() - touchDownY;
			float velocityY = mVelocityTracker.getYVelocity();

			// Example: a 600 px upward drag gives offsetY -600, past the 500 px limit, so from the
			// top the view moves to the bottom; a 200 px drag at 3000 px/s fails both tests and
			// snaps back.
			if (Math.abs(offsetY) > MAX_DISTANCE
					|| Math.abs(velocityY) > MAX_SPEED)
			{
				// a long or fast swipe switches to the other end
				if (offsetY < 0 && status == STATUS_TOP)
				{
					status = STATUS_BOTTOM;
					// Posting defers the jump until after this ACTION_UP has been passed to
					// ScrollView below.
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				}
				else if (offsetY > 0 && status == STATUS_BOTTOM)
				{
					status = STATUS_TOP;
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							fullScroll(ScrollView.FOCUS_UP);
						}
					});
				}
			}
			else
			{
				// a short, slow swipe snaps back to the current end
				if (status == STATUS_TOP)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							fullScroll(ScrollView.FOCUS_UP);
						}
					});
				}
				else if (status == STATUS_BOTTOM)
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				}
			}

			break;
		}
		}

		return super.onTouchEvent(ev);
	}

	public void scroll2Top()
	{
		fullScroll(ScrollView.FOCUS_UP);
		status = STATUS_TOP;
	}

	public void scroll2Bottom()
	{
		fullScroll(ScrollView.FOCUS_DOWN);
		status = STATUS_BOTTOM;
	}

}
