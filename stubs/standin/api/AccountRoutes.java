/*
 * Stand-in routes of the app's account API (UserService/MineService through ServiceFactory, under
 * "api/"): login against the stored password of seed.json's users, registration of a new user,
 * the login-token check, a user's public info, a store member's password reset and a withdrawal; part of the API stand-in, state in memory.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountRoutes implements ApiServer.Routes {

    /** Login tokens handed out (kept on the server, which resolves each request's user), and the user id each stands for. */
    private Map<String, Long> tokens;
    /** Tokens of a checked image code (or a bind-phone code), and the mobile each was given for. */
    private final Map<String, String> verifyTokens = new ConcurrentHashMap<>();
    /** Tokens of a checked SMS code, each allowing one password reset of the user id it names. */
    private final Map<String, String> resetTokens = new ConcurrentHashMap<>();
    private static final java.util.Random RANDOM = new java.util.Random();

    @Override
    public void register(ApiServer server) {
        tokens = server.tokens;
        ApiServer.Route login = request -> {
            JsonObject body = request.json();
            String loginName = body == null || !body.has("loginName") ? null : body.get("loginName").getAsString();
            String password = body == null || !body.has("password") ? null : body.get("password").getAsString();
            JsonObject user = find(server, "loginName", loginName);
            if (user == null || password == null || !password.equals(user.get("password").getAsString())) {
                return error(400, "100001", "用户名或密码错误");
            }
            return loggedIn(user);
        };
        server.route("api/user/login_v2", login);
        server.route("api/user/login_secure_v2", login);

        server.route("api/user/regist_complete_v2", request -> {
            JsonObject body = request.json();
            String mobile = body == null || !body.has("mobile") ? null : body.get("mobile").getAsString();
            String password = body == null || !body.has("password") ? null : body.get("password").getAsString();
            if (mobile == null || mobile.isEmpty() || password == null || password.isEmpty()) {
                return error(400, "100002", "手机号和密码不能为空");
            }
            if (body.has("token") && !smsMatches(server, mobile, body.has("verificationCode") ? body.get("verificationCode").getAsString() : null)) {
                return error(400, "100013", "验证码错误");
            }
            JsonObject user;
            synchronized (server.state) {
                if (find(server, "mobile", mobile) != null) {
                    return error(400, "100003", "该手机号已注册");
                }
                JsonArray users = server.state.getAsJsonArray("users");
                long id = 10001;
                for (JsonElement e : users) {
                    id = Math.max(id, e.getAsJsonObject().get("id").getAsLong() + 1);
                }
                user = new JsonObject();
                user.addProperty("id", id);
                user.addProperty("loginName", mobile);
                user.addProperty("mobile", mobile);
                user.addProperty("password", password);
                user.addProperty("nickname", mobile);
                user.addProperty("facePicUrl", "");
                user.addProperty("roleType", "0");
                users.add(user);
            }
            return loggedIn(user);
        });

        // the token check: is the loginToken (added to every api call by DeviceInfoInterceptor) live
        server.route("api/mine/checked_token", request -> {
            String token = request.param("loginToken");
            JsonObject data = new JsonObject();
            data.addProperty("result", token != null && tokens.containsKey(token));
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });

        // a store member's password reset: the card number and mobile must name one user
        server.route("api/user/store_user_find_password", request -> {
            String cardNo = request.param("cardNo");
            JsonObject user = find(server, "mobile", request.param("mobile"));
            if (cardNo == null || cardNo.isEmpty() || user == null) {
                return error(400, "100005", "会员卡号或手机号不正确");
            }
            JsonObject answer = new JsonObject();
            answer.add("data", new JsonObject());
            return answer;
        });

        // a withdrawal of the logged-in user: a positive amount, recorded in state "withdrawals"
        server.route("api/mine/account_withdraw", request -> {
            Long userId = tokens.get(String.valueOf(request.param("loginToken")));
            double amount;
            try {
                amount = Double.parseDouble(String.valueOf(request.param("amount")));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (userId == null) {
                return error(401, "100006", "请先登录");
            }
            if (!(amount > 0)) {
                return error(400, "100007", "提现金额不正确");
            }
            synchronized (server.state) {
                if (!server.state.has("withdrawals")) {
                    server.state.add("withdrawals", new JsonArray());
                }
                JsonObject withdrawal = new JsonObject();
                withdrawal.addProperty("userId", userId);
                withdrawal.addProperty("amount", amount);
                server.state.getAsJsonArray("withdrawals").add(withdrawal);
            }
            JsonObject answer = new JsonObject();
            answer.add("data", new JsonObject());
            return answer;
        });

        // image captcha: the code stands in server state "captcha" (what the picture would show)
        server.route("api/user/get_image_verifition", request -> {
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            synchronized (server.state) {
                server.state.addProperty("captcha", code);
            }
            JsonObject data = new JsonObject();
            data.addProperty("image", "");
            data.addProperty("showImageVerification", true);
            return ok(data);
        });

        // mobile + image code -> a token for the SMS step (registration and password reset)
        server.route("api/user/find_pass_word_check_image_verifition_code", request -> {
            String mobile = request.param("mobile");
            String code = request.param("imageVerifition");
            synchronized (server.state) {
                if (mobile == null || !mobile.matches("\\d{11}") || code == null || !server.state.has("captcha")
                        || !code.equals(server.state.remove("captcha").getAsString())) {
                    return error(400, "100010", "图片验证码错误");
                }
            }
            String token = UUID.randomUUID().toString();
            verifyTokens.put(token, mobile);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            return ok(data);
        });

        server.route("api/user/regist_get_phone_check_code_v2", request -> {
            String mobile = verifyTokens.get(String.valueOf(request.param("token")));
            if (mobile == null) {
                return error(400, "100011", "请重新验证图片验证码");
            }
            if (find(server, "mobile", mobile) != null) {
                return error(400, "100003", "该手机号已注册");
            }
            sendSms(server, mobile);
            JsonObject data = new JsonObject();
            data.addProperty("token", request.param("token"));
            return ok(data);
        });

        server.route("api/user/get_secure_find_pass_word_phone_cede", request -> {
            String mobile = verifyTokens.get(String.valueOf(request.param("token")));
            JsonObject user = find(server, "mobile", mobile);
            if (user == null) {
                return error(400, "100012", "该手机号未注册");
            }
            sendSms(server, mobile);
            JsonObject data = new JsonObject();
            data.addProperty("storeUser", false);
            data.addProperty("mobile", mobile);
            data.addProperty("onlineUserId", user.get("id").getAsString());
            data.addProperty("token", request.param("token"));
            return ok(data);
        });

        // the SMS code of the user's mobile -> a token that allows one password reset
        server.route("api/user/check_find_pass_word_phone_cede", request -> {
            JsonObject user = find(server, "id", request.param("onlineUserId"));
            if (user == null || !smsMatches(server, user.get("mobile").getAsString(), request.param("verificationCode"))) {
                return error(400, "100013", "验证码错误");
            }
            String token = UUID.randomUUID().toString();
            resetTokens.put(token, user.get("id").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("onlineUserId", user.get("id").getAsString());
            data.addProperty("token", token);
            return ok(data);
        });

        server.route("api/user/reset_pass_word", request -> {
            String id = request.param("onlineUserId");
            String password = request.param("newPassword");
            JsonObject user = find(server, "id", id);
            if (user == null || id == null || !id.equals(resetTokens.remove(String.valueOf(request.param("token"))))) {
                return error(400, "100014", "请重新获取验证码");
            }
            if (password == null || password.length() < 6) {
                return error(400, "100015", "密码至少6位");
            }
            synchronized (server.state) {
                user.addProperty("password", password);
            }
            return ok(new JsonObject());
        });

        // the logged-in user's account becomes a one-account
        server.route("api/user/up_one_account_open", request -> {
            JsonObject user = current(server, request);
            if (user == null) {
                return error(401, "100006", "请先登录");
            }
            synchronized (server.state) {
                user.addProperty("oneAccount", true);
            }
            return ok(new JsonObject());
        });

        // binding a phone to the logged-in user: an SMS code to the new phone, then the code
        server.route("api/user/get_bind_phone_check_code", request -> {
            String phone = request.param("phone");
            JsonObject answer = new JsonObject();
            if (current(server, request) == null || phone == null || find(server, "mobile", phone) != null) {
                answer.addProperty("success", false);
                answer.addProperty("message", current(server, request) == null ? "请先登录" : "该手机号已绑定");
                return answer;
            }
            sendSms(server, phone);
            String token = UUID.randomUUID().toString();
            verifyTokens.put(token, phone);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            answer.addProperty("success", true);
            answer.add("data", data);
            return answer;
        });

        server.route("api/user/complete_bind_phone", request -> {
            JsonObject user = current(server, request);
            String phone = request.param("phone");
            JsonObject answer = new JsonObject();
            boolean bound = user != null && phone != null && phone.equals(verifyTokens.get(String.valueOf(request.param("verifyToken"))))
                    && smsMatches(server, phone, request.param("p2"));
            if (bound) {
                synchronized (server.state) {
                    user.addProperty("mobile", phone);
                }
            }
            answer.addProperty("success", bound);
            answer.addProperty("message", bound ? "" : "验证码错误");
            return answer;
        });

        // a nickname is free when no other user has it
        server.route("v2/user/perfect_user_infor_check_nick_name", request -> {
            JsonObject other = find(server, "nickname", request.param("nickname"));
            JsonObject data = new JsonObject();
            boolean available = other == null || other.get("id").getAsString().equals(request.param("userId"));
            JsonArray suggested = new JsonArray();
            if (!available) {
                suggested.add(request.param("nickname") + (100 + RANDOM.nextInt(900)));
            }
            data.addProperty("available", available);
            data.add("recommendedNicknames", suggested);
            return ok(data);
        });

        server.route("v2/mine/update_personal_info", request -> {
            JsonObject user = current(server, request);
            if (user == null) {
                return error(401, "100006", "请先登录");
            }
            JsonObject body = request.json();
            synchronized (server.state) {
                for (String field : new String[] {"nickname", "signature", "recommendId"}) {
                    if (body != null && body.has(field) && !body.get(field).isJsonNull()) {
                        user.add(field, body.get(field));
                    }
                }
            }
            return ok(new JsonObject());
        });

        // expert applications, kept in state "experts" by user id: -1 not applied, 0 pending
        server.route("api/mine/get_expert_info", request -> {
            JsonObject user = current(server, request);
            if (user == null) {
                return error(401, "100006", "请先登录");
            }
            JsonObject expert;
            synchronized (server.state) {
                JsonObject experts = server.state.has("experts") ? server.state.getAsJsonObject("experts") : new JsonObject();
                expert = experts.has(user.get("id").getAsString()) ? experts.getAsJsonObject(user.get("id").getAsString()) : null;
            }
            if (expert == null) {
                expert = new JsonObject();
                expert.addProperty("auditStatus", -1);
            }
            return ok(expert);
        });

        ApiServer.Route apply = request -> {
            JsonObject user = current(server, request);
            JsonObject expert = request.json();
            if (user == null) {
                return error(401, "100006", "请先登录");
            }
            if (expert == null || !expert.has("categoryId") || expert.get("categoryId").getAsInt() == 0) {
                return error(400, "100016", "请选择达人类别");
            }
            synchronized (server.state) {
                if (!server.state.has("experts")) {
                    server.state.add("experts", new JsonObject());
                }
                expert.addProperty("userId", user.get("id").getAsLong());
                expert.addProperty("auditStatus", 0);
                for (JsonElement c : server.state.getAsJsonArray("expertCategories")) {
                    if (c.getAsJsonObject().get("id").getAsInt() == expert.get("categoryId").getAsInt()) {
                        expert.add("category", c);
                    }
                }
                server.state.getAsJsonObject("experts").add(user.get("id").getAsString(), expert);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            return answer;
        };
        server.route("api/mine/registe_expert", apply);
        server.route("api/mine/update_expert_info", apply);

        server.route("api/mine/get_expert_categories", request -> {
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                data.add("expertCategories", server.state.getAsJsonArray("expertCategories"));
            }
            return ok(data);
        });

        server.route("api/user/get_other_user_info", request -> {
            String id = request.param("otherUserId");
            JsonObject user = find(server, "id", id);
            if (user == null) {
                return error(404, "100004", "用户不存在");
            }
            JsonObject answer = new JsonObject();
            answer.add("data", publicInfo(user));
            return answer;
        });
    }

    /** The user whose login token the request carries (query "loginToken" or the retrofit2 header). */
    private JsonObject current(ApiServer server, String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : find(server, "id", String.valueOf(id));
    }

    private JsonObject current(ApiServer server, ApiServer.Request request) {
        String token = request.param("loginToken");
        return current(server, token != null ? token : request.headers.get("x-prirora-login-token"));
    }

    /** Sends an SMS code to mobile: it stands in state "sms" (what the phone would receive). */
    private static void sendSms(ApiServer server, String mobile) {
        synchronized (server.state) {
            if (!server.state.has("sms")) {
                server.state.add("sms", new JsonObject());
            }
            server.state.getAsJsonObject("sms").addProperty(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        }
    }

    private static boolean smsMatches(ApiServer server, String mobile, String code) {
        synchronized (server.state) {
            JsonObject sms = server.state.getAsJsonObject("sms");
            return code != null && sms != null && sms.has(mobile) && code.equals(sms.get(mobile).getAsString());
        }
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject find(ApiServer server, String field, String value) {
        if (value == null) {
            return null;
        }
        synchronized (server.state) {
            for (JsonElement e : server.state.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.has(field) && value.equals(user.get(field).getAsString())) {
                    return user;
                }
            }
        }
        return null;
    }

    private JsonObject loggedIn(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("id").getAsLong());
        JsonObject data = new JsonObject();
        data.add("user", publicInfo(user));
        data.addProperty("loginToken", token);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject publicInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String field : new String[] {"id", "mobile", "nickname", "facePicUrl", "roleType"}) {
            info.add(field, user.get(field));
        }
        info.addProperty("mobileActivated", true);
        return info;
    }

    private static ApiServer.Answer error(int status, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", status);
        answer.addProperty("message", message);
        answer.add("error", error);
        return ApiServer.status(status, answer);
    }
}
