package com.mx.elnedex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.com.cyroza.meixin.R;
import standin.api.ApiServer;

/** Job 70: a member publishes a topic in a circle and is taken to the new topic. */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicActivityTest {

    @Test
    public void memberPublishesTopicInCircle() throws Exception {
        ApiServer api = ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTopicActivity.class)
                .putExtra("enter_type", "enter_for_first_start")
                .putExtra("groupId", "20001")
                .putExtra("group_name", "美食圈");
        PublishTopicActivity activity = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_topic_theme)).setText("早餐吃什么");
        ((EditText) activity.findViewById(R.id.et_input_topic_content)).setText("豆浆油条");
        activity.findViewById(R.id.tv_publish).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent opened = null;
        for (int i = 0; i < 500 && opened == null; i++) {
            GroupCircleHomePageActivityTest.idleUntil(() -> true);
            opened = shadow.getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(opened);
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        JsonObject topic = null;
        synchronized (api.state) {
            for (JsonElement e : api.state.getAsJsonArray("topics")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(opened.getStringExtra("topicId"))) {
                    topic = e.getAsJsonObject();
                }
            }
        }
        assertNotNull(topic);
        assertEquals("早餐吃什么", topic.get("name").getAsString());
        assertEquals("20001", topic.get("groupId").getAsString());
        assertEquals("豆浆油条", topic.getAsJsonArray("components").get(0).getAsJsonObject().get("text").getAsString());
    }
}
