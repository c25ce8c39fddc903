package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.config.AppShare;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiServer;

/** The seller's order list shows the signed-in seller's orders of the chosen status from the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SellerOrderListAcitivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void sellersOrdersOfTheTabAreListed() throws Exception {
        AppShare.set("USERID", "10002");
        AppShare.set("token", "token-10002");
        SellerOrderListAcitivity activity = Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get();
        ListView list = activity.findViewById(R.id.mandeRoeder_list);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("list not filled", list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // row 0 is the list's header
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("待收货", ((TextView) row.findViewById(R.id.tvOrderType)).getText().toString());
        assertEquals("￥19.90", ((TextView) row.findViewById(R.id.tvTotalMoney)).getText().toString());
    }
}
