package com.mx.elnedex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mx.elnedex.legacy.view.TopicCommentKeyboard;
import com.widget.ptr.view.PtrRecyclerView;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

/** Job 71: from the circle's page a member opens a topic, sees it with its replies, and answers a reply (a second-level reply). */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    /** The shown view of the given type and text under root, or null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && root.isShown() && (text == null
                || (root instanceof TextView && text.contentEquals(((TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the view showing text, or its nearest pressable parent, as a finger on the text would. */
    public static void press(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), TextView.class, text);
        assertNotNull(text + " in " + cn.com.cyroza.meixin.ui.mine.MineSession.texts(activity.getWindow().getDecorView()), view);
        while (!view.hasOnClickListeners()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void opensTopicFromCircleAndAnswersAReply() throws Exception {
        ApiServer api = ApiServer.start();
        JsonObject reply = JsonParser.parseString("{\"id\":\"31001\",\"topicId\":\"30001\",\"content\":\"我也想去\","
                + "\"createTime\":1700000100000,\"creatorId\":10002,\"auditState\":2,\"user\":{\"id\":10002,\"nickname\":\"小信\"},"
                + "\"pics\":[],\"topicSubReplys\":[],\"subReplyQuantity\":0}").getAsJsonObject();
        synchronized (api.state) {
            api.state.getAsJsonArray("topicReplys").add(reply);
        }
        MineSession.signIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCircleHomePageActivity.class).putExtra("groupId", "20001");
        GroupCircleHomePageActivity page = Robolectric.buildActivity(GroupCircleHomePageActivity.class, intent).setup().visible().get();
        MineSession.await(() -> find(page.getWindow().getDecorView(), TextView.class, "周末去哪儿吃") != null);
        press(page, "周末去哪儿吃");
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());

        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().visible().get();
        View root = detail.getWindow().getDecorView();
        MineSession.await(() -> find(root, TextView.class, "推荐一家好吃的小店") != null);
        List<String> shown = MineSession.texts(root);
        assertTrue(shown.toString(), shown.contains("周末去哪儿吃"));
        // the replies follow the topic: scroll down to them as a user would
        RecyclerView list = ((PtrRecyclerView) detail.findViewById(R.id.recycler_view)).getRecyclerView();
        MineSession.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(root, TextView.class, "我也想去") != null;
        });

        press(detail, "我也想去");
        TopicCommentKeyboard keyboard = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TopicCommentKeyboard.class, null);
        keyboard.getEmoticonsEditText().setText("一起吧");
        keyboard.getSendBtn().performClick();
        MineSession.await(() -> reply.getAsJsonArray("topicSubReplys").size() > 0);
        JsonArray subs = reply.getAsJsonArray("topicSubReplys");
        assertEquals(1, subs.size());
        assertEquals("一起吧", subs.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(10001, subs.get(0).getAsJsonObject().getAsJsonObject("user").get("id").getAsLong());
    }
}
