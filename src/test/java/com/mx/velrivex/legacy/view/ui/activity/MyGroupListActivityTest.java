package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest;
import org.cyroza.widget.xlistview.XListView;
import standin.api.ApiServer;

/** Job 69: my circles, the ones I created listed as created (row type 1); 创建群 opens the create screen. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupListActivityTest {

    @Test
    public void listsTheCirclesICreated() throws Exception {
        ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10001");
        MyGroupListActivity activity = Robolectric.buildActivity(MyGroupListActivity.class).setup().visible().get();
        XListView list = activity.findViewById(R.id.lv_group_list);
        List<String> row = MineSession.texts(MineSession.shownRow(list, "美食圈")); // alone, under 我创建的圈子
        assertTrue(row.toString(), row.contains("我创建的圈子"));
        assertFalse(MineSession.texts(list).toString(), MineSession.texts(list).contains("我加入的圈子") || MineSession.texts(list).contains("推荐圈子"));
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
