/*
 * Drives the share menu from a product page, a shop page and a circle page, with ImTestSession
 * supplying both the API state and the IM message store. The test seeds a two-way friendship, then
 * shares by WeChat, checked through shareRecords. It also shares to a chosen friend and to a
 * circle's group chat. After that the friend echoes shop and circle cards back, and the test taps
 * them in the chat. sendTo, confirm and confirmButton handle the friend picker and the 确定 dialog
 * that follows a send, while shared reads the API state under its monitor. The session field is
 * closed in tearDown whatever the outcome.
 */
package cn.com.cyroza.meixin.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest;
import com.mx.velrivex.legacy.view.ui.activity.MyGroupListActivity;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.wxapi.WXEntryActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.im.ImTestSession;
import com.mx.pelrivio.legacy.view.actvity.ShareToFriendsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 39: the product page's share reaches WeChat, a chosen IM friend and the group chat of a chosen circle. */
@RunWith(RobolectricTestRunner.class)
public class ShareMenuActivityTest {

    /**
     * Kept in a field so tearDown can close it even when the test fails partway through.
     */
    private ImTestSession session;

    @After
    public void tearDown() {
        // Stays null if the test failed before creating the session.
        if (session != null) {
            session.close();
        }
    }

    @Test
    public void productSharedToWechatAndToAFriendReachesThem() throws Exception {
        session = new ImTestSession();
        session.signIn(10001);
        // 10001 and 10002 are friends
        JsonArray friendships = new JsonArray();
        // Each friendship is stored in both directions, one record per userId and relatedUserId
        // pair.
        for (long[] pair : new long[][] {{10001, 10002}, {10002, 10001}}) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", pair[0]);
            f.addProperty("relatedUserId", pair[1]);
            friendships.add(f);
        }
        // The array goes into the API state before any screen loads the friend list.
        session.api.state.add("friendships", friendships);

