/*
 * Checks MainActivity's entry paths under Robolectric. They are the launch from LaunchActivity
 * once the guide flag is set, the one-time registration red packet, opening the messages tab
 * through an intent extra, and leaving on a second back press. setUp starts ApiServer and resets
 * the static MainActivity.exitPending before each test, because a static field keeps its value
 * across tests run in the same class loader.
 */
package cn.com.cyroza.meixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.other.activity.LaunchActivity;

import com.cyroza.common.config.AppShare;
import com.mx.im.view.fragment.MessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/** The start: the launcher opens the main screen, which hosts the tabs the other screens send users to. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        ApiServer.start();
        // Cleared so that every test starts with no earlier back press pending.
        MainActivity.exitPending = false;
    }

    @Test
    public void launcherOpensTheMainScreenOnceTheGuideHasBeenSeen() throws Exception {
        // With the guide flag set, the launcher must start MainActivity directly and finish
        // itself.
        AppShare.set("launch_guide_shown", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
        // the first screen is the home tab's lifestyle page, which the stand-in serves
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The WebView shadow records the last loaded URL, which must end with the lifestyle page
        // path.
        String url = shadowOf((android.webkit.WebView) main.findViewById(R.id.main_life_web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("h5/lifestyle/index.html"));
        // A real HTTP GET to that URL must answer 200.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    /** A user who has just registered gets the registration red packet once, on the main screen. */
    @Test
    public void newUserGetsTheRedPacketOnce() throws Exception {
        // The server returned here supplies baseUrl for the registration request.
        ApiServer server = ApiServer.start();
        java.net.HttpURLConnection register = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "api/user/regist_complete_v2").openConnection();
        register.setDoOutput(true);
        register.setRequestProperty("Content-Type", "application/json");
        // The request body is JSON with the mobile number and password of the new user.
        register.getOutputStream().write("{\"mobile\":\"13900000077\",\"password\":\"newpass7\"}".getBytes("UTF-8"));
        assertEquals(200, register.getResponseCode());
        // The loop scans users for the registered mobile; the last match wins, and id stays null
        // when none matches.
        String id = null;
        for (com.google.gson.JsonElement e : server.state.getAsJsonArray("users")) {
            if ("13900000077".equals(e.getAsJsonObject().get("mobile").getAsString())) {
                id = e.getAsJsonObject().get("id").getAsString();
            }
        }
        MineSession.signIn(id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The packet dialog shows asynchronously, so the wait precedes the check.
        MineSession.await(() -> main.redPacketDialog.isShowing());
        assertTrue(main.redPacketDialog.isShowing());
        main.redPacketDialog.dismiss();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition never holds, so this call only lets pending work run for its bound before
        // the second screen is checked.
        MineSession.await(() -> false, 50);
        assertFalse(again.redPacketDialog.isShowing());
    }

    @Test
    public void messageTagOpensTheMessagesTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_IM);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs the fragment transactions posted during setup, before the tab state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_im)).isChecked());
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_IM);
        assertNotNull(tab);
        assertTrue(tab instanceof MessageFragment);
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press must leave the activity running; only the second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
