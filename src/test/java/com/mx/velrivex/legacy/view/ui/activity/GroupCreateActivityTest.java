/*
 * Walks through creating a circle from start to finish against the API server, then posts its
 * first topic. The single test signs user 10002 in, refuses a submit that has no category, and
 * feeds the picture picker and crop results back with receiveResult. It forwards the category
 * screen's result the same way, then submits and polls for the started home page. It then finds
 * the new circle in the server state by the groupId extra and checks its fields. Last, it drives
 * the home page's 发话题 through the photo picker and publish screen and restarts the page to see the
 * topic. The server's JSON state is read inside synchronized (api.state) where several fields are
 * read together.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest;
import standin.api.ApiServer;

/** Job 65: creating a circle needs a category; with a name, a category chosen from the server's tree and an uploaded picture it opens the new circle's home page. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateActivityTest {

    @Test
    public void createsCircleAndOpensItsHomePage() throws Exception {
        ApiServer api = ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10002");
        GroupCreateActivity activity = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // This baseline count shows that the refused submit adds no circle to the server.
        int circles = api.state.getAsJsonArray("groups").size();

        // no category chosen yet: the field shows its hint and creating is refused
        ((EditText) activity.findViewById(R.id.im_group_name)).setText("咖啡圈");
        activity.findViewById(R.id.im_submit_group_create_info).performClick();
        // idleUntil idles the main looper and sleeps 20 ms per round for up to 500 rounds, about
        // ten seconds. It then idles once more, so the toast can appear after a background step
        // finishes.
        GroupCircleHomePageActivityTest.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // The toast uses a custom view, so its message is read from textview_toast and not from
        // the toast's own text.
        assertEquals("群分类不能为空", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast)).getText().toString());
        assertEquals(circles, api.state.getAsJsonArray("groups").size());

        // a picture: the dialog's 从相册选择, the system's picker and crop hand back a picture, which is uploaded
        activity.findViewById(R.id.im_group_icon).performClick();
        TopicDetailActivityTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "从相册选择").performClick();
        // Each getNextStartedActivityForResult call removes one queued request, so the album
        // request has to be taken before the crop request that follows.
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // receiveResult calls the activity's result handler as if the album returned this content
        // URI. The crop request the activity starts in response is read on the next line.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop result carries the picture as a Bitmap under the data extra. Its arrival is
        // what starts the upload checked below.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        // The upload finishes off the main thread, so the test waits until the server has recorded
        // a picture. Its url is kept so the created circle's icon can be compared with it.
        MineSession.await(() -> api.state.getAsJsonArray("pictures").size() > 0);
        String picture;
        synchronized (api.state) {
            picture = api.state.getAsJsonArray("pictures").get(0).getAsJsonObject().get("url").getAsString();
        }

        activity.findViewById(R.id.choose_group_classification).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(GroupCategoryModifyActivity.class.getName(), pick.intent.getComponent().getClassName());
        // the category screen lists the server's tree: open "生活", choose "美食"
        GroupCategoryModifyActivity categories = Robolectric.buildActivity(GroupCategoryModifyActivity.class, pick.intent).setup().get();
        MineSession.press(categories.findViewById(R.id.id_tree), "生活");
        MineSession.press(categories.findViewById(R.id.id_tree), "美食");
        // The category screen's own result code and intent, set when a leaf was pressed, are
        // passed back to the create screen unchanged.
        shadow.receiveResult(pick.intent, shadowOf(categories).getResultCode(), shadowOf(categories).getResultIntent());
        assertEquals("美食", ((TextView) activity.findViewById(R.id.im_group_classification)).getText().toString());

        // Clearing the queue means the polling loop below can only find the intent started by this
        // submit.
        shadow.clearNextStartedActivities();
        ((EditText) activity.findViewById(R.id.im_group_name)).setText("咖啡 圈");
        activity.findViewById(R.id.im_submit_group_create_info).performClick();
        Intent opened = null;
        // The submit finishes asynchronously. Each round idles the looper once and checks for a
        // started activity, for up to 500 rounds of 20 ms.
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
                // The new circle is found by matching the id the create screen passed to the home
                // page in its groupId extra.
                if (e.getAsJsonObject().get("id").getAsString().equals(opened.getStringExtra("groupId"))) {
                    created = e.getAsJsonObject();
                }
            }
        }
        assertNotNull(created);
        assertEquals("咖啡圈", created.get("name").getAsString());
        // The creator recorded on the server is the user signed in at the start, 10002.
        assertEquals(10002, created.get("createrId").getAsLong());
        assertEquals("1", created.getAsJsonObject("category").get("id").getAsString());
        // The circle's icon has to be the exact URL the earlier upload stored.
        assertEquals(picture, created.get("icon").getAsString());
        // the new circle's page takes its first topic through 发话题: back on the page, the topic shows and the empty words are gone
        org.robolectric.android.controller.ActivityController<GroupCircleHomePageActivity> page = Robolectric.buildActivity(GroupCircleHomePageActivity.class, opened).setup().visible();
        MineSession.await(() -> page.get().findViewById(R.id.btn_circle_send_topic).isShown());
        page.get().findViewById(R.id.btn_circle_send_topic).performClick();
        // Pressing 发话题 starts the photo picker. Its intent is reused later to return the picker's
        // result to the page.
        Intent photos = shadowOf(page.get()).getNextStartedActivity();
        // the album holds one picture: its select button reads 选择; pressed it gives way to the picture's number, pressed again back to 选择
        java.io.File shot = java.io.File.createTempFile("album", ".png");
        // Registering a provider for the media authority gives the picker a cursor with one row
        // holding the temp file's path. MatrixCursor.addRow throws unless the row length equals
        // the projection length, so the picker's query has to ask for one column.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public String getType(android.net.Uri uri) { return null; }
            @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
            @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
            @Override
            public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
                android.database.MatrixCursor album = new android.database.MatrixCursor(projection);
                album.addRow(new Object[]{shot.getAbsolutePath()});
                return album;
            }
        });
        Activity none = Robolectric.buildActivity(gselectphoto.com.selectphotos.SelectPhotosActivity.class, photos).setup().visible().get();
        android.support.v7.widget.RecyclerView grid = none.findViewById(R.id.photo_grid);
        MineSession.await(() -> grid.findViewHolderForAdapterPosition(1) != null, 400); // after the camera tile
        // The row is read once here. After the number is pressed, the view holder is looked up
        // again because the row may be rebound.
        View shotRow = grid.findViewHolderForAdapterPosition(1).itemView;
        android.widget.ImageView select = shotRow.findViewById(R.id.id_item_select);
        MineSession.await(() -> select.isShown() && select.getWidth() > 0, 400);
        org.junit.Assert.assertTrue(com.mx.elnedex.legacy.viewmodel.TopicVideoViewModelTest.reads(select, R.drawable.picture_unselected));
        select.performClick();
        TextView number = shotRow.findViewById(R.id.number_count);
        // Selecting swaps the row's select icon for a counter showing the picture's order, which
        // is 1 for the only picture.
        MineSession.await(() -> number.isShown() && !select.isShown(), 400);
        assertEquals("1", number.getText().toString());
        // Pressing the counter deselects the picture, and the row is expected to show the
        // unselected icon again.
        number.performClick();
        MineSession.await(() -> grid.findViewHolderForAdapterPosition(1) != null
                && grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_item_select).isShown(), 400);
        org.junit.Assert.assertTrue(com.mx.elnedex.legacy.viewmodel.TopicVideoViewModelTest.reads(
                grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_item_select), R.drawable.picture_unselected));
        TopicDetailActivityTest.press(none, "完成");
        // Forwarding the picker's result makes the page start the publish screen, which is read
        // next from the page's queue.
        shadowOf(page.get()).receiveResult(photos, shadowOf(none).getResultCode(), shadowOf(none).getResultIntent());
        com.mx.elnedex.legacy.view.ui.activity.PublishTopicActivity publish = Robolectric.buildActivity(com.mx.elnedex.legacy.view.ui.activity.PublishTopicActivity.class, shadowOf(page.get()).getNextStartedActivity()).setup().visible().get();
        ((EditText) publish.findViewById(R.id.et_input_topic_theme)).setText("拿铁还是美式");
        publish.findViewById(R.id.tv_publish).performClick();
        // The publish screen finishes once its post has gone through, so finishing shows the topic
        // was sent.
        MineSession.await(publish::isFinishing);
        // The page is taken through a stop and restart so that it shows the topic when it resumes.
        page.pause().stop().restart().start().resume();
        MineSession.await(() -> MineSession.texts(page.get().findViewById(R.id.view_pager)).contains("拿铁还是美式"));
        // The failure message prints the pager's texts, so a failing run shows what the page
        // listed.
        assertFalse(MineSession.texts(page.get().findViewById(R.id.view_pager)).toString(), MineSession.texts(page.get().findViewById(R.id.view_pager)).contains("TA还没有发表过话题"));
    }
}
