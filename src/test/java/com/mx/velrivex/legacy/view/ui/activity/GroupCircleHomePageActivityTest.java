package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.TextView;

import com.cyroza.common.config.AppShare;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import com.mx.elnedex.legacy.view.ui.activity.TopicSearchInGroupActivity;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

/** Job 64: a circle's home page shows the circle, a signed-in non-member joins it and searches its topics. */
@RunWith(RobolectricTestRunner.class)
public class GroupCircleHomePageActivityTest {

    /** Signs uid in through the stand-in's login route, as GomeUser keeps a session. */
    public static void signIn(String uid) throws Exception {
        MineSession.signIn(uid);
        assertTrue(GomeUser.user().isLogined());
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void nonMemberSeesCircleAndJoinsIt() throws Exception {
        ApiServer api = ApiServer.start();
        signIn("10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCircleHomePageActivity.class)
                .putExtra("groupId", "20001");
        GroupCircleHomePageActivity activity = Robolectric.buildActivity(GroupCircleHomePageActivity.class, intent).setup().visible().get();
        TextView name = activity.findViewById(R.id.group_name_text);
        idleUntil(() -> "美食圈".contentEquals(name.getText()));
        assertEquals("美食圈", name.getText().toString());
        TextView join = activity.findViewById(R.id.btn_add_circle);
        assertEquals(View.VISIBLE, join.getVisibility());
        assertEquals("加入", join.getText().toString());

        join.performClick();
        idleUntil(() -> join.getVisibility() == View.GONE);
        assertEquals(View.GONE, join.getVisibility());
        boolean member = false;
        synchronized (api.state) {
            JsonObject group = api.state.getAsJsonArray("groups").get(0).getAsJsonObject();
            for (JsonElement e : group.getAsJsonArray("members")) {
                member |= e.getAsLong() == 10002;
            }
        }
        assertTrue(member);
        // a member's 发话题 lies on the screen, below the pages
        View send = activity.findViewById(R.id.btn_circle_send_topic);
        int[] at = new int[2];
        MineSession.await(() -> send.getHeight() > 0, 50);
        send.getLocationInWindow(at);
        assertTrue("" + at[1], send.isShown() && at[1] + send.getHeight() <= activity.getWindow().getDecorView().getHeight());
        // the new member's guide 点这里发话题 lies over 发话题 (it sat over 进入群聊)
        View guide = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_newer_guide);
        MineSession.await(() -> guide.getWidth() > 0, 20);
        int[] g = new int[2];
        guide.getLocationOnScreen(g);
        assertTrue(g[0] + "," + at[0], g[0] < at[0] + send.getWidth());
        // the header counts say what they count, the new member counted
        assertEquals("[成员, 2, 话题, 2]", MineSession.texts((View) activity.findViewById(R.id.member_count_text).getParent()).toString());

        // 邀请好友加入 offers the share channels by name; 美信好友 goes on to the share menu
        activity.findViewById(R.id.rl_circle_page_invite_friend).performClick();
        android.app.Activity panel = Robolectric.buildActivity(com.mx.common.share.ui.CircleShareActivity.class, shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.press(panel, "美信好友");
        assertEquals(cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        // a member searches the circle's topics from the title bar's 搜索 (art with its word, not a bare square)
        assertEquals(android.graphics.drawable.BitmapDrawable.class, ((android.widget.ImageView) activity.findViewById(R.id.iv_circle_search)).getDrawable().getClass());
        activity.findViewById(R.id.iv_circle_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicSearchInGroupActivity.class.getName(), search.getComponent().getClassName());
        TopicSearchInGroupActivity searching = Robolectric.buildActivity(TopicSearchInGroupActivity.class, search).setup().visible().get();
        // the screen shows its search box itself, from its half-second timer
        android.widget.EditText box = searching.findViewById(R.id.title_bar).findViewById(R.id.et_title_bar_search);
        MineSession.await(() -> box.isShown() && box.getWidth() > 0);
        assertTrue(box.isShown());
        // before any search the screen shows no network failure
        assertFalse(MineSession.texts(searching.getWindow().getDecorView()).toString().contains("网络不给力"));
        box.setText("周末");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MineSession.await(() -> MineSession.texts(searching.getWindow().getDecorView()).toString().contains("周末去哪儿吃"));
        assertTrue(MineSession.texts(searching.getWindow().getDecorView()).toString().contains("周末去哪儿吃"));
    }
}
