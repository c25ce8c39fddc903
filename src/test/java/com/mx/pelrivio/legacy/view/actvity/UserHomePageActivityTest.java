package com.mx.pelrivio.legacy.view.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.im.ImTestSession;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.pelrivio.ui.activity.MineNewFriendsActivityTest;
import com.mx.pelrivio.ui.activity.PersonInfoSetActivity;
import com.mx.pelrivio.ui.activity.RecommendFriendActivity;
import com.mx.router.Router;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Job 61: a friend's profile page shows his follow and fans counts, his topics and his circles; 把他推荐给朋友 sends his card, which opens his page; the friend settings delete
 * the friend after a confirmation (with no chat with him yet). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserHomePageActivityTest {

    private static boolean friends(ApiServer server, long a, long b) {
        for (JsonElement e : server.state.getAsJsonArray("friendships")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsLong() == a && f.get("relatedUserId").getAsLong() == b) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFriendsProfileShowsHisCountsAndCirclesAndDeletingEndsTheFriendship() throws Exception {
        ImTestSession session = new ImTestSession(); // signed in to IM too, as after the login screen
        session.signIn(10001);
        session.befriend(10001, 10002);
        session.befriend(10001, 10003);
        ApiServer server = session.api;
        Router.getDefault().newRoute().from(RuntimeEnvironment.getApplication())
                .uri("user/userHomePagerOpen").appendParameter("userId", 10002L).buildAndRoute();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
        assertNotNull(MineNewFriendsActivityTest.waitForText(home, "发消息"));
        // his follows and fans as the stand-in counts them (小信 follows 小美); they are not my lists
        TextView follows = home.findViewById(R.id.tv_user_follow_num);
        assertEquals("关注 1", follows.getText().toString());
        assertEquals("粉丝 0", ((TextView) home.findViewById(R.id.tv_user_fans_num)).getText().toString());
        follows.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        // his topics: the one the header counts, in its row of the TA的话题 tab
        assertEquals("1", ((TextView) home.findViewById(R.id.topic_count)).getText().toString());
        MineNewFriendsActivityTest.waitForText(home, "TA的话题").performClick();
        assertNotNull(MineNewFriendsActivityTest.waitForText(home, "出门带上保温杯"));
        assertNotNull("来自 its circle", MineNewFriendsActivityTest.waitForText(home, "美食圈"));
        // his circles: the one the header counts
        assertEquals("1", ((TextView) home.findViewById(R.id.group_count)).getText().toString());
        MineNewFriendsActivityTest.waitForText(home, "TA的圈子").performClick();
        ((View) MineNewFriendsActivityTest.waitForText(home, "跑步圈").getParent()).performClick(); // its row
        assertEquals("20002", shadowOf(home).getNextStartedActivity().getStringExtra("groupId"));
        // I, 美食圈's creator, delete his topic there (its page → 更多 → 删除): his page, opened again, no longer counts it
        MineNewFriendsActivityTest.waitForText(home, "TA的话题").performClick();
        View topicRow = MineNewFriendsActivityTest.waitForText(home, "出门带上保温杯");
        while (!(topicRow.getParent() instanceof android.widget.AdapterView)) topicRow = (View) topicRow.getParent();
        android.widget.AdapterView<?> topics = (android.widget.AdapterView<?>) topicRow.getParent();
        topics.performItemClick(topicRow, topics.getPositionForView(topicRow), topics.getItemIdAtPosition(topics.getPositionForView(topicRow)));
        com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.deleteTopic(shadowOf(home).getNextStartedActivity());
        UserHomePageActivity again = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
        assertNotNull(MineNewFriendsActivityTest.waitForText(again, "发消息"));
        assertEquals("0", ((TextView) again.findViewById(R.id.topic_count)).getText().toString());

        View more = home.findViewById(R.id.iv_home_page_more);
        assertEquals(View.VISIBLE, more.getVisibility());

        more.performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonInfoSetActivity.class.getName(), settings.getComponent().getClassName());
        PersonInfoSetActivity set = Robolectric.buildActivity(PersonInfoSetActivity.class, settings).setup().get();
        // 把他推荐给朋友 小忘: his card reaches 小忘; both my sent card and 小忘's copy back open 小信's page
        assertNotNull(MineNewFriendsActivityTest.waitForText(Robolectric.buildActivity(com.mx.pelrivio.ui.activity.MineFriendsActivity.class).setup().get(), "小忘"));
        set.findViewById(R.id.rl_person_recommend).performClick();
        Activity rec = Robolectric.buildActivity(RecommendFriendActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        ((View) MineNewFriendsActivityTest.waitForText(rec, "小忘").getParent()).performClick();
        MineNewFriendsActivityTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ImTestSession.waitFor(() -> !session.im.messages("10001_10003").isEmpty());
        session.im.post(10003, session.im.messages("10001_10003").get(0).toBuilder().setMsgId("m" + System.nanoTime()).setSenderId(10003).build());
        Activity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatType", 1).putExtra("imGroupId", "10001_10003")).setup().visible().get();
        ArrayList<View> cards = new ArrayList<>();
        MineSession.await(() -> { cards.clear(); chat.getWindow().getDecorView().findViewsWithText(cards, "小信", View.FIND_VIEWS_WITH_TEXT); return cards.size() == 2; });
        ArrayList<String> avatarPages = new ArrayList<>();
        for (View name : cards) {
            ((View) name.getParent()).performClick();
            Intent opened = shadowOf(chat).getNextStartedActivity();
            assertEquals(UserHomePageActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue(opened.getExtras().toString().matches(".*[uI]d=10002\\D.*")); // 小信's page
            View row = name;
            while (row.findViewById(R.id.avatar) == null) row = (View) row.getParent();
            View avatar = row.findViewById(R.id.avatar);
            MineSession.await(avatar::hasOnClickListeners);
            avatar.performClick();
            avatarPages.add(shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        }
        // my own avatar opens my own profile, not my page as a stranger's offering 加好友
        assertTrue(avatarPages.toString(), avatarPages.contains(cn.com.cyroza.meixin.logic.mine.view.activity.MinePersonalInfoActivity.class.getName()));
        // a remark (备注名) names him in my chat with him and on its row in the message tab
        session.sendAs(10002, "10001_10002", 1, "在吗");
        set.findViewById(R.id.rl_person_re_mark).performClick();
        Activity remark = Robolectric.buildActivity(com.mx.pelrivio.ui.activity.PersonRemarksActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        ((TextView) remark.findViewById(R.id.et_remark)).setText("阿信");
        ((org.cyroza.widget.GCommonTitleBar) remark.findViewById(R.id.title_bar)).getRightTextView().performClick();
        MineSession.await(remark::isFinishing);
        // his page opened again: its 更多 → 备注名 opens on the remark, not on an empty box that 完成 would save as none
        UserHomePageActivity page = Robolectric.buildActivity(UserHomePageActivity.class, intent).setup().get();
        MineNewFriendsActivityTest.waitForText(page, "发消息");
        page.findViewById(R.id.iv_home_page_more).performClick();
        Activity setAgain = Robolectric.buildActivity(PersonInfoSetActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        setAgain.findViewById(R.id.rl_person_re_mark).performClick();
        TextView remarkBox = Robolectric.buildActivity(com.mx.pelrivio.ui.activity.PersonRemarksActivity.class, shadowOf(setAgain).getNextStartedActivity()).setup().get().findViewById(R.id.et_remark);
        MineSession.await(() -> remarkBox.getText().length() > 0);
        assertEquals("阿信", remarkBox.getText().toString());
        Activity named = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("chatType", 1).putExtra("imGroupId", "10001_10002")).setup().get();
        MineSession.await(() -> ImTestSession.texts(named.findViewById(R.id.title_bar)).contains("阿信"));
        assertTrue(ImTestSession.texts(named.findViewById(R.id.title_bar)).toString(), ImTestSession.texts(named.findViewById(R.id.title_bar)).contains("阿信"));
        Activity tab = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.MainActivity.class, new Intent().putExtra(cn.com.cyroza.meixin.ui.MainActivity.MAIN_ACTIVITY_TAG, cn.com.cyroza.meixin.ui.MainActivity.TAB_IM)).setup().get();
        MineSession.await(() -> ImTestSession.texts(tab.getWindow().getDecorView()).contains("在吗"));
        assertTrue(ImTestSession.texts(tab.getWindow().getDecorView()).toString(), ImTestSession.texts(tab.getWindow().getDecorView()).contains("阿信"));
        MineNewFriendsActivityTest.waitForText(set, "删除好友").performClick();
        assertTrue(friends(server, 10001, 10002)); // nothing happens before the user confirms
        MineNewFriendsActivityTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        MineSession.await(set::isFinishing);
        assertTrue(set.isFinishing());
        assertFalse(friends(server, 10001, 10002));
        assertFalse(friends(server, 10002, 10001));
        // 小忘 ends our friendship from his phone, as his friend settings send it: a text in my chat with him, open since his card came, is answered by the request to ask him again
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.baseUrl() + "v2/atomic/friendship/friendship?relatedUserId=10001"))
                .header("X-Prirora-Login-Token", session.token(10003)).DELETE().build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        ImTestSession.waitFor(() -> com.obdelin.imlibrary.IMSDKManager.getInstance().getConversation("10001_10003").getIsQuit() == 1);
        com.mx.im.history.view.widget.ChatKeyBoard keyBoard = chat.findViewById(R.id.chat_key_board);
        keyBoard.getEtChat().setText("还在吗");
        keyBoard.getBtnSend().performClick();
        MineSession.await(() -> ImTestSession.texts(chat.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("你还不是TA好友")));
        assertTrue(ImTestSession.texts(chat.getWindow().getDecorView()).toString(), ImTestSession.texts(chat.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("你还不是TA好友")));
        session.close();
    }
}
