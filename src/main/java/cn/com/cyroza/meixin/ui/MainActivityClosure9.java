package cn.com.cyroza.meixin.ui;

import android.view.View;

/**
 * Close handler for the red-packet dialog; it does nothing when the dialog is null.
 */
final class MainActivityClosure9 implements View.OnClickListener
{
    final MainActivity activity;

    MainActivityClosure9(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.activity.redPacketDialog != null)
            this.activity.redPacketDialog.dismiss();
    }
}
