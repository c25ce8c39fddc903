package com.mx.im.history.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;

import com.mx.im.ImTestSession;
import com.obdelin.imlibrary.IMSDKManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/** Job 56: order reminders and like notices, as the message tab opens them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ReminderActivityTest {

    private ImTestSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void anOrderReminderShowsInTheOrderReminderList() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(2108060505L);
        session.notice(2108060505L, groupId, "order 8801 has shipped",
                "{\"reminderType\":\"111\",\"title\":\"Order shipped\"}");
        ImTestSession.waitFor(() -> IMSDKManager.getInstance().getConversation(groupId) != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class).putExtra("ReminderType", "1");
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.ls_frag_remind_content);
        ImTestSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                && ImTestSession.texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).contains("Order shipped"));

        List<String> row = ImTestSession.texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
        assertTrue(row.toString(), row.contains("Order shipped"));
        assertTrue(row.toString(), row.contains("order8801hasshipped"));
    }

    /** A like notice shows as a row of the message tab; pressing it opens the like list with who liked which topic. */
    @Test
    public void aLikeNoticeOpensFromTheMessageTab() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(3288510942L);
        session.notice(3288510942L, groupId, "赞了你的话题", "{\"userName\":\"小信\",\"userId\":\"10002\",\"userIcon\":\"\","
                + "\"topicName\":\"Morning run\",\"topicId\":\"30001\",\"times\":\"" + System.currentTimeMillis() + "\"}");
        ImTestSession.waitFor(() -> IMSDKManager.getInstance().getConversation(groupId) != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_IM)).setup().get();
        ImTestSession.waitFor(() -> main.findViewById(R.id.content_layout) != null);
        main.findViewById(R.id.content_layout).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LikeNotifyActivity.class.getName(), started.getComponent().getClassName());

        LikeNotifyActivity likes = Robolectric.buildActivity(LikeNotifyActivity.class, started).setup().get();
        ListView list = likes.findViewById(R.id.ls_frag_remind_content);
        ImTestSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        List<String> row = ImTestSession.texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
        assertTrue(row.toString(), row.contains("小信") && row.contains("Morning run"));

        // the group notices open the same way, titled
        GroupNotifyActivity groups = Robolectric.buildActivity(GroupNotifyActivity.class).setup().get();
        assertTrue(ImTestSession.texts(groups.getWindow().getDecorView()).contains("群通知"));
    }
}
