/*
 * Has the circle's creator edit the circle through its detail screen, against the API server. The
 * next() helper clears the starting activity's queue, clicks one view, checks which screen was
 * started, and builds that screen visible. detail() opens the circle's home page, waits for its
 * name, and moves on to the detail screen, waiting until its name row is filled. The member list
 * test uses both helpers too. The test renames the circle, edits the intro and the user's
 * nickname, and sets a picture. It checks each change in the server state at groups index 1, the
 * entry for circle 20002.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import com.google.gson.JsonObject;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest;

import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;
import standin.api.ApiServer;

/** Job 66: from the circle's page its creator opens the detail screen and renames the circle (a name another circle has is refused), edits its intro and sets a nickname in it and a picture. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoModifyActivityTest {

    /** Presses view on activity and builds the screen it starts, which must be of type screen. */
    static <T extends Activity> T next(Activity activity, int view, Class<T> screen) {
        // Clearing first makes getNextStartedActivity return the intent this click starts, not one
        // left from an earlier step on the same activity.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(view).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // The started screen is built with its own intent, so it receives whatever extras the
        // click put there.
        return Robolectric.buildActivity(screen, started).setup().visible().get();
    }

    /** The creator's circle page, then its detail screen once the detail has loaded. */
    static GroupDetailActivity detail(String groupId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCircleHomePageActivity.class).putExtra("groupId", groupId);
        GroupCircleHomePageActivity page = Robolectric.buildActivity(GroupCircleHomePageActivity.class, intent).setup().get();
        TextView title = page.findViewById(R.id.group_name_text);
        // Waiting for the page's name means the circle has loaded before the detail button is
        // pressed.
        GroupCircleHomePageActivityTest.idleUntil(() -> title.getText().length() > 0);
        GroupDetailActivity detail = next(page, R.id.circle_detail, GroupDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_group_detail_name);
        // The detail screen is handed back only once its name row is filled, so the rows pressed
        // later belong to a loaded circle.
        GroupCircleHomePageActivityTest.idleUntil(() -> name.getText().length() > 0);
        return detail;
    }

    @Test
    public void creatorRenamesCircleButNotToATakenName() throws Exception {
        ApiServer api = ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10002");
        GroupDetailActivity detail = detail("20002");
        GroupInfoModifyActivity activity = next(detail, R.id.rl_group_detail_name, GroupInfoModifyActivity.class);
        EditText name = activity.findViewById(R.id.et_group_name);
        GCommonTitleBar titleBar = activity.findViewById(R.id.tbar_update_group_info);

        // 美食圈 is the name the home page test shows for circle 20001, so it is already taken and
        // should be refused.
        name.setText("美食圈");
        titleBar.getRightTextView().performClick();
        GroupCircleHomePageActivityTest.idleUntil(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast);
        assertEquals("该圈子名称已被占用，请重新输入", toast.getText().toString());
        // Because the screen is not finishing, a refused name keeps the user on the screen to
        // change it.
        assertFalse(activity.isFinishing());

        name.setText("新名圈");
        titleBar.getRightTextView().performClick();
        GroupCircleHomePageActivityTest.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // A successful rename finishes with RESULT_OK for the detail screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        synchronized (api.state) {
            assertEquals("新名圈", api.state.getAsJsonArray("groups").get(1).getAsJsonObject().get("name").getAsString());
        }

        // the intro: its title bar on top, with 完成
        GroupDetailIntroModifyActivity intro = next(detail, R.id.rl_group_detail_intro, GroupDetailIntroModifyActivity.class);
        GCommonTitleBar introBar = intro.findViewById(R.id.tbar_modify_group_intro);
        assertEquals("完成", introBar.getRightTextView().getText().toString());
        ((EditText) intro.findViewById(R.id.pet_group_intro)).setText("周末一起跑");
        introBar.getRightTextView().performClick();
        GroupCircleHomePageActivityTest.idleUntil(intro::isFinishing);
        // my nickname in the circle: a label, a hint and 保存
        GroupNickNameModifyActivity nickname = next(detail, R.id.rl_group_detail_nickname, GroupNickNameModifyActivity.class);
        EditText nick = nickname.findViewById(R.id.et_nick_name);
        assertEquals("群昵称（20字以内）", nick.getHint().toString());
        nick.setText("一二三四五六七八九十一二"); // a Chinese character counts twice: cut to 20
        // Ten characters at two each make up the 20 limit, so the last two characters typed are
        // dropped.
        assertEquals("一二三四五六七八九十", nick.getText().toString());
        nick.setText("跑团长");
        GCommonTitleBar nickBar = nickname.findViewById(R.id.title_bar);
        assertEquals("保存", nickBar.getRightTextView().getText().toString());
        nickBar.getRightTextView().performClick();
        GroupCircleHomePageActivityTest.idleUntil(nickname::isFinishing);
        // the detail's row shows it, and the nickname screen opens on it
        GroupDetailActivity again = detail("20002");
        GroupCircleHomePageActivityTest.idleUntil(() -> cn.com.cyroza.meixin.ui.mine.MineSession.texts(again.findViewById(R.id.rl_group_detail_nickname)).contains("跑团长"));
        assertEquals("跑团长", ((EditText) next(again, R.id.rl_group_detail_nickname, GroupNickNameModifyActivity.class).findViewById(R.id.et_nick_name)).getText().toString());
        synchronized (api.state) {
            JsonObject circle = api.state.getAsJsonArray("groups").get(1).getAsJsonObject();
            assertEquals("周末一起跑", circle.get("introduction").getAsString());
            // Nicknames are stored on the circle in an object keyed by the user id as a string.
            assertEquals("跑团长", circle.getAsJsonObject("nicknames").get("10002").getAsString());
        }
        // the picture: chosen from the album, cropped and handed in
        GroupHeadPortraitActivity portrait = next(detail, R.id.rl_group_detail_icon, GroupHeadPortraitActivity.class);
        ShadowActivity shadow = shadowOf(portrait);
        TopicDetailActivityTest.press(portrait, "选择圈子头像");
        // The album choice sits in the dialog opened by 选择圈子头像, so it is found in the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_from_album).performClick();
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The cropped bitmap comes back under the data extra, just as on the create screen.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        TopicDetailActivityTest.press(portrait, "提交");
        GroupCircleHomePageActivityTest.idleUntil(portrait::isFinishing);
        assertTrue(portrait.isFinishing());
        // The toast says the picture was sent for review, so the server check below only asks that
        // the icon is not empty.
        assertEquals("你修改的内容，已经提交审核，审核成功后将会自动展示新内容",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast)).getText().toString());
        synchronized (api.state) {
            assertTrue(api.state.getAsJsonArray("groups").get(1).getAsJsonObject().get("icon").getAsString().length() > 0);
        }
    }
}
