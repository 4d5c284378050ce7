/*
 * Answers Xtream-style panel requests from panel.json, which is read again on each request. Each
 * route first checks the credentials through login, which yields the account or null, and then the
 * account's status, before it builds catalogue JSON, an M3U playlist or a media reply. The same
 * few sample files in stubs/data/media stand in for every stream, episode and segment, whereas a
 * real panel serves each item's own content.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Map;

/**
 * Stands in for an Xtream Codes IPTV panel, the server of the playlist stored in the session
 * (XtreamService, XtreamRepository, IptvRepository, XtreamAuthAction, PlaylistSessionConfigurator):
 * player_api.php (authentication, live/VOD/series categories and streams, VOD info, series info,
 * short EPG), get.php (the M3U playlist the M3U probe reads) and the play URLs the app builds,
 * /live|movie|series/{user}/{pass}/{id}.{ext}, which serve the small files of stubs/data/media.
 * Answers come from stubs/data/panel.json.
 *
 * Wrong credentials give HTTP 401. An account whose status is not Active, or whose exp_date has
 * passed, still authenticates (user_info tells its status, "Expired" once exp_date is past) but
 * gets HTTP 403 for content, playlists and streams. "exp_in_days" in the data file gives an
 * expiry that many days after the server started.
 */
final class PanelStandIn extends StandIn {

    private static final long STARTED = Instant.now().getEpochSecond();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    static long expiry(JsonObject account) {
        return account.has("exp_date") ? Long.parseLong(str(account, "exp_date", "0"))
            : STARTED + account.get("exp_in_days").getAsLong() * 86400L;
    }

    /** Active, Expired (Active with a past exp_date), or whatever other status the file gives. */
    static String status(JsonObject account) {
        String status = str(account, "status", "Active");
        return status.equals("Active") && expiry(account) <= Instant.now().getEpochSecond() ? "Expired" : status;
    }

    JsonObject account(String username) throws IOException {
        for (JsonElement element : readData("panel.json").getAsJsonArray("accounts")) {
            if (str(element.getAsJsonObject(), "username", "").equals(username)) return element.getAsJsonObject();
        }
        return null;
    }

    JsonObject login(String username, String password) throws IOException {
        JsonObject account = account(username);
        return account != null && str(account, "password", "").equals(password) ? account : null;
    }

    private static void denied(HttpExchange exchange) throws IOException {
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("auth", 0);
        JsonObject reply = new JsonObject();
        reply.add("user_info", userInfo);
        sendJson(exchange, 401, reply);
    }

    @Override
    void handle(HttpExchange exchange, String path) throws IOException {
        Map<String, String> query = query(exchange);
        if (path.equals("/player_api.php")) {
            playerApi(exchange, query);
        } else if (path.equals("/get.php")) {
            playlist(exchange, query);
        } else if (path.matches("/(live|movie|series)/[^/]+/[^/]+/[^/]+")) {
            stream(exchange, path.substring(1).split("/"));
        } else if (path.matches("/hls/[^/]+/[^/]+/\\d+/\\d+\\.ts")) {
            String[] parts = path.substring(1).split("/");
            JsonObject account = login(parts[1], parts[2]);
            if (account == null) {
                denied(exchange);
            } else if (!status(account).equals("Active")) {
                sendJson(exchange, 403, error("account " + status(account)));
            } else {
                // Every segment gets the same sample.ts, whatever the channel id or segment
                // number, once the credentials and status pass; a real panel serves that channel's
                // own segment.
                sendMedia(exchange, "sample.ts");
            }
        } else {
            sendJson(exchange, 404, error("unknown path " + path));
        }
    }

