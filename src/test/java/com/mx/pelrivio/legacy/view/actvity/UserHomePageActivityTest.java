package com.mx.pelrivio.legacy.view.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.pelrivio.ui.activity.MineNewFriendsActivityTest;
import com.mx.pelrivio.ui.activity.PersonInfoSetActivity;
import com.mx.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Job 61: from a friend's profile page, the friend settings delete the friend after a confirmation. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserHomePageActivityTest {

    private static boolean friends(ApiServer server, long a, long b) {
        for (JsonElement e : server.state.getAsJsonArray("friendships")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsLong() == a && f.get("relatedUserId").getAsLong() == b) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void deletingAFriendEndsTheFriendship() throws Exception {
        ApiServer server = MineSession.signIn("10001");
        JsonArray friendships = new JsonArray();
        for (long[] pair : new long[][] {{10001, 10002}, {10002, 10001}}) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", pair[0]);
            f.addProperty("relatedUserId", pair[1]);
            friendships.add(f);
        }
        server.state.add("friendships", friendships);
        Router.getDefault().newRoute().from(RuntimeEnvironment.getApplication())
                .uri("user/userHomePagerOpen").appendParameter("userId", 10002L).buildAndRoute();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
        assertNotNull(MineNewFriendsActivityTest.waitForText(home, "发消息"));
        View more = home.findViewById(R.id.iv_home_page_more);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonInfoSetActivity.class.getName(), settings.getComponent().getClassName());
        PersonInfoSetActivity set = Robolectric.buildActivity(PersonInfoSetActivity.class, settings).setup().get();
        MineNewFriendsActivityTest.waitForText(set, "删除好友").performClick();
        assertTrue(friends(server, 10001, 10002)); // nothing happens before the user confirms
        MineNewFriendsActivityTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        MineSession.await(set::isFinishing);
        assertTrue(set.isFinishing());
        assertFalse(friends(server, 10001, 10002));
        assertFalse(friends(server, 10002, 10001));
    }
}
