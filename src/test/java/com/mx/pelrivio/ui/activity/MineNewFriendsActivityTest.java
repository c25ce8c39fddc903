package com.mx.pelrivio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.databinding.ActivityMineNewFriendsBinding;

import com.cyroza.common.config.AppShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.pelrivio.ShadowRxPlatformDependent;
import com.mx.pelrivio.event.AcceptRequestEvent;
import com.mx.pelrivio.viewmodel.MineNewFriendsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** Job 60: a waiting friend request is listed under new friends and accepting it makes a friendship. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = ShadowRxPlatformDependent.class, instrumentedPackages = "rx.internal.util")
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

    private static void waitFor(MineNewFriendsViewModel viewModel, int status) throws InterruptedException {
        for (int i = 0; i < 100 && (viewModel.getItems().isEmpty() || viewModel.getItems().get(0).status != status); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void acceptingARequestMakesUsFriends() throws InterruptedException {
        ApiServer server = ApiServer.start();
        JsonObject application = new JsonObject();
        application.addProperty("fromUserId", 10002);
        application.addProperty("toUserId", 10001);
        application.addProperty("memo", "我是小信");
        application.addProperty("status", 0);
        if (!server.state.has("applications")) {
            server.state.add("applications", new JsonArray());
        }
        server.state.getAsJsonArray("applications").add(application);
        AppShare.set("USERID", "10001");

        MineNewFriendsActivity activity = Robolectric.buildActivity(MineNewFriendsActivity.class).setup().get();
        ActivityMineNewFriendsBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        MineNewFriendsViewModel viewModel = binding.getViewModel();
        waitFor(viewModel, 0);
        assertEquals("小信", viewModel.getItems().get(0).nick);

        AcceptRequestEvent accept = new AcceptRequestEvent();
        accept.userId = 10002;
        viewModel.receiveEvent(accept);
        waitFor(viewModel, 1);

        assertEquals(1, viewModel.getItems().get(0).status);
        assertTrue(friends(server, 10001, 10002));
        assertTrue(friends(server, 10002, 10001));
    }
}
