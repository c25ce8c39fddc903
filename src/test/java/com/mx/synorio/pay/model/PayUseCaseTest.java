/*
 * Checks that the pay use case returns prepay info for an unpaid merged order and an error message
 * otherwise. Before each test, setUp signs in user 10001 and gets a use case from a new
 * UseCaseManager. The prepay helper turns whichever callback fires into one value for the
 * assertions to compare.
 */
package com.mx.synorio.pay.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.model.UseCaseManager;
import com.mx.synorio.pay.model.bean.GomePrepayResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import cn.com.cyroza.meixin.ui.mine.MineSession;
import com.cyroza.common.config.AppShare;
import standin.api.ApiServer;
import standin.api.ShopRoutes;

/** Job 28: the cashier desk asks for the prepay info of the signed-in user's unpaid order. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PayUseCaseTest {

    private PayUseCase pay;

    @Before
    public void setUp() throws Exception {
        MineSession.signIn("10001");
        pay = new UseCaseManager().obtainUseCase(PayUseCase.class);
    }

    /** Asks for the prepay info of merged order mid; the answer is a GomePrepayResponse or "error:" + message. */
    private Object prepay(long mid, long oid) throws InterruptedException {
        // Holds the answer from the first callback that fires. It stays null until then, and the
        // wait loop below checks for that null.
        final AtomicReference<Object> answer = new AtomicReference<>();
        pay.getGomePrepayInfo(mid, Collections.singletonList(oid), "android", new SubscriberResult<GomePrepayResponse>() {
            public void onSuccess(GomePrepayResponse result) { answer.set(result); }
            public void onError(int code, String message) { answer.set("error:" + message); }
            public void onFailure(Throwable t) { answer.set("failure:" + t); }
        });
        // Runs at most 400 rounds, each idling the main looper so posted callbacks run and then
        // sleeping 50 ms. That is about 20 seconds, after which null is returned.
        for (int i = 0; i < 400 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return answer.get();
    }

    @Test
    public void unpaidOrderGetsItsPrepayInfoUntilPaid() throws InterruptedException {
        // Merged id 0 with order 50001 is expected to succeed; the cast fails if the answer is an
        // error string instead.
        Object answer = prepay(0, 50001);
        assertEquals("50001", ((GomePrepayResponse) answer).getOrderNo());
        ShopRoutes.markPaid(ApiServer.start(), 50001);
        assertEquals("error:订单已支付", prepay(0, 50001));
    }

    @Test
    public void signedOutOrUnknownOrderGetsNoPrepayInfo() throws InterruptedException {
        assertEquals("error:订单不存在", prepay(0, 2));
        // Removing both the user id and the token from AppShare signs the user out, so the same
        // order 50001 now gets the sign-in error.
        AppShare.remove("USERID");
        AppShare.remove("token");
        assertEquals("error:请先登录", prepay(0, 50001));
    }
}
