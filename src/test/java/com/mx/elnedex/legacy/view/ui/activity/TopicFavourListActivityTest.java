/*
 * Checks a topic's list of likers under Robolectric. The test puts one liker, 10002, into the
 * first topic in the API server's state. It checks that the detail page for topic 30001 shows that
 * liker's avatar, and that clicking the avatar starts an activity carrying his id. It then opens
 * the favour list for the same topic and expects exactly one row and the title 点赞.
 */
package com.mx.elnedex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import cn.com.cyroza.meixin.R;
import org.cyroza.widget.xlistview.XListView;
import standin.api.ApiServer;

/** Job 71: the list of users who liked a topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicFavourListActivityTest {

    @Test
    public void showsTheUsersWhoLikedTheTopic() throws Exception {
        ApiServer api = ApiServer.start();
        // The edit is made while holding the state object's monitor.
        synchronized (api.state) {
            JsonObject topic = api.state.getAsJsonArray("topics").get(0).getAsJsonObject();
            JsonArray likedBy = new JsonArray();
            likedBy.add(10002);
            topic.add("likedBy", likedBy);
        }
        // the topic's page shows the liker's face, which opens his home page
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, new Intent().putExtra("topicId", "30001")).setup().visible().get();
        View face = detail.findViewById(R.id.iv_favour_avatar_1);
        // Waits until the avatar is shown before clicking it.
        cn.com.cyroza.meixin.ui.mine.MineSession.await(face::isShown);
        face.performClick();
        // The expected value is the long 10002L, so the extra must be a Long; an int extra would
        // fail equals.
        assertEquals(10002L, org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getExtras().get("uId"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicFavourListActivity.class)
                .putExtra("topicId", "30001");
        TopicFavourListActivity activity = Robolectric.buildActivity(TopicFavourListActivity.class, intent).setup().get();
        XListView list = activity.findViewById(R.id.x_list_view);
        cn.com.cyroza.meixin.ui.mine.MineSession.shownRow(list, "小信");
        // getCount includes header and footer views, so with one of each the count must be 3.
        assertEquals(list.getHeaderViewsCount() + 1 + list.getFooterViewsCount(), list.getCount()); // him alone
        // the list says what it lists in its title bar (it was blank)
        assertEquals("点赞", ((org.cyroza.widget.GCommonTitleBar) activity.findViewById(R.id.title_bar)).getCenterTextView().getText().toString());
    }
}
