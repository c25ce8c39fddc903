/*
 * Shows the remaining time as a day count followed by hh:mm:ss. A CountDownTimer refreshes the
 * text about once a second until zero.
 */
package com.mx.widget.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts down a time span and shows what is left as days, hours, minutes and seconds.
 */
public class CountdownView extends TextView {

    private CountDownTimer timer;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting down the milliseconds; 0 or less shows zero. */
    public void start(long millis) {
        // Cancelling the previous timer means a second start call replaces the running countdown
        // instead of running alongside it.
        if (timer != null) {
            timer.cancel();
        }
        // A negative span is shown as zero, and no timer is started for it.
        show(Math.max(0, millis));
        if (millis <= 0) {
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        }.start();
    }

    private void show(long millis) {
        long seconds = millis / 1000;
        // Example: 90061000 ms is 90061 s, which gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1
        // minute and 1 second, shown as 1天01:01:01.
        setText(String.format(Locale.US, "%d天%02d:%02d:%02d", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops ticks from updating a view that has left the window.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
