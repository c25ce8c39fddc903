package com.mx.velrivex.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;

import cn.com.cyroza.meixin.logic.mine.view.activity.MineInterestActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest;
import com.mx.velrivex.legacy.view.ui.activity.GroupSquareActivity;
import com.mx.velrivex.viewmodel.CircleHomeViewModel;
import com.mx.velrivex.viewmodel.viewbean.CircleAdBannerListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTabHomeBaseItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTitleItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTopLoopItemViewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.MainActivity;

/** Job 63: the circle tab of the main screen builds its banner, daily picks, hot topics, quality life and hot circles from the server's recommend data; its add menu, interest row and (scrolled) circle square work. */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeFragmentTest {

    /**
     * The loop runs over a copy of getItems, so a list the model changes while loading does not
     * disturb it. Item types not matched below add nothing.
     */
    private static List<String> shown(CircleHomeViewModel vm) {
        List<String> shown = new ArrayList<>();
        for (CircleTabHomeBaseItemViewBean item : new ArrayList<>(vm.getItems())) {
            if (item instanceof CircleTitleItemViewBean) {
                shown.add(((CircleTitleItemViewBean) item).getTitle());
            } else if (item instanceof CircleTopLoopItemViewBean) {
                // Only the first entry of each loop item is recorded. get(0) requires the loop
                // list to be non-empty.
                shown.add(((CircleTopLoopItemViewBean) item).getTopLoopList().get(0).getName());
            } else if (item instanceof CircleAdBannerListViewBean) {
                // Banners are reduced to their count, e.g. "banners:2" for two banners.
                shown.add("banners:" + ((CircleAdBannerListViewBean) item).getBannerViewBeanList().size());
            } else if (item instanceof CircleHotGroupListViewBean) {
                for (CircleHotGroupViewBean group : ((CircleHotGroupListViewBean) item).getHotGroupList()) {
                    shown.add(group.getGroupName());
                }
            }
        }
        return shown;
    }

    @Test
    public void circleTabShowsHotTopicsAndHotCircles() throws Exception {
        MineSession.signIn("10001");
        // The controller is kept so the main screen can be paused and resumed around the topic
        // deletion below.
        org.robolectric.android.controller.ActivityController<MainActivity> shownMain = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = shownMain.get();
        main.findViewById(R.id.main_tab_circle).performClick();
        // Idling the looper lets the tab's fragment transaction commit before the fragment is
        // looked up by its tag.
        ShadowLooper.idleMainLooper();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_CIRCLE);
        assertTrue(tab instanceof CircleHomeFragment);
        // The private field is read by name, so renaming circleHomeViewModel breaks this test.
        Field field = CircleHomeFragment.class.getDeclaredField("circleHomeViewModel");
        field.setAccessible(true);
        CircleHomeViewModel vm = (CircleHomeViewModel) field.get(tab);
        // Polls at most 500 times with a 20 ms sleep, about 10 s, and stops as soon as 美食圈
        // appears. Each round idles the main looper so results posted to it are applied.
        for (int i = 0; i < 500 && !shown(vm).contains("美食圈"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        List<String> shown = shown(vm);
        assertTrue(shown.toString(), shown.contains("热门话题"));
        assertTrue(shown.toString(), shown.contains("美食圈"));
        assertTrue(shown.toString(), shown.contains("banners:2"));
        assertTrue(shown.toString(), shown.contains("出门带上保温杯"));
        assertTrue(shown.toString(), shown.contains("品质生活"));
        // the banner shows a picture before its own arrives; the add menu is readable on its own background
        assertNotNull(TopicDetailActivityTest.find(tab.getView(), SimpleDraweeView.class, null).getDrawable());
        main.findViewById(R.id.iv_circle_add).performClick();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getBackground());
        // The popup is dismissed before the following presses on the tab.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // the hot-topic row of 小美's topic opens that topic
        View row = row(tab.getView(), "周末去哪儿吃");
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The hot topic row passes its topic id as the "topicId" string extra.
        assertEquals("30001", next.getStringExtra("topicId"));
        // 去添加 of the interest row opens the interest picker
        TopicDetailActivityTest.find(row(tab.getView(), "去添加"), TextView.class, "去添加").performClick();
        MineSession.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Building the picker from the captured intent runs it with the extras the tab sent.
        // isFinishing then shows it did not close itself at once.
        Activity interests = Robolectric.buildActivity(MineInterestActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        assertFalse(interests.isFinishing());
        // scrolled a screen down, the bar offers the circle square
        View more = main.findViewById(R.id.iv_more_wonder_circle);
        // The earlier row() calls have scrolled the list, so the bar's square button should be
        // shown by now.
        MineSession.await(more::isShown, 50);
        assertTrue(more.isShown());
        more.performClick();
        assertEquals(GroupSquareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // 美食圈's creator deletes its topic picked for 每日推荐 (its page → 更多 → 删除); back on the tab, 每日推荐 no longer offers it
        View pick = TopicDetailActivityTest.find(row(tab.getView(), "每日推荐"), TextView.class, "出门带上保温杯");
        while (!pick.hasOnClickListeners()) pick = (View) pick.getParent();
        // The loop above climbs from the text to the first ancestor with a click listener, because
        // the TextView itself may not handle clicks.
        pick.performClick();
        // The main screen is paused while the topic page deletes and resumed afterwards, as when
        // it is covered and then returned to.
        shownMain.pause();
        TopicDetailActivityTest.deleteTopic(shadowOf(main).getNextStartedActivity());
        shownMain.resume();
        MineSession.await(() -> !shown(vm).contains("出门带上保温杯"), 400);
        // The banner count must drop from 2 to 1 together with the removed pick.
        assertTrue("the banner no longer points at it: " + shown(vm), shown(vm).contains("banners:1"));
        RecyclerView list = recycler(tab.getView());
        // Texts are read only from bound views, so the list is scrolled back to its top before
        // checking the first rows.
        list.scrollToPosition(0);
        MineSession.await(() -> MineSession.texts(list).contains("热门话题") && !MineSession.texts(list).contains("出门带上保温杯"), 400);
        assertFalse(MineSession.texts(list).toString(), MineSession.texts(list).contains("出门带上保温杯"));
    }

    /** 不断寻觅 goes on past its first page of 30 topics once the list is scrolled to its end: the oldest of 33 show, once. */
    @Test
    public void topicFeedGoesOnPastItsFirstPage() throws Exception {
        standin.api.ApiServer api = MineSession.signIn("10001");
        // The state is changed under its own lock because the server may read it from another
        // thread.
        synchronized (api.state) {
            for (int i = 1; i <= 31; i++) {
                // Each added topic is a deep copy of the first one with a new id (31001 to 31031),
                // name 话题1 to 话题31 and a createTime rising with i. That makes 话题31 the newest of
                // them and 话题1 the oldest.
                com.google.gson.JsonObject topic = api.state.getAsJsonArray("topics").get(0).getAsJsonObject().deepCopy();
                topic.addProperty("id", String.valueOf(31000 + i));
                topic.addProperty("name", "话题" + i);
                topic.addProperty("createTime", 1600000000000L + i);
                api.state.getAsJsonArray("topics").add(topic);
            }
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.main_tab_circle).performClick();
        ShadowLooper.idleMainLooper();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_CIRCLE);
        MineSession.await(() -> MineSession.texts(tab.getView()).contains("热门话题"));
        RecyclerView list = recycler(tab.getView());
        // A row counts when it holds both 话题2 and 评论, and 评论 keeps the 热门话题 rows out. Exactly 1 is
        // required: 0 means no later page showed it, 2 means it was shown twice.
        int oldest = 0; // the feed's pair of 话题3 and 话题2 (both also among 热门话题, without counts), the list scrolled to its end
        // The item count is reread each round, so items appended by a later page are reached, up
        // to position 100.
        for (int i = 0; i < Math.min(100, list.getAdapter().getItemCount()); i++) {
            list.scrollToPosition(i);
            // The condition is never true, so this call only pauses long enough for the scroll to
            // lay out.
            MineSession.await(() -> false, 2);
            // A position not laid out gives a null holder and counts 0.
            RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(i);
            oldest += shown != null && MineSession.texts(shown.itemView).containsAll(java.util.Arrays.asList("话题2", "评论")) ? 1 : 0;
        }
        assertEquals(1, oldest);
    }

    /** The pressed row of the list that shows the text: the list scrolled until the row shows. */
    private static View row(View root, String text) throws Exception {
        // Scrolls one position at a time and checks every attached child. The first child whose
        // texts hold the word is returned, so the match may be a row near, not at, position i.
        RecyclerView list = recycler(root);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            MineSession.await(() -> false, 2);
            for (int c = 0; c < list.getChildCount(); c++) {
                if (MineSession.texts(list.getChildAt(c)).contains(text)) {
                    return list.getChildAt(c);
                }
            }
        }
        // Reached when no position ever shows the text; the error carries that text.
        throw new AssertionError(text);
    }

    /**
     * Depth first, the first RecyclerView found is returned, the root included. Callers use the
     * result without a null check.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
