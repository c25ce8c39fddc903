/*
 * Tests for the order-confirm page, opened by open() with a single item in the intent. newOrder
 * finds the submitted order in the server state by the presence of an addressId. The first test
 * applies the coin balance, enters the pay password, and checks the stored order, the user's
 * remaining balance and that the cashier screen starts. The second orders more than the stock and
 * checks that a dialog naming the item appears and that submitting is disabled.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.synorio.pay.view.activity.CashierDeskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2;
import cn.com.cyroza.meixin.ui.shopping.dialog.PayPasswordDialog;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

/** Job 26: the older confirm page checks the items against the user's address and submits an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    /**
     * Polls up to 400 times, idling the looper and sleeping 50 ms each round. It does not throw on
     * timeout.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Holds the state's monitor while scanning, so the scan does not interleave with other code
     * that locks the same object. It returns the first order that has an addressId, or null.
     */
    private static JsonObject newOrder(ApiServer server) {
        synchronized (server.state) {
            for (JsonElement e : server.state.getAsJsonArray("orders")) {
                if (e.getAsJsonObject().has("addressId")) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Builds one line item (shop 40001, sku 42001) and passes it as an ArrayList extra under
     * "order_info". setup() runs the page through resume, so its check starts straight away.
     */
    public static OrderConfirmActivity open(int quantity) {
        OrderDivisionItemV2 item = new OrderDivisionItemV2();
        item.setShopId(40001);
        item.setSkuId(42001);
        item.setQuantity(quantity);
        ArrayList<OrderDivisionItemV2> items = new ArrayList<>();
        items.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("order_info", items);
        return Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
    }

    @Test
    public void checkedItemsAreSubmittedAsUnpaidOrderThenCashierOpens() throws Exception {
        final ApiServer server = MineSession.signIn("10001");
        final OrderConfirmActivity page = open(2);
        final TextView count = page.findViewById(R.id.tv_product_count);
        // The count label is the quantity with 件 appended, so 2 shows as "2件".
        idleUntil(() -> "2件".contentEquals(count.getText()));
        assertEquals("2件", count.getText().toString());
        assertEquals("确认订单", ((TextView) page.findViewById(R.id.tv_title_bar_center)).getText().toString());

        // 使用美币 (the user's 123.45 cover the 118.00), then 提交订单 asks for the pay password
        page.findViewById(R.id.rl_gome_coin).performClick();
        // The check mark turns selected only once the coin use has taken effect, so submitting
        // waits for it.
        idleUntil(() -> page.findViewById(R.id.iv_gome_coin_check).isSelected());
        page.findViewById(R.id.btn_order_submit).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayPasswordDialog);
        // Inside the dialog's content root, child 1 is the password field and child 2 the confirm
        // button.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) dialog.getChildAt(1)).setText("123456");
        dialog.getChildAt(2).performClick();
        // Waits for both the stored order and the next started activity, since each arrives
        // independently.
        idleUntil(() -> newOrder(server) != null && shadowOf(page).peekNextStartedActivity() != null);
        JsonObject order = newOrder(server);
        assertEquals(10001, order.get("userId").getAsLong());
        assertEquals(60001, order.get("addressId").getAsLong());
        // The coins cover the whole total, so the amount left to pay is 0.
        assertEquals(0, order.get("paymentAmount").getAsInt());
        assertEquals(545, server.state.getAsJsonArray("users").get(0).getAsJsonObject().get("gomeMoney").getAsInt());
        assertEquals(CashierDeskActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A failed check (more than the stock: "name,881043") shows the text before the code and blocks submitting. */
    @Test
    public void failedCheckShowsReasonAndDisablesSubmit() throws Exception {
        MineSession.signIn("10001");
        // A quantity of 6 is more than the stock, so the check fails. The page then shows a dialog
        // containing the item name and leaves submit disabled.
        final OrderConfirmActivity page = open(6);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && MineSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保温杯"));
        assertTrue(MineSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保温杯"));
        assertFalse(page.findViewById(R.id.btn_order_submit).isEnabled());
    }
}
