package cn.com.cyroza.meixin.ui.mine.activity;

import android.graphics.Color;

final class MineBindPhoneActivity$3$1$1 implements Runnable {
    final MineBindPhoneActivity$3$1 task;

    MineBindPhoneActivity$3$1$1(MineBindPhoneActivity$3$1 task) {
        this.task = task;
    }

    /**
     * Runs once per second on the UI thread. Starting from 60, the button shows 60 down to 1. At 0
     * it restores its label, re-enables itself and cancels the task.
     */
    public final void run() {
        if (this.task.callback.activity.countDown <= 0) {
            this.task.callback.activity.getCodeButton.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
            this.task.callback.activity.applyAccentButtonState(true, this.task.callback.activity.getCodeButton);
            this.task.callback.activity.countDownTask.cancel();
        } else {
            this.task.callback.activity.getCodeButton.setText(String.valueOf(this.task.callback.activity.countDown) + "\u79d2");
            this.task.callback.activity.getCodeButton.setTextColor(Color.parseColor("#ee2f2f"));
        }
        this.task.callback.activity.countDown = this.task.callback.activity.countDown - 1;
    }
}
