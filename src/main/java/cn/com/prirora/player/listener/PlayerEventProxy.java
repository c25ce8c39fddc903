/*
 * Forwards playback events to the host, with one weakly held callback field per kind. Each call is
 * posted to the main looper's handler, so the host hears it on the UI thread whatever thread
 * reports it. The listener is resolved when the method is called, not when the post runs: one set
 * later misses the event, and one cleared later still gets it. A null or collected reference
 * counts as no listener, and the event is dropped.
 */
package cn.com.prirora.player.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Tells the host of the player what playback did (prepared, error, completion, stop, full
 * screen, mobile-data warning, play reports), on the main thread, through the listeners it set
 * on PriroraPlayer. The listeners are held weakly, so a host that is gone is not kept.
 */
public final class PlayerEventProxy {

    public interface FrameAdListener {
        void onFrameAd(String videoId);
    }

    public interface InsertAdListener {
        void onInsertAd(String videoId);
    }

    public interface InsertAdEndListener {
        void onInsertAdEnd();
    }

    public interface PlayerChangeListener {
        void onPlayerChanged(boolean fullScreen);
    }

    public interface PlayerStopListener {
        void onPlayerStop(String reason);
    }

    public interface CompletionListener {
        void onCompletion(String message);
    }

    public interface PlayerTo4GExitListener {
        void onPlayerTo4GExit(String warning);
    }

    public interface PlayerInExit4GWlanListener {
        void onExit4GWlan();
    }

    public interface PlayerLogsListener {
        void onPlayerLog(Map<String, String> data, int playType);
    }

    public interface PreparedListener {
        void onPrepared();
    }

    public interface ErrorListener {
        void onError(String message);
    }

    public interface FullScreenListener {
        void onFullScreen(boolean fullScreen);
    }

    /**
     * Weak references, so the proxy never keeps a host alive. The host must hold its own strong
     * reference to each listener, or a collected listener makes its events stop without any error.
     */
    public WeakReference<FrameAdListener> frameAdListener;
    public WeakReference<InsertAdListener> insertAdListener;
    public WeakReference<InsertAdEndListener> insertAdEndListener;
    public WeakReference<PlayerChangeListener> playerChangeListener;
    public WeakReference<PlayerStopListener> playerStopListener;
    public WeakReference<CompletionListener> completionListener;
    /**
     * Served by onNetworkWarning, which passes it the warning text.
     */
    public WeakReference<PlayerTo4GExitListener> playerTo4GExitStopListener;
    public WeakReference<PlayerInExit4GWlanListener> playerInExit4GWlanListener;
    public WeakReference<PlayerLogsListener> playerLogsListener;
    public WeakReference<PreparedListener> preparedListener;
    public WeakReference<ErrorListener> errorListener;
    public WeakReference<FullScreenListener> fullScreenListener;

    /**
     * Bound to the main looper, so callbacks run on the UI thread in the order they were posted.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    private final Context context;

    public PlayerEventProxy(Context context) {
        this.context = context;
    }

    /**
     * An unset field and a collected listener both give null, which every sender treats as no
     * listener.
     */
    private static <T> T get(WeakReference<T> reference) {
        return reference == null ? null : reference.get();
    }

    public void report(final Map<String, String> data, final int playType) {
        final PlayerLogsListener listener = get(playerLogsListener);
        if (listener != null) {
            // Copies the entries before posting, so later changes to the caller's map do not reach
            // the listener. A null map throws here on the caller's thread, but only when a logs
            // listener is set.
            final Map<String, String> copy = new HashMap<String, String>(data);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayerLog(copy, playType);
                }
            });
        }
    }

    /**
     * Sends only the fact of preparation; no duration or state goes with it.
     */
    public void onPrepared() {
        final PreparedListener listener = get(preparedListener);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepared();
                }
            });
        }
    }

    /** Buffering is over; an insert ad that was showing has ended. */
    public void onBufferComplete() {
        // The end of buffering reaches the host only as the insert-ad end callback.
        final InsertAdEndListener listener = get(insertAdEndListener);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInsertAdEnd();
                }
            });
        }
    }

    /**
     * The message is passed on as given, null included.
     */
    public void onError(final String message) {
        final ErrorListener listener = get(errorListener);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(message);
                }
            });
        }
    }

    public void onPlayComplete(final String message) {
        final CompletionListener listener = get(completionListener);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompletion(message);
                }
            });
        }
    }

    /**
     * The reason goes to onPlayerStop unchanged, and nothing else is updated here.
     */
    public void onStopPlay(final String reason) {
        final PlayerStopListener listener = get(playerStopListener);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayerStop(reason);
                }
            });
        }
    }

    /**
     * Both listeners are read now, and the post happens even when neither is set. The full-screen
     * listener runs before the player-change listener, and both get the same flag.
     */
    public void onFullScreenStateChanged(final boolean fullScreen) {
        final FullScreenListener listener = get(fullScreenListener);
        final PlayerChangeListener change = get(playerChangeListener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFullScreen(fullScreen);
                }
                if (change != null) {
                    change.onPlayerChanged(fullScreen);
                }
            }
        });
    }

    public void onNetworkWarning(final String warning) {
        final PlayerTo4GExitListener listener = get(playerTo4GExitStopListener);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPlayerTo4GExit(warning);
                }
            });
        }
    }

    /** The user would not play on mobile data and the player went back from full screen. */
    public void notifyStopped() {
        // Sends no text; the host learns only that this happened.
        final PlayerInExit4GWlanListener listener = get(playerInExit4GWlanListener);
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onExit4GWlan();
                }
            });
        }
    }
}
