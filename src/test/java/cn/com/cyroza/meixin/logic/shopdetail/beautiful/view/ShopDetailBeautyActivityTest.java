/*
 * Follows a product sold by a beauty shop to that shop's page and checks it against ApiServer's
 * JSON `state`. It covers the shop's name, product list, collect and like toggles, category list,
 * in-shop search and share menu. Because the screens fill in after asynchronous server calls,
 * idleUntil pumps the main looper before each check. Each screen is built from the intent that the
 * previous one recorded.
 */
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
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

/** Job 23: a beauty shop's product leads to its page, which lists its products and collects the shop for the user. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopDetailBeautyActivityTest {

    /**
     * Runs up to 400 rounds, each running queued main-looper tasks and then sleeping 50 ms, so it
     * waits about 20 seconds at most (400 × 50 ms) plus task time; it returns without failing when
     * time runs out, and the assertions after it report the failure.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A final idle runs any task posted after the condition last held.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mshopProductLeadsToTheBeautyShopWhichListsAndCollects() throws Exception {
        final ApiServer server = MineSession.signIn("10001");
        // a product a beauty shop (mshop) sells: its page's shop panel opens that shop
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("extra_shop_id", 40001L).putExtra("extra_product_id", 41002L);
        final ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        idleUntil(() -> MineSession.texts(product.getWindow().getDecorView()).contains("小换的美店"));
        product.findViewById(R.id.rl_shop_panel).performClick();
        Intent next = shadowOf(product).getNextStartedActivity();
        // The shop panel must start ShadowDetail's beauty variant, checked by the recorded
        // intent's class name before the page is built from it.
        assertEquals(ShopDetailBeautyActivity.class.getName(), next.getComponent().getClassName());

        final ShopDetailBeautyActivity page = Robolectric.buildActivity(ShopDetailBeautyActivity.class, next).setup().visible().get();
        final TextView name = page.findViewById(R.id.tv_shop_name);
        // Waits for both the name and a listed product, since they arrive through separate views.
        idleUntil(() -> "小换的美店".equals(name.getText().toString()) && MineSession.texts(page.getWindow().getDecorView()).contains("护手霜"));
        assertEquals("小换的美店", name.getText().toString());
        assertTrue(MineSession.texts(page.getWindow().getDecorView()).contains("护手霜"));

        page.findViewById(R.id.layout_shop_detail_collect).performClick();
        // collections is keyed by user id and read from the live state before the wait, so it
        // reflects the collect once the request is handled.
        final JsonObject collections = server.state.getAsJsonObject("shopCollections");
        idleUntil(() -> page.findViewById(R.id.iv_collect).isSelected());
        JsonArray mine = collections.getAsJsonArray("10001");
        assertEquals(1, mine.size());
        // The collected id read back for the signed-in user is 40002.
        assertEquals(40002L, mine.get(0).getAsLong());
        assertTrue(page.findViewById(R.id.iv_collect).isSelected());

        // 点赞 likes the shop: its count goes to 1, stored for the user
        page.findViewById(R.id.layout_shop_detail_like).performClick();
        final TextView likes = page.findViewById(R.id.tv_like_count);
        idleUntil(() -> "1".equals(likes.getText().toString()));
        assertEquals("1", likes.getText().toString());
        // The liked shop is index 1 of shops; its likedBy array must hold exactly the signed-in
        // user.
        assertEquals("[10001]", server.state.getAsJsonArray("shops").get(1).getAsJsonObject().get("likedBy").toString());
        page.findViewById(R.id.layout_shop_detail_like).performClick(); // pressed again: the like is taken back
        idleUntil(() -> "0".equals(likes.getText().toString()));
        // A second like press must empty likedBy again and bring the count back to 0.
        assertEquals("[]", server.state.getAsJsonArray("shops").get(1).getAsJsonObject().get("likedBy").toString());

        // 分类 lists the shop's own categories (of the products it sells as their mshop)
        page.findViewById(R.id.ll_shop_detail_bottom_category).performClick();
        final android.app.Activity categories = Robolectric.buildActivity(cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailCategoryActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
        idleUntil(() -> MineSession.texts(categories.getWindow().getDecorView()).contains("美妆"));
        assertTrue(MineSession.texts(categories.getWindow().getDecorView()).contains("美妆"));
        // a tap on the title bar's 搜索店铺内商品 opens the search of this beauty shop
        assertTrue(page.findViewById(R.id.et_title_bar_search).isShown());
        com.mx.draterix.xpop.view.ui.ShopDetailActivityTest.tap(page.findViewById(R.id.et_title_bar_search));
        Intent search = shadowOf(page).getNextStartedActivity();
        assertEquals(cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopSearchMenuActivity.class.getName(), search.getComponent().getClassName());
        // getIntExtra returns the default 0 when vShopType is missing, so the check fails unless
        // the search intent sets it to 1.
        assertEquals(1, search.getIntExtra("vShopType", 0));
        // the title bar's menu reads 消息 and 分享; 分享 opens the share menu
        page.findViewById(R.id.iv_shop_detail_share).performClick();
        android.view.View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Compares the whole text list in order, so the menu must hold exactly 消息 then 分享.
        assertEquals(java.util.Arrays.asList("消息", "分享"), MineSession.texts(menu));
        menu.findViewById(R.id.iv_shop_share).performClick();
        // Pressing 分享 in the popup must start ShareMenuActivity.
        assertEquals(cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
