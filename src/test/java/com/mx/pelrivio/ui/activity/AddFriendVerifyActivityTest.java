package com.mx.pelrivio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.config.AppShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import standin.api.ApiServer;

/** Job 59: a friend request with its verification message reaches the other user. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AddFriendVerifyActivityTest {

    @Test
    public void sendingTheRequestLeavesItWaitingForTheOtherUser() throws InterruptedException {
        ApiServer server = ApiServer.start();
        server.state.remove("friendships"); // not yet friends, whatever ran before
        AppShare.set("USERID", "10001");
        AppShare.set("GOMENICKNAME", "小美");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFriendVerifyActivity.class).putExtra("uId", 10002L);
        AddFriendVerifyActivity activity = Robolectric.buildActivity(AddFriendVerifyActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.input_edit)).setText("我是小美");

        ((GCommonTitleBar) activity.findViewById(R.id.title_bar)).getRightTextView().performClick();

        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        JsonObject sent = null;
        for (JsonElement e : (JsonArray) server.state.get("applications")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("fromUserId").getAsLong() == 10001 && a.get("toUserId").getAsLong() == 10002) {
                sent = a;
            }
        }
        assertEquals("我是小美", sent.get("memo").getAsString());
        assertEquals(0, sent.get("status").getAsInt());
    }
}
