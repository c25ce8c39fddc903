package com.mx.im.history.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;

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

/** Job 54: a keyword typed in the local search finds the signed-in user's friend by nickname. */
@RunWith(RobolectricTestRunner.class)
public class UserAndGroupLocalSearchActivityTest {

    private ImTestSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void aKeywordFindsTheMatchingFriend() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        Realm realm = RealmHelper.getIMRealmInstance();
        realm.beginTransaction();
        FriendBean friend = realm.createObject(FriendBean.class);
        friend.setUserId(10002);
        friend.setNick("Alice Green");
        FriendBean other = realm.createObject(FriendBean.class);
        other.setUserId(10003);
        other.setNick("Bob Brown");
        realm.commitTransaction();
        UserAndGroupLocalSearchActivity activity = Robolectric.buildActivity(UserAndGroupLocalSearchActivity.class).setup().get();
        ((GCommonTitleBar) activity.findViewById(R.id.title_bar)).getCenterSearchEditText().setText("Green");
        // the friends load in the background: search again until they are in
        ImTestSession.waitFor(() -> {
            activity.titleBarListener.onClicked(null, 6, null);
            return activity.findViewById(R.id.contacts_layout).getVisibility() == View.VISIBLE;
        });

        ListView list = activity.findViewById(R.id.contacts_list_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contacts_layout).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(ImTestSession.texts(list.getAdapter().getView(0, null, list)).toString(),
                ImTestSession.texts(list.getAdapter().getView(0, null, list)).toString().contains("Green"));
    }
}