        Intent product = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("extra_shop_id", 40001L).putExtra("extra_product_id", 41001L);
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, product).setup().get();
        // The share control only shows once the product has loaded, so the click waits for it.
        MineSession.await(() -> page.findViewById(R.id.tv_product_share_rebate_amount).isShown());
        page.findViewById(R.id.tv_product_share_rebate_amount).performClick();
        Intent menuIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareMenuActivity.class.getName(), menuIntent.getComponent().getClassName());

        // WeChat: the message goes to WeChat, whose answer comes back through WXEntryActivity
        ShareMenuActivity menu = Robolectric.buildActivity(ShareMenuActivity.class, menuIntent).setup().get();
        // a product may also be posted to a circle as a topic (channel 8 opens the circles to post in)
        assertEquals("圈子发圈", ((TextView) menu.findViewById(R.id.share_im_comments)).getText().toString());
        menu.findViewById(R.id.share_wx).performClick();
        MineSession.await(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent wechat = shadowOf(menu).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wechat.getComponent().getClassName());
        // Creating WXEntryActivity from the intent the menu started completes the WeChat round.
        // The wait below needs both the menu to finish and a share record for product 41001.
        Robolectric.buildActivity(WXEntryActivity.class, wechat).setup();
        MineSession.await(() -> menu.isFinishing() && shared(session, 41001));
        assertTrue(menu.isFinishing());
        assertTrue(shared(session, 41001));

        // IM: the friend is listed, chosen and sent the product
        ShareMenuActivity imMenu = Robolectric.buildActivity(ShareMenuActivity.class, menuIntent).setup().get();
        imMenu.findViewById(R.id.share_im_friend).performClick();
        MineSession.await(() -> shadowOf(imMenu).peekNextStartedActivity() != null);
        Intent pick = shadowOf(imMenu).getNextStartedActivity();
        assertEquals(ShareToFriendsActivity.class.getName(), pick.getComponent().getClassName());
        // A picker closed with the title-bar back button just finishes; a fresh picker from the
        // same intent is used for the real choice.
        ShareToFriendsActivity leave = Robolectric.buildActivity(ShareToFriendsActivity.class, pick).setup().get();
        leave.findViewById(R.id.ib_title_bar_left).performClick();
        assertTrue(leave.isFinishing());
        ShareToFriendsActivity friends = Robolectric.buildActivity(ShareToFriendsActivity.class, pick).setup().get();
        MineSession.await(() -> MineSession.texts(friends.getWindow().getDecorView()).contains("小信"));
        MineSession.press(friends.findViewById(R.id.lv_user_list), "小信");
        TextView send = (TextView) friends.findViewById(R.id.send_button);
        // The send button counts the chosen friends, so a single choice reads 发送(1).
        assertEquals("发送(1)", send.getText().toString());
        sendTo(friends, "小信");
        ImTestSession.waitFor(() -> !session.im.messages("10001_10002").isEmpty());
        // Exactly one message reaches conversation 10001_10002, and its extra carries the product
        // id.
        assertEquals(1, session.im.messages("10001_10002").size());
        assertTrue(session.im.messages("10001_10002").get(0).getExtra().contains("41001"));
        MineSession.await(friends::isFinishing);
        // The picker's RESULT_OK is passed back to the menu, which then finishes.
        shadowOf(imMenu).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(friends).getResultCode());
        MineSession.await(imMenu::isFinishing);
        assertTrue(imMenu.isFinishing());

        // IM group: the user's circle is chosen and its group chat gets the product
        ShareMenuActivity groupMenu = Robolectric.buildActivity(ShareMenuActivity.class, menuIntent).setup().get();
        groupMenu.findViewById(R.id.share_im_group).performClick();
        MineSession.await(() -> shadowOf(groupMenu).peekNextStartedActivity() != null);
        Intent groups = shadowOf(groupMenu).getNextStartedActivity();
        assertEquals(MyGroupListActivity.class.getName(), groups.getComponent().getClassName());
        MyGroupListActivity circles = Robolectric.buildActivity(MyGroupListActivity.class, groups).setup().visible().get();
        MineSession.await(() -> TopicDetailActivityTest.find(circles.getWindow().getDecorView(), TextView.class, "美食圈") != null);
        TopicDetailActivityTest.press(circles, "美食圈");
        // Choosing a circle raises a confirmation dialog; only after 确定 does the message go to
        // group 20001.
        confirm();
        ImTestSession.waitFor(() -> !session.im.messages("20001").isEmpty());
        assertTrue(session.im.messages("20001").get(0).getExtra().contains("41001"));

        // the shop page's 分享 → 美信好友: the friend gets the shop's card, and pressed it opens the shop
        Intent other = new Intent(product).putExtra("extra_product_id", 41002L);
        ProductDetailActivity otherPage = Robolectric.buildActivity(ProductDetailActivity.class, other).setup().get();
        MineSession.await(() -> MineSession.texts(otherPage.getWindow().getDecorView()).contains("小换的美店"));
        otherPage.findViewById(R.id.rl_shop_panel).performClick();
        Activity shop = Robolectric.buildActivity(cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.ShopDetailBeautyActivity.class, shadowOf(otherPage).getNextStartedActivity()).setup().visible().get();
        shop.findViewById(R.id.iv_shop_detail_share).performClick();
        // The shop page's share opens a popup window, and the popup's share icon starts the menu.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_shop_share).performClick();
        ShareMenuActivity shopMenu = Robolectric.buildActivity(ShareMenuActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        shopMenu.findViewById(R.id.share_im_friend).performClick();
        MineSession.await(() -> shadowOf(shopMenu).peekNextStartedActivity() != null);
        ShareToFriendsActivity shopFriends = Robolectric.buildActivity(ShareToFriendsActivity.class, shadowOf(shopMenu).getNextStartedActivity()).setup().get();
        MineSession.await(() -> MineSession.texts(shopFriends.getWindow().getDecorView()).contains("小信"));
        sendTo(shopFriends, "小信");
        // The shop card is the second message in the conversation, hence size 2 and index 1.
        ImTestSession.waitFor(() -> session.im.messages("10001_10002").size() == 2);
        // the card as 小信 sends it back; 10001 presses it in the chat
        session.im.post(10002, session.im.messages("10001_10002").get(1).toBuilder().setMsgId("m" + System.nanoTime()).setSenderId(10002).build());
        Activity chat = Robolectric.buildActivity(com.mx.im.history.view.activity.ChatActivity.class, new Intent()
                .putExtra("chatType", 1).putExtra("imGroupId", "10001_10002")).setup().visible().get();
        // Two occurrences of the shop name mean both the sent card and the echoed card have been
        // rendered.
        MineSession.await(() -> java.util.Collections.frequency(MineSession.texts(chat.getWindow().getDecorView()), "小换的美店") == 2);
        // The first match under card_container is used; its parent is the clickable card, and a
        // width above 0 shows it has been laid out.
        View card = (View) TopicDetailActivityTest.find(chat.findViewById(R.id.card_container), TextView.class, "小换的美店").getParent();
        assertTrue(card.getWidth() > 0);
        card.performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(40002L, opened.getLongExtra("shopId", 0));
        // the sender's own card opens the shop too
        View sentCard = (View) TopicDetailActivityTest.find(chat.getWindow().getDecorView(), TextView.class, "小换的美店").getParent();
        // Searching the whole window reaches the sender's own card first, which the share_card id
        // confirms.
        assertEquals(R.id.share_card, sentCard.getId());
        sentCard.performClick();
        assertEquals(40002L, shadowOf(chat).getNextStartedActivity().getLongExtra("shopId", 0));

        // a circle's 分享 → 美信好友: the friend's card of 美食圈, pressed, opens the circle
        Activity circle = Robolectric.buildActivity(com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity.class,
                new Intent().putExtra("groupId", "20001")).setup().visible().get();
        MineSession.await(() -> MineSession.texts(circle.getWindow().getDecorView()).contains("美食圈"));
        circle.findViewById(R.id.iv_circle_share).performClick();
        ShareMenuActivity circleMenu = Robolectric.buildActivity(ShareMenuActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
        circleMenu.findViewById(R.id.share_im_friend).performClick();
        MineSession.await(() -> shadowOf(circleMenu).peekNextStartedActivity() != null);
        ShareToFriendsActivity circleFriends = Robolectric.buildActivity(ShareToFriendsActivity.class, shadowOf(circleMenu).getNextStartedActivity()).setup().get();
        MineSession.await(() -> MineSession.texts(circleFriends.getWindow().getDecorView()).contains("小信"));
        sendTo(circleFriends, "小信");
        // The circle card is the fourth message: the product share, the shop card and its echo
        // come before it.
        ImTestSession.waitFor(() -> session.im.messages("10001_10002").size() == 4);
        session.im.post(10002, session.im.messages("10001_10002").get(3).toBuilder().setMsgId("m" + System.nanoTime()).setSenderId(10002).build());
        Activity chat2 = Robolectric.buildActivity(com.mx.im.history.view.activity.ChatActivity.class, new Intent()
                .putExtra("chatType", 1).putExtra("imGroupId", "10001_10002")).setup().visible().get();
        // The circle card is rendered in card_layout, a different layout from the shop card, so it
        // is awaited there.
        MineSession.await(() -> MineSession.texts(chat2.findViewById(R.id.card_layout)).contains("美食圈"));
        View circleCard = chat2.findViewById(R.id.card_layout);
        assertTrue(MineSession.texts(circleCard).contains("美食圈") && circleCard.getWidth() > 0);
        circleCard.performClick();
        assertEquals("20001", shadowOf(chat2).getNextStartedActivity().getStringExtra("groupId"));
    }

    /** Whether the signed-in user's share of the product is on record at the stand-in. */
    private static boolean shared(ImTestSession session, long productId) {
        // Holds the state object's monitor while scanning, so this check never runs alongside
        // other code synchronized on that same object.
        synchronized (session.api.state) {
            if (session.api.state.has("shareRecords")) {
                for (JsonElement e : session.api.state.getAsJsonArray("shareRecords")) {
                    JsonObject r = e.getAsJsonObject();
                    // Counts only records of user 10001, the signed-in user, for the given
                    // product.
                    if (r.get("userId").getAsLong() == 10001 && r.get("productId").getAsLong() == productId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sends to the friend, chosen in the picker, and confirms. The picker shows the stored friends, then the
     * server's list in their place, which drops a choice made before it came in: then the friend is chosen again.
     */
    private static void sendTo(ShareToFriendsActivity picker, String friend) throws Exception {
        // Up to five attempts, stopping as soon as a dialog with 确定 is showing.
        for (int i = 0; i < 5 && confirmButton() == null; i++) {
            // On the first attempt the friend is pressed only if the button does not already read
            // 发送(1), so an existing choice is not pressed again. Later attempts always press
            // again, since a replaced list drops the choice.
            if (i > 0 || !"发送(1)".equals(((TextView) picker.findViewById(R.id.send_button)).getText().toString())) {
                MineSession.press(picker.findViewById(R.id.lv_user_list), friend);
            }
            picker.findViewById(R.id.send_button).performClick();
            // A short bounded wait (argument 100) for the dialog before the next attempt.
            MineSession.await(() -> confirmButton() != null, 100);
        }
        confirm();
    }

    /** Presses 确定 on the dialog that asks it (a page behind may show its guide dialog after it). */
    private static void confirm() throws Exception {
        MineSession.await(() -> confirmButton() != null);
        confirmButton().performClick();
    }

    private static View confirmButton() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the most recently shown dialog backwards and skips any no longer showing, so
        // a later guide dialog without 确定 does not hide the confirmation.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            View button = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), "确定") : null;
            if (button != null) {
                return button;
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null if none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
