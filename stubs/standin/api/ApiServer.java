/*
 * Stand-in for the app's own HTTP API server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that keeps its state in memory (seeded from seed.json beside this file) and answers the
 * routes that each part of the app's services registers through a Routes class listed in ROUTES.
 * start() points the app's settings (system properties read by MConfig and the other configs) at it.
 */
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiServer {

    /** One endpoint: answers a request with an object that is written as JSON. */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    /** A part's endpoints; each registers its routes on the server. */
    public interface Routes {
        void register(ApiServer server);
    }

    /** The Routes classes of the parts, created by name so that a part's routes stand in its own file. */
    private static final String[] ROUTES = {
        "standin.api.StatisticsRoutes",
        "standin.api.VideoRoutes",
        "standin.api.AdvRoutes",
        "standin.api.AccountRoutes",
        "standin.api.SearchRoutes",
        "standin.api.CircleRoutes",
        "standin.api.FriendRoutes",
        "standin.api.ImRoutes",
        "standin.api.MineRoutes",
        "standin.api.LifeRoutes",
        "standin.api.ShopRoutes",
        "standin.api.SellerRoutes",
    };

    /** The system property that holds the server's base URL, for the app's configs. */
    public static final String BASE_PROPERTY = "meixin.api.base";

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final Map<String, String> headers;
        public final String body;
        /** The body's bytes as they came (a file part's bytes are cut from them). */
        public byte[] raw;
        /** The signed-in user: the one the login token (query "loginToken" or header) stands for; 0 when none. */
        public long userId;

        Request(String method, String path, Map<String, String> query, Map<String, String> form,
                Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
            this.headers = headers;
            this.body = body;
        }

        /** A parameter from the query, the form or a JSON body, in that order; null if absent. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            JsonObject json = json();
            return json != null && json.has(name) && !json.get(name).isJsonNull()
                    ? json.get(name).getAsString() : null;
        }

        /** The body as a JSON object, or null when it is not one. */
        public JsonObject json() {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                return null;
            }
        }

        public <T> T body(Class<T> type) {
            return GSON.fromJson(body, type);
        }
    }

    public static final Gson GSON = new Gson();

    /** An answer with its own HTTP status (a route's error reply). */
    public static final class Answer {
        final int status;
        final Object body;

        Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Answers with the given HTTP status and body. */
    public static Answer status(int status, Object body) {
        return new Answer(status, body);
    }

    private static ApiServer running;

    private final HttpServer http;
    /** The port the app talks to (see relay). */
    private final ServerSocket front = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Login tokens that AccountRoutes handed out, and the user id each stands for. */
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    /** The in-memory state, seeded from seed.json: users, shops, products, and what routes add. */
    public final JsonObject state;

    private ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        for (String name : ROUTES) {
            try {
                ((Routes) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        http.start();
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket client = front.accept();
                    Thread relay = new Thread(() -> relay(client));
                    relay.setDaemon(true);
                    relay.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "api-front");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Passes one request of the connection to the HTTP server behind, its request line taken as the app
     * sends it: the characters the JDK server refuses there (the older network layer leaves JSON in a
     * query unencoded) are percent-encoded first; the connection closes after the answer. */
    private void relay(Socket client) {
        try (Socket c = client; Socket server = new Socket("127.0.0.1", http.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
                line.write(b);
            }
            String request = line.toString(StandardCharsets.ISO_8859_1).trim();
            int from = request.indexOf(' ') + 1;
            int to = Math.max(from, request.lastIndexOf(' '));
            StringBuilder fixed = new StringBuilder(request.substring(0, from));
            for (char ch : request.substring(from, to).toCharArray()) {
                fixed.append(ch > '~' || "\"<>\\^`{|}[] ".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
            }
            fixed.append(request.substring(to));
            OutputStream out = server.getOutputStream();
            out.write((fixed + "\r\nConnection: close\r\n").getBytes(StandardCharsets.ISO_8859_1));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(out);
                } catch (IOException ignored) {
                    // the server has answered and closed
                }
            });
            up.setDaemon(true);
            up.start();
            server.getInputStream().transferTo(c.getOutputStream());
        } catch (IOException ignored) {
            // the client went away
        }
    }

    /** Starts the server once for this class loader and points the app's settings at it. */
    public static synchronized ApiServer start() {
        if (running == null) {
            try {
                running = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // each Robolectric sandbox loads its own copy of this class, so point the settings at this one
        System.setProperty(BASE_PROPERTY, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort() + "/";
    }

    /** Answers path (without a leading slash), whatever the method. */
    public void route(String path, Route route) {
        routes.put(path.startsWith("/") ? path.substring(1) : path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
        String type = headers.getOrDefault("content-type", "");
        Request request = new Request(exchange.getRequestMethod(), path,
                decode(exchange.getRequestURI().getRawQuery()),
                type.startsWith("application/x-www-form-urlencoded") ? decode(body) : new LinkedHashMap<>(),
                headers, body);
        // the acting user: the login token in the query, the API's header, or the "token" header of the app's web view
        String token = request.param("loginToken");
        Long userId = tokens.get(String.valueOf(token != null ? token : headers.getOrDefault("x-prirora-login-token", headers.get("token"))));
        request.userId = userId == null ? 0 : userId;
        request.raw = raw;
        Route route = routes.get(path);
        int status = 200;
        String answer;
        if (route == null) {
            status = 404;
            answer = "{\"code\":404,\"message\":\"no route " + path + "\"}";
        } else {
            try {
                Object result = route.handle(request);
                if (result instanceof Answer) {
                    status = ((Answer) result).status;
                    result = ((Answer) result).body;
                }
                if (result instanceof byte[]) { // a file, its bytes as they are
                    exchange.sendResponseHeaders(status, ((byte[]) result).length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write((byte[]) result);
                    }
                    return;
                }
                answer = result instanceof String ? (String) result : GSON.toJson(result);
            } catch (Exception e) {
                status = 500;
                answer = "{\"code\":500,\"message\":" + GSON.toJson(String.valueOf(e)) + "}";
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (answer.startsWith("<html") ? "text/html" : "application/json")
                + "; charset=utf-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Keeps the uploaded file (the first multipart part's bytes, or the whole body) in state "pictures" and
     * answers those bytes at its address, which it returns. */
    public String picture(Request request) {
        String type = request.headers.getOrDefault("content-type", ""), text = new String(request.raw, StandardCharsets.ISO_8859_1);
        int from = type.contains("boundary=") ? text.indexOf("\r\n\r\n") + 4 : 0;
        int to = type.contains("boundary=") ? text.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), from) : text.length();
        byte[] file = java.util.Arrays.copyOfRange(request.raw, from, to);
        java.awt.image.BufferedImage image = null;
        try {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(file));
        } catch (java.io.IOException | RuntimeException notAnImage) {
            // kept without a size
        }
        synchronized (state) {
            if (!state.has("pictures")) {
                state.add("pictures", new com.google.gson.JsonArray());
            }
            com.google.gson.JsonArray pictures = state.getAsJsonArray("pictures");
            JsonObject picture = new JsonObject();
            picture.addProperty("url", baseUrl() + "pics/" + (pictures.size() + 1) + ".jpg");
            picture.addProperty("bytes", file.length);
            if (image != null) { // its size, as the topic pages lay a picture out by it
                picture.addProperty("width", image.getWidth());
                picture.addProperty("height", image.getHeight());
            }
            pictures.add(picture);
            route("pics/" + pictures.size() + ".jpg", r -> file);
            return picture.get("url").getAsString();
        }
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // a name given twice keeps its first value (the app's own, before what interceptors append)
            map.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
