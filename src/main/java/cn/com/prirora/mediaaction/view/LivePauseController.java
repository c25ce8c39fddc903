package cn.com.prirora.mediaaction.view;

import android.content.Context;

import presenter.PriroraPlayerPresenter;

/**
 * Play/pause of live playback: a live stream is stopped, and started again from the live point.
 */
final class LivePauseController {

    private final Context context;

    LivePauseController(Context context) {
        this.context = context;
    }

    void toggle() {
        PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
        if (presenter == null) {
            return;
        }
        if (presenter.isPlaying()) {
            presenter.stopLive();
        } else {
            presenter.refresh();
        }
    }
}
