/*
 * Drives the login screen under Robolectric against the local ApiServer: password login, the image
 * code that follows repeated wrong passwords, third-party sign-in that goes on to binding a phone,
 * and web sign-in pages that hand back a code. Its static helpers (logOut, signIn, idleUntil, sms,
 * toast, logIn) are reused by the other screen tests. The GomeUser session is process-wide, so
 * both setUp and the @After method reset it to signed out. Each step clicks a view and then idles
 * the main looper until a condition on the session, the started activities or the server's Gson
 * state holds.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.logic.mine.view.activity.MineInterestActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** Job 1: log in with phone and password on the login screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // The server is started before each test; sms() and the tests call start() again to reach
        // its state.
        ApiServer.start();
        // Clears any session an earlier test left, so waits on isLogined() begin from a signed-out
        // user.
        logOut();
    }

    static void logOut() {
        // Clears the profile first and then sets the state to NonLogin.
        GomeUser.user().cleanProfile();
        GomeUser.user().setState(GomeUser.UserState.NonLogin);
    }

    /** Logs in through the login screen and waits for the session. */
    static void signIn(String name, String password) throws InterruptedException {
        // Builds on logIn and adds the waits and the draining that callers outside this class
        // need.
        final LoginActivity login = logIn(name, password);
        // Waits for the session and also for the next screen's intent, so that intent is queued
        // before the loop below drains it.
        idleUntil(() -> GomeUser.user().isLogined() && shadowOf(login).peekNextStartedActivity() != null);
        // getNextStartedActivity pops one queued intent per call, so this empty loop empties the
        // queue; a caller's later getNextStartedActivity then sees only intents that its own
        // clicks started.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the screen opened after login is not the job under test
        }
    }

    /**
     * Polls up to 300 rounds of idle plus 50 ms sleep, about 15 s in all. It never fails by
     * itself: on timeout it just returns, and the caller's assertions report what did not happen.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs the tasks posted by the step that made the condition true; it also
        // runs after a timeout.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SMS code the stand-in server sent to mobile. */
    static String sms(String mobile) {
        // Reads the code from the server's sms object, keyed by phone number. It throws when no
        // code was sent for that number, so callers first wait for the key.
        return ApiServer.start().state.getAsJsonObject("sms").get(mobile).getAsString();
    }

    /** The text of the last toast shown (GCommonToast's own view). */
    static String toast() {
        // Returns the latest toast since the last ShadowToast.reset(). Tests reset between steps
        // so that two toasts with the same text can be told apart.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // The text comes from the toast's own view, found by R.id.textview_toast, not from the
        // toast's message.
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(R.id.textview_toast)).getText().toString();
    }

    static LoginActivity logIn(String name, String password) throws InterruptedException {
        // setup() runs create, start and resume, so the fields exist before text is typed.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The click only sends the request; callers must idle the looper to see the answer.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @After
    public void signOut() {
        // the session is process-wide: leave the next test signed out
        logOut();
    }

    @Test
    public void rightPasswordLogsInAndOpensTheInterestPicker() throws InterruptedException {
        // The account 13800000001 with pass1234 is expected to map to user id 10001, and the first
        // screen after login is MineInterestActivity.
        final LoginActivity login = logIn("13800000001", "pass1234");
        // Waits for the session first; the started intent is waited for separately below, because
        // it may come a little later.
        idleUntil(() -> GomeUser.user().isLogined());
        assertTrue(GomeUser.user().isLogined());
        assertEquals("10001", GomeUser.user().getUserId());
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MineInterestActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void threeWrongPasswordsAskForTheImageCode() throws InterruptedException {
        // This first click sends a wrong password; the loop clicks twice more, making three
        // failures in all.
        final LoginActivity login = logIn("13800000001", "wrong");
        for (int i = 0; i < 2; i++) {
            // Each error toast is waited for and then reset, so the next wait cannot be satisfied
            // by the previous toast.
            idleUntil(() -> "用户名或密码错误".equals(toast()));
            org.robolectric.shadows.ShadowToast.reset();
            login.findViewById(R.id.btn_login).performClick();
        }
        final ApiServer server = ApiServer.start();
        // After the third failure the server records a captcha and the screen loads its picture;
        // both must be ready before the code is typed from server state.
        idleUntil(() -> server.state.has("captcha") && ((android.widget.ImageView) login.findViewById(R.id.iv_image_code)).getDrawable() != null);
        assertFalse(GomeUser.user().isLogined());
        assertTrue(login.findViewById(R.id.ll_image_code).isShown());
        // the code's picture is shown; with it and the right password the user gets in
        ((EditText) login.findViewById(R.id.et_image_code)).setText(server.state.get("captcha").getAsString());
        ((EditText) login.findViewById(R.id.et_password)).setText("pass1234");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> GomeUser.user().isLogined());
        assertEquals("10001", GomeUser.user().getUserId());
    }

    /** Job 2: a WeChat user without a phone binds one, and is then signed in as that user; job 1: 微博 then signs that user in. */
    @Test
    public void wechatUserWithoutPhoneBindsOneAndIsSignedIn() throws InterruptedException {
        final ApiServer server = ApiServer.start();
        standin.sns.WxApiServer.start();
        // SnsUser.PROPERTY chooses the third-party account the sns servers answer for; it is
        // cleared at the end of the test.
        System.setProperty(standin.sns.SnsUser.PROPERTY, "snsfan");
        org.robolectric.android.controller.ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity login = screen.get();
        // The click only queues an intent. Building WXEntryActivity with that intent acts as the
        // callback that returns to the app.
        login.findViewById(R.id.ll_login_wechat).performClick();
        Intent wechat = shadowOf(login).getNextStartedActivity();
        Robolectric.buildActivity(cn.com.cyroza.meixin.wxapi.WXEntryActivity.class, wechat).setup();
        // Pausing and resuming the login screen lets it act on the callback's result when it comes
        // back to the front.
        screen.pause().resume();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(RelevancePhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertFalse(GomeUser.user().isLogined());

        final RelevancePhoneActivity relevance = Robolectric.buildActivity(RelevancePhoneActivity.class, bind).setup().get();
        ((EditText) relevance.findViewById(R.id.et_relevance_phone)).setText("13600000005");
        relevance.findViewById(R.id.tv_relevance_phone_get_code).performClick();
        // Waits until the server has stored a code for the number and the screen has shown its
        // sent toast; sms() would throw before that.
        idleUntil(() -> server.state.getAsJsonObject("sms") != null && server.state.getAsJsonObject("sms").has("13600000005"));
        idleUntil(() -> "已发送".equals(toast()));
        ((EditText) relevance.findViewById(R.id.et_relevance_phone_code)).setText(sms("13600000005"));
        relevance.findViewById(R.id.btn_relevance_phone_complete).performClick();
        // Completing the binding finishes the bind screen with RESULT_OK and signs in the new user
        // 10005.
        idleUntil(relevance::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(relevance).getResultCode());
        assertTrue(GomeUser.user().isLogined());
        assertEquals("10005", GomeUser.user().getUserId());
        logOut(); // 微博 on the login screen then signs the bound user in
        // After signing out, the ll_login_weibo entry signs the same bound user in again.
        login.findViewById(R.id.ll_login_weibo).performClick();
        idleUntil(() -> GomeUser.user().isLogined());
        assertEquals("10005", GomeUser.user().getUserId());
        logOut(); // a login screen opened later signs no one in by itself
        Robolectric.buildActivity(LoginActivity.class).setup();
        // Only 40 rounds (about 2 s) here, because the expected outcome is that nothing happens;
        // idleUntil would always wait its full 300 rounds.
        for (int i = 0; i < 40 && !GomeUser.user().isLogined(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(GomeUser.user().isLogined());
        logOut(); // the bound phone then signs in with the account's password
        org.robolectric.shadows.ShadowToast.reset();
        logIn("13600000005", "pass0005");
        idleUntil(() -> toast() != null);
        // The check is only that the wrong-password toast did not appear for the bound phone's own
        // password.
        assertFalse("用户名或密码错误".equals(toast()));
        System.clearProperty(standin.sns.SnsUser.PROPERTY);
    }

    /** Job 1: the 集信 and 国美付 sign-in pages hand back a code, which signs their user in (one without a
     * phone goes on to binding one). */
    @Test
    public void jixinAndPaySignInPagesHandBackACodeThatSignsTheirUserIn() throws Exception {
        final ApiServer server = ApiServer.start();
        System.setProperty(standin.sns.SnsUser.PROPERTY, "jixinfan");
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_login_more reveals the ll_login_jixin and ll_login_gomepay entries.
        login.findViewById(R.id.tv_login_more).performClick();
        // Both services run the same steps with the same jixinfan account.
        for (int button : new int[] {R.id.ll_login_jixin, R.id.ll_login_gomepay}) {
            login.findViewById(button).performClick();
            Intent page = shadowOf(login).getNextStartedActivity();
            MineUniteLoginWebViewActivity web = Robolectric.buildActivity(MineUniteLoginWebViewActivity.class, page).setup().get();
            org.cyroza.widget.GWebView view = (org.cyroza.widget.GWebView) web.findViewById(R.id.g_common_web_view);
            String html;
            // Fetches the page the web view last loaded straight from the server.
            try (java.io.InputStream in = new java.net.URL(view.getLastUrl()).openStream()) {
                html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
            // Picks out the href of the link just before the authorise-and-login text.
            java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\">授权并登录").matcher(html);
            assertTrue(html, link.find());
            // Handing the link to the page's WebViewClient must be intercepted (true), and that
            // finishes the page with a result.
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
            assertTrue(web.isFinishing());
            // Robolectric does not deliver results between separately built activities, so the web
            // page's result is fed to the login screen for its original intent.
            shadowOf(login).receiveResult(page, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
            idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
            Intent bind = shadowOf(login).getNextStartedActivity();
            assertEquals(RelevancePhoneActivity.class.getName(), bind.getComponent().getClassName());
            // The bind intent carries the service name and the account's uid as openId; the empty
            // uniteCodes shows the handed-back code was used up.
            assertEquals(button == R.id.ll_login_jixin ? "jixin" : "gomepay", bind.getStringExtra("sns"));
            assertEquals(String.valueOf(standin.sns.SnsUser.uid("jixinfan")), bind.getStringExtra("openId"));
            assertEquals(0, server.state.getAsJsonObject("uniteCodes").size());
        }
        // both services signed in the same new user, who waits for a phone
        JsonObject user = server.state.getAsJsonArray("users").get(server.state.getAsJsonArray("users").size() - 1).getAsJsonObject();
        // The newest user record was created from the account's uid, and it still has one openId
        // after both services, so the second sign-in did not create another user.
        assertEquals(String.valueOf(standin.sns.SnsUser.uid("jixinfan")), user.get("loginName").getAsString());
        assertEquals(1, user.getAsJsonArray("openIds").size());
        System.clearProperty(standin.sns.SnsUser.PROPERTY);
    }
}
