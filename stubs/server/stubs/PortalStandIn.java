package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the app's portal API (ApiClient.M3U_BASE_URL, the calls of M3UAppService under
 * api/v5/): licence check, device registration, branding (theme, logo, background, banners, home
 * icons, titles, icon size, button style), notices, card settings, demo mode, QR status, DNS list,
 * playlist renewal link, playlist extensions, FCM token and the update check. Answers come from
 * stubs/data/portal.json, per device (the device-id header) over the file's defaults. It also
 * serves the files of stubs/data/media under /media/ (logo, background, banners) and, under
 * /renew, the page a payment link opens.
 *
 * The licence check (guim.php) and the device registration (register.php) always refuse: the
 * licence reply has no playlist and no paid, registered or active flag, whatever is sent.
 *
 * Encoded bodies use the protocol's encoding (MacEncoder): base64 of the JSON with 5 to 20 filler
 * characters inserted at a split point of at most 40, then two characters giving the split point
 * and the filler length as positions in CHARSET.
 */
final class PortalStandIn extends StandIn {

    private static final String CHARSET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final String API = "/api/v5/";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final PanelStandIn panel;
    /** FCM tokens registered per device id. */
    final Map<String, Set<String>> fcmTokens = new ConcurrentHashMap<>();

    PortalStandIn(PanelStandIn panel) {
        this.panel = panel;
    }

    static String encode(JsonElement json) {
        String base64 = Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
        int split = RANDOM.nextInt(Math.min(41, base64.length() + 1));
        int extra = 5 + RANDOM.nextInt(16);
        StringBuilder out = new StringBuilder(base64.substring(0, split));
        for (int i = 0; i < extra; i++) out.append(CHARSET.charAt(RANDOM.nextInt(CHARSET.length())));
        return out.append(base64.substring(split)).append(CHARSET.charAt(split)).append(CHARSET.charAt(extra)).toString();
    }

