/*
 * Seek bar that mirrors playback position and lets the user drag to seek through the shared
 * PriroraPlayerPresenter. Position in milliseconds arrives through updateProgress, which also sets
 * the bar maximum to the duration, and through onTimeChanged, which only moves the thumb. A drag
 * runs in three steps. onStartTrackingTouch stops the presenter's progress updates.
 * onProgressChanged then sends a 0 to 1 fraction to dragProgressTo for each user move. Finally
 * onStopTrackingTouch seeks, resumes and restarts the updates. The presenter's dragging and
 * hide-enabled flags are kept in step with the drag.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import cn.com.prirora.player.listener.PlayerListener;
import log.Logger2;
import presenter.PlaybackState;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;

/**
 * 播放进度控制条
 */
public final class GPVideoPlaySeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener, PlayerView, PlayerListener.ProgressListener, PlayerListener.TimeListener {

    /**
     * Last progress reported by onProgressChanged, whether it came from the user or from code.
     */
    private int progress;
    /**
     * Duration in milliseconds from the last updateProgress call with a positive duration.
     * onProgressChanged divides by it, and it stays 0 until such a call.
     */
    private long duration;

    public GPVideoPlaySeekBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.progressDrawable});
        if (a != null) {
            int id = a.getResourceId(0, -1);
            // getResourceId gives -1 when no progressDrawable is declared, so the default track
            // and thumb are applied only then. A declared drawable keeps whatever thumb the layout
            // set.
            if (id == -1) {
                this.setProgressDrawable(getResources().getDrawable(R.drawable.play_seekbar_background));
                this.setThumb(getResources().getDrawable(R.drawable.thumb_bar_image));
            }
            a.recycle();
        } else {
            this.setProgressDrawable(getResources().getDrawable(R.drawable.play_seekbar_background));
            this.setThumb(getResources().getDrawable(R.drawable.play_ctrl_sound_ball));
        }
        initListener();
    }

    /**
     * A bar built in code gets the default track and thumb and is registered with the presenter,
     * but it does not request focus.
     */
    public GPVideoPlaySeekBar(Context context) {
        super(context);
        this.setProgressDrawable(getResources().getDrawable(R.drawable.play_seekbar_background));
        this.setThumb(getResources().getDrawable(R.drawable.thumb_bar_image));
        initListener();
    }

    @Override
    public final void setSecondaryPercent(int progress) {
        // The integer division runs first. With a max of 250000 and 40 percent, 250000 / 100 =
        // 2500, and times 40 gives 100000. A max below 100 gives 0.
        final int secondProgress = getMax() / 100 * progress;
        setSecondaryProgress(secondProgress);
    }

    /**
     * Registers for presenter callbacks, for the progress listener list and for its own seek
     * events. Both constructors call it, so every instance is wired.
     */
    private void initListener() {
        final PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(getContext());
        this.setOnSeekBarChangeListener(this);
        presenter.addListener(this);
        presenter.playerListener.progressListeners.add(this);
    }

    @Override
    public final void updateProgress(final long currentPosition, final long duration) {
        // Calls with a non-positive duration are ignored, which keeps max and duration from being
        // set to 0 before the media length is known.
        if (duration > 0) {
            this.duration = duration;

            if (getMax() != duration && duration > 0) {
                // The bar runs in milliseconds: a 95000 ms clip gives a max of 95000.
                setMax((int) duration);
            }
            this.setProgress((int) currentPosition);
        }
    }

    @Override
    public final void attachPlayer() {
        final PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(getContext());

        if (presenter != null) {
            // Seeds the bar from the presenter's stored playback state, so a bar attached
            // mid-playback starts at the saved position.
            final PlaybackState data = presenter.getVideoData();
            if (data != null)
                updateProgress(data.lastPosition, data.duration);
        }
    }

    @Override
    public final void onTimeChanged(long progress, long duration) {
        // Only the thumb moves here; the max stays whatever updateProgress last set.
        this.setProgress((int) progress);
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        this.progress = progress;
        // Changes made by setProgress arrive with fromUser false and are not sent back to the
        // presenter.
        if (fromUser) {
            final PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(getContext());
            if (presenter != null) {
                // Fraction of the clip: 30000 ms of a 120000 ms clip gives 0.25.
                float cPro = (float) progress / duration;
                presenter.dragProgressTo(cPro, false);
            }
            if (presenter != null) {
                presenter.scheduleHide(PriroraPlayerPresenter.defaultTimeoutMs);
            }
            // While dragging, the presenter is flagged busy and auto-hide is turned off.
            // onStopTrackingTouch reverses both.
            presenter.setDragging(true);
            presenter.setHideEnabled(false);
        }
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        final PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(getContext());
        // Periodic updates are stopped first so they don't pull the thumb back under the finger.
        presenter.stopProgressUpdates();
        if (presenter != null) {
            presenter.scheduleHide(PriroraPlayerPresenter.defaultTimeoutMs);
        }

    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        final PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(getContext());
        if (presenter != null) {
            presenter.scheduleHide(PriroraPlayerPresenter.defaultTimeoutMs);
        }

        if (presenter != null) {
            // pro is the thumb position in ms. At 0 or below, it first seeks to pro + 1000. Within
            // 1000 ms of the presenter's total duration, it first seeks to duration - 1000. The
            // plain seekTo(pro) below is issued in every case afterwards.
            int pro = this.getProgress();
            if (pro <= 0) {
                presenter.seekTo(pro + 1000);
            }
            if (pro >= presenter.playerState.totalDuration - 1000L) {
                presenter.seekTo(duration - 1000);
            }
            Logger2.debug("seekbar progres %d", pro);
            Logger2.debug("seekbar progres %d", pro);
            Logger2.debug("seekbar progres %d", pro);
            presenter.seekTo(pro);
            presenter.resume();
        }

        // Restarts progress updates and clears the drag flags set during onProgressChanged.
        presenter.startProgressUpdates();
        presenter.setDragging(false);
        presenter.setHideEnabled(true);
    }
}
