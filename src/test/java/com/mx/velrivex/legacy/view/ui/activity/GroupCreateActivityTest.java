package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.velrivex.legacy.model.bean.GroupCategoryNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.com.cyroza.meixin.R;
import standin.api.ApiServer;

/** Job 65: creating a circle with a name and a category chosen from the server's tree opens the new circle's home page. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateActivityTest {

    private static void click(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((GroupCategoryNode) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void createsCircleAndOpensItsHomePage() throws Exception {
        ApiServer api = ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10002");
        GroupCreateActivity activity = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.choose_group_classification).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(GroupCategoryModifyActivity.class.getName(), pick.intent.getComponent().getClassName());
        // the category screen lists the server's tree: open "生活", choose "美食"
        GroupCategoryModifyActivity categories = Robolectric.buildActivity(GroupCategoryModifyActivity.class, pick.intent).setup().get();
        ListView tree = categories.findViewById(R.id.id_tree);
        GroupCircleHomePageActivityTest.idleUntil(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);
        click(tree, "生活");
        click(tree, "美食");
        shadow.receiveResult(pick.intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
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
