package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.velrivex.legacy.model.bean.GroupCreateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.com.cyroza.meixin.R;
import standin.api.ApiServer;

/** Job 65: creating a circle with a name and a category opens the new circle's home page. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateActivityTest {

    @Test
    public void createsCircleAndOpensItsHomePage() throws Exception {
        ApiServer api = ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10002");
        GroupCreateActivity activity = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.choose_group_classification).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(GroupCategoryModifyActivity.class.getName(), pick.intent.getComponent().getClassName());
        GroupCreateInfo category = new GroupCreateInfo();
        category.setmGroupName("美食");
        category.setmGroupClassificationId(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupCreateInfo", category);
        shadow.receiveResult(pick.intent, 0, new Intent().putExtra("groupClassName", bundle));
        assertEquals("美食", ((TextView) activity.findViewById(R.id.im_group_classification)).getText().toString());

        shadow.clearNextStartedActivities();
        ((EditText) activity.findViewById(R.id.im_group_name)).setText("咖啡 圈");
        activity.findViewById(R.id.im_submit_group_create_info).performClick();
        Intent opened = null;
        for (int i = 0; i < 500 && opened == null; i++) {
            GroupCircleHomePageActivityTest.idleUntil(() -> true);
            opened = shadow.getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(opened);
        assertEquals(GroupCircleHomePageActivity.class.getName(), opened.getComponent().getClassName());
        JsonObject created = null;
        synchronized (api.state) {
            for (JsonElement e : api.state.getAsJsonArray("groups")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(opened.getStringExtra("groupId"))) {
                    created = e.getAsJsonObject();
                }
            }
        }
        assertNotNull(created);
        assertEquals("咖啡圈", created.get("name").getAsString());
        assertEquals(10002, created.get("createrId").getAsLong());
        assertEquals("1", created.getAsJsonObject("category").get("id").getAsString());
    }
}
