package cn.com.cyroza.meixin.logic.shopdetail.beautiful.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

/** Job 23: the personal shop page shows the shop, and its collect button collects it for the user. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopDetailBeautyActivityTest {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shopPageShowsShopAndCollectsIt() throws Exception {
        final ApiServer server = MineSession.signIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailBeautyActivity.class).putExtra("shopId", 40001L);
        ShopDetailBeautyActivity page = Robolectric.buildActivity(ShopDetailBeautyActivity.class, intent).setup().get();
        final TextView name = page.findViewById(R.id.tv_shop_name);
        idleUntil(() -> "小信的店".equals(name.getText().toString()));
        assertEquals("小信的店", name.getText().toString());

        page.findViewById(R.id.layout_shop_detail_collect).performClick();
        final JsonObject collections = server.state.getAsJsonObject("shopCollections");
        idleUntil(() -> page.findViewById(R.id.iv_collect).isSelected());
        JsonArray mine = collections.getAsJsonArray("10001");
        assertEquals(1, mine.size());
        assertEquals(40001L, mine.get(0).getAsLong());
        assertTrue(page.findViewById(R.id.iv_collect).isSelected());
    }
}
