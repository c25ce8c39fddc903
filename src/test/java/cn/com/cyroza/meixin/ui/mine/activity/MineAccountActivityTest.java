package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.ApiServer;

/** Job 10: the wallet shows the user's balances and counts, its bank-card entry opens the card list, and
 * the gift-dollar page lists the records, opens one, and lets the user withdraw from the balance. */
@RunWith(RobolectricTestRunner.class)
public class MineAccountActivityTest {

    @Test
    public void walletShowsBalancesAndOpensBankCards() throws Exception {
        ApiServer server = MineSession.signIn();
        // a coupon the user receives in a shop's coupon list is counted and listed in the wallet
        cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoStoreTicketsActivity store = Robolectric.buildActivity(
                cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoStoreTicketsActivity.class, new Intent().putExtra("shopId", "40001")).setup().get();
        await(() -> store.findViewById(R.id.tv_tickets_receive) != null);
        ((View) store.findViewById(R.id.tv_tickets_receive).getParent()).performClick();
        await(() -> server.state.has("couponReceipts"));
        MineAccountActivity activity = Robolectric.buildActivity(MineAccountActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("1张"));
        assertTrue(texts(root).toString(), texts(root).contains("1张可用"));
        activity.findViewById(R.id.layout_discount_coupon).performClick();
        // the coupon page lists the shop's coupon, whose 去使用 opens 小信的店
        MineAccountRedPacketH5Activity coupons = Robolectric.buildActivity(MineAccountRedPacketH5Activity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        org.cyroza.widget.GWebView couponView = coupons.findViewById(R.id.g_common_web_view);
        String couponPage = page(couponView, shadowOf(couponView).getLastLoadedUrl());
        assertTrue(couponPage, couponPage.contains("¥5.00 满50.00可用"));
        java.util.regex.Matcher use = java.util.regex.Pattern.compile("href=\"([^\"]+)\">去使用").matcher(couponPage);
        assertTrue(couponPage, use.find());
        assertTrue(shadowOf(couponView).getWebViewClient().shouldOverrideUrlLoading(couponView, use.group(1)));
        Intent shop = shadowOf(coupons).getNextStartedActivity();
        assertEquals(com.mx.draterix.xpop.view.ui.ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        View shopPage = Robolectric.buildActivity(com.mx.draterix.xpop.view.ui.ShopDetailActivity.class, shop).setup().get().getWindow().getDecorView();
        await(() -> texts(shopPage).contains("小信的店"));
        assertTrue(texts(root).toString(), texts(root).contains("123.45"));
        assertTrue(texts(root).contains("200.00"));

        activity.findViewById(R.id.layout_card_manager).performClick();
        assertEquals(MineBankCardManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the gift dollars: the balance and its records, and withdrawing goes on to the withdraw
        // screen since the user has a balance and a bound card
        activity.findViewById(R.id.layout_look_gome_dollar).performClick();
        MineAccountGomeDollarActivity dollars = Robolectric.buildActivity(MineAccountGomeDollarActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = dollars.getWindow().getDecorView();
        await(() -> texts(page).contains("-76.55") && texts(page).contains("123.45"));
        assertTrue(texts(page).toString(), texts(page).contains("+200.00"));
        assertTrue(texts(page).toString(), texts(page).contains("-76.55"));
        // the title bar's 使用说明 opens the gift dollars' instruction page, which the server answers
        android.widget.TextView right = ((org.cyroza.widget.GCommonTitleBar) dollars.findViewById(R.id.title_bar)).getRightTextView();
        assertTrue(right.isShown() && "使用说明".contentEquals(right.getText()));
        right.performClick();
        String help = shadowOf(dollars).getNextStartedActivity().getStringExtra("url");
        try (java.io.InputStream in = new java.net.URL(help).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("美信币说明"));
        }

        // a record opens its detail (two header rows come before the records)
        ((ListView) dollars.findViewById(R.id.list_view)).performItemClick(null, 2, 0);
        MineAccountDealDetailActivity deal = Robolectric.buildActivity(MineAccountDealDetailActivity.class,
                shadowOf(dollars).getNextStartedActivity()).setup().get();
        View detail = deal.getWindow().getDecorView();
        await(() -> texts(detail).contains("50002"));
        assertTrue(texts(detail).toString(), texts(detail).contains("200.00"));
        // titled, each word before its value, and no empty status line for a rebate
        assertEquals(java.util.Arrays.asList("收支明细", "入账金额", "200.00", "订单号", "50002", "返利到账时间：", "2023-11-14", "类型", "返利"),
                texts(detail).subList(texts(detail).indexOf("收支明细"), texts(detail).size()));

        dollars.findViewById(R.id.tv_withdraw).performClick();
        await(() -> shadowOf(dollars).peekNextStartedActivity() != null);
        Intent next = shadowOf(dollars).getNextStartedActivity();
        assertEquals(MineAccountWithdrawActivity.class.getName(), next.getComponent().getClassName());

        // withdrawing 23.45 leaves 100.00, as the gift-dollar page shows when opened again, with the withdrawal among its records
        MineAccountWithdrawActivity withdraw = Robolectric.buildActivity(MineAccountWithdrawActivity.class, next).setup().get();
        await(() -> texts(withdraw.getWindow().getDecorView()).contains("123.45"));
        assertTrue(texts(withdraw.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("提现", "美信币余额（元）"))); // titled, the balance named
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("23.45");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        await(withdraw::isFinishing);
        assertEquals(10000, server.state.getAsJsonArray("users").get(0).getAsJsonObject().get("gomeMoney").getAsLong());
        View again = Robolectric.buildActivity(MineAccountGomeDollarActivity.class).setup().visible().get().getWindow().getDecorView();
        await(() -> texts(again).contains("100.00") && texts(again).contains("-76.55"));
        ListView deals = again.findViewById(R.id.list_view);
        deals.setSelection(deals.getCount() - 1); // scrolled to the last records
        await(() -> texts(again).contains("-23.45"));
        assertTrue(texts(again).toString(), texts(again).contains("100.00") && texts(again).contains("-23.45")); // and lists the withdrawal

        // 我的返利: its page's 返利明细 opens, in the same web view, the user's rebate records
        activity.findViewById(R.id.layout_my_rebate).performClick();
        MineAccountRebateH5Activity rebate = Robolectric.buildActivity(MineAccountRebateH5Activity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        org.cyroza.widget.GWebView view = rebate.findViewById(R.id.g_common_web_view);
        String mine = page(view, shadowOf(view).getLastLoadedUrl());
        assertTrue(mine, mine.contains("已得返利：¥200.00"));
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]+)\">返利明细").matcher(mine);
        assertTrue(link.find());
        String records = java.net.URI.create(view.getLastUrl()).resolve(link.group(1)).toString();
        // its 发现优品 opens the super-rebate page
        java.util.regex.Matcher discover = java.util.regex.Pattern.compile("href=\"([^\"]+)\">发现优品").matcher(mine);
        assertTrue(discover.find());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, java.net.URI.create(view.getLastUrl()).resolve(discover.group(1)).toString()));
        assertEquals(cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoMainActivity.class.getName(),
                shadowOf(rebate).getNextStartedActivity().getComponent().getClassName());
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, records));
        String list = page(view, records);
        assertTrue(list, list.contains("订单50002 返利 ¥200.00"));
        // the records page's title offers 筛选: each kind shows its word, 购买商品返利 lists the order's rebate, 分享商品返利 none
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "总累计返利");
        for (String[] kind : new String[][] {{"购买商品返利", "订单50002 返利 ¥200.00"}, {"分享商品返利", "暂无返利"}}) {
            rebate.getCommonTitleBar().getRightTextView().performClick();
            ArrayList<View> rows = new ArrayList<>();
            rebate.selectPopup.getContentView().findViewsWithText(rows, kind[0], View.FIND_VIEWS_WITH_TEXT);
            rows.get(0).performClick();
            String filtered = page(view, shadowOf(view).getLastLoadedUrl());
            assertTrue(filtered, filtered.contains(kind[0] + "：") && filtered.contains(kind[1]));
        }
    }

    /** The page at url as the server answers the web view: with the headers that the view's last loadUrl sent. */
    public static String page(android.webkit.WebView view, String url) throws java.io.IOException {
        java.net.URLConnection page = new java.net.URL(url).openConnection();
        shadowOf(view).getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        try (java.io.InputStream in = page.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
