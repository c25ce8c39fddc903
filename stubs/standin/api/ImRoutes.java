/*
 * Stand-in routes of the IM screens' HTTP API (the app's IMService): the people search of the IM
 * search page and its group and topic searches, a user's name and picture by id, answering topic replies from IM, and the
 * sticker-set list and each set's files (its zip of stickers, their names, its icon); part of the API stand-in. Works on state.users (id, nickname, facePicUrl),
 * state.topics and state.topicReplys (as CircleRoutes keeps them) and state.faceSets (the sets as
 * the app reads them: expPackageId, expPackageName, expPackageDesc, ...).
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class ImRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        searchRoutes(server);

        // people whose nickname holds keyStr or whose phone number it is, one page (pageIndex from 1, NUM_PER_PAGE rows)
        server.route("api/i_m/im_search_user_v2", request -> {
            String key = request.param("keyStr") == null ? "" : request.param("keyStr").trim();
            List<JsonObject> found = new ArrayList<>();
            if (!key.isEmpty()) {
                synchronized (server.state) {
                    for (JsonElement e : server.state.getAsJsonArray("users")) {
                        JsonObject u = e.getAsJsonObject();
                        if (str(u, "nickname").contains(key) || str(u, "mobile").equals(key)) {
                            found.add(u);
                        }
                    }
                }
            }
            int page = Math.max(1, (int) parse(request.param("pageIndex"), 1));
            int size = Math.max(1, (int) parse(request.param("NUM_PER_PAGE"), 10));
            JsonArray users = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                JsonObject user = new JsonObject();
                user.addProperty("id", found.get(i).get("id").getAsLong());
                user.addProperty("nickname", str(found.get(i), "nickname"));
                user.addProperty("facePicUrl", str(found.get(i), "facePicUrl"));
                JsonObject row = new JsonObject();
                row.add("user", user);
                users.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("users", users);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", data);
            return answer;
        });

        // one user's name and picture, by his id (chatId); no data for an unknown id
        server.route("api/up_load_pic/fetch_user_info", request -> {
            long id = parse(request.param("chatId"), -1);
            JsonObject answer = new JsonObject();
            synchronized (server.state) {
                for (JsonElement e : server.state.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (u.get("id").getAsLong() == id) {
                        JsonObject data = new JsonObject();
                        data.addProperty("userId", String.valueOf(id));
                        data.addProperty("nickName", str(u, "nickname"));
                        data.addProperty("imId", String.valueOf(id));
                        data.addProperty("imagePath", str(u, "facePicUrl"));
                        answer.add("data", data);
                    }
                }
            }
            answer.addProperty("success", true);
            return answer;
        });

        // whether a topic reply pushed to IM can still be answered: status 0 yes, 1 the topic
        // (p3) is gone, 2 the reply (p4) is gone
        server.route("api/topic/topic_reply_check", request -> {
            JsonObject data = new JsonObject();
            synchronized (server.state) {
                JsonObject topic = byId(server, "topics", request.param("p3"));
                boolean gone = topic == null || (topic.has("deleted") && topic.get("deleted").getAsBoolean());
                data.addProperty("status", gone ? 1 : byId(server, "topicReplys", request.param("p4")) == null ? 2 : 0);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.add("data", data);
            return answer;
        });

        // an answer (content) by the acting user to a reply (topicReplyId) or to one of its answers
        // (topicSubReplyId), kept among the reply's topicSubReplys
        server.route("api/topic/second_reply", request -> {
            JsonObject body = request.json();
            JsonObject answer = new JsonObject();
            JsonObject[] told = new JsonObject[3]; // the answer's notice, sent once the state is let go
            synchronized (server.state) {
                JsonObject reply = body == null ? null : byId(server, "topicReplys", str(body, "topicReplyId"));
                if (reply == null) {
                    answer.addProperty("message", "回复已删除");
                    return answer;
                }
                JsonArray subs = reply.getAsJsonArray("topicSubReplys");
                JsonObject sub = new JsonObject();
                sub.addProperty("id", CircleRoutes.nextSubId(reply));
                sub.addProperty("content", str(body, "content"));
                sub.addProperty("createTime", System.currentTimeMillis());
                sub.addProperty("auditState", 2);
                sub.addProperty("replyCreatorId", parse(str(reply, "creatorId"), 0));
                JsonObject me = byId(server, "users", String.valueOf(request.userId));
                JsonObject user = new JsonObject();
                user.addProperty("id", request.userId);
                user.addProperty("nickname", me == null ? "" : str(me, "nickname"));
                user.addProperty("facePicUrl", me == null ? "" : str(me, "facePicUrl"));
                sub.add("user", user);
                JsonObject answered = byField(subs, "id", str(body, "topicSubReplyId"));
                if (answered != null && answered.has("user")) {
                    sub.add("topicSubReplyUser", answered.get("user").deepCopy());
                }
                subs.add(sub);
                reply.addProperty("subReplyQuantity", subs.size());
                answer.add("data", sub.deepCopy());
                told[0] = reply;
                told[1] = answered != null ? answered : reply;
                told[2] = sub;
            }
            CircleRoutes.answerNotice(server, request.userId, told[0], told[1], told[2]);
            return answer;
        });

        // the sticker sets on offer
        server.route("api/i_m/get_face_list", request -> {
            JsonArray sets = new JsonArray();
            synchronized (server.state) {
                if (server.state.has("faceSets")) {
                    sets = server.state.getAsJsonArray("faceSets").deepCopy();
                }
            }
            for (JsonElement e : sets) {
                // a set's files as the route below serves them, where the set names no address of its own
                JsonObject set = e.getAsJsonObject();
                String file = server.baseUrl() + "api/i_m/face_set_file?id=" + str(set, "expPackageId") + "&part=";
                for (String[] f : new String[][] {{"expPackageUrl", "zip"}, {"expPackageConfigUrl", "names"},
                        {"expPackageLogoUrl", "icon"}, {"expPackageIconUrl", "icon"}, {"expPackageDetailUrl", "icon"}}) {
                    if (str(set, f[0]).isEmpty()) {
                        set.addProperty(f[0], file + f[1]);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", sets);
            return answer;
        });

        // a stored set's files: part zip (package<id>/1.png.. one picture a sticker name), names
        // (the set's sticker names) or icon (a picture); 404 for a set not on offer
        server.route("api/i_m/face_set_file", request -> {
            JsonObject set;
            synchronized (server.state) {
                set = server.state.has("faceSets") ? byField(server.state.getAsJsonArray("faceSets"), "expPackageId", request.param("id")) : null;
                set = set == null ? null : set.deepCopy();
            }
            if (set == null) {
                return ApiServer.status(404, "{\"message\":\"no such set\"}");
            }
            JsonArray names = set.has("names") ? set.getAsJsonArray("names") : new JsonArray();
            if ("names".equals(request.param("part"))) {
                JsonObject answer = new JsonObject();
                answer.add("names", names);
                return answer;
            }
            if (!"zip".equals(request.param("part"))) {
                return picture(0);
            }
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
                for (int i = 1; i <= names.size(); i++) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("package" + str(set, "expPackageId") + "/" + i + ".png"));
                    zip.write(picture(i));
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        });

        // a stored set's stickers where a chat row fetches them: expressionimg/package<id>/ then the sticker as a
        // message names it (package<id>/<n>.png, n from 1 a sticker name, the zip's picture); other paths 404
        for (JsonElement e : server.state.has("faceSets") ? server.state.getAsJsonArray("faceSets") : new JsonArray()) {
            String set = "package" + str(e.getAsJsonObject(), "expPackageId") + "/";
            for (int i = 1; e.getAsJsonObject().has("names") && i <= e.getAsJsonObject().getAsJsonArray("names").size(); i++) {
                int n = i;
                server.route("api/resource/img/expressionimg/" + set + set + n + ".png", request -> picture(n));
            }
        }
    }

    /** The global search's groups and topics: the stored ones whose name holds the words, one page (from 1). */
    private static void searchRoutes(ApiServer server) {
        server.route("api/circle/im_search_group_v2", request -> {
            String key = request.param("filterString") == null ? "" : request.param("filterString").trim();
            JsonArray groups = new JsonArray();
            synchronized (server.state) {
                for (JsonObject g : page(server, "groups", key, "", request.param("currentPage"), request.param("NUM_PER_PAGE"))) {
                    JsonObject group = new JsonObject();
                    for (String f : new String[] {"id", "name", "icon", "introduction", "createrId", "approvalType", "auditState", "memberQuantity", "category"}) {
                        if (g.has(f)) {
                            group.add(f, g.get(f));
                        }
                    }
                    int topics = 0;
                    for (JsonElement t : server.state.has("topics") ? server.state.getAsJsonArray("topics") : new JsonArray()) {
                        topics += str(t.getAsJsonObject(), "groupId").equals(str(g, "id")) && !"true".equals(str(t.getAsJsonObject(), "deleted")) ? 1 : 0;
                    }
                    group.addProperty("topicQuantity", topics);
                    groups.add(group);
                }
            }
            JsonObject data = new JsonObject();
            data.add("groupList", groups);
            return answer(data);
        });
        server.route("api/topic/im_search_topic_v2", request -> {
            String key = request.param("searchStr") == null ? "" : request.param("searchStr").trim();
            JsonArray topics = new JsonArray();
            synchronized (server.state) {
                for (JsonObject t : page(server, "topics", key, request.param("groupId"), request.param("currentPage"), request.param("p3"))) {
                    JsonObject topic = new JsonObject();
                    topic.addProperty("id", str(t, "id"));
                    topic.addProperty("name", str(t, "name"));
                    topic.addProperty("createTime", String.valueOf(parse(str(t, "createTime"), 0)));
                    JsonObject row = new JsonObject();
                    row.add("topic", topic);
                    JsonObject g = byId(server, "groups", str(t, "groupId"));
                    if (g != null) {
                        JsonObject group = new JsonObject();
                        group.addProperty("id", str(g, "id"));
                        group.addProperty("name", str(g, "name"));
                        group.addProperty("icon", str(g, "icon"));
                        row.add("group", group);
                    }
                    topics.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("topics", topics);
            return answer(data);
        });
    }

    /** One page of the stored items whose name holds key (none for an empty key), in one group when it is given. */
    private static List<JsonObject> page(ApiServer server, String name, String key, String groupId, String page, String size) {
        List<JsonObject> found = new ArrayList<>();
        if (!key.isEmpty() && server.state.has(name)) {
            for (JsonElement e : server.state.getAsJsonArray(name)) {
                JsonObject o = e.getAsJsonObject();
                boolean gone = o.has("deleted") && o.get("deleted").getAsBoolean();
                if (!gone && str(o, "name").contains(key) && (groupId == null || groupId.isEmpty() || groupId.equals(str(o, "groupId")))) {
                    found.add(o);
                }
            }
        }
        int n = Math.max(1, (int) parse(size, 10));
        int from = (Math.max(1, (int) parse(page, 1)) - 1) * n;
        return from >= found.size() ? new ArrayList<>() : found.subList(from, Math.min(found.size(), from + n));
    }

    private static JsonObject answer(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject byId(ApiServer server, String name, String id) {
        if (id != null && server.state.has(name)) {
            for (JsonElement e : server.state.getAsJsonArray(name)) {
                if (id.equals(str(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject byField(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A small PNG, its colour from n. */
    private static byte[] picture(int n) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, 0xFF8800 + n * 0x1F3D);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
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