    private void playerApi(HttpExchange exchange, Map<String, String> query) throws IOException {
        JsonObject account = login(query.getOrDefault("username", ""), query.getOrDefault("password", ""));
        if (account == null) {
            denied(exchange);
            return;
        }
        String action = query.getOrDefault("action", "");
        if (action.isEmpty()) {
            sendJson(exchange, 200, authReply(exchange, account));
            return;
        }
        if (!status(account).equals("Active")) {
            sendJson(exchange, 403, error("account " + status(account)));
            return;
        }
        JsonObject data = readData("panel.json");
        String category = query.get("category_id");
        JsonElement reply = switch (action) {
            case "get_live_categories" -> data.get("live_categories");
            case "get_vod_categories" -> data.get("vod_categories");
            case "get_series_categories" -> data.get("series_categories");
            case "get_live_streams" -> liveStreams(data, category);
            case "get_vod_streams" -> vodStreams(data, category);
            case "get_series" -> listing(data, "series", category, SERIES_KEYS);
            case "get_vod_info" -> vodInfo(data, query.getOrDefault("vod_id", ""));
            case "get_series_info" -> seriesInfo(data, query.getOrDefault("series_id", ""));
            case "get_short_epg" -> shortEpg(data, query.getOrDefault("stream_id", ""), query.getOrDefault("limit", "4"));
            default -> null;
        };
        if (reply == null) {
            sendJson(exchange, 404, error("nothing for " + action));
        } else {
            sendJson(exchange, 200, reply);
        }
    }

    private JsonObject authReply(HttpExchange exchange, JsonObject account) {
        JsonObject user = new JsonObject();
        user.add("username", account.get("username"));
        user.add("password", account.get("password"));
        user.addProperty("message", "");
        user.addProperty("auth", 1);
        user.addProperty("status", status(account));
        user.addProperty("exp_date", String.valueOf(expiry(account)));
        user.add("is_trial", account.get("is_trial"));
        // active_cons is always "0" here, whatever is playing, whereas a real panel reports how
        // many connections the account has open at the moment.
        user.addProperty("active_cons", "0");
        user.add("created_at", account.get("created_at"));
        user.add("max_connections", account.get("max_connections"));
        user.add("allowed_output_formats", account.get("allowed_output_formats"));
        InetSocketAddress local = exchange.getLocalAddress();
        Instant now = Instant.now();
        JsonObject server = new JsonObject();
        server.addProperty("url", local.getAddress().getHostAddress());
        server.addProperty("port", String.valueOf(local.getPort()));
        server.addProperty("https_port", "");
        server.addProperty("server_protocol", "http");
        server.addProperty("rtmp_port", "");
        // The time zone is always UTC, and the TIME strings and EPG times are formatted in UTC to
        // match, whereas a real panel reports its own configured zone.
        server.addProperty("timezone", "UTC");
        server.addProperty("timestamp_now", now.getEpochSecond());
        server.addProperty("time_now", TIME.format(now));
        JsonObject reply = new JsonObject();
        reply.add("user_info", user);
        reply.add("server_info", server);
        return reply;
    }

    /** A list's entries in one category (all when none is asked), numbered by their place in the list. */
    private static JsonArray listing(JsonObject data, String listName, String category, String... keys) {
        JsonArray list = new JsonArray();
        JsonArray all = data.getAsJsonArray(listName);
        for (int i = 0; i < all.size(); i++) {
            JsonObject entry = all.get(i).getAsJsonObject();
            if (category != null && !category.isEmpty() && !str(entry, "category_id", "").equals(category)) continue;
            list.add(listItem(entry, i + 1, keys));
        }
        return list;
    }

    private static JsonObject listItem(JsonObject entry, int num, String... keys) {
        JsonObject item = new JsonObject();
        item.addProperty("num", num);
        for (String key : keys) item.add(key, entry.get(key));
        if (entry.has("rating")) {
            item.addProperty("rating_5based", String.valueOf(Math.round(Double.parseDouble(str(entry, "rating", "0")) * 5) / 10.0));
        }
        return item;
    }

    private static JsonArray liveStreams(JsonObject data, String category) {
        JsonArray list = listing(data, "live_streams", category,
            "name", "stream_id", "stream_icon", "epg_channel_id", "added", "category_id", "tv_archive");
        for (JsonElement item : list) {
            item.getAsJsonObject().addProperty("stream_type", "live");
            item.getAsJsonObject().addProperty("custom_sid", "");
            item.getAsJsonObject().addProperty("direct_source", "");
            item.getAsJsonObject().addProperty("tv_archive_duration", 0);
        }
        return list;
    }

    private static JsonArray vodStreams(JsonObject data, String category) {
        JsonArray list = listing(data, "vod_streams", category,
            "name", "stream_id", "stream_icon", "rating", "added", "category_id", "container_extension");
        for (JsonElement item : list) {
            item.getAsJsonObject().addProperty("stream_type", "movie");
            item.getAsJsonObject().addProperty("custom_sid", "");
            item.getAsJsonObject().addProperty("direct_source", "");
        }
        return list;
    }

