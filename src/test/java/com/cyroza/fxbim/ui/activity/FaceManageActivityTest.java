package com.cyroza.fxbim.ui.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.mx.im.ImTestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 52: the sticker-set screen lists the sets the server offers, with name and description. */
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
        FaceManageActivity activity = Robolectric.buildActivity(FaceManageActivity.class).setup().get();
        ListView sets = activity.findViewById(cn.com.cyroza.meixin.R.id.lv_face_manage_faceset_list);
        ImTestSession.waitFor(() -> sets.getAdapter().getCount() > sets.getHeaderViewsCount() + sets.getFooterViewsCount());

        List<String> row = ImTestSession.texts(sets.getAdapter().getView(sets.getHeaderViewsCount(), null, sets));
        assertTrue(row.toString(), row.contains("萌兔"));
        assertTrue(row.toString(), row.contains("一只小兔"));

        // pressing the set opens its detail
        sets.performItemClick(null, sets.getHeaderViewsCount(), 0);
        android.content.Intent detail = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        FaceDetailActivity shown = Robolectric.buildActivity(FaceDetailActivity.class, detail).setup().get();
        assertTrue(ImTestSession.texts(shown.getWindow().getDecorView()).contains("萌兔"));

        // the title bar's right button opens my sets, none downloaded yet
        activity.findViewById(cn.com.cyroza.meixin.R.id.ib_title_bar_right).performClick();
        android.content.Intent mine = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        FaceRemoveActivity remove = Robolectric.buildActivity(FaceRemoveActivity.class, mine).setup().get();
        assertTrue(ImTestSession.texts(remove.getWindow().getDecorView()).contains("还没有下载表情"));
    }
}
