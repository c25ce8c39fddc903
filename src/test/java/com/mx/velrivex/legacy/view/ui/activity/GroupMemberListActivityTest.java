package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import com.cyroza.fxbim.domain.entity.NewGroupMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.cyroza.meixin.R;
import org.cyroza.widget.xlistview.XListView;
import standin.api.ApiServer;

/** Job 67: a circle's member list, its creator first. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberListActivityTest {

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof NewGroupMember) {
                names.add(((NewGroupMember) adapter.getItem(i)).getUserName());
            }
        }
        return names;
    }

    @Test
    public void listsTheMembersCreatorFirst() throws Exception {
        ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberListActivity.class)
                .putExtra(GroupMemberListActivity.GROUP_ID, "20002");
        GroupMemberListActivity activity = Robolectric.buildActivity(GroupMemberListActivity.class, intent).setup().get();
        XListView list = activity.findViewById(R.id.lv_group_members);
        GroupCircleHomePageActivityTest.idleUntil(() -> !names(list.getAdapter()).isEmpty());
        List<String> names = names(list.getAdapter());
        assertTrue(names.toString(), !names.isEmpty());
        assertEquals("小信", names.get(0));
    }
}
