/*
 * Signs in seller 10002, calls MineShopHelper.handleShopEntry from a plain host activity and polls
 * until a screen is started. That screen must be MyShopActivity, with store id 40001 saved in
 * AppShare and in the Vshop singleton. The shop home is then built from the intent, must show the
 * shop name and its three products, and its info button must open EditShopActivity.
 */
package cn.com.cyroza.meixin.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.EditShopActivity;
import cn.com.cyroza.meixin.utils.Vshop;

import com.cyroza.common.config.AppShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** Shop entry: an opened xpop seller enters the shop home, which shows the shop and its products and leads on. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineShopHelperTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp") // room for the shop's three products
    public void openXpopSellerEntersShopHome() throws Exception {
        // User 10002 is the one whose shop, 40001, the later asserts expect.
        MineSession.signIn("10002");
        // A bare Activity is enough as a host, because only the screen it starts is checked.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MineShopHelper.handleShopEntry(activity, 0);
        Intent next = null;
        // Polls up to 500 times, idling the main looper and sleeping 20 ms each time, so the
        // background answer's callback can run and start the next screen.
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("no screen opened", next);
        assertEquals(MyShopActivity.class.getName(), next.getComponent().getClassName());
        // The entry must store the shop id before the shop home opens.
        assertEquals(40001L, (long) AppShare.get("storeid", 0L));
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class, next).setup().visible().get();
        // Waits for the product list to arrive before checking the shop name and the other
        // products.
        MineSession.await(() -> MineSession.texts(home.getWindow().getDecorView()).contains("手工香皂"));
        assertTrue(MineSession.texts(home.getWindow().getDecorView()).contains("小信的店"));
        assertTrue(MineSession.texts(home.getWindow().getDecorView()).contains("手工香皂"));
        assertTrue(MineSession.texts(home.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("保温杯", "护手霜"))); // all that buyers see in the shop
        assertEquals("40001", Vshop.getInstacne().getVshopInfo().getVshopId());
        home.findViewById(R.id.btn_seller_shop_info).performClick();
        assertEquals(EditShopActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
