/*
 * Drives the product detail screen end to end under Robolectric, against the test API server
 * reached through an IM test session, and checks both what the page shows and what each control
 * changes in the server's JSON state. The single test first waits for the page to load. It then
 * goes through the rebate help popup, the group-buy row, the title-bar icons, the SKU dialog for
 * add-to-cart and buy-now, collecting, receiving a coupon, the delivery area picker and the
 * reviews page, and ends in the seller chat. All steps share one activity and one server, so later
 * checks see what earlier ones left, such as the cart entry. Helpers pump the main looper, read
 * cart quantities from server state and search view trees by text.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

/** Job 19: the product page shows the product; add to cart puts its SKU into the user's cart; collect stores it; a shop coupon is received; 联系卖家 opens the chat with the shop's owner. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ProductDetailActivityTest {

    /**
     * Polls up to 400 times, idling the main looper and sleeping 50 ms between checks, which gives
     * a condition about 20 seconds to come true. It returns quietly on timeout and leaves the
     * caller's assertion to fail. The last idle runs any work posted during the final round, even
     * when the condition already held before the loop began.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks up the array for this user under "carts" (keyed by the user id as a string, while the
     * SKU is a long) and returns the quantity of the first entry whose skuId matches. It returns 0
     * when the user has no cart array or no entry matches.
     */
    private static int quantityInCart(ApiServer server, String userId, long skuId) {
        JsonArray cart = server.state.getAsJsonObject("carts").getAsJsonArray(userId);
        for (JsonElement e : cart == null ? new JsonArray() : cart) {
            if (e.getAsJsonObject().get("skuId").getAsLong() == skuId) return e.getAsJsonObject().get("quantity").getAsInt();
        }
        return 0;
    }

    /**
     * Depth-first search that returns the first TextView, or TextView subclass such as a check box
     * or button, whose text equals the string, or null. It checks a view before its children;
     * contentEquals compares against the CharSequence itself, so styled text matches too.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void productPageShowsProductAndAddsItToCart() throws Exception {
        com.mx.im.ImTestSession session = new com.mx.im.ImTestSession(); // signed in to IM too, to ask the seller
        session.signIn(10003);
        session.befriend(10003, 10002); // a chat opens between friends
        final ApiServer server = session.api;
        // Shop 40001 and product 41001 are the ids that the favorite check and the chat group
        // suffix "_10002_40001" below depend on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("extra_shop_id", 40001L).putExtra("extra_product_id", 41001L);
        // visible() attaches the window so views get laid out, which the later isShown, width and
        // height waits need.
        final ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().visible().get();
        // The product name appearing anywhere in the window marks the end of the first load; the
        // findViewById reads that follow assume it.
        idleUntil(() -> withText(page.getWindow().getDecorView(), "保温杯") != null);
        TextView name = page.findViewById(R.id.tv_product_name);
        assertEquals("保温杯", name.getText().toString());
        // its rebate for a sale through a share, and its group-buy of 3 at 49.00, which opens the group-buy's page
        TextView rebate = page.findViewById(R.id.tv_product_share_rebate_amount);
        assertTrue(rebate.isShown());
        assertEquals("分享返¥3.00", rebate.getText().toString());
        // 返利帮助 beside it, pressed, opens the rebate popup under it with the product's rebates; back closes it
        final View help = page.findViewById(R.id.iv_product_rebate_help);
        // The icon must have a non-zero size before the click, because the popup is placed
        // relative to it and the position check below reads its height.
        MineSession.await(() -> help.isShown() && help.getWidth() > 0 && help.getHeight() > 0);
        assertTrue(help.isShown() && help.getHeight() > 0);
        assertEquals("返利帮助", help.getContentDescription().toString());
        help.performClick();
        // The latest popup is taken right after the click, then the await lets its content become
        // shown and laid out.
        final android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MineSession.await(() -> popup != null && popup.getContentView().isShown() && popup.getContentView().getHeight() > 0);
        assertTrue("返利帮助 opened no popup", popup != null && popup.isShowing());
        assertEquals(java.util.Arrays.asList("分享返利：¥3.00", "自购返利：¥0.00"), MineSession.texts(popup.getContentView()));
        // With the icon's window coordinates in at, the popup window's y must be at least the
        // icon's top plus its height, so the popup sits under the icon and not over it.
        int[] at = new int[2];
        help.getLocationInWindow(at);
        assertTrue(((android.view.WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams()).y >= at[1] + help.getHeight());
        // Back is delivered as a down and an up event to the popup's root view, the way a real key
        // press arrives, rather than calling dismiss.
        for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            popup.getContentView().getRootView().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        MineSession.await(() -> !popup.isShowing());
        assertTrue(!popup.isShowing());
        View groupBuy = page.findViewById(R.id.rl_product_group_buy);
        // The row splits its texts into separate views, so 49.00 reads as "¥", "49", ".", "00". At
        // least six texts must be present before subList(0, 6) can be taken.
        MineSession.await(() -> groupBuy.isShown() && groupBuy.getHeight() > 0 && MineSession.texts(groupBuy).size() >= 6);
        assertTrue(groupBuy.getVisibility() + " " + MineSession.texts(page.getWindow().getDecorView()), MineSession.texts(groupBuy).size() >= 6);
        assertEquals(java.util.Arrays.asList("3人团", "¥", "49", ".", "00", "距结束"), MineSession.texts(groupBuy).subList(0, 6));
        groupBuy.performClick();
        // The click starts an activity whose "url" extra points at the server; the page is fetched
        // over HTTP and decoded as UTF-8 so its content can be checked.
        String groupPage = new String(new java.net.URL(shadowOf(page).getNextStartedActivity().getStringExtra("url")).openStream().readAllBytes(), "UTF-8");
        assertTrue(groupPage, groupPage.contains("保温杯 3人团") && groupPage.contains("拼团价：¥49.00") && groupPage.contains("已参团：小美（1/3人）"));
        // the title bar's back, share and message buttons show on the light page, not white on white
        for (View icon : new View[] {((org.cyroza.widget.GCommonTitleBar) page.findViewById(R.id.title_bar)).getLeftImageButton(), page.findViewById(R.id.iv_product_share), page.findViewById(R.id.iv_product_msg)}) {
            // createBitmap rejects a zero width or height, so each icon must already be laid out
            // when this runs.
            android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            icon.draw(new android.graphics.Canvas(drawn));
            int[] pixels = new int[icon.getWidth() * icon.getHeight()];
            drawn.getPixels(pixels, 0, icon.getWidth(), 0, 0, icon.getWidth(), icon.getHeight());
            // p >>> 24 is the alpha byte, and the low 24 bits are compared as one packed RGB
            // number. For example, 0xFF333333 passes, while opaque white 0xFFFFFFFF and fully
            // transparent 0x00000000 both fail, so at least one visible pixel darker than
            // near-white is required.
            assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p >>> 24 != 0 && (p & 0xFFFFFF) < 0xF0F0F0));
        }

        // Add-to-cart opens the SKU dialog with the spec "红" already checked and quantity 1, so
        // confirming without changes adds SKU 42001 once.
        page.findViewById(R.id.tv_product_add_cart).performClick();
        android.app.Dialog sku = ShadowDialog.getLatestDialog();
        assertTrue(((CompoundButton) withText(sku.getWindow().getDecorView(), "红")).isChecked());
        assertEquals("1", ((TextView) sku.findViewById(R.id.et_sku_number)).getText().toString());
        assertEquals("确定", ((TextView) sku.findViewById(R.id.btn_cart_submit)).getText().toString());
        sku.findViewById(R.id.btn_cart_submit).performClick();
        idleUntil(() -> quantityInCart(server, "10003", 42001) == 1);
        assertEquals(1, quantityInCart(server, "10003", 42001));
        // 立即购买's 确定 goes on to confirm the order
        page.findViewById(R.id.tv_product_buy_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cart_submit).performClick();
        assertEquals(com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MineSession.texts(page.getWindow().getDecorView()).contains("已售12件"));

        final View collect = page.findViewById(R.id.iv_product_collect);
        // Waits for the icon to become enabled before pressing it, then waits for it to turn
        // selected after the press.
        idleUntil(collect::isEnabled);
        collect.performClick();
        idleUntil(collect::isSelected);
        assertTrue(collect.isSelected());
        boolean stored = false;
        for (JsonElement e : server.state.getAsJsonArray("favoriteGoods")) {
            JsonObject favorite = e.getAsJsonObject();
            // The OR over every favorite lets any one matching entry pass, and an entry matches
            // only when both the user is 10003 and the item id is 41001.
            stored |= favorite.get("userId").getAsLong() == 10003 && favorite.getAsJsonObject("item").get("id").getAsLong() == 41001;
        }
        assertTrue(stored);

        // the shop's coupon row shows its amounts apart from its name; pressing it receives the coupon
        final android.support.v7.widget.RecyclerView coupons = page.findViewById(R.id.rv_product_coupon);
        idleUntil(() -> coupons.getChildCount() > 0);
        // The first row's texts come in order: the amounts split as "满", "50", "减", "5", followed
        // by the coupon name "满50减5".
        assertEquals(java.util.Arrays.asList("满", "50", "减", "5", "满50减5"), MineSession.texts(coupons.getChildAt(0)));
        coupons.getChildAt(0).performClick();
        // Checks the serialized "couponReceipts" state for a fragment with user 10003 and batch
        // S-40001-01, in that field order. When the key is absent, String.valueOf yields "null",
        // so the check stays false instead of throwing.
        BooleanSupplier received = () -> String.valueOf(server.state.get("couponReceipts")).contains("{\"userId\":10003,\"batchSn\":\"S-40001-01\"");
        idleUntil(received);
        assertTrue(received.getAsBoolean());

        // the delivery area's row holds its words: pressed, its picker sets the area the page shows
        ((View) withText(page.getWindow().getDecorView(), "北京 > 北京市 > 东城区").getParent()).performClick();
        final android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // Each picker level appears after the previous pick. The loop waits for the next region's
        // text, climbs to that row's ancestor whose parent is the ListView, and performs the item
        // click at that row's position.
        for (final String region : new String[] {"上海", "上海市", "黄浦区"}) {
            idleUntil(() -> withText(picker.getWindow().getDecorView(), region) != null);
            View row = withText(picker.getWindow().getDecorView(), region);
            while (!(row.getParent() instanceof android.widget.ListView)) row = (View) row.getParent();
            ((android.widget.ListView) row.getParent()).performItemClick(row, ((android.widget.ListView) row.getParent()).getPositionForView(row), 0);
        }
        idleUntil(() -> withText(page.getWindow().getDecorView(), "上海 > 上海市 > 黄浦区") != null);
        assertTrue(withText(page.getWindow().getDecorView(), "上海 > 上海市 > 黄浦区").isShown());

        // 评价 opens the product's reviews page, which the stand-in serves
        page.findViewById(R.id.tv_product_evaluate_all).performClick();
        // The reviews page is fetched from the server through the started activity's "url" extra,
        // and its content must include a review text.
        java.net.URL reviews = new java.net.URL(shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        assertTrue(new String(reviews.openStream().readAllBytes(), "UTF-8").contains("保温效果很好"));

        // 联系卖家 opens the chat with the shop's owner (10002) about shop 40001
        page.findViewById(R.id.iv_product_contact_seller).performClick();
        Intent asked = shadowOf(page).getNextStartedActivity();
        String group = asked.getStringExtra("imGroupId");
        // The group id ends with the shop owner 10002 and the shop 40001.
        assertTrue(group.endsWith("_10002_40001"));
        // the chat shows the product's card; pressed, it sends the product to the seller
        android.app.Activity chat = Robolectric.buildActivity(com.mx.im.history.view.activity.ChatActivity.class, asked).setup().visible().get();
        idleUntil(() -> chat.findViewById(R.id.product_name_text) != null);
        ((View) chat.findViewById(R.id.product_name_text).getParent()).performClick();
        // The product card's click must store a message in that group on the IM server, and the
        // first message's extra must carry proId 41001.
        com.mx.im.ImTestSession.waitFor(() -> !session.im.messages(group).isEmpty());
        assertTrue(session.im.messages(group).get(0).getExtra().contains("\"proId\":\"41001\""));
        assertTrue(MineSession.texts(chat.getWindow().getDecorView()).contains("商品")); // the sent card
        session.close();
    }
}
