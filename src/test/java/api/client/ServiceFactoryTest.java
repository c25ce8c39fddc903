/*
 * Tests that requests made through ServiceFactory's user service reach ApiServer, started once for
 * the class, and that ApiCallback sends each reply to the right hook. A recorder callback writes
 * what it receives into an Outcome, and await pumps the main looper until done is set. Each test
 * therefore enqueues a login, waits, and then asserts on the Outcome. setUp gives ServiceFactory
 * the Robolectric application before any service is used.
 */
package api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.cyroza.meixin.bean.mine.LoginRequest;
import cn.com.cyroza.meixin.bean.mine.LoginUserInforResponse;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import retrofit.Response;
import retrofit.Retrofit;
import standin.api.ApiServer;

/** Calls through ServiceFactory to the API stand-in, and the rules ApiCallback holds for errors. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {

    /** What a callback was handed. */
    static final class Outcome {
        /**
         * Volatile because the test thread polls it while the callback sets it; the other fields
         * are written before done, so they are visible once done reads true.
         */
        volatile boolean done;
        String hook;
        LoginUserInforResponse body;
        int code;
        String message;
    }

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void setUp() {
        // ServiceFactory is a shared instance, so this runs before every test to point it at that
        // test's application.
        ServiceFactory.getInstance().context = RuntimeEnvironment.getApplication();
    }

    private static LoginRequest login(String name, String password) {
        LoginRequest request = new LoginRequest();
        request.loginName = name;
        request.password = password;
        return request;
    }

    /**
     * The type argument goes to ApiCallback's constructor; the tests pass null or the response
     * class to see whether a 400 reply's body gets parsed.
     */
    private static ApiCallback<LoginUserInforResponse> recorder(final Outcome outcome, Class<LoginUserInforResponse> type) {
        return new ApiCallback<LoginUserInforResponse>(type) {
            @Override
            protected void onSuccess(Response<LoginUserInforResponse> response, Retrofit retrofit) {
                outcome.hook = "success";
                outcome.body = response.body();
                outcome.done = true;
            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit) {
                outcome.hook = "error";
                outcome.code = code;
                outcome.message = message;
                outcome.done = true;
            }

            @Override
            protected void onResponseWithCode400(Response<LoginUserInforResponse> response, String message, Retrofit retrofit) {
                // Records the body first and then delegates, so the parent's handling still runs;
                // the tests show that it ends in onError.
                outcome.body = response.body();
                super.onResponseWithCode400(response, message, retrofit);
            }

            @Override
            public void onFailure(Throwable t) {
                // The exception text is kept in hook, so a failed assertion on hook shows why the
                // call failed.
                outcome.hook = "failure " + t;
                outcome.done = true;
            }
        };
    }

    /** Runs the main looper (where Retrofit delivers callbacks) until the callback has run. */
    private static void await(Outcome outcome) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds, before the assertion below fails.
        for (int i = 0; i < 500 && !outcome.done; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("callback not called", outcome.done);
    }

    @Test
    public void loginWithStoredPasswordReachesOnSuccess() throws Exception {
        Outcome outcome = new Outcome();
        ServiceFactory.getInstance().getUserService().loginV2(login("13800000001", "pass1234"))
                .enqueue(recorder(outcome, null));
        await(outcome);
        assertEquals("success", outcome.hook);
        assertEquals(10001L, outcome.body.getData().getUser().getId());
        assertNotNull(outcome.body.getData().getLoginToken());
    }

    @Test
    public void wrongPasswordReachesOnErrorWithServerMessage() throws Exception {
        Outcome outcome = new Outcome();
        ServiceFactory.getInstance().getUserService().loginV2(login("13800000001", "wrong"))
                .enqueue(recorder(outcome, null));
        await(outcome);
        assertEquals("error", outcome.hook);
        assertEquals(400, outcome.code);
        assertEquals("用户名或密码错误", outcome.message);
        // With a null type the recorded body stays null, while the next test, given the class,
        // gets one.
        assertNull(outcome.body);
    }

    @Test
    public void code400HookGetsErrorBodyWhenTypeGiven() throws Exception {
        Outcome outcome = new Outcome();
        ServiceFactory.getInstance().getUserService().loginV2(login("13800000001", "wrong"))
                .enqueue(recorder(outcome, LoginUserInforResponse.class));
        await(outcome);
        assertEquals("error", outcome.hook);
        // Given the response class, the 400 reply's error body is read into a
        // LoginUserInforResponse that carries the server's error code.
        assertEquals("100001", outcome.body.getError().getCode());
    }
}
