package com.mx.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cyroza.meixin.api.response.Login;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.im.IMInstall;
import com.cyroza.im.IMService;
import com.google.gson.Gson;
import com.obdelin.imlibrary.IMSDKManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.api.ApiServer;
import standin.im.ImServer;

/**
 * For the IM screens' tests: the API and IM stand-ins up, the IM service bound (the host binds
 * no manifest service by itself), and a user signed in the way GomeUser stores a login, which
 * logs him in to IM through IMLoginManager.
 */
public final class ImTestSession {

    public final ImServer im;
    public final ApiServer api;

    public ImTestSession() throws Exception {
        api = ApiServer.start();
        im = ImServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        IMService service = Robolectric.buildService(IMService.class).create().get();
        Intent bind = new Intent("com.cyroza.im.IMService").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, IMService.class), service.onBind(bind));
        IMSDKManager.init(app);
        IMInstall.install(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs uid in (session and IM) and waits until the IM login is done. */
    public void signIn(long uid, String token) {
        im.addUser(uid, token);
        Login.LoginData data = new Gson().fromJson("{\"userId\":\"" + uid + "\",\"token\":\"" + token + "\"}", Login.LoginData.class);
        GomeUser.user().saveUserInfo(data);
        GomeUser.user().setState(GomeUser.UserState.Login);
        waitFor(() -> IMSDKManager.getInstance().isLogin());
    }

    public void close() {
        IMSDKManager.getInstance().logout(null);
    }

    /** Sends a text (type 1) as another user, straight over the IM protocol; answers its message id. */
    public String sendAs(long from, String token, String groupId, int groupType, String text) throws Exception {
        return sendAs(from, token, groupId, groupType, text, "");
    }

    /** The same, with the message's extra (JSON) part. */
    public String sendAs(long from, String token, String groupId, int groupType, String text, String extra) throws Exception {
        String msgId = "m" + System.nanoTime();
        im.addUser(from, token);
        try (Socket socket = new Socket("127.0.0.1", Integer.getInteger(ImServer.PORT_PROPERTY))) {
            socket.setSoTimeout(10000);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            assertEquals(0, request(out, in, 2, from, 1, com.cyroza.im.protobuf.ProtoIM.UserLogin.newBuilder().setUid(from).setToken(token).build()).result);
            assertEquals(0, request(out, in, 513, from, 2, com.cyroza.im.protobuf.ProtoIM.ImMsg.newBuilder().setMsgId(msgId)
                    .setMsgType(1).setMsgBody(text).setExtra(extra).setSenderId(from).setGroupId(groupId).setGroupType(groupType).build()).result);
        }
        return msgId;
    }

    private static ImServer.Frame request(DataOutputStream out, DataInputStream in, int command, long uid, int trace,
                                          com.google.protobuf.MessageLite body) throws Exception {
        ImServer.Frame f = new ImServer.Frame();
        f.command = command;
        f.uid = uid;
        f.traceId = trace;
        f.body = body.toByteArray();
        ImServer.writeFrame(out, f);
        while (true) {
            ImServer.Frame answer = ImServer.readFrame(in);
            if (answer.traceId == trace && answer.command == command) {
                return answer;
            }
        }
    }

    /** Lets the main looper run until the condition holds (bounded). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views under root. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
