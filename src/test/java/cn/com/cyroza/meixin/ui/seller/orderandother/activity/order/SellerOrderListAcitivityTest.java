package cn.com.cyroza.meixin.ui.seller.orderandother.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.openOrder;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.mine.activity.MyOrderDetailAndLogisticsWebviewActivity;
import cn.com.cyroza.meixin.ui.mine.activity.MineOrderDetailsActivity;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;

import com.cyroza.common.config.AppShare;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.cyroza.widget.GWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;
import standin.api.ShopRoutes;

/** From the shop home the seller opens an order awaiting shipment and ships it with a courier and waybill. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SellerOrderListAcitivityTest {

    @Test
    public void orderAwaitingShipmentIsShipped() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        home.findViewById(R.id.btn_seller_orders).performClick();
        SellerOrderListAcitivity orders = Robolectric.buildActivity(SellerOrderListAcitivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        orders.findViewById(R.id.btnTab002).performClick();
        ListView list = orders.findViewById(R.id.mandeRoeder_list);
        // the 全部 tab's rows (待收货 60001 among them) may still be shown before 待发货's arrive
        MineSession.await(() -> MineSession.texts(list).contains("待发货") && !MineSession.texts(list).contains("待收货"));
        MineSession.press(list, "订单号:60002");
        Intent detailIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(60002L, detailIntent.getLongExtra("orderId", 0));
        tap(list, MineSession.shownRow(list, "订单号:60002").findViewById(R.id.orderGoodName)); // a finger on its goods opens it too
        Intent byGoods = shadowOf(orders).getNextStartedActivity();
        assertEquals(60002L, byGoods == null ? 0 : byGoods.getLongExtra("orderId", 0));
        SellerForwardOrderDetailActivity detail = Robolectric.buildActivity(SellerForwardOrderDetailActivity.class, detailIntent).setup().get();
        View send = detail.findViewById(R.id.send_button);
        MineSession.await(send::isShown);
        send.performClick();
        ship(detail, "SF1001");
        JsonObject order = null;
        for (JsonElement e : server.state.getAsJsonArray("sellerOrders")) {
            if (e.getAsJsonObject().get("id").getAsLong() == 60002) {
                order = e.getAsJsonObject();
            }
        }
        assertEquals(2, order.get("status").getAsInt());
        assertEquals("SF1001", order.get("logisticNo").getAsString());
        assertEquals(1, order.get("logisticVenderId").getAsInt());
    }

    /** A courier typed over the picked one is no pick: the send asks for a courier, not ships with the picked one's id. */
    @Test
    public void courierTypedOverThePickedOneIsNotSent() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        copy(server, "sellerOrders", 60002, 60902, 1, "待发货");
        SellerOrderSendOutGoodsActivity shipping = Robolectric.buildActivity(SellerOrderSendOutGoodsActivity.class,
                new Intent().putExtra("orderId", "60902")).setup().visible().get();
        shipping.findViewById(R.id.logistic_button).performClick();
        MineSession.await(() -> popupList() != null);
        MineSession.press(popupList(), "顺丰速运");
        ((EditText) shipping.findViewById(R.id.logistic_input)).setText("中通快递");
        ((EditText) shipping.findViewById(R.id.qredit_code)).setText("ZT1001");
        shipping.findViewById(R.id.send_button).performClick();
        MineSession.await(shipping::isFinishing, 100);
        assertEquals(1, status(server, "sellerOrders", 60902));
    }

    /** Job 47 with job 26: an order placed on the confirm page and paid (the test's own markPaid) is its shop
     * owner's to ship; shipped, it is the buyer's to receive, and the buyer's package page shows the courier and waybill. */
    @Test
    public void placedAndPaidOrderIsShippedToTheBuyer() throws Exception {
        ApiServer server = MineSession.signIn("10001");
        JsonArray all = server.state.getAsJsonArray("orders");
        int before = all.size();
        cn.com.cyroza.meixin.ui.shopping.activity.OrderConfirmActivity confirm = cn.com.cyroza.meixin.ui.shopping.activity.OrderConfirmActivityTest.open(1);
        MineSession.await(() -> "1件".contentEquals(((TextView) confirm.findViewById(R.id.tv_product_count)).getText()));
        confirm.findViewById(R.id.btn_order_submit).performClick();
        MineSession.await(() -> all.size() > before);
        long id = all.get(before).getAsJsonObject().get("id").getAsLong();
        ShopRoutes.markPaid(server, id);

        MineSession.signIn("10002");
        SellerOrderListAcitivity orders = Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get();
        orders.findViewById(R.id.btnTab002).performClick();
        ListView list = orders.findViewById(R.id.mandeRoeder_list);
        tap(list, MineSession.shownRow(list, "订单号:" + id).findViewById(R.id.btn_Right)); // 一键发货
        ship(orders, "SF2001");

        MineSession.signIn("10001");
        MineOrderDetailsActivity detail = openOrder("3", "订单编号:" + id);
        MineSession.await(() -> MineSession.texts(detail.getWindow().getDecorView()).contains("查看包裹"));
        assertTrue(MineSession.texts(detail.getWindow().getDecorView()).contains("待收货"));
        detail.findViewById(R.id.right_button).performClick();
        String page = shadowOf(detail).getNextStartedActivity().getStringExtra(GWebViewActivity.LOAD_URL);
        HttpResponse<String> shown = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(page))
                .header("token", AppShare.get("token", "")).build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(shown.body(), shown.body().contains("顺丰速运") && shown.body().contains("SF2001"));
        // refused and taken back into the warehouse, it leaves the buyer's 待收货; its detail reads when the refund was asked for
        MineSession.signIn("10002");
        for (String word : new String[] {"用户拒收", "拒收入库"}) {
            press(Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get().findViewById(R.id.mandeRoeder_list), "订单号:" + id, R.id.btn_Left, word);
            MineSession.await(() -> status(server, "orders", id) == (word.equals("用户拒收") ? -12 : -10));
        }
        assertEquals(-1, order(server, "orders", id).get("orderStatus").getAsInt());
        MineSession.signIn("10001");
        MineOrderDetailsActivity closed = openOrder("0", "订单编号:" + id);
        MineSession.await(() -> bottom(closed).contains("申请时间"));
        assertTrue(bottom(closed), bottom(closed).contains("退款单号") && !bottom(closed).contains("1970-01-01"));
    }

    /** Forward orders in each state that offers an action: a cancel request (-1) waits under 待发货 and is
     * agreed to, a delivery rejection (-12) under 待收货 is taken back into the warehouse; the search finds an
     * order by its id. */
    @Test
    public void cancelRequestAndDeliveryRejectionAreSettled() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        SellerOrderListAcitivity orders = Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get();
        ListView list = orders.findViewById(R.id.mandeRoeder_list);
        MineSession.shownRow(list, "订单号:60001");
        orders.findViewById(R.id.btnTab002).performClick();
        press(list, "订单号:60003", R.id.btn_Left, "同意取消");
        MineSession.await(() -> status(server, "sellerOrders", 60003) == -10);
        assertEquals(-10, status(server, "sellerOrders", 60003));
        // the tab's reload is in before the next tab is chosen (an answer for this tab would take that tab's place)
        MineSession.await(() -> orders.findViewById(R.id.view_no_order).getVisibility() == View.VISIBLE
                || list.getVisibility() == View.VISIBLE && !MineSession.texts(list).isEmpty() && !MineSession.texts(list).contains("订单号:60003"));
        assertFalse(MineSession.texts(list).contains("订单号:60003"));
        orders.findViewById(R.id.btnTab001).performClick();
        MineSession.shownRow(list, "订单号:60004").findViewById(R.id.btn_Right).performClick();
        MyOrderDetailAndLogisticsWebviewActivity logistics = Robolectric.buildActivity(MyOrderDetailAndLogisticsWebviewActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        String page = ((GWebView) logistics.findViewById(R.id.g_common_web_view)).getLastUrl();
        HttpResponse<String> shown = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(page))
                .header("token", AppShare.get("token", "")).build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(shown.body(), shown.body().contains("中通快递") && shown.body().contains("ZT1000600004"));
        MineSession.press(list, "订单号:60004"); // its detail offers the same 拒收入库
        Intent rejectedIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(60004L, rejectedIntent == null ? 0 : rejectedIntent.getLongExtra("orderId", 0));
        SellerForwardOrderDetailActivity rejected = Robolectric.buildActivity(SellerForwardOrderDetailActivity.class, rejectedIntent).setup().get();
        TextView warehousing = rejected.findViewById(R.id.no_button);
        MineSession.await(warehousing::isShown);
        assertEquals("拒收入库", warehousing.getText().toString());
        press(list, "订单号:60004", R.id.btn_Left, "拒收入库");
        MineSession.await(() -> status(server, "sellerOrders", 60004) == -10);
        assertEquals(2990 - 1000, order(server, "sellerOrders", 60004).get("refundAmount").getAsInt());
        assertTrue(orders.findViewById(R.id.tv_mine_collect_edit).isShown() && orders.findViewById(R.id.tv_mine_collect_edit).getHeight() > 0); // 搜索 shows
        orders.findViewById(R.id.tv_mine_collect_edit).performClick();
        SellerOrderSearchActivity search = Robolectric.buildActivity(SellerOrderSearchActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.input)).setText("60001");
        search.findViewById(R.id.search).performClick();
        ListView found = search.findViewById(R.id.search_list);
        MineSession.shownRow(found, "订单号:60001");
        assertEquals(1, found.getAdapter().getCount());
        search.findViewById(R.id.change_statues).performClick();
        MineSession.press(popupList(), "退货单号"); // a return is found, an exchange is not
        for (String number : new String[] {"退货订单号:62001", "换货订单号:62002"}) {
            ((EditText) search.findViewById(R.id.input)).setText(number.substring(6));
            search.findViewById(R.id.search).performClick();
            MineSession.await(() -> MineSession.shownText(found, number) != null, 50);
            assertEquals(number, number.startsWith("退"), MineSession.shownText(found, number) != null);
        }
        MineSession.await(() -> !MineSession.texts(search.getWindow().getDecorView()).contains("退货订单号:62001"));
        assertTrue(!MineSession.texts(search.getWindow().getDecorView()).contains("退货订单号:62001")); // the return found before is gone
        search.findViewById(R.id.change_statues).performClick();
        MineSession.press(popupList(), "订单号"); // again: the order is found again
        ((EditText) search.findViewById(R.id.input)).setText("60001");
        search.findViewById(R.id.search).performClick();
        MineSession.shownRow(found, "订单号:60001");
    }

    /** A delivery rejection taken back into the warehouse with 4.00 of its 10.00 shipping typed in to refund: the buyer gets those 4.00 back. */
    @Test
    public void deliveryRejectionRefundsTheShippingTyped() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        JsonObject rejected = copy(server, "sellerOrders", 60004, 60104, -12, "配送拒收"); // one of its own, as 60004 was
        SellerOrderListAcitivity orders = Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get();
        ListView list = orders.findViewById(R.id.mandeRoeder_list);
        MineSession.shownRow(list, "订单号:60001");
        orders.findViewById(R.id.btnTab001).performClick();
        MineSession.await(() -> "拒收入库".contentEquals(((TextView) MineSession.shownRow(list, "订单号:60104").findViewById(R.id.btn_Left)).getText()));
        tap(list, MineSession.shownRow(list, "订单号:60104").findViewById(R.id.btn_Left));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.return_fee_ev)).setText("4");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        MineSession.await(() -> rejected.get("status").getAsInt() == -10);
        assertEquals(2990 - 1000 + 400, rejected.get("refundAmount").getAsInt());
    }

    /** A return found by its number in the search is refused from its row, after a confirmation. */
    @Test
    public void searchedReturnIsRefused() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        JsonObject asked = copy(server, "sellerAfterSales", 62001, 62101, 1, "退货待处理"); // one of its own, as 62001 was
        SellerOrderSearchActivity search = Robolectric.buildActivity(SellerOrderSearchActivity.class).setup().get();
        search.findViewById(R.id.change_statues).performClick();
        MineSession.press(popupList(), "退货单号");
        ((EditText) search.findViewById(R.id.input)).setText("62101");
        search.findViewById(R.id.search).performClick();
        ListView found = search.findViewById(R.id.search_list);
        tap(found, MineSession.shownRow(found, "退货订单号:62101").findViewById(R.id.btn_Right));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        MineSession.await(() -> "审核不通过".equals(asked.get("statusDesc").getAsString()));
        assertEquals("审核不通过", asked.get("statusDesc").getAsString());
    }

    /** An after-sale awaiting the seller's shipment offers no button in the list, scrolled to below the others. */
    @Test
    public void afterSaleAwaitingSellerShipmentOffersNoButton() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        copy(server, "sellerAfterSales", 62001, 62105, 3, "待卖家发货");
        SellerOrderListAcitivity orders = Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get();
        ListView list = orders.findViewById(R.id.mandeRoeder_list);
        MineSession.shownRow(list, "订单号:60001");
        orders.findViewById(R.id.btnTab005).performClick();
        View row = MineSession.shownRow(list, "退货订单号:62105");
        assertFalse(row.findViewById(R.id.btn_Left).isShown() || row.findViewById(R.id.btn_Right).isShown());
    }

    /** After-sales orders: a return is agreed to, its detail opens with the times the agreement stored and
     * refunds it; exchanged goods refused by the buyer go back into the warehouse from each state offering it,
     * and the buyer is offered no 确认收货 for them. */
    @Test
    public void afterSalesOrdersAreSettled() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        SellerOrderListAcitivity orders = Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get();
        ListView list = orders.findViewById(R.id.mandeRoeder_list);
        MineSession.shownRow(list, "订单号:60001");
        orders.findViewById(R.id.btnTab005).performClick();
        press(list, "退货订单号:62001", R.id.btn_Left, "同意退货");
        MineSession.await(() -> MineSession.texts(MineSession.shownRow(list, "退货订单号:62001")).contains("待买家发货"));
        assertEquals(View.GONE, MineSession.shownRow(list, "退货订单号:62001").findViewById(R.id.btn_Left).getVisibility()); // nothing to refund before the goods come back
        MineSession.press(list, "退货订单号:62001");
        SellerAfterSalesOrderDetailActivity agreed = Robolectric.buildActivity(SellerAfterSalesOrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        MineSession.await(() -> MineSession.texts(agreed.getWindow().getDecorView()).contains("待买家发货"));
        assertTrue(!agreed.findViewById(R.id.layout).isShown()); // nor on its detail
        sendBack("退货单号：62001");
        MineSession.await(() -> "待卖家收货".equals(order(server, "sellerAfterSales", 62001).get("statusDesc").getAsString()));
        SellerAfterSalesOrderDetailActivity detail = Robolectric.buildActivity(SellerAfterSalesOrderDetailActivity.class,
                new Intent().putExtra("afterSaleId", 62001L)).setup().get();
        View refund = detail.findViewById(R.id.ag_button);
        MineSession.await(() -> refund.isShown() && "同意退款".contentEquals(((TextView) refund).getText()));
        refund.performClick();
        assertEquals("不退运费", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.noreturn_fee_checkbox)).getText().toString());
        assertEquals("退运费", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.return_fee_checkbox)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        MineSession.await(() -> "退货成功".equals(order(server, "sellerAfterSales", 62001).get("statusDesc").getAsString()));
        assertEquals("退货成功", order(server, "sellerAfterSales", 62001).get("statusDesc").getAsString());
        MineOrderDetailsActivity returned = buyerDetail(buyerRow("退货单号：62001")); // the buyer's 售后详情 reads 退货成功 with its time
        MineSession.await(() -> bottom(returned).contains("退货成功时间"));
        assertTrue(bottom(returned), bottom(returned).contains("退货成功时间"));
        MineSession.signIn("10002"); // 小信 again, in his 订单管理 opened anew (the first one may have reloaded as the buyer)
        SellerOrderListAcitivity again = Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get();
        ListView afterSales = again.findViewById(R.id.mandeRoeder_list);
        MineSession.shownRow(afterSales, "订单号:60001");
        again.findViewById(R.id.btnTab005).performClick();
        press(afterSales, "换货订单号:62002", R.id.btn_Left, "用户拒收");
        MineSession.await(() -> "用户拒收".equals(order(server, "sellerAfterSales", 62002).get("statusDesc").getAsString()));
        MineSession.await(() -> MineSession.texts(afterSales).contains("用户拒收"));
        for (long id : new long[] {62002, 62003, 62004}) {
            press(afterSales, "换货订单号:" + id, R.id.btn_Left, "拒收入库");
            MineSession.await(() -> "拒收入库".equals(order(server, "sellerAfterSales", id).get("statusDesc").getAsString()));
            assertEquals("拒收入库", order(server, "sellerAfterSales", id).get("statusDesc").getAsString());
        }
        View refused = buyerRow("换货单号：62002"); // 小美's row and 售后详情 of the exchange refused offer no 确认收货
        assertTrue(MineSession.texts(refused).toString(), MineSession.texts(refused).contains("拒收入库") && !MineSession.texts(refused).contains("确认收货"));
        TextView sentBack = buyerDetail(refused).findViewById(R.id.right_button);
        MineSession.await(() -> sentBack.isShown() && "查看寄回物流".contentEquals(sentBack.getText()));
        assertEquals("查看寄回物流", sentBack.getText().toString());
    }

    /** An exchange the buyer applies for from the detail of an order bought through a reselling shop and shipped by its seller
     * with a waybill is the order's seller's: agreed to in the list, its goods sent back and sent again from its detail, each
     * logistics page reading the after-sale's own waybill; received by the buyer, the seller's row reads 换货成功. */
    @Test
    public void buyersExchangeIsAgreedSentAndReceived() throws Exception {
        ApiServer server = MineSession.signIn("10001");
        MineOrderDetailsActivity order = openOrder("4", "订单编号:" + shippedAndReceived(server, "ZT7001"));
        ((ListView) order.findViewById(R.id.list_view)).setSelection(1);
        MineSession.await(() -> MineSession.texts(order.getWindow().getDecorView()).contains("申请售后"));
        order.findViewById(R.id.tv_order_detail_apply_after_sale).performClick();
        android.app.Activity apply = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.mine.activity.ApplyForAfterSalesActivity.class,
                shadowOf(order).getNextStartedActivity()).setup().get();
        apply.findViewById(R.id.rl_apply_exchange_goods).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_conform).performClick();
        MineSession.await(apply::isFinishing);
        JsonArray all = server.state.getAsJsonArray("sellerAfterSales");
        long id = all.get(all.size() - 1).getAsJsonObject().get("id").getAsLong();

        MineSession.signIn("10002");
        SellerOrderListAcitivity orders = Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get();
        ListView list = orders.findViewById(R.id.mandeRoeder_list);
        MineSession.shownRow(list, "订单号:60001");
        orders.findViewById(R.id.btnTab005).performClick();
        press(list, "换货订单号:" + id, R.id.btn_Left, "同意换货");
        MineSession.await(() -> MineSession.texts(MineSession.shownRow(list, "换货订单号:" + id)).contains("待买家发货"));
        sendBack("换货单号：" + id);
        String back = logistics("换货订单号:" + id, R.id.btn_Right, "查看寄回物流"); // the buyer's waybill, not the order's
        assertTrue(back, back.contains("SF" + id));
        tap(list, MineSession.shownRow(list, "换货订单号:" + id).findViewById(R.id.orderGoodName)); // a finger on its goods
        Intent opened = shadowOf(orders).getNextStartedActivity();
        assertEquals(id, opened == null ? 0 : opened.getLongExtra("afterSaleId", 0));
        SellerAfterSalesOrderDetailActivity detail = Robolectric.buildActivity(SellerAfterSalesOrderDetailActivity.class, opened).setup().get();
        View send = detail.findViewById(R.id.ag_button);
        MineSession.await(() -> send.isShown() && "再次发货".contentEquals(((TextView) send).getText()));
        send.performClick();
        ship(detail, "YT3001");
        assertEquals("卖家已发货", order(server, "sellerAfterSales", id).get("statusDesc").getAsString());

        MineOrderDetailsActivity exchange = buyerDetail(buyerRow("换货单号：" + id));
        View received = exchange.findViewById(R.id.right_button);
        MineSession.await(() -> received.isShown() && "确认收货".contentEquals(((TextView) received).getText()));
        received.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        MineSession.await(() -> status(server, "sellerAfterSales", id) == 4);
        MineOrderDetailsActivity exchanged = buyerDetail(buyerRow("换货单号：" + id)); // the buyer's detail reads its success time
        MineSession.await(() -> bottom(exchanged).contains("换货成功时间"));
        assertTrue(bottom(exchanged), bottom(exchanged).contains("换货成功时间"));
        MineSession.signIn("10002");
        SellerOrderListAcitivity after = Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get();
        ListView rows = after.findViewById(R.id.mandeRoeder_list);
        MineSession.shownRow(rows, "订单号:60001");
        after.findViewById(R.id.btnTab005).performClick();
        assertTrue(MineSession.texts(MineSession.shownRow(rows, "换货订单号:" + id)).contains("换货成功"));
        String out = logistics("换货订单号:" + id, R.id.btn_Left, "查看寄出物流"); // the seller's waybill
        assertTrue(out, out.contains("YT3001"));
    }

    /** Buyer 10001 (signed in) orders 护手霜 through 小换的美店 (小信's product), paid by the test's own markPaid; seller 10002
     * ships it with the waybill, and the buyer confirms it received on 商品和电影订单's goods tab. The order's id. */
    private static long shippedAndReceived(ApiServer server, String waybill) throws Exception {
        JsonArray all = server.state.getAsJsonArray("orders");
        int before = all.size();
        cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2 item = new cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2();
        item.setShopId(40002);
        item.setSkuId(42002);
        item.setQuantity(1);
        java.util.ArrayList<cn.com.cyroza.meixin.bean.shopping.OrderDivisionItemV2> items = new java.util.ArrayList<>(java.util.Arrays.asList(item));
        cn.com.cyroza.meixin.ui.shopping.activity.OrderConfirmActivity confirm = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.OrderConfirmActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cn.com.cyroza.meixin.ui.shopping.activity.OrderConfirmActivity.class).putExtra("order_info", items)).setup().get();
        MineSession.await(() -> "1件".contentEquals(((TextView) confirm.findViewById(R.id.tv_product_count)).getText()));
        confirm.findViewById(R.id.btn_order_submit).performClick();
        MineSession.await(() -> all.size() > before);
        long id = all.get(before).getAsJsonObject().get("id").getAsLong();
        ShopRoutes.markPaid(server, id);
        MineSession.signIn("10002");
        SellerOrderListAcitivity orders = Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get();
        orders.findViewById(R.id.btnTab002).performClick();
        ListView list = orders.findViewById(R.id.mandeRoeder_list);
        MineSession.shownRow(list, "订单号:" + id).findViewById(R.id.btn_Right).performClick();
        ship(orders, waybill);
        MineSession.signIn("10001");
        cn.com.cyroza.meixin.ui.mine.activity.MyGoodsAndMovieOrderActivity mine = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.mine.activity.MyGoodsAndMovieOrderActivity.class).setup().get();
        mine.findViewById(R.id.ll_goods_and_movie_order_goods).performClick();
        MineSession.await(() -> mine.getSupportFragmentManager().findFragmentByTag("GOODS").getView() != null);
        ListView goods = mine.getSupportFragmentManager().findFragmentByTag("GOODS").getView().findViewById(R.id.order_list_view);
        java.util.ArrayList<View> received = new java.util.ArrayList<>();
        MineSession.shownRow(goods, "订单编号:" + id).findViewsWithText(received, "确认收货", View.FIND_VIEWS_WITH_TEXT); // the row's 确认收货 button
        received.get(received.size() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        MineSession.await(() -> status(server, "orders", id) == 3);
        return id;
    }

    /** The logistics page that the row's button (reading the word) opens in seller 10002's (signed in) 售后 tab, fetched as its web view fetches it. */
    private static String logistics(String rowText, int buttonId, String word) throws Exception {
        SellerOrderListAcitivity orders = Robolectric.buildActivity(SellerOrderListAcitivity.class).setup().get();
        ListView list = orders.findViewById(R.id.mandeRoeder_list);
        MineSession.shownRow(list, "订单号:60001");
        orders.findViewById(R.id.btnTab005).performClick();
        TextView button = MineSession.shownRow(list, rowText).findViewById(buttonId);
        assertEquals(word, button.getText().toString());
        button.performClick();
        MyOrderDetailAndLogisticsWebviewActivity logistics = Robolectric.buildActivity(MyOrderDetailAndLogisticsWebviewActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(((GWebView) logistics.findViewById(R.id.g_common_web_view)).getLastUrl()))
                .header("token", AppShare.get("token", "")).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Buyer 10001 presses 发货 on the row of 我的订单's 退换/售后 tab and sends the goods back (as in job 15); seller 10002 signs in again. */
    private static void sendBack(String rowText) throws Exception {
        MineSession.signIn("10001");
        cn.com.cyroza.meixin.ui.mine.activity.MineOrderActivity mine = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.mine.activity.MineOrderActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cn.com.cyroza.meixin.ui.mine.activity.MineOrderActivity.class).putExtra("order_stutas", "5")).setup().get();
        ListView rows = ((cn.com.cyroza.meixin.ui.mine.adapter.MineOrderPagerAdapter) ((android.support.v4.view.ViewPager) mine.findViewById(R.id.view_pager))
                .getAdapter()).fragments.get(5).getView().findViewById(R.id.order_list_view);
        java.util.ArrayList<View> send = new java.util.ArrayList<>();
        MineSession.shownRow(rows, rowText).findViewsWithText(send, "发货", View.FIND_VIEWS_WITH_TEXT); // the row's shown 发货 button
        send.get(send.size() - 1).performClick();
        cn.com.cyroza.meixin.ui.mine.activity.ApplyForAfterSalesActivityTest.sendBack(mine, "SF" + rowText.substring(5));
        MineSession.signIn("10002");
    }

    /** Buyer 10001 (signed in) opens 我的订单's 退换/售后 tab: its row, as shown, that holds the text, scrolled to. */
    private static View buyerRow(String rowText) throws Exception {
        MineSession.signIn("10001");
        cn.com.cyroza.meixin.ui.mine.activity.MineOrderActivity mine = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.mine.activity.MineOrderActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cn.com.cyroza.meixin.ui.mine.activity.MineOrderActivity.class).putExtra("order_stutas", "5")).setup().get();
        ListView rows = ((cn.com.cyroza.meixin.ui.mine.adapter.MineOrderPagerAdapter) ((android.support.v4.view.ViewPager) mine.findViewById(R.id.view_pager))
                .getAdapter()).fragments.get(5).getView().findViewById(R.id.order_list_view);
        return MineSession.shownRow(rows, rowText);
    }

    /** The after-sale detail that pressing the buyer's shown row opens. */
    private static MineOrderDetailsActivity buyerDetail(View row) {
        ListView rows = (ListView) row.getParent();
        android.app.Activity mine = (android.app.Activity) rows.getContext();
        while (shadowOf(mine).getNextStartedActivity() != null) { } // screens opened before
        tap(rows, row.findViewById(R.id.tv_order_shop_number)); // a finger on its 退/换货单号
        return Robolectric.buildActivity(MineOrderDetailsActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
    }

    /** The texts of the detail scrolled to its foot. */
    private static String bottom(MineOrderDetailsActivity detail) {
        ListView list = detail.findViewById(R.id.list_view);
        list.setSelection(list.getCount() - 1);
        return MineSession.texts(detail.getWindow().getDecorView()).toString();
    }

    /** Presses the button (showing the word) of the list's row holding the text with a finger, and confirms its dialog. */
    private static void press(ListView list, String rowText, int buttonId, String word) throws Exception {
        MineSession.await(() -> word.contentEquals(((TextView) MineSession.shownRow(list, rowText).findViewById(buttonId)).getText())); // reloaded
        TextView button = MineSession.shownRow(list, rowText).findViewById(buttonId);
        assertEquals(word, button.getText().toString());
        tap(list, button);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
    }

    /** A finger's tap on the view in a row of the list, the list first scrolled as a finger does till the view is inside it. */
    private static void tap(ListView list, View view) {
        int[] at = new int[2];
        int[] in = new int[2];
        list.getLocationInWindow(in);
        for (int i = 0, by = 1; i < 10 && by != 0; i++) {
            view.getLocationInWindow(at);
            int below = at[1] + view.getHeight() - in[1] - list.getHeight();
            by = below > 0 ? below : Math.min(0, at[1] - in[1]);
            list.scrollListBy(by);
        }
        MineSession.tap(view);
    }

    private static JsonObject order(ApiServer server, String list, long id) {
        for (JsonElement e : server.state.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds to the list a copy of its entry id under a new id, in the given status. */
    private static JsonObject copy(ApiServer server, String list, long id, long newId, int status, String statusDesc) {
        JsonObject entry = order(server, list, id).deepCopy();
        entry.addProperty("id", newId);
        entry.addProperty("status", status);
        entry.addProperty("statusDesc", statusDesc);
        server.state.getAsJsonArray(list).add(entry);
        return entry;
    }

    private static int status(ApiServer server, String list, long id) {
        return order(server, list, id).get("status").getAsInt();
    }

    /** Ships the order on the shipping screen that the activity started: the first courier and the waybill. */
    private static void ship(android.app.Activity from, String waybill) throws Exception {
        SellerOrderSendOutGoodsActivity shipping = Robolectric.buildActivity(SellerOrderSendOutGoodsActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().visible().get();
        shipping.findViewById(R.id.logistic_button).performClick();
        MineSession.await(() -> popupList() != null);
        MineSession.press(popupList(), "顺丰速运");
        ((EditText) shipping.findViewById(R.id.qredit_code)).setText(waybill);
        shipping.findViewById(R.id.send_button).performClick();
        MineSession.await(shipping::isFinishing);
        assertTrue("shipping screen still open", shipping.isFinishing());
    }

    /** The courier list of the popup window that the shipping screen shows, once it is up. */
    @SuppressWarnings("unchecked")
    private static ListView popupList() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            for (View view : (java.util.List<View>) views.get(global)) {
                if (view.findViewById(R.id.pop_list) != null) {
                    return view.findViewById(R.id.pop_list);
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
