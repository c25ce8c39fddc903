/*
 * Fans player events out to the controls. Controls register in any of the public lists, which are
 * typed by marker sub-interfaces of Listener. Each event method calls one or more of Listener's
 * default methods on every registered control, on the main thread. The list a control sits in does
 * not filter what it hears: every broadcast event reaches every control once, however many lists
 * hold it. Some methods only store a flag or value, and the touch, gesture, drag and zoom calls go
 * straight to the listener passed in, on the caller's thread.
 */
package cn.com.prirora.player.listener;

import android.content.Context;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import cn.com.prirora.mediaaction.view.GPVideoSwitchClarityButton;
import live.ClarityInfo;
import presenter.PriroraPlayerPresenter;

/**
 * The controls' side of the player: the presenter tells it what happens (loading, playing,
 * progress, errors, full screen, network warnings, clarities) and it tells every control that
 * registered in one of its lists. Each control overrides the events it shows.
 */
public final class PlayerListener {

    /** The events a control can show; each does nothing unless the control overrides it. */
    public interface Listener {
        /**
         * Every method has an empty default, so a control overrides only what it shows. Several
         * names carry the same event: showLoading calls onLoadingChanged, onLoading and
         * onBufferingStart, so a control that overrides two of them hears the event twice.
         */
        default void onLoadingChanged(boolean show) {}
        default void onLoading(boolean show) {}
        default void onBufferingStart() {}
        default void onBufferingEnd() {}
        default void onBufferingChanged(boolean show) {}
        default void onBuffer(boolean show) {}
        default void setSecondaryPercent(int percent) {}
        default void onPrepared() {}
        default void onPlay() {}
        default void onPlayPause(boolean playing) {}
        default void onResume() {}
        default void onPause() {}
        default void onPause(boolean paused) {}
        default void onRefresh() {}
        default void refresh() {}
        default void onStopped() {}
        default void onCompletion() {}
        default void onFinished() {}
        default void onRetry(boolean retry) {}
        default void onSeekableChanged(boolean seekable) {}
        default void onTimeChanged(long position, long duration) {}
        default void updateProgress(long position, long duration) {}
        default void updateTime(long position, long duration) {}
        default void onProgress(long position, long duration) {}
        default void onProgress(long position) {}
        default void onTime(long time) {}
        /**
         * The boolean results of onError, onPlayerError and onTip are ignored by every sender
         * here.
         */
        default boolean onError(String message, int what, int extra) { return false; }
        default boolean onPlayerError(String message, int what, int extra) { return false; }
        default void onError(String message) {}
        default boolean onTip(String message, int what, int extra) { return false; }
        default void onTipHidden() {}
        default void onDismiss() {}
        default void onControlsVisibilityChanged(boolean show) {}
        default void onShowRequested() {}
        default void onHideDelayed(long timeout) {}
        default void onHide(boolean temporarily) {}
        default void onHide() {}
        default void hide() {}
        default void hideTemporarily() {}
        default void reset() {}
        default void setPauseVisible(boolean visible) {}
        default void setHidden(boolean hidden) {}
        default void onSingleTap(MotionEvent event) {}
        default void onFullScreenChanged(boolean fullScreen, boolean portrait) {}
        default void onScreenChanged(boolean fullScreen, boolean orientationChanged) {}
        default void setClarityInfo(ClarityInfo clarityInfo) {}
        default void setClarityListener(String key, GPVideoSwitchClarityButton.ClaritySelectListener listener) {}
        default void onUrlChanged(String url) {}
        default void onWifiChanged(boolean isWifi) {}
        default void onNetworkChanged(boolean connected) {}
        default void onImageUrl(String url) {}
        default void setLevel(float level) {}
        default void setVolumeLevel(int level) {}
        default void onVolumeShow(boolean show) {}
        default void onVolumeDone() {}
        default void onSeekShow(boolean show) {}
        default void onSeekHidden() {}
    }

