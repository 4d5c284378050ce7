package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Stands in for the football games API (FootballService, reached through FootballApiClient):
 * GET api/jogos/{dayIndex}. Day 0 lists the matches being played now; day n lists the matches of
 * today plus n - 1 days, in the data file's time zone, as the games guide's tabs expect. Matches
 * come from stubs/data/football.json: "day" counts days from today and "hora" is a kick-off time,
 * or "now+N" / "now-N" minutes from now (kept within today). Status and score follow the clock: NS before
 * kick-off, 1H, HT, 2H while playing (score growing towards the file's final score), FT after 105 minutes.
 */
final class FootballStandIn extends StandIn {

    private static final DateTimeFormatter FULL = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    void handle(HttpExchange exchange, String path) throws IOException {
        if (!path.matches("/api/jogos/\\d+")) {
            sendJson(exchange, 404, error("unknown path " + path));
            return;
        }
        int day = Integer.parseInt(path.substring("/api/jogos/".length()));
        JsonObject data = readData("football.json");
        ZoneId zone = ZoneId.of(str(data, "timezone", "UTC"));
        ZonedDateTime now = ZonedDateTime.now(zone).truncatedTo(ChronoUnit.SECONDS);
        LocalDate wanted = now.toLocalDate().plusDays(day - 1L);
        JsonArray jogos = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("matches")) {
            JsonObject match = element.getAsJsonObject();
            ZonedDateTime kickoff = kickoff(match, now);
            String status = status(Duration.between(kickoff, now).toMinutes());
            boolean live = !status.equals("NS") && !status.equals("FT");
            if (day == 0 ? live : kickoff.toLocalDate().equals(wanted)) {
                jogos.add(match(data, match, kickoff, status, Duration.between(kickoff, now).toMinutes()));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("data", now.toLocalDate().plusDays(Math.max(0, day - 1L)).toString());
        reply.add("jogos", jogos);
        sendJson(exchange, 200, reply);
    }

    private static ZonedDateTime kickoff(JsonObject match, ZonedDateTime now) {
        String hora = str(match, "hora", "00:00");
        if (hora.startsWith("now")) {
            // Kept within today, so that today's list is the same whatever the time of day.
            ZonedDateTime time = now.plusMinutes(Long.parseLong(hora.substring(3).replace("+", "")));
            ZonedDateTime start = now.toLocalDate().atStartOfDay(now.getZone());
            ZonedDateTime end = start.plusDays(1).minusMinutes(1);
            return time.isBefore(start) ? start : time.isAfter(end) ? end : time;
        }
        return now.toLocalDate().plusDays(match.get("day").getAsLong()).atTime(LocalTime.parse(hora)).atZone(now.getZone());
    }

    private static String status(long minutes) {
        if (minutes < 0) return "NS";
        if (minutes < 45) return "1H";
        if (minutes < 60) return "HT";
        return minutes < 105 ? "2H" : "FT";
    }

    private static JsonObject match(JsonObject data, JsonObject match, ZonedDateTime kickoff, String status, long minutes) {
        JsonObject league = data.getAsJsonObject("leagues").getAsJsonObject(str(match, "league", "")).deepCopy();
        league.addProperty("id", str(match, "league", ""));
        long played = minutes < 45 ? minutes : minutes < 60 ? 45 : Math.min(90, minutes - 15);
        JsonArray placar = match.getAsJsonArray("placar");
        JsonObject item = new JsonObject();
        item.add("id", match.get("id"));
        item.add("idkey", match.get("id"));
        item.addProperty("datacompleta", FULL.format(kickoff));
        item.add("rodada", match.get("rodada"));
        item.addProperty("status", status);
        for (int side = 0; side < 2; side++) {
            item.addProperty("placar_time" + (side + 1), status.equals("NS") ? "" : String.valueOf(placar.get(side).getAsLong() * played / 90));
        }
        item.add("time_a", match.get("time_a"));
        item.add("time_b", match.get("time_b"));
        item.add("ligas", league);
        item.add("canais", match.get("canais"));
        return item;
    }
}
