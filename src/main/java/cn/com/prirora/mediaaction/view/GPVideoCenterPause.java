/*
 * A centre overlay for on-demand video that shows the total duration and toggles play and pause
 * when tapped. The two-argument constructor inflates the layout, registers the view with the
 * shared player presenter for seven listener types and creates its play/pause controller. From
 * then on, presenter callbacks set or clear the ended and errored flags and hide or show the view.
 * refresh and setPauseVisible read the presenter's video data and player state, do nothing for
 * live video, and hide the view while the state is 4. Buffering start hides it, and buffering end
 * shows it again only when the state is 7.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prirora.mediaaction.util.TimeFormatter;
import cn.com.prirora.player.listener.PlayerListener;
import log.Logger2;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;
import video.player.VideoPlayer;

public class GPVideoCenterPause extends RelativeLayout implements
        android.view.View.OnClickListener, PlayerView,
        PlayerListener.ScreenListener, PlayerListener.BufferingListener,
        PlayerListener.StopListener, PlayerListener.ErrorListener,
        PlayerListener.PrepareListener, PlayerListener.PlayStateListener,
        PlayerListener.ResetListener, PlayerListener.FinishListener,
        PlayerListener.SeekListener {
    private PlayPauseController pauseController;
    /**
     * Only this constructor inflates the layout, registers listeners and creates the controller. A
     * view built through the other two constructors has no content, no presenter reference and no
     * controller.
     */
    public GPVideoCenterPause(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindClick();
        player = PriroraPlayerPresenter.getInstance(context);
        player.addListener((PlayerListener.ScreenListener) this);
        player.addListener((PlayerListener.ErrorListener) this);
        player.addListener((PlayerListener.PrepareListener) this);
        player.addListener((PlayerListener.PlayStateListener) this);
        player.addListener((PlayerListener.StopListener) this);
        player.addListener((PlayerListener.SeekListener) this);
        player.addListener((PlayerListener.BufferingListener) this);
        finished = false;
        pauseController = new PlayPauseController(context);
    }

    /**
     * Returns early when there is no video view, no video data, or the data is live. In state 4
     * the overlay is hidden. In any other state, while ended is false, the overlay is shown unless
     * an error was reported, and the duration text is refreshed either way.
     */
    @Override
    public void refresh() {
        PriroraPlayerPresenter player = PriroraPlayerPresenter.getInstance(getContext());
        VideoPlayer.VideoView videoView = player.videoView;
        if (videoView == null || player.getVideoData() == null || player.getVideoData().isLive) {
            return;
        }
        if (player != null && player.playerState.state == 4) {
            Logger2.debug("GPVideoCenterPause videoView.isPlaying() : %s", videoView.isPlaying() + "");
            setVisibility(View.GONE);
        } else {
            if (!ended) {
                if (!errored) {
                    setVisibility(View.VISIBLE);
                }
                updateDuration();
            }
        }
    }

    /**
     * The total duration is in milliseconds, and a negative value leaves the text unchanged, while
     * 0 is still formatted. Whole hours come from integer division: 5,400,000 ms is 5,400 s and 1
     * hour, so the hour format is used, while 3,599,000 ms is 3,599 s and 0 hours, so the shorter
     * format is used.
     */
    public void updateDuration() {
        long duration = PriroraPlayerPresenter.getInstance(getContext()).playerState.totalDuration;
        if (duration > -1) {
            int sec = (int) (duration / 1000);
            int hour = sec / 3600;
            if(hour >0){
                durationText.setText(TimeFormatter.formatWithHours(duration));
            }else{
                durationText.setText(TimeFormatter.formatWithoutHours(duration));
            }

        }
    }

    /**
     * Does nothing without a presenter or video data, for live video, or in state 4. Otherwise it
     * shows or hides the overlay as asked, without checking the ended or errored flags that
     * refresh uses.
     */
    @Override
    public void setPauseVisible(boolean visible) {
        if (player != null) {
            if (player == null || player.getVideoData() != null) {
                if(player.getVideoData().isLive){
                    return;
                }
                if (player.playerState.state == 4) {
                    return;
                }
                if (visible) {
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                }
            }
        }
    }

    private TextView durationText;

    public GPVideoCenterPause(Context context) {
        super(context);
    }

    public GPVideoCenterPause(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean seekable;
    private PriroraPlayerPresenter player;

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so it is added below with match-parent size to
        // fill this layout.
        View contentView = inflater.inflate(R.layout.center_pause_layout,
                null);
        durationText = (TextView) contentView.findViewById(R.id.center_pause_duration);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void bindClick() {
        setOnClickListener(this);
    }

    private boolean ended = false;
    private boolean errored = false;
    private boolean finished;

    /**
     * Setting errored stops refresh from showing the overlay until onRetry or a buffering callback
     * clears it.
     */
    @Override
    public void onError(String message) {
        errored = true;
        setVisibility(GONE);
    }

    /**
     * Hides the overlay without setting errored, so a later refresh can show it again.
     */
    @Override
    public boolean onPlayerError(String error, int code, int extra) {
        setVisibility(GONE);
        return false;
    }

    @Override
    public void onAttached() {
    }

    /**
     * ended stays true until onBufferingEnd, and while it is set refresh neither shows the overlay
     * nor updates the duration.
     */
    @Override
    public void onBufferingStart() {
        ended = true;
        errored = false;
        finished = false;
        setVisibility(GONE);
    }

    @Override
    public void onBufferingChanged(boolean isBuffering) {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onSeekableChanged(boolean seekable) {
        this.seekable = seekable;
    }

    @Override
    public void onRetry(boolean fixed) {
        errored = false;
    }

    @Override
    public void onShowRequested() {
    }

    @Override
    public void onFinished() {
        finished = true;
        setVisibility(GONE);
    }

    /**
     * A tap anywhere on the overlay toggles playback through the controller created in the
     * constructor.
     */
    @Override
    public void onClick(View v) {
        pauseController.toggle();
    }

    /**
     * Clears all three flags, but the overlay reappears here only in state 7, with the duration
     * text refreshed before it is shown.
     */
    @Override
    public void onBufferingEnd() {
        ended = false;
        errored = false;
        finished = false;
        if (player.playerState.state == 7) {
            updateDuration();
            setVisibility(VISIBLE);
        }
    }

}
