/*
 * Text view that shows playback time in one of four formats, chosen by the TimeFormat layout
 * attribute. attachPlayer fills it from the presenter's stored playback state and registers it.
 * After that, each onTimeChanged goes through updateProgress, the single place that formats.
 * Position and duration are in milliseconds and are handed to TimeFormatter.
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

/**
 * time textview of player
 */
public final class GPVideoTimeTextView extends TextView implements PlayerView, PlayerListener.TimeListener {
    /**
     * 0 shows current time, with hours only for clips of an hour or more. 1 shows current time
     * with hours, 2 shows time remaining, and 3 shows total duration in grey. Any other value
     * leaves the text unchanged.
     */
    private int timeFormat;

    public GPVideoTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.timeFormat = 0;
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textColor});
        if (a != null) {
            int id = a.getResourceId(0, -1);
            // White is used only when the layout gives no textColor resource.
            if (id == -1) {
                this.setTextColor(Color.WHITE);
            }
            a.recycle();
        } else {
            this.setTextColor(Color.WHITE);
        }
        TypedArray attrsArray = context.obtainStyledAttributes(attrs,
                R.styleable.TimeTextView);
        this.timeFormat = attrsArray.getInteger(
                R.styleable.TimeTextView_TimeFormat, 0);
        attrsArray.recycle();
    }

    /**
     * Keeps format 0 and the default text color.
     */
    public GPVideoTimeTextView(Context context) {
        super(context);
    }

    @Override
    public final void updateProgress(long progress, long duration) {
        // The position is capped at the duration, so 130000 with a 120000 duration shows 120000.
        // Because of the cap, the remaining time in format 2 never goes negative.
        final long progress2 = (progress > duration ? duration : progress);
        switch (timeFormat) {
            case 0:
                // A duration of 5400000 ms is 5400 s and hour 1, so hours are shown. 3599999 ms is
                // 3599 s and hour 0, so they are not.
                final int tmpduration = (int) (duration / 1000);
                final int i_hour = tmpduration / 3600;
                if (i_hour > 0) {
                    setText(TimeFormatter.formatWithHours(progress2));
                } else {
                    setText(TimeFormatter.formatWithoutHours(progress2));
                }
                break;
            case 1:
                setText(TimeFormatter.formatWithHours(progress2));
                break;
            case 2:
                setText(TimeFormatter.formatWithHours(duration - progress2));
                break;
            case 3:
                setText(TimeFormatter.formatWithHours(duration));
                // The grey is set on every update in this mode, overriding the layout color.
                setTextColor(Color.parseColor("#666666"));
                break;
            default:
                break;
        }
    }

    @Override
    public final void attachPlayer() {
        final PriroraPlayerPresenter presenter = PriroraPlayerPresenter
                .getInstance(getContext());
        if (presenter != null) {
            final PlaybackState data = presenter.getVideoData();
            // Seeds the text before registering, so it isn't blank until the first time callback.
            if (data != null)
                updateProgress(data.lastPosition, data.duration);
            presenter.addListener(this);
        }
    }

    @Override
    public final void onTimeChanged(final long currentTime, final long duration) {
        updateProgress(currentTime, duration);
    }
}
