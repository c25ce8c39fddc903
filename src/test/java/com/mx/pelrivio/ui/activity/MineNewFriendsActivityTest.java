package com.mx.pelrivio.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** Job 60: a waiting friend request is listed under new friends and accepting it makes a friendship. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineNewFriendsActivityTest {

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getVisibility() == View.VISIBLE) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets callbacks run (bounded) until a visible TextView shows text. */
    public static TextView waitForText(Activity activity, String text) throws InterruptedException {
        TextView found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            found = findText(activity.getWindow().getDecorView(), text);
        }
        return found;
    }

    private static boolean friends(ApiServer server, long a, long b) {
        JsonArray friendships = (JsonArray) server.state.get("friendships");
        if (friendships != null) {
            for (JsonElement e : friendships) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("userId").getAsLong() == a && f.get("relatedUserId").getAsLong() == b) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void acceptingARequestMakesUsFriends() throws Exception {
        ApiServer server = MineSession.signIn("10001");
        JsonObject application = new JsonObject();
        application.addProperty("fromUserId", 10002);
        application.addProperty("toUserId", 10001);
        application.addProperty("memo", "我是小信");
        application.addProperty("status", 0);
        if (!server.state.has("applications")) {
            server.state.add("applications", new JsonArray());
        }
        server.state.getAsJsonArray("applications").add(application);

        MineNewFriendsActivity activity = Robolectric.buildActivity(MineNewFriendsActivity.class).setup().get();
        assertNotNull(waitForText(activity, "小信"));
        TextView accept = waitForText(activity, "接受"); // white on its red, readable
        assertTrue(android.graphics.Color.luminance(((android.graphics.drawable.GradientDrawable) accept.getBackground().getCurrent()).getColor().getDefaultColor()) < 0.5);
        accept.performClick();

        assertNotNull(waitForText(activity, "已添加"));
        assertTrue(friends(server, 10001, 10002));
        assertTrue(friends(server, 10002, 10001));
    }
}
