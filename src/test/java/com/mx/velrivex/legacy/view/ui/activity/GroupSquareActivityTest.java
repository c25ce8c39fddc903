package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/** Job 68: the circle square lists the hot circles first; pressing a category row shows that category's circles, and a circle's category its circles. */
@RunWith(RobolectricTestRunner.class)
public class GroupSquareActivityTest {

    /** The shown view with this id whose texts hold text (a row pressed by its word). */
    static View pressable(View view, int id, String text) {
        // A match needs all three: the id, isShown (views that are GONE, or sit under a hidden
        // parent, are skipped) and the word among MineSession.texts of that view. The view itself
        // is checked before its children, so the outermost match wins: a row with id
        // rl_second_group_list is returned, not the TextView inside it.
        if (view.getId() == id && view.isShown() && MineSession.texts(view).contains(text)) {
            return view;
        }
        // The instanceof test guards the cast: for a leaf view the loop never runs. Children are
        // searched depth first in index order, and the first hit is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = pressable(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        // Callers use null two ways: as "not loaded yet" inside await, and as proof that a circle
        // is not listed.
        return null;
    }

    @Test
    public void choosingACategoryShowsItsCircles() throws Exception {
        ApiServer api = MineSession.signIn("10002");
        GroupSquareActivity activity = Robolectric.buildActivity(GroupSquareActivity.class).setup().visible().get();
        View groups = activity.findViewById(R.id.group_list_view);
        // The rows come from an asynchronous load, so nothing can be pressed or asserted until a
        // 跑步圈 row is shown.
        MineSession.await(() -> pressable(groups, R.id.rl_second_group_list, "跑步圈") != null);
        assertEquals(View.GONE, activity.findViewById(R.id.default_view).getVisibility());
        assertTrue(MineSession.texts(groups).containsAll(Arrays.asList("美食圈", "跑步圈")));
        // each count reads once after its word (it read 成员 成员:1 话题 话题:0)
        String run = MineSession.texts(pressable(groups, R.id.rl_second_group_list, "跑步圈")).toString();
        // The row's texts print as a list, so the ending "成员, 1, 话题, 0]" pins both counts, each
        // right after its label and each only once.
        assertTrue(run, run.endsWith("成员, 1, 话题, 0]"));

        View sport = pressable(activity.findViewById(R.id.category_list_view), R.id.ll_first_category_group, "运动");
        sport.performClick();
        // Both conditions are needed. 美食圈 gone shows the list was replaced, and 跑步圈 present shows
        // the new list has loaded. Testing only the first could pass on an empty list between
        // loads.
        MineSession.await(() -> pressable(groups, R.id.rl_second_group_list, "美食圈") == null
                && pressable(groups, R.id.rl_second_group_list, "跑步圈") != null);
        List<String> expected = new ArrayList<>();
        // The expected names come from the server state, and groups without a category object are
        // skipped by the has check.
        for (JsonElement e : api.state.getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            if (group.has("category") && "运动".equals(group.getAsJsonObject("category").get("name").getAsString())) {
                expected.add(group.get("name").getAsString());
            }
        }
        for (String name : expected) {
            assertTrue(name, pressable(groups, R.id.rl_second_group_list, name) != null);
        }
        assertEquals(null, pressable(groups, R.id.rl_second_group_list, "美食圈"));

        pressable(groups, R.id.rl_second_group_list, "跑步圈").performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so it can be read
        // only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupCircleHomePageActivity.class.getName(), next.getComponent().getClassName());
        // the circle's category on its page lists the circles of that category
        GroupCircleHomePageActivity page = Robolectric.buildActivity(GroupCircleHomePageActivity.class, next).setup().visible().get();
        MineSession.await(() -> pressable(page.getWindow().getDecorView(), R.id.tv_circle_category, "运动") != null);
        pressable(page.getWindow().getDecorView(), R.id.tv_circle_category, "运动").performClick();
        GroupSameCategoryActivity same = Robolectric.buildActivity(GroupSameCategoryActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
        MineSession.await(() -> MineSession.texts(same.getWindow().getDecorView()).contains("跑步圈"));
        assertTrue(MineSession.texts(same.getWindow().getDecorView()).contains("跑步圈"));

        // 创建圈子 opens the form; a square opened later without going back (the app reopened) lists each category once
        ((GCommonTitleBar) activity.findViewById(R.id.title_bar)).getRightTextView().performClick();
        // peek leaves the intent in the queue for the getNextStartedActivity on the next line.
        MineSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GroupCreateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        View categories = Robolectric.buildActivity(GroupSquareActivity.class).setup().visible().get().findViewById(R.id.category_list_view);
        MineSession.await(() -> MineSession.texts(categories).contains("运动"));
        // The awaited condition is the failure case, a second 运动. Waiting on it gives late-added
        // category rows time to show before the exact counts are asserted.
        MineSession.await(() -> Collections.frequency(MineSession.texts(categories), "运动") > 1, 100);
        assertEquals(1, Collections.frequency(MineSession.texts(categories), "热门圈子"));
        assertEquals(1, Collections.frequency(MineSession.texts(categories), "运动"));
    }
}
