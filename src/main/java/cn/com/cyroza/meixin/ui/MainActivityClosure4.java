package cn.com.cyroza.meixin.ui;

import com.mx.common.adv.AdvLoadCallBack;
import com.mx.common.adv.AdvManager;
import com.mx.common.adv.SimpleAdv;

import org.cyroza.widget.HomeAdvDialog;

/**
 * Runnable that loads the advert for slot "10015" and shows it in a HomeAdvDialog.
 */
final class MainActivityClosure4 implements Runnable
{
    final MainActivity activity;

    MainActivityClosure4(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        AdvManager.getInstance().loadAdv("10015", new AdvLoadCallBack<SimpleAdv>()
        {
            // A failed load is ignored, and then no dialog is shown.
            @Override
            public final void onFailed()
            {
            }

            @Override
            public final void onSuccessed(SimpleAdv adv)
            {
                new HomeAdvDialog(MainActivityClosure4.this.activity.mContext, adv).show();
            }
        });
    }
}
