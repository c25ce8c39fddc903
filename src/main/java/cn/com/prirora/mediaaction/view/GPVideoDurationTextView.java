/*
 * A text view that shows one of four time readings, chosen by the TimeFormat style attribute: the
 * total duration after a slash, the current position, the remaining time, or the total duration in
 * grey. onAttached fills the text from the presenter's current playback state and registers the
 * view for progress callbacks. After that, each onProgress call reformats the text through
 * updateTime.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.prirora.mediaaction.util.TimeFormatter;
import cn.com.prirora.player.listener.PlayerListener;
import presenter.PlaybackState;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;

public final class GPVideoDurationTextView extends TextView implements PlayerView, PlayerListener.TimeListener
{
    private int timeFormat;

    public GPVideoDurationTextView(final Context context)
    {
        super(context);
        this.timeFormat = 0;
    }

    public GPVideoDurationTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.timeFormat = 0;
        // TimeFormat defaults to 0, the slash-prefixed duration, and the typed array is recycled
        // once it has been read.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
        this.timeFormat = obtainStyledAttributes.getInteger(R.styleable.TimeTextView_TimeFormat, 0);
        obtainStyledAttributes.recycle();
    }

    @Override
    public final void onAttached() {
        final PriroraPlayerPresenter playerPresenter = PriroraPlayerPresenter.getInstance(getContext());
        if (playerPresenter != null) {
            final PlaybackState videoData = playerPresenter.getVideoData();
            if (videoData != null) {
                this.updateTime(videoData.currentPosition, videoData.duration);
            }
            playerPresenter.addListener(this);
        }
    }

    /**
     * The position is first clamped to the duration, so formats 1 and 2 cannot run past the end.
     * For example, position 65,000 with duration 60,000 shows 60,000 as the position and 0 as
     * remaining. Format 0 uses the hour format only when the duration holds at least one whole
     * hour. Any format value other than 0 to 3 leaves the text unchanged.
     */
    @Override
    public final void updateTime(final long position, final long duration) {
        long shownPosition = position;
        if (position > duration) {
            shownPosition = duration;
        }
        switch (this.timeFormat) {
            case 0: {
                if ((int)(duration / 1000L) / 3600 > 0) {
                    this.setText("/" + TimeFormatter.formatWithHours(duration));
                    return;
                }
                this.setText("/" + TimeFormatter.formatWithoutHours(duration));
                break;
            }
            case 1: {
                this.setText(TimeFormatter.formatWithHours(shownPosition));
                break;
            }
            case 2: {
                this.setText(TimeFormatter.formatWithHours(duration - shownPosition));
                break;
            }
            case 3: {
                this.setText(TimeFormatter.formatWithHours(duration));
                // Format 3 sets the grey colour again on every update.
                this.setTextColor(Color.parseColor("#666666"));
                break;
            }
        }
    }

    @Override
    public final void onProgress(final long position, final long duration) {
        this.updateTime(position, duration);
    }
}
