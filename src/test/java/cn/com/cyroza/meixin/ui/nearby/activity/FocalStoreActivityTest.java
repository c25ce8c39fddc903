/*
 * Opens the store list on a chosen tab and follows its links, checking the ids that each started
 * intent carries. It starts from a shop row's product picture, then the title bar's nearby-stores
 * page, that page's shop and product links, and the first cell of a special market. Each screen is
 * built from the intent the previous one queued, with data from the ApiServer started once for the
 * class. idleUntil drives the main looper while polling for results that arrive asynchronously.
 */
package cn.com.cyroza.meixin.ui.nearby.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.nearby.fragment.FocalStoreFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.api.ApiServer;

/** Job 36: the store list opens on the asked tab, lists the shops, and a product opens its page. */
@RunWith(RobolectricTestRunner.class)
public class FocalStoreActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /**
     * Polls up to 400 times with 50 ms sleeps, about 20 s at most, idling the main looper each
     * time so posted callbacks and responses get delivered. On timeout it returns quietly and
     * leaves the failure to the caller's assert. It idles once more at the end to flush work
     * queued after the condition became true.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storeListOpensOnItsTabAndAProductOpensItsPage() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FocalStoreActivity.class)
                .putExtra("FOACl_STORE_CHECKED_ID", 1);
        FocalStoreActivity activity = Robolectric.buildActivity(FocalStoreActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        FocalStoreFragment tab = null;
        // Keeps the first FocalStoreFragment found; the tab == null test stops later matches from
        // replacing it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof FocalStoreFragment && tab == null) {
                tab = (FocalStoreFragment) f;
            }
        }
        FocalStoreFragment list = tab;
        View store = MineSession.shownRow(list.getView().findViewById(R.id.comm_listView), "小信的店");
        assertEquals("小信的店", ((TextView) store.findViewById(R.id.store_list_title)).getText().toString());
        store.findViewById(R.id.store_list_product_image_1).performClick();
        // The product picture starts the product page with the product id as a long extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity", next.getComponent().getClassName());
        assertEquals(41001L, next.getLongExtra("extra_product_id", 0));

        // the title bar's "附近好店" opens the stores around the user, nearest first
        TextView nearby = (TextView) activity.findViewById(R.id.tv_title_bar_right);
        assertEquals("附近好店", nearby.getText().toString());
        nearby.performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearbyMoreStoreActivity.class.getName(), more.getComponent().getClassName());
        NearbyMoreStoreActivity stores = Robolectric.buildActivity(NearbyMoreStoreActivity.class, more).setup().get();
        idleUntil(() -> MineSession.texts(stores.getWindow().getDecorView()).contains("小信的店"));
        assertTrue(MineSession.texts(stores.getWindow().getDecorView()).contains("小信的店"));
        // its 进店 opens that shop's page, its product picture that product (their ids went as text, read as 0)
        stores.findViewById(R.id.store_list_enter_image).performClick();
        // The shop page is built from the intent the enter button started, and shows the shop's
        // name once its data has loaded.
        android.app.Activity shop = Robolectric.buildActivity(com.mx.draterix.xpop.view.ui.ShopDetailActivity.class, shadowOf(stores).getNextStartedActivity()).setup().get();
        idleUntil(() -> MineSession.texts(shop.getWindow().getDecorView()).contains("小信的店"));
        assertTrue(MineSession.texts(shop.getWindow().getDecorView()).contains("小信的店"));
        stores.findViewById(R.id.store_list_product_image_1).performClick();
        assertEquals(41001L, shadowOf(stores).getNextStartedActivity().getLongExtra("extra_product_id", 0));
        // 小换的美店's row shows what it distributes: its picture opens 护手霜's page (the row had none and opened the shop)
        View row = com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.find(stores.getWindow().getDecorView(), TextView.class, "小换的美店");
        while (row.findViewById(R.id.store_list_product_image_1) == null) row = (View) row.getParent();
        row.findViewById(R.id.store_list_product_image_1).performClick();
        android.app.Activity cream = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class, shadowOf(stores).getNextStartedActivity()).setup().get();
        idleUntil(() -> MineSession.texts(cream.getWindow().getDecorView()).contains("护手霜"));
        assertTrue(MineSession.texts(cream.getWindow().getDecorView()).contains("护手霜"));
        // a special market's product opens its page with its shop
        SpecialMarketActivity market = Robolectric.buildActivity(SpecialMarketActivity.class, new Intent(activity, SpecialMarketActivity.class).putExtra("MARKET_NAME", "特色市场")).setup().get();
        idleUntil(() -> market.findViewById(R.id.cell_1) != null);
        market.findViewById(R.id.cell_1).performClick();
        // The first cell opens its shop page, carrying the shop id in extra_shop_id.
        assertEquals(40001L, shadowOf(market).getNextStartedActivity().getLongExtra("extra_shop_id", 0));
    }
}
