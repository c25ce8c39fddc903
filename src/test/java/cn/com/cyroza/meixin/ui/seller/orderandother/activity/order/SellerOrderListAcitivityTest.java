package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** From the shop home the seller opens an order awaiting shipment and ships it with a courier and waybill. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SellerOrderListAcitivityTest {

    @Test
    public void orderAwaitingShipmentIsShipped() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        home.findViewById(R.id.btn_seller_orders).performClick();
        SellerOrderListAcitivity orders = Robolectric.buildActivity(SellerOrderListAcitivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        orders.findViewById(R.id.btnTab002).performClick();
        ListView list = orders.findViewById(R.id.mandeRoeder_list);
        MineSession.await(() -> MineSession.texts(list).contains("待发货"));
        // row 0 is the list's header
        list.performItemClick(null, 1, 1);
        Intent detailIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(60002L, detailIntent.getLongExtra("orderId", 0));
        SellerForwardOrderDetailActivity detail = Robolectric.buildActivity(SellerForwardOrderDetailActivity.class, detailIntent).setup().get();
        View send = detail.findViewById(R.id.send_button);
        MineSession.await(send::isShown);
        send.performClick();
        SellerOrderSendOutGoodsActivity shipping = Robolectric.buildActivity(SellerOrderSendOutGoodsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        shipping.findViewById(R.id.logistic_button).performClick();
        MineSession.await(() -> popupList() != null);
        ListView vendorList = popupList();
        shadowOf(vendorList).performItemClick(0);
        ((EditText) shipping.findViewById(R.id.qredit_code)).setText("SF1001");
        shipping.findViewById(R.id.send_button).performClick();
        MineSession.await(shipping::isFinishing);
        assertTrue("shipping screen still open", shipping.isFinishing());
        JsonObject order = null;
        for (JsonElement e : server.state.getAsJsonArray("sellerOrders")) {
            if (e.getAsJsonObject().get("id").getAsLong() == 60002) {
                order = e.getAsJsonObject();
            }
        }
        assertEquals(2, order.get("status").getAsInt());
        assertEquals("SF1001", order.get("logisticNo").getAsString());
        assertEquals(1, order.get("logisticVenderId").getAsInt());
    }

    /** The courier list of the popup window that the shipping screen shows, once it is up. */
    @SuppressWarnings("unchecked")
    private static ListView popupList() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (View view : (java.util.List<View>) views.get(global)) {
                if (view.findViewById(R.id.pop_list) != null) {
                    return view.findViewById(R.id.pop_list);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
