/*
 * Stand-in for WeChat's sign-in web API (an outside service that can't be had here), beside the
 * WeChat SDK stand-in: a small HTTP server on 127.0.0.1 that exchanges the code the SDK stand-in
 * handed out for an access token and the openid of the WeChat user it stands for, and answers that
 * user's profile for a token it issued. start() points the app's setting (system property
 * meixin.wx.api.base, read by MConfig) at it.
 */
package standin.sns;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WxApiServer {

    public static final String BASE_PROPERTY = "meixin.wx.api.base";

    private static WxApiServer running;

    private final HttpServer http;
    /** Access tokens handed out: the openid and name of the user each stands for. */
    private final Map<String, String[]> tokens = new ConcurrentHashMap<>();

    private WxApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static synchronized WxApiServer start() {
        if (running == null) {
            try {
                running = new WxApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(BASE_PROPERTY, "http://127.0.0.1:" + running.http.getAddress().getPort() + "/sns/");
        return running;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JsonObject answer = new JsonObject();
        String path = exchange.getRequestURI().getPath();
        String user = SnsUser.name();
        if (path.endsWith("/w_x/get_access_token")) {
            // the code is SnsUser.token("wx", name): it must be the configured user's
            String code = String.valueOf(query.get("code"));
            if (user != null && query.get("appId") != null && code.startsWith("wx-" + Long.toHexString(SnsUser.uid(user)) + "-")) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, new String[] {"wx" + SnsUser.uid(user), user});
                answer.addProperty("access_token", token);
                answer.addProperty("openid", "wx" + SnsUser.uid(user));
                answer.addProperty("expires_in", 7200);
            } else {
                answer.addProperty("errcode", 40029);
                answer.addProperty("errmsg", "invalid code");
            }
        } else if (path.endsWith("/w_x/get_user_info")) {
            String[] owner = tokens.get(String.valueOf(query.get("accessToken")));
            if (owner != null && owner[0].equals(query.get("openId"))) {
                answer.addProperty("openid", owner[0]);
                answer.addProperty("unionid", owner[0]);
                answer.addProperty("nickname", owner[1]);
                answer.addProperty("headimgurl", "");
            } else {
                answer.addProperty("errcode", 40001);
                answer.addProperty("errmsg", "invalid access_token");
            }
        } else {
            answer.addProperty("errcode", 404);
            answer.addProperty("errmsg", "no route " + path);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.has("errcode") ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
