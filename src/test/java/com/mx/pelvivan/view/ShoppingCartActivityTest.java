/*
 * Exercises the shopping cart page in Robolectric against an ApiServer, with each test signed in
 * as its own user through MineSession. The first test checks the total and the submit label, the
 * collected and recommended rows, a quantity edit stored on the server and toggling an item's
 * check box. It goes on to receiving a shop coupon, adding a recommended product, an off-sale
 * label, settling into order confirmation and swipe-to-delete. The second test moves a checked
 * item to favourites in edit mode. The third covers the empty cart's shortcut and a favourite
 * whose price the seller changes. The helpers poll the main looper, find shown views by exact text
 * and locate an item's check box.
 */
package com.mx.pelvivan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

/** Job 24: the signed-in user's cart shows its checked items' total, stores an edited quantity, receives a shop coupon and settles into order confirmation. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShoppingCartActivityTest {

    /**
     * Idles the main looper and then sleeps 50 ms, for up to 400 rounds, stopping early once done
     * holds. It never fails by itself, so an assertion follows wherever the outcome matters. The
     * final idle runs anything posted during the last sleep.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first shown TextView whose text equals the string
     * exactly, or null. isShown requires the view to be attached and every ancestor to be visible.
     */
    static android.view.View withText(android.view.View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = withText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Finds the row that holds the 颜色:红 SKU label and returns the first CheckableImageView among
     * its children, or null. It throws a NullPointerException if that label is not shown.
     */
    static android.view.View skuCheck(android.app.Activity cart) {
        android.view.ViewGroup row = (android.view.ViewGroup) withText(cart.getWindow().getDecorView(), "颜色:红").getParent();
        for (int i = 0; i < row.getChildCount(); i++) if (row.getChildAt(i) instanceof org.cyroza.widget.CheckableImageView) return row.getChildAt(i);
        return null;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp") // room for the collected and recommended rows
    public void cartShowsTotalAndSettles() throws Exception {
        // Each test signs in a different user id, so each one reads its own cart from the server.
        final ApiServer server = MineSession.signIn("10001");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().visible().get();
        final TextView total = cart.findViewById(R.id.total_price_text);
        final TextView submit = cart.findViewById(R.id.order_submit_button);
        // The total is filled in only after the cart loads, so the test waits for the expected
        // value before asserting. Both the total and the count in 去结算(2) come from what the server
        // returns for user 10001.
        idleUntil(() -> "¥118.00".equals(total.getText().toString()));
        assertEquals("¥118.00", total.getText().toString());
        assertEquals("去结算(2)", submit.getText().toString());
        // 我的收藏 lists the user's collected products that are on sale
        MineSession.await(() -> withText(cart.getWindow().getDecorView(), "我的收藏") != null);
        // The texts list is compared through its toString, so these labels and prices must appear
        // consecutively and in this order.
        assertTrue(MineSession.texts(cart.getWindow().getDecorView()).toString().contains("我的收藏, 保温杯, ¥59.00, 护手霜, ¥29.00"));
        // the recommended row of two products shows the second one's add-cart button with it
        MineSession.await(() -> cart.findViewById(R.id.right_add_cart_button) != null);
        assertEquals(true, cart.findViewById(R.id.right_add_cart_button).isShown());
        assertEquals("手工香皂", ((TextView) cart.findViewById(R.id.right_name_text)).getText().toString());

        // a second cart page (opened from a product page of this one) leaves this page's presses to this page
        ShoppingCartActivity second = Robolectric.buildActivity(ShoppingCartActivity.class).setup().visible().get();
        // A second cart page loads its own total here; the presses that follow are made on the
        // first page and must act only there.
        idleUntil(() -> "¥118.00".equals(((TextView) second.findViewById(R.id.total_price_text)).getText().toString()));
        // the quantity edit dialog stores the new quantity
        withText(cart.getWindow().getDecorView(), "2").performClick();
        idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) withText(dialog.getWindow().getDecorView(), "2")).setText("3");
        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        // The server's first cart line for user 10001 is taken before the wait and its quantity is
        // read after it.
        final com.google.gson.JsonObject line = server.state.getAsJsonObject("carts").getAsJsonArray("10001").get(0).getAsJsonObject();
        // One more unit at ¥59.00 raises the total from ¥118.00 to ¥177.00.
        idleUntil(() -> "¥177.00".equals(total.getText().toString()));
        assertEquals(3, line.get("quantity").getAsInt());
        assertEquals("¥177.00", total.getText().toString());
        // the item's own check box (shown, with room) takes it out of the total and puts it back
        assertTrue(skuCheck(cart).getHeight() > 0);
        skuCheck(cart).performClick();
        // Unchecking this line drops the total to ¥0.00, so all of the ¥177.00 came from it.
        idleUntil(() -> "¥0.00".equals(total.getText().toString()));
        assertEquals("¥0.00", total.getText().toString());
        skuCheck(cart).performClick();
        idleUntil(() -> "¥177.00".equals(total.getText().toString()));

        // the shop's 领券 shows its coupons; 领取 receives one
        withText(cart.getWindow().getDecorView(), "领券").performClick();
        final android.app.Dialog coupons = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog is closed before its coupons arrive and opened again. The lookups below still
        // use the dialog object captured before closing.
        coupons.findViewById(R.id.close_button).performClick(); // closed and opened again before the coupons came: each listed once
        withText(cart.getWindow().getDecorView(), "领券").performClick();
        idleUntil(() -> withText(coupons.getWindow().getDecorView(), "满50.00元可用") != null);
        // Waits a short while in case a second copy turns up, so a late duplicate is caught before
        // the assertion requires exactly one.
        MineSession.await(() -> java.util.Collections.frequency(MineSession.texts(coupons.getWindow().getDecorView()), "满50.00元可用") > 1, 50);
        assertEquals(1, java.util.Collections.frequency(MineSession.texts(coupons.getWindow().getDecorView()), "满50.00元可用"));
        withText(coupons.getWindow().getDecorView(), "领取").performClick();
        // The serialized receipts array is matched as text, so the keys must come out in the order
        // userId then batchSn.
        BooleanSupplier received = () -> String.valueOf(server.state.get("couponReceipts")).contains("{\"userId\":10001,\"batchSn\":\"S-40001-01\"");
        idleUntil(received);
        assertEquals(true, received.getAsBoolean());
        coupons.findViewById(R.id.close_button).performClick();
        assertEquals(false, coupons.isShowing());

        // a recommended product's 加入购物车 (shown, with room) puts it into the cart through its SKU dialog
        android.view.View add = cart.findViewById(R.id.right_add_cart_button);
        // A width and height above zero show the button has real room in the row, beyond a shown
        // flag.
        assertTrue(add.getWidth() > 0 && add.getHeight() > 0);
        add.performClick();
        // Waits until the SKU dialog lists the 100g option before submitting it.
        idleUntil(() -> MineSession.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("100g"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_cart_submit).performClick();
        idleUntil(() -> server.state.getAsJsonObject("carts").getAsJsonArray("10001").toString().contains("\"skuId\":500010"));
        assertTrue(server.state.getAsJsonObject("carts").getAsJsonArray("10001").toString().contains("\"skuId\":500010"));
        // its seller (10002) takes it off sale: the buyer's cart shows it 已下架
        java.net.http.HttpRequest offSale = java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.baseUrl() + "v2/item/status?itemId=50001"))
                .header("X-Prirora-Login-Token", MineSession.loginToken(server, "10002")).PUT(java.net.http.HttpRequest.BodyPublishers.ofString("{\"status\":0}")).build();
        // The off-sale request goes straight to the server as seller 10002, using that user's
        // token.
        java.net.http.HttpClient.newHttpClient().send(offSale, java.net.http.HttpResponse.BodyHandlers.ofString());
        // A new cart page is built so that it loads the cart after the status change.
        ShoppingCartActivity again = Robolectric.buildActivity(ShoppingCartActivity.class).setup().visible().get();
        MineSession.await(() -> withText(again.getWindow().getDecorView(), "已下架") != null, 2000);
        assertTrue(withText(again.getWindow().getDecorView(), "已下架") != null);

        // The first page's submit, with its items still checked, must start OrderConfirmActivity.
        submit.performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());

        // 保温杯's row fills the list's width; swiped left, it shows 删除, which takes it out of the cart
        android.view.View row = (android.view.View) withText(again.getWindow().getDecorView(), "颜色:红").getParent().getParent();
        assertEquals(again.findViewById(R.id.recycler_view).getWidth(), row.getWidth());
        int[] at = new int[2];
        row.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        // Sends twelve touch events 10 ms apart at the row's mid-height: down at i=0, moves for
        // i=1 to 10 and up at i=11 (action codes 0, 2, 1). x starts 40 px inside the right edge
        // and steps 40 px left each time, capped at 10 steps. At i=10 and i=11 the finger is 400
        // px left of where it started.
        for (int i = 0; i <= 11; i++) {
            row.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, i == 0 ? 0 : i == 11 ? 1 : 2, at[0] + row.getWidth() - 40 - 40 * Math.min(i, 10), at[1] + row.getHeight() / 2f, 0));
        }
        android.view.View delete = again.findViewById(R.id.tv_shopping_cart_delete);
        assertEquals("删除", ((TextView) delete).getText().toString());
        // The revealed delete area must not be overlapped: the row's second child has to end at or
        // before the left edge of the delete container.
        assertTrue(delete.getHeight() > 0 && ((android.view.ViewGroup) row).getChildAt(1).getRight() <= ((android.view.View) delete.getParent()).getLeft());
        ((android.view.View) delete.getParent()).performClick();
        // Confirms the delete in the common dialog.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        // SKU 42001, the swiped 颜色:红 line, must leave user 10001's cart on the server.
        MineSession.await(() -> !server.state.getAsJsonObject("carts").getAsJsonArray("10001").toString().contains("\"skuId\":42001"), 1000);
        assertTrue(!server.state.getAsJsonObject("carts").getAsJsonArray("10001").toString().contains("\"skuId\":42001"));
    }

    /** 保温杯 put in the cart from its page, then checked in the cart's edit mode and moved to 我的收藏 with 移入收藏. */
    @Test
    public void checkedItemMovesToTheFavourites() throws Exception {
        // User 10004 adds 保温杯 from its product page; the ¥59.00 total awaited below is that single
        // unit.
        final ApiServer server = MineSession.signIn("10004");
        final android.app.Activity cup = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class).putExtra("extra_shop_id", 40001L).putExtra("extra_product_id", 41001L)).setup().get();
        idleUntil(() -> withText(cup.getWindow().getDecorView(), "保温杯") != null);
        cup.findViewById(R.id.tv_product_add_cart).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_cart_submit).performClick();
        // String.valueOf turns a missing cart entry into the text null, so the check does not
        // throw before the first add lands.
        idleUntil(() -> String.valueOf(server.state.getAsJsonObject("carts").get("10004")).contains("42001"));
        cup.findViewById(R.id.iv_product_cart).performClick();
        // The cart is built from the intent started by the product page's cart icon.
        final ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, shadowOf(cup).getNextStartedActivity()).setup().visible().get();
        idleUntil(() -> "¥59.00".equals(((TextView) cart.findViewById(R.id.total_price_text)).getText().toString()));
        // Switches to edit mode. The collect button is waited for because it only shows after the
        // switch.
        cart.findViewById(R.id.edit_text).performClick();
        idleUntil(() -> cart.findViewById(R.id.edit_collect_button).isShown());
        skuCheck(cart).performClick();
        cart.findViewById(R.id.edit_collect_button).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        idleUntil(() -> !server.state.getAsJsonObject("carts").getAsJsonArray("10004").toString().contains("42001"));
        // The favourite is matched as serialized JSON, so the key order and the nested item id
        // must match exactly.
        assertTrue(server.state.getAsJsonArray("favoriteGoods").toString().contains("\"userId\":10004,\"shopId\":40001,\"item\":{\"id\":41001"));
        // The 颜色:红 row must be gone while 保温杯 still shows as text, now in the 我的收藏 row.
        idleUntil(() -> withText(cart.getWindow().getDecorView(), "颜色:红") == null && withText(cart.getWindow().getDecorView(), "保温杯") != null);
        assertTrue(MineSession.texts(cart.getWindow().getDecorView()).toString().contains("我的收藏, 保温杯"));
        Intent favourites = new Intent(cart, cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity.class).putExtra("favorite_type", 1);
        android.app.Activity mine = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity.class, favourites).setup().get();
        MineSession.await(() -> MineSession.texts(mine.getWindow().getDecorView()).contains("保温杯"), 2000);
        assertTrue(MineSession.texts(mine.getWindow().getDecorView()).contains("保温杯"));
    }

    @Test
    public void emptyCartSendsTheUserShopping() throws Exception {
        ApiServer server = MineSession.signIn("10005");
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().visible().get();
        // User 10005's cart loads empty and shows the empty-state text along with 去逛逛.
        MineSession.await(() -> withText(cart.getWindow().getDecorView(), "购物车还是空的") != null);
        withText(cart.getWindow().getDecorView(), "去逛逛").performClick();
        // 去逛逛 must start MainActivity.
        assertEquals(cn.com.cyroza.meixin.ui.MainActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

        // 手工香皂 collected on its page, then its seller (10002) raises its price: 我的收藏 shows the new price
        android.app.Activity soap = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class, new Intent(cart,
                cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class).putExtra("extra_shop_id", 40001L).putExtra("extra_product_id", 50001L)).setup().get();
        android.view.View collect = soap.findViewById(R.id.iv_product_collect);
        // The page's private collected field is read by reflection. The test waits until it is
        // non-null before pressing collect.
        java.lang.reflect.Field known = soap.getClass().getDeclaredField("collected"); // a press before the page knows the state only asks it again
        known.setAccessible(true);
        MineSession.await(() -> { try { return known.get(soap) != null; } catch (IllegalAccessException e) { return false; } }, 2000);
        collect.performClick();
        // The collect icon's selected state shows that the collect went through.
        MineSession.await(collect::isSelected, 2000);
        // The first shop item's SKU list is deep-copied, so editing the copy leaves the server
        // state alone; only the request below changes the price.
        com.google.gson.JsonArray skus = server.state.getAsJsonArray("shopItems").get(0).getAsJsonObject().getAsJsonArray("skuList").deepCopy();
        skus.get(0).getAsJsonObject().addProperty("price", "25.90");
        // Builds the URL-encoded form for the seller's edit call, carrying the copied SKU list
        // with its new price in replace.
        String form = "p1=50001&p8=" + java.net.URLEncoder.encode("手工香皂", "UTF-8") + "&p9=1&p10=true&p6=&replace=" + java.net.URLEncoder.encode(skus.toString(), "UTF-8");
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.baseUrl() + "api/v_shop/edit_pop_product_task"))
                .header("X-Prirora-Login-Token", MineSession.loginToken(server, "10002")).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString(form)).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
        ShoppingCartActivity again = Robolectric.buildActivity(ShoppingCartActivity.class).setup().visible().get();
        MineSession.await(() -> withText(again.getWindow().getDecorView(), "我的收藏") != null && withText(again.getWindow().getDecorView(), "¥25.90") != null, 2000);
        // The await above only bounds the wait for the new price. The assertion then requires that
        // 我的收藏 shows and the old ¥19.90 appears nowhere on the page.
        assertTrue(withText(again.getWindow().getDecorView(), "我的收藏") != null && withText(again.getWindow().getDecorView(), "¥19.90") == null);
    }
}
