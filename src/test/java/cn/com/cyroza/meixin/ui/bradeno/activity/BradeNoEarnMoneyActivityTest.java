/*
 * Drives BradeNoEarnMoneyActivity under Robolectric against the local ApiServer, building each
 * next screen from the intent the previous one started. The first test starts from the list's
 * share button and follows the shared product to a friend over chat. That friend buys and pays for
 * it, and the sharer's rebate web page must then show the 3.00 rebate. It switches the signed-in
 * user between 10001 and 10002 on one ImTestSession, which is closed at the end. The second test
 * leaves the screen while a further page is still being fetched, then keeps the looper running so
 * the late answer arrives after destruction.
 */
package cn.com.cyroza.meixin.ui.bradeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.bradeno.fragment.BradenoMoreEarnMoneyFragment;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;

import com.cyroza.share.entity.ShareReq;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.api.ApiServer;

/** Job 35: the earn-money list shows products with their rebate, and share opens the share menu. */
@RunWith(RobolectricTestRunner.class)
public class BradeNoEarnMoneyActivityTest {

    /**
     * Runs once before any test of the class, so every test finds the API server already running.
     */
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /**
     * Polls at most 400 times with a 50 ms sleep each, so it gives up after about 20 s and returns
     * without failing.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each idle, so a condition that already holds skips the
        // loop entirely.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle always runs, so work posted by the final background answer is handled even
        // when the loop stopped early.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productWithRebateIsSharedFromTheList() throws Exception {
        // Signs in 10001 and makes 10002 a friend, so the share-to-friends list later has someone
        // to pick.
        com.mx.im.ImTestSession session = new com.mx.im.ImTestSession();
        session.signIn(10001);
        session.befriend(10001, 10002);
        BradeNoEarnMoneyActivity activity = Robolectric.buildActivity(BradeNoEarnMoneyActivity.class).setup().get();
        // Keeps the earliest BradenoMoreEarnMoneyFragment in the manager's order; the null check
        // stops later tabs of the same type from replacing it.
        BradenoMoreEarnMoneyFragment first = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BradenoMoreEarnMoneyFragment && first == null) {
                first = (BradenoMoreEarnMoneyFragment) f;
            }
        }
        BradenoMoreEarnMoneyFragment tab = first;
        // shownRow scrolls half a screen at a time until the "保温杯" row is wholly on screen, then
        // takes that row's first product block.
        View top = MineSession.shownRow(tab.getView().findViewById(R.id.list_view), "保温杯").findViewById(R.id.layout_earn_money_product_one);
        assertEquals("保温杯", ((TextView) top.findViewById(R.id.tv_earn_money_product_title)).getText().toString());
        // the share button sits under the rebate it earns, not over it, in a half-screen column
        assertTrue(top.findViewById(R.id.btn_earn_money_share).getTop() >= top.findViewById(R.id.tv_earn_money_commission).getBottom());
        top.findViewById(R.id.btn_earn_money_share).performClick();
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // read only once.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareMenuActivity.class.getName(), share.getComponent().getClassName());
        // The ShareReq travels as a serializable extra; product 41001 and price 3.0 must come from
        // the clicked row.
        ShareReq req = (ShareReq) share.getSerializableExtra("extra_req");
        assertEquals(41001L, ((Number) req.get("prodId")).longValue());
        assertEquals(3.0, ((Number) req.get("price")).doubleValue(), 0.001);

        // shared to 小信 (美信好友), who buys it from the card: the sharer's 分享商品返利 shows the rebate
        ShareMenuActivity menu = Robolectric.buildActivity(ShareMenuActivity.class, share).setup().get();
        menu.findViewById(R.id.share_im_friend).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity call on the next line still
        // receives it.
        MineSession.await(() -> shadowOf(menu).peekNextStartedActivity() != null);
        android.app.Activity friends = Robolectric.buildActivity(com.mx.pelrivio.legacy.view.actvity.ShareToFriendsActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        MineSession.await(() -> MineSession.texts(friends.getWindow().getDecorView()).contains("小信"));
        // The tap lands on the text itself, because a row holding a focusable view gets no item
        // click.
        MineSession.press(friends.findViewById(R.id.lv_user_list), "小信");
        friends.findViewById(R.id.send_button).performClick();
        // Presses the "确定" text view in the latest dialog to confirm sending.
        com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();
        // Blocks until the IM store holds a message in conversation "10001_10002", which is the
        // one the chat opens below.
        com.mx.im.ImTestSession.waitFor(() -> !session.im.messages("10001_10002").isEmpty());
        // The buyer must be the signed-in user before the chat and order screens are built.
        session.signIn(10002);
        android.app.Activity chat = Robolectric.buildActivity(com.mx.im.history.view.activity.ChatActivity.class, new Intent().putExtra("chatType", 1).putExtra("imGroupId", "10001_10002")).setup().visible().get();
        // card_container is absent until the message has loaded.
        MineSession.await(() -> chat.findViewById(R.id.card_container) != null);
        chat.findViewById(R.id.card_container).performClick();
        android.app.Activity product = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        MineSession.await(() -> MineSession.texts(product.getWindow().getDecorView()).contains("保温杯"));
        product.findViewById(R.id.tv_product_buy_now).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_cart_submit).performClick();
        android.app.Activity confirm = Robolectric.buildActivity(com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivity.class, shadowOf(product).getNextStartedActivity()).setup().get();
        // Submit is pressed only after the confirm page shows its total of "59.00".
        MineSession.await(() -> com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(confirm.getWindow().getDecorView(), "59.00") != null);
        // The order count is taken before submitting, so the new order is the one at index orders
        // once the array grows.
        int orders = session.api.state.getAsJsonArray("orders").size();
        com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(confirm.getWindow().getDecorView(), "提交订单").performClick();
        MineSession.await(() -> session.api.state.getAsJsonArray("orders").size() > orders);
        // Marks that new order paid by its id.
        standin.api.ShopRoutes.markPaid(session.api, session.api.state.getAsJsonArray("orders").get(orders).getAsJsonObject().get("id").getAsLong());
        // Switches back to the sharer so the account screens read 10001's rebate.
        session.signIn(10001);
        // 我的账户 → 我的返利, its records' 筛选 → 分享商品返利, as the server answers the rebate screen's web view
        cn.com.cyroza.meixin.ui.mine.activity.MineAccountActivity account = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.mine.activity.MineAccountActivity.class).setup().get();
        account.findViewById(R.id.layout_my_rebate).performClick();
        cn.com.cyroza.meixin.ui.mine.activity.MineAccountRebateH5Activity rebate = Robolectric.buildActivity(
                cn.com.cyroza.meixin.ui.mine.activity.MineAccountRebateH5Activity.class, shadowOf(account).getNextStartedActivity()).setup().get();
        android.webkit.WebView view = rebate.findViewById(R.id.g_common_web_view);
        // Hands the chrome client the title "总累计返利" as if the loaded page had reported it, before
        // the title bar's right text is pressed.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "总累计返利");
        rebate.getCommonTitleBar().getRightTextView().performClick();
        com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享商品返利").performClick();
        // Reads the content served for the web view's last loaded URL, which is the one the filter
        // choice led to.
        String page = cn.com.cyroza.meixin.ui.mine.activity.MineAccountActivityTest.page(view, shadowOf(view).getLastLoadedUrl());
        assertTrue(page, page.contains("分享商品返利：¥3.00"));
        session.close();
    }

    @Test
    public void pageAnsweredAfterTheScreenIsLeftIsDropped() throws Exception {
        MineSession.signIn();
        org.robolectric.android.controller.ActivityController<BradeNoEarnMoneyActivity> screen = Robolectric.buildActivity(BradeNoEarnMoneyActivity.class).setup();
        // Casts the fragment at index 0, so this test needs that fragment to be first in the
        // manager.
        BradenoMoreEarnMoneyFragment tab = (BradenoMoreEarnMoneyFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        MineSession.await(() -> MineSession.texts(tab.getView()).contains("保温杯"));
        tab.onLoadMore(); // the next (empty) page is asked for, and the user leaves before it comes
        // Pause, stop and destroy are called in lifecycle order, so the screen is gone while the
        // later page is still being fetched.
        screen.pause().stop().destroy();
        // The condition never holds, so this always runs all 50 rounds of 20 ms, about 1 s. That
        // gives the late page time to arrive, and the test passes if handling it throws nothing.
        MineSession.await(() -> false, 50);
    }
}
