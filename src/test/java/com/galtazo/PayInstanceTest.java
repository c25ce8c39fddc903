package com.galtazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.galtazo.sdk.GaltazoLoginActivity;
import com.galtazo.sdk.GaltazoPayActivity;
import com.galtazo.sdk.GaltazoPayResultActivity;
import com.galtazo.sdk.GaltazoRegisterActivity;
import com.galtazo.sdk.GaltazoSmsCheckActivity;
import com.galtazo.sdk.TradeEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.pay.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayInstanceTest {

    private static final String MOBILE = "13800000001";

    private PayServer server;
    private CompleteResult complete;
    private PayResult payResult;

    @Before
    public void setUp() {
        server = PayServer.start();
        // the merchant's user D1001 has authorised the stored account 13800000001 earlier
        server.authorize("M1001", "D1001", "A-D1001", MOBILE);
    }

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

    private static TradeEntity trade() {
        TradeEntity trade = new TradeEntity();
        trade.setMerchno("M1001");
        trade.setDsorderid("D-" + System.nanoTime());
        trade.setAmount("99.00");
        trade.setCurrency("CNY");
        trade.setProduct("保温杯");
        trade.setIs_auth("1");
        trade.setAuthno("A-D1001");
        trade.setDsuserno("D1001");
        return trade;
    }

    /** Runs one payment as the cashier desk starts it; markPaid: the test marks the order paid before paying. */
    private void pay(boolean markPaid) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PayInstance payInstance = PayInstance.newInstance();
        Bundle arguments = new Bundle();
        arguments.putSerializable("TradeEntity", trade());
        payInstance.setArguments(arguments);
        payInstance.listener = new PayListener() {
            @Override
            public void onAuthComplete(AuthResult result) {
            }

            @Override
            public void onPayComplete(CompleteResult result, PayResult pay) {
                complete = result;
                payResult = pay;
            }
        };
        payInstance.show(host.getSupportFragmentManager(), "pay");

        // check-in, authorisation check, user info, order and balance lookup lead to the pay screen
        ShadowActivity.IntentForResult toPay = await(() -> shadowOf(host).getNextStartedActivityForResult());
        assertEquals(GaltazoPayActivity.class.getName(), toPay.intent.getComponent().getClassName());
        TradeEntity ordered = (TradeEntity) toPay.intent.getSerializableExtra("order_entity");
        if (markPaid) {
            server.markPaid(ordered.getOrder_id());
        }

        GaltazoPayActivity payActivity = Robolectric.buildActivity(GaltazoPayActivity.class, toPay.intent).setup().get();
        String before = server.smsCode(MOBILE);
        payActivity.findViewById(R.id.send_checknum).performClick();
        String code = await(() -> before == null || !before.equals(server.smsCode(MOBILE)) ? server.smsCode(MOBILE) : null);
        ((EditText) payActivity.findViewById(R.id.erweima_checkphonenum)).setText(code);
        payActivity.findViewById(R.id.pay_next).performClick();
        Intent toResult = await(() -> shadowOf(payActivity).getNextStartedActivityForResult()).intent;
        assertEquals(GaltazoPayResultActivity.class.getName(), toResult.getComponent().getClassName());

        // the result screen closes and the pay screen hands the order back to PayInstance
        shadowOf(payActivity).receiveResult(toResult, android.app.Activity.RESULT_OK, new Intent());
        payInstance.onActivityResult(1003, shadowOf(payActivity).getResultCode(), shadowOf(payActivity).getResultIntent());
    }

    /** Job 29: a payment against the platform ends unpaid, and is paid only once the test marks the order. */
    @Test
    public void paymentEndsUnpaidUnlessTheTestMarksTheOrderPaid() throws Exception {
        pay(false);
        assertEquals(CompleteResult.RETURN_CODE_EXCUTING, complete.getReturncode());
        assertEquals("701", payResult.getReturncode());
        assertEquals("03", server.order(payResult.getOrderid()).state());

        pay(true);
        assertEquals(CompleteResult.RETURN_CODE_SUCCESS, complete.getReturncode());
        assertEquals("000", payResult.getReturncode());
        assertEquals("02", server.order(payResult.getOrderid()).state());
    }

    /** Job 30: a number already registered is told so; a new number goes on to the SMS check. */
    @Test
    public void registrationChecksTheNumber() throws Exception {
        Intent intent = new Intent().putExtra("order_entity", trade());
        for (String mobile : new String[] {MOBILE, "13900000009"}) {
            GaltazoRegisterActivity register = Robolectric.buildActivity(GaltazoRegisterActivity.class, intent).setup().get();
            ((EditText) register.findViewById(R.id.input_number)).setText(mobile);
            ((android.widget.CheckBox) register.findViewById(R.id.agree_protocol)).setChecked(true);
            register.findViewById(R.id.agree_next).performClick();
            if (mobile.equals(MOBILE)) {
                assertEquals("该手机号已注册", await(ShadowToast::getTextOfLatestToast));
            } else {
                assertEquals(GaltazoSmsCheckActivity.class.getName(),
                        await(() -> shadowOf(register).getNextStartedActivity()).getComponent().getClassName());
            }
        }
    }

    /** Job 30: signing in with a password that doesn't match the stored account is refused. */
    @Test
    public void signInWithAWrongPasswordIsRefused() throws Exception {
        Intent intent = new Intent().putExtra("order_entity", trade());
        GaltazoLoginActivity login = Robolectric.buildActivity(GaltazoLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.input_login_name)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.input_login_pwd)).setText("not-the-password");
        login.findViewById(R.id.login_next).performClick();
        assertEquals("账号或密码错误", await(ShadowToast::getTextOfLatestToast));
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.login_next));
    }
}
