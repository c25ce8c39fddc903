/*
 * Robolectric tests that drive the contacts screens against an in-process API server, whose JSON
 * state the assertions read directly. The first test goes from the main activity's IM tab through
 * the more-menu popup to the linkman screen, follows back a fan and checks the server's follows
 * array. It then opens the attention screen and checks its title-bar action. The second test
 * registers a device contacts provider, routes to the add-friends screen, opens the phone-contacts
 * list and compares its visible texts with the expected order. Each test signs in as user 10001
 * before any screen is built.
 */
package com.mx.pelrivio.legacy.view.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.com.cyroza.meixin.R;

import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.pelrivio.ui.activity.AddFriendsActivity;
import com.mx.pelrivio.ui.activity.MineNewFriendsActivityTest;
import com.mx.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.stream.Collectors;

import standin.api.ApiServer;
import standin.contacts.DeviceContacts;

/** Job 62: from the messages tab's contacts, following back a fan stores the follow; the phone contacts list. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserFansOrPhoneActivityTest {

    /**
     * The check is directional: follows(server, 10001, 10002) is true only for a record where
     * 10001 follows 10002, never the reverse. An empty follows array gives false.
     */
    private static boolean follows(ApiServer server, long a, long b) {
        for (JsonElement e : server.state.getAsJsonArray("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsLong() == a && f.get("followedUserId").getAsLong() == b) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followingBackAFanStoresTheFollow() throws Exception {
        // The returned server is kept so that the follow can be checked in its state at the end.
        ApiServer server = MineSession.signIn("10001"); // the seed has 小信 (10002) following 10001
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_IM);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The more button is clicked only after it can be found, because the tab's content may not
        // be attached when setup() returns.
        MineSession.await(() -> main.findViewById(R.id.message_more) != null);
        main.findViewById(R.id.message_more).performClick();
        MineSession.await(() -> false, 2); // the popup's words are bound
        // The popup is read from the application shadow's latest popup window, so the click lands
        // on the most recently shown popup.
        MineNewFriendsActivityTest.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView(), "发起私聊").performClick();
        // getNextStartedActivity removes the intent from the queue, so a second call would not
        // return it again.
        Intent linkIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLinkmanActivity.class.getName(), linkIntent.getComponent().getClassName());

        // The linkman screen is built from the recorded intent so that any extras it carries reach
        // the activity.
        UserLinkmanActivity fans = Robolectric.buildActivity(UserLinkmanActivity.class, linkIntent).setup().get();
        MineNewFriendsActivityTest.waitForText(fans, "我的粉丝").performClick();
        assertNotNull(MineNewFriendsActivityTest.waitForText(fans, "小信"));
        View follow = MineNewFriendsActivityTest.waitForText(fans, "加关注");
        follow.performClick();

        // Waiting for 已关注 makes sure the follow call has finished before the server state is read
        // on the next line.
        assertNotNull(MineNewFriendsActivityTest.waitForText(fans, "已关注"));
        assertTrue(follows(server, 10001, 10002));
        // my friends (the Mine page's 我的好友), none yet: titled, 添加朋友 opens the add-friends page
        UserAttentionActivity care = Robolectric.buildActivity(UserAttentionActivity.class).setup().get();
        org.cyroza.widget.GCommonTitleBar bar = care.findViewById(R.id.title_bar);
        assertTrue(bar.getRightTextView().isShown() && "添加朋友".contentEquals(bar.getRightTextView().getText()) && "关注".contentEquals(bar.getCenterTextView().getText()));
        bar.getRightTextView().performClick();
        // The intent is read from the attention activity's own shadow, because that activity
        // started the add-friends page.
        assertEquals(AddFriendsActivity.class.getName(), shadowOf(care).getNextStartedActivity().getComponent().getClassName());
    }

    /** The phone's address book (the device's contacts provider) against the accounts: follow who has one, invite who has not. */
    @Test
    public void phoneContactsShowWhoHasAnAccount() throws Exception {
        MineSession.signIn("10001");
        // Creating the provider under its authority makes queries to DeviceContacts.AUTHORITY
        // resolve to it during the test.
        Robolectric.buildContentProvider(DeviceContacts.class).create(DeviceContacts.AUTHORITY);
        Router.getDefault().newRoute().from(RuntimeEnvironment.getApplication()).uri("user/addFriendsOpen").buildAndRoute();
        // The router starts the activity from the application context, so its intent is queued on
        // the application's shadow.
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        MineNewFriendsActivityTest.waitForText(add, "手机通讯录").performClick();

        AddPhoneContactActivity contacts = Robolectric.buildActivity(AddPhoneContactActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertNotNull(MineNewFriendsActivityTest.waitForText(contacts, "王阿姨"));
        // Empty texts and the search hint 搜索 are filtered out, leaving index letter, name and
        // action for each row. The contact without an account gets 邀请, the one with an account
        // gets 加关注, and W sorts before X.
        assertEquals(Arrays.asList("W", "王阿姨", "邀请", "X", "小信", "加关注"), MineSession.texts(contacts.findViewById(R.id.lv_user_list))
                .stream().filter(t -> !t.isEmpty() && !"搜索".equals(t)).collect(Collectors.toList()));
    }
}
