package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;
import standin.api.ApiServer;

/** Job 66: the creator renames a circle; a name another circle has is refused. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoModifyActivityTest {

    @Test
    public void creatorRenamesCircleButNotToATakenName() throws Exception {
        ApiServer api = ApiServer.start();
        JsonObject group = new JsonObject();
        group.addProperty("id", "29001");
        group.addProperty("name", "旧名圈");
        group.addProperty("createrId", 10002);
        synchronized (api.state) {
            api.state.getAsJsonArray("groups").add(group);
        }
        GroupCircleHomePageActivityTest.signIn("10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoModifyActivity.class)
                .putExtra("type", GroupInfoModifyActivity.MODIFY_GROUP_NAME)
                .putExtra("groupId", "29001")
                .putExtra("oldGroupName", "旧名圈");
        GroupInfoModifyActivity activity = Robolectric.buildActivity(GroupInfoModifyActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.et_group_name);
        GCommonTitleBar titleBar = activity.findViewById(R.id.tbar_update_group_info);

        name.setText("美食圈");
        titleBar.getRightTextView().performClick();
        GroupCircleHomePageActivityTest.idleUntil(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast);
        assertEquals("该圈子名称已被占用，请重新输入", toast.getText().toString());
        assertFalse(activity.isFinishing());

        name.setText("新名圈");
        titleBar.getRightTextView().performClick();
        GroupCircleHomePageActivityTest.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        synchronized (api.state) {
            assertEquals("新名圈", group.get("name").getAsString());
        }
    }
}
