/*
 * Robolectric tests for the delivery-address management screen. They run against an ApiServer
 * whose JSON state they read directly to check what was saved. idleUntil polls by idling the main
 * looper. addAddress drives the add screen: it fills the fields, clicks through the region picker
 * and submits. The first test adds an address, hands the add screen's result back by hand, checks
 * row order and the edit screen, then deletes the default row. The second signs in a user who has
 * no addresses and checks the empty state.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

/** Job 27: the signed-in user's delivery addresses: add one with the region picker, list them, delete the default one. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeliveryAddressManageActivityTest {

    /**
     * Checks the condition up to 400 times, idling the main looper and sleeping 50 ms between
     * checks, so the sleeps add up to at most about 20 seconds. On timeout it returns without
     * error and leaves the failure to the caller's assertions. The last idle runs tasks posted
     * after the condition became true.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the add-address screen started by the intent, picks the regions in the picker and saves; answers the finished screen. */
    public static AddDeliveryAddressActivity addAddress(Intent toAdd, String name, String mobile, String detail, String... regions) throws InterruptedException {
        final AddDeliveryAddressActivity add = Robolectric.buildActivity(AddDeliveryAddressActivity.class, toAdd).setup().visible().get();
        ((android.widget.EditText) add.findViewById(R.id.edt_name)).setText(name);
        ((android.widget.EditText) add.findViewById(R.id.edt_contact_way)).setText(mobile);
        ((android.widget.EditText) add.findViewById(R.id.edt_detail_address)).setText(detail);
        // The picker is read with getLatestDialog right after the click, so the click must show
        // the dialog at once.
        add.findViewById(R.id.tv_area).performClick();
        final Dialog picker = ShadowDialog.getLatestDialog();
        for (final String region : regions) {
            // Each picker level fills in asynchronously, so the test waits until the region's text
            // is shown before looking for its row.
            idleUntil(() -> MineSession.shownText(picker.getWindow().getDecorView(), region) != null);
            View row = MineSession.shownText(picker.getWindow().getDecorView(), region);
            while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
            ListView level = (ListView) row.getParent();
            // Regions are clicked in the order given, outermost first, because each click is what
            // brings up the next level's names.
            level.performItemClick(row, level.getPositionForView(row), 0);
        }
        // The picker closes by itself after the last level. Waiting for that before submitting
        // ensures the area has been filled in.
        idleUntil(() -> !picker.isShowing());
        add.findViewById(R.id.btn_submit).performClick();
        // Submitting saves through the server and finishes the screen. The caller takes the result
        // intent from the returned activity.
        idleUntil(add::isFinishing);
        return add;
    }

    @Test
    public void newAddressIsStoredThenDeletingTheDefaultMakesTheNextOneDefault() throws Exception {
        ApiServer server = cn.com.cyroza.meixin.ui.mine.MineSession.signIn("10002");
        DeliveryAddressManageActivity screen = Robolectric.buildActivity(DeliveryAddressManageActivity.class).setup().visible().get();
        final ListView list = screen.findViewById(R.id.lv_address);
        // User 10002 starts with two addresses, so the list is ready once it shows two rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // a new address: the area comes from the region picker
        screen.findViewById(R.id.btn_add_address).performClick();
        Intent toAdd = shadowOf(screen).getNextStartedActivity();
        AddDeliveryAddressActivity add = addAddress(toAdd, "钱七", "13800000009", "淮海路9号", "上海", "上海市", "黄浦区");
        // The new address is appended as the third entry (index 2). Its area text is the picked
        // names joined by single spaces.
        JsonObject stored = server.state.getAsJsonObject("addresses").getAsJsonArray("10002").get(2).getAsJsonObject();
        assertEquals("钱七", stored.get("name").getAsString());
        assertEquals(31010100, stored.get("boroughId").getAsLong());
        assertEquals("上海 上海市 黄浦区", stored.get("addressAreaInfo").getAsString());
        // The two activities are built separately, so the add screen's result has to be delivered
        // to the manage screen by hand. That delivery is what makes the list reload.
        shadowOf(screen).receiveResult(toAdd, android.app.Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idleUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        // The existing rows keep their places ahead of the new one: 李四 at 0, 王五 at 1, and the new
        // address at 2.
        View first = MineSession.shownRow(list, "李四");
        assertEquals(0, list.getPositionForView(first));
        assertEquals(1, list.getPositionForView(MineSession.shownRow(list, "王五")));
        // the new row shows its region names, and its edit screen shows the area it was saved with
        View added = MineSession.shownRow(list, "上海 上海市 黄浦区 淮海路9号");
        assertEquals(2, list.getPositionForView(added));
        added.findViewById(R.id.tv_edit).performClick();
        // The edit tap only records a started intent, so the test builds the edit screen from that
        // intent itself.
        AddDeliveryAddressActivity edit = Robolectric.buildActivity(AddDeliveryAddressActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("上海 上海市 黄浦区", ((TextView) edit.findViewById(R.id.tv_area)).getText().toString());

        // Deleting the row at position 0 first asks for confirmation, and only the positive button
        // sends the delete.
        first.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_comm_dialog_positive).performClick();
        final JsonArray addresses = server.state.getAsJsonObject("addresses").getAsJsonArray("10002");
        // Waits until the stored list shrinks to two and its new first entry is flagged default.
        // This shows that 王五 moved up to index 0 and took over the default.
        idleUntil(() -> addresses.size() == 2 && addresses.get(0).getAsJsonObject().get("isDefault").getAsBoolean());
        assertEquals(2, addresses.size());
        assertEquals("王五", addresses.get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(addresses.get(0).getAsJsonObject().get("isDefault").getAsBoolean());
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void aNewUserWithoutAddressesIsAskedToAddOne() throws Exception {
        cn.com.cyroza.meixin.ui.mine.MineSession.signIn("10005");
        DeliveryAddressManageActivity screen = Robolectric.buildActivity(DeliveryAddressManageActivity.class).setup().visible().get();
        // With no addresses, the screen shows an empty-state text and reuses the retry button,
        // relabelled, to open the add screen.
        idleUntil(() -> MineSession.shownText(screen.getWindow().getDecorView(), "您还没有收货地址，请先添加") != null);
        assertTrue(MineSession.shownText(screen.getWindow().getDecorView(), "您还没有收货地址，请先添加") != null);
        assertEquals("新增地址", ((TextView) screen.findViewById(R.id.btn_comm_default_retry)).getText().toString());
        screen.findViewById(R.id.btn_comm_default_retry).performClick();
        assertEquals(AddDeliveryAddressActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
