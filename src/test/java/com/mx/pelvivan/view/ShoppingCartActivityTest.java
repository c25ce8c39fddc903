package com.mx.pelvivan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

/** Job 24: the signed-in user's cart shows its checked items' total and settles into order confirmation. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShoppingCartActivityTest {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cartShowsTotalAndSettles() throws Exception {
        MineSession.signIn("10001");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        final TextView total = cart.findViewById(R.id.total_price_text);
        final TextView submit = cart.findViewById(R.id.order_submit_button);
        idleUntil(() -> "¥118.00".equals(total.getText().toString()));
        assertEquals("¥118.00", total.getText().toString());
        assertEquals("去结算(2)", submit.getText().toString());

        submit.performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
    }
}
