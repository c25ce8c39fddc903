package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.com.cyroza.meixin.ui.mine.MineSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: the buyer's order tabs list the signed-in user's orders of that tab. */
@RunWith(RobolectricTestRunner.class)
public class MineOrderActivityTest {

    @Before
    public void signIn() throws Exception {
        MineSession.signIn();
    }

    @Test
    public void toPayTabListsOnlyUnpaidOrders() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class)
                .putExtra("order_stutas", "1");
        MineOrderActivity activity = Robolectric.buildActivity(MineOrderActivity.class, intent).setup().get();
        View toPay = activity.fragments.get(1).getView();
        await(() -> texts(toPay).contains("保温杯"));
        // an unpaid order shows its merger number and the pay action
        assertTrue(texts(toPay).toString(), texts(toPay).contains("订单编号:80001"));
        assertTrue(texts(toPay).contains("立即支付"));
        assertFalse(texts(toPay).contains("笔记本"));
    }
}
