package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.api.ShopRoutes;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 12 and 13: the goods tab lists my orders, opens each one's page (pay, track), reminds the seller of a paid one and confirms a shipped one
 * received, which leads to the trade-success page; the movie tab lists
 * my cinema orders, and a row opens that order's detail with its ticket code
 * and QR code. */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsAndMovieOrderActivityTest {

    @Test
    public void movieOrderIsListedAndOpensItsDetail() throws Exception {
        MineSession.signIn();
        MyGoodsAndMovieOrderActivity activity = Robolectric.buildActivity(MyGoodsAndMovieOrderActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("星际旅行"));
        assertTrue(texts(root).toString(), texts(root).contains("2张"));
        assertTrue(texts(root).contains("美信影城"));
        assertTrue(texts(root).contains("T12345"));

        MineSession.press(root.findViewById(R.id.order_list_view), "星际旅行");
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMovieOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M90001", detail.getStringExtra("orderid"));

        // the detail: the ticket code, its QR code, where to fetch the tickets and the cinema
        MyMovieOrderDetailActivity order = Robolectric.buildActivity(MyMovieOrderDetailActivity.class, detail).setup().get();
        View page = order.getWindow().getDecorView();
        await(() -> texts(page).contains("T12345"));
        assertTrue(texts(page).toString(), texts(page).contains("美信影城一楼自助取票机"));
        assertTrue(texts(page).contains("010-12345678"));
        assertNotNull(((ImageView) page.findViewById(R.id.iv_movie_order_detail_qrAllCode)).getDrawable());
        // calling the cinema asks first: 呼叫 its number, or 取消
        page.findViewById(R.id.ll_movie_order_detail_phone).performClick();
        android.app.Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getWindow().getDecorView()).contains("呼叫 010-12345678"));
        clickText(call.getWindow().getDecorView(), "取消");
        assertFalse(call.isShowing());
        // 影院详情 opens the cinema's page, with its address
        page.findViewById(R.id.ll_movie_order_detail_cinema_detail).performClick();
        java.net.URL cinema = new java.net.URL(shadowOf(order).getNextStartedActivity().getStringExtra("url"));
        assertTrue(new String(cinema.openStream().readAllBytes(), "UTF-8").contains("人民路1号"));
        // the code enlarged, and by a long press on it saved to the phone
        page.findViewById(R.id.iv_movie_order_detail_qrAllCode).performClick();
        View code = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.iv_movie_two_dimensinal_pop_code);
        await(() -> code.getHeight() > 0);
        assertTrue(code.getWidth() + "x" + code.getHeight(), code.isShown() && code.getHeight() > 0);
        code.performLongClick();
        View save = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await(() -> save.getHeight() > 0);
        View button = save.findViewById(R.id.tv_movie_order_save_two_code_image);
        assertTrue(texts(save).toString(), button.isShown() && button.getHeight() > 0 && texts(save).contains("保存二维码至手机"));
        button.performClick();
        assertEquals("已保存到相册", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast)).getText().toString());
    }

    @Test
    public void goodsTabConfirmsAShippedOrderReceived() throws Exception {
        ApiServer server = MineSession.signIn();
        ShopRoutes.markPaid(server, 50001);
        JsonObject shipped = server.state.getAsJsonArray("orders").get(1).getAsJsonObject();
        shipped.addProperty("logisticNo", "ZT1000050002"); // shipped with a waybill
        MyGoodsAndMovieOrderActivity activity = Robolectric.buildActivity(MyGoodsAndMovieOrderActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).toString(), texts(root).contains("商品和电影订单"));
        assertTrue(texts(root).contains("商品订单"));
        root.findViewById(R.id.ll_goods_and_movie_order_goods).performClick();
        await(() -> texts(root).contains("订单编号：50001"));
        // the paid order to ship offers, in words, to cancel and to remind the seller, who is reminded
        View goods = activity.getSupportFragmentManager().findFragmentByTag("GOODS").getView();
        assertTrue(texts(goods).toString(), texts(goods).contains("申请取消") && texts(goods).contains("提醒发货"));
        clickText(goods, "提醒发货");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> server.state.getAsJsonArray("sellerReminders").size() > 0);
        assertEquals(50001, server.state.getAsJsonArray("sellerReminders").get(0).getAsJsonObject().get("orderId").getAsLong());
        // the finished order already evaluated, without a waybill, offers no button (it showed a wordless one)
        ListView rows = goods.findViewById(R.id.order_list_view);
        View done = MineSession.shownRow(rows, "订单编号:50004");
        java.util.List<View> wordless = new java.util.ArrayList<>();
        for (View v : done.getTouchables()) if (v instanceof TextView && ((TextView) v).getText().length() == 0) wordless.add(v);
        assertTrue(wordless.toString(), wordless.isEmpty());
        // the shipped order, scrolled to under the one to ship
        ((ListView) goods.findViewById(R.id.order_list_view)).setSelection(2);
        await(() -> texts(goods).contains("笔记本") && texts(goods).contains("确认收货"));
        // its 延迟收货 (a wordless button before) extends the time to receive it
        clickText(goods, "延迟收货");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> shipped.has("confirmDelayed"));
        assertTrue(shipped.toString(), shipped.has("confirmDelayed"));
        await(() -> texts(goods).contains("确认收货"));
        clickText(goods, "确认收货");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        JsonObject order = server.state.getAsJsonArray("orders").get(1).getAsJsonObject();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(3, order.get("status").getAsInt());
        assertEquals("交易完成", order.get("statusDesc").getAsString());
        // the trade-success page: its words, goods recommended, and the way to the order
        MineConfimationGoodsActivity success = Robolectric.buildActivity(MineConfimationGoodsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = success.getWindow().getDecorView();
        await(() -> texts(page).contains("保温杯"));
        assertTrue(texts(page).toString(), texts(page).contains("保温杯") && texts(page).contains("交易成功") && texts(page).contains("评价晒单"));
        clickText(page, "查看订单");
        assertEquals(MineOrderDetailsActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // a recommended product opens its page
        page.findViewById(R.id.listitem_common_double_product_list_item_one).performClick();
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(success).getNextStartedActivity()).setup().get();
        await(() -> "保温杯".contentEquals(((TextView) product.findViewById(R.id.tv_product_name)).getText()));
        assertEquals("保温杯", ((TextView) product.findViewById(R.id.tv_product_name)).getText().toString());
        // the paid order is its seller's to ship: 小信's 订单管理 lists it under 待发货
        MineSession.signIn("10002");
        android.app.Activity seller = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerOrderListAcitivity.class).setup().get();
        seller.findViewById(R.id.btnTab002).performClick();
        ListView toShip = seller.findViewById(R.id.mandeRoeder_list);
        await(() -> { toShip.setSelection(toShip.getCount() - 1); return withText(toShip, "订单号:50001") != null; });
        assertNotNull(withText(toShip, "订单号:50001"));
    }

    /** A goods row opens its order's page (a merged unpaid order's page for the unpaid one), which reads the
     * order's goods, state and sum and leads on: 去付款 to the cashier desk, 查看物流 to the parcel's waybill. */
    @Test
    public void goodsRowOpensItsOrderPage() throws Exception {
        ApiServer server = MineSession.signIn();
        server.state.getAsJsonArray("orders").get(1).getAsJsonObject().addProperty("logisticNo", "ZT1000050002");
        MyGoodsAndMovieOrderActivity activity = Robolectric.buildActivity(MyGoodsAndMovieOrderActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        root.findViewById(R.id.ll_goods_and_movie_order_goods).performClick();
        await(() -> texts(root).contains("订单编号:80001"), 400);
        View goods = activity.getSupportFragmentManager().findFragmentByTag("GOODS").getView();
        ListView rows = goods.findViewById(R.id.order_list_view);
        // the unpaid order of the seed's submit: its merged order's page, whose 去付款 opens the cashier desk for it
        String unpaid = orderPage(activity, rows, "订单编号:80001");
        assertTrue(unpaid, unpaid.contains("保温杯 ×1") && unpaid.contains("待付款") && unpaid.contains("合计：¥59.00"));
        Intent pay = follow(unpaid, "去付款");
        assertEquals(com.mx.synorio.pay.view.activity.CashierDeskActivity.class.getName(), pay.getComponent().getClassName());
        com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo payInfo = (com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo)
                pay.getSerializableExtra(com.mx.synorio.pay.view.activity.CashierDeskActivity.EXTRA_PAY_INFO);
        assertEquals(java.util.Arrays.asList(50001L), payInfo.getOrderIds());
        assertEquals(59.0, payInfo.getPayPrice(), 0.001);
        // the shipped order's page, whose 查看物流 opens the parcel's waybill
        rows.setSelection(2);
        await(() -> withText(rows, "订单编号:50002") != null, 400);
        String shipped = orderPage(activity, rows, "订单编号:50002");
        assertTrue(shipped, shipped.contains("笔记本 ×2") && shipped.contains("待收货") && shipped.contains("实付款：¥12.00"));
        Intent track = follow(shipped, "查看物流");
        assertEquals(GWebViewActivity.class.getName(), track.getComponent().getClassName());
        String parcel = fetch(track.getStringExtra("url"));
        assertTrue(parcel, parcel.contains("ZT1000050002"));
        // the finished order's page leads to its after-sales application and its evaluation
        rows.setSelection(3);
        await(() -> withText(rows, "订单编号:50003") != null, 400);
        String done = orderPage(activity, rows, "订单编号:50003");
        assertTrue(done, done.contains("小信的店 保温杯 ×1") && done.contains("交易完成"));
        Intent afterSales = follow(done, "申请售后");
        assertEquals(ApplyForAfterSalesActivity.class.getName(), afterSales.getComponent().getClassName());
        assertEquals(3, afterSales.getLongExtra("orderItemId", 0));
        View apply = Robolectric.buildActivity(ApplyForAfterSalesActivity.class, afterSales).setup().get().getWindow().getDecorView();
        await(() -> texts(apply).contains("保温杯"), 400);
        // within the item's deadlines, as its order detail gives them: 申请换货 opens the exchange's form
        ((View) com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(apply, "申请换货").getParent()).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("换货", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_apply_for_after_sale_title)).getText().toString());
        Intent evaluate = follow(done, "评价晒单");
        assertEquals(MineOrderGoodsEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        View evaluation = Robolectric.buildActivity(MineOrderGoodsEvaluateActivity.class, evaluate).setup().get().getWindow().getDecorView();
        await(() -> texts(evaluation).contains("保温杯"), 400);
    }

    /** With more goods orders than a page of ten, the list's 查看更多 loads the rest: the 11th, shipped, opens its page
     * with its waybill and its row confirms it received (查看更多 loaded nothing: the list had no listener); 查看更多 on the
     * list reloaded after it loads the 11th again. */
    @Test
    public void goodsTabsMoreLoadsTheEleventhOrder() throws Exception {
        ApiServer server = MineSession.signIn();
        com.google.gson.JsonArray all = server.state.getAsJsonArray("orders");
        for (int placed = 0; placed < 5; placed++) { // 小美 orders 保温杯 five times more, eleven in all
            int before = all.size();
            android.app.Activity confirm = cn.com.cyroza.meixin.ui.shopping.activity.OrderConfirmActivityTest.open(1);
            await(() -> "1件".contentEquals(((TextView) confirm.findViewById(R.id.tv_product_count)).getText()));
            confirm.findViewById(R.id.btn_order_submit).performClick();
            await(() -> all.size() > before);
        }
        long last = all.get(all.size() - 1).getAsJsonObject().get("id").getAsLong();
        ShopRoutes.markPaid(server, last);
        // 小信 ships the last one with a waybill, as his order page sends it
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(server.baseUrl() + "v2/trade/sellerDelivery"))
                .header("Content-Type", "application/json").header("X-Prirora-Login-Token", MineSession.loginToken(server, "10002"))
                .POST(java.net.http.HttpRequest.BodyPublishers.ofString("{\"orderId\":" + last + ",\"logisticVenderId\":1,\"logisticNo\":\"ZT11\"}")).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString());
        MyGoodsAndMovieOrderActivity activity = Robolectric.buildActivity(MyGoodsAndMovieOrderActivity.class).setup().get();
        activity.findViewById(R.id.ll_goods_and_movie_order_goods).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("GOODS").getView() != null);
        View goods = activity.getSupportFragmentManager().findFragmentByTag("GOODS").getView();
        ListView rows = goods.findViewById(R.id.order_list_view);
        // scrolled down to the end of the first ten, its 查看更多 is pressed
        await(() -> { rows.scrollListBy(rows.getHeight() / 2); return withText(rows, "查看更多") != null; }, 400);
        assertNotNull(texts(rows).toString(), withText(rows, "查看更多"));
        withText(rows, "查看更多").performClick();
        String number = "订单编号:" + last;
        String shipped = orderPage(activity, rows, number);
        assertTrue(shipped, shipped.contains("保温杯 ×1") && shipped.contains("待收货"));
        String parcel = fetch(follow(shipped, "查看物流").getStringExtra("url"));
        assertTrue(parcel, parcel.contains("ZT11"));
        // back on the list, the row's 确认收货
        clickText(MineSession.shownRow(rows, number), "确认收货");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        JsonObject order = all.get(all.size() - 1).getAsJsonObject();
        await(() -> order.get("status").getAsInt() == 3);
        assertEquals("交易完成", order.get("statusDesc").getAsString());
        // back from the trade-success page on the list reloaded, 查看更多 loads the 11th again (it asked for page 3: nothing)
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MineConfimationGoodsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        await(() -> { rows.scrollListBy(rows.getHeight() / 2); return withText(rows, "查看更多") != null; }, 400);
        withText(rows, "查看更多").performClick();
        String received = orderPage(activity, rows, number);
        assertTrue(received, received.contains("交易完成"));
    }

    private static MyOrderDetailAndLogisticsWebviewActivity page;

    /** Presses the goods row that reads the text and fetches the page its order screen's web view loads, as it fetches it. */
    private static String orderPage(MyGoodsAndMovieOrderActivity activity, ListView rows, String text) throws Exception {
        MineSession.press(rows, text);
        page = Robolectric.buildActivity(MyOrderDetailAndLogisticsWebviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        return fetch(((org.cyroza.widget.GWebView) page.findViewById(R.id.g_common_web_view)).getLastUrl());
    }

    /** Hands the page's link with the word to the web view's own client, as a press on it does, and returns what it starts. */
    private static Intent follow(String html, String word) {
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\">" + word + "<").matcher(html);
        assertTrue(html, link.find());
        android.webkit.WebView web = page.findViewById(R.id.g_common_web_view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(link.group(1), next);
        return next;
    }

    private static String fetch(String url) throws Exception {
        return java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(url))
                .header("token", com.cyroza.common.config.AppShare.get("token", "")).build(), java.net.http.HttpResponse.BodyHandlers.ofString()).body();
    }

    private static View withText(ListView rows, String text) {
        return com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(rows, text);
    }

    @Test
    public void withoutMovieOrdersTheEmptyPageLeadsToTheTicketSite() throws Exception {
        MineSession.signIn("10002");
        MyGoodsAndMovieOrderActivity activity = Robolectric.buildActivity(MyGoodsAndMovieOrderActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> root.findViewById(R.id.empty_button).isShown());
        assertTrue(texts(root).toString(), texts(root).contains("您还没有电影订单"));
        root.findViewById(R.id.empty_button).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(GWebViewActivity.class.getName(), site.getComponent().getClassName());
        assertTrue(site.getStringExtra("url"), site.getStringExtra("url").endsWith("h5/movie/index.html"));
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
