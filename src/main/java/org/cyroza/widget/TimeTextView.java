/*
 * Holds a countdown in four fields and advances it one second per run. run cancels any pending
 * post, ticks, shows the result, and reposts itself after 1000 ms while a tick succeeded.
 * Detaching from the window removes the pending post, so the count pauses until run is called
 * again.
 */
package org.cyroza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down days, hours, minutes and seconds once a second after run is called, showing them as
 * "d天hh时mm分ss秒".
 */
public class TimeTextView extends TextView implements Runnable {

    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    private boolean running;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** days, hours, minutes and seconds to count down from. */
    public void setTimes(long[] times) {
        // times needs at least four entries, in the order days, hours, minutes, seconds.
        days = times[0];
        hours = times[1];
        minutes = times[2];
        seconds = times[3];
    }

    /**
     * Borrows from the next larger unit when a field is at zero, so 1 day 0:00:00 becomes 0 days
     * 23:59:59. Returns false only when all four fields are zero, which ends the countdown.
     */
    private boolean tick() {
        if (seconds > 0) {
            seconds--;
        } else if (minutes > 0) {
            minutes--;
            seconds = 59;
        } else if (hours > 0) {
            hours--;
            minutes = 59;
            seconds = 59;
        } else if (days > 0) {
            days--;
            hours = 23;
            minutes = 59;
            seconds = 59;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void run() {
        removeCallbacks(this);
        running = tick();
        // Locale.US keeps the digits ASCII whatever the device locale; the time is still shown
        // once more after the final tick.
        setText(String.format(Locale.US, "%d天%02d时%02d分%02d秒", days, hours, minutes, seconds));
        if (running) {
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
