/*
 * Stand-in routes of the app's friendship API (the v2 FriendsService and RemarkService, and the
 * friends part's UserService: recommended users and the third-party account binding); part of the
 * API stand-in. The acting user is the one whose login token the request carries (0 when absent). Works on
 * state.users and on what these routes add: state.applications (fromUserId, toUserId, memo,
 * status 0 waiting / 1 accepted), state.friendships (userId, relatedUserId, one row each way),
 * state.remarks (userId, relatedUserId, name) and state.thirdPartyBindings (userId,
 * thirdPartyType, thirdPartyId).
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class FriendRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        // requests sent to me, newest first, one page
        server.route("v2/ext/friendship/applications", request -> {
            long me = user(request);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : list(server, "applications")) {
                if (num(a, "toUserId") == me) {
                    mine.add(0, a);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject a : page(mine, request)) {
                JsonObject row = person(server, num(a, "fromUserId"));
                row.addProperty("status", num(a, "status"));
                row.addProperty("memo", str(a, "memo"));
                out.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("quantity", mine.size());
            data.add("applications", out);
            return ok(data);
        });

        server.route("v2/ext/friendship/friendships", request -> {
            long me = user(request);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject f : list(server, "friendships")) {
                if (num(f, "userId") == me) {
                    mine.add(f);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject f : page(mine, request)) {
                JsonObject row = person(server, num(f, "relatedUserId"));
                row.addProperty("status", 0);
                out.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("quantity", mine.size());
            data.add("friendships", out);
            return ok(data);
        });

        // PUT: ask relatedUserId to be my friend; a friend already is a conflict
        server.route("v2/atomic/friendship/application", request -> {
            long me = user(request);
            long other = parse(request.param("relatedUserId"), 0);
            if (me == 0 || other == 0 || me == other) {
                return error(400, "请求参数错误");
            }
            if (friendship(server, me, other) != null) {
                return error(409, "你们已经是好友了");
            }
            JsonObject application = application(server, me, other);
            if (application == null) {
                application = new JsonObject();
                application.addProperty("fromUserId", me);
                application.addProperty("toUserId", other);
                list(server, "applications");
                server.state.getAsJsonArray("applications").add(application);
            }
            application.addProperty("memo", request.param("memo"));
            application.addProperty("status", 0);
            return ok(new JsonObject());
        });

        // POST: accept relatedUserId's request to me
        server.route("v2/atomic/friendship/applicationApproval", request -> {
            long me = user(request);
            long other = parse(request.param("relatedUserId"), 0);
            JsonObject application = application(server, other, me);
            if (application == null) {
                return error(404, "好友申请不存在");
            }
            application.addProperty("status", 1);
            if (friendship(server, me, other) == null) {
                addFriendship(server, me, other);
                addFriendship(server, other, me);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", other);
            return ok(data);
        });

        // GET: the relation between me and relatedUserId; DELETE: end it on both sides
        server.route("v2/atomic/friendship/friendship", request -> {
            long me = user(request);
            long other = parse(request.param("relatedUserId"), 0);
            if ("DELETE".equals(request.method)) {
                JsonArray friendships = server.state.getAsJsonArray("friendships");
                if (friendships != null) {
                    for (int i = friendships.size() - 1; i >= 0; i--) {
                        JsonObject f = friendships.get(i).getAsJsonObject();
                        if (num(f, "userId") == me && num(f, "relatedUserId") == other
                                || num(f, "userId") == other && num(f, "relatedUserId") == me) {
                            friendships.remove(i);
                        }
                    }
                }
                return ok(new JsonObject());
            }
            JsonObject data = new JsonObject();
            boolean isFriend = friendship(server, me, other) != null;
            JsonObject waiting = application(server, me, other);
            data.addProperty("isFriend", isFriend);
            data.addProperty("status", !isFriend && waiting != null && num(waiting, "status") == 0 ? 1 : 0);
            return ok(data);
        });

        server.route("v2/user/user", request -> {
            JsonObject user = findUser(server, parse(request.param("id"), 0));
            return ok(user == null ? null : publicUser(user));
        });

        // the profile page: userId's public info and its relation to the viewer p2
        server.route("api/user/get_other_user_info_with_friend", request -> {
            long other = parse(request.param("userId"), 0);
            long me = parse(request.param("p2"), 0);
            JsonObject user = findUser(server, other);
            if (user == null) {
                return error(404, "用户不存在");
            }
            JsonObject data = person(server, other);
            JsonObject friendship = new JsonObject();
            boolean isFriend = friendship(server, me, other) != null;
            JsonObject waiting = application(server, me, other);
            friendship.addProperty("isFriend", isFriend);
            friendship.addProperty("status", !isFriend && waiting != null && num(waiting, "status") == 0 ? 1 : 0);
            data.add("friendship", friendship);
            JsonObject answer = ok(data);
            answer.addProperty("success", true);
            return answer;
        });

        server.route("v2/friendship/remark", request -> {
            JsonObject remark = remark(server, user(request), parse(request.param("relatedUserId"), 0));
            return ok(remark == null ? null : remarkView(remark));
        });

        server.route("v2/atomic/friendship/remarks", request -> {
            long me = user(request);
            JsonArray out = new JsonArray();
            for (JsonObject r : list(server, "remarks")) {
                if (num(r, "userId") == me) {
                    out.add(remarkView(r));
                }
            }
            JsonObject data = new JsonObject();
            data.add("remarks", out);
            return ok(data);
        });

        // PUT: set my remark for relatedUserId; an empty name clears it
        server.route("v2/atomic/friendship/remark", request -> {
            long me = user(request);
            long other = parse(request.param("relatedUserId"), 0);
            String name = request.param("name");
            JsonObject remark = remark(server, me, other);
            if (name == null || name.isEmpty()) {
                if (remark != null) {
                    server.state.getAsJsonArray("remarks").remove(remark);
                }
                return ok(new JsonObject());
            }
            if (remark == null) {
                remark = new JsonObject();
                remark.addProperty("userId", me);
                remark.addProperty("relatedUserId", other);
                list(server, "remarks");
                server.state.getAsJsonArray("remarks").add(remark);
            }
            remark.addProperty("name", name);
            return ok(new JsonObject());
        });

        // the users who are neither me nor my friends
        server.route("v2/ext/friendship/recommendedUsers", request -> {
            long me = user(request);
            JsonArray users = new JsonArray();
            for (JsonObject u : list(server, "users")) {
                long id = num(u, "id");
                if (id != me && friendship(server, me, id) == null) {
                    JsonObject row = person(server, id);
                    row.addProperty("recommendedReason", "可能认识的人");
                    users.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("users", users);
            return ok(data);
        });

        // GET: is my account bound to a third-party account of the type; PUT: bind one
        server.route("v2/user/thirdPartyAccountBinding", request -> {
            long me = user(request);
            if ("PUT".equals(request.method)) {
                JsonObject binding = new JsonObject();
                binding.addProperty("userId", me);
                binding.addProperty("thirdPartyType", "weibo");
                binding.addProperty("thirdPartyId", "weibo_" + request.param("thirdPartyId"));
                list(server, "thirdPartyBindings");
                server.state.getAsJsonArray("thirdPartyBindings").add(binding);
                return ok(new JsonObject());
            }
            String type = request.param("thirdPartyType");
            JsonObject data = new JsonObject();
            data.addProperty("isBound", false);
            for (JsonObject b : list(server, "thirdPartyBindings")) {
                if (num(b, "userId") == me && str(b, "thirdPartyType").equals(type)) {
                    data.addProperty("isBound", true);
                    data.addProperty("thirdPartyId", str(b, "thirdPartyId"));
                }
            }
            return ok(data);
        });
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static ApiServer.Answer error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", String.valueOf(status));
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return ApiServer.status(status, answer);
    }

    /** A user with its expert info, as the friendship lists give it. */
    private static JsonObject person(ApiServer server, long id) {
        JsonObject user = findUser(server, id);
        JsonObject row = new JsonObject();
        row.add("user", user == null ? null : publicUser(user));
        JsonObject expert = new JsonObject();
        expert.addProperty("isExpert", user != null && "1".equals(str(user, "roleType")));
        row.add("expertInfo", expert);
        return row;
    }

    private static JsonObject remarkView(JsonObject remark) {
        JsonObject out = new JsonObject();
        out.addProperty("userId", num(remark, "relatedUserId"));
        out.addProperty("name", str(remark, "name"));
        return out;
    }

    private static JsonObject application(ApiServer server, long from, long to) {
        for (JsonObject a : list(server, "applications")) {
            if (num(a, "fromUserId") == from && num(a, "toUserId") == to) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject friendship(ApiServer server, long me, long other) {
        for (JsonObject f : list(server, "friendships")) {
            if (num(f, "userId") == me && num(f, "relatedUserId") == other) {
                return f;
            }
        }
        return null;
    }

    private static void addFriendship(ApiServer server, long me, long other) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", me);
        f.addProperty("relatedUserId", other);
        list(server, "friendships");
        server.state.getAsJsonArray("friendships").add(f);
    }

    private static JsonObject remark(ApiServer server, long me, long other) {
        for (JsonObject r : list(server, "remarks")) {
            if (num(r, "userId") == me && num(r, "relatedUserId") == other) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject findUser(ApiServer server, long id) {
        for (JsonObject user : list(server, "users")) {
            if (num(user, "id") == id) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject publicUser(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("id", num(user, "id"));
        out.addProperty("nickname", str(user, "nickname"));
        out.addProperty("facePicUrl", str(user, "facePicUrl"));
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> all, ApiServer.Request request) {
        int num = (int) Math.max(1, parse(request.param("pageNum"), 1));
        int size = (int) Math.max(0, parse(request.param("pageSize"), 20));
        int from = Math.min(all.size(), (num - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** The state's list of that name, made empty on first use. */
    private static List<JsonObject> list(ApiServer server, String name) {
        synchronized (server.state) {
            if (!server.state.has(name)) {
                server.state.add(name, new JsonArray());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static long user(ApiServer.Request request) {
        return request.userId;
    }

    private static long num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsLong() : 0;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static long parse(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
