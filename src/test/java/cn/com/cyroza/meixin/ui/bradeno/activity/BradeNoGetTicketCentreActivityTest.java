package cn.com.cyroza.meixin.ui.bradeno.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import com.cyroza.common.config.AppShare;

import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.api.ApiServer;

/** Job 34: the coupon centre lists the shops with coupons; a shop's coupon is received. */
@RunWith(RobolectricTestRunner.class)
public class BradeNoGetTicketCentreActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int receipts(String batchSn) {
        ApiServer server = ApiServer.start();
        int count = 0;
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
    public void shopCouponFromTheCentreIsReceived() throws Exception {
        // a signed-in user, kept the way GomeUser keeps its session: the cached id and token
        AppShare.set("USERID", "10001");
        AppShare.set("token", "token-10001");
        Field instance = GomeUser.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertTrue(GomeUser.user().isLogined());

        BradeNoGetTicketCentreActivity centre = Robolectric.buildActivity(BradeNoGetTicketCentreActivity.class).setup().get();
        // the page's own header (coupon slots), after the list's pull-to-refresh header
        android.view.View header = null;
        for (int i = 0; header == null || header.findViewById(R.id.tv_shop_one_name) == null; i++) {
            header = centre.binding.listView.getAdapter().getView(i, null, centre.binding.listView);
        }
        TextView shopOne = (TextView) header.findViewById(R.id.tv_shop_one_name);
        idleUntil(() -> "小信的店".equals(shopOne.getText().toString()));
        assertEquals("小信的店", shopOne.getText().toString());
        header.findViewById(R.id.ll_tickets_center_shop_one).performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(BradeNoStoreTicketsActivity.class.getName(), open.getComponent().getClassName());

        BradeNoStoreTicketsActivity store = Robolectric.buildActivity(BradeNoStoreTicketsActivity.class, open).setup().get();
        idleUntil(() -> store.adapter != null && store.adapter.getCount() == 1);
        assertEquals("S-40001-01", store.tickets.get(0).getBatchSn());
        store.adapter.getView(0, null, new FrameLayout(store)).findViewById(R.id.rl_tickets).performClick();
        idleUntil(() -> receipts("S-40001-01") == 1);
        assertEquals(1, receipts("S-40001-01"));
        idleUntil(() -> store.tickets.get(0).getQuantity().getReceiveQuantity() == 1);
        assertEquals(1, store.tickets.get(0).getQuantity().getReceiveQuantity());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast);
        assertTrue(toast.getText().toString(), toast.getText().toString().endsWith("还可再领取1张"));
    }
}
