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
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.cyroza.common.config.AppShare;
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

    /** A seed user's token from the API stand-in's login route. */
    public String token(long uid) throws Exception {
        return MineSession.loginToken(api, String.valueOf(uid));
    }

    /** Signs the seed user uid in through the login route (session and IM); waits until the IM login is done. */
    public String signIn(long uid) throws Exception {
        String token = token(uid);
        Login.LoginData data = new Gson().fromJson("{\"userId\":\"" + uid + "\",\"token\":\"" + token + "\"}", Login.LoginData.class);
        GomeUser.user().saveUserInfo(data);
        GomeUser.user().setState(GomeUser.UserState.Login);
        AppShare.set("USERID", String.valueOf(uid));
        AppShare.set("token", token);
        waitFor(() -> IMSDKManager.getInstance().isLogin());
        return token;
    }

    /** A seed user's nickname. */
    public String nickname(long uid) {
        for (com.google.gson.JsonElement e : api.state.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsLong() == uid) {
                return e.getAsJsonObject().get("nickname").getAsString();
            }
        }
        return null;
    }

    /** Makes two seed users friends on the API stand-in (a single chat is open only between friends). */
    public void befriend(long a, long b) {
        synchronized (api.state) {
            if (!api.state.has("friendships")) {
                api.state.add("friendships", new com.google.gson.JsonArray());
            }
            for (long[] pair : new long[][] {{a, b}, {b, a}}) {
                com.google.gson.JsonObject f = new com.google.gson.JsonObject();
                f.addProperty("userId", pair[0]);
                f.addProperty("relatedUserId", pair[1]);
                api.state.getAsJsonArray("friendships").add(f);
            }
        }
    }

    public void close() {
        IMSDKManager.getInstance().logout(null);
    }

    /** Sends texts (type 1) as another seed user, straight over the IM protocol; answers the last message id. */
    public String sendAs(long from, String groupId, int groupType, String... texts) throws Exception {
        return sendWithExtra(from, groupId, groupType, "", texts);
    }

    /** The same, with the messages' extra (JSON) part. */
    public String sendWithExtra(long from, String groupId, int groupType, String extra, String... texts) throws Exception {
        String msgId = "";
        String token = token(from);
        try (Socket socket = new Socket("127.0.0.1", Integer.getInteger(ImServer.PORT_PROPERTY))) {
            socket.setSoTimeout(10000);
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            DataInputStream in = new DataInputStream(socket.getInputStream());
            assertEquals(0, request(out, in, 2, from, 1, com.cyroza.im.protobuf.ProtoIM.UserLogin.newBuilder().setUid(from).setToken(token).build()).result);
            for (String text : texts) {
                msgId = "m" + System.nanoTime();
                assertEquals(0, request(out, in, 513, from, 2, com.cyroza.im.protobuf.ProtoIM.ImMsg.newBuilder().setMsgId(msgId)
                        .setMsgType(1).setMsgBody(text).setExtra(extra).setSenderId(from).setGroupId(groupId).setGroupType(groupType).build()).result);
            }
        }
        return msgId;
    }

    /** A notice (type 1 text with its extra) from a system account, which the IM server itself sends. */
    public String notice(long from, String groupId, String text, String extra) {
        return im.post(from, com.cyroza.im.protobuf.ProtoIM.ImMsg.newBuilder().setMsgId("m" + System.nanoTime())
                .setMsgType(1).setMsgBody(text).setExtra(extra).setGroupId(groupId).setGroupType(1).build()).getMsgId();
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
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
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