    static JsonObject decode(String encoded) {
        int split = CHARSET.indexOf(encoded.charAt(encoded.length() - 2));
        int extra = CHARSET.indexOf(encoded.charAt(encoded.length() - 1));
        String data = encoded.substring(0, encoded.length() - 2);
        if (split != -1 && extra != -1) data = data.substring(0, split) + data.substring(split + extra);
        return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The request body {"data": encoded} decoded, or null when it is not one. */
    private static JsonObject decodeBody(HttpExchange exchange) throws IOException {
        try {
            return decode(JsonParser.parseString(body(exchange)).getAsJsonObject().get("data").getAsString());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject encoded(JsonElement json) {
        JsonObject reply = new JsonObject();
        reply.addProperty("data", encode(json));
        return reply;
    }

    /** The 12 lowercase hex digits of a MAC or device id, or "" when there are not 12. */
    static String normalizeDevice(String raw) {
        String hex = raw == null ? "" : raw.replaceAll("[^0-9A-Fa-f]", "").toLowerCase();
        return hex.length() == 12 ? hex : "";
    }

    private static String macWithColons(String device) {
        return device.toUpperCase().replaceAll("(..)(?!$)", "$1:");
    }

    /** The file's defaults overlaid with the entries for this device. */
    private static JsonObject deviceConfig(JsonObject data, String device) {
        JsonObject config = data.getAsJsonObject("defaults").deepCopy();
        JsonObject own = data.getAsJsonObject("devices").getAsJsonObject(device);
        if (own != null) own.entrySet().forEach(e -> config.add(e.getKey(), e.getValue()));
        return config;
    }

    private static JsonObject success() {
        JsonObject json = new JsonObject();
        json.addProperty("status", "success");
        return json;
    }

    @Override
    void handle(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("/media/")) {
            sendMedia(exchange, path.substring("/media/".length()));
            return;
        }
        if (path.equals("/renew")) {
            renewalPage(exchange);
            return;
        }
        if (!path.startsWith(API)) {
            sendJson(exchange, 404, error("unknown path " + path));
            return;
        }
        String call = path.substring(API.length());
        String method = exchange.getRequestMethod();
        JsonObject data = readData("portal.json");
        if (call.equals("guim.php") && method.equals("POST")) {
            checkLicense(exchange, data);
            return;
        }
        if (call.equals("register.php") && method.equals("POST")) {
            JsonObject request = decodeBody(exchange);
            JsonObject reply = error(str(data, "refusal_message", "refused"));
            reply.addProperty("status", false);
            if (request != null) reply.addProperty("username", str(request, "username", ""));
            sendJson(exchange, 403, encoded(reply));
            return;
        }
        if (call.equals("getdns_list") && method.equals("POST")) {
            dnsList(exchange, data);
            return;
        }
        if (call.equals("playlist_renewal_link") && method.equals("POST")) {
            renewalLink(exchange, data);
            return;
        }
        if (call.equals("app_update")) {
            // A device of the file can be offered its own version and APK; the others get the file's.
            JsonObject update = data.getAsJsonObject("app_update");
            JsonObject own = data.getAsJsonObject("devices")
                .getAsJsonObject(normalizeDevice(exchange.getRequestHeaders().getFirst("device-id")));
            if (own != null && own.has("app_update")) update = own.getAsJsonObject("app_update");
            JsonObject reply = success();
            reply.addProperty("app_version", str(update, "app_version", ""));
            String apk = str(update, "apk", "");
            reply.addProperty("apk_url", new File(MEDIA_DIR, apk).isFile() ? baseUrl() + "/media/" + apk : "");
            sendJson(exchange, 200, reply);
            return;
        }
        if (call.equals("logo.php")) {
            sendMedia(exchange, "logo.png");
            return;
        }
        if (call.equals("allads.php")) {
            StringBuilder html = new StringBuilder("<html><body>\n");
            for (JsonElement banner : data.getAsJsonArray("banners")) {
                html.append("<a href=\"#\"><img src=\"/media/").append(banner.getAsString()).append("\" alt=\"banner\"></a>\n");
            }
            sendText(exchange, 200, "text/html", html.append("</body></html>\n").toString());
            return;
        }
        if (call.startsWith("extension/")) {
            String playlistId = call.substring("extension/".length());
            JsonArray extensions = data.getAsJsonObject("extensions").getAsJsonArray(playlistId);
            JsonObject reply = new JsonObject();
            reply.addProperty("status", extensions != null);
            reply.addProperty("playlist_id", playlistId);
            reply.add("extensions", extensions == null ? new JsonArray() : extensions);
            sendJson(exchange, extensions == null ? 404 : 200, reply);
            return;
        }
        // The remaining calls are per device: the device-id header, or the mac query.
        String device = normalizeDevice(exchange.getRequestHeaders().getFirst("device-id"));
        if (device.isEmpty()) device = normalizeDevice(query(exchange).get("mac"));
        if (device.isEmpty()) {
            sendJson(exchange, 400, error("device-id required"));
            return;
        }
        JsonObject config = deviceConfig(data, device);
        JsonObject reply = success();
        switch (call) {
            case "setting.php" -> {
                JsonArray settings = new JsonArray();
                JsonObject layout = new JsonObject();
                layout.addProperty("RTXSetting", "mLayout");
                layout.add("PanalData", config.get("layout"));
                settings.add(layout);
                sendJson(exchange, 200, settings);
                return;
            }
            case "bg_roku" -> {
                String mac = normalizeDevice(query(exchange).get("mac"));
                if (mac.isEmpty()) {
                    sendJson(exchange, 400, error("mac required"));
                    return;
                }
                reply.addProperty("mac", macWithColons(mac));
                reply.addProperty("bg_url", baseUrl() + "/media/" + str(deviceConfig(data, mac), "background", ""));
            }
            case "home_titles" -> reply.add("show_home_titles", config.get("show_home_titles"));
            case "home_icons" -> {
                reply.addProperty("user_id", device);
                reply.add("version", config.get("icons_version"));
                reply.add("icons", config.get("icons"));
                reply.add("labels", config.get("labels"));
            }
            case "home_icon_size" -> reply.add("home_icon_size", config.get("home_icon_size"));
            case "button_style" -> {
                reply.add("button_opacity", config.get("button_opacity"));
                reply.add("button_color", config.get("button_color"));
            }
            case "card_settings" -> config.getAsJsonObject("card_settings").entrySet()
                .forEach(e -> reply.add(e.getKey(), e.getValue()));
            case "demo_mode" -> {
                reply.add("demo_mode", config.get("demo_mode"));
                reply.add("demo_app_version", data.get("demo_app_version"));
            }
            case "qrcode_status" -> reply.add("qrcode_status", config.get("qrcode"));
            case "notice" -> reply.add("data", notices(data, device));
            case "fcm/token" -> {
                String token = fcmToken(exchange);
                if (token.isEmpty() || !(method.equals("POST") || method.equals("DELETE"))) {
                    sendJson(exchange, 400, error("token required"));
                    return;
                }
                Set<String> tokens = fcmTokens.computeIfAbsent(device, k -> ConcurrentHashMap.newKeySet());
                boolean changed = method.equals("POST") ? tokens.add(token) : tokens.remove(token);
                reply.addProperty("registered", method.equals("POST"));
                reply.addProperty("changed", changed);
            }
            default -> {
                sendJson(exchange, 404, error("unknown call " + call));
                return;
            }
        }
        sendJson(exchange, 200, reply);
    }

    /** guim.php: always a refusal, echoing the device the request names. */
    private void checkLicense(HttpExchange exchange, JsonObject data) throws IOException {
        JsonObject request = decodeBody(exchange);
        if (request == null) {
            sendJson(exchange, 400, error("encoded data required"));
            return;
        }
        String mac = "";
        try {
            mac = normalizeDevice(new String(Base64.getDecoder().decode(str(request, "app_device_id", "")), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException ignored) {
            // Not base64: no MAC to echo.
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", false);
        reply.addProperty("is_paid", false);
        reply.addProperty("is_google_paid", false);
        reply.addProperty("mac_registered", false);
        reply.addProperty("mac_address", mac.isEmpty() ? "" : macWithColons(mac));
        reply.addProperty("expire_date", "");
        reply.add("app_id", request.get("app_id"));
        JsonObject notification = new JsonObject();
        notification.addProperty("content", str(data, "refusal_message", ""));
        reply.add("notification", notification);
        reply.add("urls", new JsonArray());
        sendJson(exchange, 200, encoded(reply));
    }

    /** getdns_list: the DNS entries of the reseller code sent, each pointing at the panel. */
    private void dnsList(HttpExchange exchange, JsonObject data) throws IOException {
        JsonObject request = decodeBody(exchange);
        if (request == null) {
            sendJson(exchange, 400, error("encoded data required"));
            return;
        }
        // Without a reseller code, the list is given only for credentials the panel accepts.
        String reseller = str(request, "codRevenda", "");
        JsonArray entries = data.getAsJsonObject("dns_lists").getAsJsonArray(reseller);
        JsonArray list = new JsonArray();
        if (entries != null && (!reseller.isEmpty() || panel.login(str(request, "username", ""), str(request, "password", "")) != null)) {
            for (JsonElement element : entries) {
                JsonObject entry = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", entry.get("id"));
                item.addProperty("dns", "panel".equals(str(entry, "server", "")) ? panel.baseUrl() : str(entry, "server", ""));
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("data", list);
        sendJson(exchange, 200, encoded(reply));
    }

    private JsonObject findRenewal(JsonObject data, String userId, String playlistId) {
        for (JsonElement element : data.getAsJsonArray("renewals")) {
            JsonObject entry = element.getAsJsonObject();
            if (str(entry, "user_id", "").equals(userId) && str(entry, "playlist_id", "").equals(playlistId)) return entry;
        }
        return null;
    }

    /** playlist_renewal_link: plain JSON {user_id, playlist_id}. */
    private void renewalLink(HttpExchange exchange, JsonObject data) throws IOException {
        JsonObject request;
        try {
            request = JsonParser.parseString(body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            sendJson(exchange, 400, error("json body required"));
            return;
        }
        String userId = str(request, "user_id", "");
        String playlistId = str(request, "playlist_id", "");
        JsonObject entry = findRenewal(data, userId, playlistId);
        if (entry == null) {
            sendJson(exchange, 404, error("no playlist " + playlistId + " for user " + userId));
            return;
        }
        JsonObject reply = success();
        reply.add("user_id", entry.get("user_id"));
        reply.add("playlist_id", entry.get("playlist_id"));
        reply.add("server_name", entry.get("server_name"));
        reply.addProperty("payment_link", baseUrl() + "/renew?user_id=" + userId + "&playlist_id=" + playlistId);
        reply.add("contact_us", entry.get("contact_us"));
        sendJson(exchange, 200, reply);
    }

    /** The page a payment link opens: which account the renewal is for and when it expires. */
    private void renewalPage(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        JsonObject entry = findRenewal(readData("portal.json"), query.getOrDefault("user_id", ""), query.getOrDefault("playlist_id", ""));
        if (entry == null) {
            sendText(exchange, 404, "text/html", "<html><body>Playlist not found</body></html>");
            return;
        }
        JsonObject account = panel.account(str(entry, "username", ""));
        String expiry = account == null ? "-" : Instant.ofEpochSecond(PanelStandIn.expiry(account)).toString();
        sendText(exchange, 200, "text/html", "<html><body><h1>" + str(entry, "server_name", "")
            + "</h1><p>Playlist " + str(entry, "playlist_id", "") + ": " + str(entry, "username", "")
            + "</p><p>Expires " + expiry + "</p></body></html>");
    }

    /** Notices for this device: those without a device list, and those naming it. */
    private JsonArray notices(JsonObject data, String device) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject().deepCopy();
            JsonArray devices = notice.getAsJsonArray("devices");
            if (devices != null && !devices.contains(new JsonPrimitive(device))) continue;
            notice.remove("devices");
            String url = str(notice, "action_button_url", "");
            if (!url.isEmpty() && !url.startsWith("http")) notice.addProperty("action_button_url", baseUrl() + "/" + url);
            list.add(notice);
        }
        return list;
    }

    /** The token of an FCM call, sent as plain JSON or as {"data": encoded}. */
    private static String fcmToken(HttpExchange exchange) throws IOException {
        try {
            JsonObject json = JsonParser.parseString(body(exchange)).getAsJsonObject();
            if (json.has("data") && json.get("data").isJsonPrimitive()) json = decode(json.get("data").getAsString());
            return str(json, "token", str(json, "fcm_token", ""));
        } catch (RuntimeException e) {
            return "";
        }
    }
}
