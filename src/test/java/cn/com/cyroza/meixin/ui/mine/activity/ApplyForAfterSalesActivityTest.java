package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Job 15: from a finished order's detail, applying to return an item sends the reason and note; past the
 * return window it is refused. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForAfterSalesActivityTest {

    private static ApplyForAfterSalesActivity start(boolean returnAllowed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyForAfterSalesActivity.class)
                .putExtra("orderItemId", 2L)
                .putExtra("returnGoodsForSevenDays", returnAllowed);
        return Robolectric.buildActivity(ApplyForAfterSalesActivity.class, intent).setup().get();
    }

    @Test
    public void returnApplicationFromTheOrderDetailReachesTheServer() throws Exception {
        ApiServer server = MineSession.signIn();
        // a finished order's detail offers after-sales on its goods
        MineOrderActivity orders = Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineOrderActivity.class).putExtra("order_stutas", "4")).setup().get();
        View finished = orders.fragments.get(4).getView();
        await(() -> texts(finished).contains("保温杯"));
        ((ListView) finished.findViewById(R.id.order_list_view)).performItemClick(null, 1, 0);
        MineOrderDetailsActivity detail = Robolectric.buildActivity(MineOrderDetailsActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        await(() -> texts(page).contains("交易完成"));
        // scrolled down to the goods under the order's header
        ((ListView) detail.findViewById(R.id.list_view)).setSelection(1);
        await(() -> texts(page).contains("申请售后"));
        page.findViewById(R.id.tv_order_detail_apply_after_sale).performClick();
        ApplyForAfterSalesActivity activity = Robolectric.buildActivity(ApplyForAfterSalesActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("申请退货"));
        activity.findViewById(R.id.rl_apply_return_goods).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.sp_dialog_apply_for_after_sale_cause)).setSelection(1);
        await(() -> false, 5);
        ((EditText) dialog.findViewById(R.id.et_dialog_apply_for_after_sale_explain)).setText("杯盖破损");
        dialog.findViewById(R.id.tv_dialog_conform).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.showedCustomToast("售后申请成功", R.id.textview_toast));
        JsonArray applications = server.state.getAsJsonArray("afterSalesOrders");
        JsonObject application = applications.get(applications.size() - 1).getAsJsonObject();
        assertEquals(3, application.get("orderItemId").getAsLong());
        assertEquals(1, application.get("type").getAsInt());
        assertEquals("质量问题", application.get("reason").getAsString());
        assertEquals("杯盖破损", application.get("memo").getAsString());
    }

    @Test
    public void returnPastItsWindowIsRefusedWithoutDialog() throws Exception {
        MineSession.signIn();
        ApplyForAfterSalesActivity activity = start(false);
        activity.findViewById(R.id.rl_apply_return_goods).performClick();
        assertTrue(ShadowToast.showedCustomToast("超过退货时间", R.id.textview_toast));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
