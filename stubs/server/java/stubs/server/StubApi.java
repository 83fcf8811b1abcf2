// Stand-in for the app's main API server, the SPR link service, the GL play-URL service and the
// cross-promotion service, which cannot be reached from here: it registers users, issues tokens,
// filters, pages and searches stub-data.json and keeps reports and tokens in memory.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class StubApi {

    /** A refusal: the status code and the message sent as {"message": ...}. */
    static final class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // The shapes of stub-data.json
    static final class Data {
        int serverId, minVersion;
        String updateMessage, privacyPolicy;
        JsonObject session, claims, promo;
        List<Category> categories;
        List<Person> people, countries;
        List<Title> titles;
        List<Network> networks;
        List<Page> pages;
        Map<String, List<BlockDef>> main;
    }

    static final class Category { int id, parentId; String fa, en; boolean tv; }

    /** An actor (type 1), a director (type 2) or a country. */
    static final class Person { int id, type; String fa, en; }

    static final class Title {
        int id, year;
        float imdb;
        boolean series, dubbed, subtitled, multi;
        String imdbId, en, fa, age, duration, quality, media, descEn, descFa;
        List<Integer> cats, countries, actors, directors;
        List<Season> seasons;
    }

    static final class Season { int id, season; List<Episode> episodes; }

    static final class Episode { int id, episode; String en, fa, duration; }

    static final class Network { int id; boolean radio, lo; String name, website, country, frequency, desc; List<Integer> cats; List<String> files; }

    static final class Page { int id; boolean tv; String fa, en; Map<String, String> list; List<BlockDef> blocks; }

    static final class BlockDef { int id, type, page; String fa, en; List<Integer> banners; }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern ID = Pattern.compile("/([0-9]{1,9})(/|$)"), PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    final Data d;
    private final String media;
    final Map<String, String> users = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    final List<Map<String, String>> networkReports = new CopyOnWriteArrayList<>();
    final List<String> fcmTokens = new CopyOnWriteArrayList<>();

    StubApi(String mediaHost) throws IOException {
        try (Reader r = new InputStreamReader(StubApi.class.getResourceAsStream("/stub-data.json"), StandardCharsets.UTF_8)) {
            d = GSON.fromJson(r, Data.class);
        }
        media = "https://" + mediaHost + "/";
    }

    /** The main API; path is what follows /api/v2/, and its id, if any, is "#" in the route. */
    Object call(String method, String path, Map<String, String> q, String auth, String contentType, byte[] body) throws Fail {
        Matcher number = ID.matcher(path);
        int id = number.find() ? Integer.parseInt(number.group(1)) : 0;
        String route = method + " " + path.replaceAll("/[0-9]{1,9}(?=/|$)", "/#");
        if (route.equals("POST user/register/guest")) return register(json(body));
        if (route.equals("POST user/login")) return login(json(body), num(q, "version", 0));
        String user = tokens.get(auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "");
        if (user == null) throw new Fail(401, "Unauthorized");
        boolean lo = bool(q, "lo", false);
        Map<String, String> withId = new HashMap<>(q);
        switch (route) {
            case "POST user/fcmToken":
                fcmTokens.add(multipart(contentType, body).get("fcmToken"));
                return ok();
            case "POST user/report": {
                JsonObject r = json(body);
                int movieId = r.has("movieId") ? r.get("movieId").getAsInt() : 0;
                if (title(movieId) == null && network(movieId, true) == null) throw new Fail(404, "Nothing to report: " + movieId);
                reports.add(Map.of("username", user, "movieId", String.valueOf(movieId), "problemId", String.valueOf(string(r, "problemId")),
                        "description", String.valueOf(string(r, "description"))));
                return ok();
            }
            case "GET page/movie/main":
            case "GET page/series/main":
            case "GET page/tv/main":
                return with(ok(), "pageTypeId", 2, "blocks", blocks(d.main.get(path.split("/")[1]), lo));
            case "GET page/movie/id/#":
            case "GET page/tv/id/#": {
                Page p = page(id, route.contains("/tv/"));
                if (p.blocks != null) return with(ok(), "pageTypeId", 2, "blocks", num(q, "page", 1) == 1 ? blocks(p.blocks, lo) : List.of());
                return with(ok(), "pageTypeId", 1, "items", p.tv ? networkItems(paged(networks(p.list, lo), q)) : items(paged(titles(p.list), q)));
            }
            case "GET page/movie/categoryAdvanced/id/#": // the id is its c, actor, director or country
            case "GET page/movie/actor/id/#":
            case "GET page/movie/director/id/#":
            case "GET page/movie/country/id/#":
                withId.put(route.contains("categoryAdvanced") ? "c" : path.split("/")[2], String.valueOf(id));
                return with(ok(), "pageTypeId", 1, "items", items(paged(titles(withId), q)));
            case "GET page/tv/categoryAdvanced/id/#":
                withId.put("c", String.valueOf(id));
                return with(ok(), "pageTypeId", 1, "items", networkItems(paged(networks(withId, lo), q)));
            case "GET page/movie/searchAdvanced":
                return with(ok(), "pageTypeId", 1, "movies", items(paged(titles(q), q)));
            case "GET page/tv/searchAdvanced":
                return with(ok(), "pageTypeId", 1, "networks", networkItems(paged(networks(q, lo), q)));
            case "GET movie/id/#":
                return with(ok(), "movie", movie(title(id, false), false), "similar", similar(title(id, false)));
            case "GET movie/play/id/#":
                return with(ok(), "movie", movie(title(id, false), true));
            case "GET series/id/#": {
                Title t = title(id, true);
                List<Object> seasons = new ArrayList<>();
                for (Season s : t.seasons) {
                    List<Object> episodes = new ArrayList<>();
                    for (Episode e : s.episodes)
                        episodes.add(with(stream("e" + e.id, t), "id", e.id, "nameFa", e.fa, "nameEn", e.en, "episode", String.valueOf(e.episode),
                                "dubbed", flag(t.dubbed), "subtitled", flag(t.subtitled), "multiLanguage", flag(t.multi), "duration", e.duration));
                    seasons.add(m("id", s.id, "nameFa", "فصل " + s.season, "nameEn", "Season " + s.season, "season", String.valueOf(s.season),
                            "uuid", "s" + s.id, "episodes", episodes));
                }
                return with(ok(), "series", with(movie(t, false), "seasons", seasons), "similar", similar(t));
            }
            case "GET series/play/id/#":
                for (Title t : d.titles)
                    if (t.series) for (Season s : t.seasons) for (Episode e : s.episodes)
                        if (e.id == id) {
                            Map<String, Object> movie = movie(t, false);
                            movie.putAll(stream("e" + e.id, t));
                            return with(ok(), "movie", with(movie, "id", e.id, "duration", e.duration,
                                    "nameEn", t.en + " S" + s.season + "E" + e.episode + " " + e.en,
                                    "nameFa", t.fa + " فصل " + s.season + " قسمت " + e.episode + " " + e.fa));
                        }
                throw new Fail(404, "No episode " + id);
            case "GET movie/actors/id/#":
            case "GET series/actors/id/#":
                if (title(id) == null) throw new Fail(404, "No title " + id);
                return with(ok(), "actors", people(title(id).actors));
            case "GET network/id/#": {
                Network n = network(id, lo);
                if (n == null) throw new Fail(404, "No network " + id);
                return with(ok(), "files", n.files.stream().map(this::fileUrl).collect(Collectors.toList()), "name", n.name,
                        "categories", n.cats.stream().map(c -> lo ? category(c).fa : category(c).en).collect(Collectors.toList()),
                        "country", n.country, "icon", img("n" + n.id + ".png"), "description", n.desc, "website", n.website, "frequency", n.frequency);
            }
            case "POST network/report/id/#": {
                if (network(id, true) == null) throw new Fail(404, "No network " + id);
                networkReports.add(with(new LinkedHashMap<>(multipart(contentType, body)), "networkId", String.valueOf(id), "username", user));
                return ok();
            }
        }
        throw new Fail(404, "Unknown path " + path);
    }

    private Map<String, Object> register(JsonObject r) throws Fail {
        String password = string(r, "password");
        if (password == null || password.isEmpty()) throw new Fail(400, "A password is needed");
        String username;
        synchronized (users) {
            username = "guest" + (1001 + users.size());
            users.put(username, password);
        }
        return with(session(username), "username", username);
    }

    private Map<String, Object> login(JsonObject r, int version) throws Fail {
        if (version < d.minVersion) throw new Fail(426, d.updateMessage);
        String username = string(r, "username");
        if (username == null || !String.valueOf(string(r, "password")).equals(users.get(username)))
            throw new Fail(401, "Wrong username or password");
        return session(username);
    }

    /** The login answer: the data's session settings and a new unsigned JWT of the data's claims. */
    private Map<String, Object> session(String username) {
        JsonObject claims = d.claims.deepCopy();
        claims.addProperty("sub", username);
        claims.addProperty("iat", System.currentTimeMillis() / 1000);
        claims.addProperty("lo", StubServer.lo() ? 2 : 1);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String token = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".";
        tokens.put(token, username);
        Map<String, Object> s = ok();
        d.session.entrySet().forEach(e -> s.put(e.getKey(), e.getValue()));
        return with(s, "token", token, "startYear", d.titles.stream().mapToInt(t -> t.year).min().orElse(0),
                "endYear", d.titles.stream().mapToInt(t -> t.year).max().orElse(0),
                "tvCategories", categories(true), "movieCategories", categories(false), "serverId", d.serverId);
    }

    /** Movies and series matching m, s, d (dubbed), su, c, y, query, actor, director and country, sorted. */
    private List<Title> titles(Map<String, String> q) {
        boolean m = bool(q, "m", true), s = bool(q, "s", true), dubbed = bool(q, "d", false), sub = bool(q, "su", false);
        int c = num(q, "c", -1), y = num(q, "y", -1), actor = num(q, "actor", 0), director = num(q, "director", 0), country = num(q, "country", 0);
        String query = String.valueOf(q.getOrDefault("query", "")).trim().toLowerCase(Locale.ROOT);
        return d.titles.stream().filter(t -> (t.series ? s : m) && (!dubbed || t.dubbed) && (!sub || t.subtitled)
                && (c <= 0 || inCategory(t.cats, c)) && (y <= 0 || t.year == y) && (actor == 0 || t.actors.contains(actor))
                && (director == 0 || t.directors.contains(director)) && (country == 0 || t.countries.contains(country))
                && (t.en + "|" + t.fa + "|" + t.imdbId).toLowerCase(Locale.ROOT).contains(query))
                .sorted("imdb".equals(q.get("sort")) ? Comparator.comparingDouble((Title t) -> -t.imdb)
                        : Comparator.comparingInt((Title t) -> -t.year).thenComparingInt(t -> t.id))
                .collect(Collectors.toList());
    }

    /** Networks matching t (tv), r (radio), c and query; the data's lo-only ones need lo. */
    private List<Network> networks(Map<String, String> q, boolean lo) {
        boolean tv = bool(q, "t", true), radio = bool(q, "r", true);
        int c = num(q, "c", -1);
        String query = String.valueOf(q.getOrDefault("query", "")).trim().toLowerCase(Locale.ROOT);
        return d.networks.stream().filter(n -> (n.radio ? radio : tv) && (lo || !n.lo) && (c <= 0 || inCategory(n.cats, c))
                && n.name.toLowerCase(Locale.ROOT).contains(query)).collect(Collectors.toList());
    }

    /** A category matches itself and its sub-categories. */
    private boolean inCategory(List<Integer> cats, int c) {
        return cats.stream().anyMatch(id -> id == c || category(id).parentId == c);
    }

    /** Movies sharing a genre, best first; series too get movies, as the app opens every similar one as a movie. */
    private List<Object> similar(Title of) {
        return d.titles.stream().filter(t -> !t.series && t.id != of.id && t.cats.stream().anyMatch(of.cats::contains))
                .sorted(Comparator.comparingDouble(t -> -t.imdb)).limit(10).map(t -> movie(t, false)).collect(Collectors.toList());
    }

    /** The page's slice: page counts from 1, limit is 10 unless given; a short page ends the list. */
    private static <T> List<T> paged(List<T> all, Map<String, String> q) {
        int limit = Math.max(1, num(q, "limit", 10)), from = (Math.max(1, num(q, "page", 1)) - 1) * limit;
        return from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + limit));
    }

    /** Banners link to pages, category blocks list the movie categories, lists show a page's first ten. */
    private List<Object> blocks(List<BlockDef> defs, boolean lo) throws Fail {
        List<Object> out = new ArrayList<>();
        for (BlockDef b : defs) {
            Page p = b.page > 0 ? page(b.page, null) : null;
            List<Object> items = new ArrayList<>(), networks = new ArrayList<>();
            if (b.banners != null) {
                for (int pageId : b.banners) {
                    Page to = page(pageId, false);
                    items.add(m("id", to.id, "typeId", 2, "title", to.fa, "titleEn", to.en, "image", img("b" + to.id + "._V1_.jpg"), "pageId", to.id));
                }
            } else if (b.type == 12) {
                for (Category c : d.categories)
                    if (!c.tv && c.parentId == 0) items.add(m("id", c.id, "typeId", 2, "title", c.fa, "titleEn", c.en, "image", img("c" + c.id + "._V1_.jpg")));
            } else if (p != null && p.tv) {
                List<Network> ns = paged(networks(p.list, lo), Map.of());
                networks = networkItems(ns);
                for (Network n : ns) items.add(m("id", n.id, "typeId", 2, "title", n.name, "titleEn", n.name, "image", img("n" + n.id + ".png")));
            } else if (p != null) {
                items = items(paged(titles(p.list), Map.of()));
            }
            String fa = p != null ? p.fa : b.fa, en = p != null ? p.en : b.en;
            out.add(m("id", b.id, "name", fa, "nameFa", fa, "nameEn", en, "blockType", b.type, "pageId", b.page, "items", items, "networks", networks));
        }
        return out;
    }

    /** ItemModels: their flags are "0"/"1" strings. */
    private List<Object> items(List<Title> titles) {
        return titles.stream().map(t -> m("id", t.id, "typeId", 2, "title", t.fa, "titleEn", t.en, "image", img("p" + t.id + "._V1_.jpg"),
                "pageId", 0, "source", 0, "categoryId", t.cats.isEmpty() ? 0 : t.cats.get(0), "dubbed", flag(t.dubbed),
                "subtitled", flag(t.subtitled), "imdb", t.imdb, "c_year", String.valueOf(t.year), "titleImdb", t.imdbId,
                "isSeries", flag(t.series))).collect(Collectors.toList());
    }

    /** A MovieModel (a SeriesModel without seasons): isSeries is a JSON boolean there; its first four actors (movie/actors has them all). */
    private Map<String, Object> movie(Title t, boolean play) {
        List<Object> genres = new ArrayList<>(), countries = new ArrayList<>();
        for (int c : t.cats) genres.add(m("id", c, "type", 3, "name_fa", category(c).fa, "name_en", category(c).en, "image", "", "image_thumb", ""));
        for (Person c : d.countries)
            if (t.countries.contains(c.id)) countries.add(m("id", c.id, "type", 4, "name_fa", c.fa, "name_en", c.en, "image", "", "image_thumb", ""));
        Map<String, Object> movie = m("id", t.id, "title", t.imdbId, "nameEn", t.en, "nameFa", t.fa, "description", t.descFa,
                "descriptionEn", t.descEn, "year", String.valueOf(t.year), "duration", t.duration, "imdb", t.imdb,
                "coverImage", img("p" + t.id + "._V1_.jpg"), "dubbed", flag(t.dubbed), "subtitled", flag(t.subtitled),
                "multiLanguage", flag(t.multi), "age", t.age, "quality", t.quality, "actors", people(t.actors.subList(0, Math.min(4, t.actors.size()))),
                "directors", people(t.directors), "categories", genres, "countries", countries, "isSeries", t.series);
        if (play) movie.putAll(stream("m" + t.id, t));
        return movie;
    }

    /** The stream fields of a movie or an episode, from its media key. */
    private Map<String, Object> stream(String key, Title t) {
        boolean hls = "hls".equals(t.media);
        return m("server", media, "uuid", key, "ext", hls ? "m3u8" : "mp3", "pass", "", "quality", t.quality,
                "url", media + (hls ? "hls/" + key + "/index.m3u8" : "media/" + key + ".mp3"),
                "subtitle", t.subtitled ? media + "sub/" + key + ".srt" : "");
    }

    private List<Object> people(List<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (int id : ids)
            for (Person p : d.people)
                if (p.id == id) out.add(m("id", p.id, "type", p.type, "name_fa", p.fa, "name_en", p.en,
                        "image", img("a" + p.id + "._V1_.jpg"), "image_thumb", img("a" + p.id + "._V1_UX64_.jpg")));
        return out;
    }

    private List<Object> networkItems(List<Network> ns) {
        return ns.stream().map(n -> m("id", n.id, "name", n.name, "icon", img("n" + n.id + ".png"), "website", n.website,
                "categories", n.cats.stream().map(c -> categoryJson(category(c))).collect(Collectors.toList()))).collect(Collectors.toList());
    }

    private List<Object> categories(boolean tv) {
        return d.categories.stream().filter(c -> c.tv == tv).map(this::categoryJson).collect(Collectors.toList());
    }

    private Object categoryJson(Category c) {
        return m("id", c.id, "nameFa", c.fa, "nameEn", c.en, "parentId", c.parentId);
    }

    /**
     * Network files: "hls:key", "dash:key", "mp3:key", "sepehr:id/type/csrf" (through SPR), "gl:key" (through GL)
     * and "down:key", a playlist the media host does not serve (a stream that fails).
     */
    private String fileUrl(String file) {
        String rest = file.substring(file.indexOf(':') + 1);
        if (file.startsWith("hls:")) return media + "hls/" + rest + "/index.m3u8";
        if (file.startsWith("down:")) return media + "down/" + rest + ".m3u8";
        if (file.startsWith("dash:")) return media + "dash/" + rest + "/manifest.mpd";
        if (file.startsWith("mp3:")) return media + "media/" + rest + ".mp3";
        return "https://cloobtv.com/" + (file.startsWith("sepehr:") ? "sepehr/" : "live/") + rest;
    }

    /** SPR getLink/{id}/{type}: a JSON string, slashes escaped, of the stream's HLS playlist. */
    StubServer.Reply spr(String id, String type, String csrf) {
        for (Network n : d.networks)
            for (String f : n.files)
                if (f.startsWith("sepehr:" + id + "/" + type + "/")) {
                    if (!f.equals("sepehr:" + id + "/" + type + "/" + csrf))
                        return new StubServer.Reply(419, "text/plain", "CSRF token mismatch".getBytes(StandardCharsets.UTF_8));
                    String url = media + "hls/sepehr-" + id + "-" + type + "/index.m3u8";
                    return new StubServer.Reply(200, "application/json", ("\"" + url.replace("/", "\\/") + "\"").getBytes(StandardCharsets.UTF_8));
                }
        return new StubServer.Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    /** GL authMobile.aspx, asked for a play URL: {"resp":[{"url": ...}]} for a known GL stream. */
    Object gl(byte[] body) throws Fail {
        String streamUrl = string(json(body), "streamURL");
        for (Network n : d.networks)
            for (String f : n.files)
                if (f.startsWith("gl:") && fileUrl(f).equals(streamUrl))
                    return m("resp", List.of(m("url", media + "hls/gl-" + f.substring(3) + "/index.m3u8")));
        throw new Fail(404, "Unknown stream");
    }

    /** Cross-promotion index.php: the data's promotion, unless it would promote the asking app itself. */
    Object promo(Map<String, String> q) {
        if (!"android".equals(q.get("platform")) || !"full".equals(q.get("request_type")))
            return m("successful", false, "message", "Unsupported request");
        if (d.promo.get("packageName").getAsString().equals(q.get("package_name")))
            return m("successful", false, "message", "Nothing to promote");
        Map<String, Object> out = ok();
        d.promo.entrySet().forEach(e -> out.put(e.getKey(), e.getValue()));
        out.put("image", img(d.promo.get("image").getAsString() + ".png"));
        return out;
    }

    private Title title(int id) {
        return d.titles.stream().filter(t -> t.id == id).findFirst().orElse(null);
    }

    private Title title(int id, boolean series) throws Fail {
        Title t = title(id);
        if (t == null || t.series != series) throw new Fail(404, "No " + (series ? "series " : "movie ") + id);
        return t;
    }

    private Network network(int id, boolean lo) {
        return d.networks.stream().filter(n -> n.id == id && (lo || !n.lo)).findFirst().orElse(null);
    }

    private Category category(int id) {
        return d.categories.stream().filter(c -> c.id == id).findFirst().orElseThrow();
    }

    /** tv: which kind of page the path asks for; null takes either. */
    private Page page(int id, Boolean tv) throws Fail {
        for (Page p : d.pages) if (p.id == id && (tv == null || p.tv == tv)) return p;
        throw new Fail(404, "No page " + id);
    }

    private String img(String name) {
        return media + "img/" + name;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    static Map<String, Object> m(Object... kv) {
        return with(new LinkedHashMap<>(), kv);
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> with(Map<String, V> map, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], (V) kv[i + 1]);
        return map;
    }

    private static Map<String, Object> ok() {
        return m("successful", true, "message", "");
    }

    private static boolean bool(Map<String, String> q, String k, boolean dflt) {
        return q.get(k) == null ? dflt : Boolean.parseBoolean(q.get(k));
    }

    private static int num(Map<String, String> q, String k, int dflt) {
        return q.get(k) != null && q.get(k).matches("-?[0-9]{1,9}") ? Integer.parseInt(q.get(k)) : dflt;
    }

    private static JsonObject json(byte[] body) throws Fail {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new Fail(400, "A JSON object is needed");
        }
    }

    private static String string(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** Multipart form parts; Retrofit Gson-encodes each one, so JSON strings come unquoted. */
    private static Map<String, String> multipart(String contentType, byte[] body) throws Fail {
        if (contentType == null || !contentType.contains("boundary=")) throw new Fail(400, "A multipart body is needed");
        Map<String, String> parts = new LinkedHashMap<>();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.UTF_8).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) continue;
            String value = part.substring(split + 4).replaceFirst("\r\n$", "");
            try {
                JsonElement e = JsonParser.parseString(value);
                parts.put(name.group(1), e.isJsonPrimitive() ? e.getAsString() : value);
            } catch (JsonSyntaxException e) {
                parts.put(name.group(1), value);
            }
        }
        return parts;
    }
}
