package player;

import android.text.TextUtils;

import java.util.Locale;

import cn.com.prirora.mediaaction.util.AppConfig;
import live.LiveTime;
import player.Player.PlayerListener;

/**
 * Holds the loaders' callback and loads the live status of a program again.
 */
public final class VideoLoader {

    public PlayerListener callback;

    private String videoId;

    public VideoLoader(PlayerListener callback) {
        this.callback = callback;
    }

    /** Loads the live status of the last program again. */
    public void load() {
        loadVideoId(videoId);
    }

    /** Loads the live times of a program; the result reaches the callback as a LiveTime. */
    public void loadVideoId(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        this.videoId = videoId;
        new LiveTime(callback).loadPath(String.format(Locale.US, AppConfig.getLiveInfoUrl(), videoId));
    }
}
