package cn.com.cyroza.meixin.ui;

import java.util.TimerTask;

/**
 * Timer task that ends the window in which a second back press would exit.
 */
final class MainActivityClosure5 extends TimerTask
{
    final MainActivity activity;

    MainActivityClosure5(MainActivity activity)
    {
        this.activity = activity;
    }

    // Clears the pending-exit flag once the timer fires.
    @Override
    public final void run()
    {
        MainActivity.exitPending = false;
    }
}