    /**
     * Marker types only: they add no methods. They decide no routing, since each broadcasts to the
     * controls of all lists alike.
     */
    public interface ReadyListener extends Listener {}
    public interface PlayStateListener extends Listener {}
    public interface TimeListener extends Listener {}
    public interface ScreenListener extends Listener {}
    public interface LoadingListener extends Listener {}
    public interface ShrinkListener extends Listener {}
    public interface VolumeListener extends Listener {}
    public interface ErrorListener extends Listener {}
    public interface StateListener extends Listener {}
    public interface NetworkListener extends Listener {}
    public interface SpeedListener extends Listener {}
    public interface TipListener extends Listener {}
    public interface FullScreenListener extends Listener {}
    public interface SeekListener extends Listener {}
    public interface ControlListener extends Listener {}
    public interface SettingListener extends Listener {}
    public interface PlayListener extends Listener {}
    public interface TitleListener extends Listener {}
    public interface VisibilityListener extends Listener {}
    public interface ProgressTipListener extends Listener {}
    public interface ImageListener extends Listener {}
    public interface LevelListener extends Listener {}
    public interface ProgressListener extends Listener {}
    public interface QualityListener extends Listener {}
    public interface ClarityListener extends Listener {}
    public interface PrepareListener extends Listener {}
    public interface StopListener extends Listener {}
    public interface BufferingListener extends Listener {}
    public interface BufferListener extends Listener {}
    public interface PlayControlListener extends Listener {}
    public interface LiveInfoListener extends Listener {}
    public interface LiveStatusListener extends Listener {}
    public interface MobileListener extends Listener {}
    public interface WarningListener extends Listener {}
    public interface PauseListener extends Listener {}
    public interface HideListener extends Listener {}
    public interface ResetListener extends Listener {}
    public interface FinishListener extends Listener {}
    public interface InfoListener extends Listener {}

    /**
     * Unlike Listener, these four are single-method callbacks passed into onTouch, onGesture,
     * onDrag and onZoom for one call, not registered.
     */
    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    public interface GestureListener {
        void onGesture();
    }

    public interface DragListener {
        void onDrag(PointF start, PointF end);
    }

    public interface ZoomListener {
        void onZoom(PointF start, PointF end, PointF scaleCenter, float scaleFactor);
    }

    /**
     * Controls add themselves to these public lists. The constructor records each list in lists,
     * which is what each and clearListeners walk, so a new list that is not added there will reach
     * no control.
     */
    public final List<ReadyListener> readyListeners = new ArrayList<>();
    public final List<PlayStateListener> playStateListeners = new ArrayList<>();
    public final List<TimeListener> timeListeners = new ArrayList<>();
    public final List<ScreenListener> screenListeners = new ArrayList<>();
    public final List<LoadingListener> loadingListeners = new ArrayList<>();
    public final List<ShrinkListener> shrinkListeners = new ArrayList<>();
    public final List<VolumeListener> volumeListeners = new ArrayList<>();
    public final List<ErrorListener> errorListeners = new ArrayList<>();
    public final List<StateListener> stateListeners = new ArrayList<>();
    public final List<NetworkListener> networkListeners = new ArrayList<>();
    public final List<SpeedListener> speedListeners = new ArrayList<>();
    public final List<TipListener> tipListeners = new ArrayList<>();
    public final List<FullScreenListener> fullScreenListeners = new ArrayList<>();
    public final List<SeekListener> seekListeners = new ArrayList<>();
    public final List<ControlListener> controlListeners = new ArrayList<>();
    public final List<SettingListener> settingListeners = new ArrayList<>();
    public final List<PlayListener> playListeners = new ArrayList<>();
    public final List<TitleListener> titleListeners = new ArrayList<>();
    public final List<VisibilityListener> visibilityListeners = new ArrayList<>();
    public final List<ProgressTipListener> progressTipListeners = new ArrayList<>();
    public final List<ImageListener> imageListeners = new ArrayList<>();
    public final List<LevelListener> levelListeners = new ArrayList<>();
    public final List<ProgressListener> progressListeners = new ArrayList<>();
    public final List<QualityListener> qualityListeners = new ArrayList<>();
    public final List<ClarityListener> clarityListeners = new ArrayList<>();
    public final List<PrepareListener> prepareListeners = new ArrayList<>();
    public final List<StopListener> stopListeners = new ArrayList<>();
    public final List<BufferingListener> bufferingListeners = new ArrayList<>();
    public final List<PlayControlListener> playControlListeners = new ArrayList<>();
    public final List<LiveInfoListener> liveInfoListeners = new ArrayList<>();
    public final List<LiveStatusListener> liveStatusListeners = new ArrayList<>();
    public final List<MobileListener> mobileListeners = new ArrayList<>();
    public final List<WarningListener> warningListeners = new ArrayList<>();
    public final List<PauseListener> pauseListeners = new ArrayList<>();
    /**
     * Typed as plain Listener, so any control can be added here.
     */
    public final List<Listener> pauseViews = new ArrayList<>();

