package cn.com.cyroza.meixin.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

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

/** Job 4: find the password: phone and image code, then the SMS code and a new password. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FindPasswordActivityTest {

    @Before
    public void setUp() {
        ApiServer.start();
        LoginActivityTest.logOut();
    }

    @After
    public void signOut() {
        // the session is process-wide: leave the next test signed out
        LoginActivityTest.logOut();
    }

    @Test
    public void newPasswordIsSetAfterTheSmsCheckAndLogsIn() throws InterruptedException {
        final ApiServer server = ApiServer.start();
        final FindPasswordVerifyImageCodeActivity first =
                Robolectric.buildActivity(FindPasswordVerifyImageCodeActivity.class).setup().get();
        // The captcha only appears once the first screen has requested it, so typing earlier would
        // read a missing value.
        LoginActivityTest.idleUntil(() -> server.state.has("captcha"));
        ((EditText) first.findViewById(R.id.et_phone)).setText("13800000004");
        ((EditText) first.findViewById(R.id.et_image_code)).setText(server.state.get("captcha").getAsString());
        first.findViewById(R.id.btn_next).performClick();
        // peek leaves the intent queued, so the get below returns the same one.
        LoginActivityTest.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), next.getComponent().getClassName());

        final FindPasswordActivity reset = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.et_phone_code)).setText(LoginActivityTest.sms("13800000004"));
        ((EditText) reset.findViewById(R.id.et_new_password)).setText("changed04");
        reset.findViewById(R.id.btn_find_password_complete).performClick();
        // The screen finishes on success; its RESULT_OK is what the caller sees.
        LoginActivityTest.idleUntil(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        // Signing in with the new password shows it was stored for the account with id 10004.
        LoginActivityTest.signIn("13800000004", "changed04");
        assertEquals("10004", GomeUser.user().getUserId());
    }

    /** A store member's phone leads to the store reset, which needs the card stored for that phone;
     * the new password comes by SMS. */
    @Test
    public void storeMemberResetChecksTheCardNumber() throws InterruptedException {
        final ApiServer server = ApiServer.start();
        final FindPasswordVerifyImageCodeActivity first =
                Robolectric.buildActivity(FindPasswordVerifyImageCodeActivity.class).setup().get();
        // Waits for the captcha that this test's own first screen has requested.
        LoginActivityTest.idleUntil(() -> server.state.has("captcha"));
        ((EditText) first.findViewById(R.id.et_phone)).setText("13800000003");
        ((EditText) first.findViewById(R.id.et_image_code)).setText(server.state.get("captcha").getAsString());
        first.findViewById(R.id.btn_next).performClick();
        LoginActivityTest.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        // For this phone the next screen is the store reset, so the intent is built into that
        // activity.
        final StoreUserFindPasswordActivity store = Robolectric.buildActivity(StoreUserFindPasswordActivity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        // Also checks that the store screen got its title.
        assertTrue(cn.com.cyroza.meixin.ui.mine.MineSession.texts(store.getWindow().getDecorView()).contains("门店会员找回密码")); // titled
        ((EditText) store.findViewById(R.id.et_card_no)).setText("8800000004");
        ((EditText) store.findViewById(R.id.et_phone)).setText("13800000003");
        // The card ending 4 does not match the phone ending 3, so the reset is refused with a
        // toast.
        store.findViewById(R.id.btn_submit).performClick();
        LoginActivityTest.idleUntil(() -> LoginActivityTest.toast() != null);
        assertEquals("会员卡号或手机号不正确", LoginActivityTest.toast());
        ((EditText) store.findViewById(R.id.et_card_no)).setText("8800000003");
        store.findViewById(R.id.btn_submit).performClick();
        // After the corrected card the success dialog appears; the wait covers both the dialog and
        // its button being present.
        LoginActivityTest.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_to_login) != null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_to_login).performClick();
        // The dialog's to-login button finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        // The new password is the SMS code sent to the phone, so signing in with it proves the
        // reset.
        LoginActivityTest.signIn("13800000003", LoginActivityTest.sms("13800000003"));
        assertEquals("10003", GomeUser.user().getUserId());
    }
}
