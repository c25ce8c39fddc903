/*
 * Stand-in routes of the IM screens' HTTP API (the app's IMService): the people search of the IM
 * search page and the sticker-set list; part of the API stand-in. Works on state.users (id,
 * nickname, facePicUrl) and state.faceSets (the sets as the app reads them: expPackageId,
 * expPackageName, expPackageDesc, ...).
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
        // people whose nickname holds keyStr, one page (pageIndex from 1, NUM_PER_PAGE rows)
        server.route("api/i_m/im_search_user_v2", request -> {
            String key = request.param("keyStr") == null ? "" : request.param("keyStr").trim();
            List<JsonObject> found = new ArrayList<>();
            if (!key.isEmpty()) {
                synchronized (server.state) {
                    for (JsonElement e : server.state.getAsJsonArray("users")) {
                        JsonObject u = e.getAsJsonObject();
                        if (str(u, "nickname").contains(key)) {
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

        // the sticker sets on offer
        server.route("api/i_m/get_face_list", request -> {
            JsonArray sets = new JsonArray();
            synchronized (server.state) {
                if (server.state.has("faceSets")) {
                    sets = server.state.getAsJsonArray("faceSets").deepCopy();
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.add("data", sets);
            return answer;
        });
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
