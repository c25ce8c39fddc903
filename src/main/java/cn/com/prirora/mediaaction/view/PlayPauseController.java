package cn.com.prirora.mediaaction.view;

import android.content.Context;

import presenter.PriroraPlayerPresenter;

/**
 * Play/pause of on-demand playback: pauses while playing, else plays on.
 */
final class PlayPauseController {

    private final Context context;

    PlayPauseController(Context context) {
        this.context = context;
    }

    void toggle() {
        PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
        if (presenter == null) {
            return;
        }
        if (presenter.isPlaying()) {
            presenter.pause();
        } else {
            // 7 is the on-demand pause, from which playback resumes in place
            if (presenter.playerState.state == 7) {
                presenter.resume();
            } else {
                presenter.refresh();
            }
        }
    }
}
