/*
 * Drives checkout end to end in Robolectric against an ApiServer. Products found through search
 * are added to the cart, confirmed on OrderConfirmActivity and submitted. The server's JSON state
 * is then read to check the stored order, address, coupon receipt, coin balance and emptied cart.
 * Each screen is built from the intent the previous one started, views are found by contained
 * text, and some requests are sent as another device. Further tests cover a page link's coupon in
 * cents; red packets, delivery time, invoice and coins chosen before paying; an off-sale product
 * and deleted addresses that block the order; and an address picker left before its list loaded.
 */
package com.mx.synorio.orderconfirm.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.pelvivan.view.ShoppingCartActivity;
import com.mx.synorio.pay.view.activity.CashierDeskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.view.SearchDetailActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineOrderActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineOrderDetailsActivity;
import cn.com.cyroza.meixin.ui.mine.adapter.MineOrderPagerAdapter;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.shopping.activity.AddDeliveryAddressActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.DeliveryAddressManageActivityTest;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import standin.api.ApiServer;

/** Job 25: two products found by search go into the cart, are ordered to a new address and reach the cashier desk. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OrderConfirmActivityTest {

    /**
     * Same polling as the cart tests: up to 400 rounds of idle and a 50 ms sleep, then a final
     * idle. It returns silently on timeout.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches a shown TextView whose text contains the string, not one that equals it, so 88.00
     * also finds ¥88.00; the first match in tree order wins.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Asserts that the last started intent targets the expected class, then builds that activity
     * from the intent so its extras carry over. It throws a NullPointerException if nothing was
     * started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Searches the word, opens the one product found and adds one of its first SKU to the cart. */
    private static ProductDetailActivity findAndAddToCart(String word, String name) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class)
                .putExtra(SearchDetailActivity.SEARCH_STRING, word).putExtra(SearchDetailActivity.SEARCH_TYPE, SearchDetailActivity.INT_SEARCH_PRODUCT);
        final SearchDetailActivity search = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().get();
        final ListView list = search.findViewById(R.id.x_list_view);
        // The search results load asynchronously, so the test waits for the product's row to show.
        idleUntil(() -> withText(list, name) != null); // the product's shown row, its title holding the name
        View row = withText(list, name);
        while (row.getParent() != list) row = (View) row.getParent();
        // The clickable view inside the row is tagged with the adapter's first item. The
        // ListView's adapter is a HeaderViewListAdapter, so the item comes from the adapter it
        // wraps, and the product found must be item 0.
        row.findViewWithTag(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0)).performClick();
        final ProductDetailActivity product = next(search, ProductDetailActivity.class);
        idleUntil(() -> withText(product.getWindow().getDecorView(), name) != null);
        product.findViewById(R.id.tv_product_add_cart).performClick();
        // The SKU dialog is submitted unchanged, so its default selection goes to the cart.
        Dialog sku = ShadowDialog.getLatestDialog(); // the count starts at 1
        sku.findViewById(R.id.btn_cart_submit).performClick();
        // The add to cart is not awaited here; callers wait on the server cart themselves.
        return product;
    }

    /**
     * Returns the first order in the server state whose userId matches, or null when there is
     * none.
     */
    private static JsonObject order(ApiServer server, long userId) {
        for (JsonElement e : server.state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == userId) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void twoFoundProductsAreOrderedToNewAddressFromTheCart() throws Exception {
        final ApiServer server = MineSession.signIn("10003");
        findAndAddToCart("保温", "保温杯");
        ProductDetailActivity product = findAndAddToCart("护手", "护手霜");
        // Both adds are asynchronous, so the test waits until the server cart holds both lines.
        idleUntil(() -> server.state.getAsJsonObject("carts").getAsJsonArray("10003").size() == 2);

        product.findViewById(R.id.iv_product_cart).performClick();
        ShoppingCartActivity cart = next(product, ShoppingCartActivity.class);
        final TextView total = cart.findViewById(R.id.total_price_text);
        // The two unit prices add up: 59.00 + 29.00 = 88.00.
        idleUntil(() -> "¥88.00".equals(total.getText().toString()));
        assertEquals("¥88.00", total.getText().toString());
        cart.findViewById(R.id.order_submit_button).performClick();
        final OrderConfirmActivity confirm = next(cart, OrderConfirmActivity.class);

        // a new user has no address: the page offers to add one, and the new one is stored
        // the dialog that offers the address, not the loading one
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive) != null);
        // The positive button of the address offer opens the add-address page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        Intent toAdd = shadowOf(confirm).getNextStartedActivity();
        AddDeliveryAddressActivity add = DeliveryAddressManageActivityTest.addAddress(toAdd, "赵六", "13800000003", "南京路100号", "上海", "上海市", "黄浦区");
        // The area shows province, city and district separated by spaces, with a trailing space.
        assertEquals("上海 上海市 黄浦区 ", ((TextView) add.findViewById(R.id.tv_area)).getText().toString());
        JsonArray addresses = server.state.getAsJsonObject("addresses").getAsJsonArray("10003");
        assertEquals("赵六", addresses.get(0).getAsJsonObject().get("name").getAsString());
        // Each activity here is built on its own, so the add page's result is passed back to the
        // confirm page by hand.
        shadowOf(confirm).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());

        idleUntil(() -> withText(confirm.getWindow().getDecorView(), "88.00") != null);
        assertNotNull(withText(confirm.getWindow().getDecorView(), "赵六"));
        assertNotNull(withText(confirm.getWindow().getDecorView(), "确认订单"));
        assertEquals(null, withText(confirm.getWindow().getDecorView(), "验证身份证")); // no goods from abroad: no ID card asked
        String sums = MineSession.texts(confirm.getWindow().getDecorView()).toString(); // each sum under its label
        // The assertion message is the full text list, so a failure shows everything the page
        // held.
        assertTrue(sums, sums.contains("商品金额, ¥88.00, 2件, 运费, ¥0.00") && sums.contains("实付款, ¥88.00"));
        withText(confirm.getWindow().getDecorView(), "提交订单").performClick();
        // Waits for both the stored order and the started activity, because either can arrive
        // first.
        idleUntil(() -> order(server, 10003) != null && shadowOf(confirm).peekNextStartedActivity() != null);
        JsonObject order = order(server, 10003);
        assertEquals(addresses.get(0).getAsJsonObject().get("id").getAsLong(), order.get("addressId").getAsLong());
        // paymentAmount is stored in cents: ¥88.00 is 8800.
        assertEquals(8800, order.get("paymentAmount").getAsInt());
        // The ordered lines must be removed from the server cart.
        assertEquals(0, server.state.getAsJsonObject("carts").getAsJsonArray("10003").size());
        assertEquals(CashierDeskActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    /** A page's 确认订单 link with a coupon of 0.29 yuan: the order page gets 29 cents, not 28. */
    @Test
    public void aPagesCouponKeepsItsCents() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The handler is called directly, with null as its first argument. 0.29 has no exact
        // binary value, so 0.29 times 100 truncated to an int gives 28; the discount must carry 29
        // cents.
        new order.ConfirmOrderHandler().handle(null, android.net.Uri.parse("x://order/confirmOrder?shopId=1&skuId=2&productNum=1&couponId=3&couponMoney=0.29"), page);
        assertEquals(29, ((cn.com.cyroza.meixin.bean.shopping.OrderCouponV2) shadowOf(page).getNextStartedActivity()
                .getSerializableExtra(OrderConfirmActivity.EXTRA_DISCOUNT)).getMoney());
    }

    /** Mine → 我的订单 at the tab: the order's row, scrolled to, is pressed and the order's detail opens. */
    public static MineOrderDetailsActivity openOrder(String tab, String number) throws InterruptedException {
        // tab is passed as the order_stutas extra and is also parsed as the pager index, so "1"
        // picks the second fragment's list.
        MineOrderActivity mine = Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineOrderActivity.class).putExtra("order_stutas", tab)).setup().get();
        ListView list = ((MineOrderPagerAdapter) ((ViewPager) mine.findViewById(R.id.view_pager)).getAdapter()).fragments
                .get(Integer.parseInt(tab)).getView().findViewById(R.id.order_list_view);
        MineSession.press(list, number); // a finger on it, scrolled to
        // Pressing the row must start MineOrderDetailsActivity, which is built here from that
        // intent.
        return next(mine, MineOrderDetailsActivity.class);
    }

    /** The row that a label's word sits in, which the page presses. */
    private static void press(Activity activity, String label) {
        ((View) withText(activity.getWindow().getDecorView(), label).getParent()).performClick();
    }

    @Test
    public void receivedCouponAndCoinsAreSpentAndTheOrderKeepsWhatThePageCharged() throws Exception {
        // User 10001's cart held ¥118.00 in the cart tests; adding one more 保温杯 at ¥59.00 makes
        // the ¥177.00 awaited below.
        final ApiServer server = MineSession.signIn("10001");
        final ProductDetailActivity product = findAndAddToCart("保温", "保温杯");
        final android.support.v7.widget.RecyclerView coupons = product.findViewById(R.id.rv_product_coupon);
        // The product page's coupon list fills after the page loads. Its first entry is pressed to
        // receive the coupon.
        idleUntil(() -> coupons.getChildCount() > 0);
        coupons.getChildAt(0).performClick();
        idleUntil(() -> server.state.has("couponReceipts"));
        // The receipt object is kept so it can be checked for the used flag after the order.
        final JsonObject receipt = server.state.getAsJsonArray("couponReceipts").get(0).getAsJsonObject();
        product.findViewById(R.id.iv_product_cart).performClick();
        ShoppingCartActivity cart = next(product, ShoppingCartActivity.class);
        final TextView total = cart.findViewById(R.id.total_price_text);
        idleUntil(() -> "¥177.00".equals(total.getText().toString()));
        cart.findViewById(R.id.order_submit_button).performClick();
        final OrderConfirmActivity confirm = next(cart, OrderConfirmActivity.class);
        idleUntil(() -> withText(confirm.getWindow().getDecorView(), "177.00") != null);
        assertNotNull(withText(confirm.getWindow().getDecorView(), "小信的店"));

        // the red packets: the received coupon with its dates, put back then picked again, each time confirmed
        for (String used : new String[] {"最多可抵用5.00元", "已抵用5.00元"}) {
            press(confirm, "红包");
            Intent toPackets = shadowOf(confirm).getNextStartedActivity();
            Activity packets = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.RedPackageSelectActivity.class, toPackets).setup().visible().get();
            idleUntil(() -> withText(packets.getWindow().getDecorView(), "有效期") != null);
            // Both tabs need a real width, which is why the red packet page is built visible.
            assertTrue(withText(packets.getWindow().getDecorView(), "平台红包").getWidth() > 0);
            View shopTab = withText(packets.getWindow().getDecorView(), "店铺红包");
            assertTrue(shopTab.getWidth() > 0);
            shopTab.performClick();
            View row = withText(packets.getWindow().getDecorView(), "有效期：2026-12-01 至 2026-12-31");
            ListView list = (ListView) row.getParent().getParent();
            // The position passed is the row's index among the list's child views. That matches
            // the adapter position only while the list is scrolled to its top.
            list.performItemClick((View) row.getParent(), list.indexOfChild((View) row.getParent()), 0);
            View ok = withText(packets.getWindow().getDecorView(), "确定");
            assertTrue(ok.getHeight() > 0 && ok.getWidth() > 0);
            ok.performClick();
            // The picker's own result code and intent are passed back, whatever it set.
            shadowOf(confirm).receiveResult(toPackets, shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
            idleUntil(() -> withText(confirm.getWindow().getDecorView(), used) != null);
            assertNotNull(withText(confirm.getWindow().getDecorView(), used));
        }

        // the delivery time: the choices have their words, the chosen one shows on the page
        press(confirm, "配送时间");
        Intent toTime = shadowOf(confirm).getNextStartedActivity();
        Activity time = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.DeliveryInfoActivity.class, toTime).setup().get();
        withText(time.getWindow().getDecorView(), "只工作日送货").performClick();
        // Pressing back is how the delivery page returns its choice; its result intent is then
        // handed over as RESULT_OK.
        time.onBackPressed();
        shadowOf(confirm).receiveResult(toTime, Activity.RESULT_OK, shadowOf(time).getResultIntent());
        idleUntil(() -> withText(confirm.getWindow().getDecorView(), "只工作日送货") != null);
        assertNotNull(withText(confirm.getWindow().getDecorView(), "只工作日送货"));
        assertNotNull(withText(time.getWindow().getDecorView(), "配送时间")); // its title
        // 发票信息 reads 不开发票; its page has its title and starts on 不开发票: back leaves it at once
        assertNotNull(withText(confirm.getWindow().getDecorView(), "不开发票"));
        press(confirm, "发票信息");
        Activity invoice = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.InvoiceInfoActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        assertNotNull(withText(invoice.getWindow().getDecorView(), "发票信息"));
        invoice.findViewById(R.id.ib_title_bar_left).performClick();
        // Backing out at once finishes the invoice page. Its result is not passed to the confirm
        // page, so 不开发票 stays.
        assertTrue(invoice.isFinishing());
        press(confirm, "发票信息"); // then 普通发票 for 个人 张小美, which the order keeps
        Intent toInvoice = shadowOf(confirm).getNextStartedActivity();
        invoice = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.InvoiceInfoActivity.class, toInvoice).setup().get();
        withText(invoice.getWindow().getDecorView(), "普通发票").performClick();
        ((TextView) invoice.findViewById(R.id.personal_title_edit)).setText("张小美");
        invoice.findViewById(R.id.ib_title_bar_left).performClick();
        // This time the result, carrying 普通发票 for 张小美, is passed to the confirm page.
        shadowOf(confirm).receiveResult(toInvoice, shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());

        // coins, then the pay password, and the order keeps the amount the page charged
        press(confirm, "使用美币");
        View submit = withText(confirm.getWindow().getDecorView(), "提交订单");
        // The amount to pay is read from the view just before 提交订单 in the same parent, so this
        // depends on that layout order.
        final TextView shouldPay = (TextView) ((ViewGroup) submit.getParent()).getChildAt(((ViewGroup) submit.getParent()).indexOfChild(submit) - 1);
        // Waits until the coins have moved the amount away from 172.00, which is 177.00 less the
        // 5.00 coupon.
        idleUntil(() -> !shouldPay.getText().toString().contains("172.00"));
        // Strips everything but digits and dots, then rounds the amount to cents, e.g. ¥0.29 gives
        // 29. Rounding avoids the float error that truncation would keep.
        int charged = Math.round(Float.parseFloat(shouldPay.getText().toString().replaceAll("[^0-9.]", "")) * 100);
        final JsonArray orders = server.state.getAsJsonArray("orders");
        // before is both the current order count and the index the new order will take.
        final int before = orders.size();
        submit.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof cn.com.cyroza.meixin.ui.shopping.dialog.PayPasswordDialog);
        // The password field is the second child of the first child of the dialog's content view.
        ViewGroup password = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) password.getChildAt(1)).setText("123456");
        withText(password, "确定").performClick();
        // Reading orders.get(before) assumes the new order is appended at the end.
        idleUntil(() -> orders.size() > before);
        JsonObject order = orders.get(before).getAsJsonObject();
        assertEquals(charged, order.get("paymentAmount").getAsInt());
        assertEquals(1, order.getAsJsonObject("delivery").get("receivingTimeType").getAsInt()); // kept: only workdays
        // The coins spent equal 17200 minus the charge, in cents, taken from a starting value of
        // 12345. For example, a charge of 16000 leaves 12345 - 1200 = 11145.
        assertEquals(12345 - (17200 - charged), server.state.getAsJsonArray("users").get(0).getAsJsonObject().get("gomeMoney").getAsInt());
        assertTrue(receipt.get("used").getAsBoolean());

        // job 12: Mine → 我的订单 (待付款) lists the order; its detail shows its goods, the delivery wish and invoice chosen
        MineOrderDetailsActivity detail = openOrder("1", "订单编号:" + order.get("mergerId").getAsString());
        MineSession.await(() -> withText(detail.getWindow().getDecorView(), "保温杯") != null);
        ((ListView) detail.findViewById(R.id.list_view)).setSelection(2);
        MineSession.await(() -> withText(detail.getWindow().getDecorView(), "只工作日送货") != null);
        assertNotNull(withText(detail.getWindow().getDecorView(), "只工作日送货"));
        assertNotNull(withText(detail.getWindow().getDecorView(), "张小美"));
    }

    /** The dialog shown with the text (the loading dialog may have come after it). */
    private static Dialog showing(String text) {
        // Returns the first dialog shown so far that is still showing and contains the text, or
        // null.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) return d;
        return null;
    }

    /** As another device (the user or the seller) sends it. */
    private static void elsewhere(ApiServer server, String user, String method, String path, String body) throws Exception {
        // Sends the request straight to the server with the given user's token, so the page open
        // here is not told about the change.
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.baseUrl() + path)).header("X-Prirora-Login-Token",
                MineSession.loginToken(server, user)).method(method, java.net.http.HttpRequest.BodyPublishers.ofString(body)).build(), java.net.http.HttpResponse.BodyHandlers.ofString());
    }

    /** 护手霜 taken off sale, then the address in use deleted in 收货地址 → 管理, then the other one on another device: nothing is ordered to what is gone. */
    @Test
    public void whatIsGoneSinceThePageOpenedIsNotOrdered() throws Exception {
        final ApiServer server = MineSession.signIn("10002");
        ProductDetailActivity product = findAndAddToCart("护手", "护手霜");
        idleUntil(() -> server.state.getAsJsonObject("carts").has("10002"));
        product.findViewById(R.id.iv_product_cart).performClick();
        ShoppingCartActivity cart = next(product, ShoppingCartActivity.class);
        idleUntil(() -> withText(cart.getWindow().getDecorView(), "去结算(1)") != null);
        cart.findViewById(R.id.order_submit_button).performClick();
        final OrderConfirmActivity confirm = next(cart, OrderConfirmActivity.class);
        // 李四 is the address the confirm page starts with for user 10002.
        idleUntil(() -> withText(confirm.getWindow().getDecorView(), "李四") != null && withText(confirm.getWindow().getDecorView(), "¥29.00 x1") != null);
        // The order count is taken before any submit; every blocked submit below must leave it
        // unchanged.
        final int before = server.state.getAsJsonArray("orders").size();
        // Item 41002 goes off sale after the page has loaded. It is put back on sale once the
        // submit has been refused.
        elsewhere(server, "10002", "PUT", "v2/item/status?itemId=41002", "{\"status\":0}");
        withText(confirm.getWindow().getDecorView(), "提交订单").performClick();
        idleUntil(() -> showing("商品已下架") != null);
        showing("商品已下架").findViewById(R.id.tv_comm_dialog_negative).performClick();
        elsewhere(server, "10002", "PUT", "v2/item/status?itemId=41002", "{\"status\":1}");

        // Round 0 opens the picker from 收货地址, deletes 李四 in 管理 and leaves the picker with 王五.
        // Round 1 opens it by pressing the 王五 address on the page, leaves it, and the loop ends.
        for (int round = 0; round < 2; round++) {
            press(confirm, round == 0 ? "收货地址" : "王五"); // the address shown is pressed too
            Intent toSelect = shadowOf(confirm).getNextStartedActivity();
            final org.robolectric.android.controller.ActivityController<cn.com.cyroza.meixin.ui.shopping.activity.DeliveryAddressSelectActivity> select =
                    Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.DeliveryAddressSelectActivity.class, toSelect).setup();
            idleUntil(() -> withText(select.get().getWindow().getDecorView(), "王五") != null);
            if (round == 0) { // 管理: 李四, in use, deleted there
                withText(select.get().getWindow().getDecorView(), "管理").performClick();
                final Activity manage = next(select.get(), cn.com.cyroza.meixin.ui.shopping.activity.DeliveryAddressManageActivity.class);
                idleUntil(() -> withText(manage.getWindow().getDecorView(), "李四") != null);
                withText(manage.getWindow().getDecorView(), "删除").performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
                idleUntil(() -> server.state.getAsJsonObject("addresses").getAsJsonArray("10002").size() == 1);
                manage.finish();
                // Runs the picker through pause, stop, restart, start and resume, the path it
                // takes when 管理 closes over it, so it shows its list again without 李四.
                select.pause().stop().restart().start().resume();
                idleUntil(() -> withText(select.get().getWindow().getDecorView(), "李四") == null);
            }
            select.get().findViewById(R.id.ib_title_bar_left).performClick();
            // Whatever result the picker set on leaving is passed to the confirm page.
            shadowOf(confirm).receiveResult(toSelect, shadowOf(select.get()).getResultCode(), shadowOf(select.get()).getResultIntent());
            if (round == 1) break;
            idleUntil(() -> withText(confirm.getWindow().getDecorView(), "王五") != null);
            assertNotNull(withText(confirm.getWindow().getDecorView(), "王五"));
            // 王五 deleted on another device
            elsewhere(server, "10002", "POST", "api/delivery_address/del_delivery_address_v2?id=60003", "");
            withText(confirm.getWindow().getDecorView(), "提交订单").performClick();
            idleUntil(() -> showing("收货地址不存在") != null);
            showing("收货地址不存在").findViewById(R.id.tv_comm_dialog_negative).performClick();
        }
        // none left: the page offers to add one, and 提交订单 orders nothing
        idleUntil(() -> showing("新增地址") != null);
        showing("新增地址").findViewById(R.id.tv_comm_dialog_negative).performClick();
        withText(confirm.getWindow().getDecorView(), "提交订单").performClick();
        // The condition never holds, so this only lets a short bounded time pass before the order
        // count is checked.
        MineSession.await(() -> false, 50);
        assertEquals(before, server.state.getAsJsonArray("orders").size());
    }

    /** 收货地址 opened without a network and left: the order page is told nothing, so it keeps its address. */
    @Test
    public void addressPickerLeftBeforeItsListLoadedChangesNothing() throws Exception {
        MineSession.signIn("10002");
        // Clearing the active network keeps the picker's list from loading.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity select = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.DeliveryAddressSelectActivity.class,
                new Intent().putExtra("address_info", 60002)).setup().get();
        select.findViewById(R.id.ib_title_bar_left).performClick();
        // With no list loaded, leaving must report RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
    }
}
