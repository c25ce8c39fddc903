package cn.com.cyroza.meixin.ui;

/**
 * Runnable that hands the captured text to the activity when it runs.
 */
final class MainActivityClosure7 implements Runnable
{
    final MainActivity activity;
    final String text;

    MainActivityClosure7(MainActivity activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run()
    {
        MainActivity.access$13800(this.activity, this.text);
    }
}
