package com.cyroza.fxbim.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.cyroza.fxbim.utils.FaceManager;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import com.mx.im.ImTestSession;
import com.mx.im.history.model.db.Face;
import com.mx.im.history.model.db.FaceGroup;
import com.mx.im.history.utils.RealmHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 52: the sticker-set screen lists the sets the server offers; a set is downloaded from its detail and removed in my sets. */
@RunWith(RobolectricTestRunner.class)
public class FaceManageActivityTest {

    private ImTestSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void theOfferedStickerSetsAreListed() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        org.robolectric.android.controller.ActivityController<FaceManageActivity> store = Robolectric.buildActivity(FaceManageActivity.class).setup().visible();
        FaceManageActivity activity = store.get();
        ListView sets = activity.findViewById(cn.com.cyroza.meixin.R.id.lv_face_manage_faceset_list);
        List<String> row = ImTestSession.texts(MineSession.shownRow(sets, "萌兔"));
        assertTrue(row.toString(), row.contains("一只小兔"));

        // a finger on the set opens its detail
        MineSession.press(sets, "萌兔");
        android.content.Intent detail = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("a finger on the row starts nothing", detail);
        FaceDetailActivity shown = Robolectric.buildActivity(FaceDetailActivity.class, detail).setup().get();
        assertTrue(ImTestSession.texts(shown.getWindow().getDecorView()).contains("萌兔"));

        // the title bar's 我的表情 opens my sets, none downloaded yet
        android.widget.TextView mySets = ((org.cyroza.widget.GCommonTitleBar) activity.findViewById(cn.com.cyroza.meixin.R.id.title_bar)).getRightTextView();
        assertTrue(mySets.isShown() && "我的表情".contentEquals(mySets.getText()));
        mySets.performClick();
        android.content.Intent mine = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        FaceRemoveActivity remove = Robolectric.buildActivity(FaceRemoveActivity.class, mine).setup().get();
        assertTrue(ImTestSession.texts(remove.getWindow().getDecorView()).contains("还没有下载表情"));

        // the detail's download fetches the set's stickers, names and icon and installs them
        shown.findViewById(cn.com.cyroza.meixin.R.id.bt_face_detail_download).performClick();
        android.widget.Button download = shown.findViewById(cn.com.cyroza.meixin.R.id.bt_face_detail_download);
        ImTestSession.waitFor(() -> RealmHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", "1").findFirst() != null);
        assertEquals("下载完成", download.getText().toString());
        List<Face> stickers = RealmHelper.getIMRealmInstance().where(Face.class).equalTo("packageId", "1").findAll();
        assertEquals(3, stickers.size());
        assertTrue(new java.io.File(stickers.get(0).getIcon()).isFile());
        assertEquals("开心", stickers.get(0).getName());
        // back on the store, its row says so
        store.pause().stop().restart().resume();
        MineSession.await(() -> ImTestSession.texts(MineSession.shownRow(sets, "萌兔")).contains("已下载"));
        assertTrue(ImTestSession.texts(MineSession.shownRow(sets, "萌兔")).contains("已下载"));

        // my sets lists it; removing it drops the row, the stored set and its files
        mySets.performClick();
        remove = Robolectric.buildActivity(FaceRemoveActivity.class, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        ListView installed = remove.findViewById(cn.com.cyroza.meixin.R.id.lv_face_remove_content);
        MineSession.tap(MineSession.shownText(MineSession.shownRow(installed, "萌兔"), "移除"));
        assertEquals(0, installed.getAdapter().getCount());
        // with the last set removed the screen says none is downloaded (the emptied list left it blank)
        assertTrue(remove.findViewById(cn.com.cyroza.meixin.R.id.tv_had_no_face).getVisibility() == android.view.View.VISIBLE
                && ImTestSession.texts(remove.getWindow().getDecorView()).contains("还没有下载表情"));
        assertNull(RealmHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", "1").findFirst());
        assertFalse(FaceManager.getInstance().isDownloadTheFaseSet("1"));

        // back on the store, the row's own 下载 takes a finger and installs the set again
        store.pause().stop().restart().resume();
        MineSession.await(() -> ImTestSession.texts(MineSession.shownRow(sets, "萌兔")).contains("下载"));
        MineSession.tap(MineSession.shownText(MineSession.shownRow(sets, "萌兔"), "下载"));
        ImTestSession.waitFor(() -> RealmHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", "1").findFirst() != null);
        MineSession.await(() -> ImTestSession.texts(MineSession.shownRow(sets, "萌兔")).contains("已下载"));
        assertTrue(ImTestSession.texts(MineSession.shownRow(sets, "萌兔")).contains("已下载"));
        assertEquals(3, RealmHelper.getIMRealmInstance().where(Face.class).equalTo("packageId", "1").findAll().size());
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());

        // a set whose names the server lacks (404) is still installed from its detail, its stickers unnamed (it stayed on the progress bar)
        synchronized (session.api.state) {
            session.api.state.getAsJsonArray("faceSets").get(1).getAsJsonObject()
                    .addProperty("expPackageConfigUrl", session.api.baseUrl() + "api/i_m/face_set_file?id=0&part=names");
        }
        FaceManageActivity again = Robolectric.buildActivity(FaceManageActivity.class).setup().visible().get();
        MineSession.press(again.findViewById(cn.com.cyroza.meixin.R.id.lv_face_manage_faceset_list), "小熊");
        shown = Robolectric.buildActivity(FaceDetailActivity.class, org.robolectric.Shadows.shadowOf(again).getNextStartedActivity()).setup().get();
        shown.findViewById(cn.com.cyroza.meixin.R.id.bt_face_detail_download).performClick();
        ImTestSession.waitFor(() -> RealmHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", "2").findFirst() != null);
        assertEquals(2, RealmHelper.getIMRealmInstance().where(Face.class).equalTo("packageId", "2").findAll().size());
        assertEquals("下载完成", ((android.widget.Button) shown.findViewById(cn.com.cyroza.meixin.R.id.bt_face_detail_download)).getText().toString());
    }
}
