package cn.com.cyroza.meixin.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;

import com.cyroza.common.config.AppShare;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiServer;

/** Shop entry: the seller's settle-in state from the server sends an opened xpop seller to the shop home. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineShopHelperTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void openXpopSellerEntersShopHome() throws Exception {
        AppShare.set("USERID", "10002");
        AppShare.set("token", "token-10002");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MineShopHelper.handleShopEntry(activity, 0);
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("no screen opened", next);
        assertEquals(MyShopActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(MyShopActivity.class, next).setup().get());
    }
}
