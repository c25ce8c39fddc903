/*
 * Drives message forwarding through ChatMsgForwardActivity with an IM test session that signs
 * users in, makes friends and sends messages as other users, then checks the messages the IM
 * server stores. The first test forwards to a friend, is refused for a non-friend, forwards into a
 * group from 我的群组 and checks the main badge after signing in again, then makes sure a friend
 * request stays out of the recent contacts list. The other two tests forward an older message from
 * a long chat and a product card, each starting from its bubble's long-press menu. Conversations
 * are located through IMManager's local list, and views through a search by type and text.
 */
package com.cyroza.fxbim.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.XConversation;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import com.mx.im.ImTestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 53: a message forwarded to a recent contact, once confirmed, reaches that conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgForwardActivityTest {

    /**
     * Held in a field so tearDown can close it even when an assertion fails midway.
     */
    private ImTestSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void aConfirmedForwardSendsTheMessageToTheChosenContact() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        session.befriend(10001, 10003);
        // sendAs returns the message id that is forwarded; conversation ids join the two user ids,
        // as in "10001_10002".
        String msgId = session.sendAs(10002, "10001_10002", 1, "meet at the gate");
        session.sendAs(10003, "10001_10003", 1, "hi");
        // Both conversations must be in the local list before the picker is opened, so it lists
        // them.
        ImTestSession.waitFor(() -> position("10001_10002") >= 0 && position("10001_10003") >= 0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgForwardActivity.class)
                .putExtra("forward_msg_id", msgId).putExtra("forward_grroup_id", "10001_10002");
        ChatMsgForwardActivity activity = Robolectric.buildActivity(ChatMsgForwardActivity.class, intent).setup().get();
        ImTestSession.waitFor(() -> find(activity.getWindow().getDecorView(), ListView.class, null) != null);
        // Pressing 小忘's row and then 确定 must add the forwarded text to 10001_10003 as its second
        // message, after the earlier "hi".
        MineSession.press((ListView) find(activity.getWindow().getDecorView(), ListView.class, null), "小忘");
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), TextView.class, "确定").performClick();
        ImTestSession.waitFor(() -> session.im.messages("10001_10003").size() == 2);

        assertEquals(2, session.im.messages("10001_10003").size());
        assertEquals("meet at the gate", session.im.messages("10001_10003").get(1).getMsgBody());

        // a contact who is not a friend is refused, as a single chat with him is
        session.sendAs(10004, "10001_10004", 1, "hello");
        ImTestSession.waitFor(() -> position("10001_10004") >= 0);
        ChatMsgForwardActivity again = Robolectric.buildActivity(ChatMsgForwardActivity.class, intent).setup().get();
        ImTestSession.waitFor(() -> find(again.getWindow().getDecorView(), ListView.class, null) != null);
        MineSession.press((ListView) find(again.getWindow().getDecorView(), ListView.class, null), "小换");
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        // The condition never holds, so this waits out the whole poll and gives a wrongly sent
        // forward time to reach the server before the count is read; only "hello" may remain.
        ImTestSession.waitFor(() -> false);
        assertEquals(1, session.im.messages("10001_10004").size());

        // to my circle from 我的群组, a chat not begun yet: my own forwarded messages still count as read when I sign in again
        session.im.addGroup("20001", 2, 10001, 10002);
        // new Intent(intent) keeps the first forward's extras and adds is_forward true; visible()
        // lets the 我的群组 tab take the click.
        ChatMsgForwardActivity toCircle = Robolectric.buildActivity(ChatMsgForwardActivity.class, new Intent(intent).putExtra("is_forward", true)).setup().visible().get();
        find(toCircle.getWindow().getDecorView(), TextView.class, "我的群组").performClick();
        ImTestSession.waitFor(() -> find(toCircle.getWindow().getDecorView(), TextView.class, "美食圈") != null);
        View circle = find(toCircle.getWindow().getDecorView(), TextView.class, "美食圈");
        // Climbs from the group name to the nearest ancestor with a click listener, which is the
        // row.
        while (!circle.hasOnClickListeners()) {
            circle = (View) circle.getParent();
        }
        circle.performClick(); // its row
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        ImTestSession.waitFor(() -> session.im.messages("20001").size() == 1);
        ImTestSession.waitFor(() -> IMManager.getManager().getListGroupFromLocal().get(position("20001")).getReadSeq() > 0); // the app has taken the server's answer
        session.close();
        session.signIn(10001);
        TextView badge = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.MainActivity.class).setup().get().findViewById(cn.com.cyroza.meixin.R.id.main_im_badge);
        ImTestSession.waitFor(() -> "1".contentEquals(badge.getText())); // 小信's only
        assertEquals("1", badge.getText().toString());

        // a friend request (小忘's) is listed in 新的朋友, not as a blank row among the recent contacts
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "v2/atomic/friendship/application?relatedUserId=10001"))
                .header("X-Prirora-Login-Token", session.token(10004)).PUT(java.net.http.HttpRequest.BodyPublishers.ofString("{\"memo\":\"我是小忘\"}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        // Waits until the conversation 10001_3413696485 that the request produces is in the local
        // list.
        ImTestSession.waitFor(() -> position("10001_3413696485") >= 0);
        ChatMsgForwardActivity picker = Robolectric.buildActivity(ChatMsgForwardActivity.class, intent).setup().get();
        ImTestSession.waitFor(() -> find(picker.getWindow().getDecorView(), ListView.class, null) != null);
        ListView recent = (ListView) find(picker.getWindow().getDecorView(), ListView.class, null);
        // Rows from index 1 onward are read as XConversation, and none may end with that id; row 0
        // is not checked.
        for (int i = 1; i < recent.getCount(); i++) {
            assertEquals(false, ((XConversation) recent.getItemAtPosition(i)).getGroupId().endsWith("3413696485"));
        }
    }

    /** One of a long chat's older messages, shown by a pull down at its top, forwarded from its bubble to a recent contact. */
    @Test
    public void anOlderMessageOfALongChatForwardedFromItsBubbleReachesTheContact() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        session.befriend(10001, 10003);
        session.befriend(10001, 10004);
        session.sendAs(10003, "10001_10003", 1, "hi");
        // Builds the 45 texts "第1条" to "第45条", which are sent in one call.
        String[] said = new String[45];
        for (int i = 0; i < said.length; i++) {
            said[i] = "第" + (i + 1) + "条";
        }
        session.sendAs(10004, "10001_10004", 1, said);
        // Waits until the group's maxSeq in the local copy equals the number of messages the
        // server holds, so the chat opens with every message known.
        MineSession.await(() -> position("10001_10003") >= 0 && IMManager.getManager().getGroupById("10001_10004").getMaxSeq() == session.im.messages("10001_10004").size(), 400);
        com.mx.im.history.view.activity.ChatActivity chat = Robolectric.buildActivity(com.mx.im.history.view.activity.ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.mx.im.history.view.activity.ChatActivity.class)
                        .putExtra("chatType", 1).putExtra("imGroupId", "10001_10004")).setup().visible().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) find(chat.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class, null);
        java.util.ArrayList<View> oldest = new java.util.ArrayList<>();
        MineSession.await(() -> ImTestSession.texts(list).contains("第45条"), 400);
        com.mx.im.history.view.activity.ChatActivityTest.pullForOlder(list); // 第6条 to 第25条
        com.mx.im.history.view.activity.ChatActivityTest.pullForOlder(list); // 第1条 to 第5条
        // Up to 12 pulls, stopping once 第1条 is found. FIND_VIEWS_WITH_TEXT matches views whose
        // text contains the string, case-insensitively; "第10条" does not contain "第1条", so only the
        // oldest bubble matches.
        for (int pull = 0; pull < 12 && oldest.isEmpty(); pull++) {
            com.mx.im.history.view.activity.ChatActivityTest.pullDown(list);
            list.findViewsWithText(oldest, "第1条", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(1, oldest.size());
        // The long press opens a menu dialog whose 转发 entry starts the forward activity, which is
        // built here from the intent the chat started.
        oldest.get(0).performLongClick();
        MineSession.press((ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null), "转发");
        ChatMsgForwardActivity activity = Robolectric.buildActivity(ChatMsgForwardActivity.class, org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
        ImTestSession.waitFor(() -> find(activity.getWindow().getDecorView(), ListView.class, null) != null);
        MineSession.press((ListView) find(activity.getWindow().getDecorView(), ListView.class, null), "小忘");
        // The count is taken before confirming, so the forwarded message is expected at index
        // before.
        int before = session.im.messages("10001_10003").size();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        ImTestSession.waitFor(() -> session.im.messages("10001_10003").size() == before + 1);
        assertEquals("第1条", session.im.messages("10001_10003").get(before).getMsgBody());
    }

    /** A product card that 小信 shared with his rebate kid, forwarded from its bubble, reaches 小忘 with that kid. */
    @Test
    public void aForwardedProductCardKeepsTheSharersRebateKid() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        session.befriend(10001, 10002);
        session.befriend(10001, 10003);
        session.sendAs(10003, "10001_10003", 1, "hi");
        // The extra is a product card JSON carrying kid "k10002", with 保温杯 as the message body.
        session.sendWithExtra(10002, "10001_10002", 1, "{\"type\":21,\"shareType\":11,\"shopId\":\"40001\",\"proName\":\"保温杯\",\"proId\":\"41001\","
                + "\"proPrice\":\"69.0\",\"price\":\"3.0\",\"iconUrl\":\"\",\"kid\":\"k10002\",\"imUserIcon\":\"\",\"imNickName\":\"小信\"}", "保温杯");
        ImTestSession.waitFor(() -> position("10001_10003") >= 0 && position("10001_10002") >= 0);
        com.mx.im.history.view.activity.ChatActivity chat = Robolectric.buildActivity(com.mx.im.history.view.activity.ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.mx.im.history.view.activity.ChatActivity.class)
                        .putExtra("chatType", 1).putExtra("imGroupId", "10001_10002")).setup().visible().get();
        View list = find(chat.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class, null);
        MineSession.await(() -> ImTestSession.texts(list).contains("保温杯"));
        View card = MineSession.shownText(list, "保温杯");
        // Climbs to the nearest long-clickable ancestor, the bubble that opens the menu.
        while (!card.isLongClickable()) {
            card = (View) card.getParent();
        }
        card.performLongClick();
        MineSession.press((ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null), "转发");
        ChatMsgForwardActivity activity = Robolectric.buildActivity(ChatMsgForwardActivity.class, org.robolectric.Shadows.shadowOf(chat).getNextStartedActivity()).setup().get();
        ImTestSession.waitFor(() -> find(activity.getWindow().getDecorView(), ListView.class, null) != null);
        MineSession.press((ListView) find(activity.getWindow().getDecorView(), ListView.class, null), "小忘");
        int before = session.im.messages("10001_10003").size();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        ImTestSession.waitFor(() -> session.im.messages("10001_10003").size() == before + 1);
        String extra = session.im.messages("10001_10003").get(before).getExtra();
        // The forwarded message's extra, parsed as JSON, must keep the sharer's kid; the raw extra
        // is the failure message.
        assertEquals(extra, "k10002", com.google.gson.JsonParser.parseString(extra).getAsJsonObject().get("kid").getAsString());
    }

    /**
     * Returns the index of the conversation in IMManager's local list, or -1 when it is absent or
     * the list is null.
     */
    private static int position(String groupId) {
        List<XConversation> conversations = IMManager.getManager().getListGroupFromLocal();
        for (int i = 0; conversations != null && i < conversations.size(); i++) {
            if (groupId.equals(conversations.get(i).getGroupId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first search that checks the view before its children. With a non-null text the
     * matching view is cast to TextView and its text is compared by string equality, so the type
     * should be a TextView type whenever text is given.
     */
    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