    /**
     * The order set by the constructor is the order in which controls hear each event.
     */
    private final List<List<? extends Listener>> lists = new ArrayList<>();

    public final Context context;

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The flags and values below are stored for controls to read, and setting them sends no event.
     * onPlayerPrepared and setLiveMode read liveMode when their broadcast runs.
     */
    public boolean ready;
    public boolean liveMode;
    public boolean locked;
    public boolean lockVisible;
    public boolean timeVisible = true;
    public boolean fullMode;
    public long preparedTime;
    public String title;
    public ClarityInfo streams;

    public PlayerListener(Context context) {
        this.context = context;
        List<List<? extends Listener>> all = lists;
        all.add(readyListeners); all.add(playStateListeners); all.add(timeListeners); all.add(screenListeners);
        all.add(loadingListeners); all.add(shrinkListeners); all.add(volumeListeners); all.add(errorListeners);
        all.add(stateListeners); all.add(networkListeners); all.add(speedListeners); all.add(tipListeners);
        all.add(fullScreenListeners); all.add(seekListeners); all.add(controlListeners); all.add(settingListeners);
        all.add(playListeners); all.add(titleListeners); all.add(visibilityListeners); all.add(progressTipListeners);
        all.add(imageListeners); all.add(levelListeners); all.add(progressListeners); all.add(qualityListeners);
        all.add(clarityListeners); all.add(prepareListeners); all.add(stopListeners); all.add(bufferingListeners);
        all.add(playControlListeners); all.add(liveInfoListeners); all.add(liveStatusListeners);
        all.add(mobileListeners); all.add(warningListeners); all.add(pauseListeners); all.add(pauseViews);
    }

    /** Every registered control once, in the order of registration by list. */
    private List<Listener> all() {
        // LinkedHashSet removes a control held by several lists, by equals and hashCode, and keeps
        // first-seen order. For example, a control in both readyListeners and timeListeners is
        // called once, in readyListeners' place.
        Set<Listener> set = new LinkedHashSet<>();
        for (List<? extends Listener> list : lists) {
            set.addAll(list);
        }
        // Returns a copy, so a control that changes a list while handling an event does not break
        // the loop.
        return new ArrayList<>(set);
    }

