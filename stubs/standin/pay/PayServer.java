/*
 * Stand-in for the payment platform that the payment SDK (com.galtazo) calls, a billing service that
 * can't be had here. HTTP on 127.0.0.1; start() hands its URL to the SDK through the setting (system
 * property) galtazo.pay.base. State is in memory, seeded from accounts.json beside this file.
 *
 * - /sign: the app's check-in; only registered app keys get a sign key.
 * - /gateway: the account requests of RequestThread. Their paths are the same for every request, so
 *   a request is told by its parameters: authorization (enterpwd + dsuserno, after a login by its
 *   token or by entername), login (entername + enterpwd), registration check (entername alone),
 *   registration (usertype 0, of a checked number), supported banks (usertype 3), card lookup
 *   (bankcard), authorization check (authno), bound cards (quickflag), user info (userno +
 *   mediumno), service agreement (flag 02, from agreement.html). Sign-in is checked against the stored accounts.
 * - /api/...: the payment requests of ApiRequestThread, each with a session token.
 * - /notify/verify: what a merchant asks back about an order it was told of (its state and numbers).
 *
 * Every payment is answered as not paid ("701", still processing) unless a test's own call to
 * markPaid(orderId) marks that order paid. No key or setting passes it. A paid order is told to the
 * merchant's async_notification_addr (the server-side notice), which asks /notify/verify back.
 */
