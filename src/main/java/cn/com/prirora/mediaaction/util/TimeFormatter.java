package cn.com.prirora.mediaaction.util;

import java.util.Locale;

/**
 * Playback times in milliseconds as clock text.
 */
public final class TimeFormatter {

    /** h:mm:ss, e.g. 3725000 gives 1:02:05. */
    public static String formatWithHours(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** mm:ss, minutes counted past the hour, e.g. 3725000 gives 62:05. */
    public static String formatWithoutHours(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** With hours from an hour on, without below. */
    public static String format(long millis) {
        return millis >= 3600000 ? formatWithHours(millis) : formatWithoutHours(millis);
    }
}
