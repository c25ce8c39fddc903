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

    /** Login tokens handed out, and the user id each stands for. */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();

    @Override
    public void register(ApiServer server) {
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
