/*
 * Stand-in routes of the app's account API (UserService/MineService through ServiceFactory, under
 * "api/"): login against the stored password of seed.json's users, registration of a new user,
 * the login-token check, a user's public info, a store member's password reset and a withdrawal,
 * SNS sign-in, phone binding, pay password, profile, interests, expert application, feedback, picture
 * upload, the registration red packet, the agreement, privacy and help pages, and the sign-in pages
 * of 集信 and 国美付 with their code; part of the API stand-in, state in memory.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import standin.sns.SnsUser;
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
    /** Users whose SMS check allows one pay-password change. */
    private final java.util.Set<Long> payChecked = ConcurrentHashMap.newKeySet();
    /** The user of the last SNS sign-in that still needs a phone (binding it signs nobody in). */
    private volatile long snsPending;

    @Override
    public void register(ApiServer server) {
        tokens = server.tokens;
        ApiServer.Route login = request -> {
            JsonObject body = request.json();
            String loginName = body == null || !body.has("loginName") ? null : body.get("loginName").getAsString();
            String password = body == null || !body.has("password") ? null : body.get("password").getAsString();
            JsonObject user = find(server, "loginName", loginName);
            user = user != null || loginName == null || loginName.isEmpty() ? user : find(server, "mobile", loginName); // a bound phone signs in too
            synchronized (server.state) {
                if (needCaptcha(server) && !captchaMatches(server, body.has("verificationCode") ? body.get("verificationCode").getAsString() : null)) {
                    return loginError(server, "100017", "图片验证码错误");
                }
                if (user == null || password == null || !password.equals(user.get("password").getAsString())) {
                    return loginError(server, "100001", "用户名或密码错误");
                }
                server.state.addProperty("failedLogins", 0);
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
            String referee = body.has("membershipRefereeCode") ? body.get("membershipRefereeCode").getAsString() : null;
            JsonObject user;
            synchronized (server.state) {
                if (find(server, "mobile", mobile) != null) {
                    return error(400, "100003", "该手机号已注册");
                }
                if (referee != null && find(server, "id", referee) == null) {
                    return error(400, "100037", "推荐人ID填写错误");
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
                user.addProperty("registerRedPacket", true);
                if (referee != null) {
                    user.addProperty("membershipRefereeCode", referee); // the recommender the user named
                }
                users.add(user);
            }
            return loggedIn(user);
        });

        // the registration screen's recommender check: the code must be a user's id
        server.route("api/user/just_recommend", request -> find(server, "id", request.param("code")) != null
                ? ok(new JsonObject()) : error(400, "100037", "推荐人ID填写错误"));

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
            if (cardNo == null || user == null || !user.has("storeCardNo") || !cardNo.equals(user.get("storeCardNo").getAsString())) {
                return error(400, "100005", "会员卡号或手机号不正确");
            }
            sendSms(server, user.get("mobile").getAsString());
            synchronized (server.state) {
                user.add("password", server.state.getAsJsonObject("sms").get(user.get("mobile").getAsString()));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", new JsonObject());
            return answer;
        });

        // a withdrawal of the logged-in user: a positive amount (yuan) up to the gift-dollar balance
        // (users[].gomeMoney, cents), which it reduces, recorded in state "balanceDetails"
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
            JsonObject user = user(server, request);
            long cents = Math.round(amount * 100);
            if (!(amount > 0) || user == null || !user.has("gomeMoney") || cents > user.get("gomeMoney").getAsLong()) {
                return error(400, "100007", "提现金额不正确");
            }
            synchronized (server.state) {
                user.addProperty("gomeMoney", user.get("gomeMoney").getAsLong() - cents);
                JsonObject withdrawal = new JsonObject(); // a record (type 4) of the gift dollars' 收支明细
                withdrawal.addProperty("id", String.valueOf(91001 + server.state.getAsJsonArray("balanceDetails").size()));
                withdrawal.addProperty("userId", userId);
                withdrawal.addProperty("type", 4);
                withdrawal.addProperty("money", cents);
                withdrawal.addProperty("recordTime", System.currentTimeMillis());
                withdrawal.addProperty("status", "处理中");
                server.state.getAsJsonArray("balanceDetails").add(withdrawal);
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
            data.addProperty("image", captchaPng(code));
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
            data.addProperty("storeUser", user.has("storeCardNo"));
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
            JsonObject user = binding(server, request);
            if (user == null || phone == null || find(server, "mobile", phone) != null) {
                answer.addProperty("success", false);
                answer.addProperty("message", user == null ? "请先登录" : "该手机号已绑定");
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
            JsonObject user = binding(server, request);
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
                for (String field : new String[] {"nickname", "signature", "recommendId", "facePicUrl"}) {
                    if (body != null && body.has(field) && !body.get(field).isJsonNull()) {
                        user.add(field, body.get(field));
                    }
                }
                refreshCopies(server.state, user);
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

        // the registration red packet: sent once to a user who registered here (sendFlag 0 = sent now)
        server.route("api/mine/post_register_user_get_red_packed", request -> {
            JsonObject user = user(server, request);
            if (user == null) {
                return error(401, "100006", "请先登录");
            }
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                boolean pending = user.has("registerRedPacket") && user.get("registerRedPacket").getAsBoolean();
                data.addProperty("sendFlag", pending ? 0 : 1);
                user.addProperty("registerRedPacket", false);
            }
            return ok(data);
        });

        // settings the app syncs: the stored "config" of seed.json
        server.route("api/config/auditFirst", request -> {
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                data.add("auditFirst", server.state.getAsJsonObject("config").get("auditFirst"));
            }
            return ok(data);
        });

        // the newest app version of a platform (p1: 1 = Android), from seed.json's "appVersions"
        server.route("api/mine/check_update_data", request -> {
            JsonObject answer = new JsonObject();
            synchronized (server.state) {
                JsonObject versions = server.state.getAsJsonObject("appVersions");
                String platform = String.valueOf(request.param("p1"));
                answer.addProperty("success", versions.has(platform));
                answer.addProperty("message", versions.has(platform) ? "" : "没有这个平台的版本");
                if (versions.has(platform)) {
                    answer.add("data", versions.get(platform).deepCopy());
                }
            }
            return answer;
        });

        // after three wrong passwords in a row the login asks for the image code
        server.route("api/user/judge_need_image_verification", request -> {
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                data.addProperty("needVerification", needCaptcha(server));
            }
            return ok(data);
        });

        // a QQ / WeChat / Weibo sign-in: the user whose SNS identity (seed "snsName", or an earlier
        // SNS sign-in) it is, a new user when none; bound once the user has a phone
        server.route("api/user/login_sns_v2", request -> {
            String openId = request.param("openId");
            if (openId == null || openId.isEmpty()) {
                return error(400, "100018", "第三方登录失败");
            }
            JsonObject user = null;
            synchronized (server.state) {
                JsonArray users = server.state.getAsJsonArray("users");
                long id = 10001;
                for (JsonElement e : users) {
                    JsonObject u = e.getAsJsonObject();
                    id = Math.max(id, u.get("id").getAsLong() + 1);
                    long uid = u.has("snsName") ? SnsUser.uid(u.get("snsName").getAsString()) : -1;
                    if (openId.equals("qq" + uid) || openId.equals("wx" + uid) || openId.equals(String.valueOf(uid))
                            || (u.has("openIds") && u.getAsJsonArray("openIds").contains(new com.google.gson.JsonPrimitive(openId)))) {
                        user = u;
                    }
                }
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("id", id);
                    user.addProperty("loginName", openId);
                    user.addProperty("mobile", "");
                    user.addProperty("password", UUID.randomUUID().toString());
                    user.addProperty("nickname", request.param("sns") + id);
                    user.addProperty("facePicUrl", "");
                    user.addProperty("roleType", "0");
                    user.add("openIds", new JsonArray());
                    user.getAsJsonArray("openIds").add(openId);
                    users.add(user);
                }
            }
            if (user.get("mobile").getAsString().isEmpty()) {
                snsPending = user.get("id").getAsLong();
                JsonObject data = new JsonObject();
                data.addProperty("bound", false);
                data.add("user", publicInfo(user));
                return ok(data);
            }
            return loggedIn(user);
        });

        // the agreement, privacy and help pages, the wallet's rule and instruction pages, the Mine tab's
        // housekeeper and financial pages and the expert's rights: plain HTML of the stored "pages" of seed.json
        for (String name : new String[] {"about/agreement", "about/privacy", "help", "mine/withdrawal_rules",
                "mine/dollar_instruction", "redpacket/description", "rebate/help", "mine/housekeeper", "mine/financial",
                "agreement/passport", "agreement/pay", "expert/right"}) {
            server.route("h5/" + name + ".html", request -> {
                JsonObject page = server.state.getAsJsonObject("pages").getAsJsonObject(name);
                return html(page.get("title").getAsString(), "<p>" + page.get("text").getAsString() + "</p>");
            });
        }

        // the sign-in pages of 集信 and 国美付 (outside sign-in services): the stand-in's SNS user
        // (SnsUser) authorises the app; the link hands back a one-time code (state "uniteCodes")
        // the way MineUniteLoginWebViewActivity reads it
        for (String[] service : new String[][] {{"jixin/login", "jixin", "集信"}, {"pay/login", "gomepay", "国美付"}}) {
            server.route(service[0], request -> {
                String user = SnsUser.name();
                if (user == null || request.param("appId") == null) {
                    return html(service[2] + "登录", "<p>无法授权</p>");
                }
                String code = SnsUser.token(service[1], user);
                JsonObject grant = new JsonObject();
                grant.addProperty("type", service[1]);
                grant.addProperty("user", user);
                synchronized (server.state) {
                    if (!server.state.has("uniteCodes")) {
                        server.state.add("uniteCodes", new JsonObject());
                    }
                    server.state.getAsJsonObject("uniteCodes").add(code, grant);
                }
                return html(service[2] + "登录", "<p>" + user + " 授权应用 " + request.param("appId") + " 登录</p>"
                        + "<a id=\"authorize\" href=\"shopplus://login?code=" + code + "\">授权并登录</a>");
            });
        }

        // a sign-in code of those pages (used up) -> the SNS identity of its user, for login_sns_v2
        server.route("api/user/unite_login_get_infor", request -> {
            JsonElement grant;
            synchronized (server.state) {
                JsonObject codes = server.state.getAsJsonObject("uniteCodes");
                grant = codes == null ? null : codes.remove(String.valueOf(request.param("authorizationCode")));
            }
            if (grant == null || !grant.getAsJsonObject().get("type").getAsString().equals(request.param("type"))) {
                return error(400, "100019", "授权已失效，请重新登录");
            }
            String user = grant.getAsJsonObject().get("user").getAsString();
            JsonObject data = new JsonObject();
            data.addProperty("type", request.param("type"));
            data.addProperty("thirdPartyId", String.valueOf(SnsUser.uid(user)));
            data.addProperty("thirdPartyUserName", user);
            data.addProperty("unionId", String.valueOf(SnsUser.uid(user)));
            return ok(data);
        });

        // the pay password: an SMS code to the bound phone, its check, then the new password
        server.route("v2/mine/get_sms_verification_code", request -> {
            JsonObject user = user(server, request);
            if (user == null || user.get("mobile").getAsString().isEmpty()) {
                return error(user == null ? 401 : 400, "100019", user == null ? "请先登录" : "请先绑定手机");
            }
            sendSms(server, user.get("mobile").getAsString());
            String token = UUID.randomUUID().toString();
            verifyTokens.put(token, user.get("mobile").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("verifyToken", token);
            return ok(data);
        });

        server.route("v2/mine/check_pay_password", request -> {
            JsonObject user = user(server, request);
            String mobile = verifyTokens.get(String.valueOf(request.param("verifyToken")));
            if (user == null || mobile == null || !mobile.equals(user.get("mobile").getAsString())
                    || !smsMatches(server, mobile, request.param("verifyCode"))) {
                return error(400, "100013", "验证码错误");
            }
            verifyTokens.remove(request.param("verifyToken"));
            payChecked.add(user.get("id").getAsLong());
            return ok(new JsonObject());
        });

        server.route("v2/mine/modify_pay_password", request -> {
            JsonObject user = user(server, request);
            String password = request.param("paymentPassword");
            if (user == null || !payChecked.contains(user.get("id").getAsLong())) {
                return error(400, "100014", "请重新获取验证码");
            }
            if (password == null || !password.matches("\\d{6}")) {
                return error(400, "100020", "支付密码为6位数字");
            }
            payChecked.remove(user.get("id").getAsLong());
            synchronized (server.state) {
                user.addProperty("payPassword", password);
            }
            return ok(new JsonObject());
        });

        // changing the bound phone: a code to the old phone, then a code to the new one
        server.route("api/mine/get_mine_change_bind_phone_code_one", request -> {
            JsonObject user = user(server, request);
            if (user == null || user.get("mobile").getAsString().isEmpty()) {
                return failed(user == null ? "请先登录" : "请先绑定手机");
            }
            sendSms(server, user.get("mobile").getAsString());
            String token = UUID.randomUUID().toString();
            verifyTokens.put(token, user.get("mobile").getAsString());
            return token(token);
        });

        server.route("api/mine/check_mine_change_bind_phone_code_two", request -> {
            JsonObject user = user(server, request);
            String mobile = verifyTokens.get(String.valueOf(request.param("verifyToken")));
            if (user == null || mobile == null || !mobile.equals(user.get("mobile").getAsString())
                    || !smsMatches(server, mobile, request.param("p1"))) {
                return failed("验证码错误");
            }
            verifyTokens.remove(request.param("verifyToken"));
            String token = UUID.randomUUID().toString();
            resetTokens.put(token, "phone:" + user.get("id").getAsString());
            return token(token);
        });

        server.route("api/mine/get_mine_change_bind_new_phone_code_one", request -> {
            JsonObject user = user(server, request);
            String phone = request.param("newPhone");
            if (user == null || !("phone:" + user.get("id").getAsString()).equals(resetTokens.get(String.valueOf(request.param("newPhoneToken"))))) {
                return failed("请先验证原手机号");
            }
            if (phone == null || !phone.matches("1\\d{10}") || find(server, "mobile", phone) != null) {
                return failed("该手机号不可用");
            }
            resetTokens.remove(request.param("newPhoneToken"));
            sendSms(server, phone);
            String token = UUID.randomUUID().toString();
            verifyTokens.put(token, phone);
            return token(token);
        });

        server.route("api/mine/check_mine_change_bind_new_phone_code_two", request -> {
            JsonObject user = user(server, request);
            String phone = request.param("newPhone");
            if (user == null || phone == null || !phone.equals(verifyTokens.get(String.valueOf(request.param("newPhoneVerifyToken"))))
                    || !smsMatches(server, phone, request.param("p3"))) {
                return failed("验证码错误");
            }
            verifyTokens.remove(request.param("newPhoneVerifyToken"));
            synchronized (server.state) {
                if (user.get("loginName").getAsString().equals(user.get("mobile").getAsString())) {
                    user.addProperty("loginName", phone);
                }
                user.addProperty("mobile", phone);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("message", "成功");
            return answer;
        });

        // the profile page and the interests of the signed-in user (state "interestCategories")
        server.route("v2/mine/get_personal_info_ext", request -> {
            JsonObject user = user(server, request);
            if (user == null) {
                return error(401, "100006", "请先登录");
            }
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                for (String field : new String[] {"id", "nickname", "facePicUrl", "gender", "birthday", "recommendId"}) {
                    if (user.has(field)) {
                        data.add(field.equals("recommendId") ? "referralCode" : field, user.get(field));
                    }
                }
                // a user's own code is his id (as user/just_recommend takes it); the recommender is the
                // one named at registration
                if (!data.has("referralCode")) {
                    data.add("referralCode", user.get("id"));
                }
                JsonObject referee = user.has("membershipRefereeCode") ? find(server, "id", user.get("membershipRefereeCode").getAsString()) : null;
                if (referee != null) {
                    JsonObject named = new JsonObject();
                    named.add("id", referee.get("id"));
                    named.add("nickname", referee.get("nickname"));
                    data.add("membershipReferee", named);
                    data.add("membershipRefereeId", referee.get("id"));
                }
            }
            return ok(data);
        });

        server.route("v2/mine/get_interest_categories", request -> {
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                data.add("interestCategories", server.state.getAsJsonArray("interestCategories").deepCopy());
            }
            return ok(data);
        });

        ApiServer.Route myInterests = request -> {
            JsonObject user = user(server, request);
            if (user == null) {
                return error(401, "100006", "请先登录");
            }
            JsonArray mine = new JsonArray();
            synchronized (server.state) {
                for (JsonElement c : server.state.getAsJsonArray("interestCategories")) {
                    if (user.has("interests") && user.getAsJsonArray("interests").contains(c.getAsJsonObject().get("id"))) {
                        mine.add(c);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("interestCategories", mine);
            return ok(data);
        };
        server.route("api/mine/get_my_interest_categories", myInterests);
        server.route("v2/mine/get_my_interest_categories", myInterests);

        server.route("v2/mine/update_my_interest_categories", request -> {
            JsonObject user = user(server, request);
            String ids = request.param("categoryIds");
            if (user == null) {
                return error(401, "100006", "请先登录");
            }
            JsonArray chosen = new JsonArray();
            for (String id : String.valueOf(ids).split(",")) {
                if (id.matches("\\d+")) {
                    chosen.add(Long.parseLong(id));
                }
            }
            if (chosen.size() == 0 || chosen.size() > 3) {
                return error(400, "100021", "请选择1到3个兴趣");
            }
            synchronized (server.state) {
                user.add("interests", chosen);
            }
            return ok(new JsonObject());
        });

        // feedback: the types of seed.json's "feedbackTypes", what each user sent (state "feedbacks")
        server.route("api/mine/get_feed_back_type", request -> {
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                data.add("list", server.state.getAsJsonArray("feedbackTypes").deepCopy());
            }
            JsonObject answer = ok(data);
            answer.addProperty("success", true);
            return answer;
        });

        server.route("api/mine/add_feed_backs", request -> {
            JsonObject user = user(server, request);
            String type = request.param("p1");
            String content = request.param("p2");
            JsonObject answer = new JsonObject();
            if (user == null || type == null || content == null || (content.isEmpty() && String.valueOf(request.param("p4")).isEmpty())) {
                answer.addProperty("success", false);
                answer.addProperty("message", user == null ? "请先登录" : "请填写反馈内容");
                return answer;
            }
            JsonObject feedback = new JsonObject();
            synchronized (server.state) {
                if (!server.state.has("feedbacks")) {
                    server.state.add("feedbacks", new JsonArray());
                }
                for (JsonElement t : server.state.getAsJsonArray("feedbackTypes")) {
                    if (type.equals(t.getAsJsonObject().get("type").getAsString())) {
                        feedback.add("name", t.getAsJsonObject().get("name"));
                    }
                }
                feedback.addProperty("userId", user.get("id").getAsLong());
                feedback.addProperty("type", type);
                feedback.addProperty("content", content);
                feedback.addProperty("phoneType", request.param("p3"));
                JsonArray images = new JsonArray();
                for (String url : String.valueOf(request.param("p4")).split(",")) {
                    if (!url.isEmpty() && !url.equals("null")) {
                        images.add(url);
                    }
                }
                feedback.add("imageList", images);
                feedback.addProperty("submitTime", System.currentTimeMillis());
                feedback.addProperty("status", 0);
                feedback.addProperty("remark", "");
                feedback.addProperty("reply", "");
                server.state.getAsJsonArray("feedbacks").add(feedback);
            }
            answer.addProperty("success", true);
            return answer;
        });

        server.route("api/mine/get_feed_back_list", request -> {
            JsonObject user = user(server, request);
            JsonArray list = new JsonArray();
            int page = request.param("requestPage") == null ? 1 : Integer.parseInt(request.param("requestPage"));
            int size = request.param("p2") == null ? 10 : Integer.parseInt(request.param("p2"));
            synchronized (server.state) {
                JsonArray all = server.state.has("feedbacks") ? server.state.getAsJsonArray("feedbacks") : new JsonArray();
                int seen = 0;
                for (int i = all.size() - 1; i >= 0 && user != null; i--) {
                    JsonObject f = all.get(i).getAsJsonObject();
                    if (f.get("userId").getAsLong() == user.get("id").getAsLong() && seen++ >= (page - 1) * size && list.size() < size) {
                        list.add(f);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            JsonObject answer = ok(data);
            answer.addProperty("success", user != null);
            return answer;
        });

        // an uploaded picture is kept in state "pictures" and served at its address; the answer is its address
        server.route("api/up_load_pic/up_load_pic_service", request -> {
            JsonObject answer = new JsonObject();
            if (request.body == null || request.body.isEmpty()) {
                answer.addProperty("success", false);
                answer.addProperty("code", 1);
                answer.addProperty("message", "图片为空");
                return answer;
            }
            JsonArray data = new JsonArray();
            data.add(server.picture(request));
            answer.add("data", data);
            answer.addProperty("success", true);
            answer.addProperty("code", 0);
            return answer;
        });

        server.route("api/user/get_other_user_info", request -> {
            String id = request.param("otherUserId");
            JsonObject user = find(server, "id", id);
            if (user == null) {
                return error(404, "100004", "用户不存在");
            }
            JsonObject answer = new JsonObject();
            JsonObject data = publicInfo(user);
            // the IM screens read the user from data.user (UserInfoResponse)
            data.add("user", publicInfo(user));
            answer.add("data", data);
            return answer;
        });
    }

    /** The user whose login token the request carries (query "loginToken" or the retrofit2 header). */
    private JsonObject current(ApiServer server, String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : find(server, "id", String.valueOf(id));
    }

    /** The user a phone is bound to: the signed-in one, else the SNS sign-in waiting for a phone. */
    private JsonObject binding(ApiServer server, ApiServer.Request request) {
        JsonObject user = current(server, request);
        return user != null || snsPending == 0 ? user : find(server, "id", String.valueOf(snsPending));
    }

    private JsonObject current(ApiServer server, ApiServer.Request request) {
        String token = request.param("loginToken");
        return current(server, token != null ? token : request.headers.get("x-prirora-login-token"));
    }

    /** An answer of the older "success/message" kind that failed. */
    private static JsonObject failed(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }

    /** A successful "success/data.token" answer. */
    private static JsonObject token(String token) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        JsonObject answer = ok(data);
        answer.addProperty("success", true);
        answer.addProperty("message", "");
        return answer;
    }

    /** The signed-in user, as ApiServer resolved it from the login token; null when none. */
    private static JsonObject user(ApiServer server, ApiServer.Request request) {
        return request.userId == 0 ? null : find(server, "id", String.valueOf(request.userId));
    }

    private static boolean needCaptcha(ApiServer server) {
        return server.state.has("failedLogins") && server.state.get("failedLogins").getAsInt() >= 3;
    }

    /** Whether code is the image code last shown; the code is used up either way. */
    private static boolean captchaMatches(ApiServer server, String code) {
        return code != null && server.state.has("captcha") && code.equalsIgnoreCase(server.state.remove("captcha").getAsString());
    }

    /** A failed login: counted, and from the third one on it asks for the image code. */
    private static ApiServer.Answer loginError(ApiServer server, String code, String message) {
        int failed = server.state.has("failedLogins") ? server.state.get("failedLogins").getAsInt() : 0;
        server.state.addProperty("failedLogins", failed + 1);
        ApiServer.Answer answer = error(400, code, message);
        ((JsonObject) answer.body).getAsJsonObject("error").addProperty("showImageVerification", needCaptcha(server));
        return answer;
    }

    /** A PNG picture of the code, Base64-encoded as the app decodes it. */
    private static String captchaPng(String code) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 26));
        g.drawString(code, 14, 30);
        g.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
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

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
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
        data.addProperty("bound", true);
        data.addProperty("allowAuthorize", !user.has("oneAccount")); // 账户与安全 offers the one-account upgrade
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    /** The copies of the user kept with what he wrote (a topic's or reply's author) follow his new nickname and avatar. */
    private static void refreshCopies(JsonElement e, JsonObject user) {
        if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) {
                refreshCopies(child, user);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o != user && o.has("nickname") && o.get("id") != null && o.get("id").isJsonPrimitive() && o.get("id").getAsString().equals(user.get("id").getAsString())) {
                o.add("nickname", user.get("nickname"));
                o.add("facePicUrl", user.get("facePicUrl"));
            }
            for (Map.Entry<String, JsonElement> child : o.entrySet()) {
                refreshCopies(child.getValue(), user);
            }
        }
    }

    private static JsonObject publicInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String field : new String[] {"id", "mobile", "nickname", "facePicUrl", "roleType"}) {
            info.add(field, user.get(field));
        }
        info.addProperty("mobileActivated", user.has("mobile") && !user.get("mobile").getAsString().isEmpty());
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
