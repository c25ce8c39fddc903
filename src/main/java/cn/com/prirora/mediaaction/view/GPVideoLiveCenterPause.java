/*
 * A centre overlay for live video that toggles playback through its own live controller when
 * tapped. The two-argument constructor inflates the layout with the duration text hidden,
 * registers with the presenter for six listener types and adds the view to the presenter's pause
 * view list. refresh hides the overlay when it is locked, errored, in state 10 or playing, and
 * shows it only in state 9 while buffering has not set ended. The presenter can also show it
 * directly through onShowRequested.
 */
package cn.com.prirora.mediaaction.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.prirora.player.listener.PlayerListener;
import log.Logger2;
import presenter.PriroraPlayerPresenter;
import cn.com.cyroza.meixin.R;
import video.player.VideoPlayer;

public class GPVideoLiveCenterPause extends RelativeLayout implements
        android.view.View.OnClickListener, PlayerView,
        PlayerListener.ScreenListener, PlayerListener.StopListener,
        PlayerListener.ErrorListener, PlayerListener.PrepareListener,
        PlayerListener.PlayStateListener, PlayerListener.SeekListener {
    private LivePauseController clickController;

    /**
     * Presenter registration happens only in this constructor and only when the lookup returns
     * non-null, but the click controller is created either way.
     */
    public GPVideoLiveCenterPause(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindClick();
        player = PriroraPlayerPresenter.getInstance(context);
        if (player != null) {
            player.addListener((PlayerListener.ScreenListener) this);
            player.addListener((PlayerListener.ErrorListener) this);
            player.addListener((PlayerListener.PrepareListener) this);
            player.addListener((PlayerListener.PlayStateListener) this);
            player.addListener((PlayerListener.StopListener) this);
            player.playerListener.pauseViews.add(this);
            player.addListener((PlayerListener.SeekListener) this);
        }
        clickController = new LivePauseController(context);
    }

    /**
     * The locked and errored checks return before any state check, so neither of them can lead to
     * the overlay being shown.
     */
    @Override
    public void refresh() {
        PriroraPlayerPresenter player = PriroraPlayerPresenter.getInstance(getContext());
        VideoPlayer.VideoView videoView = player.videoView;
        if (videoView == null) {
            return;
        }
        if (locked) {
            setVisibility(View.GONE);
            return;
        } else if (errored) {
            setVisibility(View.GONE);
            return;
        }

        // State 10 hides the overlay but does not return. The playing check below still runs, and
        // since 10 is not 9, the overlay stays hidden when the video is not playing.
        if(player.playerState.state == 10) {
            setVisibility(View.GONE);
            Logger2.debug("GPVideoCenterPause PlayerData.PLAYER_ERROR: %d", 10);
        }
        // When the video is not playing, the overlay is shown only in state 9 with ended false.
        // Any other non-playing state leaves visibility as it was.
        if (player != null && videoView.isPlaying()) {
            setVisibility(View.GONE);
        } else {
            Logger2.debug("GPVideoCenterPause VISIBLE:%s", "" + View.VISIBLE);
            if (player.playerState.state == 9) {

                if (!ended) {
                    setVisibility(View.VISIBLE);
                }
            }
        }

    }

    public GPVideoLiveCenterPause(Context context) {
        super(context);
    }

    public GPVideoLiveCenterPause(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean locked;
    private boolean errored = false;
    private boolean ended = false;
    private PriroraPlayerPresenter player;

    private void bindClick() {
        setOnClickListener(this);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.center_live_pause_layout, null);
        durationText = (TextView) contentView.findViewById(R.id.center_pause_duration);
        // The layout's duration text is kept hidden, and nothing in this class updates it.
        durationText.setVisibility(View.GONE);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    }


    @Override
    public void setPauseVisible(boolean visible) {
        // Requests are ignored after an error, during buffering, or while playing. errored is
        // cleared when buffering ends.
        if (errored || ended || player.isPlaying()) {
            return;
        }
        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * errored keeps refresh and setPauseVisible from showing the overlay until onBufferingEnd
     * clears it, but onShowRequested still shows it.
     */
    @Override
    public boolean onPlayerError(String error, int code, int extra) {
        errored = true;
        setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onAttached() {

    }

    /**
     * ended stops refresh and setPauseVisible from showing the overlay until onBufferingEnd.
     */
    @Override
    public void onBufferingStart() {
        ended = true;
        setVisibility(View.GONE);
    }

    @Override
    public void onBufferingChanged(boolean isBuffering) {
    }

    @Override
    public void onCompletion() {
    }

    private TextView durationText;

    @Override
    public void onSeekableChanged(boolean seekable) {
    }

    /**
     * Shows the overlay unconditionally, ignoring the locked, errored and ended flags and the
     * playing state.
     */
    @Override
    public void onShowRequested() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        clickController.toggle();
    }

    /**
     * Clears both flags without changing visibility, so the overlay stays hidden until a refresh,
     * show request or setPauseVisible call.
     */
    @Override
    public void onBufferingEnd() {
        ended = false;
        errored = false;
    }
}
