package com.mx.im.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.ui.MainActivity;

import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.XConversation;
import com.mx.im.ImTestSession;
import com.mx.im.view.activity.ImActivity;
import com.obdelin.imlibrary.IMSDKManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.List;

/** Job 49: the message tab of the main screen lists the conversations, with their last message, live, and its badge counts them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageFragmentTest {

    private ImTestSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void aMessageArrivingWhileTheTabIsOpenShowsInItsList() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        session.sendAs(10002, "10001_10002", 1, "see you at eight");
        ImTestSession.waitFor(() -> hasConversation("10001_10002"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_IM);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        RecyclerView list = find(activity.getWindow().getDecorView());
        // the main screen's tab has no back; the list on a screen of its own has one, which closes it
        View tab = list;
        while (tab.findViewById(cn.com.cyroza.meixin.R.id.ib_title_bar_left) == null) {
            tab = (View) tab.getParent();
        }
        assertEquals(View.GONE, tab.findViewById(cn.com.cyroza.meixin.R.id.ib_title_bar_left).getVisibility());
        ImActivity own = Robolectric.buildActivity(ImActivity.class).setup().visible().get();
        View back = own.findViewById(cn.com.cyroza.meixin.R.id.ib_title_bar_left);
        assertTrue(back.isShown());
        back.performClick();
        assertTrue(own.isFinishing() && !activity.isFinishing());
        ImTestSession.waitFor(() -> shown(list).contains("see you at eight"));
        assertTrue(shown(list).toString(), shown(list).contains("see you at eight"));

        // the tab stays open while the other user writes again: the row shows the new text and his name
        session.sendAs(10002, "10001_10002", 1, "make it nine");
        ImTestSession.waitFor(() -> shown(list).contains("make it nine"));
        List<String> texts = shown(list);
        assertTrue(texts.toString(), texts.contains("make it nine"));
        assertTrue(texts.toString(), texts.contains(session.nickname(10002)));

        // a circle's group chat: its row is named after the circle
        session.im.addGroup("20001", 2, 10001, 10002);
        session.sendAs(10002, "20001", 2, "dinner at six");
        ImTestSession.waitFor(() -> shown(list).contains("dinner at six") && shown(list).contains("美食圈"));
        assertTrue(shown(list).toString(), shown(list).contains("美食圈"));
        // the main screen's message tab badge follows each arrival: three unread
        android.widget.TextView badge = activity.findViewById(cn.com.cyroza.meixin.R.id.main_im_badge);
        ImTestSession.waitFor(() -> "3".contentEquals(badge.getText()));
        assertEquals("3", badge.getText().toString());

        // what I write to 小信 and then take back (撤回 on its bubble) no longer shows its words on the tab's row
        session.befriend(10001, 10002);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        list.findViewsWithText(found, "make it nine", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getId() != cn.com.cyroza.meixin.R.id.content_layout) {
            row = (View) row.getParent();
        }
        long t = android.os.SystemClock.uptimeMillis(); // his row, tapped as a finger does it, opens his chat
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        com.mx.im.history.view.activity.ChatActivity chat = Robolectric.buildActivity(com.mx.im.history.view.activity.ChatActivity.class,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        com.mx.im.history.view.widget.ChatKeyBoard keyBoard = chat.findViewById(cn.com.cyroza.meixin.R.id.chat_key_board);
        keyBoard.getEtChat().setText("wrong room");
        keyBoard.getBtnSend().performClick();
        ImTestSession.waitFor(() -> IMManager.getManager().getGroupById("10001_10002").getMaxSeq() == session.im.messages("10001_10002").size()); // sent
        java.util.ArrayList<View> bubble = new java.util.ArrayList<>();
        ImTestSession.waitFor(() -> { bubble.clear(); chat.getWindow().getDecorView().findViewsWithText(bubble, "wrong room", View.FIND_VIEWS_WITH_TEXT); return !bubble.isEmpty(); });
        bubble.get(0).performLongClick();
        android.widget.ListView menu = (android.widget.ListView) find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        menu.performItemClick(null, 3, 3); // 复制, 删除, 转发, 撤回
        ImTestSession.waitFor(() -> shown(list).contains("你撤回了一条消息"));
        assertTrue(shown(list).toString(), shown(list).contains("你撤回了一条消息") && !shown(list).contains("wrong room"));
    }

    /**
     * The app started again while 小信 and 小忘 write: its IM login pulls the group list (the IM server's
     * group update) and reloads the conversations; each row keeps the newest message, also after 小换's
     * next one, and each chat opened from its row shows it.
     */
    @Test
    public void aRowKeepsTheNewestMessageWhileTheConversationsReload() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        session.befriend(10001, 10002);
        session.befriend(10001, 10003);
        org.robolectric.android.controller.ActivityController<MainActivity> main = null;
        for (int round = 0; round < 12; round++) {
            long pulled = com.cyroza.im.db.SQLiteDB.get().getGroupConversationListTime();
            int logins = session.im.loginCount(10001);
            String r = "r" + round + " ";
            int delay = (round % 6) * 40; // the messages land at another point of the sign-in each round
            Exception[] failed = new Exception[1];
            Thread others = new Thread(() -> {
                try {
                    Thread.sleep(delay);
                    session.sendAs(10002, "10001_10002", 1, r + "see you at eight", r + "bring the tickets");
                    session.sendAs(10003, "10001_10003", 1, r + "lunch at noon?", r + "are you coming?");
                } catch (Exception e) {
                    failed[0] = e;
                }
            });
            others.start();
            if (main != null) {
                main.pause().stop().destroy();
            }
            main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_IM)).setup();
            RecyclerView list = find(main.get().getWindow().getDecorView());
            ImTestSession.waitFor(() -> session.im.loginCount(10001) > logins); // its token checked, it signs in to IM again
            others.join();
            assertEquals(null, failed[0]);
            ImTestSession.waitFor(() -> com.cyroza.im.db.SQLiteDB.get().getGroupConversationListTime() != pulled); // the group list pulled and reloaded
            session.sendAs(10004, "10001_10004", 1, r + "next");
            // 小换's message may come in before 小信's and 小忘's last ones, which were sent while the app signed in
            ImTestSession.waitFor(() -> shown(list).containsAll(java.util.Arrays.asList(r + "next", r + "bring the tickets", r + "are you coming?")));
            List<String> texts = shown(list);
            assertTrue(round + ": " + texts, texts.contains(r + "next") && texts.contains(r + "bring the tickets") && texts.contains(r + "are you coming?"));
            // each of their rows counts this round's two (the chat opened last round read the others) and opens the chat ending with the newest
            for (String last : new String[] {r + "bring the tickets", r + "are you coming?"}) {
                if (round > 0) {
                    assertEquals(round + ": " + shown(list), "2", unread(shown(list), last));
                }
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                list.findViewsWithText(found, last, View.FIND_VIEWS_WITH_TEXT);
                View row = found.get(0);
                while (row.getId() != cn.com.cyroza.meixin.R.id.content_layout) {
                    row = (View) row.getParent();
                }
                long t = android.os.SystemClock.uptimeMillis();
                row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
                row.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
                shadowOf(Looper.getMainLooper()).idle();
                org.robolectric.android.controller.ActivityController<com.mx.im.history.view.activity.ChatActivity> chat = Robolectric.buildActivity(
                        com.mx.im.history.view.activity.ChatActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().visible();
                RecyclerView bubbles = find(chat.get().getWindow().getDecorView());
                ImTestSession.waitFor(() -> bubbles(bubbles).contains(last));
                List<String> inChat = bubbles(bubbles);
                assertTrue(round + ": " + inChat, inChat.indexOf(last) > inChat.indexOf(last.replace("bring the tickets", "see you at eight").replace("are you coming?", "lunch at noon?")));
                ((org.cyroza.widget.GCommonTitleBar) chat.get().findViewById(cn.com.cyroza.meixin.R.id.title_bar)).getLeftImageButton().performClick();
                assertTrue(chat.get().isFinishing());
                chat.pause().stop().destroy();
                ImTestSession.waitFor(() -> "0".equals(unread(shown(list), last))); // read
            }
        }
    }

    /**
     * 小粉 swipes 小忘's conversation left with a finger: 删除 shows beside it, and pressing it takes the
     * conversation off the tab, also once the app starts again; 小信's, 跑步圈's and 订单提醒's rows stay,
     * 订单提醒's (a system account's) does not slide (the finger presses it), and a tap on 跑步圈's row opens its chat.
     */
    @Test
    public void aConversationSwipedLeftIsDeletedByItsButton() throws Exception {
        session = new ImTestSession();
        session.signIn(10005);
        session.sendAs(10002, "10002_10005", 1, "see you at eight");
        session.im.addGroup("20002", 2, 10005, 10002);
        session.sendAs(10002, "20002", 2, "run at six");
        session.notice(2108060505L, IMSDKManager.getInstance().getGroupIdBySuc(2108060505L), "order 8801 has shipped", "{\"reminderType\":\"111\",\"title\":\"Order shipped\"}");
        session.sendAs(10003, "10003_10005", 1, "lunch at noon?");
        String[] stay = {"see you at eight", "run at six", "order 8801 has shipped"};
        org.robolectric.android.controller.ActivityController<MainActivity> main = start(10005);
        RecyclerView list = find(main.get().getWindow().getDecorView());
        ImTestSession.waitFor(() -> shown(list).containsAll(List.of(stay[0], stay[1], stay[2], "lunch at noon?")));

        View system = row(list, "order 8801 has shipped");
        finger(list, system.getTop() + system.getHeight() / 2, 300, 60);
        assertEquals(0, system.findViewById(cn.com.cyroza.meixin.R.id.content_layout).getLeft());
        assertEquals(com.mx.im.history.view.activity.ReminderActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        View row = row(list, "lunch at noon?");
        finger(list, row.getTop() + row.getHeight() / 2, 300, 60);
        android.widget.Button delete = row.findViewById(cn.com.cyroza.meixin.R.id.delete_button);
        assertEquals("删除", delete.getText().toString());
        assertTrue(delete.getWidth() > 0);
        assertEquals(-delete.getWidth(), row.findViewById(cn.com.cyroza.meixin.R.id.content_layout).getLeft()); // the row slid off its 删除
        finger(list, row.getTop() + delete.getTop() + delete.getHeight() / 2, delete.getLeft() + delete.getWidth() / 2, delete.getLeft() + delete.getWidth() / 2);
        ImTestSession.waitFor(() -> !shown(list).contains("lunch at noon?"));
        assertTrue(shown(list).toString(), !shown(list).contains("lunch at noon?") && shown(list).containsAll(List.of(stay)));
        ImTestSession.waitFor(() -> session.im.readSeq("10003_10005", 10005) == 1);
        assertEquals(1, session.im.readSeq("10003_10005", 10005)); // the IM server holds 小忘's chat read to its end: a group list pull leaves it out

        // the app started again: its IM login pulls the group list and reloads the tab without 小忘's row
        main.pause().stop().destroy();
        main = start(10005);
        RecyclerView again = find(main.get().getWindow().getDecorView());
        assertTrue(shown(again).toString(), !shown(again).contains("lunch at noon?") && shown(again).containsAll(List.of(stay)));
        View circle = row(again, "run at six");
        finger(again, circle.getTop() + circle.getHeight() / 2, 100, 100);
        assertEquals("20002", shadowOf(main.get()).getNextStartedActivity().getStringExtra("imGroupId"));
    }

    /** The main screen on its message tab, once its IM login (uid's) has pulled the group list and reloaded the tab. */
    private org.robolectric.android.controller.ActivityController<MainActivity> start(long uid) {
        long pulled = com.cyroza.im.db.SQLiteDB.get().getGroupConversationListTime();
        int logins = session.im.loginCount(uid);
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_IM)).setup();
        ImTestSession.waitFor(() -> session.im.loginCount(uid) > logins && com.cyroza.im.db.SQLiteDB.get().getGroupConversationListTime() != pulled);
        return main;
    }

    /** The list's row (its item view) that shows text. */
    private static View row(RecyclerView list, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A finger on the list at y: down at x, moved to toX, up (a tap where toX is x); then the row settles. */
    private static void finger(RecyclerView list, int y, int x, int toX) {
        shown(list);
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10 && x != toX; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, android.view.MotionEvent.ACTION_UP, toX, y, 0));
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) { // the screen shows its frames while the row slides to rest
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            list.draw(screen);
        }
        shown(list);
    }

    /** The unread count a row shows after its last message, "0" when it shows none. */
    private static String unread(List<String> texts, String last) {
        int i = texts.indexOf(last) + 1;
        return i > 0 && i < texts.size() && texts.get(i).matches("[1-9][0-9]*") ? texts.get(i) : "0";
    }

    /** The chat's rows, each bound as the list binds it. */
    private static List<String> bubbles(RecyclerView list) {
        List<String> texts = new java.util.ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.addAll(ImTestSession.texts(holder.itemView));
        }
        return texts;
    }

    /** The list laid out on a size of its own (the title bar fills the host's small window). */
    private static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 800);
        return ImTestSession.texts(list);
    }

    private static RecyclerView find(View view) {
        return find(view, RecyclerView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasConversation(String groupId) {
        List<XConversation> conversations = IMManager.getManager().getListGroupFromLocal();
        if (conversations != null) {
            for (XConversation c : conversations) {
                if (groupId.equals(c.getGroupId())) {
                    return true;
                }
            }
        }
        return false;
    }
}
