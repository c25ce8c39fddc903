package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;

import com.mx.velrivex.legacy.model.bean.GroupListDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest;
import org.cyroza.widget.xlistview.XListView;
import standin.api.ApiServer;

/** Job 69: my circles, the ones I created listed as created (row type 1); 创建群 opens the create screen. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupListActivityTest {

    private static List<String> rows(ListAdapter adapter) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GroupListDataEntity) {
                GroupListDataEntity group = (GroupListDataEntity) adapter.getItem(i);
                rows.add(group.getGroupType() + ":" + group.getName());
            }
        }
        return rows;
    }

    @Test
    public void listsTheCirclesICreated() throws Exception {
        ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10001");
        MyGroupListActivity activity = Robolectric.buildActivity(MyGroupListActivity.class).setup().visible().get();
        XListView list = activity.findViewById(R.id.lv_group_list);
        for (int i = 0; i < 500 && rows(list.getAdapter()).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        List<String> expected = new ArrayList<>();
        expected.add("1:美食圈");
        assertEquals(expected, rows(list.getAdapter()));
        // the title bar's 创建群 opens the create screen
        TopicDetailActivityTest.press(activity, "创建群");
        MineSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GroupCreateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // 小忘, in no circle, is asked to create one, with no 重新加载 that does nothing
        GroupCircleHomePageActivityTest.signIn("10003");
        View none = Robolectric.buildActivity(MyGroupListActivity.class).setup().visible().get().getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(none).contains("去创建一个群吧"));
        assertFalse(MineSession.texts(none).toString(), MineSession.texts(none).contains("重新加载"));
    }
}
