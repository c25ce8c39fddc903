package com.mx.im.history.view.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;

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

/** Job 56: an order reminder from the order sender shows in the order reminder list, titled and with its text. */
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
        ImTestSession.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());

        List<String> row = ImTestSession.texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list));
        assertTrue(row.toString(), row.contains("Order shipped"));
        assertTrue(row.toString(), row.contains("order8801hasshipped"));
    }
}
