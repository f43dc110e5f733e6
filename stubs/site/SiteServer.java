/*
 * Each request's query and body fields are merged into one form, and route then runs under the
 * server's own lock, so changes to the JSON tree loaded at start-up (likes, favourites, collection
 * entries, parts, messages, read notifications) happen one at a time and are kept only in memory.
 * Route picks a handler by method and by whole-path regex; each handler looks items up by their
 * "id" in the data's top-level lists and answers with HTML, plain text, a PNG or JSON. A missing
 * item gives 404. The POSTs for a thread and for its messages are answered ahead of the session
 * check.
 */
package site;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the fan-fiction site, which can't be reached here: a small HTTPS server on this
 * machine serving every path the app requests, computed from the data file named as its first argument and from what the app posts. The POSTs that change the user's
 * data need the session that POST /login hands out. Runs and tests point the site's host name at
 * 127.0.0.1 and trust stubs/truststore.p12; README lists the paths.
 */
public final class SiteServer {
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);
    private static final String ID = "([\\w-]+)";

    private final Map<String, Object> data;
    private final Set<String> sessions = new HashSet<>();
    /** The sessions that have listed the notifications. */
    private final Set<String> listed = new HashSet<>();

    @SuppressWarnings("unchecked")
    private SiteServer(String dataFile) throws IOException {
        data = (Map<String, Object>) JSON.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        SiteServer site = new SiteServer(args[0]);
        char[] password = "stubsite".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream("stubs/keystore.p12"), password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", site::handle);
        server.start();
        System.out.println("Site stand-in on https://127.0.0.1:443");
    }

    /** An answer: status, content type, body, and the cookies it sets. */
    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;
        final List<String> cookies = new ArrayList<>();

        Answer(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type + (type.startsWith("image") ? "" : "; charset=utf-8");
            this.body = body;
        }
    }

    private static Answer text(int status, String text) {
        return new Answer(status, "text/plain", text);
    }

    private static Answer html(String body) {
        return new Answer(200, "text/html", "<html><body>" + body + "</body></html>");
    }

    private static Answer json(Object value) {
        return new Answer(200, "application/json", JSON.toJson(value));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Map<String, String> form = parseQuery(exchange.getRequestURI().getRawQuery());
            form.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            synchronized (this) {
                answer = route(exchange.getRequestMethod().equals("POST"), exchange.getRequestURI().getPath(), form, cookie == null ? "" : cookie);
            }
        } catch (Exception e) {
            answer = text(500, e.toString());
        }
        for (String c : answer.cookies) exchange.getResponseHeaders().add("Set-Cookie", c);
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    private Answer route(boolean post, String path, Map<String, String> form, String cookie) throws IOException {
        Matcher m;
        if (path.equals("/login")) return post ? login(form) : html(LOGIN_FORM);
        if (!post) {
            if (path.equals("/authors")) return authorList("");
            if (path.equals("/authors/search")) return authorList(form.getOrDefault("name", ""));
            if ((m = match("/authors/" + ID, path)) != null) return profile(find("authors", m.group(1)));
            if ((m = match("/images/avatar/" + ID + "\\.png", path)) != null) return avatar(m.group(1));
            if ((m = match("/genres/" + ID, path)) != null) return fanficList("genres", m.group(1));
            if ((m = match("/fanfiction/" + ID, path)) != null) return fanficList("category", m.group(1));
            if ((m = match("/collections/" + ID, path)) != null) return collection(find("collections", m.group(1)));
            if (path.equals("/home/collections")) return collections();
            if (path.equals("/find")) return search(form);
            if ((m = match("/readfic/" + ID, path)) != null) return fanfic(find("fanfics", m.group(1)));
            if ((m = match("/readfic/" + ID + "/" + ID, path)) != null) return partPage(find("fanfics", m.group(1)), m.group(2));
            if ((m = match("/fanfic_download/txt/" + ID, path)) != null) return download(find("fanfics", m.group(1)));
            if ((m = match("/home/fanfics/" + ID + "/parts/" + ID + "/edit", path)) != null) return editPage(find("fanfics", m.group(1)), m.group(2));
            if ((m = match("/home/fanfics/" + ID + "/stat", path)) != null) return stat(find("fanfics", m.group(1)));
            if (path.equals("/notifications")) return notifications(session(cookie));
            if (path.equals("/home/messaging/threads")) return threads();
            return text(404, "Страница не найдена");
        }
        if (path.equals("/home/messaging/thread")) return json(map("token", str(threadWith(form.get("user_id")), "id")));
        if (path.equals("/home/messaging/getmessages")) return messages(find("threads", form.get("thread_id")));
        if (!sessions.contains(session(cookie))) return text(403, "Войдите на сайт");
        if (path.equals("/home/messaging/send")) return send(find("threads", form.get("thread_id")), form.get("text"));
        if ((m = match("/readfic/" + ID + "/like", path)) != null) return like(find("fanfics", m.group(1)));
        if ((m = match("/authors/" + ID + "/favourite", path)) != null) return favourite(find("authors", m.group(1)));
        if ((m = match("/collections/" + ID + "/add", path)) != null) return addToCollection(find("collections", m.group(1)), find("fanfics", form.get("fanfic_id")));
        if ((m = match("/home/fanfics/" + ID + "/parts/" + ID + "/save", path)) != null) return savePart(find("fanfics", m.group(1)), m.group(2), form);
        return text(404, "Страница не найдена");
    }

    private static final String LOGIN_FORM = "<form method=\"post\" action=\"/login\"><input name=\"login\"><input name=\"password\" type=\"password\"><button>Войти</button></form>";

    private Answer login(Map<String, String> form) {
        if (!str(user(), "login").equals(form.get("login")) || !str(user(), "password").equals(form.get("password")))
            return new Answer(403, "text/html", "<p>Неверный логин или пароль</p>" + LOGIN_FORM);
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        Answer answer = new Answer(302, "text/plain", "");
        for (String name : new String[]{"PHPSESSID", "remme", "__cfduid"})
            answer.cookies.add(name + "=" + (name.equals("PHPSESSID") ? session : UUID.randomUUID()) + "; Path=/");
        return answer;
    }

    /** The request's PHPSESSID, or "". */
    private static String session(String cookie) {
        for (String c : cookie.split(";")) if (c.trim().startsWith("PHPSESSID=")) return c.trim().substring(10);
        return "";
    }

    private Answer authorList(String name) {
        StringBuilder b = new StringBuilder("<div class=\"author_list\">");
        for (Map<String, Object> a : list("authors"))
            if (str(a, "name").toLowerCase().contains(name.toLowerCase())) b.append("<div>").append(link("/authors/", a, "name", "")).append("</div>");
        return html(b.append("</div>").toString());
    }

    private Answer profile(Map<String, Object> a) {
        if (a == null) return text(404, "Автор не найден");
        return html("<h1 class=\"name\">" + esc(str(a, "name")) + "</h1><img class=\"avatar\" src=\"" + avatarUrl(str(a, "id")) + "\"><span class=\"fav\">"
                + (Boolean.TRUE.equals(a.get("favourite")) ? "1" : "0") + "</span><div class=\"info\">" + str(a, "info") + "</div>");
    }

    private Answer favourite(Map<String, Object> a) {
        if (a == null) return text(404, "Автор не найден");
        a.put("favourite", !Boolean.TRUE.equals(a.get("favourite")));
        return text(200, Boolean.TRUE.equals(a.get("favourite")) ? "1" : "0");
    }

    private static String avatarUrl(String id) {
        return "https://ficbook.net/images/avatar/" + id + ".png";
    }

    /** A small solid square, its colour from the id. */
    private static Answer avatar(String id) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return new Answer(200, "image/png", png.toByteArray());
    }

    private Answer fanficList(String field, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> f : list("fanfics"))
            if (f.get(field) instanceof List ? ((List<?>) f.get(field)).contains(value) : value.equals(f.get(field))) found.add(f);
        return fanficLinks(found);
    }

    private static Answer fanficLinks(List<Map<String, Object>> fanfics) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> f : fanfics) b.append("<div>").append(link("/readfic/", f, "title", "fanfic")).append("</div>");
        return html(b.toString());
    }

    private Answer collections() {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> c : list("collections")) b.append("<div>").append(link("/collections/", c, "name", "collection")).append("</div>");
        return html(b.toString());
    }

    private Answer collection(Map<String, Object> c) {
        if (c == null) return text(404, "Сборник не найден");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object id : (List<?>) c.get("fanfics")) found.add(find("fanfics", (String) id));
        return fanficLinks(found);
    }

    @SuppressWarnings("unchecked")
    private Answer addToCollection(Map<String, Object> c, Map<String, Object> f) {
        if (c == null || f == null) return text(404, "Сборник не найден");
        List<Object> ids = (List<Object>) c.get("fanfics");
        if (!ids.contains(f.get("id"))) ids.add(f.get("id"));
        return text(200, "Добавлено в сборник «" + str(c, "name") + "»");
    }

    /** Fandom, direction, rating, size, pages and likes must match where filled; a list field holds the values allowed. */
    private Answer search(Map<String, String> q) {
        List<Map<String, Object>> found = new ArrayList<>();
        String fandom = q.getOrDefault("fandom", "").toLowerCase();
        for (Map<String, Object> f : list("fanfics")) {
            boolean ok = String.valueOf(f.get("fandoms")).toLowerCase().contains(fandom);
            for (String field : new String[]{"direction", "rating", "size"}) {
                String allowed = q.getOrDefault(field, "");
                ok &= allowed.isEmpty() || List.of(allowed.split(",")).contains(str(f, field));
            }
            ok &= within(num(f, "pages"), q.get("pages_min"), q.get("pages_max")) && within(num(f, "likes"), q.get("likes_min"), q.get("likes_max"));
            if (ok) found.add(f);
        }
        return fanficLinks(found);
    }

    private static boolean within(int value, String min, String max) {
        return (min == null || min.isEmpty() || value >= Integer.parseInt(min)) && (max == null || max.isEmpty() || value <= Integer.parseInt(max));
    }

    private Answer fanfic(Map<String, Object> f) {
        if (f == null) return text(404, "Работа не найдена");
        StringBuilder b = new StringBuilder("<h1 class=\"title\">" + esc(str(f, "title")) + "</h1><span class=\"direction\">" + esc(str(f, "direction"))
                + "</span><span class=\"likes\">" + num(f, "likes") + "</span>");
        for (Object o : (List<?>) f.get("authors")) {
            Map<String, Object> a = find("authors", (String) ((Map<?, ?>) o).get("id"));
            b.append("<div class=\"author\" data-id=\"").append(str(a, "id")).append("\">").append(link("/authors/", a, "name", ""))
                    .append("<span class=\"role\">").append(esc((String) ((Map<?, ?>) o).get("role"))).append("</span><img src=\"").append(avatarUrl(str(a, "id"))).append("\"></div>");
        }
        for (String field : new String[]{"fandoms", "genres", "characters", "pairings", "cautions"}) {
            b.append("<div class=\"").append(field).append("\">");
            for (Object v : (List<?>) f.get(field)) b.append("<a>").append(esc(field.equals("genres") ? (String) ((Map<?, ?>) data.get("genres")).get(v) : (String) v)).append("</a>");
            b.append("</div>");
        }
        return html(b.append("<div class=\"description\">").append(esc(str(f, "description"))).append("</div>").append(partLinks(f)).toString());
    }

    private static String partLinks(Map<String, Object> f) {
        StringBuilder b = new StringBuilder("<ul class=\"parts\">");
        for (Map<String, Object> p : parts(f)) b.append("<li>").append(link("/readfic/" + str(f, "id") + "/", p, "title", "")).append("</li>");
        return b.append("</ul>").toString();
    }

    private Answer partPage(Map<String, Object> f, String partId) {
        Map<String, Object> p = f == null ? null : part(f, partId);
        if (p == null) return text(404, "Часть не найдена");
        return html("<h2 class=\"title\">" + esc(str(p, "title")) + "</h2><div id=\"content\">" + esc(str(p, "text")) + "</div>");
    }

    private Answer like(Map<String, Object> f) {
        if (f == null) return text(404, "Работа не найдена");
        f.put("likes", num(f, "likes") + 1);
        return text(200, String.valueOf(num(f, "likes")));
    }

    /** The whole work as plain text, its parts one after another. */
    private Answer download(Map<String, Object> f) {
        if (f == null) return text(404, "Работа не найдена");
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> p : parts(f)) b.append(str(p, "text")).append("\n\n");
        return text(200, b.toString());
    }

    private Answer editPage(Map<String, Object> f, String partId) {
        Map<String, Object> p = f == null ? null : partId.equals("new") ? new HashMap<>() : part(f, partId);
        if (p == null) return text(404, "Часть не найдена");
        String place = "<option value=\"0\">В начале</option><option value=\"1\">В конце</option>";
        place = place.replace("value=\"" + num(p, "comment_place") + "\"", "value=\"" + num(p, "comment_place") + "\" selected");
        return html("<h1 class=\"title\">" + esc(str(f, "title")) + "</h1><form><input name=\"title\" value=\"" + esc(str(p, "title")) + "\">"
                + "<textarea name=\"comment\">" + esc(str(p, "comment")) + "</textarea><select name=\"comment_place\">" + place + "</select>"
                + "<textarea name=\"changes_comment\">" + esc(str(p, "changes_comment")) + "</textarea><input type=\"checkbox\" name=\"draft\""
                + (Boolean.TRUE.equals(p.get("draft")) ? " checked" : "") + "></form>" + partLinks(f));
    }

    /** Saves the part's fields; "new" adds a part. */
    private Answer savePart(Map<String, Object> f, String partId, Map<String, String> form) {
        Map<String, Object> p = f == null ? null : partId.equals("new") ? map("id", f.get("id") + "-" + (parts(f).size() + 1), "text", "") : part(f, partId);
        if (p == null) return text(404, "Часть не найдена");
        if (partId.equals("new")) parts(f).add(p);
        for (String field : new String[]{"title", "comment", "changes_comment"}) p.put(field, form.get(field));
        p.put("comment_place", Integer.parseInt(form.getOrDefault("comment_place", "0")));
        p.put("draft", "1".equals(form.get("draft")));
        return text(200, "Часть сохранена");
    }

    private Answer stat(Map<String, Object> f) {
        if (f == null) return text(404, "Работа не найдена");
        return html("<h3>" + esc(str(f, "title")) + "</h3><p>Оценки: " + num(f, "likes") + "</p><p>Частей: " + parts(f).size() + "</p><p>Страниц: " + num(f, "pages") + "</p>");
    }

    /** Lists the notifications; once a session has listed them, they are no longer unread for it. */
    private Answer notifications(String session) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> n : list("notifications"))
            b.append("<div class=\"notification").append(Boolean.TRUE.equals(n.get("unread")) && !listed.contains(session) ? " unread" : "")
                    .append("\">").append(esc(str(n, "text"))).append("</div>");
        listed.add(session);
        return html(b.toString());
    }

    private Map<String, Object> userJson(String id) {
        Map<String, Object> a = id.equals(str(user(), "id")) ? user() : find("authors", id);
        return map("id", Integer.parseInt(id), "nickname", a == null ? "" : str(a, "name"), "avatar", avatarUrl(id));
    }

    private Answer threads() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : list("threads"))
            out.add(map("id", str(t, "id"), "users", List.of(userJson(str(t, "user"))), "new_message_count", num(t, "new_message_count")));
        return json(out);
    }

    /** The thread with the user; a new one when there is none yet. */
    private Map<String, Object> threadWith(String userId) {
        for (Map<String, Object> t : list("threads")) if (str(t, "user").equals(userId)) return t;
        Map<String, Object> t = map("id", "t" + userId, "user", userId, "new_message_count", 0, "messages", new ArrayList<>());
        list("threads").add(t);
        return t;
    }

    /** The thread's messages, newest first; reading them clears the new-message count. */
    private Answer messages(Map<String, Object> t) {
        List<Object> out = new ArrayList<>();
        if (t != null) {
            for (Map<String, Object> msg : listOf(t, "messages")) {
                Map<String, Object> user = userJson(str(msg, "from"));
                out.add(0, map("own", str(msg, "from").equals(str(user(), "id")), "user_id", user.get("id"), "text", str(msg, "text"), "date_sent", str(msg, "date"), "user", user));
            }
            t.put("new_message_count", 0);
        }
        return json(map("data", map("messages", out)));
    }

    private Answer send(Map<String, Object> t, String text) {
        if (t == null) return text(404, "Диалог не найден");
        SimpleDateFormat rfc3339 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        rfc3339.setTimeZone(TimeZone.getTimeZone("UTC"));
        listOf(t, "messages").add(map("from", str(user(), "id"), "text", text, "date", rfc3339.format(new Date())));
        return json(map("result", true));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> user() {
        return (Map<String, Object>) data.get("user");
    }

    private List<Map<String, Object>> list(String name) {
        return listOf(data, name);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> listOf(Map<String, Object> owner, String name) {
        return (List<Map<String, Object>>) owner.get(name);
    }

    private static List<Map<String, Object>> parts(Map<String, Object> fanfic) {
        return listOf(fanfic, "parts");
    }

    private static Map<String, Object> part(Map<String, Object> fanfic, String id) {
        for (Map<String, Object> p : parts(fanfic)) if (str(p, "id").equals(id)) return p;
        return null;
    }

    private Map<String, Object> find(String name, String id) {
        for (Map<String, Object> item : list(name)) if (str(item, "id").equals(id)) return item;
        return null;
    }

    private static String link(String prefix, Map<String, Object> item, String textField, String cssClass) {
        return "<a" + (cssClass.isEmpty() ? "" : " class=\"" + cssClass + "\"") + " href=\"" + prefix + str(item, "id") + "\">" + esc(str(item, textField)) + "</a>";
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    private static String str(Map<String, Object> m, String key) {
        return m.get(key) == null ? "" : m.get(key).toString();
    }

    private static int num(Map<String, Object> m, String key) {
        return m.get(key) == null ? 0 : ((Number) m.get(key)).intValue();
    }

    private static Matcher match(String pattern, String path) {
        Matcher m = Pattern.compile(pattern).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (query != null && !query.isEmpty()) for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return values;
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
