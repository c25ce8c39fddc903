/*
 * Drives the IM contacts flow end to end in Robolectric against a local ApiServer. A second user's
 * friendship application, sent over real HTTP, raises a red dot on the main IM tab, and the
 * contacts page counts it under 新的朋友. Accepting it in the new-friends list writes a friendship in
 * both directions to the server's JSON state. findText walks the view tree for a visible
 * exact-text TextView, waitForText polls it while draining the main looper, and friends reads the
 * server state directly. The test then checks that a later application appears in the open list,
 * and that search finds the new friend and closes from 取消.
 */
package com.mx.pelrivio.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** Job 60: a waiting friend request is listed under new friends and accepting it makes a friendship. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineNewFriendsActivityTest {

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly and
     * whose own visibility is VISIBLE, or null. Only the view itself is checked, not its
     * ancestors, so a visible child of a GONE parent still matches.
     */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.getVisibility() == View.VISIBLE) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets callbacks run (bounded) until a visible TextView shows text. */
    public static TextView waitForText(Activity activity, String text) throws InterruptedException {
        TextView found = null;
        // Polls at most 400 times, 50 ms apart, which is about 20 seconds. It sleeps before each
        // idle so HTTP callbacks on other threads have time to post to the main looper, and idle()
        // runs them before the tree is searched. It returns null on timeout, which callers turn
        // into a failed assertion or a NullPointerException.
        for (int i = 0; i < 400 && found == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            found = findText(activity.getWindow().getDecorView(), text);
        }
        return found;
    }

    /**
     * True only when the server holds a record from a to b; direction matters, so the test checks
     * both orders. A missing friendships array counts as no friendships.
     */
    private static boolean friends(ApiServer server, long a, long b) {
        JsonArray friendships = (JsonArray) server.state.get("friendships");
        if (friendships != null) {
            for (JsonElement e : friendships) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("userId").getAsLong() == a && f.get("relatedUserId").getAsLong() == b) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void acceptingARequestMakesUsFriends() throws Exception {
        com.mx.im.ImTestSession session = new com.mx.im.ImTestSession();
        session.signIn(10001);
        ApiServer server = session.api;
        // The main activity is opened on its IM tab and made visible, so that isShown checks on
        // its views can succeed.
        cn.com.cyroza.meixin.ui.MainActivity main = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.MainActivity.class, new android.content.Intent()
                .putExtra(cn.com.cyroza.meixin.ui.MainActivity.MAIN_ACTIVITY_TAG, cn.com.cyroza.meixin.ui.MainActivity.TAB_IM)).setup().visible().get();
        // 小信 (10002) asks as the add-friend page sends it; the stand-in tells me over IM, and my message tab's 通讯录 gets its red dot
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.baseUrl() + "v2/atomic/friendship/application?relatedUserId=10001"))
                .header("Content-Type", "application/json").header("X-Prirora-Login-Token", session.token(10002))
                .PUT(java.net.http.HttpRequest.BodyPublishers.ofString("{\"memo\":\"我是小信\"}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        // The red dot is taken as the second child of message_more's parent, so this depends on
        // that layout order.
        View dot = ((ViewGroup) main.findViewById(cn.com.cyroza.meixin.R.id.message_more).getParent()).getChildAt(1);
        com.mx.im.ImTestSession.waitFor(dot::isShown);
        assertTrue(dot.isShown());
        // The applicant's memo must appear nowhere in the main window.
        assertTrue(!com.mx.im.ImTestSession.texts(main.getWindow().getDecorView()).contains("我是小信")); // not a nameless row in the list
        MineFriendsActivity contacts = Robolectric.buildActivity(MineFriendsActivity.class).setup().get();
        // After one application the count is expected to read exactly 1.
        assertNotNull(waitForText(contacts, "1")); // the count on 新的朋友
        View row = waitForText(contacts, "新的朋友");
        // Climbs from the label to the nearest ancestor that has a click listener, because the
        // label itself is not the clickable view. It throws once it passes the root without
        // finding one.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The new-friends page is built from the intent the contacts page started, so that
        // intent's extras reach it.
        MineNewFriendsActivity activity = Robolectric.buildActivity(MineNewFriendsActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        assertNotNull(waitForText(activity, "小信"));
        TextView accept = waitForText(activity, "接受"); // white on its red, readable
        // The button's background is a state drawable whose current layer is a GradientDrawable. A
        // fill luminance under 0.5 means the fill is dark enough for white text.
        assertTrue(android.graphics.Color.luminance(((android.graphics.drawable.GradientDrawable) accept.getBackground().getCurrent()).getColor().getDefaultColor()) < 0.5);
        accept.performClick();

        assertNotNull(waitForText(activity, "已添加"));
        // Acceptance must create both directed records on the server, one for each user.
        assertTrue(friends(server, 10001, 10002));
        assertTrue(friends(server, 10002, 10001));
        // 小忘 asks while the list is open: his request shows at once
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.baseUrl() + "v2/atomic/friendship/application?relatedUserId=10001"))
                .header("Content-Type", "application/json").header("X-Prirora-Login-Token", session.token(10003))
                .PUT(java.net.http.HttpRequest.BodyPublishers.ofString("{\"memo\":\"我是小忘\"}")).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        // User 10003 applies while the page is already open, so the request has to reach the list
        // without the page being reopened.
        assertNotNull(waitForText(activity, "我是小忘"));
        // 通讯录's 搜索 finds 小信 among my friends; the search screen's 取消, beside no 返回, leaves it
        waitForText(contacts, "搜索").performClick();
        Activity search = Robolectric.buildActivity(MineSearchActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
        org.cyroza.widget.GCommonTitleBar bar = search.findViewById(cn.com.cyroza.meixin.R.id.title_bar);
        bar.getCenterSearchEditText().setText("小信");
        bar.getCenterSearchEditText().onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(waitForText(search, "小信"));
        // The title bar's left back button is hidden on the search screen, leaving 取消 as the way
        // out.
        assertFalse(bar.getLeftImageButton().isShown());
        findText(bar, "取消").performClick();
        assertTrue(search.isFinishing());
        // Ends the session opened at the start; it is not reached if any assertion above fails.
        session.close();
    }
}
