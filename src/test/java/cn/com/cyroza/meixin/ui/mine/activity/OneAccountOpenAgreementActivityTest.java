/*
 * Walks a signed-in user through the one-account upgrade against the local ApiServer and checks
 * that it took effect on the server. The test opens the account-management screen, follows the
 * upgrade row to the agreement page, fetches the agreement link to check its text, and presses
 * agree. It then checks that the main screen is started again and reads the server's JSON state to
 * confirm the user record gained a oneAccount field. The login session is process-wide, so setUp
 * logs out before signing in and the @After method logs out again.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.MainActivity;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** Job 2: a signed-in user agrees to the one-account upgrade and the main screen is relaunched. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OneAccountOpenAgreementActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        // The server is started before signing in so the login request has something to answer it;
        // later calls to ApiServer.start() here are used only to reach its state.
        ApiServer.start();
        LoginActivityTest.logOut();
        LoginActivityTest.signIn("13800000002", "pass5678");
    }

    @After
    public void signOut() {
        // the session is process-wide: leave the next test signed out
        LoginActivityTest.logOut();
    }

    @Test
    public void agreeingUpgradesTheAccountAndRelaunchesTheMainScreen() throws Exception {
        // 账户与安全 offers the upgrade to an account not yet upgraded
        MineAccountManagementActivity account = Robolectric.buildActivity(MineAccountManagementActivity.class).setup().get();
        assertTrue(account.findViewById(R.id.ll_up_one_account_open).isShown());
        account.findViewById(R.id.ll_up_one_account_open).performClick();
        // The agreement page is built from the intent the row click queued, so it gets whatever
        // extras the account screen put on it.
        final OneAccountOpenAgreementActivity page =
                Robolectric.buildActivity(OneAccountOpenAgreementActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        // the account agreement opens its page, which the server answers
        page.findViewById(R.id.tv_gome_agreement).performClick();
        String agreement = shadowOf(page).getNextStartedActivity().getStringExtra(cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity.LOAD_URL);
        // The LOAD_URL extra is fetched directly over the network rather than rendered, so the
        // check rests only on the response body decoded as UTF-8.
        try (java.io.InputStream in = new java.net.URL(agreement).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("国美账户协议"));
        }
        page.findViewById(R.id.btn_agree_agreement).performClick();
        // Agreeing answers asynchronously; peeking waits for the relaunch without consuming the
        // intent, which the next line then takes.
        LoginActivityTest.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        boolean upgraded = false;
        // Scans every user in the server state; upgraded ends as true only if the record with id
        // 10002 now has a oneAccount key.
        for (JsonElement user : ApiServer.start().state.getAsJsonArray("users")) {
            if ("10002".equals(user.getAsJsonObject().get("id").getAsString())) {
                upgraded = user.getAsJsonObject().has("oneAccount");
            }
        }
        assertTrue(upgraded);
        assertTrue(GomeUser.user().isLogined());
    }
}
