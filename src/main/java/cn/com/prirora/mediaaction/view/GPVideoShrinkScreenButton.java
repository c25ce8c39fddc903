/*
 * Button shown in landscape that asks the shared presenter to leave full screen when tapped. Its
 * state is the hidden flag from setHidden and the isFullScreen flag. Only applyOrientation sets
 * isFullScreen, from the current device orientation, and onResume and onScreenChanged both call it
 * before the flag is read. Clicks act only when the ConfigHolder shrinkEnabled setting is on and
 * the button believes it is full screen.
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

/**
 * 缩小屏播功能按钮
 */
public final class GPVideoShrinkScreenButton extends ImageButton implements View.OnClickListener, PlayerView, PlayerListener.ScreenListener,
        PlayerListener.VisibilityListener, PlayerListener.ShrinkListener {
    private Context context;
    /**
     * Set by setHidden. While true, applyOrientation keeps the button gone.
     */
    private boolean hidden;
    /**
     * True in landscape and false in portrait, as last seen by applyOrientation.
     */
    private boolean isFullScreen;

    public GPVideoShrinkScreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.requestFocus();
        this.context = context;
        initListeners();
    }

    public GPVideoShrinkScreenButton(Context context) {
        super(context);
        this.context = context;
        initListeners();
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(this.context);

        if (presenter != null) {
            // The casts pick each addListener overload, since the button implements all three
            // listener interfaces.
            presenter.addListener((PlayerListener.ShrinkListener) this);
            presenter.addListener((PlayerListener.ScreenListener) this);
            presenter.addListener((PlayerListener.VisibilityListener) this);
        }
        setOnClickListener(this);
    }

    @Override
    public final void setHidden(final boolean hidden) {
        this.hidden = hidden;
        // setHidden(false) does not show the button again. It reappears on the next
        // applyOrientation in landscape.
        if (hidden) {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        applyOrientation();
    }

    @Override
    public final void onScreenChanged(final boolean isFullScreen, final boolean orientationChanged) {
        applyOrientation();
        // The isFullScreen argument is not read. The field refreshed by applyOrientation from the
        // orientation decides visibility.
        if (this.isFullScreen) {
            this.setVisibility(View.VISIBLE);
            // The drawable is looked up by name at run time; getIdentifier returns 0 if no
            // drawable named shrink exists.
            final int id = context.getResources().getIdentifier("shrink", "drawable", context.getPackageName());
            this.setImageResource(id);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public final void attachPlayer() {
    }

    @Override
    public final void onPlayPause(final boolean isPlaying) {
    }

    @Override
    public final void onLoading(boolean loading) {
    }

    public final void applyOrientation() {
        final Configuration mConfiguration = context.getResources().getConfiguration();
        if (hidden) {
            this.setVisibility(View.GONE);
        } else {
            // Orientations other than landscape and portrait leave both the flag and the
            // visibility unchanged.
            final int ori = mConfiguration.orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                this.isFullScreen = true;
                this.setVisibility(View.VISIBLE);
                final int id = context.getResources().getIdentifier("shrink", "drawable", context.getPackageName());
                this.setImageResource(id);
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                this.isFullScreen = false;
                this.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onClick(final View view) {
        if (ConfigHolder.getInstance().shrinkEnabled) {
            final PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(getContext());

            if (presenter != null) {
                // In portrait the click does nothing, and the button is gone there anyway.
                if (this.isFullScreen) {
                    presenter.setFullScreen(false);
                }
            }
        }
    }
}
