/*
 * Checks the launch screen's first-run guide and that it appears only once. On the first launch
 * the pager has four pages, and its enter button is hidden until the last page is shown; pressing
 * it starts the main screen and finishes the launch screen. A second LaunchActivity in the same
 * test goes straight to the main screen, so the guide-seen state set by the first one carries over
 * to it.
 */
package cn.com.cyroza.meixin.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiServer;

/** Job 72: the first launch shows four guide pages; the last one's button opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void guideLeadsToMainScreenOnceThenIsSkipped() {
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewPager pager = (ViewPager) first.findViewById(R.id.launch_guide_pager);
        View enter = first.findViewById(R.id.launch_guide_enter);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        // Jumps to the last index, 3, without animation; idling the looper lets the page-change
        // handling show the enter button.
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // the guide has been gone through: the next launch opens the main screen at once
        LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class).create().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
