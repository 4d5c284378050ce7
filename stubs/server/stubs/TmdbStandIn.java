package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stands in for The Movie Database API v3 (TmdbService, reached through TmdbClient): movie/{id}
 * and tv/{id} (with credits when append_to_response names them), search/movie and search/tv
 * (every word of the query in the title, accents and case ignored, 20 results a page) and
 * person/{id}/combined_credits (the titles whose cast names the person). Answers come from
 * stubs/data/tmdb.json. The base URL is this server's /3/.
 */
final class TmdbStandIn extends StandIn {

    private static final int PAGE_SIZE = 20;

    /**
     * The API key is never read here, so any request is answered in this stub, unlike TMDB, which
     * refuses a request without a valid key or bearer token with 401.
     */
    @Override
    void handle(HttpExchange exchange, String path) throws IOException {
        Map<String, String> query = query(exchange);
        JsonObject data = readData("tmdb.json");
        String[] parts = path.replaceFirst("^/3/", "").split("/");
        JsonObject reply = null;
        if (parts.length == 2 && parts[0].equals("search") && (parts[1].equals("movie") || parts[1].equals("tv"))) {
            reply = search(data, parts[1], query.getOrDefault("query", ""), query.getOrDefault("page", "1"));
        } else if (parts.length == 2 && (parts[0].equals("movie") || parts[0].equals("tv")) && parts[1].matches("\\d+")) {
            JsonObject title = find(data.getAsJsonArray(parts[0].equals("movie") ? "movies" : "tv"), parts[1]);
            if (title != null) reply = details(data, title, parts[0], query.getOrDefault("append_to_response", ""));
        } else if (parts.length == 3 && parts[0].equals("person") && parts[2].equals("combined_credits")) {
            JsonObject person = find(data.getAsJsonArray("people"), parts[1]);
            if (person != null) reply = combinedCredits(data, person);
        }
        if (reply == null) {
            JsonObject notFound = new JsonObject();
            notFound.addProperty("success", false);
            notFound.addProperty("status_code", 34);
            notFound.addProperty("status_message", "The resource you requested could not be found.");
            sendJson(exchange, 404, notFound);
        } else {
            sendJson(exchange, 200, reply);
        }
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (str(element.getAsJsonObject(), "id", "").equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    private static boolean matches(JsonObject title, String kind, String queryText) {
        String name = fold(str(title, kind.equals("movie") ? "title" : "name", "") + " "
            + str(title, kind.equals("movie") ? "original_title" : "original_name", ""));
        List<String> words = Arrays.stream(fold(queryText).split("[^\\p{L}\\p{N}]+")).filter(w -> !w.isEmpty()).toList();
        return !words.isEmpty() && words.stream().allMatch(name::contains);
    }

    /** The fields a search result and a credit share. */
    private static JsonObject summary(JsonObject title, String kind) {
        JsonObject item = new JsonObject();
        item.add("id", title.get("id"));
        if (kind.equals("movie")) {
            item.add("title", title.get("title"));
            item.add("original_title", title.get("original_title"));
            item.add("release_date", title.get("release_date"));
        } else {
            item.add("name", title.get("name"));
            item.add("original_name", title.get("original_name"));
            item.add("first_air_date", title.get("first_air_date"));
        }
        item.add("poster_path", title.get("poster_path"));
        item.add("backdrop_path", title.get("backdrop_path"));
        item.add("overview", title.get("overview"));
        item.add("vote_average", title.get("vote_average"));
        return item;
    }

    private static JsonObject search(JsonObject data, String kind, String queryText, String pageText) {
        JsonArray hits = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(kind.equals("movie") ? "movies" : "tv")) {
            if (matches(element.getAsJsonObject(), kind, queryText)) hits.add(summary(element.getAsJsonObject(), kind));
        }
        int page = Math.max(1, Integer.parseInt(pageText));
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) results.add(hits.get(i));
        JsonObject reply = new JsonObject();
        reply.addProperty("page", page);
        reply.add("results", results);
        reply.addProperty("total_pages", (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        reply.addProperty("total_results", hits.size());
        return reply;
    }

    /**
     * Details hold only the summary, runtime or episode_run_time, genres and optional credits in
     * this stub, unlike TMDB, which also gives fields such as tagline, status and production
     * companies.
     */
    private static JsonObject details(JsonObject data, JsonObject title, String kind, String append) {
        JsonObject reply = summary(title, kind);
        if (kind.equals("movie")) {
            reply.add("runtime", title.get("runtime"));
        } else {
            reply.add("episode_run_time", title.get("episode_run_time"));
        }
        JsonArray genres = new JsonArray();
        for (JsonElement genre : title.getAsJsonArray("genres")) {
            JsonObject item = new JsonObject();
            // Genre ids are derived from a hash of the genre name in this stub, unlike TMDB, which
            // uses fixed ids from its genre list.
            item.addProperty("id", Math.abs(genre.getAsString().hashCode() % 100000));
            item.add("name", genre);
            genres.add(item);
        }
        reply.add("genres", genres);
        if (Arrays.asList(append.split(",")).contains("credits")) {
            JsonArray cast = new JsonArray();
            JsonArray members = title.getAsJsonArray("cast");
            for (int i = 0; i < members.size(); i++) {
                JsonObject member = members.get(i).getAsJsonObject();
                JsonObject person = find(data.getAsJsonArray("people"), str(member, "person", ""));
                JsonObject item = new JsonObject();
                item.add("id", person.get("id"));
                item.add("name", person.get("name"));
                item.add("character", member.get("character"));
                item.add("profile_path", person.get("profile_path"));
                item.addProperty("order", i);
                cast.add(item);
            }
            JsonArray crew = new JsonArray();
            for (JsonElement element : title.getAsJsonArray("crew")) {
                JsonObject member = element.getAsJsonObject();
                JsonObject person = find(data.getAsJsonArray("people"), str(member, "person", ""));
                JsonObject item = new JsonObject();
                item.add("id", person.get("id"));
                item.add("name", person.get("name"));
                item.add("job", member.get("job"));
                crew.add(item);
            }
            JsonObject credits = new JsonObject();
            credits.add("cast", cast);
            credits.add("crew", crew);
            reply.add("credits", credits);
        }
        return reply;
    }

    /**
     * Combined credits list only cast entries and no crew array in this stub, unlike TMDB, which
     * returns both.
     */
    private static JsonObject combinedCredits(JsonObject data, JsonObject person) {
        JsonArray cast = new JsonArray();
        for (String kind : new String[] {"movie", "tv"}) {
            for (JsonElement element : data.getAsJsonArray(kind.equals("movie") ? "movies" : "tv")) {
                JsonObject title = element.getAsJsonObject();
                for (JsonElement member : title.getAsJsonArray("cast")) {
                    if (!str(member.getAsJsonObject(), "person", "").equals(str(person, "id", ""))) continue;
                    JsonObject item = summary(title, kind);
                    item.addProperty("media_type", kind);
                    item.add("character", member.getAsJsonObject().get("character"));
                    cast.add(item);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("cast", cast);
        reply.add("id", person.get("id"));
        return reply;
    }
}
