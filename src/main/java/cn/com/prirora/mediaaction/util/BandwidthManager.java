package cn.com.prirora.mediaaction.util;

import android.content.Context;

import live.ClarityInfo;

/**
 * Picks the stream to play from a video's clarities: the standard one ("sd") when there is one,
 * else the one of the lowest bandwidth.
 */
public final class BandwidthManager {

    private static BandwidthManager instance;

    public String clarity = "";

    private int bandwidth;

    public static synchronized BandwidthManager getInstance(Context context) {
        if (instance == null) {
            instance = new BandwidthManager();
        }
        return instance;
    }

    /** The clarity chosen last, or "" before any. */
    public static synchronized String current() {
        return instance == null ? "" : instance.clarity;
    }

    public void setStreams(ClarityInfo info) {
        if (info == null || info.items == null || info.items.isEmpty()) {
            return;
        }
        ClarityInfo.ClarityItem chosen = null;
        for (ClarityInfo.ClarityItem item : info.items) {
            if ("sd".equals(item.clarity)) {
                chosen = item;
                break;
            }
            if (chosen == null || item.bandwidth < chosen.bandwidth) {
                chosen = item;
            }
        }
        clarity = chosen.clarity;
        bandwidth = chosen.bandwidth;
    }

    public String getBandwidth() {
        return bandwidth > 0 ? String.valueOf(bandwidth) : "";
    }
}
