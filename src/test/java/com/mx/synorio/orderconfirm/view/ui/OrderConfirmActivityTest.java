package com.mx.synorio.orderconfirm.view.ui;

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

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2;
import standin.api.ApiServer;

/** Job 25: order confirmation splits the chosen items for the user's default address and shows the total. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OrderConfirmActivityTest {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void confirmationShowsTheSplitOrderForTheDefaultAddress() throws Exception {
        cn.com.cyroza.meixin.ui.mine.MineSession.signIn("10001");
        OrderDivisionItemV2 item = new OrderDivisionItemV2();
        item.setShopId(40001);
        item.setSkuId(42001);
        item.setQuantity(2);
        ArrayList<OrderDivisionItemV2> items = new ArrayList<>();
        items.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("order_info", items);
        final OrderConfirmActivity page = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
        idleUntil(() -> withText(page.getWindow().getDecorView(), "118.00") != null);
        assertNotNull(withText(page.getWindow().getDecorView(), "张三"));
        assertNotNull(withText(page.getWindow().getDecorView(), "118.00"));
    }
}
