package cn.com.cyroza.meixin.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import config.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the About page shows the installed version and opens its agreement page. */
@RunWith(RobolectricTestRunner.class)
public class MineAboutActivityTest {

    @Test
    public void showsTheVersionAndOpensTheAgreement() {
        MineAboutActivity about = Robolectric.buildActivity(MineAboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_update)).getText().toString());
        about.findViewById(R.id.tv_about_list_two).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(MineAccountInstructionH5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(UrlConfig.ABOUT_ITEM_TWO_URL, next.getStringExtra("url"));
    }
}
