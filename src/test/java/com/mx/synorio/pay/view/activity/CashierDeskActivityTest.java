package com.mx.synorio.pay.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.galtazo.sdk.GaltazoLoginActivity;
import com.galtazo.sdk.GaltazoPayActivity;
import com.galtazo.sdk.TradeEntity;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.api.ApiServer;
import standin.pay.PayServer;

/**
 * Job 28: the cashier desk pays an order through the wallet SDK, which goes through job 30's fresh wallet
 * sign-in and job 29's payment with the bound card; the wallet tells the API stand-in of a payment marked paid.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CashierDeskActivityTest {

    private static final String MOBILE = "13800000001";

    private static <T> T await(Callable<T> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The view of the desk that shows the given label. */
    private static TextView labelled(Activity desk, int label) {
        ArrayList<View> found = new ArrayList<>();
        desk.getWindow().getDecorView().findViewsWithText(found, desk.getString(label), View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }

    /** Whether the latest toast is the desk's own (its toast view) with this text. */
    private static boolean deskToast(String text) {
        Toast toast = ShadowToast.getLatestToast();
        TextView view = toast == null || toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.textview_toast);
        return view != null && text.equals(view.getText().toString());
    }

    /** Goes through the SDK's pay screen with an SMS code and hands its answer back to the desk. */
    private static void payOnPayScreen(PayServer server, Activity desk, ShadowActivity.IntentForResult toPay) throws Exception {
        GaltazoPayActivity payScreen = Robolectric.buildActivity(GaltazoPayActivity.class, toPay.intent).setup().visible().get();
        TextView card = (TextView) payScreen.findViewById(com.galtazo.R.id.pay_card_no);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("工商银行(尾号0123)付款", card.getText().toString());
        assertTrue(card.isShown() && card.getWidth() > 0 && card.getHeight() > 0);
        // the card row opens the ways to pay, each row named: the wallet balance (with its amount) and the card (with its last digits)
        payScreen.findViewById(com.galtazo.R.id.select_card_layout).performClick();
        Activity ways = Robolectric.buildActivity(com.galtazo.sdk.GaltazoYinhangkaListActivity.class, shadowOf(payScreen).getNextStartedActivityForResult().intent).setup().visible().get();
        assertEquals("[选择付款方式, 账户余额, 0.00, 工商银行, 尾号0123, 快捷支付已签约]", await(() -> MineSession.texts(ways.getWindow().getDecorView()).size() > 2 ? MineSession.texts(ways.getWindow().getDecorView()).toString() : null));
        // a balance short of the amount is not offered
        assertEquals(View.GONE, ((android.widget.ListView) ways.findViewById(com.galtazo.R.id.lv_card_list)).getChildAt(0).findViewById(com.galtazo.R.id.enterbankcarddetails).getVisibility());
        String before = server.smsCode(MOBILE);
        payScreen.findViewById(com.galtazo.R.id.send_checknum).performClick();
        String code = await(() -> before == null || !before.equals(server.smsCode(MOBILE)) ? server.smsCode(MOBILE) : null);
        ((EditText) payScreen.findViewById(com.galtazo.R.id.erweima_checkphonenum)).setText(code);
        payScreen.findViewById(com.galtazo.R.id.pay_next).performClick();
        Intent toResult = await(() -> shadowOf(payScreen).getNextStartedActivityForResult()).intent;
        shadowOf(payScreen).receiveResult(toResult, Activity.RESULT_OK, new Intent());
        shadowOf(desk).receiveResult(toPay.intent, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walletPaymentStaysUnpaidUntilMarkedPaid() throws Exception {
        ApiServer api = MineSession.signIn("10001");
        PayServer wallet = PayServer.start();
        StartPayInfo info = new StartPayInfo();
        info.setMergerId(80001);
        info.setOrderIds(Collections.singletonList(50001L));
        info.setPayPrice(59);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CashierDeskActivity.class)
                .putExtra(CashierDeskActivity.EXTRA_PAY_INFO, info);
        Activity desk = Robolectric.buildActivity(CashierDeskActivity.class, intent).setup().visible().get();
        await(() -> labelled(desk, R.string.cashier_desk_alipay) != null && labelled(desk, R.string.cashier_desk_alipay).isShown()); // the ways to pay show once the desk has loaded
        RadioButton walletButton = (RadioButton) labelled(desk, R.string.cashier_desk_wallet_pay);

        // Alipay answers "being processed"; the server, asked to confirm, holds the order unpaid
        ((View) labelled(desk, R.string.cashier_desk_alipay).getParent()).performClick();
        labelled(desk, R.string.cashier_desk_start_pay).performClick();
        await(() -> deskToast("订单未支付"));
        ShadowToast.reset();

        ((View) walletButton.getParent()).performClick();
        await(walletButton::isChecked);

        // first payment: the wallet SDK asks a new user to sign in to the wallet
        labelled(desk, R.string.cashier_desk_start_pay).performClick();
        ShadowActivity.IntentForResult toLogin = await(() -> shadowOf(desk).getNextStartedActivityForResult());
        assertEquals(GaltazoLoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        GaltazoLoginActivity login = Robolectric.buildActivity(GaltazoLoginActivity.class, toLogin.intent).setup().get();
        ((EditText) login.findViewById(com.galtazo.R.id.input_login_name)).setText(MOBILE);
        ((EditText) login.findViewById(com.galtazo.R.id.input_login_pwd)).setText("paypass01");
        login.findViewById(com.galtazo.R.id.login_next).performClick();
        await(login::isFinishing);
        shadowOf(desk).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        ShadowActivity.IntentForResult toPay = await(() -> shadowOf(desk).getNextStartedActivityForResult());
        assertEquals(GaltazoPayActivity.class.getName(), toPay.intent.getComponent().getClassName());
        String walletOrder = ((TradeEntity) toPay.intent.getSerializableExtra("order_entity")).getOrder_id();
        payOnPayScreen(wallet, desk, toPay);
        assertTrue(await(() -> deskToast("订单未支付")));
        assertEquals("03", wallet.order(walletOrder).state());
        assertEquals("59.00", wallet.order(walletOrder).amount.toPlainString());
        assertFalse(api.state.toString().contains("\"paid\":true"));
        assertFalse(desk.isFinishing());

        // second payment: authorised now, straight to the pay screen; paid once the test marks it
        labelled(desk, R.string.cashier_desk_start_pay).performClick();
        toPay = await(() -> shadowOf(desk).getNextStartedActivityForResult());
        assertEquals(GaltazoPayActivity.class.getName(), toPay.intent.getComponent().getClassName());
        walletOrder = ((TradeEntity) toPay.intent.getSerializableExtra("order_entity")).getOrder_id();
        wallet.markPaid(walletOrder);
        payOnPayScreen(wallet, desk, toPay);
        assertTrue(await(() -> deskToast("支付成功")));
        assertEquals("02", wallet.order(walletOrder).state());
        assertTrue(desk.isFinishing());
        // the wallet's notice reaches the API stand-in: the order is paid, to ship
        com.google.gson.JsonObject order = api.state.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("待发货", await(() -> order.has("paid") ? order.get("statusDesc").getAsString() : null));
        // the paid 保温杯 is sold: its product page counts it and its stock has one less
        Activity product = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class, new Intent(desk,
                cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class).putExtra("extra_shop_id", 40001L).putExtra("extra_product_id", 41001L)).setup().get();
        assertTrue(await(() -> MineSession.texts(product.getWindow().getDecorView()).contains("已售13件")));
        product.findViewById(R.id.tv_product_add_cart).performClick();
        assertTrue(MineSession.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("库存4件"));

        // another 保温杯 ordered, cancelled on another device while its cashier desk is open: each way to pay says so
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        product.findViewById(R.id.tv_product_buy_now).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_cart_submit).performClick();
        Activity confirm = Robolectric.buildActivity(com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivity.class, shadowOf(product).getNextStartedActivity()).setup().get();
        await(() -> com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(confirm.getWindow().getDecorView(), "59.00"));
        com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivityTest.withText(confirm.getWindow().getDecorView(), "提交订单").performClick();
        Intent toDesk = await(() -> { // the desk, past the screens started before
            Intent next = shadowOf(confirm).getNextStartedActivity();
            return next != null && CashierDeskActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        Activity second = Robolectric.buildActivity(CashierDeskActivity.class, toDesk).setup().visible().get();
        await(() -> labelled(second, R.string.cashier_desk_alipay) != null && labelled(second, R.string.cashier_desk_alipay).isShown());
        long merged = ((StartPayInfo) toDesk.getSerializableExtra(CashierDeskActivity.EXTRA_PAY_INFO)).getMergerId();
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(api.baseUrl() + "v2/trade/mergerOrderCancelAction?id=" + merged))
                .header("X-Prirora-Login-Token", MineSession.loginToken(api, "10001")).POST(java.net.http.HttpRequest.BodyPublishers.noBody()).build(),
                java.net.http.HttpResponse.BodyHandlers.ofString()); // cancelled on another device
        await(() -> api.state.toString().contains("\"statusDesc\":\"已取消\""));
        for (int way : new int[] {R.string.cashier_desk_alipay, R.string.cashier_desk_wallet_pay}) {
            ((View) labelled(second, way).getParent()).performClick();
            labelled(second, R.string.cashier_desk_start_pay).performClick();
            assertTrue(await(() -> deskToast("订单已取消")));
            ShadowToast.reset();
        }
        for (ShadowActivity.IntentForResult started; (started = shadowOf(second).getNextStartedActivityForResult()) != null; ) {
            assertFalse(started.intent.getComponent().getClassName().startsWith("com.galtazo")); // no payment started
        }
    }

}
