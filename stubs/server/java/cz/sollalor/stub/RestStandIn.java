// A stand-in for the club's REST server: answers RestClient_'s GETs from the data in stubs/server/data.
package cz.sollalor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

@SuppressWarnings({"unchecked", "rawtypes"})
public class RestStandIn implements HttpHandler {
    /** A system property, so that every class loader of the JVM finds the one running server. */
    private static final String URL_PROPERTY = "sollalor.standin.url";
    private static final Pattern RELATIVE = Pattern.compile("(-?\\d+) (\\d\\d):(\\d\\d)");
    private final ObjectMapper json = new ObjectMapper().configure(JsonParser.Feature.ALLOW_COMMENTS, true);
    private final File dir;
    private final Map<String, List<Map>> data = new HashMap<String, List<Map>>();
    private final List<Map> resources = new ArrayList<Map>();
    private final Map<Object, Object> logos = new HashMap<Object, Object>();
    private Map<String, List<String>> pages;

    public static synchronized String start() throws IOException {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null) {
            url = serve(0);
            System.setProperty(URL_PROPERTY, url);
        }
        return url;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(serve(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    private static String serve(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sollalor/", new RestStandIn(new File("stubs/server/data")));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/sollalor/rest/";
    }

    private RestStandIn(File dir) throws IOException {
        this.dir = dir;
        for (String name : new String[] {"articles", "photos", "videos", "players", "games", "events", "medias", "social"}) {
            data.put(name, read(name, List.class));
        }
        Map<String, Object> technical = read("technical", Map.class);
        Map<String, List<Map>> stats = read("stats", Map.class);
        pages = read("pages", Map.class);
        data.put("teamstats", (List<Map>) technical.get("teams"));
        data.put("playerstats", stats.get("playerstats"));
        data.put("goaliestats", stats.get("goaliestats"));
        Map<String, Object> values = new LinkedHashMap<String, Object>((Map) technical.get("resources"));
        for (Map team : data.get("teamstats")) {
            Object logo = team.remove("logo");
            logos.put(team.get("teamShortcut"), logo);
            values.put("LOGO_" + team.get("teamShortcut"), String.valueOf(logo));
        }
        for (Map.Entry<String, Object> e : values.entrySet()) {
            resources.add(pair("key", e.getKey(), "value", e.getValue()));
        }
        for (Map p : data.get("photos")) {
            p.put("url", "{site}/img/photo" + p.get("id") + ".png");
            p.put("previewUrl", "{site}/img/photo" + p.get("id") + "-preview.png");
        }
        String[] periods = {"First", "Second", "Third", "OT", "Pen"};
        for (Map g : data.get("games")) {
            g.put("teamLogoURLLeft", logos.get(g.get("teamLeft")));
            g.put("teamLogoURLRight", logos.get(g.get("teamRight")));
            List<String> scores = (List<String>) g.remove("periods");
            if (scores != null) {
                int left = 0, right = 0;
                for (int i = 0; i < scores.size(); i++) {
                    String[] lr = scores.get(i).split(":");
                    g.put("scoreLeft" + periods[i], lr[0]);
                    g.put("scoreRight" + periods[i], lr[1]);
                    int l = Integer.parseInt(lr[0]), r = Integer.parseInt(lr[1]);
                    left += i < 4 ? l : l > r ? 1 : 0;
                    right += i < 4 ? r : r > l ? 1 : 0;
                }
                g.put("scoreLeft", left);
                g.put("scoreRight", right);
            }
        }
        for (Map e : data.get("events")) {
            Map g = byId("games", e.get("game"));
            if (g != null) {
                e.put("startDate", g.get("date"));
                e.put("article", g.get("article"));
            }
        }
        for (Map m : data.get("medias")) {
            if ("ARTICLE".equals(m.get("mediaType"))) {
                Map a = byId("articles", m.get("media"));
                m.put("title", a.get("title"));
                m.put("date", a.get("date"));
                m.put("previewPhoto", a.get("photo"));
            }
        }
        for (String stat : new String[] {"playerstats", "goaliestats"}) {
            for (Map s : data.get(stat)) {
                Map p = byId("players", s.get("playerId"));
                for (String k : new String[] {"name", "surname", "position"}) {
                    s.put(k, p.get(k));
                }
            }
        }
        sort("games", "date", false);
        sort("events", "startDate", false);
        sort("medias", "date", true);
        sort("social", "date", true);
    }

    private <T> T read(String name, Class<T> type) throws IOException {
        T value = json.readValue(new File(dir, name + ".json"), type);
        for (Object m : value instanceof List ? (List) value : Collections.emptyList()) {
            for (String k : new String[] {"date", "startDate", "birth"}) {
                if (((Map) m).get(k) instanceof String) {
                    ((Map) m).put(k, millis((String) ((Map) m).get(k)));
                }
            }
        }
        return value;
    }

    /** "-3 18:00" is 18:00 three days before today, "1994-03-12" that day's midnight. */
    private static long millis(String date) {
        Matcher m = RELATIVE.matcher(date);
        return (m.matches() ? LocalDate.now().plusDays(Long.parseLong(m.group(1)))
                .atTime(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))
                : LocalDate.parse(date).atStartOfDay()).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private void sort(String name, String key, boolean newestFirst) {
        Comparator<Map> c = Comparator.comparing(m -> (Long) m.get(key));
        data.get(name).sort(newestFirst ? c.reversed() : c);
    }

    private Map byId(String name, Object id) {
        return first(data.get(name), m -> String.valueOf(m.get("id")).equals(String.valueOf(id)));
    }

    private static Map first(List<Map> list, Predicate<Map> p) {
        for (Map m : list) {
            if (p.test(m)) {
                return m;
            }
        }
        return null;
    }

    private static List<Map> filter(List<Map> list, Predicate<Map> p, int limit) {
        List<Map> out = new ArrayList<Map>();
        for (Map m : list) {
            if (out.size() < limit && p.test(m)) {
                out.add(m);
            }
        }
        return out;
    }

    private static Map pair(String k1, Object v1, String k2, Object v2) {
        Map m = new LinkedHashMap();
        m.put(k1, v1);
        if (k2 != null) {
            m.put(k2, v2);
        }
        return m;
    }

    private static Map one(String key, Object value) {
        return pair(key, value, null, null);
    }

    /** The answer to rest/{path}.json: its path split at "/". */
    private Map rest(String[] s) {
        boolean filtered = s.length > 1 && s[1].equals("filter");
        int n = s.length > 2 && s[s.length - 2].equals("last") ? Integer.parseInt(s[s.length - 1]) : Integer.MAX_VALUE;
        long now = System.currentTimeMillis();
        List<Map> games = data.get("games");
        switch (s[0]) {
            case "technicalresource":
                return one("technicalresources", resources);
            case "media":
                return one("medias", filter(data.get("medias"), m -> !filtered || m.get("mediaType").equals(s[2]), n));
            case "socialmessage":
                return one("socialmessages", filter(data.get("social"), m -> !filtered || m.get("type").equals(s[2]), n));
            case "teamstats":
                return s.length == 1 ? one("teamstatss", data.get("teamstats"))
                        : one("teamstats", first(data.get("teamstats"), t -> ((String) t.get("teamShortcut")).equalsIgnoreCase(s[2])));
            case "playerstats":
            case "goaliestats":
                return one(s[0] + "s", data.get(s[0]));
            case "event":
                return s[1].equals("last") ? one("event", first(data.get("events"), e -> (Long) e.get("startDate") >= now))
                        : one("events", filter(data.get("events"), e -> (Long) e.get("startDate") >= Long.parseLong(s[2])
                                && (Long) e.get("startDate") <= Long.parseLong(s[4]), n));
            case "game":
                List<Map> finished = filter(games, g -> g.get("state").equals("finished"), Integer.MAX_VALUE);
                Collections.reverse(finished);
                if (s[1].equals("previous")) {
                    return one("game", finished.isEmpty() ? null : finished.get(0));
                } else if (s[1].equals("last")) {
                    return s.length == 2 ? one("game", first(games, g -> !g.get("state").equals("finished")))
                            : one("games", filter(finished, g -> true, n));
                }
                return one("game", byId("games", s[1]));
            case "photo":
                if (s[1].equals("by")) {
                    return one("photos", filter(data.get("photos"), p -> s[3].equals(String.valueOf(p.get("galery"))), n));
                }
                // a photo by its id, as below
            case "article":
            case "video":
            case "player":
                return one(s[0], byId(s[0] + "s", s[1]));
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String site = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort()) + "/sollalor";
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").substring("/sollalor/".length());
        String type = "text/html;charset=UTF-8";
        byte[] body = null;
        try {
            String name = path.substring(path.indexOf('/') + 1, path.lastIndexOf('.'));
            if (path.startsWith("rest/") && path.endsWith(".json")) {
                Map answer = rest(name.split("/", -1));
                if (answer != null) {
                    type = "application/json;charset=UTF-8";
                    body = json.writeValueAsString(answer).replace("{site}", site).getBytes(StandardCharsets.UTF_8);
                }
            } else if (path.startsWith("img/") && path.endsWith(".png")) {
                type = "image/png";
                body = png(name);
            } else if (path.startsWith("page/") && pages.containsKey(name)) {
                body = page(pages.get(name).get(0), pages.get(name).get(1), site);
            } else if (path.startsWith("clanek/") && byId("articles", name) != null) {
                Map a = byId("articles", name);
                body = page((String) a.get("title"), "<p><b>" + a.get("teaser") + "</b></p>" + a.get("content"), site);
            }
        } catch (RuntimeException e) {
            body = null;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    private static byte[] page(String title, String text, String site) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + text.replace("{site}", site) + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A plain PNG in one colour picked by its name; a "-preview" is half as large. */
    private static byte[] png(String name) throws IOException {
        int w = name.endsWith("-preview") ? 60 : 120;
        BufferedImage image = new BufferedImage(w, w * 3 / 4, BufferedImage.TYPE_INT_RGB);
        // Spread over the colours, so that names differing in one letter get colours far apart.
        int rgb = (name.hashCode() * 0x9E3779B1) >>> 8;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < w * 3 / 4; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
