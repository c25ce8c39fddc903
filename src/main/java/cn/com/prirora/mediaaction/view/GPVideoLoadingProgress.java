/*
 * A spinner that the shared presenter shows when buffering starts and hides when buffering ends.
 * All three constructors register it through init, so it reacts whichever constructor creates it.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import cn.com.prirora.player.listener.PlayerListener;
import presenter.PriroraPlayerPresenter;

public final class GPVideoLoadingProgress extends ProgressBar implements PlayerView, PlayerListener.SeekListener
{
    public GPVideoLoadingProgress(final Context context) {
        super(context);
        this.init();
    }

    public GPVideoLoadingProgress(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public GPVideoLoadingProgress(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        this.registerListener();
    }

    private void registerListener() {
        final PriroraPlayerPresenter playerPresenter = PriroraPlayerPresenter.getInstance(this.getContext());
        if (playerPresenter != null) {
            playerPresenter.addListener(this);
        }
    }

    /**
     * Buffering end always hides the spinner, and the next buffering start shows it again.
     */
    @Override
    public final void onBufferingEnd() {
        this.setVisibility(GONE);
    }

    @Override
    public final void onBufferingStart() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public final void onAttached() {
    }
}
