/*
 * Image button that shows a forward or backward picture depending on whether each time update
 * moves playback later or earlier than the previous one. It registers with the shared presenter as
 * a time listener, either from the attribute constructor or from attachPlayer. Between calls it
 * keeps only the last seen position, and updateProgress does nothing.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import cn.com.prirora.player.listener.PlayerListener;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;

public final class GPVideoProgressIndicaterView extends ImageButton implements PlayerView, PlayerListener.TimeListener {
    /**
     * Position from the previous onTimeChanged. Because it starts at 0, the first positive
     * position shows the forward image.
     */
    private long lastPosition = 0;

    public GPVideoProgressIndicaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.background});
        if (a != null) {
            int id = a.getResourceId(0, -1);
            // The playbutton background is applied only when the layout gives no background
            // resource.
            if (id == -1) {
                this.setBackgroundResource(R.drawable.playbutton);
            }
            a.recycle();
        } else {
            this.setBackgroundResource(R.drawable.playbutton);
        }
        final PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
        if (presenter != null) {
            presenter.addListener(this);
        }
    }

    /**
     * This constructor does not register with the presenter, so attachPlayer must be called for
     * time updates to arrive.
     */
    public GPVideoProgressIndicaterView(Context context) {
        super(context);
        this.setBackgroundResource(R.drawable.playbutton);
    }

    @Override
    public final void updateProgress(final long position, final long duration) {
    }

    @Override
    public final void attachPlayer() {
        final PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(getContext());
        if (presenter != null) {
            presenter.addListener(this);
        }
    }

    @Override
    public final void onTimeChanged(final long position, final long duration) {
        // A position equal to the last one counts as backward: 5000 after 5000 shows backward.
        if (lastPosition < position) {
            this.setBackgroundResource(R.drawable.forward);
        } else {
            this.setBackgroundResource(R.drawable.backward);
        }
        lastPosition = position;
    }

}
