/*
 * Signs in, opens the my-topics list and waits for the user's topic. It then presses the like icon
 * and waits until both the server's likedBy array and the shown count reach one. Finally it signs
 * in user 10005, who has no topics, and checks that the page shows only its title and the empty
 * message.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiServer;

/** Job 17: my topics lists the topics the user wrote; liking one there is stored and counted. */
@RunWith(RobolectricTestRunner.class)
public class MineTopicListActivityTest {

    @Test
    public void myTopicIsListedAndLiked() throws Exception {
        ApiServer server = MineSession.signIn();
        MineTopicListActivity activity = Robolectric.buildActivity(MineTopicListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("周末去哪儿吃"));

        root.findViewById(R.id.iv_circle_item_favour).performClick();
        // The array is read once, so the wait below sees the like only if the server appends to
        // this same JSON object.
        JsonArray likedBy = server.state.getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("likedBy");
        TextView count = root.findViewById(R.id.tv_circle_item_favour);
        await(() -> likedBy.size() == 1 && "1".contentEquals(count.getText()));
        assertEquals(10001, likedBy.get(0).getAsLong());
        assertEquals("1", count.getText().toString());
        // a new user without topics reads so, with no 重新加载 that does nothing
        MineSession.signIn("10005");
        View none = Robolectric.buildActivity(MineTopicListActivity.class).setup().get().getWindow().getDecorView();
        await(() -> texts(none).contains("你还没有发表过话题"));
        // Comparing the whole text list proves that nothing else is shown, such as a reload
        // button.
        assertEquals("[我的话题, 你还没有发表过话题]", texts(none).toString());
    }
}
