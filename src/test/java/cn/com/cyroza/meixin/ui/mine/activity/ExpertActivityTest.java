package cn.com.cyroza.meixin.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** Job 7: a user who has not applied is sent to the expert form, which checks the form in order. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ExpertActivityTest {

    @Before
    public void setUp() throws InterruptedException {
        ApiServer.start();
        LoginActivityTest.logOut();
        LoginActivityTest.signIn("13800000001", "pass1234");
    }

    @After
    public void signOut() {
        // the session is process-wide: leave the next test signed out
        LoginActivityTest.logOut();
    }

    @Test
    public void userWithoutApplicationGetsTheFormWhichChecksNameThenIdCard() throws InterruptedException {
        final Activity app = Robolectric.buildActivity(Activity.class).setup().get(); // the screen that opens it
        ExpertActivity.openByAuditStatus(app);
        LoginActivityTest.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ExpertActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("isApplied", true));

        ExpertActivity form = Robolectric.buildActivity(ExpertActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_form).getVisibility());
        ((EditText) form.findViewById(R.id.edit_name)).setText("Li3");
        form.onSubmitClick(null);
        assertEquals("姓名仅限汉字和字母", LoginActivityTest.toast());
        ((EditText) form.findViewById(R.id.edit_name)).setText("李雷");
        ((EditText) form.findViewById(R.id.edit_card_number)).setText("1234567890");
        form.onSubmitClick(null);
        assertEquals("请填写18位有效身份证号", LoginActivityTest.toast());
        ((EditText) form.findViewById(R.id.edit_card_number)).setText("11010119900101123X");
        form.onSubmitClick(null);
        assertEquals("请选择图片", LoginActivityTest.toast());
    }
}
