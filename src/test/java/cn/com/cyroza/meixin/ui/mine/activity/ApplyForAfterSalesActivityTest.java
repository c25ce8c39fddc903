package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.press;
import static cn.com.cyroza.meixin.ui.mine.MineSession.shownRow;
import static cn.com.cyroza.meixin.ui.mine.MineSession.shownText;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.cyroza.common.config.AppShare;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.cyroza.widget.GWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.ApiServer;

/** Job 15: from a finished order's detail, applying to return an item sends the reason and note, reaches
 * the seller's after-sales list and, once agreed, the goods go back from the after-sale tab, whose logistics page
 * shows their waybill, as 售后详情's 查看寄回物流 shows an exchange's; past the return
 * window it is refused; an order of type 7 offers the after-sales types the server allows. */
@RunWith(RobolectricTestRunner.class)
public class ApplyForAfterSalesActivityTest {

    private static ApplyForAfterSalesActivity start(boolean returnAllowed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyForAfterSalesActivity.class)
                .putExtra("orderItemId", 2L)
                .putExtra("returnGoodsForSevenDays", returnAllowed);
        return Robolectric.buildActivity(ApplyForAfterSalesActivity.class, intent).setup().get();
    }

    @Test
    public void returnApplicationFromTheOrderDetailReachesTheServer() throws Exception {
        ApiServer server = MineSession.signIn();
        // a finished order's detail offers after-sales on its goods
        MineOrderActivity orders = Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineOrderActivity.class).putExtra("order_stutas", "4")).setup().get();
        View finished = orders.fragments.get(4).getView();
        await(() -> texts(finished).contains("保温杯"));
        press(finished.findViewById(R.id.order_list_view), "订单编号:50003");
        MineOrderDetailsActivity detail = Robolectric.buildActivity(MineOrderDetailsActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        await(() -> texts(page).contains("交易完成"));
        // scrolled down to the goods under the order's header
        ((ListView) detail.findViewById(R.id.list_view)).setSelection(1);
        await(() -> texts(page).contains("申请售后"));
        page.findViewById(R.id.tv_order_detail_apply_after_sale).performClick();
        ApplyForAfterSalesActivity activity = Robolectric.buildActivity(ApplyForAfterSalesActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(texts(activity.getWindow().getDecorView()).contains("申请退货"));
        activity.findViewById(R.id.rl_apply_return_goods).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.sp_dialog_apply_for_after_sale_cause)).setSelection(1);
        await(() -> false, 5);
        ((EditText) dialog.findViewById(R.id.et_dialog_apply_for_after_sale_explain)).setText("杯盖破损");
        dialog.findViewById(R.id.tv_dialog_conform).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.showedCustomToast("售后申请成功", R.id.textview_toast));
        // the application is an after-sales order (a return) in the list of the shop's owner
        String seller = MineSession.loginToken(server, "10002");
        JsonArray sellers = call(seller, "v2/trade/sellerAfterSalesOrders?pageNum=1&pageSize=50", null).getAsJsonObject("data").getAsJsonArray("afterSalesOrders");
        JsonObject application = sellers.get(sellers.size() - 1).getAsJsonObject();
        assertEquals(3, application.get("orderItemId").getAsLong());
        assertEquals(2, application.get("type").getAsInt());
        assertEquals("质量问题", application.get("reason").getAsString());
        assertEquals("杯盖破损", application.get("memo").getAsString());
        // the order opened again no longer offers 申请售后 on the cup, so it is not returned twice
        press(finished.findViewById(R.id.order_list_view), "订单编号:50003");
        View again = Robolectric.buildActivity(MineOrderDetailsActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        await(() -> texts(again).contains("交易完成"));
        ((ListView) again.findViewById(R.id.list_view)).setSelection(1);
        await(() -> texts(again).contains("申请售后"));
        assertFalse(again.findViewById(R.id.tv_order_detail_apply_after_sale).isEnabled());

        // once the seller agrees, the buyer's 退换/售后 tab offers to send the goods back, which goes
        // with a chosen logistics company and waybill
        long id = application.get("id").getAsLong();
        call(seller, "v2/trade/afterSalesOrderConfirmation", "{\"afterSalesOrderId\":" + id + ",\"confirmation\":1}");
        MineOrderActivity afterSales = Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineOrderActivity.class).putExtra("order_stutas", "5")).setup().get();
        View tab = afterSales.fragments.get(5).getView();
        await(() -> texts(tab).contains("退货单号：" + id) && texts(tab).contains("发货"));
        assertEquals(5, afterSales.binding.viewPager.getCurrentItem());
        assertTrue(texts(tab).toString(), texts(tab).contains("杯盖破损"));
        assertTrue(texts(tab).toString(), texts(tab).contains("北京市朝阳区")); // where to send it: the shop's address
        clickText(tab, "发货");
        sendBack(afterSales, "SF1234567890");
        JsonObject sent = server.state.getAsJsonArray("sellerAfterSales").get(sellers.size() - 1).getAsJsonObject();
        assertEquals("SF1234567890", sent.get("logisticsNo").getAsString());
        assertEquals(1, sent.get("logisticsVendorId").getAsInt());
        afterSales.fragments.get(5).onHiddenChanged(false);
        await(() -> texts(tab).contains("查看寄出物流"));
        // the logistics page of the goods sent back: the after-sales order's waybill
        clickText(tab, "查看寄出物流");
        String shown = page(shadowOf(afterSales).getNextStartedActivity());
        assertTrue(shown, shown.contains("SF1234567890"));

        // the seed's exchange whose goods the seller has sent (卖家已发货): its 售后详情's 查看寄回物流 shows their waybill
        press(tab.findViewById(R.id.order_list_view), "换货单号：62003");
        MineOrderDetailsActivity exchange = Robolectric.buildActivity(MineOrderDetailsActivity.class,
                shadowOf(afterSales).getNextStartedActivity()).setup().get();
        TextView sentBack = exchange.findViewById(R.id.right_button);
        await(() -> sentBack.isShown() && "查看寄回物流".contentEquals(sentBack.getText()), 400);
        sentBack.performClick();
        String exchanged = page(shadowOf(exchange).getNextStartedActivity());
        assertTrue(exchanged, exchanged.contains("SF1000620000") && exchanged.contains("卖家已发货"));
    }

    /** The logistics page that the web view of the started screen loads, fetched as it fetches it (with the login token). */
    private static String page(Intent started) throws Exception {
        MyOrderDetailAndLogisticsWebviewActivity logistics = Robolectric.buildActivity(MyOrderDetailAndLogisticsWebviewActivity.class, started).setup().get();
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(((GWebView) logistics.findViewById(R.id.g_common_web_view))
                .getLastUrl())).header("token", AppShare.get("token", "")).build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    public void exchangeOnlyOrderOffersTheTypesTheServerAllows() throws Exception {
        MineSession.signIn();
        // the finished order of type 7 (its goods exchangeable, not returnable) among all orders
        MineOrderDetailsActivity detail = com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.openOrder("0", "订单编号:50004");
        View page = detail.getWindow().getDecorView();
        await(() -> texts(page).contains("交易完成"));
        ((ListView) detail.findViewById(R.id.list_view)).setSelection(1);
        await(() -> texts(page).contains("申请售后"));
        page.findViewById(R.id.tv_order_detail_apply_after_sale).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent apply = shadowOf(detail).getNextStartedActivity();
        assertEquals(ApplyForAfterSalesActivity.class.getName(), apply.getComponent().getClassName());
        assertTrue(apply.getBooleanExtra("hasexchangetype", false));
        assertFalse(apply.getBooleanExtra("hasReturnType", true));
        assertEquals(4, apply.getLongExtra("orderItemId", 0));
        // the screen it opens offers the exchange only
        ApplyForAfterSalesActivity screen = Robolectric.buildActivity(ApplyForAfterSalesActivity.class, apply).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_apply_return_goods).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_apply_exchange_goods).getVisibility());
    }

    /** Sends the goods back on the send-back screen that the activity started: the first courier and the waybill. */
    public static void sendBack(android.app.Activity from, String waybill) throws Exception {
        ManagerOrderSendOutGoodsActivity send = Robolectric.buildActivity(ManagerOrderSendOutGoodsActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        send.findViewById(R.id.btn_all_company).performClick();
        await(() -> send.logisticInfos.size() == 3);
        press(send.lv_send_goods_serach_company, "顺丰速运");
        EditText company = send.findViewById(R.id.et_search_company);
        company.setText("顺"); // typed over the picked company, which is no longer chosen
        company.append("丰"); // typed a character at a time, the results stay open
        assertTrue(send.popupWindow.isShowing());
        await(() -> send.logisticInfos.size() == 1);
        send.findViewById(R.id.sure_send_goods_btn).performClick();
        assertTrue(ShadowToast.showedCustomToast("请选择正确的物流公司", R.id.textview_toast));
        send.popupWindow.dismiss(); // a tap outside closes them
        send.findViewById(R.id.btn_all_company).performClick();
        await(() -> send.logisticInfos.size() == 3);
        press(send.lv_send_goods_serach_company, "顺丰速运");
        ((EditText) send.findViewById(R.id.qredit_code)).setText(waybill);
        send.findViewById(R.id.sure_send_goods_btn).performClick();
        await(send::isFinishing);
        assertTrue(ShadowToast.showedCustomToast("发货成功", R.id.textview_toast));
    }

    /** A call to the API stand-in as the user of the token (a GET without a body, else a JSON PUT). */
    private static JsonObject call(String token, String path, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(ApiServer.start().baseUrl() + path))
                .header("X-Prirora-Login-Token", token).header("Content-Type", "application/json");
        HttpResponse<String> answer = HttpClient.newHttpClient().send(body == null ? request.GET().build()
                : request.PUT(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(answer.body()).getAsJsonObject();
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** In a two-shop order (50006: 保温杯 ×2 and 护手霜, ¥147.00) 小美 returns 护手霜; 小信 agrees in his 售后 tab, she sends
     * it back, and his 退货详情 reads no 卖家发货时间 (a return is not sent by the seller) and offers the item's ¥29.00 to refund. */
    @Test
    public void returnOfOneItemOfATwoShopOrderOffersTheItemsAmount() throws Exception {
        ApiServer server = MineSession.signIn("10001");
        MineOrderDetailsActivity detail = com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.openOrder("4", "订单编号:50006");
        View page = detail.getWindow().getDecorView();
        ((ListView) detail.findViewById(R.id.list_view)).setSelection(1); // scrolled down to the goods
        await(() -> shownText(page, "护手霜") != null, 400);
        View item = shownText(page, "护手霜");
        while (item.findViewById(R.id.tv_order_detail_apply_after_sale) == null) item = (View) item.getParent();
        item.findViewById(R.id.tv_order_detail_apply_after_sale).performClick();
        ApplyForAfterSalesActivity apply = Robolectric.buildActivity(ApplyForAfterSalesActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        apply.findViewById(R.id.rl_apply_return_goods).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_conform).performClick();
        await(apply::isFinishing);
        JsonArray all = server.state.getAsJsonArray("sellerAfterSales");
        JsonObject stored = all.get(all.size() - 1).getAsJsonObject();
        long id = stored.get("id").getAsLong();
        assertEquals(7, stored.get("orderItemId").getAsLong());

        MineSession.signIn("10002"); // 小信's 退货详情 reads no times of goods sent yet, and he agrees in his 售后 tab
        ListView returns = sellerAfterSales();
        View pending = sellerDetail(returns, "退货订单号:" + id).getWindow().getDecorView();
        await(() -> pending.findViewById(R.id.ag_button).isShown() && "同意退货".contentEquals(((TextView) pending.findViewById(R.id.ag_button)).getText()), 400);
        assertFalse(texts(pending).toString(), texts(pending).contains("买家发货时间：") || texts(pending).contains("卖家发货时间："));
        shownRow(returns, "退货订单号:" + id).findViewById(R.id.btn_Left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        await(() -> "待买家发货".equals(stored.get("statusDesc").getAsString()));

        MineSession.signIn("10001"); // 小美 sends it back from her 退换/售后 tab
        MineOrderActivity afterSales = Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineOrderActivity.class).putExtra("order_stutas", "5")).setup().get();
        View tab = afterSales.fragments.get(5).getView();
        clickText(shownRow(tab.findViewById(R.id.order_list_view), "退货单号：" + id), "发货");
        sendBack(afterSales, "SF29");

        MineSession.signIn("10002"); // his 退货详情 of the goods come back
        android.app.Activity returned = sellerDetail(sellerAfterSales(), "退货订单号:" + id);
        TextView refund = returned.findViewById(R.id.ag_button);
        await(() -> refund.isShown() && "同意退款".contentEquals(refund.getText()), 400);
        assertTrue(texts(returned.getWindow().getDecorView()).contains("买家发货时间："));
        assertFalse(texts(returned.getWindow().getDecorView()).contains("卖家发货时间："));
        refund.performClick();
        assertEquals("￥29.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_money)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        await(() -> "退货成功".equals(stored.get("statusDesc").getAsString()));
        assertEquals(2900, stored.get("refundAmount").getAsLong());
    }

    /** Seller 10002's (signed in) 售后 tab of 订单管理. */
    private static ListView sellerAfterSales() throws Exception {
        android.app.Activity orders = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerOrderListAcitivity.class).setup().get();
        ListView list = orders.findViewById(R.id.mandeRoeder_list);
        shownRow(list, "订单号:60001");
        orders.findViewById(R.id.btnTab005).performClick();
        return list;
    }

    /** The after-sale detail that pressing the row of the seller's list holding the text opens. */
    private static android.app.Activity sellerDetail(ListView list, String text) throws Exception {
        press(list, text);
        return Robolectric.buildActivity(cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerAfterSalesOrderDetailActivity.class,
                shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void returnPastItsWindowIsRefusedWithoutDialog() throws Exception {
        MineSession.signIn();
        ApplyForAfterSalesActivity activity = start(false);
        activity.findViewById(R.id.rl_apply_return_goods).performClick();
        assertTrue(ShadowToast.showedCustomToast("超过退货时间", R.id.textview_toast));
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
