/*
 * Stand-in routes of the ad service that AdvManager loads ad slots from and reports clicks to;
 * part of the API stand-in. Ads are kept in state.advs, keyed by slot id; clicks are counted in
 * state.advClicks.
 */
package standin.api;

import com.google.gson.JsonObject;

public final class AdvRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        // adv/load?id=: the slot's ad, or code 404 when the slot has none
        server.route("adv/load", request -> {
            String id = request.param("id");
            JsonObject answer = new JsonObject();
            synchronized (server.state) {
                JsonObject advs = server.state.has("advs") ? server.state.getAsJsonObject("advs") : null;
                if (id != null && advs != null && advs.has(id)) {
                    answer.addProperty("code", 0);
                    answer.add("data", advs.get(id).deepCopy());
                } else {
                    answer.addProperty("code", 404);
                    answer.addProperty("message", "no ad for slot " + id);
                }
            }
            return answer;
        });
        // adv/click?id=: counts a click on the slot's ad and answers the new count
        server.route("adv/click", request -> {
            String id = request.param("id");
            JsonObject answer = new JsonObject();
            synchronized (server.state) {
                if (!server.state.has("advClicks")) {
                    server.state.add("advClicks", new JsonObject());
                }
                JsonObject clicks = server.state.getAsJsonObject("advClicks");
                int count = clicks.has(id) ? clicks.get(id).getAsInt() + 1 : 1;
                clicks.addProperty(id, count);
                answer.addProperty("code", 0);
                answer.addProperty("clicks", count);
            }
            return answer;
        });
    }
}
