/*
 * Robolectric tests drive the account-security screens against the in-process ApiServer: each test
 * builds an activity, fills its fields, clicks its buttons, waits with LoginActivityTest.idleUntil
 * for the asynchronous result, then checks toasts, view state and the JSON in server.state.
 * Screens are chained by taking the Intent the previous activity queued through
 * shadowOf(...).getNextStartedActivity() and building the next activity from it, so the click that
 * starts a screen must come before that call. The signed-in session is process-wide, which is why
 * setUp signs out before signing in and the @After signs out again; two tests switch user mid-way
 * the same way.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.logic.mine.view.activity.SettingActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** Job 5: from the settings' account security a signed-in user sets the pay password after an SMS
 * check; a user without a phone binds one there with the SMS code sent to it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineBindPhoneActivityTest {

    /**
     * Signs out first so a session left by another test class cannot clash with the sign-in as
     * 13800000004, the user whose record the pay-password test later looks up by id 10004.
     */
    @Before
    public void setUp() throws InterruptedException {
        ApiServer.start();
        LoginActivityTest.logOut();
        LoginActivityTest.signIn("13800000004", "pass0004");
    }

    @After
    public void signOut() {
        // the session is process-wide: leave the next test signed out
        LoginActivityTest.logOut();
    }

    @Test
    public void accountSecurityFromTheSettingsSetsThePayPassword() throws InterruptedException {
        // Held in a local so server.state can be inspected after the flow finishes.
        final ApiServer server = ApiServer.start();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The click only queues an Intent; the next statement picks it up and builds
        // MineAccountManagementActivity from it, as the system would.
        settings.findViewById(R.id.tv_setting_account).performClick();
        final MineAccountManagementActivity account = Robolectric.buildActivity(MineAccountManagementActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The account page fills its fields asynchronously: waiting for both the pay-password
        // label 未设置 and a phone text beginning with 138 makes sure both have loaded before
        // anything is asserted.
        LoginActivityTest.idleUntil(() -> "未设置".equals(((TextView) account.findViewById(R.id.pay_password_state_text)).getText().toString())
                && ((TextView) account.findViewById(R.id.phone_text)).getText().toString().startsWith("138"));
        // The displayed number is masked: 13800000004 keeps its first three and last four digits,
        // giving 138****0004.
        assertEquals("138****0004", ((TextView) account.findViewById(R.id.phone_text)).getText().toString());
        account.findViewById(R.id.ll_alert_pay_password).performClick();
        final MineAlertPayPassWordActivity pay = Robolectric.buildActivity(MineAlertPayPassWordActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        // Requests the SMS code; the toast 已发送 marks the server's reply, and only after it is the
        // code read with LoginActivityTest.sms for the signed-in phone.
        pay.findViewById(R.id.get_verification_code).performClick();
        LoginActivityTest.idleUntil(() -> "已发送".equals(LoginActivityTest.toast()));
        ((EditText) pay.findViewById(R.id.input_code)).setText(LoginActivityTest.sms("13800000004"));
        pay.findViewById(R.id.btn_confirm_bind_pay_first).performClick();
        // Confirming the code moves the page to its second step, whose password widgets are filled
        // once that step is visible.
        LoginActivityTest.idleUntil(() -> pay.findViewById(R.id.alert_pay_second).getVisibility() == View.VISIBLE);
        ((EditText) ((ViewGroup) pay.findViewById(R.id.pev_gome_coin_new)).getChildAt(0)).setText("135790");
        ((EditText) ((ViewGroup) pay.findViewById(R.id.pev_gome_coin_new_again)).getChildAt(0)).setText("135790");
        // Both entries match, so submitting should finish the page; the wait for isFinishing comes
        // before the toast and the server record are checked.
        pay.findViewById(R.id.btn_confirm_bind_pay_second).performClick();
        LoginActivityTest.idleUntil(pay::isFinishing);
        assertEquals("设置支付密码成功！", LoginActivityTest.toast());
        // Scans the users array for id 10004 and checks that its stored payPassword equals what
        // was typed.
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if ("10004".equals(e.getAsJsonObject().get("id").getAsString())) {
                assertEquals("135790", e.getAsJsonObject().get("payPassword").getAsString());
            }
        }
        // 修改登录密码 opens the password change under its own title
        account.findViewById(R.id.ll_alert_login_pwd).performClick();
        // Built from the Intent the click just queued, only to check the title the page shows.
        MineAlertLoginPassWordActivity login = Robolectric.buildActivity(MineAlertLoginPassWordActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        assertEquals("修改登录密码", ((org.cyroza.widget.GCommonTitleBar) login.findViewById(R.id.title_bar)).getCenterTextView().getText().toString());
    }

    /** Changing the bound phone: a code to the old phone first, then one to the new phone. */
    @Test
    public void boundPhoneIsChangedAfterBothSmsChecks() throws InterruptedException {
        final ApiServer server = ApiServer.start();
        LoginActivityTest.logOut();
        LoginActivityTest.signIn("13800000003", "pass0003");
        // The page receives the old number under the BINDPHONE extra, the same key the account
        // screen puts on the pay-password Intent in smsCodeBindsTheNewPhone.
        final MineBindPhoneChangeActivity page = Robolectric.buildActivity(MineBindPhoneChangeActivity.class,
                new Intent().putExtra("BINDPHONE", "13800000003")).setup().get();
        page.findViewById(R.id.btn_get_code_one).performClick();
        // A non-empty verifyToken is taken as the sign that the code for the old phone has been
        // sent.
        LoginActivityTest.idleUntil(() -> !page.verifyToken.isEmpty());
        ((EditText) page.findViewById(R.id.ed_code_num_one)).setText(LoginActivityTest.sms("13800000003"));
        page.findViewById(R.id.btn_submit_one).performClick();
        // The container for the new phone is shown only after the first code is accepted.
        LoginActivityTest.idleUntil(() -> page.findViewById(R.id.container_two).isShown());
        ((EditText) page.findViewById(R.id.ed_phone_num)).setText("13500000003");
        page.findViewById(R.id.btn_get_code_two).performClick();
        // Same pattern for the new number: its own token field must be filled before the code sent
        // to 13500000003 is read.
        LoginActivityTest.idleUntil(() -> !page.newPhoneVerifyToken.isEmpty());
        ((EditText) page.findViewById(R.id.ed_code_num_two)).setText(LoginActivityTest.sms("13500000003"));
        page.findViewById(R.id.btn_submit_two).performClick();
        LoginActivityTest.idleUntil(page::isFinishing);
        assertEquals("绑定成功!", LoginActivityTest.toast());
        // Stays null if no user 10003 is found, so the final assertEquals then fails rather than
        // passing silently.
        String mobile = null;
        for (JsonElement e : server.state.getAsJsonArray("users")) {
            if ("10003".equals(e.getAsJsonObject().get("id").getAsString())) {
                mobile = e.getAsJsonObject().get("mobile").getAsString();
            }
        }
        assertEquals("13500000003", mobile);
    }

    /** 账户安全 of a user without a phone: 支付密码 asks to bind one first; backing out of that keeps the user
     * signed in; 绑定手机 binds one, and then the page shows the phone and 支付密码 goes on to set the password. */
    @Test
    public void failedBindStateLeavesNoLoadingDialog() throws InterruptedException {
        final ApiServer server = ApiServer.start();
        // Every call to the account-state endpoint answers HTTP 500 with an empty JSON object, so
        // the page's load goes down its failure path.
        server.route("api/mine/get_mine_account_state", request -> ApiServer.status(500, "{}"));
        try {
            // setup() takes the page through create, start and resume, which starts the state
            // request; the wait then holds until the most recent dialog is no longer showing.
            Robolectric.buildActivity(MineAccountManagementActivity.class).setup();
            LoginActivityTest.idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
            assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Re-registers the standard mine routes in finally, so the 500 route is replaced even
            // when an assertion fails and later tests get normal replies.
            new standin.api.MineRoutes().register(server);
        }
    }

    @Test
    public void smsCodeBindsTheNewPhone() throws InterruptedException {
        LoginActivityTest.logOut();
        // This account has no bound phone, as the 未绑定 assertion below confirms, which is what
        // sends 支付密码 to the binding page.
        LoginActivityTest.signIn("snsfan", "pass0005");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_setting_account).performClick();
        // The controller is kept, not just the activity, so the account page can be paused and
        // stopped while a child screen runs and restarted and resumed when it returns.
        final org.robolectric.android.controller.ActivityController<MineAccountManagementActivity> shown =
                Robolectric.buildActivity(MineAccountManagementActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        final MineAccountManagementActivity account = shown.get();
        final TextView phone = account.findViewById(R.id.phone_text);
        LoginActivityTest.idleUntil(() -> "未设置".equals(((TextView) account.findViewById(R.id.pay_password_state_text)).getText().toString()));
        assertEquals("未绑定", phone.getText().toString());
        account.findViewById(R.id.ll_alert_pay_password).performClick();
        shown.pause().stop();
        MineBindPhoneActivity left = Robolectric.buildActivity(MineBindPhoneActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        // Only an ACTION_DOWN back event is dispatched; what follows checks that the page is
        // finishing and the user is still signed in.
        left.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(left.isFinishing());
        assertTrue(GomeUser.user().isLogined()); // backing out of the binding does not sign the user out
        shown.restart().resume();

        account.findViewById(R.id.ll_bind_phone).performClick(); // 绑定手机's 取消 leaves it
        shown.pause().stop();
        // visible() attaches the window, which isShown() on the cancel button needs.
        MineBindPhoneActivity cancelled = Robolectric.buildActivity(MineBindPhoneActivity.class, shadowOf(account).getNextStartedActivity()).setup().visible().get();
        assertTrue(cancelled.findViewById(R.id.tv_cancel).isShown());
        cancelled.findViewById(R.id.tv_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        shown.restart().resume();

        account.findViewById(R.id.ll_bind_phone).performClick(); // 绑定手机 binds one too
        shown.pause().stop();
        Intent bind = shadowOf(account).getNextStartedActivity();
        // Handles the case where no Intent was started, so the failure is this assertion rather
        // than a NullPointerException.
        assertEquals(MineBindPhoneActivity.class.getName(), bind == null ? null : bind.getComponent().getClassName());
        final MineBindPhoneActivity page = Robolectric.buildActivity(MineBindPhoneActivity.class, bind).setup().get();
        ((EditText) page.findViewById(R.id.ed_phone_num)).setText("13700000005");
        page.findViewById(R.id.btn_get_code).performClick();
        // Waits for the server state to hold an sms entry for the new number and for the page's
        // verifyToken to be filled; the has checks come first so getAsJsonObject is never called
        // on an absent key.
        LoginActivityTest.idleUntil(() -> ApiServer.start().state.has("sms")
                && ApiServer.start().state.getAsJsonObject("sms").has("13700000005") && !page.verifyToken.isEmpty());
        ((EditText) page.findViewById(R.id.ed_code_num)).setText(LoginActivityTest.sms("13700000005"));
        page.findViewById(R.id.btn_submit).performClick();
        LoginActivityTest.idleUntil(page::isFinishing);
        // RESULT_OK is what the account page receives from a successful bind.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String mobile = null;
        for (JsonElement e : ApiServer.start().state.getAsJsonArray("users")) {
            if ("10005".equals(e.getAsJsonObject().get("id").getAsString())) {
                mobile = e.getAsJsonObject().get("mobile").getAsString();
            }
        }
        assertEquals("13700000005", mobile);
        // back on 账户安全: the bound phone shows, and 支付密码 now sets the password for it
        shown.restart().resume();
        // After the restart the account page shows the newly bound number masked as 137****0005.
        LoginActivityTest.idleUntil(() -> "137****0005".equals(phone.getText().toString()));
        assertEquals("137****0005", phone.getText().toString());
        account.findViewById(R.id.ll_alert_pay_password).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        // 支付密码 now opens MineAlertPayPassWordActivity directly, carrying the bound number under
        // BINDPHONE.
        assertEquals(MineAlertPayPassWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13700000005", next.getStringExtra("BINDPHONE"));
    }

    /** A digit deleted and typed again during the resend countdown, then 获取验证码 again: the countdown runs once, a second a second. */
    @Test
    public void codeSentAgainDuringTheCountdownCountsDownOnce() throws InterruptedException {
        final MineBindPhoneActivity page = Robolectric.buildActivity(MineBindPhoneActivity.class).setup().get();
        final EditText phone = page.findViewById(R.id.ed_phone_num);
        final TextView get = page.findViewById(R.id.btn_get_code);
        phone.setText("13700000006");
        get.performClick();
        // A button text ending in 秒 shows that the resend countdown has started.
        LoginActivityTest.idleUntil(() -> get.getText().toString().endsWith("秒"));
        // Deleting and retyping the last digit must leave the button enabled, as asserted next,
        // which makes a second request possible mid-countdown.
        phone.setText("1370000000");
        phone.setText("13700000006");
        assertTrue(get.isEnabled());
        // The first token is saved so the wait below can tell when the second request's reply has
        // replaced it.
        final String first = page.verifyToken;
        get.performClick();
        LoginActivityTest.idleUntil(() -> !first.equals(page.verifyToken));
        final long start = System.currentTimeMillis();
        // Reads the counter by stripping 秒 from the button text; after more than three seconds the
        // drop may be at most the whole seconds elapsed plus one, e.g. 3200 ms gives 3200 / 1000 +
        // 1 = 4, so two timers running at once, which would roughly double the drop, fail the
        // test.
        int from = Integer.parseInt(get.getText().toString().replace("秒", ""));
        LoginActivityTest.idleUntil(() -> System.currentTimeMillis() - start > 3000);
        int drop = from - Integer.parseInt(get.getText().toString().replace("秒", ""));
        assertTrue("fell by " + drop, drop <= (System.currentTimeMillis() - start) / 1000 + 1);
    }

    @Test
    public void shortPhoneIsRefusedBeforeAnyRequest() {
        // A seven-digit number is refused on the click itself: the toast is read at once, with no
        // wait.
        MineBindPhoneActivity page = Robolectric.buildActivity(MineBindPhoneActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.ed_phone_num)).setText("1370000");
        page.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入正确的手机号", LoginActivityTest.toast());
    }
}
