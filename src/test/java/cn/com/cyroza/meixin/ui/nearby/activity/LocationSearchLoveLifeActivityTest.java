/*
 * Checks the place picker used by the nearby-stores page and the location message in a chat. The
 * nearby page starts the picker, where a keyword search lists a place; pressing it returns
 * RESULT_OK with coordinates. That result, handed back, updates the location label and the
 * distance shown for a nearby shop. A second picker, built with no intent, still lists the place
 * from its history. The chat part signs in through ImTestSession, sends a picked place with its
 * map image, and replays the message as the friend. A tap on the friend's bubble then opens the
 * map, while a long press opens a menu instead.
 */
package cn.com.cyroza.meixin.ui.nearby.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiServer;

/** Job 37: the nearby stores' place is picked by keyword; the picked one is used and kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchLoveLifeActivityTest {

    @Test
    public void placePickedForTheNearbyStoresIsUsedAndRemembered() throws Exception {
        com.mx.im.ImTestSession session = new com.mx.im.ImTestSession(); // the API and IM stand-ins (the chat's 定位 below)
        NearbyMoreStoreActivity stores = Robolectric.buildActivity(NearbyMoreStoreActivity.class).setup().get();
        TextView location = (TextView) stores.findViewById(R.id.tv_nearby_location);
        assertEquals("选择位置", location.getText().toString());
        location.performClick();
        Intent pick = shadowOf(stores).getNextStartedActivity();
        assertEquals(LocationSearchLoveLifeActivity.class.getName(), pick.getComponent().getClassName());

        LocationSearchLoveLifeActivity activity = Robolectric.buildActivity(LocationSearchLoveLifeActivity.class, pick).setup().get();
        ((EditText) activity.findViewById(R.id.text_keyword)).setText("王府井");
        // Idling lets the search triggered by the text change run and fill the list before the
        // press.
        shadowOf(Looper.getMainLooper()).idle();
        MineSession.press(activity.findViewById(R.id.lv_history_location), "王府井步行街");
        // Pressing a listed place finishes the picker at once with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // the nearby stores follow the picked place: the shop a few steps away shows as near
        shadowOf(stores).receiveResult(pick, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals("王府井步行街", location.getText().toString());
        // The distances are refreshed asynchronously for the new place, so the text is awaited
        // before the assert.
        MineSession.await(() -> MineSession.texts(stores.getWindow().getDecorView()).contains("<100m"));
        assertTrue(MineSession.texts(stores.getWindow().getDecorView()).contains("<100m"));

        // opened again, the picker lists the place picked before
        LocationSearchLoveLifeActivity again = Robolectric.buildActivity(LocationSearchLoveLifeActivity.class).setup().get();
        MineSession.press(again.findViewById(R.id.lv_history_location), "王府井步行街");
        // The returned latitude must match within 1e-6.
        assertEquals(39.914209, shadowOf(again).getResultIntent().getDoubleExtra("MY_LOCATION_LATITUDE", 0), 1e-6);

        // a chat's 定位: the place picked on the map is sent with the map's picture, and the friend's bubble opens it on a map
        System.setProperty("amap.location.lat", "39.9080");
        System.setProperty("amap.location.lng", "116.3980");
        session.signIn(10001);
        session.befriend(10001, 10002);
        // The conversation id 10001_10002 is also the key under which session.im.messages keeps
        // the sent messages below.
        Intent chatIntent = new Intent().putExtra("chatType", 1).putExtra("imGroupId", "10001_10002");
        Activity chat = Robolectric.buildActivity(com.mx.im.history.view.activity.ChatActivity.class, chatIntent).setup().visible().get();
        ((com.mx.im.history.view.widget.ChatKeyBoard) chat.findViewById(R.id.chat_key_board)).getBtnMultimedia().performClick();
        MineSession.await(() -> MineSession.shownText(chat.getWindow().getDecorView(), "定位") != null);
        com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.press(chat, "定位");
        // The map picker is started for a result, so its intent is kept to pass the result back to
        // the chat.
        org.robolectric.shadows.ShadowActivity.IntentForResult map = shadowOf(chat).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(cn.com.cyroza.meixin.logic.location.view.LocationSelectActivity.class, map.intent).setup().visible().get();
        MineSession.await(() -> MineSession.texts(picker.getWindow().getDecorView()).contains("天安门广场"));
        com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.press(picker, "天安门广场");
        com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.press(picker, "发送");
        shadowOf(chat).receiveResult(map.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        com.mx.im.ImTestSession.waitFor(() -> !session.im.messages("10001_10002").isEmpty());
        com.cyroza.im.protobuf.ProtoIM.ImMsg sent = session.im.messages("10001_10002").get(0);
        // The sent location message has to reference an image that the IM side holds as a file.
        assertTrue(session.im.file(sent.getLocation().getImgUrl()) != null);
        // Posts the same message again as user 10002 with a fresh msgId, so it comes in as the
        // friend's message with an id distinct from the sent one.
        session.im.post(10002, sent.toBuilder().setMsgId("m" + System.nanoTime()).setSenderId(10002).build());
        Activity friend = Robolectric.buildActivity(com.mx.im.history.view.activity.ChatActivity.class, chatIntent).setup().visible().get();
        MineSession.await(() -> friend.findViewById(R.id.ll_location) != null);
        friend.findViewById(R.id.ll_location).performClick();
        Intent shown = shadowOf(friend).getNextStartedActivity();
        assertEquals(cn.com.cyroza.meixin.logic.location.view.LocationOnMapActivity.class.getName(), shown.getComponent().getClassName());
        // A tolerance of 0.1 around 39.9 is enough to match the chosen place.
        assertEquals(39.9, shown.getDoubleExtra("la", 0), 0.1);
        // held down, the bubble offers its menu, and lifting the finger opens no map over it
        android.view.View bubble = friend.findViewById(R.id.ll_location);
        // The touch point is the bubble's centre in window coordinates, because the events are
        // dispatched to the root view.
        int[] at = new int[2];
        bubble.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        // Drains every queued started activity so the final null check only sees what the touch
        // sequence itself starts.
        while (shadowOf(friend).getNextStartedActivity() != null) {
        }
        // After ACTION_DOWN the looper is advanced past the long-press timeout (plus 100 ms), so
        // the long press fires before ACTION_UP arrives.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            bubble.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), action, at[0] + bubble.getWidth() / 2f, at[1] + bubble.getHeight() / 2f, 0));
            org.robolectric.shadows.ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(friend).getNextStartedActivity());
        session.close();
    }
}
