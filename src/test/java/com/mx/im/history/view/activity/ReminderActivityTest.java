package com.mx.im.history.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.cyroza.im.db.SQLiteDB;
import com.mx.im.ImTestSession;
import com.obdelin.imlibrary.IMSDKManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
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

    /** Notices pushed back to back are each stored, the conversation ends on the last, and each shows in the list, open or not:
     * 25, more than the list's page of 20, show the newest first and, 查看更多 pressed at the list's foot, the older ones, each once. */
    @Test
    public void anOrderReminderShowsInTheOrderReminderList() throws Exception {
        session = new ImTestSession();
        session.signIn(10003);
        ImTestSession.waitFor(() -> session.im.isOnline(10003));
        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(2108060505L);
        for (int i = 1; i <= 25; i++) {
            session.notice(2108060505L, groupId, "order 880" + i + " has shipped", "{\"reminderType\":\"111\",\"title\":\"Order shipped " + i + "\"}");
            Thread.sleep(2); // each at its own time, as the list orders them
        }
        ImTestSession.waitFor(() -> SQLiteDB.get().getAllMessageByGroup(groupId).size() == 25
                && "order 88025 has shipped".equals(IMSDKManager.getInstance().getConversation(groupId).getLastMessage()));
        assertEquals(25, SQLiteDB.get().getAllMessageByGroup(groupId).size());
        assertEquals("order 88025 has shipped", IMSDKManager.getInstance().getConversation(groupId).getLastMessage());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class).putExtra("ReminderType", "1");
        ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class, intent).setup().visible().get();
        ListView list = activity.findViewById(R.id.ls_frag_remind_content);
        MineSession.shownRow(list, "查看更多").performClick(); // (it gave the newest 20 again, and the oldest never showed)
        MineSession.shownRow(list, "Order shipped 1");
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 25; i >= 1; i--) {
            titles.add("Order shipped " + i);
        }
        List<String> shown = shown(list);
        assertEquals(titles, shown.stream().filter(t -> t.startsWith("Order shipped")).collect(java.util.stream.Collectors.toList()));
        assertTrue(shown.toString(), shown.contains("order8801hasshipped") && !shown.contains("查看更多"));

        // two more while the list is open
        session.notice(2108060505L, groupId, "order 88026 has shipped", "{\"reminderType\":\"111\",\"title\":\"Order shipped 26\"}");
        session.notice(2108060505L, groupId, "order 88027 has shipped", "{\"reminderType\":\"111\",\"title\":\"Order shipped 27\"}");
        MineSession.await(() -> ImTestSession.texts(list).contains("Order shipped 27") && ImTestSession.texts(list).contains("Order shipped 26"));
        assertTrue(ImTestSession.texts(list).toString(), ImTestSession.texts(list).containsAll(Arrays.asList("Order shipped 26", "Order shipped 27")));
        assertEquals(27, SQLiteDB.get().getAllMessageByGroup(groupId).size());
        assertEquals(27, session.im.messages(groupId).size());
        // the seller (10002) ships my order 60002 as his order page sends it: the list hears of it
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "v2/trade/sellerDelivery"))
                .header("Content-Type", "application/json").header("X-Prirora-Login-Token", session.token(10002))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"orderId\":60002,\"logisticVenderId\":1,\"logisticNo\":\"SF1\"}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        MineSession.await(() -> ImTestSession.texts(list).contains("订单已发货"));
        assertTrue(ImTestSession.texts(list).toString(), ImTestSession.texts(list).containsAll(Arrays.asList("订单已发货", "您的订单60002已发货")));
        assertEquals(28, session.im.messages(groupId).size());

        // an activity notice's row shows its title and text, and no button without a word
        String activities = IMSDKManager.getInstance().getGroupIdBySuc(3964330598L);
        session.notice(3964330598L, activities, "new season sale", "{\"reminderType\":\"521\",\"title\":\"Sale\",\"extUrl\":\"http://127.0.0.1/\"}");
        ImTestSession.waitFor(() -> IMSDKManager.getInstance().getConversation(activities) != null);
        ReminderActivity sales = Robolectric.buildActivity(ReminderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                .putExtra("ReminderType", "5")).setup().get();
        ListView saleList = sales.findViewById(R.id.ls_frag_remind_content);
        android.view.View row = MineSession.shownRow(saleList, "Sale");
        assertTrue(ImTestSession.texts(row).toString(), ImTestSession.texts(row).containsAll(Arrays.asList("Sale", "newseasonsale"))
                && !ImTestSession.texts(row).contains(""));
    }

    /** A like notice shows as a row of the message tab; pressing it opens the like list with who liked which topic. */
    @Test
    public void aLikeNoticeOpensFromTheMessageTab() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(3288510942L);
        // 小信 (10002) likes my topic as the topic page sends it; the stand-in tells me over IM
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "api/topic/create_topic_like"))
                .header("Content-Type", "application/json").header("X-Prirora-Login-Token", session.token(10002))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"id\":\"30001\",\"type\":1}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        ImTestSession.waitFor(() -> IMSDKManager.getInstance().getConversation(groupId) != null);
        // he takes the like back and likes again: a second notice of the same like
        for (String path : new String[] {"cancel_topic_like", "create_topic_like"}) {
            java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "api/topic/" + path))
                    .header("Content-Type", "application/json").header("X-Prirora-Login-Token", session.token(10002))
                    .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"id\":\"30001\",\"type\":1}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        }
        ImTestSession.waitFor(() -> session.im.messages(groupId).size() == 2
                && IMSDKManager.getInstance().getConversation(groupId).getMaxSeq() >= session.im.messages(groupId).get(1).getMsgSeqId()); // both notices in

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_IM)).setup().get();
        ImTestSession.waitFor(() -> main.findViewById(R.id.content_layout) != null);
        main.findViewById(R.id.content_layout).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LikeNotifyActivity.class.getName(), started.getComponent().getClassName());

        LikeNotifyActivity likes = Robolectric.buildActivity(LikeNotifyActivity.class, started).setup().visible().get();
        ListView list = likes.findViewById(R.id.ls_frag_remind_content);
        List<String> row = ImTestSession.texts(MineSession.shownRow(list, "周末去哪儿吃"));
        assertTrue(row.toString(), row.contains("小信") && row.contains("周末去哪儿吃"));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()); // his like once, as it shows when opened again
        // a finger on the like opens the topic he liked (the row's 删除 button took the touch: nothing opened); its 删除 still deletes it
        MineSession.press(list, "周末去哪儿吃");
        android.app.Activity topic = Robolectric.buildActivity(com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity.class,
                shadowOf(likes).getNextStartedActivity()).setup().visible().get();
        MineSession.await(() -> ImTestSession.texts(topic.getWindow().getDecorView()).contains("推荐一家好吃的小店"));
        assertTrue(ImTestSession.texts(topic.getWindow().getDecorView()).toString(), ImTestSession.texts(topic.getWindow().getDecorView()).contains("周末去哪儿吃"));
        MineSession.tap(MineSession.shownText(MineSession.shownRow(list, "周末去哪儿吃"), "删除"));
        MineSession.await(() -> !ImTestSession.texts(list).contains("周末去哪儿吃"));
        assertTrue(ImTestSession.texts(list).toString(), !ImTestSession.texts(list).contains("周末去哪儿吃") && shadowOf(likes).getNextStartedActivity() == null);

        // the group notices open the same way, titled; 小忘 (10003) asking to join my circle (made to need approval) is there
        synchronized (session.api.state) {
            session.api.state.getAsJsonArray("groups").get(0).getAsJsonObject().addProperty("approvalType", 1);
        }
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "api/circle/join_group"))
                .header("Content-Type", "application/json").header("X-Prirora-Login-Token", session.token(10003))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"groupId\":\"20001\"}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        ImTestSession.waitFor(() -> IMSDKManager.getInstance().getConversation(IMSDKManager.getInstance().getGroupIdBySuc(3637479158L)) != null);
        GroupNotifyActivity groups = Robolectric.buildActivity(GroupNotifyActivity.class).setup().visible().get();
        ImTestSession.waitFor(() -> ImTestSession.texts(groups.getWindow().getDecorView()).contains("小忘"));
        assertTrue(ImTestSession.texts(groups.getWindow().getDecorView()).toString(), ImTestSession.texts(groups.getWindow().getDecorView()).containsAll(Arrays.asList("群通知", "小忘")));
        // pressed with a finger, the notice opens in full: who asks to join which circle (the screen was blank under its title; the row's
        // 删除 button took the touch); its 删除 still deletes it
        ListView notices = groups.findViewById(R.id.verification_listview);
        MineSession.press(notices, "申请加入群");
        android.app.Activity notice = Robolectric.buildActivity(GroupVerificationActivity.class, shadowOf(groups).getNextStartedActivity()).setup().visible().get();
        assertTrue(ImTestSession.texts(notice.getWindow().getDecorView()).toString(), ImTestSession.texts(notice.getWindow().getDecorView()).containsAll(Arrays.asList("圈子通知", "小忘", "美食圈")));
        MineSession.tap(MineSession.shownText(MineSession.shownRow(notices, "申请加入群"), "删除"));
        MineSession.await(() -> !ImTestSession.texts(notices).contains("小忘"));
        assertTrue(ImTestSession.texts(notices).toString(), !ImTestSession.texts(notices).contains("小忘"));
    }

    /** 21 like notices, the newest 小信's like of topic 20 again: the page of 20 shows it once, and 查看更多 still brings the oldest. */
    @Test
    public void olderLikesLoadPastAPageHoldingARepeatedLike() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        ImTestSession.waitFor(() -> session.im.isOnline(10001));
        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(3288510942L);
        for (int i = 1; i <= 21; i++) {
            session.notice(3288510942L, groupId, "赞了你的话题", "{\"userName\":\"小信\",\"userId\":\"10002\",\"userIcon\":\"\",\"topicName\":\"Topic "
                    + Math.min(i, 20) + "\",\"topicId\":\"30001\",\"times\":\"" + System.currentTimeMillis() + "\"}");
            Thread.sleep(2); // each at its own time, as the list orders them
        }
        ImTestSession.waitFor(() -> SQLiteDB.get().getAllMessageByGroup(groupId).size() == 21);
        LikeNotifyActivity likes = Robolectric.buildActivity(LikeNotifyActivity.class).setup().visible().get();
        ListView list = likes.findViewById(R.id.ls_frag_remind_content);
        MineSession.shownRow(list, "Topic 20");
        MineSession.shownRow(list, "查看更多").performClick(); // (it was gone: the page, one like fewer, was taken for the last)
        MineSession.shownRow(list, "Topic 1");
        assertEquals(20, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /**
     * 小信 (10002) invites me to his 跑步圈, then takes me out, from its member list, and while I am signed out invites me again: signed in
     * again, the IM login pulls the unread 群通知 from the start, and my 群通知 shows the removal and the invitation once each; 同意 joins me.
     */
    @Test
    public void aCircleInvitationIsAcceptedFromTheGroupNotices() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        String notices = IMSDKManager.getInstance().getGroupIdBySuc(3637479158L);
        for (String path : new String[] {"add_group_member?groupId=20002&p2=b_10001", "delete_group_member_v2?groupId=20002&p2=10001", "add_group_member?groupId=20002&p2=b_10001"}) {
            if (path.startsWith("add") && session.im.messages(notices).size() == 2) { // the second invitation comes while I am signed out
                ImTestSession.waitFor(() -> io.realm.Realm.getDefaultInstance().where(com.mx.im.history.model.db.GroupStatus.class).count() == 2); // kept as they came
                session.close();
            }
            java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "api/circle/" + path))
                    .header("X-Prirora-Login-Token", session.token(10002)).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        }
        session.signIn(10001);
        String last = session.im.messages(notices).get(2).getMsgId();
        ImTestSession.waitFor(() -> io.realm.Realm.getDefaultInstance().where(com.mx.im.history.model.db.GroupStatus.class).equalTo("msgId", last).count() == 1);
        GroupNotifyActivity groups = Robolectric.buildActivity(GroupNotifyActivity.class).setup().visible().get();
        ImTestSession.waitFor(() -> ImTestSession.texts(groups.getWindow().getDecorView()).contains("已将你移出群"));
        ListView list = groups.findViewById(R.id.verification_listview);
        assertEquals(ImTestSession.texts(list).toString(), 1, java.util.Collections.frequency(ImTestSession.texts(list), "已将你移出群"));
        assertEquals(ImTestSession.texts(list).toString(), 1, java.util.Collections.frequency(ImTestSession.texts(list), "邀请你加入群"));
        assertTrue(ImTestSession.texts(groups.getWindow().getDecorView()).toString(), ImTestSession.texts(groups.getWindow().getDecorView())
                .containsAll(Arrays.asList("跑步圈", "已将你移出群", "小信", "邀请你加入群", "同意")));
        MineSession.tap(MineSession.shownText(list, "同意"));
        ImTestSession.waitFor(() -> ImTestSession.texts(groups.getWindow().getDecorView()).contains("已同意"));
        assertTrue(ImTestSession.texts(groups.getWindow().getDecorView()).contains("已同意"));
        assertTrue(session.api.state.getAsJsonArray("groups").get(1).getAsJsonObject().getAsJsonArray("members").toString().contains("10001"));
    }
    /** 小信 (10002) agrees to my return 62001 from his after-sales page: my 订单提醒 lists it and opens its 退货详情 on the new state. */
    @Test
    public void anAgreedReturnReachesTheBuyersOrderReminders() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "v2/trade/afterSalesOrderConfirmation"))
                .header("Content-Type", "application/json").header("X-Prirora-Login-Token", session.token(10002))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"afterSalesOrderId\":62001,\"confirmation\":1}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        ImTestSession.waitFor(() -> IMSDKManager.getInstance().getConversation(IMSDKManager.getInstance().getGroupIdBySuc(2108060505L)) != null);
        ReminderActivity reminders = Robolectric.buildActivity(ReminderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                .putExtra("ReminderType", "1")).setup().visible().get();
        ImTestSession.waitFor(() -> ImTestSession.texts(reminders.getWindow().getDecorView()).contains("售后申请已同意"));
        // a finger on the strip under the last notice does nothing (it crashed the app: the strip was taken for a notice past the end)
        ListView list = reminders.findViewById(R.id.ls_frag_remind_content);
        android.view.View strip = list.getChildAt(list.getChildCount() - 1);
        assertEquals(list.getAdapter().getCount() - 1, list.getPositionForView(strip));
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, strip.getWidth() / 2f, strip.getTop() + strip.getHeight() / 2f, 0));
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(null, shadowOf(reminders).getNextStartedActivity());
        com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.press(reminders, "售后申请已同意");
        android.app.Activity detail = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.mine.activity.MineOrderDetailsActivity.class,
                shadowOf(reminders).getNextStartedActivity()).setup().visible().get();
        ImTestSession.waitFor(() -> ImTestSession.texts(detail.getWindow().getDecorView()).contains("待买家发货"));
        assertTrue(ImTestSession.texts(detail.getWindow().getDecorView()).toString(), ImTestSession.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("退货详情", "待买家发货")));
    }

    /** 小美 (10001) applies to return her 保温杯 of order 50003: the seller 小信's 订单提醒 lists it and opens its after-sales detail. */
    @Test
    public void aReturnAppliedForReachesTheSellersOrderReminders() throws Exception {
        session = new ImTestSession();
        session.signIn(10002);
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "v2/trade/afterSalesOrder"))
                .header("Content-Type", "application/json").header("X-Prirora-Login-Token", session.token(10001))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"orderItemId\":3,\"type\":1,\"reason\":\"坏了\"}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        ImTestSession.waitFor(() -> IMSDKManager.getInstance().getConversation(IMSDKManager.getInstance().getGroupIdBySuc(2108060505L)) != null);
        ReminderActivity reminders = Robolectric.buildActivity(ReminderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)
                .putExtra("ReminderType", "1")).setup().visible().get();
        ImTestSession.waitFor(() -> ImTestSession.texts(reminders.getWindow().getDecorView()).contains("买家申请退货"));
        com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.press(reminders, "买家申请退货");
        android.app.Activity detail = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerAfterSalesOrderDetailActivity.class,
                shadowOf(reminders).getNextStartedActivity()).setup().visible().get();
        ImTestSession.waitFor(() -> ImTestSession.texts(detail.getWindow().getDecorView()).contains("坏了"));
        assertTrue(ImTestSession.texts(detail.getWindow().getDecorView()).toString(), ImTestSession.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("坏了")));
    }

    /** The texts of the list's rows in order, each read as shown while the list is scrolled from its top down to its foot; then it is
     * scrolled back to its top. */
    private static List<String> shown(ListView list) {
        java.util.TreeMap<Integer, List<String>> rows = new java.util.TreeMap<>();
        for (int n = 0; n < 200 && list.canScrollVertically(-1); n++) {
            list.scrollListBy(-list.getHeight() / 2);
        }
        for (int n = 0; n < 200 && (n == 0 || list.canScrollVertically(1)); n++) {
            if (n > 0) list.scrollListBy(list.getHeight() / 2);
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.put(list.getFirstVisiblePosition() + i, ImTestSession.texts(list.getChildAt(i)));
            }
        }
        for (int n = 0; n < 200 && list.canScrollVertically(-1); n++) {
            list.scrollListBy(-list.getHeight() / 2);
        }
        List<String> texts = new java.util.ArrayList<>();
        rows.values().forEach(texts::addAll);
        return texts;
    }
}
