package com.mx.elnedex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.cyroza.fxbim.domain.entity.im_entity.UserListEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.com.cyroza.meixin.R;
import org.cyroza.widget.xlistview.XListView;
import standin.api.ApiServer;

/** Job 71: the list of users who liked a topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicFavourListActivityTest {

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof UserListEntity) {
                names.add(((UserListEntity) adapter.getItem(i)).getUser().getNickname());
            }
        }
        return names;
    }

    @Test
    public void showsTheUsersWhoLikedTheTopic() throws Exception {
        ApiServer api = ApiServer.start();
        synchronized (api.state) {
            JsonObject topic = api.state.getAsJsonArray("topics").get(0).getAsJsonObject();
            JsonArray likedBy = new JsonArray();
            likedBy.add(10002);
            topic.add("likedBy", likedBy);
        }
        // the topic's page shows the liker's face, which opens his home page
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, new Intent().putExtra("topicId", "30001")).setup().visible().get();
        View face = detail.findViewById(R.id.iv_favour_avatar_1);
        cn.com.cyroza.meixin.ui.mine.MineSession.await(face::isShown);
        face.performClick();
        assertEquals(10002L, org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getExtras().get("uId"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicFavourListActivity.class)
                .putExtra("topicId", "30001");
        TopicFavourListActivity activity = Robolectric.buildActivity(TopicFavourListActivity.class, intent).setup().get();
        XListView list = activity.findViewById(R.id.x_list_view);
        for (int i = 0; i < 500 && names(list.getAdapter()).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        List<String> expected = new ArrayList<>();
        expected.add("小信");
        assertEquals(expected, names(list.getAdapter()));
        // the list says what it lists in its title bar (it was blank)
        assertEquals("点赞", ((org.cyroza.widget.GCommonTitleBar) activity.findViewById(R.id.title_bar)).getCenterTextView().getText().toString());
    }
}
