package com.mx.draterix.xpop.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import standin.api.ApiServer;

/** Job 22: the shop page shows the shop that was opened, its products, its coupon to receive, the chat with its owner and tabs that switch its pages. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopDetailActivityTest {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** How many title bar 返回 buttons show under the view. */
    static int shownBacks(View view) {
        int shown = view.getId() == R.id.ib_title_bar_left && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) shown += shownBacks(((ViewGroup) view).getChildAt(i));
        return shown;
    }

    static View pressable(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** A finger's tap (down, up) on the view: a box that takes focus on it is not pressed. */
    public static void tap(View view) throws InterruptedException {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idleUntil(() -> true);
    }

    /** The first product cell of the page's home list (scrolled to, under its coupons and group title). */
    static View product(ShopDetailActivity page) throws InterruptedException {
        View list = page.findViewById(R.id.coupon_price_text);
        while (!"stickynavlayout_innerscrollview".equals(list.getTag())) list = (View) list.getParent();
        final android.support.v7.widget.RecyclerView home = (android.support.v7.widget.RecyclerView) list;
        home.scrollToPosition(2);
        idleUntil(() -> home.findViewById(R.id.product_name_text) != null);
        return pressable(home.findViewById(R.id.product_name_text));
    }

    @Test
    public void shopPageShowsTheShop() throws Exception {
        final ApiServer server = cn.com.cyroza.meixin.ui.mine.MineSession.signIn("10003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopId", 40001L);
        final ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        idleUntil(() -> withText(page.getWindow().getDecorView(), "保温杯") != null);
        assertNotNull(withText(page.getWindow().getDecorView(), "小信的店"));
        assertEquals(1, shownBacks(page.getWindow().getDecorView())); // one title bar, its 返回 once
        // 10003 collected 小信的店 before: the page reads it (its one collector) beside the buttons' words, and a press takes the collect back
        assertEquals(java.util.Arrays.asList("点赞", "0"), cn.com.cyroza.meixin.ui.mine.MineSession.texts(page.findViewById(R.id.layout_shop_detail_like)));
        final View collect = page.findViewById(R.id.layout_shop_detail_collect);
        assertEquals(java.util.Arrays.asList("收藏", "1"), cn.com.cyroza.meixin.ui.mine.MineSession.texts(collect));
        collect.performClick();
        idleUntil(() -> !server.state.getAsJsonObject("shopCollections").getAsJsonArray("10003").contains(new com.google.gson.JsonPrimitive(40001)));
        idleUntil(() -> cn.com.cyroza.meixin.ui.mine.MineSession.texts(collect).contains("0"));
        assertEquals(java.util.Arrays.asList("收藏", "0"), cn.com.cyroza.meixin.ui.mine.MineSession.texts(collect));

        // a product of its 店铺推荐 (scrolled to, 护手霜 among them) → its shop panel → the shop again, this page still below
        View first = product(page);
        assertNotNull(withText(page.getWindow().getDecorView(), "护手霜"));
        first.performClick();
        final cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity product = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        idleUntil(() -> withText(product.getWindow().getDecorView(), "小信的店") != null);
        product.findViewById(R.id.rl_shop_panel).performClick();
        final ShopDetailActivity again = Robolectric.buildActivity(ShopDetailActivity.class, shadowOf(product).getNextStartedActivity()).setup().get();
        idleUntil(() -> withText(again.getWindow().getDecorView(), "保温杯") != null);
        assertNotNull(withText(page.getWindow().getDecorView(), "保温杯"));
        // the shop's coupon shows its amounts; one press receives it once, with one toast
        View coupon = again.findViewById(R.id.coupon_price_text);
        assertEquals("5", ((TextView) coupon).getText().toString());
        assertNotNull(withText(again.getWindow().getDecorView(), "50"));
        org.robolectric.shadows.ShadowToast.reset();
        coupon = pressable(coupon);
        coupon.performClick();
        idleUntil(() -> String.valueOf(server.state.get("couponReceipts")).split("S-40001-01", -1).length == 3);
        assertEquals(2, String.valueOf(server.state.get("couponReceipts")).split("S-40001-01", -1).length);
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());
        // one tap on a product opens one product page
        product(again).performClick();
        assertNotNull(shadowOf(again).getNextStartedActivity());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        // the user may receive two: a third press is refused, told and not stored
        coupon.performClick();
        BooleanSupplier two = () -> String.valueOf(server.state.get("couponReceipts")).split("\"userId\":10003,\"batchSn\":\"S-40001-01\"", -1).length == 3;
        idleUntil(two);
        org.robolectric.shadows.ShadowToast.reset();
        coupon.performClick();
        idleUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertNotNull(withText(org.robolectric.shadows.ShadowToast.getLatestToast().getView(), "已领完"));
        assertEquals(true, two.getAsBoolean());
        // a tab press and back on this page leave the first page's tab and the first page open
        ((View) withText(again.getWindow().getDecorView(), "销量").getParent()).performClick();
        assertEquals(0, ((android.support.v4.view.ViewPager) page.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());
        again.findViewById(R.id.ib_title_bar_left).performClick();
        assertEquals(true, again.isFinishing() && !page.isFinishing());

        // 查看全部商品 at the end of its home opens all its products, with no error view under them
        final android.support.v7.widget.RecyclerView home = (android.support.v7.widget.RecyclerView) page.getWindow().getDecorView().findViewWithTag("stickynavlayout_innerscrollview");
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        idleUntil(() -> withText(home, "查看全部商品") != null);
        pressable(withText(home, "查看全部商品")).performClick();
        android.app.Activity all = Robolectric.buildActivity(cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailItemListActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> cn.com.cyroza.meixin.ui.mine.MineSession.texts(all.getWindow().getDecorView()).contains("手工香皂"), 1000);
        assertEquals(true, cn.com.cyroza.meixin.ui.mine.MineSession.texts(all.getWindow().getDecorView()).contains("手工香皂"));
        assertEquals(false, all.findViewById(R.id.comm_default_view).getGlobalVisibleRect(new android.graphics.Rect()));

        // 分类 and the shop's picture open its categories and its information under their titles
        for (int id : new int[] {R.id.ll_shop_detail_bottom_category, R.id.comm_shop_detail_background}) {
            page.findViewById(id).performClick();
            android.app.Activity opened = Robolectric.buildActivity((Class<? extends android.app.Activity>) Class.forName(shadowOf(page).peekNextStartedActivity().getComponent().getClassName()), shadowOf(page).getNextStartedActivity()).setup().get();
            org.junit.Assert.assertTrue(java.util.Arrays.asList("分类", "店铺信息").contains(((TextView) opened.findViewById(R.id.tv_title_bar_center)).getText().toString()));
        }

        // 联系卖家 opens the chat with the shop's owner (10002) about the shop
        View contact = withText(page.getWindow().getDecorView(), "联系卖家");
        while (!contact.hasOnClickListeners()) contact = (View) contact.getParent();
        contact.performClick();
        assertEquals(true, shadowOf(page).getNextStartedActivity().getStringExtra("imGroupId").endsWith("_10002_40001"));

        // the tabs switch the pages: 销量 lists the shop's products by sales
        ((View) withText(page.getWindow().getDecorView(), "销量").getParent()).performClick();
        idleUntil(() -> ((android.support.v4.view.ViewPager) page.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem() == 2);
        assertEquals(2, ((android.support.v4.view.ViewPager) page.findViewById(R.id.id_stickynavlayout_viewpager)).getCurrentItem());
    }

    /** The shop's search box opens the in-shop search: 保温 lists 保温杯 below the bar, whose row opens it, as does a product of 分类 → 杯具. */
    @Test
    public void searchBoxAndCategoryOpenTheShopsProducts() throws Exception {
        cn.com.cyroza.meixin.ui.mine.MineSession.signIn("10003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopId", 40001L);
        final ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().visible().get();
        idleUntil(() -> withText(page.getWindow().getDecorView(), "保温杯") != null);
        View box = page.findViewById(R.id.et_title_bar_search);
        org.junit.Assert.assertTrue(box.isShown() && "搜索店铺内商品".contentEquals(((TextView) box).getHint()));
        tap(box);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(40001L, opened.getLongExtra("shopId", 0));
        android.app.Activity menu = Robolectric.buildActivity(cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopSearchMenuActivity.class, opened).setup().visible().get();
        ((TextView) menu.findViewById(R.id.et_title_bar_search)).setText("保温");
        ((TextView) menu.findViewById(R.id.et_title_bar_search)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        org.robolectric.android.controller.ActivityController<?> search = Robolectric.buildActivity(cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailSearchActivity.class, shadowOf(menu).getNextStartedActivity()).setup().visible();
        idleUntil(() -> search.get().findViewById(R.id.title_text) != null);
        search.recreate(); // turned: the same search runs again
        final android.app.Activity found = (android.app.Activity) search.get();
        idleUntil(() -> found.findViewById(R.id.title_text) != null);
        assertEquals(true, ((TextView) found.findViewById(R.id.title_text)).getText().toString().endsWith("保温杯")); // after its 返 mark
        assertEquals(View.GONE, found.findViewById(R.id.loading_view).getVisibility()); // no loading view left over them
        // its sort row reads below the bar, and the result opens its product
        int[] bar = new int[2], sort = new int[2];
        found.findViewById(R.id.search_title_bar).getLocationOnScreen(bar);
        withText(found.getWindow().getDecorView(), "综合").getLocationOnScreen(sort);
        org.junit.Assert.assertTrue(sort[1] >= bar[1] + found.findViewById(R.id.search_title_bar).getHeight());
        pressable(found.findViewById(R.id.title_text)).performClick();
        assertEquals(41001L, shadowOf(found).getNextStartedActivity().getLongExtra("extra_product_id", 0));

        page.findViewById(R.id.ll_shop_detail_bottom_category).performClick();
        final android.app.Activity categories = Robolectric.buildActivity(cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailCategoryActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
        idleUntil(() -> withText(categories.getWindow().getDecorView(), "杯具") != null);
        View row = withText(categories.getWindow().getDecorView(), "杯具");
        while (!(row.getParent() instanceof android.widget.ListView)) row = (View) row.getParent();
        ((android.widget.ListView) row.getParent()).performItemClick(row, ((android.widget.ListView) row.getParent()).getPositionForView(row), 0);
        final android.app.Activity cups = Robolectric.buildActivity(cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailCategoryListActivity.class, shadowOf(categories).getNextStartedActivity()).setup().visible().get();
        idleUntil(() -> cups.findViewById(R.id.title_text) != null);
        assertEquals(true, ((TextView) cups.findViewById(R.id.title_text)).getText().toString().endsWith("保温杯"));
        pressable(cups.findViewById(R.id.title_text)).performClick();
        assertEquals(41001L, shadowOf(cups).getNextStartedActivity().getLongExtra("extra_product_id", 0));
        // a pull to refresh answered with an empty body leaves no loading dialog behind
        ApiServer server = ApiServer.start();
        server.route("api/shop_detail/get_shop_category_list_v2", request -> {
            new standin.api.ShopRoutes().register(server);
            return ApiServer.status(204, "");
        });
        ((cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailCategoryListActivity) cups).onRefresh();
        idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertEquals(false, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
