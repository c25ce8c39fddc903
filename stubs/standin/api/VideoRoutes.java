/*
 * Stand-in for the video server that the Prirora player (presenter.PriroraPlayerPresenter) asks:
 * on-demand video info with its clarities, the master playlist of each video, live program info
 * with its streams and times, and the play reports. Part of the API stand-in; the catalogue is
 * kept in the server's state under "videos" and "lives".
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class VideoRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        synchronized (server.state) {
            if (!server.state.has("videos")) {
                server.state.add("videos", defaultVideos());
            }
            if (!server.state.has("lives")) {
                server.state.add("lives", defaultLives());
            }
            if (!server.state.has("videoLogs")) {
                server.state.add("videoLogs", new JsonArray());
            }
        }
        for (JsonElement element : server.state.getAsJsonArray("videos")) {
            playlist(server, element.getAsJsonObject());
        }

        // video/info?video_id=: the video's info, or only a message when there is no such video
        server.route("video/info", request -> {
            String id = request.param("video_id");
            JsonObject answer = new JsonObject();
            JsonObject video = find(server, "videos", "video_id", id);
            if (video == null) {
                answer.addProperty("message", "视频不存在");
                return answer;
            }
            // a video added to the state after the start gets its playlist here
            playlist(server, video);
            JsonObject data = video.deepCopy();
            JsonArray videos = new JsonArray();
            JsonObject address = new JsonObject();
            address.addProperty("address", server.baseUrl() + "video/" + id + ".m3u8");
            videos.add(address);
            data.add("videos", videos);
            answer.addProperty("message", "");
            answer.add("data", data);
            return answer;
        });

        // video/live?program_id=: the program's info and streams; a message unless it is on now
        server.route("video/live", request -> {
            String id = request.param("program_id");
            JsonObject answer = new JsonObject();
            JsonObject live = find(server, "lives", "program_id", id);
            if (live == null) {
                answer.addProperty("message", "节目不存在");
                return answer;
            }
            long now = System.currentTimeMillis() / 1000;
            long start = live.get("start_time").getAsLong();
            long end = live.get("end_time").getAsLong();
            JsonObject data = live.deepCopy();
            data.addProperty("server_time", String.valueOf(now));
            data.addProperty("start_time", String.valueOf(start));
            data.addProperty("end_time", String.valueOf(end));
            answer.addProperty("message", now < start ? "节目未开始" : now > end ? "节目已结束" : "");
            answer.add("data", data);
            return answer;
        });

        // video/log?...: keeps each play report
        server.route("video/log", request -> {
            JsonObject report = new JsonObject();
            request.query.forEach(report::addProperty);
            synchronized (server.state) {
                server.state.getAsJsonArray("videoLogs").add(report);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            return answer;
        });
    }

    /** The master playlist of a video: one variant per clarity, at that clarity's bandwidth. */
    private static void playlist(ApiServer server, JsonObject video) {
        final String id = video.get("video_id").getAsString();
        server.route("video/" + id + ".m3u8", request -> {
            StringBuilder playlist = new StringBuilder("#EXTM3U\n");
            JsonObject clarity = video.getAsJsonObject("clarity");
            for (String key : clarity.keySet()) {
                playlist.append("#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=")
                        .append(clarity.get(key).getAsString()).append('\n')
                        .append(server.baseUrl()).append("video/").append(id).append('_').append(key)
                        .append(".mp4\n");
            }
            return playlist.toString();
        });
    }

    private static JsonObject find(ApiServer server, String list, String key, String id) {
        synchronized (server.state) {
            for (JsonElement element : server.state.getAsJsonArray(list)) {
                JsonObject item = element.getAsJsonObject();
                if (item.get(key).getAsString().equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static JsonArray defaultVideos() {
        JsonArray videos = new JsonArray();
        JsonObject video = new JsonObject();
        video.addProperty("video_id", "1001");
        video.addProperty("title", "新品开箱");
        video.addProperty("image", "");
        video.addProperty("length", "60000");
        JsonObject clarity = new JsonObject();
        clarity.addProperty("sd", "800000");
        clarity.addProperty("hd", "1600000");
        video.add("clarity", clarity);
        videos.add(video);
        return videos;
    }

    /** One program on the air for the next hour, one that starts in a day; times in seconds. */
    private static JsonArray defaultLives() {
        long now = System.currentTimeMillis() / 1000;
        JsonArray lives = new JsonArray();
        lives.add(live("2001", "直播间", now - 600, now + 3600));
        lives.add(live("2002", "明日直播", now + 86400, now + 90000));
        return lives;
    }

    private static JsonObject live(String id, String title, long start, long end) {
        JsonObject live = new JsonObject();
        live.addProperty("program_id", id);
        live.addProperty("title", title);
        live.addProperty("description", title);
        live.addProperty("image", "");
        live.addProperty("default_stream", "rtmp");
        live.addProperty("start_time", start);
        live.addProperty("end_time", end);
        JsonObject clarity = new JsonObject();
        clarity.addProperty("sd", "800000");
        clarity.addProperty("hd", "1600000");
        live.add("clarity", clarity);
        JsonArray rtmp = new JsonArray();
        JsonObject stream = new JsonObject();
        stream.addProperty("name", "main");
        JsonArray addresses = new JsonArray();
        for (String key : new String[] {"sd", "hd"}) {
            JsonObject address = new JsonObject();
            address.addProperty("clarity", key);
            address.addProperty("address", "rtmp://127.0.0.1/live/" + id + "_" + key);
            addresses.add(address);
        }
        stream.add("address", addresses);
        rtmp.add(stream);
        JsonObject play = new JsonObject();
        play.add("rtmp", rtmp);
        play.add("hls", new JsonArray());
        live.add("play", play);
        return live;
    }
}
