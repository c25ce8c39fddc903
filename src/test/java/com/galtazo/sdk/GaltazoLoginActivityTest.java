/*
 * Exercises the wallet's login and registration screens in Robolectric against a local PayServer,
 * which @Before starts for each test. Each screen is built from the intent its predecessor
 * started. Results are handed back by hand with receiveResult, innermost screen first. await
 * drives the main looper and polls a condition, and trade() builds the order that travels in the
 * order_entity extra.
 */
package com.galtazo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galtazo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.pay.PayServer;

@RunWith(RobolectricTestRunner.class)
public class GaltazoLoginActivityTest {

    private static final String MOBILE = "13800000001";

    @Before
    public void setUp() {
        PayServer.start();
    }

    /**
     * Polls up to 600 times with 50 ms pauses, about 30 seconds. Null and Boolean.FALSE both mean
     * "not yet", and any other value is returned, so the same helper serves toast texts and
     * isFinishing. It throws AssertionError when time runs out.
     */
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
        // nanoTime gives each call its own order id.
        trade.setDsorderid("D-" + System.nanoTime());
        trade.setAmount("99.00");
        trade.setCurrency("CNY");
        trade.setProduct("保温杯");
        trade.setIs_auth("1");
        trade.setAuthno("A-D1001");
        trade.setDsuserno("D1001");
        return trade;
    }

    /**
     * Job 30: from the login screen, a number already registered is told so; a new number is registered
     * through the SMS check and goes on as a login does: authorised, with a wallet order to pay.
     */
    @Test
    public void registrationChecksTheNumberAndGoesOnAsALogin() throws Exception {
        PayServer server = PayServer.start();
        TradeEntity unauthorised = trade();
        // The trade starts unauthorised with an empty authno, so the non-empty authno checked at
        // the end must come from the registration.
        unauthorised.setIs_auth("0");
        unauthorised.setAuthno("");
        GaltazoLoginActivity login = Robolectric.buildActivity(GaltazoLoginActivity.class,
                new Intent().putExtra("order_entity", unauthorised)).setup().get();
        login.findViewById(R.id.login_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        GaltazoRegisterActivity register = null;
        Intent toSms = null;
        // The first number is the account the server already holds, and the second is new. The
        // register screen is rebuilt from the same intent for each number, and the one built for
        // the new number stays in register for the result chain below.
        for (String mobile : new String[] {MOBILE, "13900000009"}) {
            register = Robolectric.buildActivity(GaltazoRegisterActivity.class, toRegister).setup().get();
            ((EditText) register.findViewById(R.id.input_number)).setText(mobile);
            ((android.widget.CheckBox) register.findViewById(R.id.agree_protocol)).setChecked(true);
            register.findViewById(R.id.agree_next).performClick();
            if (mobile.equals(MOBILE)) {
                assertEquals("该手机号已注册", await(ShadowToast::getTextOfLatestToast));
                // 《服务协议》 opens the agreement the payment platform keeps
                register.findViewById(R.id.protocol).performClick();
                GaltazoWebViewActivity agreement = Robolectric.buildActivity(GaltazoWebViewActivity.class,
                        await(shadowOf(register)::getNextStartedActivity)).setup().get();
                assertTrue(shadowOf((android.webkit.WebView) agreement.findViewById(R.id.galtazo_webview))
                        .getLastLoadDataWithBaseURL().data.contains("通宝服务协议"));
                agreement.onBackPressed();
            } else {
                // For the new number, the next screen started must be the SMS check.
                toSms = await(shadowOf(register)::getNextStartedActivity);
                assertEquals(GaltazoSmsCheckActivity.class.getName(), toSms.getComponent().getClassName());
            }
        }
        GaltazoSmsCheckActivity sms = Robolectric.buildActivity(GaltazoSmsCheckActivity.class, toSms).setup().get();
        sms.findViewById(R.id.btn_send_sms).performClick();
        ((EditText) sms.findViewById(R.id.et_sms_code)).setText(await(() -> server.smsCode("13900000009")));
        ((EditText) sms.findViewById(R.id.et_sms_password)).setText("newpass01");
        sms.findViewById(R.id.btn_sms_submit).performClick();
        await(sms::isFinishing);
        // The SMS screen's result goes to the register screen first. Only then is the register
        // screen's own result read and passed to the login screen, following the order in which
        // the screens were opened.
        shadowOf(register).receiveResult(toSms, shadowOf(sms).getResultCode(), shadowOf(sms).getResultIntent());
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        // The login screen finishes after handling the registration result, and its result intent
        // carries the updated trade.
        await(login::isFinishing);
        TradeEntity registered = (TradeEntity) shadowOf(login).getResultIntent().getSerializableExtra("order_entity");
        // The server records the order against the newly registered number.
        assertEquals("13900000009", server.order(registered.getOrder_id()).account.mobile);
        assertFalse(registered.getAuthno().isEmpty());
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
        // A refused sign-in leaves the login screen open with its button still present.
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.login_next));
    }

    /** Job 30: each request the wallet sends is signed with the SHA-1 of its sorted parts. */
    @Test
    public void requestSignatureIsTheSha1OfItsParts() throws Exception {
        // Each input is hashed with the JDK's SHA-1 to compare against Sha1Digest. The longer
        // string has the shape of a request's joined parts.
        for (String parts : new String[] {"abc", "0123456789abcdef1499999999999nonce-key-secret-path?transcode=&version=0140"}) {
            byte[] sha1 = java.security.MessageDigest.getInstance("SHA-1").digest(parts.getBytes());
            // BigInteger with signum 1 reads the digest as an unsigned number, and %040X pads it
            // to 40 uppercase hex digits. A digest that starts with zero bytes therefore keeps its
            // leading zeros, and sha1Hex must return exactly that form.
            assertEquals(String.format("%040X", new java.math.BigInteger(1, sha1)), new Sha1Digest().sha1Hex(parts.getBytes()));
        }
    }
}
