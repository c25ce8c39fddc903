package com.mx.pelrivio.legacy.view.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.pelrivio.ui.activity.MineNewFriendsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** Job 62: from a profile page's fans count, following back a fan stores the follow. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserFansOrPhoneActivityTest {

    private static boolean follows(ApiServer server, long a, long b) {
        for (JsonElement e : server.state.getAsJsonArray("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsLong() == a && f.get("followedUserId").getAsLong() == b) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followingBackAFanStoresTheFollow() throws Exception {
        ApiServer server = MineSession.signIn("10001"); // the seed has 小信 (10002) following 10001
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomePageActivity.class).putExtra("uId", 10003L);
        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
        MineNewFriendsActivityTest.waitForText(home, "粉丝").performClick();
        Intent fansIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(UserFansOrPhoneActivity.class.getName(), fansIntent.getComponent().getClassName());

        UserFansOrPhoneActivity fans = Robolectric.buildActivity(UserFansOrPhoneActivity.class, fansIntent).setup().get();
        assertNotNull(MineNewFriendsActivityTest.waitForText(fans, "小信"));
        View follow = MineNewFriendsActivityTest.waitForText(fans, "加关注");
        follow.performClick();

        assertNotNull(MineNewFriendsActivityTest.waitForText(fans, "已关注"));
        assertTrue(follows(server, 10001, 10002));
    }
}
