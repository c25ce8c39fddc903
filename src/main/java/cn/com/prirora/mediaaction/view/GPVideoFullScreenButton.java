/*
 * A button that asks the shared presenter to enter full screen when tapped, unless full screen is
 * disabled in the global config. It registers for shrink and screen callbacks at construction, and
 * on each full-screen change it records the mode and hides itself in full screen, showing the
 * enter icon otherwise. refresh derives the same visibility from the device orientation, and a
 * hide request from the player takes priority over that.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import cn.com.prirora.mediaaction.util.ConfigHolder;
import cn.com.prirora.player.listener.PlayerListener;
import presenter.PriroraPlayerPresenter;

public final class GPVideoFullScreenButton extends ImageButton implements View.OnClickListener, PlayerView, PlayerListener.ScreenListener, PlayerListener.VisibilityListener, PlayerListener.ShrinkListener
{
    private Context context;
    private boolean hiddenByPlayer;
    private boolean isFullScreen;

    public GPVideoFullScreenButton(final Context context) {
        super(context);
        this.init();
    }

    /**
     * context is stored before init, which uses it for the presenter lookup and the click listener
     * setup.
     */
    public GPVideoFullScreenButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.requestFocus();
        this.context = context;
        this.init();
    }

    private void init() {
        final PriroraPlayerPresenter playerPresenter = PriroraPlayerPresenter.getInstance(this.context);
        if (playerPresenter != null) {
            playerPresenter.addListener((PlayerListener.ShrinkListener)this);
            playerPresenter.addListener((PlayerListener.ScreenListener)this);
        }
        this.setOnClickListener(this);
    }

    @Override
    public final void onClick(final View view) {
        if (!ConfigHolder.getInstance().fullScreenDisabled) {
            final PriroraPlayerPresenter playerPresenter = PriroraPlayerPresenter.getInstance(this.getContext());
            if (playerPresenter != null) {
                playerPresenter.setFullScreen(true);
            }
        }
    }

    /**
     * The visibility listener is registered on every full-screen change rather than in init. In
     * windowed mode the icon is looked up by resource name at run time.
     */
    @Override
    public final void onFullScreenChanged(final boolean isFullScreen, final boolean show) {
        this.isFullScreen = isFullScreen;
        PriroraPlayerPresenter.getInstance(this.context).addListener((PlayerListener.VisibilityListener)this);
        if (isFullScreen) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            this.setImageResource(this.context.getResources().getIdentifier("fulling_screen_button", "drawable", this.context.getPackageName()));
        }
    }

    @Override
    public final void refresh() {
        this.applyOrientation();
    }

    /**
     * hiddenByPlayer wins over orientation. Landscape counts as full screen and hides the button,
     * portrait shows it with its icon, and any other orientation value leaves visibility and
     * isFullScreen unchanged.
     */
    public final void applyOrientation() {
        final int orientation = this.context.getResources().getConfiguration().orientation;
        if (this.hiddenByPlayer) {
            this.setVisibility(GONE);
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.isFullScreen = true;
            this.setVisibility(GONE);
            return;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.isFullScreen = false;
            this.setVisibility(VISIBLE);
            this.setImageResource(this.context.getResources().getIdentifier("fulling_screen_button", "drawable", this.context.getPackageName()));
        }
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void onBufferingChanged(final boolean isBuffering) {
    }

    @Override
    public final void onSeekableChanged(final boolean seekable) {
    }

    /**
     * The assignment inside the condition stores the flag and tests it at once. true hides the
     * button now, while false only clears the flag and leaves the button hidden until refresh or a
     * windowed full-screen change shows it.
     */
    @Override
    public final void setHidden(final boolean hiddenByPlayer) {
        if (this.hiddenByPlayer = hiddenByPlayer) {
            this.setVisibility(GONE);
        }
    }
}
