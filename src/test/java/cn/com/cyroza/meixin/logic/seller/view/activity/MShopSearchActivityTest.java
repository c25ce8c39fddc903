/*
 * Tests the seller's product search and the mshop distribution it feeds, under Robolectric against
 * an ApiServer whose JSON `state` is checked after each action. The first test searches from the
 * shop home and adds the found product to the shop's distributions. It then uses fresh search
 * screens to check the saved keyword history, clearing it, switching the search kind to shops, and
 * a shop's own product list. The second test distributes a product as one user, switches users to
 * see it on the shop page, then switches back to view it in product management and stop
 * distributing it. Each screen is built from the intent the previous one recorded, and
 * MineSession.await waits for asynchronous loads before each check.
 */
package cn.com.cyroza.meixin.logic.seller.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.utils.Constant;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** From the shop home the seller searches products to distribute and adds the one found to the shop; the keyword is remembered. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MShopSearchActivityTest {

    @Test
    public void foundProductIsAddedToShopDistribution() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        MineSession.await(() -> MineSession.texts(home.getWindow().getDecorView()).contains("小信的店"));
        home.findViewById(R.id.btn_seller_distribution).performClick();
        MShopSearchActivity search = Robolectric.buildActivity(MShopSearchActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("保温");
        search.findViewById(R.id.tv_search_button).performClick();
        // The search button's intent carries the typed keyword under
        // Constant.MSHOP_SEARCH_SEARCHWORD, and it is checked before the result screen is built
        // from it.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("保温", results.getStringExtra(Constant.MSHOP_SEARCH_SEARCHWORD));
        MShopSearchResultActivity found = Robolectric.buildActivity(MShopSearchResultActivity.class, results).setup().visible().get();
        View page = found.getWindow().getDecorView();
        // The add button's presence is used as the sign that the result list has loaded.
        MineSession.await(() -> page.findViewById(R.id.search_add_distribute) != null);
        assertTrue(MineSession.texts(page).contains("保温杯"));
        assertTrue("commission, 5% of 59.00", MineSession.texts(page).contains("2.95"));
        View back = page.findViewById(R.id.iv_search_back); // a small back, named
        // Widths are read after visible() lays out the window; the back button must have some
        // width, be narrower than a quarter of the page, and carry the content description 返回.
        assertTrue(back.getWidth() > 0 && back.getWidth() < page.getWidth() / 4 && "返回".contentEquals(back.getContentDescription()));
        page.findViewById(R.id.search_add_distribute).performClick();
        // Polls until the add request has put at least one entry into shopDistributions; that
        // entry must pair shop 40001 with item 41001.
        MineSession.await(() -> server.state.getAsJsonArray("shopDistributions").size() > 0);
        JsonObject added = server.state.getAsJsonArray("shopDistributions").get(0).getAsJsonObject();
        assertEquals(40001, added.get("shopId").getAsLong());
        assertEquals(41001, added.get("itemId").getAsLong());

        // A search screen built without an intent shows the history, which must already hold the
        // keyword saved by the search above.
        MShopSearchActivity again = Robolectric.buildActivity(MShopSearchActivity.class).setup().get();
        assertTrue(MineSession.texts(again.findViewById(R.id.history_flow_view)).contains("保温"));
        ((EditText) again.findViewById(R.id.search_edit)).setText("保"); // typed, then cleared by ×: 保温 is listed once
        again.findViewById(R.id.iv_delete_icon).performClick();
        // Exactly one 保温 must remain, so clearing the typed text does not add a second history
        // entry.
        assertEquals(1, java.util.Collections.frequency(MineSession.texts(again.findViewById(R.id.history_flow_view)), "保温"));
        again.findViewById(R.id.iv_search_history_delete_icon).performClick(); // the history goes
        // The whole window is checked, so the keyword must be gone from every view, not only from
        // the history list.
        assertFalse(MineSession.texts(again.getWindow().getDecorView()).contains("保温"));
        // 商品 opens the kind list; 店铺 finds the shops, each row pressable by its name
        assertTrue(MineSession.texts(again.findViewById(R.id.ll_search_kinds)).contains("商品"));
        // The kind list opens in a popup window, reached through the application shadow's latest
        // popup rather than the activity's views.
        again.findViewById(R.id.ll_search_kinds).performClick();
        View kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(MineSession.texts(kinds).contains("店铺"));
        kinds.findViewById(R.id.tv_search_shop).performClick();
        ((EditText) again.findViewById(R.id.search_edit)).setText("小换");
        again.findViewById(R.id.tv_search_button).performClick();
        MShopSearchResultActivity shops = Robolectric.buildActivity(MShopSearchResultActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().visible().get();
        MineSession.await(() -> shops.findViewById(R.id.ll_search_shop_item) != null);
        // The shop row must show the shop name for the 小换 search.
        assertTrue(MineSession.texts(shops.findViewById(R.id.ll_search_shop_item)).contains("小换的美店"));
        // inside that shop: none of its products, not another shop's
        shops.findViewById(R.id.ll_search_shop_item).performClick();
        View inShop = Robolectric.buildActivity(MShopSearchResultActivity.class,
                shadowOf(shops).getNextStartedActivity()).setup().visible().get().getWindow().getDecorView();
        // The empty-result text is read from the string resource through an earlier activity, so
        // the check follows the resource's current wording.
        MineSession.await(() -> MineSession.texts(inShop).contains(found.getString(R.string.mshop_search_xpop_no_tip)));
        assertFalse(MineSession.texts(inShop).contains("保温杯"));
        MShopSearchActivity inShopSearch = Robolectric.buildActivity(MShopSearchActivity.class).setup().get(); // searching in it again: no suggestions
        ((EditText) inShopSearch.findViewById(R.id.search_edit)).setText("保");
        // Typing in the in-shop search must leave the suggestion list GONE.
        assertEquals(View.GONE, inShopSearch.findViewById(R.id.associational_list_view).getVisibility());
    }

    /** 小换 distributes 保温杯 into his mshop: buyers find it on 小换的美店's page. */
    @Test
    public void distributedProductShowsOnTheMshopPage() throws Exception {
        ApiServer server = MineSession.signIn("10004");
        android.app.Activity mine = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        cn.com.cyroza.meixin.ui.mine.MineShopHelper.handleShopEntry(mine, 0); // 我的店铺 keeps the shop's id
        // The wait ends only once handleShopEntry has started its next screen.
        MineSession.await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        MShopSearchActivity search = Robolectric.buildActivity(MShopSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("保温");
        search.findViewById(R.id.tv_search_button).performClick();
        View page = Robolectric.buildActivity(MShopSearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().visible().get().getWindow().getDecorView();
        MineSession.await(() -> page.findViewById(R.id.search_add_distribute) != null);
        page.findViewById(R.id.search_add_distribute).performClick();
        // shopDistributions is checked for existence only, so any entry added by this test ends
        // the wait.
        MineSession.await(() -> server.state.has("shopDistributions"));
        // Switching users does not replace the server reference; `server` from the first signIn is
        // still the one read below.
        MineSession.signIn("10001");
        View shop = Robolectric.buildActivity(cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.ShopDetailBeautyActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.ShopDetailBeautyActivity.class)
                .putExtra("shopId", 40002L)).setup().visible().get().getWindow().getDecorView();
        // String.valueOf joins the text list into one string, so 保温杯 also matches inside a longer
        // text such as a rebate label; contains on the list would need an exact element.
        MineSession.await(() -> String.valueOf(MineSession.texts(shop)).contains("保温杯"));
        assertTrue(String.valueOf(MineSession.texts(shop)).contains("保温杯")); // 返 保温杯: with its rebate
        // 小换's 商品管理 lists what he distributes; 删除 stops distributing 保温杯
        MineSession.signIn("10004");
        // Built without an intent, the manager loads the signed-in seller's distributed products.
        MShopProductManagerActivity manager = Robolectric.buildActivity(MShopProductManagerActivity.class).setup().visible().get();
        MineSession.await(() -> MineSession.texts(manager.getWindow().getDecorView()).contains("保温杯"));
        assertTrue(MineSession.texts(manager.getWindow().getDecorView()).contains("保温杯"));
        // its product page offers the mshop's 铺货 button, reading 已铺货 in its word, not a plain square
        com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.press(manager, "保温杯");
        android.app.Activity product = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().visible().get();
        android.widget.ImageView put = product.findViewById(R.id.ib_product_mshop_put_on);
        // Waits until the button is both shown and laid out with a width, since its bitmap is read
        // next.
        MineSession.await(() -> put.isShown() && put.getWidth() > 0, 400);
        // The button's image must equal the product_detail_put_off resource pixel for pixel, and
        // must hold more than one distinct colour, so a flat single-colour square fails; index i
        // maps to (i % width, i / width), e.g. width 10 and i 23 give pixel (3, 2).
        android.graphics.Bitmap art = ((android.graphics.drawable.BitmapDrawable) put.getDrawable()).getBitmap();
        assertTrue(art.sameAs(android.graphics.BitmapFactory.decodeResource(product.getResources(), R.drawable.product_detail_put_off))
                && java.util.stream.IntStream.range(0, art.getWidth() * art.getHeight()).map(i -> art.getPixel(i % art.getWidth(), i / art.getWidth())).distinct().count() > 1);
        // The product page is finished so that the next press acts on the manager again.
        product.finish();
        com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivityTest.press(manager, "删除");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        JsonObject cup = server.state.getAsJsonArray("products").get(0).getAsJsonObject();
        // Stopping distribution must remove mshopId from the first entry of products, read from
        // the live server state.
        MineSession.await(() -> !cup.has("mshopId"));
        assertFalse(cup.has("mshopId"));
    }
}
