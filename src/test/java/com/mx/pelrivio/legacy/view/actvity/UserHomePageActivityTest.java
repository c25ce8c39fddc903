package com.mx.pelrivio.legacy.view.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyroza.common.config.AppShare;
import com.mx.pelrivio.ui.activity.MineNewFriendsActivityTest;
import com.mx.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;


import standin.api.ApiServer;

/** Job 61: the profile page opened through the Router shows the user the caller named. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserHomePageActivityTest {

    @Test
    public void routedProfileShowsTheNamedUser() throws InterruptedException {
        ApiServer.start();
        AppShare.set("USERID", "10001");
        Router.getDefault().newRoute().from(RuntimeEnvironment.getApplication())
                .uri("user/userHomePagerOpen").appendParameter("userId", 10002L).buildAndRoute();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), intent.getComponent().getClassName());

        UserHomePageActivity activity = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
        assertNotNull(MineNewFriendsActivityTest.waitForText(activity, "小信"));
    }
}
