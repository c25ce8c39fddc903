package cn.com.cyroza.meixin.ui.mine.activity;

import java.util.TimerTask;

/**
 * Resend countdown tick. The timer fires it every second, starting immediately.
 */
final class MineBindPhoneActivity$3$1
extends TimerTask {
    final MineBindPhoneActivity$3 callback;

    MineBindPhoneActivity$3$1(MineBindPhoneActivity$3 mineBindPhoneActivity$3) {
        this.callback = mineBindPhoneActivity$3;
    }

    @Override
    public final void run() {
        // 此处在异步线程内执行，所以需要转到主线程执行
        this.callback.activity.runOnUiThread(new MineBindPhoneActivity$3$1$1(this));
    }
}
