/*
 * Runs the older vshop category editor and the shop home under Robolectric against ApiServer,
 * whose JSON state each test reads back to check what the screens sent. Each test signs in through
 * MineSession, builds the first screen, and builds every following screen from the Intent the
 * previous one started, so the test chains the screens itself. Loading is asynchronous, so
 * MineSession.await and the local waitFor poll the main looper until the expected rows or texts
 * appear, and the assertions run only after that. All three tests sign in as seller 10002, whose
 * shop the bridge test expects to have id 40001.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.utils.Vshop;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import shop.ShopClassifyHandler;
import standin.api.ApiServer;

/** The older vshop category editor, from the shop home: the shop's categories come from the server and a new one is created there. */
@RunWith(RobolectricTestRunner.class)
public class EditProductsClassifyActivityTest {

    /**
     * The seeded shop has two categories. Adding one must bring the list to three, with the new
     * one at position 1. Deleting it in edit mode must bring both the list and the server's
     * shopCategories array back to two.
     */
    @Test
    public void newCategoryIsCreatedOnServerAndListedSecond() throws Exception {
        // signIn returns the ApiServer, whose state is checked after the UI steps.
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        // Waiting for the shop name means the shop info is loaded before the category button reads
        // it.
        MineSession.await(() -> MineSession.texts(home.getWindow().getDecorView()).contains("小信的店"));
        home.findViewById(R.id.btn_seller_classify).performClick();
        // The editor is built from the Intent the home just started, so it gets whatever extras
        // the home put on it. visible() attaches the window so that list rows get laid out.
        EditProductsClassifyActivity activity = Robolectric.buildActivity(EditProductsClassifyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The two seeded categories must load first, so that a later count of three proves that
        // exactly one was created.
        waitFor(list, 2);
        activity.findViewById(R.id.new_classify).performClick();
        // The new-category dialog is the most recently shown dialog. Its negative button text is
        // checked before the name is typed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((android.widget.TextView) dialog.findViewById(R.id.tv_comm_dialog_negative)).getText().toString());
        ((EditText) dialog.findViewById(R.id.new_name)).setText("精油");
        dialog.findViewById(R.id.tv_comm_dialog_positive).performClick();
        // Three rows means the create request came back and the list reloaded.
        waitFor(list, 3);
        // The new category sits second (position 1), not at the end of the list.
        assertEquals(1, list.getPositionForView(MineSession.shownRow(list, "精油")));
        boolean stored = false;
        // Every stored category is scanned. The |= keeps the flag true once any entry matches both
        // the name and shop 40001, so entry order and extra entries do not matter.
        for (JsonElement e : server.state.getAsJsonArray("shopCategories")) {
            stored |= "精油".equals(e.getAsJsonObject().get("vcategoryName").getAsString())
                    && e.getAsJsonObject().get("shopId").getAsLong() == 40001;
        }
        assertTrue("category not on the server", stored);
        // 编辑分类 shows each row's 删除; the new category is deleted on the server
        activity.findViewById(R.id.edit_classify).performClick();
        // Idling lets the edit-mode toggle redraw the rows, so that each row's delete button is
        // shown before it is checked.
        ShadowLooper.idleMainLooper();
        android.view.View delete = MineSession.shownRow(list, "精油").findViewById(R.id.delete_item);
        assertTrue(delete.isShown());
        delete.performClick();
        // The delete confirmation uses the custom dialog's positive button id, not the comm
        // dialog's id used when creating.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_custom_dialog_positive).performClick();
        MineSession.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // The server array also drops to two, so the delete reached the server and did not only
        // remove the row locally.
        assertEquals(2, server.state.getAsJsonArray("shopCategories").size());
    }

    /** The shop home's on-sale list takes each product off the shelf on the server after the seller confirms; the empty list says so.
     * 分类管理 → 日用 puts 保温杯 back on sale (its row says 上架), and buyers find it in the shop again. */
    @Test
    public void homeListTakesProductOffShelf() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        for (JsonElement e : server.state.getAsJsonArray("shopItems")) { // 手工香皂, 保温杯, 护手霜: each heads the list in turn
            JsonObject item = e.getAsJsonObject().getAsJsonObject("item");
            // findViewById returns the first rl_shelves in the tree, so each press acts on
            // whichever product is at the top of the list. The null check covers the moments when
            // the list is empty or being rebuilt.
            MineSession.await(() -> home.findViewById(R.id.rl_shelves) != null && MineSession.texts(home.getWindow().getDecorView()).contains(item.get("name").getAsString()));
            home.findViewById(R.id.rl_shelves).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
            // Both conditions must hold. The status of -1 shows the server recorded the change,
            // and the name disappearing shows the home reloaded without that product.
            MineSession.await(() -> item.get("status").getAsInt() == -1 && !MineSession.texts(home.getWindow().getDecorView()).contains(item.get("name").getAsString()));
            assertEquals(-1, item.get("status").getAsInt());
        }
        // Once all three seeded on-sale products are removed, the home shows its empty-list text
        // instead.
        MineSession.await(() -> MineSession.texts(home.getWindow().getDecorView()).contains("还没有出售中的商品"));
        assertTrue(!MineSession.texts(home.getWindow().getDecorView()).contains("手工香皂"));
        assertTrue(MineSession.texts(home.getWindow().getDecorView()).contains("还没有出售中的商品"));
        home.findViewById(R.id.btn_seller_classify).performClick();
        // Only setup() is used here. The category list still loads, and waitFor confirms its two
        // rows.
        EditProductsClassifyActivity classes = Robolectric.buildActivity(EditProductsClassifyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(classes.findViewById(R.id.list_view), 2);
        // Pressing the 日用 row starts ClassifyProductListActivity, which is built from that Intent
        // on the next line.
        MineSession.press(classes.findViewById(R.id.list_view), "日用");
        android.view.View daily = Robolectric.buildActivity(ClassifyProductListActivity.class, shadowOf(classes).getNextStartedActivity()).setup().visible().get().getWindow().getDecorView();
        // The swipe layout exists only after the category's products load, so the test waits for
        // it before opening the row.
        MineSession.await(() -> daily.findViewById(R.id.swipe_layout) != null);
        ((com.widget.swipe.SwipeLayout) daily.findViewById(R.id.swipe_layout)).open(false, true); // 保温杯's row
        assertEquals("上架", ((android.widget.TextView) daily.findViewById(R.id.status_text)).getText().toString());
        assertTrue(MineSession.texts(daily).containsAll(java.util.Arrays.asList("库存", "5", "销量", "12"))); // its numbers named
        assertTrue(((android.widget.TextView) daily.findViewById(R.id.time_value)).getText().length() > 0); // 下架时间 given
        // Pressing the status view puts the product back on sale. The first entry of the server's
        // products array must reach status 1.
        daily.findViewById(R.id.status_view).performClick();
        JsonObject cup = server.state.getAsJsonArray("products").get(0).getAsJsonObject();
        MineSession.await(() -> cup.get("status").getAsInt() == 1);
        // From here on, screens load as buyer 10001.
        MineSession.signIn("10001");
        android.view.View shop = Robolectric.buildActivity(com.mx.draterix.xpop.view.ui.ShopDetailActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.mx.draterix.xpop.view.ui.ShopDetailActivity.class).putExtra("shopId", 40001L)).setup().get().getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(shop).contains("保温杯"));
        // The product put back on sale is listed again, and 护手霜, still off sale, is not.
        assertTrue(MineSession.texts(shop).contains("保温杯") && !MineSession.texts(shop).contains("护手霜"));
        // her 我的收藏 holds both: 护手霜, still off sale, reads 已下架; 保温杯 does not
        android.view.View favorites = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity.class).putExtra("favorite_type", 1)).setup().visible().get().getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(favorites).containsAll(java.util.Arrays.asList("保温杯", "护手霜")), 400);
        ListView goods = favorites.findViewById(R.id.favorites_list);
        java.util.List<String> soldOut = new java.util.ArrayList<>();
        // Only the rows currently attached are scanned. A row counts only if its sold-out mark
        // exists and is shown.
        for (int i = 0; i < goods.getChildCount(); i++) {
            android.view.View mark = goods.getChildAt(i).findViewById(R.id.tv_mine_favorites_sold_out); // a product's row
            if (mark != null && mark.isShown()) soldOut.add(MineSession.texts(goods.getChildAt(i)).toString());
        }
        // Exactly one row may be marked. The failure message lists the collected row texts.
        assertEquals(soldOut.toString(), 1, soldOut.size());
        assertTrue(soldOut.toString(), soldOut.get(0).contains("护手霜") && soldOut.get(0).contains("已下架"));
        // 特色市场 lists 保温杯 and, like her search, no longer 护手霜
        android.view.View market = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.nearby.activity.SpecialMarketActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                cn.com.cyroza.meixin.ui.nearby.activity.SpecialMarketActivity.class).putExtra("MARKET_NAME", "特色市场")).setup().visible().get().getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(market).contains("保温杯"), 400);
        assertTrue(MineSession.texts(market).toString(), !MineSession.texts(market).contains("护手霜"));
    }

    /** The web page's prirora://shop/classify opens the categories of the seller's shop, also before the shop home ran. */
    @Test
    public void bridgeRouteOpensCategoriesOfSellersShop() throws Exception {
        MineSession.signIn("10002");
        // Vshop's static instance is cleared by reflection, so the handler cannot reuse shop info
        // cached by an earlier screen and must resolve the seller's shop itself.
        java.lang.reflect.Field kept = Vshop.class.getDeclaredField("instance");
        kept.setAccessible(true);
        kept.set(null, null);
        // A plain Activity is the context the handler starts from. handle receives null as its
        // first argument.
        android.app.Activity page = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new ShopClassifyHandler().handle(null, android.net.Uri.parse("prirora://shop/classify"), page);
        // The next activity may be started asynchronously, so the test polls until one is queued
        // before popping it.
        MineSession.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The shop id arrives as a String extra under vshop_id, not as a long.
        assertEquals("40001", shadowOf(page).getNextStartedActivity().getStringExtra("vshop_id"));
    }

    /**
     * Polls at most 500 rounds, each idling the main looper and then sleeping 20 ms, which is
     * about 10 s in all. It stops as soon as the adapter holds at least count rows, then asserts
     * the count equals count exactly, so overshooting also fails. For example, a list that reaches
     * 3 rows on round 60 returns after about 1.2 s.
     */
    private static void waitFor(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 500 && list.getAdapter().getCount() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(count, list.getAdapter().getCount());
    }
}