    /**
     * Runs event for every control on the main thread; the presenter also reports from loader
     * threads (a parsed playlist), where views must not be touched.
     */
    private void each(final Consumer<Listener> event) {
        // On the main thread the event runs at once; from any other thread it is posted and
        // re-enters each there. The set of controls is therefore taken when the post runs, not
        // when the event was raised. An exception thrown by one control ends the loop, and later
        // controls miss that event.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (Listener l : all()) {
                event.accept(l);
            }
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    each(event);
                }
            });
        }
    }

    /**
     * Empties every list in lists, so events already posted but not yet run reach no control.
     */
    public void clearListeners() {
        for (List<? extends Listener> list : lists) {
            list.clear();
        }
    }

    /**
     * Three names for the start of loading, each sent to every control.
     */
    public void showLoading() {
        each(l -> {
            l.onLoadingChanged(true);
            l.onLoading(true);
            l.onBufferingStart();
        });
    }

    public void hideLoading() {
        each(l -> {
            l.onLoadingChanged(false);
            l.onLoading(false);
            l.onBufferingEnd();
        });
    }

    public void setLoadingVisible(boolean visible) {
        if (visible) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * This and the next two methods are aliases of showLoading and send the same three calls.
     */
    public void showLoadingIcon() {
        showLoading();
    }

    public void showPreparing() {
        showLoading();
    }

    public void notifyPrepare() {
        showLoading();
    }

    /**
     * percent goes to setSecondaryPercent unchanged; no range is checked here.
     */
    public void notifyBuffering(int percent) {
        each(l -> {
            l.setSecondaryPercent(percent);
        });
    }

    /** Only the buffering start and end infos are passed on; other infos show nothing. */
    public void tip(int what, int extra) {
        // Both names get true for MEDIA_INFO_BUFFERING_START and false for
        // MEDIA_INFO_BUFFERING_END; extra is not used.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            each(l -> {
                l.onBuffer(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
                l.onBufferingChanged(what == MediaPlayer.MEDIA_INFO_BUFFERING_START);
            });
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setPreparedTime(long time) {
        preparedTime = time;
    }

    public void onPlayerPrepared() {
        each(l -> {
            l.onPrepared();
            // liveMode is read when the lambda runs, so a live stream reports not seekable. For
            // example, after setLiveMode(true) this sends onSeekableChanged(false).
            l.onSeekableChanged(!liveMode);
        });
    }

    public void onPlayStarted() {
        each(l -> {
            l.onPlay();
            l.onPlayPause(true);
        });
    }

    /** Tells the controls to show the play state anew; they read it from the presenter. */
    public void updateState() {
        // The playing state is read on the calling thread before any post, so controls hear the
        // state as of the call. With no presenter, playing is false, and every control gets
        // onPlayPause(false) and onPause().
        PriroraPlayerPresenter presenter = PriroraPlayerPresenter.getInstance(context);
        boolean playing = presenter != null && presenter.isPlaying();
        each(l -> {
            l.onRefresh();
            l.refresh();
            l.onPlayPause(playing);
            if (!playing) {
                l.onPause();
            }
        });
    }

    /**
     * Passes no data; controls redraw from what they already hold or can read.
     */
    public void updateControls() {
        each(l -> {
            l.onRefresh();
            l.refresh();
        });
    }

    public void updatePlayerUi() {
        updateControls();
    }

    /**
     * One progress tick reaches five methods, and onProgress(long) gets only the position. Values
     * pass through unchecked.
     */
    public void updateProgress(long position, long duration) {
        each(l -> {
            l.onTimeChanged(position, duration);
            l.updateProgress(position, duration);
            l.updateTime(position, duration);
            l.onProgress(position, duration);
            l.onProgress(position);
        });
    }

    /**
     * Sends the same calls as updateProgress, so controls cannot tell a seek from normal playback.
     */
    public void updateSeekProgress(long position, long duration) {
        updateProgress(position, duration);
    }

    public void updateTime(long time) {
        each(l -> {
            l.onTime(time);
        });
    }

    public void setTimeVisible(boolean visible) {
        timeVisible = visible;
    }

    /**
     * The error fans out to four methods, onTip included, with what and extra as the caller gave
     * them. showErrorTip below sends the text with 0 for both codes.
     */
    public void showError(String message, int what, int extra) {
        each(l -> {
            l.onError(message, what, extra);
            l.onPlayerError(message, what, extra);
            l.onError(message);
            l.onTip(message, what, extra);
        });
    }

    public void showErrorTip(String message) {
        each(l -> {
            l.onTip(message, 0, 0);
            l.onError(message);
        });
    }

    /** The mobile-data warning: the warning windows show it and stop playback. */
    public void showNetworkTip(String warning) {
        // No network check is made here: every control hears Wi-Fi as off and gets the warning
        // text through onUrlChanged.
        each(l -> {
            l.onWifiChanged(false);
            l.onUrlChanged(warning);
        });
    }

    public void showControls() {
        each(l -> {
            l.onControlsVisibilityChanged(true);
            l.onShowRequested();
        });
    }

    public void showHiddenControls() {
        showControls();
    }

    public void hideControls() {
        each(l -> {
            l.onControlsVisibilityChanged(false);
        });
    }

    public void setControlsVisible(boolean visible) {
        if (visible) {
            showControls();
        } else {
            hideControls();
        }
    }

    public void resetControls() {
        each(l -> {
            l.reset();
        });
    }

    public void notifyControlsHidden() {
        each(l -> {
            l.onSeekHidden();
        });
    }

    /** Controls that hide themselves do so after timeout ms. */
    public void scheduleHide(long timeout) {
        // The timeout is in milliseconds and passed unchanged.
        each(l -> {
            l.onHideDelayed(timeout);
        });
    }

    /**
     * On-demand stop: controls hear both stop and completion, while the live stop below sends stop
     * only.
     */
    public void stopUiUpdate() {
        each(l -> {
            l.onStopped();
            l.onCompletion();
        });
    }

    public void stopLiveUiUpdate() {
        each(l -> {
            l.onStopped();
        });
    }

    public void notifyStopped() {
        stopLiveUiUpdate();
    }

    public void showCompletionUi() {
        each(l -> {
            l.onCompletion();
            l.onFinished();
        });
    }

    /** A live program that is not on: its preview image is shown. */
    public void setLive(String image) {
        // Passes only the image URL.
        each(l -> {
            l.onImageUrl(image);
        });
    }

    public void setLiveMode(boolean live) {
        // Stored before the broadcast, so onPlayerPrepared events that run later read the new
        // mode. For example, setLiveMode(true) makes every control get onSeekableChanged(false).
        liveMode = live;
        each(l -> {
            l.onSeekableChanged(!live);
        });
    }

    public void showVideoTitle(String title) {
        // The title is only stored; the refresh that follows is the only event sent.
        this.title = title;
        updateControls();
    }

    /** Keeps the clarities of the video and hands them to the clarity controls. */
    public void setStreams(ClarityInfo info) {
        // A null info is ignored, and the last kept clarities stay.
        if (info == null) {
            return;
        }
        streams = info;
        each(l -> {
            l.setClarityInfo(info);
        });
    }

    /** Stores the kept clarities in the presenter's video data and makes it the clarity listener. */
    public void saveStreams(PriroraPlayerPresenter presenter) {
        // Clarity switching is enabled only with more than one stream: sd and hd give true, sd
        // alone gives false. Without kept clarities the video data is untouched, but controls
        // still get the presenter as their clarity listener under the key clarity.
        if (streams != null) {
            presenter.getVideoData().clarityInfo = streams;
            presenter.getVideoData().clarityEnabled = streams.items.size() > 1;
        }
        each(l -> {
            l.setClarityListener(PlaybackKeys.CLARITY, presenter);
        });
    }

    /**
     * portrait true means not full screen; for example, setFullScreenLayout(true) sends
     * notifyFullScreen(false, true).
     */
    public void setFullScreenLayout(boolean portrait) {
        notifyFullScreen(!portrait, portrait);
    }

    public void notifyFullScreen(boolean fullScreen, boolean portrait) {
        each(l -> {
            l.onFullScreenChanged(fullScreen, portrait);
            // onScreenChanged always gets true as its second argument, whether or not the
            // orientation changed.
            l.onScreenChanged(fullScreen, true);
        });
    }

    public void notifyFullMode(boolean on) {
        fullMode = on;
    }

    /**
     * Leaving the mode only hides the controls; fullMode is not cleared here.
     */
    public void notifyModeExit() {
        hideControls();
    }

    public void setFullScreenImageGone(boolean gone) {
        each(l -> {
            l.setHidden(gone);
        });
    }

    public void setBrightness(float brightness) {
        each(l -> {
            l.setLevel(brightness);
        });
    }

    /**
     * onVolumeDone follows only when the volume view is being hidden.
     */
    public void setVolumeVisible(boolean visible) {
        each(l -> {
            l.onVolumeShow(visible);
            if (!visible) {
                l.onVolumeDone();
            }
        });
    }

    public void setVolumeLevel(int level) {
        each(l -> {
            l.setVolumeLevel(level);
        });
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setLockVisible(boolean visible) {
        lockVisible = visible;
    }

    public void notifyEnterKey() {
        showControls();
    }

    public void notifyKeyDown() {
        showControls();
    }

    /**
     * The touch callback runs on the caller's thread, outside each. Every ACTION_UP, whatever
     * gesture came before it, is then broadcast as a single tap.
     */
    public void onTouch(MotionEvent event, TouchListener listener) {
        if (listener != null) {
            listener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            each(l -> {
                l.onSingleTap(event);
            });
        }
    }

    /**
     * This and the next two methods only forward to the listener passed in, if any; no control is
     * told.
     */
    public void onGesture(GestureListener listener) {
        if (listener != null) {
            listener.onGesture();
        }
    }

    public void onDrag(PointF start, PointF end, DragListener listener) {
        if (listener != null) {
            listener.onDrag(start, end);
        }
    }

    public void onZoom(PointF start, PointF end, PointF scaleCenter, ZoomListener listener, float scaleFactor) {
        if (listener != null) {
            listener.onZoom(start, end, scaleCenter, scaleFactor);
        }
    }

    /**
     * Holds the key that saveStreams passes, with the presenter, to each control's
     * setClarityListener.
     */
    private static final class PlaybackKeys {
        static final String CLARITY = "clarity";
    }
}
