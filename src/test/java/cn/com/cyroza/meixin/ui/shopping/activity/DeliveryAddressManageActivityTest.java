package cn.com.cyroza.meixin.ui.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import standin.api.ApiServer;

/** Job 27: the signed-in user's delivery addresses: list them, delete the default one. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeliveryAddressManageActivityTest {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletingTheDefaultAddressMakesTheNextOneDefault() throws Exception {
        ApiServer server = cn.com.cyroza.meixin.ui.mine.MineSession.signIn("10002");
        DeliveryAddressManageActivity screen = Robolectric.buildActivity(DeliveryAddressManageActivity.class).setup().get();
        final ListView list = screen.findViewById(R.id.lv_address);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("李四", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("王五", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name)).getText().toString());

        first.findViewById(R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_comm_dialog_positive).performClick();
        final JsonArray addresses = server.state.getAsJsonObject("addresses").getAsJsonArray("10002");
        idleUntil(() -> addresses.size() == 1 && addresses.get(0).getAsJsonObject().get("isDefault").getAsBoolean());
        assertEquals(1, addresses.size());
        assertEquals("王五", addresses.get(0).getAsJsonObject().get("name").getAsString());
        assertTrue(addresses.get(0).getAsJsonObject().get("isDefault").getAsBoolean());
        assertEquals(1, list.getAdapter().getCount());
    }
}
