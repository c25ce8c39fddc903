package cn.com.prirora.mediaaction.util;

/**
 * The player's settings: the environment that turns logging on or off and the video server's
 * URLs. The server's base comes from the setting (system property) {@code prirora.video.base},
 * else from the app's API base {@code meixin.api.base}.
 */
public final class AppConfig {

    public static final String BASE_PROPERTY = "prirora.video.base";

    /** 2 turns the player's logging off; any other value keeps it on. */
    public static int environment = 0;

    /** Where play reports go; ends with '?' so that a query can follow. */
    public static String baseUrl = base() + "video/log?";

    public static String testBaseUrl = base() + "video/log?test=1&";

    private static String base() {
        String base = System.getProperty(BASE_PROPERTY, System.getProperty("meixin.api.base", ""));
        return base.isEmpty() || base.endsWith("/") ? base : base + "/";
    }

    /** The live program info URL; %s is the program id. */
    public static String getLiveInfoUrl() {
        return base() + "video/live?program_id=%s";
    }

    /** The on-demand video info URL; %s is the video id. */
    public static String getVideoInfoUrl() {
        return base() + "video/info?video_id=%s";
    }
}
