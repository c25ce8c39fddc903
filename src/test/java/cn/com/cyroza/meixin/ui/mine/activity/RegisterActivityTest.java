/*
 * Exercises the two-step registration flow against the local ApiServer. verifyPhone fills the
 * first screen with a phone number and the captcha answer the server keeps in its state, then
 * returns the intent for the SMS step. The tests use that intent to finish registering with the
 * code from LoginActivityTest.sms. They also check the recommender field's validation when focus
 * leaves it, go back from the SMS step twice to get fresh captchas, and show that a wrong SMS code
 * leaves nobody logged in. Both @Before and @After log out because the session is shared across
 * the process.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Job 3: register a new account: phone and image code, then the SMS code and a password. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        ApiServer.start();
        LoginActivityTest.logOut();
    }

    /** The first step: phone and image code; returns the intent of the step it opens. */
    static Intent verifyPhone(String phone) throws InterruptedException {
        final ApiServer server = ApiServer.start();
        final RegisterVerifyImageCodeActivity first = Robolectric.buildActivity(RegisterVerifyImageCodeActivity.class).setup().get();
        // Waits for both the captcha entry in the server state and a drawable on the image view,
        // since the two need not be ready at the same moment; the typed answer is read from
        // server.state, never from the picture.
        LoginActivityTest.idleUntil(() -> server.state.has("captcha")
                && ((android.widget.ImageView) first.findViewById(R.id.iv_register_verify_image_code)).getDrawable() != null);
        // The title is looked for among all texts under the decor view rather than through a view
        // id.
        assertTrue(MineSession.texts(first.getWindow().getDecorView()).contains("注册")); // titled
        // the code is shown as a picture
        assertTrue(((android.widget.ImageView) first.findViewById(R.id.iv_register_verify_image_code)).getDrawable() != null);
        ((EditText) first.findViewById(R.id.et_register_verify_phone)).setText(phone);
        ((EditText) first.findViewById(R.id.et_register_verify_image_code)).setText(server.state.get("captcha").getAsString());
        first.findViewById(R.id.btn_register_verify_next).performClick();
        LoginActivityTest.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the queued intent, while the peek in the wait above left
        // it in place for this call.
        return shadowOf(first).getNextStartedActivity();
    }

    @After
    public void signOut() {
        // the session is process-wide: leave the next test signed out
        LoginActivityTest.logOut();
    }

    @Test
    public void smsCodeAndPasswordRegisterAndLogInTheNewUser() throws InterruptedException {
        Intent next = verifyPhone("13900000009");
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        register.findViewById(R.id.tv_register_agreement).performClick();
        // The agreement link only has to start its HTML page; taking the intent here also clears
        // it from the queue.
        assertEquals(RegisterAgreementHtml5Activity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        ((EditText) register.findViewById(R.id.et_verification_code)).setText(LoginActivityTest.sms("13900000009"));
        EditText password = register.findViewById(R.id.et_password);
        password.setText("newpass1");
        // the recommender box, checked when the user leaves it: a made-up id is refused, a user's id is kept
        register.findViewById(R.id.ll_register_whether_show_recommend).performClick();
        EditText recommender = register.findViewById(R.id.et_recommend_code);
        recommender.requestFocus();
        recommender.setText("99999");
        password.requestFocus();
        // An unknown id is cleared from the box and explained by a toast; the box becoming empty
        // is the sign that the check has answered.
        LoginActivityTest.idleUntil(() -> recommender.length() == 0);
        assertEquals("推荐人ID填写错误", LoginActivityTest.toast());
        // Clears the recorded toast so the next check only sees toasts raised after this point.
        ShadowToast.reset();
        recommender.requestFocus();
        recommender.setText("10001");
        password.requestFocus();
        // Here the expected outcome is no toast, so the wait is bounded (argument 50) and simply
        // runs out when none appears.
        MineSession.await(() -> LoginActivityTest.toast() != null, 50);
        assertEquals("10001", recommender.getText().toString());
        assertNull(LoginActivityTest.toast());
        register.findViewById(R.id.btn_register_complete).performClick();
        // Completing registration finishes the activity with RESULT_OK and leaves the new user
        // logged in.
        LoginActivityTest.idleUntil(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(GomeUser.user().isLogined());
        JsonObject user = null;
        // Finds the new record by its mobile number; the asserts then tie the logged-in user id
        // and the stored membershipRefereeCode to that record.
        for (JsonElement e : ApiServer.start().state.getAsJsonArray("users")) {
            if ("13900000009".equals(e.getAsJsonObject().get("mobile").getAsString())) {
                user = e.getAsJsonObject();
            }
        }
        assertEquals(user.get("id").getAsString(), GomeUser.user().getUserId());
        assertEquals("10001", user.get("membershipRefereeCode").getAsString());
    }

    /** Back from the SMS step (confirmed) shows a new image code, which leads on again. */
    @Test
    public void backFromTheSmsStepGivesANewImageCode() throws InterruptedException {
        final ApiServer server = ApiServer.start();
        final RegisterVerifyImageCodeActivity first = Robolectric.buildActivity(RegisterVerifyImageCodeActivity.class).setup().get();
        final EditText code = first.findViewById(R.id.et_register_verify_image_code);
        // Two rounds: the second proves that coming back from the SMS step with the dialog
        // confirmed leaves the first screen with a new captcha and an empty code field, ready to
        // go on again.
        for (int round = 0; round < 2; round++) {
            LoginActivityTest.idleUntil(() -> server.state.has("captcha") && code.length() == 0);
            assertTrue("a new code to enter", server.state.has("captcha") && code.length() == 0);
            ((EditText) first.findViewById(R.id.et_register_verify_phone)).setText("13900000007");
            code.setText(server.state.get("captcha").getAsString());
            first.findViewById(R.id.btn_register_verify_next).performClick();
            LoginActivityTest.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
            Intent next = shadowOf(first).getNextStartedActivity();
            assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
            // Back on the SMS step asks for confirmation first; only the positive button finishes
            // the activity.
            register.onBackPressed();
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
            assertTrue(register.isFinishing());
            // Hands the finished step's result back to the first screen, as the framework would on
            // return; the next round's wait then expects a captcha and an empty code field.
            shadowOf(first).receiveResult(next, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        }
    }

    @Test
    public void wrongSmsCodeRegistersNobody() throws InterruptedException {
        Intent next = verifyPhone("13900000008");
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        String code = LoginActivityTest.sms("13900000008");
        ((EditText) register.findViewById(R.id.et_verification_code)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) register.findViewById(R.id.et_password)).setText("newpass1");
        register.findViewById(R.id.btn_register_complete).performClick();
        // The rejection shows only as a toast; the activity stays open and no user is logged in.
        LoginActivityTest.idleUntil(() -> LoginActivityTest.toast() != null);
        assertEquals("验证码错误", LoginActivityTest.toast());
        assertFalse(register.isFinishing());
        assertFalse(GomeUser.user().isLogined());
    }
}
