/*
 * Drives the topic-reply screens against the session's HTTP and IM servers, with Robolectric
 * running the activities and the fragment. Each test first posts a reply to topic 30001 over HTTP
 * with 10002's token while 10001 is signed in, so the app sees a reply written by another user.
 * The first test follows that reply through TopicReplyActivity and then ReplyFragment's popup, and
 * checks the answer in the server's JSON state and in the IM messages. The second swaps the
 * reply-check route so that it first fails and later answers late, and expects no screen to open
 * either time.
 */
package com.cyroza.fxbim.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.cyroza.meixin.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mx.im.ImTestSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Job 57: a reply to my topic, pushed to IM, is answered from the reply list. */
@RunWith(RobolectricTestRunner.class)
public class ReplyFragmentTest {

    private ImTestSession session;

    @After
    public void tearDown() {
        // The session stays null when a test fails before or inside its constructor, so this guard
        // keeps tearDown from adding a NullPointerException on top of that failure.
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void anAnswerTypedInThePopupIsKeptUnderTheReply() throws Exception {
        session = new ImTestSession();
        // Signing in 10001 makes him the app's user, while the request below carries 10002's
        // token, so the reply comes from someone else.
        session.signIn(10001);
        // 小信 (10002) answers my topic 30001 as the topic page sends it; the stand-in tells me over IM
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "api/topic/create_topic_reply"))
                .header("Content-Type", "application/json").header("X-Prirora-Login-Token", session.token(10002))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"topicId\":\"30001\",\"content\":\"where is it?\",\"itemId\":41001}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        // The reply just posted is read back as the last entry of the server's topicReplys array;
        // the test keeps this JsonObject and later waits on its topicSubReplys array, so the
        // answer must land in this same object for that wait to end.
        JsonArray stored = session.api.state.getAsJsonArray("topicReplys");
        JsonObject reply = stored.get(stored.size() - 1).getAsJsonObject();
        // the replies screen that the message tab opens lists it
        com.mx.im.history.view.activity.TopicReplyActivity replies = Robolectric.buildActivity(com.mx.im.history.view.activity.TopicReplyActivity.class).setup().get();
        // Replies load asynchronously, so the text is polled for first; the assertion after it
        // prints every shown text if it still fails.
        ImTestSession.waitFor(() -> ImTestSession.texts(replies.getWindow().getDecorView()).toString().contains("where is it?"));
        assertTrue(ImTestSession.texts(replies.getWindow().getDecorView()).toString(),
                ImTestSession.texts(replies.getWindow().getDecorView()).toString().contains("where is it?"));
        // the reply carries a product, and the row says so
        assertTrue(ImTestSession.texts(replies.getWindow().getDecorView()).contains("[商品]where is it?"));
        // its row reads top to bottom: who replied beside the reply button with its word, then what he wrote
        View decor = replies.getWindow().getDecorView();
        // Views have no size until they are measured and laid out; a fixed 480 by 800 pass gives
        // the button a height and gives the rows real top and bottom values to compare.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        View name = decor.findViewById(R.id.tv_username);
        View content = decor.findViewById(R.id.tv_reply_content);
        android.view.ViewGroup user = (android.view.ViewGroup) name.getParent();
        View button = null;
        // Looks among the name's siblings for a TextView other than the name that reads 回复; if
        // several match, the last one is kept.
        for (int i = 0; i < user.getChildCount(); i++) {
            if (user.getChildAt(i) != name && user.getChildAt(i) instanceof android.widget.TextView
                    && "回复".equals(((android.widget.TextView) user.getChildAt(i)).getText().toString())) {
                button = user.getChildAt(i);
            }
        }
        // A missing button, a zero height, or reply text that starts above the bottom of the name
        // row each fail this single check.
        assertTrue(button != null && button.getHeight() > 0 && content.getTop() >= user.getBottom());
        button.performClick();
        ImTestSession.waitFor(() -> replies.findViewById(R.id.reply_layout) != null && replies.findViewById(R.id.reply_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, replies.findViewById(R.id.reply_layout).getVisibility());

        // A bare FragmentActivity hosts ReplyFragment on its own in android.R.id.content, and
        // commitNow attaches it at once, so getView is ready for the poll below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReplyFragment fragment = new ReplyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The visible hint is set again on every poll, and the poll ends once the unwrapped
        // adapter holds at least one reply row.
        ImTestSession.waitFor(() -> {
            fragment.setUserVisibleHint(true);
            return rows(fragment).getCount() > 0;
        });
        // its row's 回复 (it read nothing)
        cn.com.cyroza.meixin.ui.mine.MineSession.shownRow(fragment.getView().findViewById(R.id.lv_reply_topic), "回复").findViewById(R.id.tv_reply_button).performClick();
        // Tapping 回复 opens a PopupWindow, which is found through the application's shadow as the
        // latest one shown.
        ImTestSession.waitFor(() -> shadowOf(host.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(host.getApplication()).getLatestPopupWindow();
        // its picture and collection buttons read 图片 and 收藏 (they were plain teal and green squares)
        assertTrue(com.mx.elnedex.legacy.viewmodel.TopicVideoViewModelTest.reads(popup.getContentView().findViewById(R.id.iv_im_group_detail_keyboard_picture), R.drawable.chat_take_picture_normal));
        assertTrue(com.mx.elnedex.legacy.viewmodel.TopicVideoViewModelTest.reads(popup.getContentView().findViewById(R.id.iv_im_group_detail_keyboard_collection), R.drawable.chat_collect_normal));
        // the box to type in shows (the popup showed a dimmed screen only), and stays when pressed
        View box = popup.getContentView().findViewById(R.id.et_send_message);
        assertTrue(box.isShown());
        box.performClick();
        assertTrue(box.isShown());
        // its faces turn to their second page (the tab lookup in the activity crashed)
        popup.getContentView().findViewById(R.id.iv_im_group_detail_keyboard_em).performClick();
        // ViewPager clamps setCurrentItem to its last page, so the item reads back as 1 only if
        // the face pager really has a second page.
        android.support.v4.view.ViewPager faces = popup.getContentView().findViewById(R.id.face_pager);
        faces.setCurrentItem(1);
        assertEquals(1, faces.getCurrentItem());
        ((EditText) popup.getContentView().findViewById(R.id.et_send_message)).setText("next to the station");
        // Sending posts the typed text as a sub-reply, and the wait ends when the server appends
        // it to the kept reply's topicSubReplys.
        popup.getContentView().findViewById(R.id.btn_send).performClick();
        ImTestSession.waitFor(() -> reply.getAsJsonArray("topicSubReplys").size() > 0);

        // Exactly one sub-reply, carrying the text typed above, shows that the send went out once.
        assertEquals(1, reply.getAsJsonArray("topicSubReplys").size());
        assertEquals("next to the station", reply.getAsJsonArray("topicSubReplys").get(0).getAsJsonObject().get("content").getAsString());
        // 小信 is told of the answer to his reply
        ImTestSession.waitFor(() -> session.im.messages("10002_2025748358").toString().contains("next to the station"));
        // The answer's text must also appear among the IM messages stored under this conversation
        // key.
        assertTrue(session.im.messages("10002_2025748358").toString().contains("next to the station"));
    }

    @Test
    public void aReplyCheckAnsweredWithAnErrorOrAfterLeavingOpensNothing() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        // Same setup as the first test, but this reply carries no itemId.
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(session.api.baseUrl() + "api/topic/create_topic_reply"))
                .header("Content-Type", "application/json").header("X-Prirora-Login-Token", session.token(10002))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"topicId\":\"30001\",\"content\":\"where is it?\"}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        // The controller is kept so the host can later be paused, stopped and destroyed.
        org.robolectric.android.controller.ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ReplyFragment fragment = new ReplyFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ImTestSession.waitFor(() -> {
            fragment.setUserVisibleHint(true);
            return rows(fragment).getCount() > 0;
        });
        ListView list = fragment.getView().findViewById(R.id.lv_reply_topic);
        // the check fails once on the server: the pressed row opens nothing, and pressed again it opens the reply
        session.api.route("api/topic/topic_reply_check", request -> {
            new standin.api.ImRoutes().register(session.api);
            return standin.api.ApiServer.status(500, "");
        });
        cn.com.cyroza.meixin.ui.mine.MineSession.press(list, "回复的话题：");
        // The condition never holds, so this call only lets queued work run until its limit of 20
        // before the test checks that nothing started.
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> false, 20);
        assertEquals(null, shadowOf(host.get()).getNextStartedActivity());
        cn.com.cyroza.meixin.ui.mine.MineSession.press(list, "回复的话题：");
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it for the topicId check.
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        assertEquals("30001", shadowOf(host.get()).getNextStartedActivity().getStringExtra("topicId"));
        // the check answers only once the user has left with back: nothing opens, and nothing crashes
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        session.api.route("api/topic/topic_reply_check", request -> {
            left.await(5, java.util.concurrent.TimeUnit.SECONDS);
            new standin.api.ImRoutes().register(session.api);
            return com.google.gson.JsonParser.parseString("{\"code\":0,\"data\":{\"status\":0}}");
        });
        // Order matters: the check is still pending while back is pressed and the activity is
        // destroyed, and only then is it released, so its answer arrives after the screen is gone.
        cn.com.cyroza.meixin.ui.mine.MineSession.press(list, "回复的话题：");
        host.get().onBackPressed();
        host.pause().stop().destroy();
        left.countDown();
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> false, 20);
        assertEquals(null, shadowOf(host.get()).getNextStartedActivity());
    }

    /**
     * ListView wraps its adapter in a HeaderViewListAdapter once header or footer views are added;
     * unwrapping it counts only the reply rows and leaves out those extra views.
     */
    private static ListAdapter rows(ReplyFragment fragment) {
        ListView list = fragment.getView().findViewById(R.id.lv_reply_topic);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
