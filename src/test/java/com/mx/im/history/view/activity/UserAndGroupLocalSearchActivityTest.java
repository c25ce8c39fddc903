/*
 * A Robolectric test signs user 10001 in through ImTestSession, stores two friends in the IM
 * Realm, and sends one chat message from each. It then opens the main screen on its message tab
 * and clicks the tab's search row. The search activity is built from the intent the main screen
 * recorded. Each search is run by setting the title bar's search text and calling its listener
 * with code 6.
 */
package com.mx.im.history.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;

import com.mx.im.ImTestSession;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.im.history.utils.RealmHelper;

import io.realm.Realm;

import org.cyroza.widget.GCommonTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 54: from the message tab's search row, a keyword finds the signed-in user's friend by nickname, and a chat record. */
@RunWith(RobolectricTestRunner.class)
public class UserAndGroupLocalSearchActivityTest {

    /**
     * The session is created inside the test and closed in tearDown.
     */
    private ImTestSession session;

    @After
    public void tearDown() {
        // If the test fails before the session is built, the field is still null and there is
        // nothing to close.
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void aKeywordFindsTheMatchingFriend() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        Realm realm = RealmHelper.getIMRealmInstance();
        // createObject needs an open transaction, so both friends are written inside one.
        realm.beginTransaction();
        FriendBean friend = realm.createObject(FriendBean.class);
        friend.setUserId(10002);
        friend.setNick("Alice Green");
        FriendBean other = realm.createObject(FriendBean.class);
        other.setUserId(10003);
        // This nickname lacks "Green", so the "Green" search should match only user 10002.
        other.setNick("Bob Brown");
        realm.commitTransaction();
        // Both messages contain "noon", so the later "noon" search should find two records.
        session.sendAs(10003, "10001_10003", 1, "see you at noon");
        session.sendAs(10002, "10001_10002", 1, "lunch at noon");
        // Waits until each conversation holds exactly one stored message, so the searches do not
        // run before the messages are stored.
        ImTestSession.waitFor(() -> com.cyroza.im.db.SQLiteDB.get().getAllMessageByGroup("10001_10003").size() == 1
                && com.cyroza.im.db.SQLiteDB.get().getAllMessageByGroup("10001_10002").size() == 1);
        // the message tab's search row, with room to be pressed, opens the search
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_IM)).setup().visible().get();
        // The row must be laid out before its size is asserted and it is clicked.
        ImTestSession.waitFor(() -> main.findViewById(R.id.search_layout) != null && main.findViewById(R.id.search_layout).getHeight() > 0);
        View row = main.findViewById(R.id.search_layout);
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0 && ImTestSession.texts(row).contains("搜索"));
        row.performClick();
        // Under Robolectric the click only records the intent, so the activity is built from that
        // intent here.
        UserAndGroupLocalSearchActivity activity = Robolectric.buildActivity(UserAndGroupLocalSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((GCommonTitleBar) activity.findViewById(R.id.title_bar)).getCenterSearchEditText().setText("Green");
        // the friends load in the background: search again until they are in
        ImTestSession.waitFor(() -> {
            // Runs the search again on every poll until the contacts section turns visible.
            activity.titleBarListener.onClicked(null, 6, null);
            return activity.findViewById(R.id.contacts_layout).getVisibility() == View.VISIBLE;
        });

        ListView list = activity.findViewById(R.id.contacts_list_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contacts_layout).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // The adapter count can be right before the row shows its text, so this waits for the text
        // as well.
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> ImTestSession.texts(list).toString().contains("Green")); // its shown row
        assertTrue(ImTestSession.texts(list).toString(), ImTestSession.texts(list).toString().contains("Green"));

        // chat records are found at the first search, under their heading, though their senders were not kept yet: each its own
        ((GCommonTitleBar) activity.findViewById(R.id.title_bar)).getCenterSearchEditText().setText("noon");
        // Runs once, with no retry, because both messages were already confirmed stored.
        activity.titleBarListener.onClicked(null, 6, null);
        java.util.List<String> records = java.util.Arrays.asList("聊天记录", "小忘", "see you at noon", "小信", "lunch at noon");
        // containsAll checks only that each text appears, not the order in which they appear.
        ImTestSession.waitFor(() -> ImTestSession.texts(activity.findViewById(R.id.chats_layout)).containsAll(records));
        assertTrue(ImTestSession.texts(activity.findViewById(R.id.chats_layout)).toString(),
                ImTestSession.texts(activity.findViewById(R.id.chats_layout)).containsAll(records));
    }
}
