package com.mx.im.history.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.mx.im.ImTestSession;
import com.mx.im.history.view.widget.ChatKeyBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 50: a text typed in a group chat and sent reaches the IM server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatActivityTest {

    private ImTestSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void aTextTypedAndSentReachesTheServer() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        session.im.addGroup("20001", 2, 10001, 10002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("imGroupId", "20001");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ChatKeyBoard keyBoard = activity.findViewById(R.id.chat_key_board);

        assertEquals("说点什么吧", String.valueOf(keyBoard.getEtChat().getHint()));
        keyBoard.getEtChat().setText("hello there");
        keyBoard.getBtnSend().performClick();
        ImTestSession.waitFor(() -> !session.im.messages("20001").isEmpty());

        assertEquals(1, session.im.messages("20001").size());
        assertEquals("hello there", session.im.messages("20001").get(0).getMsgBody());
        assertEquals("", keyBoard.getEtChat().getText().toString());

        // another member's nickname in the circle, as the circle kept it, shows when his avatar is pressed
        synchronized (session.api.state) {
            for (com.google.gson.JsonElement circle : session.api.state.getAsJsonArray("groups")) {
                if ("20001".equals(circle.getAsJsonObject().get("id").getAsString())) {
                    com.google.gson.JsonObject nicknames = new com.google.gson.JsonObject();
                    nicknames.addProperty("10002", "吃货阿强");
                    circle.getAsJsonObject().add("nicknames", nicknames);
                }
            }
        }
        session.sendAs(10002, "20001", 2, "see you there");
        RecyclerView list = find(activity.getWindow().getDecorView());
        ImTestSession.waitFor(() -> shown(list).contains("see you there"));
        avatar(MineSession.shownRow(list, "see you there")).performClick();
        MineSession.await(() -> ImTestSession.texts(MineSession.shownRow(list, "see you there")).contains("吃货阿强"));
        assertTrue(ImTestSession.texts(list).toString(), ImTestSession.texts(MineSession.shownRow(list, "see you there")).contains("吃货阿强"));
        // his avatar, long-pressed, mentions him after what I typed; sent with the cursor put back before it, the mention goes too
        keyBoard.getEtChat().setText("you and ");
        keyBoard.getEtChat().setSelection(8);
        avatar(MineSession.shownRow(list, "see you there")).performLongClick();
        keyBoard.getEtChat().setSelection(0);
        keyBoard.getBtnSend().performClick();
        ImTestSession.waitFor(() -> session.im.messages("20001").size() == 3);
        assertEquals(Arrays.asList(10002L), session.im.messages("20001").get(2).getAtUidsList());

        // 小忘 joins the circle as his app asks; the circle's chat opened next counts him in its title
        ImTestSession.waitFor(() -> ImTestSession.texts(activity.findViewById(R.id.title_bar)).contains("美食圈(1)"));
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "api/circle/join_group"))
                .header("Content-Type", "application/json").header("X-Prirora-Login-Token", session.token(10003))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"groupId\":\"20001\"}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        ChatActivity next = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        ImTestSession.waitFor(() -> ImTestSession.texts(next.findViewById(R.id.title_bar)).contains("美食圈(2)"));
        assertTrue(ImTestSession.texts(next.findViewById(R.id.title_bar)).toString(), ImTestSession.texts(next.findViewById(R.id.title_bar)).contains("美食圈(2)"));
        android.view.View detail = ((org.cyroza.widget.GCommonTitleBar) next.findViewById(R.id.title_bar)).getRightTextView();
        assertTrue(detail.isShown() && "详情".contentEquals(((android.widget.TextView) detail).getText()));
        detail.performClick(); // the circle's detail
        assertEquals("20001", org.robolectric.Shadows.shadowOf(next).getNextStartedActivity().getStringExtra("groupId"));
        // he writes; once I remove him from the circle (as its member list does), his messages no longer reach its chat
        session.sendAs(10003, "20001", 2, "我来了");
        ImTestSession.waitFor(() -> shown(list).contains("我来了"));
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "api/circle/delete_group_member_v2?groupId=20001&p2=10003"))
                .header("X-Prirora-Login-Token", session.token(10001)).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        try {
            session.sendAs(10003, "20001", 2, "还在吗");
        } catch (AssertionError refused) {
        }
        session.sendAs(10002, "20001", 2, "人齐了");
        ImTestSession.waitFor(() -> shown(list).contains("人齐了"));
        assertTrue(shown(list).toString(), shown(list).contains("人齐了") && !shown(list).contains("还在吗"));
    }

    private static android.view.View avatar(android.view.View view) {
        if (view instanceof com.facebook.drawee.view.SimpleDraweeView && view.getVisibility() == android.view.View.VISIBLE) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = avatar(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every message of a burst sent by the other user while the chat is open shows in it. */
    @Test
    public void everyMessageOfABurstShowsInTheOpenChat() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        session.befriend(10001, 10002);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 1).putExtra("imGroupId", "10001_10002");
        org.robolectric.android.controller.ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().visible();
        ChatActivity activity = chat.get();
        String[] burst = new String[12];
        for (int i = 0; i < burst.length; i++) {
            burst[i] = "burst " + i;
        }
        int before = session.im.messages("10001_10002").size();
        session.sendAs(10002, "10001_10002", 1, burst);
        RecyclerView list = find(activity.getWindow().getDecorView());
        ImTestSession.waitFor(() -> shown(list).containsAll(Arrays.asList(burst)));

        assertEquals(before + burst.length, session.im.messages("10001_10002").size());
        assertTrue(shown(list).toString(), shown(list).containsAll(Arrays.asList(burst)));
        // the rows span the chat's width, so a received bubble has room for its text
        assertEquals(((android.view.View) list.getParent()).getWidth(), list.getWidth());
        // the chat is titled with the other user's name
        assertTrue(ImTestSession.texts(activity.findViewById(R.id.title_bar)).contains(session.nickname(10002)));
        ((org.cyroza.widget.GCommonTitleBar) activity.findViewById(R.id.title_bar)).getRightTextView().performClick(); // 详情: his page
        assertEquals(com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity.class.getName(), org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // back in the title bar closes the chat cleanly; a message sent after it shows in the chat opened next
        ((org.cyroza.widget.GCommonTitleBar) activity.findViewById(R.id.title_bar)).getLeftImageButton().performClick();
        assertTrue(activity.isFinishing());
        chat.pause().stop().destroy();
        session.sendAs(10002, "10001_10002", 1, "after you left");
        RecyclerView next = find(Robolectric.buildActivity(ChatActivity.class, intent).setup().visible().get().getWindow().getDecorView());
        ImTestSession.waitFor(() -> shown(next).contains("after you left"));
        assertTrue(shown(next).toString(), shown(next).contains("after you left"));
    }

    /**
     * A chat of 45 messages opens on its last 20; each pull down at its top, as a finger does, brings the page before
     * it once and in time order, up to the first message; a message that arrives next is added once.
     */
    @Test
    public void aPullDownAtTheTopShowsTheOlderMessages() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        session.befriend(10001, 10004);
        String[] said = new String[45];
        for (int i = 0; i < said.length; i++) {
            said[i] = "第" + (i + 1) + "条";
        }
        session.sendAs(10004, "10001_10004", 1, said);
        MineSession.await(() -> com.cyroza.im.manager.IMManager.getManager().getGroupById("10001_10004").getMaxSeq() == 45, 400);
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 1).putExtra("imGroupId", "10001_10004")).setup().visible().get();
        RecyclerView list = find(activity.getWindow().getDecorView());
        MineSession.await(() -> shown(list).contains("第45条"), 400);
        holds(Arrays.asList(said).subList(25, 45), list);

        pullForOlder(list);
        holds(Arrays.asList(said).subList(5, 45), list);
        pullForOlder(list);
        holds(Arrays.asList(said), list);
        for (int pull = 0; pull < 4 && !ImTestSession.texts(list).contains("第1条"); pull++) {
            pullDown(list);
        }
        assertTrue(ImTestSession.texts(list).toString(), ImTestSession.texts(list).contains("第1条"));
        holds(Arrays.asList(said), list);

        session.sendAs(10004, "10001_10004", 1, "第46条");
        MineSession.await(() -> shown(list).contains("第46条"), 400);
        List<String> all = new ArrayList<>(Arrays.asList(said));
        all.add("第46条");
        holds(all, list);
    }

    /** A product card shared without a rebate price opens its product when pressed. */
    @Test
    public void aProductCardWithoutARebatePriceOpensItsProduct() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        session.befriend(10001, 10005);
        session.sendWithExtra(10005, "10001_10005", 1, "{\"type\":21,\"shareType\":11,\"shopId\":\"40001\",\"proName\":\"保温杯\",\"proId\":\"41001\","
                + "\"proPrice\":\"69.0\",\"price\":\"\",\"iconUrl\":\"\",\"kid\":\"\",\"imUserIcon\":\"\",\"imNickName\":\"小粉\"}", "保温杯");
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 1).putExtra("imGroupId", "10001_10005")).setup().visible().get();
        RecyclerView list = find(activity.getWindow().getDecorView());
        MineSession.await(() -> ImTestSession.texts(list).contains("保温杯"));
        MineSession.tap(MineSession.shownText(list, "保温杯"));
        assertEquals(41001L, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getLongExtra("extra_product_id", 0));
    }

    /** The chat holds these numbered messages (第n条), each once and in order, and its screen shows a run of them. */
    private static void holds(List<String> messages, RecyclerView list) {
        assertEquals(messages, numbered(shown(list)));
        List<String> onScreen = numbered(ImTestSession.texts(list));
        assertTrue(onScreen.toString(), !onScreen.isEmpty() && java.util.Collections.indexOfSubList(messages, onScreen) >= 0);
    }

    private static List<String> numbered(List<String> texts) {
        List<String> numbered = new ArrayList<>();
        for (String text : texts) {
            if (text.matches("第\\d+条")) {
                numbered.add(text);
            }
        }
        return numbered;
    }

    /** Swipes down through the chat, as a finger does, until a pull at its top has brought older messages. */
    public static void pullForOlder(RecyclerView list) {
        int before = list.getAdapter().getItemCount();
        for (int swipe = 0; swipe < 12 && list.getAdapter().getItemCount() == before; swipe++) {
            pullDown(list);
        }
    }

    /**
     * A finger put on the chat's list near its top and drawn down twice its height, through the window; then time
     * passes until the pull's header has gone back.
     */
    public static void pullDown(RecyclerView list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 20;
        android.view.View window = list.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 60; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, x, y + i * list.getHeight() / 30f, 0));
        }
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1220, android.view.MotionEvent.ACTION_UP, x, y + 2 * list.getHeight(), 0));
        // the header's scroll reposts itself until its time is up: the main looper runs one message at a time while
        // the clock moves on, as on a device, until the header has rested for a while
        in.srain.cube.views.ptr.PtrFrameLayout frame = (in.srain.cube.views.ptr.PtrFrameLayout) list.getParent();
        org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        long until = System.currentTimeMillis() + 60000;
        long settled = android.os.SystemClock.uptimeMillis() + 1500;
        while (android.os.SystemClock.uptimeMillis() < settled && System.currentTimeMillis() < until) {
            if (frame.isRefreshing() || list.getTop() != frame.getPaddingTop()) {
                settled = android.os.SystemClock.uptimeMillis() + 1500;
            }
            for (int i = 0; i < 20 && !main.isIdle(); i++) {
                main.runOneTask();
            }
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(4));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static RecyclerView find(android.view.View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the chat's rows in order, each read as shown while the chat is scrolled from its top down to its foot;
     * then it is scrolled back to where it was. */
    private static List<String> shown(RecyclerView list) {
        java.util.TreeMap<Integer, List<String>> rows = new java.util.TreeMap<>();
        int offset = list.computeVerticalScrollOffset();
        list.scrollBy(0, -1_000_000);
        for (int n = 0; n < 200 && (n == 0 || list.canScrollVertically(1)); n++) {
            if (n > 0) list.scrollBy(0, list.getHeight() / 2);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAdapterPosition(list.getChildAt(i)) >= 0) rows.put(list.getChildAdapterPosition(list.getChildAt(i)), ImTestSession.texts(list.getChildAt(i)));
            }
        }
        list.scrollBy(0, -1_000_000);
        list.scrollBy(0, offset);
        List<String> texts = new ArrayList<>();
        rows.values().forEach(texts::addAll);
        return texts;
    }
}
