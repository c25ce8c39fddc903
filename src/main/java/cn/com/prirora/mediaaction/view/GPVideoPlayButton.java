/*
 * A play/pause button whose icon follows the presenter's player state and whose taps toggle
 * playback through a play/pause controller. Both constructors install a click handler, which also
 * registers the button as a play-control listener, and a focus handler that asks the presenter to
 * show the controls when the button gains focus. The attribute constructor also sets the pause
 * icon, fixed side margins and screen and loading registrations. refresh later picks playRes or
 * pauseRes from the player state.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import cn.com.prirora.mediaaction.util.DensityUtils2;
import cn.com.prirora.player.listener.PlayerListener;
import log.Logger2;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;
import video.player.VideoPlayer;

public final class GPVideoPlayButton extends ImageButton implements PlayerView, PlayerListener.ScreenListener, PlayerListener.PlayControlListener, PlayerListener.LoadingListener {

    private Context context;
    private PlayPauseController playPauseController;
    /**
     * refresh shows playRes in states 7 and 8 and pauseRes in every other state.
     */
    private int playRes = R.drawable.playing_small;

    private int pauseRes = R.drawable.pausing_small ;

    /**
     * With no video view nothing changes. States 8 and 7 both end with playRes, and any other
     * state ends with pauseRes, so for example state 3 shows pauseRes.
     */
    @Override
    public final void refresh() {
        final PriroraPlayerPresenter playerPresenter = PriroraPlayerPresenter.getInstance(this.getContext());
        final VideoPlayer.VideoView videoView = playerPresenter.videoView;
        if (videoView == null) {
            Logger2.debug("GPVideoPlayButton videoView:" + videoView);
            return;
        }
        if (playerPresenter != null && playerPresenter.playerState.state == 8) {
            this.setImageResource(playRes);
            return;
        }
        if (playerPresenter != null && playerPresenter.playerState.state != 7) {
            Logger2.debug("GPVideoPlayButton videoView.isPlaying():%s", videoView.isPlaying() + "");
            this.setImageResource(pauseRes);
            return;
        }
        setImageResource(playRes);
        Logger2.debug("GPVideoPlayButton mPlayRes:%d", playRes);
    }

    /**
     * This constructor sets no initial icon and registers no screen or loading listener, and it
     * sets up the click handler before the focus handler.
     */
    public GPVideoPlayButton(final Context context) {
        super(context);
        this.context = context;
        Logger2.debug("VDVideoPlayButton context ctt=" + context);
        initClickListener();
        initFocusListener();
    }

    public GPVideoPlayButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Logger2.debug("VDVideoPlayButton ,context ctt=" + context);
        // The pause icon stays until the first refresh.
        this.setImageResource(pauseRes);
        initFocusListener();
        initClickListener();
        DensityUtils2.dip2px(context, 40.0f);
        final int leftMargin = DensityUtils2.dip2px(context, 15.0f);
        final int rightMargin = DensityUtils2.dip2px(context, 15.0f);
        // Side margins are 15dp. Any layout params given by the parent are replaced.
        final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = leftMargin;
        layoutParams.rightMargin = rightMargin;
        this.setLayoutParams(layoutParams);
        PriroraPlayerPresenter.getInstance(context).addListener(((PlayerListener.ScreenListener)this));
        PriroraPlayerPresenter.getInstance(context).addListener(((PlayerListener.LoadingListener)this));
    }
    /**
     * The controller is created here rather than in the click setup, and both constructors call
     * this method, so togglePlayPause always has a controller.
     */
    private void initFocusListener(){
        playPauseController = new PlayPauseController(getContext());
        this.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            // Gaining focus, for example through key navigation, makes the presenter show the
            // controls, while losing focus does nothing.
            @Override
            public final void onFocusChange(final View view, final boolean hasFocus) {
                if (hasFocus) {
                    final PriroraPlayerPresenter playerPresenter = PriroraPlayerPresenter.getInstance(GPVideoPlayButton.this.getContext());
                    if (playerPresenter != null) {
                        playerPresenter.showControls();
                    }
                }
            }
        });
    }
    private void initClickListener() {
        final PriroraPlayerPresenter playerPresenter = PriroraPlayerPresenter.getInstance(this.getContext());
        if (playerPresenter != null) {
            playerPresenter.addListener((PlayerListener.PlayControlListener)this);
        }
        this.setOnClickListener(new OnClickListener()
        {
            @Override
            public final void onClick(final View view) {
                Logger2.debug("pauseOrResume click");
                GPVideoPlayButton.this.togglePlayPause();
            }
        });
    }

    private void togglePlayPause() {
        playPauseController.toggle();
    }

    /**
     * Registers as a screen listener on attach, which also covers the one-argument constructor
     * that skips this registration.
     */
    @Override
    public final void onAttached() {
        final PriroraPlayerPresenter playerPresenter = PriroraPlayerPresenter.getInstance(this.getContext());
        if (playerPresenter != null) {
            playerPresenter.addListener((PlayerListener.ScreenListener)this);
        }
    }

    @Override
    public final void onBufferingChanged(final boolean isBuffering) {
    }

    @Override
    public final void onCompletion() {
    }

    @Override
    public final void onLoadingChanged(final boolean loading) {
    }

    @Override
    public final void onPlay() {
    }

    @Override
    public final void onProgress(final long position) {
    }

    @Override
    public final void onSeekableChanged(final boolean seekable) {
    }
}
