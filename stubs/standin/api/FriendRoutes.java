/*
 * Stand-in routes of the app's friendship API (the v2 FriendsService and RemarkService, and the
 * friends part's UserService: recommended users and the third-party account binding); part of the
 * API stand-in. The acting user is the one whose login token the request carries (0 when absent). Works on
 * state.users and on what these routes add: state.applications (fromUserId, toUserId, memo,
 * status 0 waiting / 1 accepted), state.friendships (userId, relatedUserId, one row each way),
 * state.remarks (userId, relatedUserId, name), state.thirdPartyBindings (userId,
 * thirdPartyType, thirdPartyId), and for the IMService's people routes state.locations (userId,
 * latitude, longitude), state.shakes (userId, time) and state.follows (userId, followedUserId);
 * a contact has an account when a user's mobile is its number. A profile counts the user's follows,
 * fans, topics and circles (state.groups the user created or is a member of), and lists those circles.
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
            tell(me, other, "0", request.param("memo"));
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
            tell(me, other, "1", "已添加");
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
                tell(me, other, "2", "");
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
            friendship.addProperty("status", isFriend && friendship(server, other, me) == null ? 1 : 0); // 1: he ended it (FriendsManager), not my request
            data.add("friendship", friendship);
            JsonObject attention = new JsonObject();
            attention.addProperty("isAttention", follows(server, me, other));
            attention.addProperty("isFans", follows(server, other, me));
            int following = 0;
            int fans = 0;
            for (JsonObject f : list(server, "follows")) {
                following += num(f, "userId") == other ? 1 : 0;
                fans += num(f, "followedUserId") == other ? 1 : 0;
            }
            attention.addProperty("attentionQuantity", following);
            attention.addProperty("fansQuantity", fans);
            data.add("attentionStatus", attention);
            int topics = 0;
            for (JsonObject t : list(server, "topics")) {
                topics += t.has("user") && num(t.getAsJsonObject("user"), "id") == other && !String.valueOf(t.get("deleted")).equals("true") ? 1 : 0; // as TA的话题 lists them
            }
            data.add("userOwnedTopicQuantity", count("ownedTopicQuantity", topics));
            data.add("userOwnedGroupQuantity", count("ownedGroupQuantity", circlesOf(server, other).size()));
            JsonObject answer = ok(data);
            answer.addProperty("success", true);
            return answer;
        });

        // a profile's circles (TA的圈子): those the user created or is a member of, one page
        server.route("api/circle/get_uset_circle_list", request -> {
            List<JsonObject> circles = circlesOf(server, parse(request.param("userId"), 0));
            int size = (int) Math.max(1, parse(request.param("numPerPage"), 10));
            int from = (int) Math.min(circles.size(), (Math.max(1, parse(request.param("pageNum"), 1)) - 1) * size);
            JsonArray groups = new JsonArray();
            for (JsonObject g : circles.subList(from, Math.min(circles.size(), from + size))) {
                JsonObject view = g.deepCopy();
                view.remove("members");
                view.remove("applicants");
                int topics = 0;
                for (JsonObject t : list(server, "topics")) {
                    topics += str(t, "groupId").equals(str(g, "id")) && !String.valueOf(t.get("deleted")).equals("true") ? 1 : 0;
                }
                view.addProperty("topicQuantity", topics);
                groups.add(view);
            }
            JsonObject data = new JsonObject();
            data.add("groups", groups);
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
                String type = "3".equals(request.param("thirdPartyType")) ? "weibo" : request.param("thirdPartyType"); // 3 is Weibo
                binding.addProperty("thirdPartyType", type);
                binding.addProperty("thirdPartyId", type + "_" + request.param("thirdPartyId"));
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

        for (String p : new String[] {"api/", "v2/"}) {
            registerPeople(server, p);
        }
    }

    /** The IMService routes of finding people: nearby, shake, phone contacts, Weibo friends, follows and fans. */
    private static void registerPeople(ApiServer server, String p) {
        // nearby: stores where I am, answers the others who left a location, nearest first
        server.route(p + "i_m/get_around_users", request -> {
            long me = user(request);
            double lat = Double.parseDouble(String.valueOf(request.param("latitude")).replace("null", "0"));
            double lng = Double.parseDouble(String.valueOf(request.param("longitude")).replace("null", "0"));
            JsonObject mine = firstOf(server, "locations", "userId", me);
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("userId", me);
                add(server, "locations", mine);
            }
            mine.addProperty("latitude", lat);
            mine.addProperty("longitude", lng);
            List<JsonObject> around = new ArrayList<>();
            for (JsonObject l : list(server, "locations")) {
                if (num(l, "userId") != me && findUser(server, num(l, "userId")) != null) {
                    JsonObject row = person(server, num(l, "userId"));
                    row.addProperty("distance", km(lat, lng, l.get("latitude").getAsDouble(), l.get("longitude").getAsDouble()));
                    around.add(row);
                }
            }
            around.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
            int from = (int) Math.min(around.size(), parse(request.param("offset"), 0));
            JsonArray users = new JsonArray();
            around.subList(from, (int) Math.min(around.size(), from + parse(request.param("p4"), 20))).forEach(users::add);
            JsonObject data = new JsonObject();
            data.add("users", users);
            return success(data);
        });

        server.route(p + "i_m/im_clean_location", request -> {
            JsonObject mine = firstOf(server, "locations", "userId", user(request));
            if (mine != null) {
                server.state.getAsJsonArray("locations").remove(mine);
            }
            return success(null);
        });

        // shake: records my shake, answers the one who shook last before me
        server.route(p + "i_m/get_user_by_shark", request -> {
            long me = user(request);
            JsonObject found = null;
            for (JsonObject s : list(server, "shakes")) {
                if (num(s, "userId") != me && (found == null || num(s, "time") >= num(found, "time"))) {
                    found = s;
                }
            }
            JsonObject mine = firstOf(server, "shakes", "userId", me);
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("userId", me);
                add(server, "shakes", mine);
            }
            mine.addProperty("time", System.currentTimeMillis());
            if (found == null || findUser(server, num(found, "userId")) == null) {
                return error(404, "没有摇到同一时刻摇晃手机的人");
            }
            return success(person(server, num(found, "userId")));
        });

        // phone contacts "number_name,...": which of them have an account, and whether I follow them
        server.route(p + "i_m/im_get_linkman_status", request -> {
            long me = user(request);
            JsonArray out = new JsonArray();
            for (String contact : String.valueOf(request.param("sPhone")).split(",")) {
                int cut = contact.indexOf('_');
                if (cut <= 0) {
                    continue;
                }
                String phone = contact.substring(0, cut);
                String name = contact.substring(cut + 1);
                JsonObject row = new JsonObject();
                row.addProperty("phoneId", phone);
                row.addProperty("linkman", name);
                row.addProperty("header", header(name));
                JsonObject account = firstOf(server, "users", "mobile", phone);
                row.addProperty("regist", account != null);
                if (account != null) {
                    userBean(server, row, me, num(account, "id"));
                }
                out.add(row);
            }
            return success(out);
        });

        // follow p1
        server.route(p + "i_m/im_add_follow", request -> {
            long me = user(request);
            long other = parse(request.param("p1"), 0);
            if (me == 0 || findUser(server, other) == null || me == other) {
                return error(400, "关注失败");
            }
            if (!follows(server, me, other)) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", me);
                follow.addProperty("followedUserId", other);
                add(server, "follows", follow);
            }
            return success(null);
        });

        // the people who follow me, each with whether I follow back
        server.route(p + "i_m/im_get_fans_list_v2", request -> {
            long me = user(request);
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject f : list(server, "follows")) {
                JsonObject fan = findUser(server, num(f, "userId"));
                if (num(f, "followedUserId") == me && fan != null) {
                    JsonObject row = publicUser(fan);
                    row.add("expertInfo", person(server, num(fan, "id")).get("expertInfo"));
                    row.addProperty("attention", follows(server, me, num(fan, "id")));
                    fans.add(row);
                }
            }
            int size = (int) Math.max(1, parse(request.param("p2"), 20));
            int from = (int) Math.min(fans.size(), (Math.max(1, parse(request.param("p1"), 1)) - 1) * size);
            JsonArray users = new JsonArray();
            fans.subList(from, (int) Math.min(fans.size(), (long) from + size)).forEach(users::add);
            JsonObject data = new JsonObject();
            data.add("users", users);
            return success(data);
        });

        // my Weibo friends "uid_name,..." who bound their Weibo account here
        server.route(p + "i_m/im_get_weibo_authorized_user_list", request -> {
            long me = user(request);
            JsonArray users = new JsonArray();
            for (String friend : String.valueOf(request.param("wbIds")).split(",")) {
                int cut = friend.indexOf('_');
                String uid = cut > 0 ? friend.substring(0, cut) : friend;
                for (JsonObject b : list(server, "thirdPartyBindings")) {
                    if ("weibo".equals(str(b, "thirdPartyType")) && str(b, "thirdPartyId").equals("weibo_" + uid)
                            && num(b, "userId") != me && findUser(server, num(b, "userId")) != null) {
                        JsonObject row = new JsonObject();
                        row.addProperty("weiboName", cut > 0 ? friend.substring(cut + 1) : uid);
                        userBean(server, row, me, num(b, "userId"));
                        users.add(row);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("users", users);
            return success(data);
        });
    }

    /** The friendship notice (friendshipType 0 asked, 1 agreed, 2 ended) pushed over the IM stand-in to the other user, as the app hears of it. */
    private static void tell(long from, long to, String type, String memo) {
        JsonObject extra = new JsonObject();
        extra.addProperty("friendshipType", type);
        extra.addProperty("fromUserId", String.valueOf(from));
        extra.addProperty("toUserId", String.valueOf(to));
        extra.addProperty("memo", memo == null ? "" : memo);
        if (standin.im.ImServer.current() != null) {
            standin.im.ImServer.current().post(3413696485L, com.cyroza.im.protobuf.ProtoIM.ImMsg.newBuilder().setMsgId("m" + System.nanoTime())
                    .setMsgType(1).setMsgBody(extra.get("memo").getAsString()).setExtra(extra.toString()).setGroupId(to + "_3413696485").setGroupType(1).build());
        }
    }

    /** The circles the user created or is a member of. */
    private static List<JsonObject> circlesOf(ApiServer server, long id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : list(server, "groups")) {
            if (num(g, "createrId") == id || String.valueOf(g.get("members")).matches(".*\\b" + id + "\\b.*")) {
                out.add(g);
            }
        }
        return out;
    }

    private static JsonObject count(String name, int value) {
        JsonObject out = new JsonObject();
        out.addProperty(name, value);
        return out;
    }

    /** Fills a UserBean row for the account id as the viewer me sees it. */
    private static void userBean(ApiServer server, JsonObject row, long me, long id) {
        JsonObject account = findUser(server, id);
        row.addProperty("userId", String.valueOf(id));
        row.addProperty("imId", String.valueOf(id));
        row.addProperty("userName", str(account, "nickname"));
        row.addProperty("nickname", str(account, "nickname"));
        row.addProperty("userPic", str(account, "facePicUrl"));
        row.addProperty("facePicUrl", str(account, "facePicUrl"));
        if (!row.has("header")) {
            row.addProperty("header", header(str(account, "nickname")));
        }
        row.addProperty("expert", "1".equals(str(account, "roleType")));
        row.addProperty("attention", follows(server, me, id));
        JsonObject friendship = new JsonObject();
        JsonObject waiting = application(server, me, id);
        friendship.addProperty("isFriend", friendship(server, me, id) != null);
        friendship.addProperty("status", waiting != null && num(waiting, "status") == 0 ? 1 : 0);
        row.add("friendship", friendship);
        row.addProperty("waitVerify", waiting != null && num(waiting, "status") == 0);
    }

    /** GB2312 codes where each pinyin initial's level-1 characters start (they are ordered by pinyin). */
    private static final int[] PINYIN_AREAS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4,
            0xD1B9, 0xD4D1, 0xD7FA};
    private static final String PINYIN_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** The index letter of a name: a Latin letter in upper case, a Chinese character's pinyin initial, else "#". */
    private static String header(String name) {
        char c = name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        byte[] gb = String.valueOf(c).getBytes(java.nio.charset.Charset.forName("GB2312"));
        int code = gb.length == 2 ? (gb[0] & 0xFF) << 8 | (gb[1] & 0xFF) : 0;
        for (int i = PINYIN_LETTERS.length() - 1; i >= 0; i--) {
            if (code >= PINYIN_AREAS[i] && code < 0xD7FA) {
                return String.valueOf(PINYIN_LETTERS.charAt(i));
            }
        }
        return "#";
    }

    private static boolean follows(ApiServer server, long me, long other) {
        for (JsonObject f : list(server, "follows")) {
            if (num(f, "userId") == me && num(f, "followedUserId") == other) {
                return true;
            }
        }
        return false;
    }

    /** The great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 100) / 100.0;
    }

    private static JsonObject firstOf(ApiServer server, String name, String field, Object value) {
        for (JsonObject o : list(server, name)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    private static void add(ApiServer server, String name, JsonObject item) {
        list(server, name);
        server.state.getAsJsonArray(name).add(item);
    }

    /** The older IM API's answer: success and data. */
    private static JsonObject success(JsonElement data) {
        JsonObject answer = ok(data);
        answer.addProperty("success", true);
        return answer;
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
