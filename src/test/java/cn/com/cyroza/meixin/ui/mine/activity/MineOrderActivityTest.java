package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonObject;
import com.mx.synorio.pay.view.activity.CashierDeskActivity;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Job 12: the buyer's order tabs list the signed-in user's orders of that tab; an order's detail opens
 * from the list with the delivery wish chosen for it, and cancels it. */
@RunWith(RobolectricTestRunner.class)
public class MineOrderActivityTest {

    private ApiServer server;

    @Before
    public void signIn() throws Exception {
        server = MineSession.signIn();
    }

    @Test
    public void toPayTabListsOnlyUnpaidOrdersAndOneIsCancelledFromItsDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class)
                .putExtra("order_stutas", "1");
        MineOrderActivity activity = Robolectric.buildActivity(MineOrderActivity.class, intent).setup().get();
        View toPay = activity.fragments.get(1).getView();
        await(() -> texts(toPay).contains("保温杯"));
        // the tabs sit under the title bar
        assertTrue(activity.findViewById(R.id.title_bar).getBottom() <= activity.findViewById(R.id.tab_indicator).getTop());
        // an unpaid order shows its merger number and the pay action
        assertTrue(texts(toPay).toString(), texts(toPay).contains("订单编号:80001"));
        assertTrue(texts(toPay).contains("立即支付"));
        assertFalse(texts(toPay).contains("笔记本"));

        // the row's pay action hands the merged order and its orders to the cashier desk
        clickText(toPay, "立即支付");
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashierDeskActivity.class.getName(), pay.getComponent().getClassName());
        StartPayInfo payInfo = (StartPayInfo) pay.getSerializableExtra(CashierDeskActivity.EXTRA_PAY_INFO);
        assertEquals(80001, payInfo.getMergerId());
        assertEquals(java.util.Arrays.asList(50001L), payInfo.getOrderIds());

        // the order's detail (the merged unpaid order), cancelled from there after a confirmation
        MineSession.press(toPay.findViewById(R.id.order_list_view), "订单编号:80001");
        MineOrderDetailsActivity detail = Robolectric.buildActivity(MineOrderDetailsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = detail.getWindow().getDecorView();
        await(() -> texts(page).contains("取消订单"));
        assertTrue(texts(page).toString(), texts(page).contains("待付款"));
        // the shop's 联系卖家 shows its word and opens the chat with the shop
        ((ListView) detail.findViewById(R.id.list_view)).setSelection(1);
        await(() -> texts(page).contains("联系卖家"));
        clickText(page, "联系卖家");
        assertEquals(com.mx.im.history.view.activity.ChatActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // below its goods, the delivery wish the buyer chose for the order
        ((ListView) detail.findViewById(R.id.list_view)).setSelection(2);
        await(() -> texts(page).contains("放门卫室"));
        assertTrue(texts(page).toString(), texts(page).contains("只双休日、节假日送货") && texts(page).contains("放门卫室"));
        detail.findViewById(R.id.middle_button).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(detail::isFinishing);
        assertTrue(detail.isFinishing());
        JsonObject order = server.state.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(-1, order.get("status").getAsInt());
        assertEquals("已取消", order.get("statusDesc").getAsString());
        // 全部 offers 去逛逛, back to the main screen
        clickText(activity.getWindow().getDecorView(), "全部");
        View all = activity.fragments.get(0).getView();
        await(() -> texts(all).contains("去逛逛"));
        clickText(all, "去逛逛");
        assertEquals(cn.com.cyroza.meixin.ui.MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 待付款's first order reads in the list's first screenful, unscrolled, as a person sees it: its number, its goods
     * and its pay action stand whole on screen (its row stood taller than the screen, its goods in a column a word wide). */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void toPayRowReadsInTheFirstScreenful() throws Exception {
        MineOrderActivity activity = Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineOrderActivity.class).putExtra("order_stutas", "1")).setup().get();
        View toPay = activity.fragments.get(1).getView();
        await(() -> texts(toPay).contains("立即支付"));
        for (String word : new String[] {"订单编号:80001", "保温杯", "立即支付"}) {
            View shown = MineSession.shownText(toPay, word);
            android.graphics.Rect seen = new android.graphics.Rect();
            assertTrue(word, shown != null && shown.getGlobalVisibleRect(seen) && seen.height() == shown.getHeight() && seen.width() == shown.getWidth());
        }
    }

    /** On a phone set to German, which writes a decimal comma, 待收货's row shows its price. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "de")
    public void toReceiveRowShowsItsPriceInACommaLocale() throws Exception {
        MineOrderActivity activity = Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineOrderActivity.class).putExtra("order_stutas", "3")).setup().get();
        View toReceive = activity.fragments.get(3).getView();
        await(() -> texts(toReceive).contains("笔记本"));
        assertTrue(texts(toReceive).toString(), texts(toReceive).contains("¥12.00"));
    }

    /** A paid order placed in the app: its 申请取消 (待发货) asks its seller, whose 待发货 list shows the request. */
    @Test
    public void paidOrdersCancelIsAskedOfItsSeller() throws Exception {
        com.google.gson.JsonArray all = server.state.getAsJsonArray("orders");
        int before = all.size();
        android.app.Activity confirm = cn.com.cyroza.meixin.ui.shopping.activity.OrderConfirmActivityTest.open(1);
        await(() -> "1件".contentEquals(((TextView) confirm.findViewById(R.id.tv_product_count)).getText()));
        confirm.findViewById(R.id.btn_order_submit).performClick();
        await(() -> all.size() > before);
        JsonObject order = all.get(before).getAsJsonObject();
        standin.api.ShopRoutes.markPaid(server, order.get("id").getAsLong());
        order.addProperty("paymentTime", order.get("paymentTime").getAsLong() - 2 * 86_400_000L); // paid two days ago
        MineOrderActivity activity = Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineOrderActivity.class).putExtra("order_stutas", "2")).setup().get();
        View toShip = activity.fragments.get(2).getView();
        await(() -> texts(toShip).contains("申请取消"));
        // a day after paying, the row's 提醒发货 reminds the seller
        assertTrue(texts(toShip).toString(), texts(toShip).contains("提醒发货"));
        clickText(toShip, "提醒发货");
        await(() -> org.robolectric.shadows.ShadowToast.showedCustomToast("恭喜你,提醒发货成功!", R.id.textview_toast));
        assertEquals(order.get("id"), server.state.getAsJsonArray("sellerReminders").get(0).getAsJsonObject().get("orderId"));
        clickText(toShip, "申请取消");
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> "申请取消".equals(order.get("statusDesc").getAsString()) && org.robolectric.shadows.ShadowToast.showedCustomToast("订单已取消", R.id.textview_toast));
        assertTrue(org.robolectric.shadows.ShadowToast.showedCustomToast("订单已取消", R.id.textview_toast));
        // asked, its row offers neither 申请取消 nor 提醒发货 any more
        View asked = Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineOrderActivity.class).putExtra("order_stutas", "2")).setup().get().fragments.get(2).getView();
        await(() -> texts(asked).contains("申请取消"));
        java.util.List<String> words = new java.util.ArrayList<>();
        for (View v : asked.getTouchables()) if (v instanceof TextView) words.add(((TextView) v).getText().toString());
        assertFalse(words.toString(), words.contains("申请取消") || words.contains("提醒发货"));
        MineSession.signIn("10002");
        android.app.Activity seller = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.seller.orderandother.activity.order.SellerOrderListAcitivity.class).setup().get();
        seller.findViewById(R.id.btnTab002).performClick();
        ListView list = seller.findViewById(R.id.mandeRoeder_list);
        String number = "订单号:" + order.get("id").getAsString();
        await(() -> {
            list.setSelection(list.getCount() - 1);
            return com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(list, number) != null;
        });
        View row = com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(list, number);
        while (row.getParent() != list) row = (View) row.getParent();
        assertTrue(texts(row).toString(), texts(row).contains("同意取消"));
        // agreed, the order leaves the buyer's 待发货
        row.findViewById(R.id.btn_Left).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        await(() -> "已取消".equals(order.get("statusDesc").getAsString()));
        MineSession.signIn("10001");
        MineOrderActivity again = Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineOrderActivity.class).putExtra("order_stutas", "2")).setup().get();
        View empty = again.fragments.get(2).getView().findViewById(R.id.default_view);
        await(empty::isShown);
        assertTrue(texts(again.fragments.get(2).getView()).toString(), empty.isShown());
        // its detail reads when the cancel was asked for
        MineOrderDetailsActivity cancelled = com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.openOrder("0", "订单编号:" + order.get("id").getAsString());
        ListView foot = cancelled.findViewById(R.id.list_view);
        await(() -> { foot.setSelection(foot.getCount() - 1); return texts(cancelled.getWindow().getDecorView()).toString().contains("申请时间"); });
        assertFalse(texts(cancelled.getWindow().getDecorView()).toString(), texts(cancelled.getWindow().getDecorView()).toString().contains("1970-01-01"));
    }

    /** 小美's group-buy order (待成团, in 全部): its row's and its detail's 拼团详情 open the group-buy's page, which leads on to the product. */
    @Test
    public void groupBuyOrderOpensItsGroupBuy() throws Exception {
        MineOrderActivity activity = Robolectric.buildActivity(MineOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MineOrderActivity.class).putExtra("order_stutas", "0")).setup().get();
        ListView list = activity.fragments.get(0).getView().findViewById(R.id.order_list_view);
        // scrolled down to the order's row
        await(() -> position(list, 50005) >= 0);
        list.setSelection(position(list, 50005));
        await(() -> com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(list, "订单编号：50005") != null);
        View row = com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(list, "订单编号：50005");
        while (row.getParent() != list) row = (View) row.getParent();
        assertTrue(texts(row).toString(), texts(row).contains("待成团"));
        clickText(row, "拼团详情");
        String page = groupBuyPage(activity);
        assertTrue(page, page.contains("保温杯 3人团") && page.contains("已参团：小美（1/3人），还差2人成团"));
        MineSession.press(list, "订单编号：50005");
        MineOrderDetailsActivity detail = Robolectric.buildActivity(MineOrderDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View middle = detail.findViewById(R.id.middle_button);
        await(() -> middle.isShown() && "拼团详情".contentEquals(((TextView) middle).getText()));
        middle.performClick();
        String detailPage = groupBuyPage(detail);
        assertTrue(detailPage, detailPage.contains("保温杯 3人团") && detailPage.contains("拼团价：¥49.00"));
        // the page's 查看商品 opens the product
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\">查看商品<").matcher(detailPage);
        assertTrue(detailPage, link.find());
        android.webkit.WebView web = groupBuy.findViewById(R.id.g_common_web_view);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)));
        Intent product = shadowOf(groupBuy).getNextStartedActivity();
        assertEquals(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(41001L, product.getLongExtra("extra_product_id", 0));
    }

    /** 小美's order 50006 from 小信的店, whose 护手霜 she bought through 小换的美店: read from the top, its detail names
     * each item's shop over it (they read swapped: the order's shop stood under its goods). */
    @Test
    public void twoShopOrdersDetailNamesEachItemsShop() throws Exception {
        MineOrderDetailsActivity detail = com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.openOrder("0", "订单编号:50006");
        View page = detail.getWindow().getDecorView();
        ((ListView) detail.findViewById(R.id.list_view)).setSelection(1);
        await(() -> com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(page, "护手霜").getWidth() > 0);
        java.util.List<String> shown = texts(page);
        assertEquals(shown.toString(), "小信的店", shopAbove(shown, "保温杯"));
        assertEquals(shown.toString(), "小换的美店", shopAbove(shown, "护手霜"));
        // the items stand one under the other (they stood side by side)
        int[] first = new int[2], second = new int[2];
        View cup = com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(page, "保温杯");
        cup.getLocationOnScreen(first);
        com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(page, "护手霜").getLocationOnScreen(second);
        assertTrue(first[1] + "/" + second[1], second[1] >= first[1] + cup.getHeight() && second[0] == first[0]);
        // pressing the 护手霜 item opens its page, through 小换的美店 (pressing an item did nothing)
        View pressed = com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(page, "护手霜");
        while (!pressed.hasOnClickListeners() && !(pressed.getParent() instanceof ListView)) pressed = (View) pressed.getParent();
        assertTrue("nothing around 护手霜 is pressable", pressed.hasOnClickListeners());
        pressed.performClick();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity product = Robolectric.buildActivity(
                cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class, opened).setup().visible().get();
        await(() -> "护手霜".contentEquals(((TextView) product.findViewById(R.id.tv_product_name)).getText()));
        assertEquals("护手霜", ((TextView) product.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals(40002L, opened.getLongExtra("extra_shop_id", 0));
    }

    /** The nearest shop name shown above the text (in reading order), null when none is. */
    private static String shopAbove(java.util.List<String> shown, String text) {
        for (int i = shown.indexOf(text); i >= 0; i--) if (shown.get(i).endsWith("店")) return shown.get(i);
        return null;
    }

    private static cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity groupBuy;

    /** The list position of the order's row, -1 while the list does not hold it. */
    private static int position(ListView list, long orderId) {
        for (int i = 0; i < list.getCount(); i++) {
            Object order = list.getItemAtPosition(i);
            if (order instanceof cn.com.cyroza.meixin.bean.mine.MineBuyOrderList && ((cn.com.cyroza.meixin.bean.mine.MineBuyOrderList) order).getId() == orderId) return i;
        }
        return -1;
    }

    /** The web page that the activity's press opened, as its web view fetches it (with the login token). */
    private static String groupBuyPage(android.app.Activity activity) throws Exception {
        groupBuy = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        String url = ((org.cyroza.widget.GWebView) groupBuy.findViewById(R.id.g_common_web_view)).getLastUrl();
        assertTrue(url, url.contains("groupbuy/") && url.endsWith("groupId=76001"));
        return java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(url))
                .header("token", com.cyroza.common.config.AppShare.get("token", "")).build(), java.net.http.HttpResponse.BodyHandlers.ofString()).body();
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
}
