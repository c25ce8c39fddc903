/*
 * Runs the IM engine in Robolectric against a local ImServer, with a second user speaking the wire
 * protocol through RawClient. setUp starts the server, registers a Robolectric-built IMService for
 * the intent the engine binds with, then initializes IMSDKManager and calls IMInstall.install;
 * tearDown logs out after every test. Tests log in through the login helper, which fetches a token
 * from the API server and blocks until the callback answers. The cases cover live and offline
 * delivery, the heartbeat rule on an embedded Netty channel, a queued photo sent after a later
 * login, and a refused login.
 */
package com.cyroza.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.base.IMMessageListener;
import com.cyroza.im.manager.base.IMOfflineMsgListener;
import com.cyroza.im.model.XMessage;
import com.cyroza.im.net.processor.MessageHandler;
import com.cyroza.im.net.processor.MessageProcessorQueue;
import com.cyroza.im.protobuf.Protocol;
import com.cyroza.im.protobuf.ProtoIM;
import com.obdelin.imlibrary.IMSDKManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.netty.channel.embedded.EmbeddedChannel;
import io.netty.handler.timeout.IdleStateEvent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.com.cyroza.meixin.ui.mine.MineSession;

import standin.api.ApiServer;
import standin.im.ImServer;

/**
 * The IM engine (IMSDKManager, IMManager, the IM service and its socket) against the IM server's
 * stand-in. The engine is one user per process, so the other side of a chat is a plain protocol
 * client.
 */
@RunWith(RobolectricTestRunner.class)
public class IMEngineTest {

    /**
     * Started in setUp; its isOnline, loginCount and messages show what reached the server.
     */
    private ImServer server;
    /**
     * The service whose binder the engine receives when it binds; the heartbeat test also builds
     * its handler on it.
     */
    private IMService service;

    /** A second user speaking the protocol directly. */
    private static final class RawClient implements AutoCloseable {
        final Socket socket;
        final DataOutputStream out;
        final DataInputStream in;
        /**
         * Trace ids start at 1 and rise by one per request, so each answer can be matched to the
         * frame that asked for it.
         */
        int trace = 1;

        RawClient(long uid, String token) throws Exception {
            // The port is read from the system property named by ImServer.PORT_PROPERTY; with the
            // 10 second timeout, a read that waits longer throws SocketTimeoutException rather
            // than hanging the test.
            socket = new Socket("127.0.0.1", Integer.getInteger(ImServer.PORT_PROPERTY));
            socket.setSoTimeout(10000);
            out = new DataOutputStream(socket.getOutputStream());
            in = new DataInputStream(socket.getInputStream());
            // The constructor logs in with command 2 and a UserLogin body, and fails the test
            // unless the result is 0, so a built RawClient is already logged in.
            ImServer.Frame answer = request(2, uid, ProtoIM.UserLogin.newBuilder().setUid(uid).setToken(token).build());
            assertEquals(0, answer.result);
        }

        ImServer.Frame request(int command, long uid, com.google.protobuf.MessageLite body) throws Exception {
            ImServer.Frame f = new ImServer.Frame();
            f.command = command;
            f.uid = uid;
            f.traceId = trace++;
            f.body = body.toByteArray();
            ImServer.writeFrame(out, f);
            // Any frame that does not match both the trace id and the command is read and dropped,
            // until the answer arrives or the socket timeout throws.
            while (true) {
                ImServer.Frame answer = ImServer.readFrame(in);
                if (answer.traceId == f.traceId && answer.command == command) {
                    return answer;
                }
            }
        }

        ImServer.Frame send(long from, String groupId, String text) throws Exception {
            // Each call takes its message id from System.nanoTime, so two sends differ; the
            // server's answer frame is returned so the caller can check ack, result and body.
            return request(513, from, ProtoIM.ImMsg.newBuilder().setMsgId("m" + System.nanoTime()).setMsgType(0)
                    .setMsgBody(text).setSenderId(from).setGroupId(groupId).setGroupType(1).build());
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ImServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // a device has an ANDROID_ID, which the login and logout packets carry
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        // The service is registered for the intent with action com.cyroza.im.IMService in the
        // app's package, so a bind with that intent is handed this service's binder.
        service = Robolectric.buildService(IMService.class).create().get();
        Intent bind = new Intent("com.cyroza.im.IMService").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, IMService.class), service.onBind(bind));
        // Init and install run after the binding is registered; idling the main looper then runs
        // the work they posted, such as service connection callbacks, before a test starts.
        IMSDKManager.init(app);
        IMInstall.install(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Logging out after every test means the next test's login starts from a logged-out
        // engine.
        IMSDKManager.getInstance().logout(null);
    }

