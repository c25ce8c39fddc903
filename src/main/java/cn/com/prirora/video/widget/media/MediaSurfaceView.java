/*
 * Wraps one MediaPlayer at a time behind the presenter's VideoView interface. openVideo, which
 * setVideoPath, setSourceAt and playClarity all reach, releases any old player, builds a new one
 * wired to the listener fields, and prepares it asynchronously. onPrepared then applies a pending
 * seek and starts playback if a start was asked for meanwhile. Two fields carry the state: state
 * is where the player really is, and targetState is what the caller last asked for, so calls made
 * during preparation are acted on later. The SurfaceHolder callbacks attach and detach the
 * display, except while a mode change is under way.
 */
package cn.com.prirora.video.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import callback.PlayerCallbacks;
import log.Logger2;
import video.player.VideoPlayer;

/**
 * A video surface that plays through android.media.MediaPlayer: it opens a path, prepares it
 * asynchronously and reports prepared, completion, error, info, buffering and seek-complete to
 * the presenter's callbacks. Decoding is the device's (on the host, Robolectric's simulated
 * MediaPlayer).
 */
abstract class MediaSurfaceView extends SurfaceView implements VideoPlayer.VideoView, SurfaceHolder.Callback {

    /**
     * These are the values of state and targetState; inPlaybackState counts IDLE, PREPARING and
     * ERROR as having no usable player.
     */
    private static final int IDLE = 0;
    private static final int PREPARING = 1;
    private static final int PREPARED = 2;
    private static final int PLAYING = 3;
    private static final int PAUSED = 4;
    private static final int COMPLETED = 5;
    private static final int ERROR = -1;

    /**
     * This is null before the first open and after release; each openVideo replaces it with a new
     * player.
     */
    protected MediaPlayer mediaPlayer;
    private String path;
    private int state = IDLE;
    private int targetState = IDLE;
    /**
     * Milliseconds to seek to once preparation ends; only values above zero are applied, so a
     * pending 0 means no seek.
     */
    private long seekWhenPrepared;
    private SurfaceHolder surfaceHolder;
    /**
     * While this is true, surfaceDestroyed leaves the player's display alone.
     */
    private boolean changingMode;

    /**
     * Each listener may be null and is read when its event fires, so a listener set after
     * openVideo still gets later events.
     */
    private PlayerCallbacks.ProgressListener bufferingListener;
    private PlayerCallbacks.StopListener completionListener;
    private PlayerCallbacks.PairChecker errorListener;
    private PlayerCallbacks.PairPredicate infoListener;
    private PlayerCallbacks.StartListener preparedListener;
    private PlayerCallbacks.CompleteListener seekCompleteListener;

    MediaSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    MediaSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void setVideoPath(String videoPath) {
        // A null path drops the player and forgets the path; otherwise the video opens from its
        // start through setSourceAt with position 0.
        if (videoPath == null) {
            path = null;
            release();
            return;
        }
        setSourceAt(videoPath, 0);
    }

    @Override
    public void setSource(String url) {
        setVideoPath(url);
    }

    @Override
    public void setSourceAt(String url, int position) {
        // The position is stored first because it can only be applied in onPrepared;
        // setSourceAt(url, 30000) prepares the source and then seeks to 30000 ms.
        seekWhenPrepared = position;
        openVideo(url);
    }

    @Override
    public void playClarity(String url, int position) {
        // targetState is set before opening so that onPrepared starts the new source at once, at
        // the given position.
        targetState = PLAYING;
        setSourceAt(url, position);
    }

