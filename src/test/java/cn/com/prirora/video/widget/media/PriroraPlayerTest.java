/*
 * Exercises the video player widget against the test API server, with Robolectric's
 * ShadowMediaPlayer reporting every source as 60000 ms long so playback starts without real
 * decoding. setUp resets ConfigHolder, makes Wi-Fi the active network and hosts a 640×360 player
 * in a plain activity; the presenter is looked up for that activity and its video data is read
 * once playback starts or fails. The tests cover on-demand and live loads, a video added to server
 * state after start, a video without streams, the server's error messages, the mobile-data prompt
 * in full screen, and how many stream errors are retried. Helpers fake connectivity, pump the
 * looper, find descendant views by class and read the tip text.
 */
package cn.com.prirora.video.widget.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import cn.com.cyroza.meixin.R;
import cn.com.prirora.mediaaction.util.ConfigHolder;
import cn.com.prirora.mediaaction.view.GPVideo4GWindow;
import cn.com.prirora.mediaaction.view.GPVideoFullScreenButton;
import cn.com.prirora.mediaaction.view.GPVideoTipLayout;
import cn.com.prirora.player.widget.PriroraPlayer;
import presenter.PriroraPlayerPresenter;
import standin.api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PriroraPlayerTest {

    /**
     * A fresh server, activity and player are created for each test in setUp.
     */
    private ApiServer server;
    private Activity activity;
    private FrameLayout box;
    private PriroraPlayer player;

    @Before
    public void setUp() {
        // Expected play paths are built from this server's baseUrl.
        server = ApiServer.start();
        // the device decodes: its simulated MediaPlayer knows every source as a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Reset before any player is built, so each test starts from the holder's reset state.
        ConfigHolder.getInstance().reset();
        network(ConnectivityManager.TYPE_WIFI);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(activity);
        activity.setContentView(box);
        player = new PriroraPlayer(activity);
        // A fixed 640×360 size gives the player a laid-out area without a real screen.
        box.addView(player, new FrameLayout.LayoutParams(640, 360));
    }

    /**
     * Builds both a Wi-Fi and a mobile NetworkInfo, marks only the requested type CONNECTED,
     * registers both and makes the requested one active. Any type other than TYPE_WIFI makes
     * mobile the active network, and it is DISCONNECTED unless the type is TYPE_MOBILE.
     */
    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                type == ConnectivityManager.TYPE_WIFI ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true,
                type == ConnectivityManager.TYPE_MOBILE ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(manager).setActiveNetworkInfo(type == ConnectivityManager.TYPE_WIFI ? wifi : mobile);
    }

    /**
     * Up to 400 rounds, each advancing the looper clock by 10 ms so delayed posts run, then
     * checking, then sleeping 10 ms. The final assert turns a timeout into a test failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) { // checked once the looper is idle, not before a press's posted work ran
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) break;
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The source the player's video view is playing now. */
    public static DataSource playing(Activity activity) {
        // Casts the presenter's videoView to IjkVideoView and asks the shadow of its mediaPlayer
        // for the source it was given.
        return shadowOf(((IjkVideoView) PriroraPlayerPresenter.getInstance(activity).videoView).mediaPlayer).getDataSource();
    }

    private PriroraPlayerPresenter presenter() {
        return PriroraPlayerPresenter.getInstance(activity);
    }

    /**
     * Depth-first search over the descendants of group, not group itself, that checks each child
     * before that child's own children and returns the first instance of type, or null.
     */
    private <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the tipMessage text only while the tip layout is VISIBLE, and null otherwise. It
     * relies on the player containing a GPVideoTipLayout.
     */
    private String tipText() {
        GPVideoTipLayout tip = find(player, GPVideoTipLayout.class);
        return tip.getVisibility() == View.VISIBLE
                ? ((TextView) tip.findViewById(R.id.tipMessage)).getText().toString() : null;
    }

    /** Job 73: an on-demand video is loaded from the video server and plays its standard stream. */
    @Test
    public void playsAnOnDemandVideoThroughItsPlaylist() throws Exception {
        player.play("1001", PriroraPlayer.PlayMethod.VIDEO);
        waitFor(player::getIsPlaying);
        // The path is the server's baseUrl plus "video/1001_sd.mp4"; title and duration also come
        // from the server's record.
        assertEquals(server.baseUrl() + "video/1001_sd.mp4", presenter().getVideoData().playPath);
        assertEquals("新品开箱", presenter().getVideoData().title);
        assertEquals(60000, presenter().getVideoData().duration);
    }

    @Test
    public void aVideoAddedAfterTheStartPlays() throws Exception {
        // The entry is added under the state's lock before play, so the load that follows can find
        // video 1002. Its clarity has only "sd", which gives the _sd.mp4 path.
        synchronized (server.state) {
            server.state.getAsJsonArray("videos").add(com.google.gson.JsonParser.parseString(
                    "{\"video_id\":\"1002\",\"title\":\"新视频\",\"image\":\"\",\"length\":\"30000\",\"clarity\":{\"sd\":\"800000\"}}"));
        }
        player.play("1002", PriroraPlayer.PlayMethod.VIDEO);
        waitFor(player::getIsPlaying);
        assertEquals(server.baseUrl() + "video/1002_sd.mp4", presenter().getVideoData().playPath);
    }

    /** A playlist without any stream shows the replay tip. */
    @Test
    public void aPlaylistWithoutStreamsShowsTheReplayTip() throws Exception {
        synchronized (server.state) {
            server.state.getAsJsonArray("videos").add(com.google.gson.JsonParser.parseString(
                    "{\"video_id\":\"1003\",\"title\":\"无码流\",\"image\":\"\",\"length\":\"30000\",\"clarity\":{}}"));
        }
        player.play("1003", PriroraPlayer.PlayMethod.VIDEO);
        waitFor(() -> activity.getString(R.string.tip_click_to_replay).equals(tipText()));
        assertTrue(presenter().getVideoData().hasError);
        // About 1.5 s of waiting with an idle in between gives any delayed log request time to
        // reach the server before videoLogs is scanned.
        Thread.sleep(1000); // nor is it then reported as loaded
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        // No log entry may mention both 1003 and main_m3u8_loaded; the failing entry's JSON is the
        // assertion message.
        for (com.google.gson.JsonElement log : server.state.getAsJsonArray("videoLogs")) {
            assertFalse(log.toString(), log.toString().contains("1003") && log.toString().contains("main_m3u8_loaded"));
        }
    }

    /** Job 73: a live program on the air plays its first rtmp stream. */
    @Test
    public void playsALiveProgramOnTheAir() throws Exception {
        player.play("2001", PriroraPlayer.PlayMethod.LIVE);
        waitFor(player::getIsPlaying);
        assertEquals("rtmp://127.0.0.1/live/2001_sd", presenter().getVideoData().playPath);
        assertTrue(presenter().getVideoData().isLive);
    }

    /** On mobile data in full screen the load waits for the user's word; on Wi-Fi or small it goes on. */
    @Test
    public void mobileDataInFullScreenAsksBeforePlaying() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        player.play("1001", PriroraPlayer.PlayMethod.VIDEO);
        // On mobile data in the small view the first play goes on without a prompt.
        waitFor(player::getIsPlaying);

        find(player, GPVideoFullScreenButton.class).performClick(); // 全屏
        // After entering full screen, a second play of the same video must show the 4G warning
        // after one idle and must not be playing.
        player.play("1001", PriroraPlayer.PlayMethod.VIDEO);
        shadowOf(Looper.getMainLooper()).idle();
        GPVideo4GWindow warning = find(player, GPVideo4GWindow.class);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertFalse(player.getIsPlaying());

        // Pressing ok hides the warning at once, and playback then starts.
        warning.findViewById(R.id.ok).performClick();
        assertEquals(View.GONE, warning.getVisibility());
        waitFor(player::getIsPlaying);
    }

    @Test
    public void unknownVideoAndProgramNotOnShowTheServersMessage() throws Exception {
        // For unknown video 404 the server's message becomes the tip, the error flag is set and no
        // play path is kept.
        player.play("404", PriroraPlayer.PlayMethod.VIDEO);
        waitFor(() -> "视频不存在".equals(tipText()));
        assertTrue(presenter().getVideoData().hasError);
        assertNull(presenter().getVideoData().playPath);

        // The same player then asks for live program 2002; the tip changes to that program's
        // message and nothing plays.
        player.play("2002", PriroraPlayer.PlayMethod.LIVE);
        waitFor(() -> "节目未开始".equals(tipText()));
        assertFalse(player.getIsPlaying());
    }

    /** A stream that fails before rendering is retried three times; the fourth failure is shown. */
    @Test
    public void onDemandStreamErrorsAreRetriedThreeTimesThenShown() throws Exception {
        player.play("1001", PriroraPlayer.PlayMethod.VIDEO);
        waitFor(player::getIsPlaying);
        IjkVideoView view = (IjkVideoView) presenter().videoView;
        String replay = activity.getString(R.string.tip_click_to_replay);
        // The arguments are what 1 (MEDIA_ERROR_UNKNOWN) and extra -1004 (MEDIA_ERROR_IO). For
        // each of the first three errors the tip stays hidden, so tipText is null; only the fourth
        // shows the replay tip.
        for (int i = 0; i < 3; i++) {
            shadowOf(view.mediaPlayer).invokeErrorListener(1, -1004);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(tipText());
        }
        shadowOf(view.mediaPlayer).invokeErrorListener(1, -1004);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(replay, tipText());
    }
}