package standin.pay;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PayServer {

    public static final String BASE_PROPERTY = "galtazo.pay.base";

    /** One stored account. */
    public static final class Account {
        public final String entername;
        public String passwordHash;
        public final String userno;
        public final String mediumno;
        public final String username;
        public final String idcard;
        public final String mobile;
        public BigDecimal balance;
        public final JsonArray cards = new JsonArray();

        Account(String entername, String passwordHash, String userno, String mediumno, String username,
                String idcard, String mobile, BigDecimal balance) {
            this.entername = entername;
            this.passwordHash = passwordHash;
            this.userno = userno;
            this.mediumno = mediumno;
            this.username = username;
            this.idcard = idcard;
            this.mobile = mobile;
            this.balance = balance;
        }
    }

    /** One order made through /api/order/create. */
    public static final class Order {
        public final String orderId;
        public final String merchno;
        public final String dsorderid;
        public final BigDecimal amount;
        public final Account account;
        String notifyUrl;
        volatile boolean markedPaid;
        volatile String state = "01";

        Order(String orderId, String merchno, String dsorderid, BigDecimal amount, Account account) {
            this.orderId = orderId;
            this.merchno = merchno;
            this.dsorderid = dsorderid;
            this.amount = amount;
            this.account = account;
        }

        /** "01" made, "02" paid, "03" payment submitted but not paid. */
        public String state() {
            return state;
        }
    }

    /** Banks that support quick pay: id, name, card types ("01" debit, "02" credit). */
    private static final String[][] BANKS = {
        {"ICBC", "工商银行", "01,02"}, {"CCB", "建设银行", "01,02"}, {"CMB", "招商银行", "01,02"}, {"BOC", "中国银行", "01"},
    };
    /** Card number prefixes: prefix, bank id, card type. */
    private static final String[][] BINS = {
        {"622202", "ICBC", "01"}, {"621700", "CCB", "01"}, {"622588", "CMB", "01"}, {"621661", "BOC", "01"},
        {"622848", "ABC", "01"}, {"438088", "ICBC", "02"},
    };

    private static PayServer running;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger serial = new AtomicInteger(1000);
    private final Set<String> appKeys = new HashSet<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** merchno + "/" + dsuserno -> authno, and authno -> account */
    private final Map<String, String> authByUser = new ConcurrentHashMap<>();
    private final Map<String, Account> authAccounts = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Numbers that passed the registration check and may register with an SMS code. */
    private final Set<String> checkedNumbers = ConcurrentHashMap.newKeySet();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private volatile String lastOrderId;
    /** The service agreement (HTML) that registration shows, kept in agreement.html beside this file. */
    private final String agreement;

    private PayServer() throws IOException {
        try (InputStream in = PayServer.class.getResourceAsStream("agreement.html")) {
            agreement = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try (InputStream in = PayServer.class.getResourceAsStream("accounts.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement key : seed.getAsJsonArray("apps")) {
                appKeys.add(key.getAsString());
            }
            for (JsonElement e : seed.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                Account account = addAccount(a.get("entername").getAsString(), a.get("password").getAsString(),
                        a.get("userno").getAsString(), a.get("mediumno").getAsString(), a.get("username").getAsString(),
                        a.get("idcard").getAsString(), a.get("mobile").getAsString(), a.get("balance").getAsString());
                if (a.has("cards")) account.cards.addAll(a.getAsJsonArray("cards"));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server once for this process and points the SDK's setting at it. */
    public static synchronized PayServer start() {
        if (running == null) {
            try {
                running = new PayServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(BASE_PROPERTY, "http://127.0.0.1:" + running.http.getAddress().getPort() + "/");
        }
        return running;
    }

    public Account addAccount(String entername, String password, String userno, String mediumno, String username,
            String idcard, String mobile, String balance) {
        Account account = new Account(entername, sha1Upper(password), userno, mediumno, username, idcard, mobile,
                new BigDecimal(balance));
        accounts.put(entername, account);
        return account;
    }

    /** Binds an authorization code to a merchant's user, as an earlier authorization would have. */
    public void authorize(String merchno, String dsuserno, String authno, String entername) {
        authByUser.put(merchno + "/" + dsuserno, authno);
        authAccounts.put(authno, accounts.get(entername));
    }

    /** The test's own call that marks an order paid. */
    public void markPaid(String orderId) {
        orders.get(orderId).markedPaid = true;
    }

    public Order order(String orderId) {
        return orders.get(orderId);
    }

    public String lastOrderId() {
        return lastOrderId;
    }

    /** The last code sent by SMS to a mobile number. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().substring(1);
        Map<String, String> p = decode(read(exchange.getRequestBody()));
        JsonObject answer;
        try {
            if (path.equals("sign")) {
                answer = sign(p);
            } else if (path.equals("gateway")) {
                answer = gateway(p);
            } else if (path.equals("notify/verify")) {
                Order order = orders.get(p.getOrDefault("order_id", ""));
                answer = order == null ? fail("returncode", "errtext", "1008", "订单不存在") : ok("returncode", "0000");
                if (order != null) {
                    answer.addProperty("state", order.state);
                    answer.addProperty("order_number", order.dsorderid);
                    answer.addProperty("amount", order.amount.toPlainString());
                }
            } else if (path.startsWith("api/")) {
                answer = api(path.substring(4), p);
            } else {
                answer = fail("returncode", "errtext", "9404", "no route " + path);
            }
        } catch (RuntimeException e) {
            answer = fail("returncode", "errtext", "9500", String.valueOf(e));
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject sign(Map<String, String> p) {
        if (!appKeys.contains(p.get("appkey"))) {
            return fail("returncode", "errtext", "1002", "应用未登记");
        }
        JsonObject ok = ok("returncode", "0000");
        ok.addProperty("signkey", token());
        ok.addProperty("tid", p.containsKey("tid") ? p.get("tid") : "T" + serial.incrementAndGet());
        ok.addProperty("tkey", token());
        return ok;
    }

    private JsonObject gateway(Map<String, String> p) {
        if (p.containsKey("enterpwd") && p.containsKey("dsuserno")) { // authorization
            Account account = p.containsKey("entername") ? accounts.get(p.get("entername")) : sessions.get(p.getOrDefault("token", ""));
            if (account == null || !account.passwordHash.equals(p.get("enterpwd"))) {
                return fail("returncode", "errtext", "1001", "账号或密码错误");
            }
            String authno = "A" + serial.incrementAndGet();
            authorize(p.get("merchno"), p.get("dsuserno"), authno, account.entername);
            JsonObject ok = session(account);
            ok.addProperty("authno", authno);
            ok.addProperty("sign", sha1Upper(authno + account.userno));
            return ok;
        }
        if (p.containsKey("entername") && !p.containsKey("enterpwd")) { // registration check of a number
            if (accounts.containsKey(p.get("entername"))) {
                return fail("returncode", "errtext", "1004", "该手机号已注册");
            }
            checkedNumbers.add(p.get("entername"));
            return ok("returncode", "0000");
        }
        if (p.containsKey("entername")) { // login
            Account account = accounts.get(p.get("entername"));
            if (account == null || !account.passwordHash.equals(p.get("enterpwd"))) {
                return fail("returncode", "errtext", "1001", "账号或密码错误");
            }
            return session(account);
        }
        if ("3".equals(p.get("usertype"))) { // banks supported for quick pay, of one card type or all
            JsonObject ok = ok("returncode", "0000");
            JsonArray data = new JsonArray();
            for (String[] bank : BANKS) {
                if (!p.containsKey("cardtype") || bank[2].contains(p.get("cardtype"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("bankid", bank[0]);
                    item.addProperty("bankname", bank[1]);
                    item.addProperty("logo", "");
                    data.add(item);
                }
            }
            ok.add("data", data);
            return ok;
        }
        if (p.containsKey("bankcard")) { // card lookup: issuing bank and card type from the card number
            String card = p.get("bankcard");
            for (String[] bin : BINS) {
                if (card != null && card.startsWith(bin[0])) {
                    JsonObject ok = ok("returncode", "0000");
                    ok.addProperty("bankid", bin[1]);
                    ok.addProperty("cardtype", bin[2]);
                    return ok;
                }
            }
            return fail("returncode", "errtext", "1007", "查询不到发卡行");
        }
        if ("0".equals(p.get("usertype"))) { // registration, checked by the SMS code
            String mobile = p.get("mobile");
            if (mobile == null || !checkedNumbers.contains(mobile) || !p.getOrDefault("smscode", "").equals(smsCodes.get(mobile))) {
                return fail("returncode", "errtext", "1003", "验证码错误");
            }
            if (accounts.containsKey(mobile)) {
                return fail("returncode", "errtext", "1004", "该手机号已注册");
            }
            int n = serial.incrementAndGet();
            Account account = new Account(mobile, p.get("enterpwd"), "U" + n, "W" + n, "", "", mobile, BigDecimal.ZERO);
            accounts.put(mobile, account);
            return session(account);
        }
        if ("02".equals(p.get("flag"))) { // the service agreement, as datamsg
            JsonObject ok = ok("returncode", "0000");
            ok.addProperty("datamsg", agreement);
            return ok;
        }
        if (p.containsKey("authno")) { // authorization check
            String authno = authByUser.get(p.get("merchno") + "/" + p.get("dsuserno"));
            if (authno == null || !authno.equals(p.get("authno"))) {
                return fail("returncode", "errtext", "1005", "授权已失效");
            }
            return session(authAccounts.get(authno));
        }
        Account account = byWallet(p.get("userno"), p.get("mediumno"));
        if (p.containsKey("quickflag")) { // bound cards
            if (account == null) {
                return fail("returncode", "errtext", "1006", "用户不存在");
            }
            JsonObject ok = ok("returncode", "0000");
            ok.add("data", account.cards.deepCopy());
            return ok;
        }
        if (p.containsKey("userno") && p.containsKey("mediumno")) { // user info
            if (account == null) {
                return fail("returncode", "errtext", "1006", "用户不存在");
            }
            JsonObject ok = ok("returncode", "0000");
            ok.addProperty("mobile", account.mobile);
            ok.addProperty("idcard", account.idcard);
            ok.addProperty("username", account.username);
            return ok;
        }
        return fail("returncode", "errtext", "9001", "不支持的交易");
    }

    private JsonObject api(String path, Map<String, String> p) {
        if (path.equals("sms/send")) {
            String mobile = p.get("mobile");
            if (mobile == null || mobile.isEmpty()) {
                return fail("op_ret_code", "op_err_msg", "E11", "手机号为空");
            }
            smsCodes.put(mobile, String.valueOf(100000 + random.nextInt(900000)));
            return ok("op_ret_code", "000");
        }
        Account account = sessions.get(p.getOrDefault("token", ""));
        if (account == null) {
            return fail("op_ret_code", "op_err_msg", "401", "登录已失效");
        }
        switch (path) {
            case "order/create": {
                String orderId = "O" + System.currentTimeMillis() + serial.incrementAndGet();
                orders.put(orderId, new Order(orderId, p.get("merchant_number"), p.get("order_number"),
                        new BigDecimal(p.get("amount")), account));
                lastOrderId = orderId;
                orders.get(orderId).notifyUrl = p.get("async_notification_addr");
                JsonObject ok = ok("op_ret_code", "000");
                ok.addProperty("order_id", orderId);
                return ok;
            }
            case "asset/list": {
                JsonObject ok = ok("op_ret_code", "000");
                JsonArray list = new JsonArray();
                JsonObject balance = new JsonObject();
                balance.addProperty("asset_id", "BAL" + account.mediumno);
                balance.addProperty("asset_type_code", "000001");
                balance.addProperty("account_balance", account.balance.toPlainString());
                balance.addProperty("need_quick_sign", "02");
                balance.addProperty("issue_bank_name", "账户余额"); // the name its row in the card list shows
                list.add(balance);
                list.addAll(account.cards.deepCopy());
                ok.add("asset_list", list);
                return ok;
            }
            case "order/pay": {
                Order order = orders.get(p.getOrDefault("order_id", ""));
                if (order == null || order.account != account) {
                    return fail("op_ret_code", "op_err_msg", "E20", "订单不存在");
                }
                String code = smsCodes.get(p.getOrDefault("reference_number", ""));
                if (code == null || !code.equals(p.get("sms_verification_code"))) {
                    return fail("op_ret_code", "op_err_msg", "E21", "验证码错误");
                }
                if (order.amount.compareTo(new BigDecimal(p.getOrDefault("amount", "0"))) != 0) {
                    return fail("op_ret_code", "op_err_msg", "E22", "金额不符");
                }
                if (order.markedPaid) {
                    order.state = "02";
                    notifyMerchant(order);
                    return fail("op_ret_code", "op_err_msg", "000", "支付成功");
                }
                order.state = "03";
                return fail("op_ret_code", "op_err_msg", "701", "支付处理中，尚未到账");
            }
            case "quick/sign": {
                for (JsonElement card : account.cards) {
                    JsonObject c = card.getAsJsonObject();
                    if (c.get("asset_id").getAsString().equals(p.get("asset_id"))) {
                        c.addProperty("need_quick_sign", "02");
                        return ok("op_ret_code", "000");
                    }
                }
                return fail("op_ret_code", "op_err_msg", "E30", "卡不存在");
            }
            case "card/bind": {
                String code = smsCodes.get(p.getOrDefault("mobile", ""));
                if (code == null || !code.equals(p.get("sms_verification_code"))) {
                    return fail("op_ret_code", "op_err_msg", "E21", "验证码错误");
                }
                JsonObject card = new JsonObject();
                card.addProperty("asset_id", "C" + serial.incrementAndGet());
                card.addProperty("asset_type_code", "000002");
                card.addProperty("account_number_name", p.get("account_number"));
                card.addProperty("account_type_code", p.get("account_type_code"));
                card.addProperty("issue_bank_id", p.get("issue_bank_id"));
                for (String[] bank : BANKS) {
                    if (bank[0].equals(p.get("issue_bank_id"))) card.addProperty("issue_bank_name", bank[1]);
                }
                card.addProperty("need_quick_sign", "02");
                account.cards.add(card);
                JsonObject ok = ok("op_ret_code", "000");
                ok.addProperty("asset_id", card.get("asset_id").getAsString());
                ok.addProperty("need_quick_sign", "02");
                return ok;
            }
            default:
                return fail("op_ret_code", "op_err_msg", "E404", "no route " + path);
        }
    }

    /** Tells the merchant of a paid order at its notification address, after this answer, off this server's thread. */
    private static void notifyMerchant(Order order) {
        if (order.notifyUrl == null || order.notifyUrl.isEmpty()) return;
        new Thread(() -> {
            try {
                java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(order.notifyUrl).openConnection();
                post.setDoOutput(true);
                post.getOutputStream().write(("order_id=" + order.orderId + "&order_number=" + order.dsorderid).getBytes(StandardCharsets.UTF_8));
                post.getInputStream().close();
            } catch (IOException e) {
                System.err.println("payment notice to " + order.notifyUrl + " failed: " + e);
            }
        }).start();
    }

    private JsonObject session(Account account) {
        String token = token();
        sessions.put(token, account);
        JsonObject ok = ok("returncode", "0000");
        ok.addProperty("userno", account.userno);
        ok.addProperty("mediumno", account.mediumno);
        ok.addProperty("token", token);
        return ok;
    }

    private Account byWallet(String userno, String mediumno) {
        for (Account account : accounts.values()) {
            if (account.userno.equals(userno) && account.mediumno.equals(mediumno)) {
                return account;
            }
        }
        return null;
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static JsonObject ok(String codeKey, String code) {
        JsonObject json = new JsonObject();
        json.addProperty(codeKey, code);
        return json;
    }

    private static JsonObject fail(String codeKey, String msgKey, String code, String message) {
        JsonObject json = ok(codeKey, code);
        json.addProperty(msgKey, message);
        return json;
    }

    static String sha1Upper(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> decode(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }
}
