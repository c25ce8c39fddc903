package presenter;

import cn.com.prirora.mediaaction.util.BandwidthManager;
import live.ClarityInfo;

/**
 * What the presenter knows about the video being played: ids, times, streams and position.
 */
public final class PlaybackState {

    public String videoId;

    public int playType;

    public String sessionId;

    public String title;

    public String image;

    public String description;

    public String message;

    public long duration;

    public long lastPosition;

    public long currentPosition;

    public boolean pendingSeek;

    public boolean isLive;

    public boolean hasError;

    public boolean fullMode;

    public boolean networkCheck;

    public boolean tipShown;

    public boolean clarityEnabled;

    public boolean resumeAtPosition;

    public long startPosition;

    public long startTime;

    public long endTime;

    public long serverTime;

    /** 0 for hls, 1 for rtmp. */
    public int streamType = -1;

    public int camera;

    public String streamName;

    public String playPath;

    public boolean pathLoaded;

    public String sourceUrl;

    public ClarityInfo clarityInfo;

    public String getVideoId() {
        return videoId;
    }

    /** The url of the stream of the given clarity, else of the first stream; null when none. */
    public String getClarityUrl(String clarity) {
        if (clarityInfo == null || clarityInfo.items == null || clarityInfo.items.isEmpty()) {
            return null;
        }
        for (ClarityInfo.ClarityItem item : clarityInfo.items) {
            if (clarity != null && clarity.equals(item.clarity) && item.url != null) {
                return item.url;
            }
        }
        return clarityInfo.items.get(0).url;
    }

    /** The clarity that the bandwidth manager chose last. */
    public static String currentClarity() {
        return BandwidthManager.current();
    }
}