    /** A seed user's token from the API stand-in's login route. */
    private static String token(long uid) throws Exception {
        return MineSession.loginToken(ApiServer.start(), String.valueOf(uid));
    }

    /** Logs uid in through IMSDKManager and waits for the login's answer. */
    private void login(long uid) throws Exception {
        String token = token(uid);
        final BlockingQueue<Integer> result = new ArrayBlockingQueue<>(4);
        IMSDKManager.getInstance().login(uid, "meixin", System.getProperty(ImServer.URL_PREFIX_PROPERTY), token, new IMCallBack() {
            @Override
            public void Complete(int code, Object o) {
                result.add(code);
            }

            @Override
            public void Error(int code, Object o) {
                // Errors are shifted down by 100, so an error code of 0 still fails the check for
                // 0 below.
                result.add(-100 + code);
            }
        });
        // poll returns null after 20 seconds with no answer, and that also fails this check.
        assertEquals(Integer.valueOf(0), result.poll(20, TimeUnit.SECONDS));
    }

    /** Job: a text message sent by one user reaches the other's listener while he is online (his login tells the status receivers he is connected). */
    @Test
    public void textMessageReachesTheOnlineReceiversListener() throws Exception {
        final BlockingQueue<XMessage> received = new ArrayBlockingQueue<>(4);
        IMManager.getManager().setIMMessageListener(new IMMessageListener() {
            @Override
            public void newMessageComing(int onlineType, Object obj) {
                received.add((XMessage) obj);
            }
        });
        // A one-element array lets the anonymous receiver write a status that the test then reads.
        final int[] status = {0}; // what the app's user-status receivers last heard
        IMSDKManager.getInstance().monitorUserStatus(RuntimeEnvironment.getApplication(), new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                status[0] = intent.getIntExtra(IMSDKManager.KUserStatus, 0);
            }
        });
        login(10002);
        // isOnline checks the server's side of the login; the status wait below checks the app's
        // side.
        assertTrue(server.isOnline(10002));
        MineSession.await(() -> status[0] != 0); // (the login's callback is told first)
        assertEquals(IMSDKManager.UserConnectionStatus.UserConnected.status(), status[0]);
        // A 33000-char array starts as zero chars, and replace turns each of them into an x.
        String longText = new String(new char[33000]).replace('\0', 'x');
        try (RawClient a = new RawClient(10001, token(10001))) {
            ImServer.Frame ack = a.send(10001, "10001_10002", "hello B");
            // The first message in this conversation is acked and given sequence id 1, which the
            // receiver's copy must also carry.
            assertEquals(1, ack.ack);
            assertEquals(1, ProtoIM.ImMsg.parseFrom(ack.body).getMsgSeqId());
            a.send(10001, "10001_10002", longText); // a frame over 32767 bytes
        }
        // Messages are taken in the order sent: first the short text, then the long one.
        XMessage message = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(message);
        assertEquals("hello B", message.getMsgBody());
        assertEquals(10001, message.getSenderId());
        assertEquals("10001_10002", message.getGroupId());
        assertEquals(1, message.getMsgSeqId());
        assertFalse(message.isSelf());
        message = received.poll(10, TimeUnit.SECONDS);
        assertNotNull(message);
        assertEquals(longText, message.getMsgBody());
    }

    /** Job: a message to a user who is away is kept and handed over at his next login. */
    @Test
    public void messageToAnOfflineUserArrivesAtHisNextLogin() throws Exception {
        try (RawClient a = new RawClient(10003, token(10003))) {
            // Both sends succeed with result 0 even though 10004 is not logged in, because the
            // server keeps them.
            assertEquals(0, a.send(10003, "10003_10004", "while you were away").result);
            assertEquals(0, a.send(10003, "10003_10004", "second").result);
        }
        final BlockingQueue<List<XMessage>> offline = new ArrayBlockingQueue<>(4);
        // The listener is set before 10004 logs in, so it is in place when the stored messages
        // come with that login.
        IMSDKManager.getInstance().setIMOffLineListener(new IMOfflineMsgListener() {
            @Override
            public void onOfflineMsgLoadSuccess(List<XMessage> messages, int status) {
                offline.add(messages);
            }
        });
        login(10004);
        List<XMessage> messages = offline.poll(10, TimeUnit.SECONDS);
        assertNotNull(messages);
        // Both messages arrive in one list, in the order they were sent.
        assertEquals(2, messages.size());
        assertEquals("while you were away", messages.get(0).getMsgBody());
        assertEquals("second", messages.get(1).getMsgBody());
    }

    /**
     * Job: a lost connection is noticed through the heartbeat rule. Each writer-idle period sends
     * a heartbeat; a reply starts the count again; the third idle period without a reply drops
     * the link, and the engine connects and logs in again.
     */
    @Test
    public void unansweredHeartbeatsDropTheLinkAndTheEngineLogsInAgain() throws Exception {
        login(10003);
        int logins = server.loginCount(10003);
        // A handler built on the real service but fed an EmbeddedChannel lets the test fire idle
        // events and read writes by hand; the heartbeats it writes carry the logged-in user 10003.
        MessageHandler handler = new MessageHandler(service, new MessageProcessorQueue(service), new MessageProcessorQueue(service));
        // The override gives the channel an InetSocketAddress as its local address, in place of
        // the embedded channel's own address type.
        EmbeddedChannel link = new EmbeddedChannel(handler) {
            @Override
            protected SocketAddress localAddress0() {
                return new InetSocketAddress("127.0.0.1", 40000);
            }
        };
        handler.setChannel(link);

        // Worked count: two idle periods send two heartbeats, the inbound command 1 frame is the
        // reply that restarts the count, and two more idle periods send two more, so four
        // heartbeats are queued and the link stays up.
        link.pipeline().fireUserEventTriggered(IdleStateEvent.WRITER_IDLE_STATE_EVENT);
        link.pipeline().fireUserEventTriggered(IdleStateEvent.WRITER_IDLE_STATE_EVENT);
        Protocol reply = new Protocol();
        reply.command = 1;
        link.writeInbound(reply);
        link.pipeline().fireUserEventTriggered(IdleStateEvent.WRITER_IDLE_STATE_EVENT);
        link.pipeline().fireUserEventTriggered(IdleStateEvent.WRITER_IDLE_STATE_EVENT);
        for (int i = 0; i < 4; i++) {
            Protocol heartbeat = link.readOutbound();
            assertNotNull(heartbeat);
            assertEquals(1, heartbeat.command);
            assertEquals(10003, heartbeat.uid);
        }
        // No new login has happened yet, so the server's login count for 10003 is unchanged.
        assertEquals(logins, server.loginCount(10003));

        // This is the third idle period since the reply, so nothing is written and the link is
        // dropped; the loop then polls the server up to 100 times, 100 ms apart, for a new login.
        link.pipeline().fireUserEventTriggered(IdleStateEvent.WRITER_IDLE_STATE_EVENT);
        assertEquals(null, link.readOutbound());
        for (int i = 0; i < 100 && server.loginCount(10003) <= logins; i++) {
            Thread.sleep(100);
        }
        assertTrue(server.loginCount(10003) > logins);
    }

    /** Job: a photo whose upload starts after the user left the IM (no file server known) goes out at his next login. */
    @Test
    public void aPhotoLeftWithoutAFileServerGoesOutAtTheNextLogin() throws Exception {
        login(10001);
        IMSDKManager.getInstance().logout(null);
        // An 8 by 8 JPEG written to the cache dir is enough to send as a picture.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(photo));
        // Sent while logged out, so the upload is queued in DelaySend's list, and the wait below
        // checks that the list is no longer empty.
        IMSDKManager.getInstance().sendMorePicturesMessage("10001_10002", java.util.Collections.singletonList(photo.getPath()), false, 1);
        MineSession.await(() -> !com.cyroza.im.manager.attach.resend.DelaySend.getInstance().getDelayNodeList().isEmpty());
        login(10001);
        // After the next login, the queued photo must reach the server as a type 3 message with at
        // least one attachment.
        MineSession.await(() -> server.messages("10001_10002").stream().anyMatch(m -> m.getAttchCount() > 0));
        assertTrue(server.messages("10001_10002").stream().anyMatch(m -> m.getMsgType() == 3 && m.getAttchCount() > 0));
    }

    /** A login with a token the server does not know is refused. */
    @Test
    public void loginWithAWrongTokenIsRefused() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final int[] code = {-1};
        // This test calls IMManager directly: doParam takes the same values the login helper
        // passes to IMSDKManager, but with the token "wrong".
        IMManager.getManager().doParam(10004, "meixin", System.getProperty(ImServer.URL_PREFIX_PROPERTY), "wrong", 0);
        IMManager.getManager().login(10004, new IMCallBack() {
            @Override
            public void Complete(int c, Object o) {
                code[0] = c;
                done.countDown();
            }

            @Override
            public void Error(int c, Object o) {
                // Any Error, or a Complete with a nonzero code, counts as refused; only a Complete
                // with 0 fails the test.
                code[0] = -100;
                done.countDown();
            }
        });
        // await returns false if neither callback fires within 20 seconds, and that fails the
        // test.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(code[0] != 0);
        // The server must not show 10004 as online after the refusal.
        assertFalse(server.isOnline(10004));
    }
}
