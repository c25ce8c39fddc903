package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonObject;
import com.mx.synorio.pay.view.activity.CashierDeskActivity;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Job 12: the buyer's order tabs list the signed-in user's orders of that tab; an order's detail opens
 * from the list with the delivery wish chosen for it, and cancels it. */
@RunWith(RobolectricTestRunner.class)
public class MineOrderActivityTest {

    private ApiServer server;

    @Before
    public void signIn() throws Exception {
        server = MineSession.signIn();
    }

    @Test
    public void toPayTabListsOnlyUnpaidOrdersAndOneIsCancelledFromItsDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class)
                .putExtra("order_stutas", "1");
        MineOrderActivity activity = Robolectric.buildActivity(MineOrderActivity.class, intent).setup().get();
        View toPay = activity.fragments.get(1).getView();
        await(() -> texts(toPay).contains("保温杯"));
        // an unpaid order shows its merger number and the pay action
        assertTrue(texts(toPay).toString(), texts(toPay).contains("订单编号:80001"));
        assertTrue(texts(toPay).contains("立即支付"));
        assertFalse(texts(toPay).contains("笔记本"));

        // the row's pay action hands the merged order and its orders to the cashier desk
        clickText(toPay, "立即支付");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashierDeskActivity.class.getName(), pay.getComponent().getClassName());
        StartPayInfo payInfo = (StartPayInfo) pay.getSerializableExtra(CashierDeskActivity.EXTRA_PAY_INFO);
        assertEquals(80001, payInfo.getMergerId());
        assertEquals(java.util.Arrays.asList(50001L), payInfo.getOrderIds());

        // the order's detail (the merged unpaid order), cancelled from there after a confirmation
        ((ListView) toPay.findViewById(R.id.order_list_view)).performItemClick(null, 1, 0);
        MineOrderDetailsActivity detail = Robolectric.buildActivity(MineOrderDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        await(() -> texts(page).contains("取消订单"));
        assertTrue(texts(page).toString(), texts(page).contains("待付款"));
        // the shop's 联系卖家 shows its word and opens the chat with the shop
        ((ListView) detail.findViewById(R.id.list_view)).setSelection(1);
        await(() -> texts(page).contains("联系卖家"));
        clickText(page, "联系卖家");
        assertEquals(com.mx.im.history.view.activity.ChatActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // below its goods, the delivery wish the buyer chose for the order
        ((ListView) detail.findViewById(R.id.list_view)).setSelection(2);
        await(() -> texts(page).contains("放门卫室"));
        assertTrue(texts(page).toString(), texts(page).contains("只双休日、节假日送货") && texts(page).contains("放门卫室"));
        detail.findViewById(R.id.middle_button).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(detail::isFinishing);
        assertTrue(detail.isFinishing());
        JsonObject order = server.state.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(-1, order.get("status").getAsInt());
        assertEquals("已取消", order.get("statusDesc").getAsString());
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
