/*
 * Checks the super-rebate flow and the coupon limit under Robolectric against ApiServer, signed in
 * as user 10001. From the account screen it opens BradeNoMainActivity and waits for its offers. It
 * then goes from the coupon centre's shop header to that shop's coupon list and receives batch
 * S-40001-01 twice. After each press, receipts counts the server-side records and toast reads the
 * custom toast's text. A third press must open the shop instead and leave the count at 2.
 */
package cn.com.cyroza.meixin.ui.bradeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.mine.activity.MineAccountActivity;

import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.api.ApiServer;

/** Job 34: the super-rebate page shows its offers; the coupon centre's shop coupons are received up to the limit. */
@RunWith(RobolectricTestRunner.class)
public class BradeNoGetTicketCentreActivityTest {

    /**
     * Runs once before the class's tests, so the server is up for all of them.
     */
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /**
     * Polls up to 400 times with a 50 ms sleep each, then idles once more so the last posted work
     * runs.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the receipts stored for one batch; it returns 0 until the server state has a
     * "couponReceipts" array.
     */
    private static int receipts(String batchSn) {
        ApiServer server = ApiServer.start();
        int count = 0;
        // Holds the state object's monitor while iterating over the receipts array.
        synchronized (server.state) {
            if (server.state.has("couponReceipts")) {
                for (JsonElement r : server.state.getAsJsonArray("couponReceipts")) {
                    if (r.getAsJsonObject().get("batchSn").getAsString().equals(batchSn)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Test
    public void superRebatePageShowsItsOffersAndShopCouponsAreReceivedUpToTheLimit() throws Exception {
        MineSession.signIn("10001");
        assertTrue(GomeUser.user().isLogined());
        // Mine → account → super rebate: the rebate cells and the earn-money products
        MineAccountActivity account = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        account.findViewById(R.id.iv_share_for_rebate).performClick();
        Intent rebate = shadowOf(account).getNextStartedActivity();
        assertEquals(BradeNoMainActivity.class.getName(), rebate.getComponent().getClassName());
        BradeNoMainActivity main = Robolectric.buildActivity(BradeNoMainActivity.class, rebate).setup().get();
        android.view.View page = main.getWindow().getDecorView();
        // Both texts must be present before all five expected texts are checked together.
        MineSession.await(() -> MineSession.texts(page).contains("今日返利") && MineSession.texts(page).contains("¥59.00"));
        assertTrue(MineSession.texts(page).containsAll(java.util.Arrays.asList("超级返利", "保温杯", "分享返¥3.00", "今日返利", "¥59.00")));

        // Built without an intent.
        BradeNoGetTicketCentreActivity centre = Robolectric.buildActivity(BradeNoGetTicketCentreActivity.class).setup().get();
        // the page's own header (coupon slots), after the list's pull-to-refresh header
        android.view.View header = MineSession.shownRow(centre.binding.listView, "小信的店");
        assertEquals("小信的店", ((TextView) header.findViewById(R.id.tv_shop_one_name)).getText().toString());
        // Pressing the first shop's slot must start that shop's coupon list.
        header.findViewById(R.id.ll_tickets_center_shop_one).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(BradeNoStoreTicketsActivity.class.getName(), open.getComponent().getClassName());

        BradeNoStoreTicketsActivity store = Robolectric.buildActivity(BradeNoStoreTicketsActivity.class, open).setup().get();
        // Waits until the adapter exists and holds exactly one ticket, whose batch is checked
        // next.
        idleUntil(() -> store.adapter != null && store.adapter.getCount() == 1);
        assertEquals("S-40001-01", store.tickets.get(0).getBatchSn());
        // the row shows 立即领取 while it can be received; the user may receive two: both are stored and reported received
        idleUntil(() -> MineSession.texts(store.getWindow().getDecorView()).contains("立即领取"));
        assertTrue(MineSession.texts(store.getWindow().getDecorView()).contains("立即领取"));
        for (int n = 1; n <= 2; n++) {
            // An effectively final copy of n, so the lambda below can use it.
            int count = n;
            ((android.view.View) store.findViewById(R.id.tv_tickets_receive).getParent()).performClick();
            // Waits for both the stored receipt and a toast, because the toast may appear before
            // the server has stored the receipt or after it.
            idleUntil(() -> receipts("S-40001-01") == count && ShadowToast.getLatestToast() != null);
            assertEquals(n, receipts("S-40001-01"));
            idleUntil(() -> toast().startsWith("领取成功"));
            // The first press must report "领取成功，还可再领取1张" and the second "领取成功，已全部领取".
            assertEquals(n == 1 ? "领取成功，还可再领取1张" : "领取成功，已全部领取", toast());
            // Clearing the toast keeps the next round from matching this round's toast.
            ShadowToast.reset();
        }
        // then the row reads 已领完, and pressed it opens the shop to use them, storing no third
        MineSession.shownRow(store.binding.listView, "已领完").findViewById(R.id.rl_tickets).performClick();
        assertEquals(com.mx.draterix.xpop.view.ui.ShopDetailActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        // Opening the shop must not store a third receipt.
        assertEquals(2, receipts("S-40001-01"));
    }

    /**
     * Returns "" when no toast has been shown, so callers can call startsWith on the result
     * without a null check.
     */
    private static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast)).getText().toString();
    }
}
