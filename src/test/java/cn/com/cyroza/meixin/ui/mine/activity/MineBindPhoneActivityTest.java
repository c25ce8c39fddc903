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

/** Job 5: a signed-in user binds a new phone with the SMS code sent to it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineBindPhoneActivityTest {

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
    public void smsCodeBindsTheNewPhone() throws InterruptedException {
        final MineBindPhoneActivity page = Robolectric.buildActivity(MineBindPhoneActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.ed_phone_num)).setText("13700000004");
        page.findViewById(R.id.btn_get_code).performClick();
        LoginActivityTest.idleUntil(() -> ApiServer.start().state.has("sms")
                && ApiServer.start().state.getAsJsonObject("sms").has("13700000004") && !page.verifyToken.isEmpty());
        ((EditText) page.findViewById(R.id.ed_code_num)).setText(LoginActivityTest.sms("13700000004"));
        page.findViewById(R.id.btn_submit).performClick();
        LoginActivityTest.idleUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        String mobile = null;
        for (JsonElement e : ApiServer.start().state.getAsJsonArray("users")) {
            if ("10004".equals(e.getAsJsonObject().get("id").getAsString())) {
                mobile = e.getAsJsonObject().get("mobile").getAsString();
            }
        }
        assertEquals("13700000004", mobile);
    }

    @Test
    public void shortPhoneIsRefusedBeforeAnyRequest() {
        MineBindPhoneActivity page = Robolectric.buildActivity(MineBindPhoneActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.ed_phone_num)).setText("1370000");
        page.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入正确的手机号", LoginActivityTest.toast());
    }
}
