/*
 * Stand-in routes of the statistics collector that the statistics library (UpLoadBasicData)
 * posts its header, event, session and exception records to; part of the API stand-in.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class StatisticsRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        // postlog: keeps each uploaded batch under state.statistics and answers with the counts
        server.route("postlog", request -> {
            JsonObject batch = request.json();
            if (batch == null) {
                JsonObject error = new JsonObject();
                error.addProperty("code", 400);
                error.addProperty("message", "body is not JSON");
                return error;
            }
            JsonObject answer = new JsonObject();
            synchronized (server.state) {
                if (!server.state.has("statistics")) {
                    server.state.add("statistics", new JsonArray());
                }
                server.state.getAsJsonArray("statistics").add(batch);
            }
            answer.addProperty("code", 0);
            for (String part : new String[] {"header", "event", "session", "exception"}) {
                answer.addProperty(part, batch.has(part) ? batch.getAsJsonArray(part).size() : 0);
            }
            return answer;
        });
    }
}
