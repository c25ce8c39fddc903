/*
 * Has the circle's creator manage its members against the API server, using the helpers from
 * GroupInfoModifyActivityTest to reach the member list. friendship() builds one directed friend
 * row, and the first test puts rows for both directions into the server state before signing in.
 * That test checks the creator's row comes first and adds a friend through the menu's invite
 * screen. It then finds him on the search screen and removes him through the delete screen,
 * checking the server's members at groups index 1 after each change. The second test holds the
 * fans response until the invite screen is destroyed, and passes if the late reply causes no
 * crash.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest;
import com.mx.pelrivio.friends.FriendsManager;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;


import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import org.cyroza.widget.xlistview.XListView;
import standin.api.ApiServer;

/** Job 67: from the circle's detail screen its creator lists the members, creator first, adds a friend to the circle, searches him and removes him. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberListActivityTest {

    /**
     * A row links user to related in one direction only, so a mutual friendship needs two rows.
     */
    private static JsonObject friendship(long user, long related) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", user);
        row.addProperty("relatedUserId", related);
        return row;
    }

    @Test
    public void creatorListsMembersAndAddsAFriend() throws Exception {
        ApiServer api = ApiServer.start();
        synchronized (api.state) {
            JsonArray friendships = new JsonArray();
            friendships.add(friendship(10002, 10003));
            friendships.add(friendship(10003, 10002));
            // JsonObject.add puts the friendships array into the server state, replacing any
            // earlier value under that key.
            api.state.add("friendships", friendships);
        }
        GroupCircleHomePageActivityTest.signIn("10002");
        // after a login the app syncs the friend list into its local store
        FriendsManager.getInstance().asyncFriendList();
        GroupMemberListActivity activity = GroupInfoModifyActivityTest.next(GroupInfoModifyActivityTest.detail("20002"),
                R.id.rl_group_detail_members, GroupMemberListActivity.class);
        XListView list = activity.findViewById(R.id.lv_group_members);
        android.view.View creator = MineSession.shownRow(list, "小信"); // the first row, marked 创建人
        // getPositionForView counts header views, so a position equal to the header count means
        // the creator is in the first data row.
        assertEquals(list.getHeaderViewsCount(), list.getPositionForView(creator));
        assertTrue(MineSession.texts(list).toString(), MineSession.texts(list).contains("创建人"));

        // the creator's menu: invite members, then tick a friend and press done
        activity.findViewById(R.id.ib_right).performClick();
        // The creator's menu is a popup window, found as the application's latest popup and
        // pressed by the item's text.
        MineSession.press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_view_lv), "邀请成员");
        Intent invite = shadowOf(activity).getNextStartedActivity();
        GroupMemberListActivity add = Robolectric.buildActivity(GroupMemberListActivity.class, invite).setup().visible().get();
        // The invite screen loads its rows asynchronously, so the friend's row is awaited before
        // it is ticked.
        MineSession.await(() -> TopicDetailActivityTest.find(add.getWindow().getDecorView(), TextView.class, "小忘") != null);
        TopicDetailActivityTest.press(add, "小忘");
        // tv_right is the done action. Finishing the screen shows the invite was sent.
        add.findViewById(R.id.tv_right).performClick();
        MineSession.await(add::isFinishing);
        synchronized (api.state) {
            // The check is a text match on the members array, so it accepts 10003 stored either as
            // a number or as a string.
            assertTrue(api.state.getAsJsonArray("groups").get(1).getAsJsonObject().getAsJsonArray("members").toString().contains("10003"));
        }

        // the list again: search a member, then remove him through the menu's 删除成员
        GroupMemberListActivity again = GroupInfoModifyActivityTest.next(GroupInfoModifyActivityTest.detail("20002"),
                R.id.rl_group_detail_members, GroupMemberListActivity.class);
        XListView members = again.findViewById(R.id.lv_group_members);
        MineSession.await(() -> MineSession.texts(members).contains("小忘"));
        // Pressing the search field starts a separate search screen and does not filter this list
        // in place.
        again.findViewById(R.id.et_search_edit).performClick();
        Intent search = shadowOf(again).getNextStartedActivity();
        SearchGroupMemberActivity searching = Robolectric.buildActivity(SearchGroupMemberActivity.class, search).setup().visible().get();
        ((GCommonTitleBar) searching.findViewById(R.id.tbar_search)).getCenterSearchEditText().setText("小忘");
        MineSession.await(() -> MineSession.texts(searching.findViewById(R.id.lv_result)).contains("小忘"));
        assertTrue(MineSession.texts(searching.findViewById(R.id.lv_result)).contains("小忘"));
        GCommonTitleBar searchBar = searching.findViewById(R.id.tbar_search);
        // The search screen hides its back button and leaves through 取消, which finishes it
        // directly.
        assertFalse(searchBar.getLeftImageButton().isShown()); // its 取消 leaves the search, beside no 返回
        com.mx.pelrivio.ui.activity.MineNewFriendsActivityTest.findText(searchBar, "取消").performClick();
        assertTrue(searching.isFinishing());

        again.findViewById(R.id.ib_right).performClick();
        MineSession.press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_view_lv), "删除成员");
        GroupMemberListActivity remove = Robolectric.buildActivity(GroupMemberListActivity.class, shadowOf(again).getNextStartedActivity()).setup().visible().get();
        MineSession.await(() -> TopicDetailActivityTest.find(remove.getWindow().getDecorView(), TextView.class, "小忘") != null);
        TopicDetailActivityTest.press(remove, "小忘");
        // Removing a member asks for confirmation, and the positive button sends the removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        // The removal is awaited on the server first, and then on the delete screen's list.
        MineSession.await(() -> !api.state.getAsJsonArray("groups").get(1).getAsJsonObject().getAsJsonArray("members").toString().contains("10003"));
        assertFalse(api.state.getAsJsonArray("groups").get(1).getAsJsonObject().getAsJsonArray("members").toString().contains("10003"));
        MineSession.await(() -> !MineSession.texts(remove.findViewById(R.id.lv_group_members)).contains("小忘"));
        assertFalse(MineSession.texts(remove.findViewById(R.id.lv_group_members)).contains("小忘"));
    }

    @Test
    public void inviteScreenLeftBeforeItsFansComeDoesNotCrash() throws Exception {
        ApiServer api = ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10002");
        GroupMemberListActivity members = GroupInfoModifyActivityTest.next(GroupInfoModifyActivityTest.detail("20002"),
                R.id.rl_group_detail_members, GroupMemberListActivity.class);
        members.findViewById(R.id.ib_right).performClick();
        MineSession.press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_view_lv), "邀请成员");
        // its fans' page (none) comes only once the user has left with back
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        // The fans handler blocks on the latch for up to five seconds, so its reply only comes
        // after the invite screen is destroyed. It then registers the friend routes on the server
        // again and answers with an empty user list.
        api.route("api/i_m/im_get_fans_list_v2", request -> {
            left.await(5, java.util.concurrent.TimeUnit.SECONDS);
            new standin.api.FriendRoutes().register(api);
            return com.google.gson.JsonParser.parseString("{\"success\":true,\"data\":{\"users\":[]}}");
        });
        org.robolectric.android.controller.ActivityController<GroupMemberListActivity> invite = Robolectric.buildActivity(GroupMemberListActivity.class, shadowOf(members).getNextStartedActivity()).setup().visible();
        // commitNow attaches the fans fragment at once, so its fans request is in flight before
        // back is pressed.
        invite.get().getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new com.mx.velrivex.legacy.view.ui.fragment.InviteFansFragment()).commitNow();
        invite.get().onBackPressed();
        // The screen is destroyed before the latch is released, so the reply reaches a screen that
        // is already gone.
        invite.pause().stop().destroy();
        left.countDown();
        // Waiting on a condition that is never true runs the wait to its limit. This lets the late
        // reply be handled, and an exception during it would fail the test.
        MineSession.await(() -> false, 20);
        assertTrue(invite.get().isFinishing());
    }
}
