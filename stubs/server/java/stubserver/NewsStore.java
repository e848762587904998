// Stand-in news server for local runs and tests: not the real service. The webservice's data and
// state: articles, profile, access rules, weather and e-edition data read from the data files,
// plus users, device tokens with their push topics, and video markers kept in memory while the
// server runs; and the live streams the feeds name.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NewsStore {

    record Reply(int status, String type, byte[] body) {}

    private static final class User {
        String id, email, password, screenName;
        final List<String> accessIds = new ArrayList<>();
        /** Video asset id to position in seconds, least recently set first. */
        final LinkedHashMap<String, Long> markers = new LinkedHashMap<>();
    }

    private final String base;
    private final Map<String, JsonObject> articles = new LinkedHashMap<>();
    private final Map<String, String> articlePaths = new HashMap<>();
    private final JsonObject profile, rules, weather, eedition;
    private final Set<String> topicIds = new LinkedHashSet<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Set<String>> tokens = new HashMap<>();
    /** The live streams the feeds name (media/live/<name>.m3u8). */
    private final Set<String> liveStreams = new LinkedHashSet<>();

    NewsStore(NewsServer server) {
        base = server.base();
        for (JsonElement e : server.json("articles.json").getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            articles.put(str(a, "id"), a);
            articlePaths.put(URI.create(str(a, "url")).getPath(), str(a, "id"));
        }
        profile = server.json("profile.json");
        for (JsonElement t : profile.getAsJsonObject("notification").getAsJsonArray("topics"))
            topicIds.add(str(t.getAsJsonObject(), "id"));
        rules = server.json("access_rules.json");
        weather = server.json("weather.json");
        eedition = server.json("eedition.json");
        Matcher live = Pattern.compile("media/live/([\\w-]+)\\.m3u8")
                .matcher(server.text("feeds/index.json") + server.text("feeds/live/schedule.xml"));
        while (live.find()) liveStreams.add(live.group(1));
        for (JsonElement e : server.json("users.json").getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "id");
            u.email = str(o, "email");
            u.password = str(o, "password");
            u.screenName = str(o, "screen_name");
            o.getAsJsonArray("access_ids").forEach(id -> u.accessIds.add(id.getAsString()));
            for (JsonElement m : o.getAsJsonArray("markers"))
                u.markers.put(str(m.getAsJsonObject(), "asset_id"), m.getAsJsonObject().get("seconds").getAsLong());
            users.add(u);
        }
    }

    synchronized Reply webservice(String endpoint, Map<String, List<String>> p) {
        return switch (endpoint) {
            case "app/profile" -> json(200, profile);
            case "app/notification" -> notification(p);
            case "app/purchase" -> error(403, "This purchase could not be verified: no store is connected to this server.");
            case "access/rules" -> json(200, rules);
            case "access/user" -> accessUser(p);
            case "editorial/get" -> article(p);
            case "editorial/search" -> search(p);
            case "weather/forecast" -> forecast(p);
            case "user/create" -> createUser(p);
            case "user/authenticate" -> authenticate(p);
            case "user/get" -> getUser(p);
            case "user/change_screen_name" -> changeScreenName(p);
            case "user/change_password" -> changePassword(p);
            case "eedition/list_publications" -> publications();
            case "eedition/list_editions" -> editions(first(p, "pub_id"));
            case "video/set_marker" -> setMarker(p);
            case "video/get_recent_markers" -> recentMarkers(p);
            default -> error(404, "Unknown endpoint: " + endpoint);
        };
    }

    /** Article web pages (the articles' url) and the sign-in assertion page. */
    synchronized Reply page(String path, Map<String, List<String>> p) {
        if (path.equals("/tncms/auth/assert")) {
            User u = user(first(p, "user"));
            return u == null ? error(404, "User not found.") : html("<p>Signed in as " + u.screenName + ".</p>");
        }
        JsonObject a = articles.get(articlePaths.get(path));
        if (a == null) return error(404, "Not found");
        StringBuilder html = new StringBuilder("<h1>" + str(a, "title") + "</h1><p><i>" + str(a, "byline") + "</i></p><p>" + str(a, "summary") + "</p>");
        if (!a.get("content").isJsonArray())
            html.append(str(a, "content"));
        else
            for (JsonElement c : a.getAsJsonArray("content"))
                if (str(c.getAsJsonObject(), "type").equals("para")) html.append(str(c.getAsJsonObject(), "content"));
        return html(html.toString());
    }

    // ---- feeds ----

    /**
     * Fills every card in an "assets" list from the article its uuid names, and the title and url
     * of every "related_content" entry.
     */
    void fillCards(JsonElement e) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::fillCards);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                boolean related = entry.getKey().equals("related_content");
                if ((related || entry.getKey().equals("assets")) && entry.getValue().isJsonArray())
                    for (JsonElement card : entry.getValue().getAsJsonArray())
                        if (card.isJsonObject()) fillCard(card.getAsJsonObject(), related);
                fillCards(entry.getValue());
            }
        }
    }

    private void fillCard(JsonObject card, boolean related) {
        JsonObject a = articles.get(str(card, "uuid"));
        if (a == null) return;
        putIfAbsent(card, "title", str(a, "title"));
        putIfAbsent(card, "url", str(a, "url"));
        if (related) return;
        String type = str(a, "type");
        List<String> flags = strings(a.getAsJsonArray("flags"));
        putIfAbsent(card, "summary", str(a, "summary"));
        putIfAbsent(card, "source", str(a, "source"));
        putIfAbsent(card, "pubDate", rfc(str(a, "start_time")));
        putIfAbsent(card, "thumbnail", preview(a));
        putIfAbsent(card, "resource_url", str(a, "resource_url").isEmpty() ? preview(a) : str(a, "resource_url"));
        putIfAbsent(card, "flags", flags.isEmpty() ? "" : flags.get(0));
        putIfAbsent(card, "asset_type", type);
        putIfAbsent(card, "type", type);
        putIfAbsent(card, "asset_icon", type.equals("video") || type.equals("audio") ? type : "");
        putIfAbsent(card, "keywords", String.join(",", keywords(a)));
    }

    // ---- editorial ----

    private Reply article(Map<String, List<String>> p) {
        String id = first(p, "id");
        if (id.isEmpty()) return error(400, "An asset id is required.");
        JsonObject a = articles.get(id);
        return a == null ? error(404, "Asset not found: " + id) : json(200, a);
    }

    /**
     * q: every word in the title or summary; k: any of the keywords; c[]: in the section path or
     * below it; t: one of the types. Newest first; o/l page the result, total counts all matches.
     */
    private Reply search(Map<String, List<String>> p) {
        List<String> words = list(first(p, "q"), "\\s+");
        List<String> keywords = list(first(p, "k"), ",");
        List<String> types = list(first(p, "t"), ",");
        List<String> sections = new ArrayList<>();
        for (String key : List.of("c[]", "c"))
            for (String c : p.getOrDefault(key, List.of()))
                if (!c.isBlank()) sections.add(c.trim().toLowerCase(Locale.ROOT).replaceAll("^/+|/+$", ""));
        int offset = number(p, "o", 0), limit = number(p, "l", 10);

        List<JsonObject> hits = articles.values().stream().filter(a -> {
            String text = (str(a, "title") + " " + str(a, "summary")).toLowerCase(Locale.ROOT);
            String section = section(a);
            return a.get("published").getAsBoolean()
                    && words.stream().allMatch(text::contains)
                    && (keywords.isEmpty() || keywords(a).stream().anyMatch(k -> keywords.contains(k.toLowerCase(Locale.ROOT))))
                    && (types.isEmpty() || types.contains(str(a, "type")))
                    && (sections.isEmpty() || sections.stream().anyMatch(c -> section.equals(c) || section.startsWith(c + "/")));
        }).sorted(Comparator.comparing((JsonObject a) -> str(a, "start_time")).reversed()).toList();

        JsonArray items = new JsonArray();
        for (JsonObject a : hits.subList(Math.min(offset, hits.size()), Math.min(offset + limit, hits.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(a, "id"));
            item.addProperty("title", str(a, "title"));
            item.addProperty("type", str(a, "type"));
            item.addProperty("start_time", str(a, "start_time"));
            item.addProperty("summary", str(a, "summary"));
            item.addProperty("published", true);
            item.addProperty("update_time", str(a, "update_time"));
            item.addProperty("preview_url", preview(a));
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("total", hits.size());
        return json(200, out);
    }

    /** The directories of the article's url below the site, e.g. "news/local". */
    private String section(JsonObject a) {
        String path = URI.create(str(a, "url")).getPath().replaceAll("^/+", "");
        return path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "";
    }

    // ---- weather ----

    /**
     * Daily entries start today, hourly ones at the current hour. Hours take the day's values with
     * the temperature moving from the low at 5:00 to the high at 15:00. An unknown zip code gives
     * an empty list; no zip code means the paper's own.
     */
    private Reply forecast(Map<String, List<String>> p) {
        String zip = first(p, "zipcode").isEmpty() ? str(weather, "default_zipcode") : first(p, "zipcode");
        String type = first(p, "type");
        if (!type.equals("daily") && !type.equals("hourly")) return error(400, "type must be daily or hourly.");
        int period = number(p, "period", type.equals("daily") ? 10 : 48);
        JsonArray out = new JsonArray();
        JsonObject place = weather.getAsJsonObject("places").getAsJsonObject(zip);
        if (place == null) return json(200, out);
        JsonArray days = place.getAsJsonArray("days");
        LocalDate today = LocalDate.now();
        if (type.equals("daily")) {
            for (int i = 0; i < period; i++) {
                // Unlike a real forecast, the daily entries are the data file's days repeated in
                // turn; with seven stored days and the default period of 10, the eighth entry (i =
                // 7) reuses the first stored day, and only the day_name moves on with the
                // calendar.
                JsonObject d = days.get(i % days.size()).getAsJsonObject().deepCopy();
                d.addProperty("city", str(place, "city"));
                d.addProperty("state", str(place, "state"));
                d.addProperty("day_name", today.plusDays(i).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US));
                out.add(d);
            }
        } else {
            ZonedDateTime hour = ZonedDateTime.now().truncatedTo(ChronoUnit.HOURS);
            for (int i = 0; i < period; i++, hour = hour.plusHours(1)) {
                int dayIndex = (int) ChronoUnit.DAYS.between(today, hour.toLocalDate());
                JsonObject d = days.get(dayIndex % days.size()).getAsJsonObject();
                int low = d.get("low_temp").getAsInt(), high = d.get("high_temp").getAsInt(), h = hour.getHour();
                // Rather than coming from a forecast service, each hour's temperature is computed
                // from its day's low and high. rise climbs from 0 at 5:00 to 1 at 15:00 as (h - 5)
                // / 10, then falls back to 0 over the 14 hours up to the next 5:00. For example,
                // at 20:00, (20 + 24 - 15) % 24 = 5, so rise = 1 - 5/14 ≈ 0.64. With a low of 50
                // and a high of 70, the cosine step gives 50 + 20 × (1 - cos(0.64π)) / 2 ≈ 64.
                double rise = h >= 5 && h <= 15 ? (h - 5) / 10.0 : 1 - ((h + 24 - 15) % 24) / 14.0;
                int temperature = (int) Math.round(low + (high - low) * (1 - Math.cos(Math.PI * rise)) / 2);
                JsonObject w = new JsonObject();
                w.addProperty("temperature", temperature);
                // feels_like is not a weather calculation. It is simply 3 below the temperature
                // when the wind speed is over 10, and 1 below otherwise. wind_speed must hold an
                // integer string here, or parseInt throws.
                w.addProperty("feels_like", temperature - (Integer.parseInt(str(d, "wind_speed")) > 10 ? 3 : 1));
                w.addProperty("conditions", str(d, "description"));
                w.addProperty("uv_index", h >= 9 && h <= 16 ? str(d, "uv_index") : "0");
                w.addProperty("humidity", str(d, "humidity"));
                w.addProperty("wind_speed", str(d, "wind_speed"));
                w.addProperty("precip_chance", str(d, "precip_chance"));
                w.addProperty("icon_code", str(d, "icon_code"));
                w.addProperty("timestamp", hour.toEpochSecond());
                out.add(w);
            }
        }
        return json(200, out);
    }

    // ---- users and access ----

    private User user(String idOrEmail) {
        for (User u : users)
            if (u.id.equals(idOrEmail) || u.email.equalsIgnoreCase(idOrEmail)) return u;
        return null;
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("email", u.email);
        o.addProperty("screen_name", u.screenName);
        return o;
    }

    private Reply createUser(Map<String, List<String>> p) {
        String email = first(p, "email"), password = first(p, "password");
        if (email.isEmpty() || password.isEmpty()) return error(400, "An email address and a password are required.");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(400, "Please enter a valid email address.");
        if (user(email) != null) return error(409, "An account with this email address already exists.");
        User u = new User();
        int n = users.size() + 1001;
        while (user("u-" + n) != null) n++;
        u.id = "u-" + n;
        u.email = email;
        u.password = password;
        u.screenName = email.substring(0, email.indexOf('@'));
        users.add(u);
        return json(200, userJson(u));
    }

    private Reply authenticate(Map<String, List<String>> p) {
        User u = user(first(p, "user"));
        if (u == null || !u.password.equals(first(p, "password"))) return error(401, "Invalid email address or password.");
        JsonObject o = userJson(u);
        o.addProperty("auth_assertion_url", base + "tncms/auth/assert?user=" + u.id);
        return json(200, o);
    }

    private Reply getUser(Map<String, List<String>> p) {
        User u = user(first(p, "user"));
        return u == null ? error(404, "User not found.") : json(200, userJson(u));
    }

    private Reply changeScreenName(Map<String, List<String>> p) {
        User u = user(first(p, "user"));
        String name = first(p, "screen_name");
        if (name.isEmpty()) return error(400, "A screen name is required.");
        if (u == null) return error(404, "User not found.");
        u.screenName = name;
        return json(200, userJson(u));
    }

    /** Answers plain text: the app reads this reply as a string. */
    private Reply changePassword(Map<String, List<String>> p) {
        User u = user(first(p, "user"));
        String password = first(p, "password");
        if (password.isEmpty()) return error(400, "A password is required.");
        if (u == null) return error(404, "User not found.");
        u.password = password;
        return new Reply(200, "text/plain; charset=utf-8", "Password changed".getBytes(StandardCharsets.UTF_8));
    }

    private Reply accessUser(Map<String, List<String>> p) {
        User u = user(first(p, "logged_in_user"));
        if (u == null) return error(404, "User not found.");
        JsonObject o = new JsonObject();
        o.add("access_ids", NewsServer.GSON.toJsonTree(u.accessIds));
        return json(200, o);
    }

    // ---- push notification topics ----

    private Reply notification(Map<String, List<String>> p) {
        String action = first(p, "action"), token = first(p, "token");
        JsonObject o = new JsonObject();
        switch (action) {
            case "register" -> {
                if (token.isEmpty()) return error(400, "A device token is required.");
                tokens.putIfAbsent(token, new LinkedHashSet<>());
                o.addProperty("status", "registered");
                o.addProperty("token", token);
            }
            case "token_refresh" -> {
                String newToken = first(p, "new_token");
                if (newToken.isEmpty()) return error(400, "A new device token is required.");
                Set<String> topics = tokens.remove(first(p, "old_token"));
                tokens.computeIfAbsent(newToken, t -> new LinkedHashSet<>()).addAll(topics == null ? Set.of() : topics);
                o.addProperty("status", "refreshed");
                o.addProperty("token", newToken);
            }
            case "subscribe", "unsubscribe" -> {
                Set<String> topics = tokens.get(token);
                String topic = first(p, "topic");
                if (topics == null) return error(404, "This device token is not registered.");
                if (!topicIds.contains(topic)) return error(404, "Unknown topic: " + topic);
                if (action.equals("subscribe")) topics.add(topic);
                else topics.remove(topic);
                o.addProperty("status", action + "d");
                o.addProperty("topic", topic);
            }
            case "topics" -> {
                JsonArray list = new JsonArray();
                for (String id : tokens.getOrDefault(token, Set.of())) {
                    JsonObject t = new JsonObject();
                    t.addProperty("id", id);
                    list.add(t);
                }
                o.add("topics", list);
            }
            default -> {
                return error(400, "Unknown action: " + action);
            }
        }
        return json(200, o);
    }

    // ---- e-edition ----

    /** Edition dates, newest first: every_days apart, weekly ones on their weekday. */
    private List<LocalDate> editionDates(JsonObject pub) {
        LocalDate date = LocalDate.now();
        if (pub.has("weekday")) date = date.with(TemporalAdjusters.previousOrSame(DayOfWeek.valueOf(str(pub, "weekday"))));
        List<LocalDate> dates = new ArrayList<>();
        for (int i = 0; i < pub.get("count").getAsInt(); i++) dates.add(date.minusDays((long) i * pub.get("every_days").getAsInt()));
        return dates;
    }

    private Reply publications() {
        JsonArray out = new JsonArray();
        for (JsonElement e : eedition.getAsJsonArray("publications")) {
            JsonObject pub = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("id", str(pub, "id"));
            o.addProperty("name", str(pub, "name"));
            o.addProperty("preview", base + "images/edition-" + str(pub, "id") + ".png");
            o.addProperty("edition_date", editionDates(pub).get(0).toString());
            out.add(o);
        }
        return json(200, out);
    }

    /** An unknown publication gives an empty list (the app reads only an array here). */
    private Reply editions(String pubId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : eedition.getAsJsonArray("publications")) {
            JsonObject pub = e.getAsJsonObject();
            if (!str(pub, "id").equals(pubId)) continue;
            for (LocalDate date : editionDates(pub)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", pubId + "-" + date);
                o.addProperty("preview", base + "images/edition-" + pubId + "-" + date + ".png");
                o.addProperty("edition_date", date.toString());
                out.add(o);
            }
        }
        return json(200, out);
    }

    // ---- video markers ----

    private Reply setMarker(Map<String, List<String>> p) {
        User u = user(first(p, "user_id"));
        String assetId = first(p, "asset_id");
        JsonObject a = articles.get(assetId);
        if (u == null) return error(404, "User not found.");
        if (a == null || !str(a, "type").equals("video")) return error(404, "Video not found: " + assetId);
        long seconds;
        try {
            seconds = Long.parseLong(first(p, "seconds"));
        } catch (NumberFormatException e) {
            return error(400, "seconds must be a number.");
        }
        u.markers.remove(assetId);
        u.markers.put(assetId, seconds);
        JsonObject o = new JsonObject();
        o.addProperty("status", "saved");
        o.addProperty("asset_id", assetId);
        o.addProperty("seconds", seconds);
        return json(200, o);
    }

    /** The user's markers, most recently set first; none for an unknown user. */
    private Reply recentMarkers(Map<String, List<String>> p) {
        User u = user(first(p, "user_id"));
        JsonArray markers = new JsonArray();
        if (u != null) {
            List<String> ids = new ArrayList<>(u.markers.keySet());
            for (int i = ids.size() - 1; i >= 0 && markers.size() < 10; i--) {
                JsonObject a = articles.get(ids.get(i)), m = new JsonObject();
                JsonObject meta = a.getAsJsonObject("video_metadata");
                m.addProperty("asset_id", str(a, "id"));
                m.addProperty("asset_title", str(a, "title"));
                m.addProperty("asset_summary", str(a, "summary"));
                m.addProperty("asset_update_time", rfc(str(a, "update_time")));
                m.addProperty("resource_url", str(a, "resource_url"));
                m.addProperty("preview_url", preview(a));
                m.addProperty("video_provider", str(a, "resource_url").contains("field59") ? "field59" : "BLOX");
                m.addProperty("seconds", u.markers.get(ids.get(i)).intValue());
                m.addProperty("duration", meta != null && meta.has("duration") ? meta.get("duration").getAsInt() : 0);
                markers.add(m);
            }
        }
        JsonObject o = new JsonObject();
        o.add("markers", markers);
        return json(200, o);
    }

    // ---- media ----

    /**
     * The video or audio file of the article whose resource_url has this path: a silent WAV
     * (A-law, mono, 1000 samples a second) as long as the video's duration, or a minute.
     * Players read its length and play through it; there is no picture or sound to decode.
     */
    Reply media(String path) {
        for (JsonObject a : articles.values()) {
            String url = str(a, "resource_url");
            if (url.isEmpty() || !URI.create(url).getPath().equals(path)) continue;
            JsonObject meta = a.getAsJsonObject("video_metadata");
            // Where a real server would serve the article's media file, this serves generated
            // silence. Its length is rate × duration bytes after a 44-byte header. A video whose
            // duration is 90 gives 90,000 sample bytes, 90,044 bytes in all; with no duration, the
            // 60-second default gives 60,000.
            int rate = 1000, length = rate * (meta != null && meta.has("duration") ? meta.get("duration").getAsInt() : 60);
            ByteBuffer wav = ByteBuffer.allocate(44 + length).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + length).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                    .putInt(16).putShort((short) 6).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(length);
            while (wav.hasRemaining()) wav.put((byte) 0xD5);
            return new Reply(200, "audio/wav", wav.array());
        }
        return error(404, "Not found");
    }

    // ---- live streams ----

    /** A segment is 2 s: 125 AAC frames of 1024 samples at 64 kHz. The playlist lists six. */
    private static final int SEGMENT_MS = 2000, FRAMES = 125, WINDOW = 6;
    private static final Pattern LIVE = Pattern.compile("([\\w-]+)(?:\\.m3u8|/(\\d+)\\.aac)");

    /**
     * A live stream the feeds name, as HLS with packed audio. Segment N covers the N-th SEGMENT_MS
     * since 1970; the playlist lists the last WINDOW segments that have ended by the clock and has
     * no end tag, so its window moves on with the time. A segment is silent AAC (ADTS) behind the
     * ID3 tag that gives packed audio its 90 kHz start time.
     */
    Reply live(String path) {
        Matcher m = LIVE.matcher(path);
        // The stream carries no broadcast: segments come from the clock alone. At 20,500 ms past
        // 1970, last = 20500 / 2000 - 1 = 9. The playlist then lists segments 4 to 9 with media
        // sequence 4. Segment 10, which covers 20,000 to 22,000 ms and has not ended, answers 404
        // until the clock passes 22,000.
        long last = System.currentTimeMillis() / SEGMENT_MS - 1;
        if (!m.matches() || !liveStreams.contains(m.group(1)) || m.group(2) != null && Long.parseLong(m.group(2)) > last)
            return error(404, "Not found");
        if (m.group(2) == null) {
            StringBuilder list = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_MS / 1000
                    + "\n#EXT-X-MEDIA-SEQUENCE:" + (last - WINDOW + 1) + "\n");
            for (long n = last - WINDOW + 1; n <= last; n++)
                list.append("#EXTINF:").append(SEGMENT_MS / 1000.0).append(",\n").append(m.group(1)).append('/').append(n).append(".aac\n");
            return new Reply(200, "application/vnd.apple.mpegurl", list.toString().getBytes(StandardCharsets.US_ASCII));
        }
        byte[] owner = "com.apple.streaming.transportStreamTimestamp\0".getBytes(StandardCharsets.US_ASCII);
        int frame = 7 + 4, privSize = owner.length + 8;
        // Every segment has the same silent frames. Only the ID3 timestamp differs: segment n
        // starts at n × 2000 × 90 ticks of the 90 kHz clock, kept to 33 bits. Segment 9, for
        // example, gets 1,620,000.
        ByteBuffer out = ByteBuffer.allocate(20 + privSize + FRAMES * frame);
        // ID3v2.4 tag with one PRIV frame (sizes under 128 read the same as syncsafe integers).
        out.put("ID3".getBytes(StandardCharsets.US_ASCII)).put((byte) 4).put((byte) 0).put((byte) 0).putInt(10 + privSize)
                .put("PRIV".getBytes(StandardCharsets.US_ASCII)).putInt(privSize).putShort((short) 0)
                .put(owner).putLong(Long.parseLong(m.group(2)) * SEGMENT_MS * 90 & 0x1FFFFFFFFL);
        for (int i = 0; i < FRAMES; i++) {
            // ADTS header: MPEG-4, no CRC, AAC LC, 64 kHz (index 2), mono, this frame's length,
            // variable bit rate. Then a raw data block of one channel element with no scale
            // factor bands (so no spectral data: silence) and the END element.
            out.put((byte) 0xFF).put((byte) 0xF1).put((byte) (1 << 6 | 2 << 2)).put((byte) (1 << 6 | frame >> 11))
                    .put((byte) (frame >> 3)).put((byte) ((frame & 7) << 5 | 0x1F)).put((byte) 0xFC)
                    .put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0x07);
        }
        return new Reply(200, "audio/aac", out.array());
    }

    // ---- helpers ----

    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", NewsServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(status, o);
    }

    static Reply html(String body) {
        return new Reply(200, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static void putIfAbsent(JsonObject o, String key, String value) {
        if (!o.has(key)) o.addProperty(key, value);
    }

    private static String first(Map<String, List<String>> p, String key) {
        List<String> values = p.get(key);
        return values == null || values.isEmpty() ? "" : values.get(0).trim();
    }

    private static int number(Map<String, List<String>> p, String key, int fallback) {
        try {
            return Math.max(0, Integer.parseInt(first(p, key)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<String> list(String value, String separator) {
        return Arrays.stream(value.toLowerCase(Locale.ROOT).split(separator)).map(String::trim).filter(s -> !s.isEmpty()).toList();
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        if (array != null) array.forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static List<String> keywords(JsonObject a) {
        return strings(a.getAsJsonObject("tags").getAsJsonArray("keyword"));
    }

    private static String preview(JsonObject a) {
        JsonObject image = a.getAsJsonObject("preview_image");
        return image == null ? "" : str(image, "url");
    }

    /** An ISO time of the data ("...+0000") as RFC-822, the form cards and markers carry. */
    private static String rfc(String iso) {
        try {
            return NewsServer.RFC822.format(OffsetDateTime.parse(iso, NewsServer.ISO));
        } catch (RuntimeException e) {
            return iso;
        }
    }
}
