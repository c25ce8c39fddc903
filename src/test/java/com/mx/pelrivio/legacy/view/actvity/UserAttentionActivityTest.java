package com.mx.pelrivio.legacy.view.actvity;

import static org.junit.Assert.assertNotNull;

import com.cyroza.common.config.AppShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mx.pelrivio.ui.activity.MineNewFriendsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** Job 62: the people list shows my friends from the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserAttentionActivityTest {

    @Test
    public void listsMyFriends() throws InterruptedException {
        ApiServer server = ApiServer.start();
        JsonArray friendships = new JsonArray();
        for (long[] pair : new long[][] {{10001, 10002}, {10002, 10001}}) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", pair[0]);
            f.addProperty("relatedUserId", pair[1]);
            friendships.add(f);
        }
        server.state.add("friendships", friendships);
        AppShare.set("USERID", "10001");

        UserAttentionActivity activity = Robolectric.buildActivity(UserAttentionActivity.class).setup().get();
        assertNotNull(MineNewFriendsActivityTest.waitForText(activity, "小信"));
    }
}
