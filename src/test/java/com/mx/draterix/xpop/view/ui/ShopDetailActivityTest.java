package com.mx.draterix.xpop.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import standin.api.ApiServer;

/** Job 22: the shop page shows the shop that was opened, its products, its coupon to receive, the chat with its owner and tabs that switch its pages. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopDetailActivityTest {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void shopPageShowsTheShop() throws Exception {
        final ApiServer server = cn.com.cyroza.meixin.ui.mine.MineSession.signIn("10003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopId", 40001L);
        final ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        idleUntil(() -> withText(page.getWindow().getDecorView(), "保温杯") != null);
        assertNotNull(withText(page.getWindow().getDecorView(), "小信的店"));
        assertNotNull(withText(page.getWindow().getDecorView(), "护手霜"));

        // the shop's coupon shows its amounts; pressing it receives it
        View coupon = page.findViewById(R.id.coupon_price_text);
        assertEquals("5", ((TextView) coupon).getText().toString());
        assertNotNull(withText(page.getWindow().getDecorView(), "50"));
        while (!coupon.hasOnClickListeners()) coupon = (View) coupon.getParent();
        coupon.performClick();
        BooleanSupplier received = () -> String.valueOf(server.state.get("couponReceipts")).contains("{\"userId\":10003,\"batchSn\":\"S-40001-01\"");
        idleUntil(received);
        assertEquals(true, received.getAsBoolean());
        // the user may receive two: a third press is refused, told and not stored
        coupon.performClick();
        BooleanSupplier two = () -> String.valueOf(server.state.get("couponReceipts")).split("\"userId\":10003,\"batchSn\":\"S-40001-01\"", -1).length == 3;
        idleUntil(two);
        org.robolectric.shadows.ShadowToast.reset();
        coupon.performClick();
        idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertNotNull(withText(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "已领完"));
        assertEquals(true, two.getAsBoolean());

        // 联系卖家 opens the chat with the shop's owner (10002) about the shop
        View contact = withText(page.getWindow().getDecorView(), "联系卖家");
        while (!contact.hasOnClickListeners()) contact = (View) contact.getParent();
        contact.performClick();
        assertEquals(true, shadowOf(page).getNextStartedActivity().getStringExtra("imGroupId").endsWith("_10002_40001"));

        // the tabs switch the pages: 销量 lists the shop's products by sales
        ((View) withText(page.getWindow().getDecorView(), "销量").getParent()).performClick();
        idleUntil(() -> ((android.support.v4.view.ViewPager) page.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem() == 2);
        assertEquals(2, ((android.support.v4.view.ViewPager) page.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());
    }
}