    private static final String[] SERIES_KEYS = {"name", "series_id", "cover", "plot", "cast", "director", "genre",
        "releaseDate", "last_modified", "rating", "backdrop_path", "episode_run_time", "category_id"};

    private static JsonObject find(JsonObject data, String listName, String idKey, String id) {
        for (JsonElement element : data.getAsJsonArray(listName)) {
            if (str(element.getAsJsonObject(), idKey, "").equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private static String duration(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static JsonObject vodInfo(JsonObject data, String vodId) {
        JsonObject vod = find(data, "vod_streams", "stream_id", vodId);
        if (vod == null) return null;
        JsonObject info = new JsonObject();
        info.add("tmdb_id", vod.get("tmdb_id"));
        info.add("name", vod.get("name"));
        info.add("o_name", vod.get("name"));
        info.add("cover_big", vod.get("stream_icon"));
        info.add("movie_image", vod.get("stream_icon"));
        info.add("releasedate", vod.get("releasedate"));
        info.add("release_date", vod.get("releasedate"));
        info.addProperty("youtube_trailer", "");
        info.add("director", vod.get("director"));
        info.add("actors", vod.get("cast"));
        info.add("cast", vod.get("cast"));
        info.add("description", vod.get("plot"));
        info.add("plot", vod.get("plot"));
        info.addProperty("age", "");
        info.addProperty("country", "");
        info.add("genre", vod.get("genre"));
        info.add("backdrop_path", vod.get("backdrop_path"));
        info.add("duration_secs", vod.get("duration_secs"));
        info.addProperty("duration", duration(vod.get("duration_secs").getAsLong()));
        info.addProperty("bitrate", 0);
        info.add("rating", vod.get("rating"));
        JsonObject movie = new JsonObject();
        for (String key : new String[] {"stream_id", "name", "added", "category_id", "container_extension"}) {
            movie.add(key, vod.get(key));
        }
        movie.addProperty("custom_sid", "");
        movie.addProperty("direct_source", "");
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        reply.add("movie_data", movie);
        return reply;
    }

    private static JsonObject seriesInfo(JsonObject data, String seriesId) {
        JsonObject series = find(data, "series", "series_id", seriesId);
        if (series == null) return null;
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        for (JsonElement seasonElement : series.getAsJsonArray("seasons")) {
            JsonObject season = seasonElement.getAsJsonObject();
            int number = season.get("season_number").getAsInt();
            JsonArray seasonEpisodes = season.getAsJsonArray("episodes");
            JsonObject seasonItem = new JsonObject();
            seasonItem.add("air_date", season.get("air_date"));
            seasonItem.addProperty("episode_count", seasonEpisodes.size());
            seasonItem.addProperty("id", Integer.parseInt(seriesId) * 100 + number);
            seasonItem.add("name", season.get("name"));
            seasonItem.addProperty("overview", "");
            seasonItem.addProperty("season_number", number);
            seasonItem.add("cover", series.get("cover"));
            seasonItem.add("cover_big", series.get("cover"));
            seasons.add(seasonItem);
            JsonArray list = new JsonArray();
            for (int i = 0; i < seasonEpisodes.size(); i++) {
                JsonObject episode = seasonEpisodes.get(i).getAsJsonObject();
                JsonObject info = new JsonObject();
                info.add("movie_image", series.get("cover"));
                info.add("plot", episode.get("plot"));
                info.add("duration_secs", episode.get("duration_secs"));
                info.addProperty("duration", duration(episode.get("duration_secs").getAsLong()));
                info.addProperty("rating", Double.parseDouble(str(series, "rating", "0")));
                info.add("name", episode.get("title"));
                info.add("cover_big", series.get("cover"));
                JsonObject item = new JsonObject();
                item.add("id", episode.get("id"));
                item.addProperty("episode_num", i + 1);
                item.addProperty("title", str(series, "name", "") + " - S" + String.format("%02dE%02d", number, i + 1)
                    + " - " + str(episode, "title", ""));
                item.add("container_extension", episode.get("container_extension"));
                item.add("info", info);
                item.addProperty("custom_sid", "");
                item.add("added", series.get("last_modified"));
                item.addProperty("season", number);
                item.addProperty("direct_source", "");
                list.add(item);
            }
            episodes.add(String.valueOf(number), list);
        }
        JsonObject info = listItem(series, 0, SERIES_KEYS);
        info.remove("num");
        info.remove("series_id");
        JsonObject reply = new JsonObject();
        reply.add("seasons", seasons);
        reply.add("info", info);
        reply.add("episodes", episodes);
        return reply;
    }

    /**
     * The channel's programmes from the data file, repeated back to back from midnight UTC of the
     * day before; the listing starts at the one on air now.
     */
    private static JsonObject shortEpg(JsonObject data, String streamId, String limitText) {
        JsonObject stream = find(data, "live_streams", "stream_id", streamId);
        if (stream == null) return null;
        String channel = str(stream, "epg_channel_id", "");
        JsonArray programmes = data.getAsJsonObject("epg").getAsJsonArray(channel);
        JsonArray listings = new JsonArray();
        JsonObject reply = new JsonObject();
        reply.add("epg_listings", listings);
        if (programmes == null || programmes.isEmpty()) return reply;
        int limit = Math.max(1, Integer.parseInt(limitText));
        long now = Instant.now().getEpochSecond();
        long start = Instant.now().truncatedTo(ChronoUnit.DAYS).minus(1, ChronoUnit.DAYS).getEpochSecond();
        for (int i = 0; listings.size() < limit; i++) {
            JsonObject programme = programmes.get(i % programmes.size()).getAsJsonObject();
            long end = start + programme.get("minutes").getAsLong() * 60;
            if (end > now) {
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(start / 60));
                item.addProperty("epg_id", streamId);
                item.addProperty("title", base64(str(programme, "title", "")));
                // Every listing is tagged "pt" whatever the data file holds, whereas a real panel
                // gives the language from its guide data.
                item.addProperty("lang", "pt");
                item.addProperty("start", TIME.format(Instant.ofEpochSecond(start)));
                item.addProperty("end", TIME.format(Instant.ofEpochSecond(end)));
                item.addProperty("description", base64(str(programme, "description", "")));
                item.addProperty("channel_id", channel);
                item.addProperty("start_timestamp", start);
                item.addProperty("stop_timestamp", end);
                item.addProperty("now_playing", start <= now ? 1 : 0);
                item.addProperty("has_archive", 0);
                listings.add(item);
            }
            start = end;
        }
        return reply;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** get.php: the account's whole catalogue as an M3U playlist with play URLs. */
    private void playlist(HttpExchange exchange, Map<String, String> query) throws IOException {
        String username = query.getOrDefault("username", "");
        String password = query.getOrDefault("password", "");
        JsonObject account = login(username, password);
        if (account == null) {
            sendText(exchange, 401, "text/plain", "Invalid username or password");
            return;
        }
        if (!status(account).equals("Active")) {
            sendText(exchange, 403, "text/plain", "Account " + status(account).toLowerCase());
            return;
        }
        String output = query.getOrDefault("output", "ts");
        String base = baseUrl();
        String credentials = "/" + username + "/" + password + "/";
        JsonObject data = readData("panel.json");
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (JsonElement element : data.getAsJsonArray("live_streams")) {
            JsonObject s = element.getAsJsonObject();
            entry(m3u, s, categoryName(data, "live_categories", s), base + "/live" + credentials + str(s, "stream_id", "") + "." + output);
        }
        for (JsonElement element : data.getAsJsonArray("vod_streams")) {
            JsonObject s = element.getAsJsonObject();
            entry(m3u, s, categoryName(data, "vod_categories", s),
                base + "/movie" + credentials + str(s, "stream_id", "") + "." + str(s, "container_extension", ""));
        }
        for (JsonElement element : data.getAsJsonArray("series")) {
            JsonObject series = element.getAsJsonObject();
            for (JsonElement season : series.getAsJsonArray("seasons")) {
                for (JsonElement episode : season.getAsJsonObject().getAsJsonArray("episodes")) {
                    JsonObject e = episode.getAsJsonObject();
                    JsonObject named = new JsonObject();
                    named.addProperty("name", str(series, "name", "") + " " + str(e, "title", ""));
                    named.add("stream_icon", series.get("cover"));
                    entry(m3u, named, categoryName(data, "series_categories", series),
                        base + "/series" + credentials + str(e, "id", "") + "." + str(e, "container_extension", ""));
                }
            }
        }
        sendText(exchange, 200, "audio/x-mpegurl", m3u.toString());
    }

    private static String categoryName(JsonObject data, String listName, JsonObject item) {
        JsonObject category = find(data, listName, "category_id", str(item, "category_id", ""));
        return category == null ? "" : str(category, "category_name", "");
    }

    private static void entry(StringBuilder m3u, JsonObject item, String group, String url) {
        String name = str(item, "name", "");
        m3u.append("#EXTINF:-1 tvg-id=\"").append(str(item, "epg_channel_id", "")).append("\" tvg-name=\"").append(name)
            .append("\" tvg-logo=\"").append(str(item, "stream_icon", "")).append("\" group-title=\"").append(group)
            .append("\",").append(name).append('\n').append(url).append('\n');
    }

    /** /{live|movie|series}/{user}/{pass}/{id}.{ext} */
    private void stream(HttpExchange exchange, String[] parts) throws IOException {
        JsonObject account = login(parts[1], parts[2]);
        if (account == null) {
            denied(exchange);
            return;
        }
        if (!status(account).equals("Active")) {
            sendJson(exchange, 403, error("account " + status(account)));
            return;
        }
        int dot = parts[3].lastIndexOf('.');
        String id = dot < 0 ? parts[3] : parts[3].substring(0, dot);
        String ext = dot < 0 ? "" : parts[3].substring(dot + 1).toLowerCase();
        JsonObject data = readData("panel.json");
        switch (parts[0]) {
            case "live" -> {
                boolean allowed = false;
                for (JsonElement format : account.getAsJsonArray("allowed_output_formats")) {
                    allowed |= format.getAsString().equals(ext);
                }
                // Live checks run in a fixed order: an unknown id gives 404 even when the format
                // would also be refused, and only ts and m3u8 can ever play, even if
                // allowed_output_formats lists other formats.
                if (find(data, "live_streams", "stream_id", id) == null) {
                    sendJson(exchange, 404, error("no live stream " + id));
                } else if (!allowed || !(ext.equals("ts") || ext.equals("m3u8"))) {
                    sendJson(exchange, 403, error("output format not allowed: " + ext));
                } else if (ext.equals("ts")) {
                    sendMedia(exchange, "sample.ts");
                } else {
                    sendText(exchange, 200, "application/vnd.apple.mpegurl", livePlaylist(parts[1], parts[2], id));
                }
            }
            case "movie" -> {
                JsonObject vod = find(data, "vod_streams", "stream_id", id);
                if (vod == null || !str(vod, "container_extension", "").equals(ext)) {
                    sendJson(exchange, 404, error("no movie " + parts[3]));
                } else {
                    // A movie is served from one of two sample files chosen only by its extension,
                    // not by which title was asked for; a real panel streams that title's own
                    // file.
                    sendMedia(exchange, ext.equals("ts") ? "sample.ts" : "sample.mp4");
                }
            }
            default -> {
                JsonObject episode = null;
                for (JsonElement series : data.getAsJsonArray("series")) {
                    for (JsonElement season : series.getAsJsonObject().getAsJsonArray("seasons")) {
                        for (JsonElement e : season.getAsJsonObject().getAsJsonArray("episodes")) {
                            if (str(e.getAsJsonObject(), "id", "").equals(id)) episode = e.getAsJsonObject();
                        }
                    }
                }
                if (episode == null || !str(episode, "container_extension", "").equals(ext)) {
                    sendJson(exchange, 404, error("no episode " + parts[3]));
                } else {
                    // Episodes follow the same rule as movies: the same sample file is served for
                    // any episode with that extension.
                    sendMedia(exchange, ext.equals("ts") ? "sample.ts" : "sample.mp4");
                }
            }
        }
    }

    /**
     * A live HLS playlist: a window of three one-second segments numbered by the clock, each the
     * sample file, so the stream goes on for as long as the player asks.
     */
    private static String livePlaylist(String username, String password, String id) {
        long sequence = Instant.now().getEpochSecond() - 3;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n")
            .append("#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n')
            .append("#EXT-X-DISCONTINUITY-SEQUENCE:").append(sequence).append('\n');
        for (long n = sequence; n < sequence + 3; n++) {
            if (n > sequence) playlist.append("#EXT-X-DISCONTINUITY\n");
            playlist.append("#EXTINF:1.000,\n/hls/").append(username).append('/').append(password).append('/')
                .append(id).append('/').append(n).append(".ts\n");
        }
        return playlist.toString();
    }
}