    @Override
    public void openVideo(String videoPath) {
        // The path is stored even when null; a null then leaves the current player as it is, but
        // prepareAsync will not reopen anything.
        path = videoPath;
        if (path == null) {
            return;
        }
        // Any previous player is reset and released first, so the view holds one MediaPlayer at a
        // time.
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                state = PREPARED;
                // The pending seek is issued before the listener runs and is then cleared, so a
                // later prepare does not repeat it.
                if (seekWhenPrepared > 0) {
                    mp.seekTo((int) seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                if (preparedListener != null) {
                    preparedListener.onStart();
                }
                // Playback starts only if start or playClarity asked for it; the state check skips
                // it if the prepared listener already started playback.
                if (targetState == PLAYING && state != PLAYING) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = COMPLETED;
                // targetState also becomes COMPLETED, so a later prepare does not start by itself.
                targetState = COMPLETED;
                if (completionListener != null) {
                    completionListener.onStop();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = ERROR;
                targetState = ERROR;
                // Returning false, which is also the result when no listener is set, makes
                // MediaPlayer go on to call onCompletion.
                return errorListener != null && errorListener.check(what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return infoListener != null && infoListener.test(what, extra);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (bufferingListener != null) {
                    bufferingListener.onProgress(percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onCompleteAction();
                }
            }
        });
        try {
            player.setDataSource(path);
            // With no surface yet, surfaceCreated attaches the display later through attachView.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            // state becomes PREPARING only after setDataSource succeeds, so inPlaybackState stays
            // false until onPrepared.
            state = PREPARING;
            player.prepareAsync();
        } catch (Exception e) {
            // Open failures go to the error listener as an unknown error with an I/O extra;
            // mediaPlayer stays set until release or the next openVideo.
            Logger2.exception(e, "open video %s failed", path);
            state = ERROR;
            targetState = ERROR;
            if (errorListener != null) {
                errorListener.check(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    private boolean inPlaybackState() {
        // Only PREPARED, PLAYING, PAUSED and COMPLETED count, and the player methods below are
        // called only in those states.
        return mediaPlayer != null && state != IDLE && state != ERROR && state != PREPARING;
    }

    @Override
    public void start() {
        if (inPlaybackState()) {
            mediaPlayer.start();
            state = PLAYING;
        }
        // targetState is set even when the player is not ready, so a start made during preparation
        // is carried out by onPrepared.
        targetState = PLAYING;
    }

    @Override
    public void pause() {
        if (inPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            state = PAUSED;
        }
        // Setting PAUSED also cancels a start that is still waiting for preparation.
        targetState = PAUSED;
    }

    @Override
    public void stop() {
        if (inPlaybackState()) {
            mediaPlayer.stop();
            // A stopped MediaPlayer must be prepared again before it can play; state IDLE is what
            // lets prepareAsync reopen the path.
            state = IDLE;
        }
        targetState = IDLE;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // targetState is kept, so an openVideo that calls release still honours an earlier start.
        state = IDLE;
    }

    @Override
    public void stopPlayback() {
        // stop runs first so that targetState also becomes IDLE before the player is released.
        stop();
        release();
    }

    @Override
    public boolean isPlaying() {
        return inPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        // The result is 0 until the player is prepared, and again after release or an error.
        return inPlaybackState() ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return inPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(long timeInMillis) {
        if (inPlaybackState()) {
            // The int cast holds positions up to about 24.8 days. Before preparation the value
            // replaces any pending seek, so seekTo(0) clears it.
            mediaPlayer.seekTo((int) timeInMillis);
        } else {
            seekWhenPrepared = timeInMillis;
        }
    }

    @Override
    public boolean isActive() {
        return inPlaybackState();
    }

    @Override
    public void attachView() {
        if (mediaPlayer != null && surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public void detachView() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void prepareAsync() {
        // A new player is opened on the stored path only after a stop has left a player in state
        // IDLE.
        if (mediaPlayer != null && state == IDLE && path != null) {
            openVideo(path);
        }
    }

    /** The surface goes away while the view moves to or from full screen; playback goes on. */
    @Override
    public void prepareModeChange() {
        changingMode = true;
    }

    @Override
    public void finishModeChange() {
        // The flag is cleared before reattaching. attachView does nothing until the new surface
        // exists, and surfaceCreated attaches it then.
        changingMode = false;
        attachView();
    }

    @Override
    public void updateLayout() {
        requestLayout();
    }

    @Override
    public void resetState() {
        // Without touching the player, this makes the next prepare neither seek nor start.
        seekWhenPrepared = 0;
        targetState = IDLE;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        attachView();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The holder is dropped first so that attachView cannot hand a dead surface to the player.
        surfaceHolder = null;
        if (!changingMode) {
            detachView();
        }
    }

    @Override
    public void setOnBufferingUpdateListener(PlayerCallbacks.ProgressListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void setOnCompletionListener(PlayerCallbacks.StopListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(PlayerCallbacks.PairChecker listener) {
        errorListener = listener;
    }

    @Override
    public void setOnInfoListener(PlayerCallbacks.PairPredicate listener) {
        infoListener = listener;
    }

    @Override
    public void setOnPreparedListener(PlayerCallbacks.StartListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(PlayerCallbacks.CompleteListener listener) {
        seekCompleteListener = listener;
    }
}
