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
import java.io.InputStream;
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
 * machine that serves every path the app requests, computed from its data file (stubs/site.json, or
 * the file named as the first argument) and from what the app posts. Actions that change the
 * user's data need the session that POST /login hands out. Runs and tests point the site's host
 * name at 127.0.0.1 and trust stubs/truststore.p12; README lists the paths.
 */
public final class SiteServer {
    private static final JsonAdapter<Object> JSON = new Moshi.Builder().build().adapter(Object.class);

    private final Map<String, Object> data;
    private final Set<String> sessions = new HashSet<>();

    @SuppressWarnings("unchecked")
    private SiteServer(String dataFile) throws IOException {
        data = (Map<String, Object>) JSON.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        SiteServer site = new SiteServer(args.length > 0 && !args[0].isEmpty() ? args[0] : "stubs/site.json");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = "stubsite".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("site.keystore", "stubs/keystore.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = Integer.parseInt(System.getProperty("site.port", "443"));
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", site::handle);
        server.start();
        System.out.println("Site stand-in on https://127.0.0.1:" + port);
    }

    /** An answer: status, content type and body. */
    private static final class Answer {
        final int status;
        final String type;
        final byte[] body;
        final List<String> cookies = new ArrayList<>();

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static Answer text(int status, String text) {
        return new Answer(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Answer html(String body) {
        return new Answer(200, "text/html; charset=utf-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static Answer json(Object value) {
        return new Answer(200, "application/json; charset=utf-8", JSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            Map<String, String> form = parseQuery(exchange.getRequestURI().getRawQuery());
            form.putAll(parseQuery(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            synchronized (this) {
                answer = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), form, cookie == null ? "" : cookie);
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

    private Answer route(String method, String path, Map<String, String> form, String cookie) throws IOException {
        Matcher m;
        boolean post = method.equals("POST");
        if (post && path.equals("/login")) return login(form);
        if (!post && path.equals("/login")) return html(loginForm());
        if (!post && path.equals("/")) return html("<h1>" + esc(str(user(), "nickname")) + "</h1>");
        if (!post && path.equals("/authors")) return authorList(list("authors"));
        if (!post && path.equals("/authors/search")) {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> a : list("authors"))
                if (str(a, "name").toLowerCase().contains(form.getOrDefault("name", "").toLowerCase())) found.add(a);
            return authorList(found);
        }
        if (!post && (m = match("/authors/([\\w-]+)", path)) != null) return profile(find("authors", m.group(1)));
        if (!post && (m = match("/images/avatar/([\\w-]+)\\.png", path)) != null) return avatar(m.group(1));
        if (!post && (m = match("/genres/([\\w-]+)", path)) != null) return fanficList("genres", m.group(1));
        if (!post && (m = match("/fanfiction/([\\w-]+)", path)) != null) return fanficList("category", m.group(1));
        if (!post && (m = match("/collections/([\\w-]+)", path)) != null) return collection(find("collections", m.group(1)));
        if (!post && path.equals("/home/collections")) {
            StringBuilder b = new StringBuilder();
            for (Map<String, Object> c : list("collections"))
                b.append("<div><a class=\"collection\" href=\"/collections/").append(str(c, "id")).append("\">").append(esc(str(c, "name"))).append("</a></div>");
            return html(b.toString());
        }
        if (!post && path.equals("/find")) return find(form);
        if (!post && (m = match("/readfic/([\\w-]+)", path)) != null) return fanfic(find("fanfics", m.group(1)));
        if (!post && (m = match("/readfic/([\\w-]+)/([\\w-]+)", path)) != null) return partPage(find("fanfics", m.group(1)), m.group(2));
        if (!post && (m = match("/fanfic_download/txt/([\\w-]+)", path)) != null) return download(find("fanfics", m.group(1)));
        if (!post && (m = match("/home/fanfics/([\\w-]+)/parts/([\\w-]+)/edit", path)) != null) return editPage(find("fanfics", m.group(1)), m.group(2));
        if (!post && (m = match("/home/fanfics/([\\w-]+)/stat", path)) != null) return stat(find("fanfics", m.group(1)));
        if (!post && path.equals("/notifications")) return notifications();
        if (!post && path.equals("/home/messaging/threads")) return threads();
        if (post && path.equals("/home/messaging/thread")) return json(map("token", str(threadWith(form.get("user_id")), "id")));
        if (post && path.equals("/home/messaging/getmessages")) return messages(find("threads", form.get("thread_id")));
        if (!post) return text(404, "Страница не найдена");
        // Everything below changes the user's data, which needs a session from POST /login.
        if (!signedIn(cookie)) return text(403, "Войдите на сайт");
        if (path.equals("/home/messaging/send")) return send(find("threads", form.get("thread_id")), form.get("text"));
        if ((m = match("/readfic/([\\w-]+)/like", path)) != null) return like(find("fanfics", m.group(1)));
        if ((m = match("/authors/([\\w-]+)/favourite", path)) != null) return favourite(find("authors", m.group(1)));
        if ((m = match("/collections/([\\w-]+)/add", path)) != null) return addToCollection(find("collections", m.group(1)), find("fanfics", form.get("fanfic_id")));
        if ((m = match("/home/fanfics/([\\w-]+)/parts/([\\w-]+)/save", path)) != null) return savePart(find("fanfics", m.group(1)), m.group(2), form);
        return text(404, "Страница не найдена");
    }

    // ---- account ----

    private static String loginForm() {
        return "<form method=\"post\" action=\"/login\"><input name=\"login\"><input name=\"password\" type=\"password\"><button>Войти</button></form>";
    }

    private Answer login(Map<String, String> form) {
        if (!str(user(), "login").equals(form.get("login")) || !str(user(), "password").equals(form.get("password"))) {
            Answer refused = html("<p>Неверный логин или пароль</p>" + loginForm());
            return new Answer(403, refused.type, refused.body);
        }
        String session = UUID.randomUUID().toString();
        sessions.add(session);
        Answer answer = new Answer(302, "text/plain", new byte[0]);
        answer.cookies.add("PHPSESSID=" + session + "; Path=/");
        answer.cookies.add("remme=" + UUID.randomUUID() + "; Path=/");
        answer.cookies.add("__cfduid=" + UUID.randomUUID() + "; Path=/");
        return answer;
    }

    private boolean signedIn(String cookie) {
        for (String c : cookie.split(";")) {
            String[] pair = c.trim().split("=", 2);
            if (pair[0].equals("PHPSESSID") && pair.length == 2 && sessions.contains(pair[1])) return true;
        }
        return false;
    }

    // ---- authors ----

    private Answer authorList(List<Map<String, Object>> authors) {
        StringBuilder b = new StringBuilder("<div class=\"author_list\">");
        for (Map<String, Object> a : authors)
            b.append("<div><a href=\"/authors/").append(str(a, "id")).append("\">").append(esc(str(a, "name"))).append("</a></div>");
        return html(b.append("</div>").toString());
    }

    private Answer profile(Map<String, Object> author) {
        if (author == null) return text(404, "Автор не найден");
        return html("<h1 class=\"name\">" + esc(str(author, "name")) + "</h1><img class=\"avatar\" src=\"" + avatarUrl(str(author, "id")) + "\">"
                + "<span class=\"fav\">" + (Boolean.TRUE.equals(author.get("favourite")) ? "1" : "0") + "</span>"
                + "<div class=\"info\">" + str(author, "info") + "</div>");
    }

    private Answer favourite(Map<String, Object> author) {
        if (author == null) return text(404, "Автор не найден");
        author.put("favourite", !Boolean.TRUE.equals(author.get("favourite")));
        return text(200, Boolean.TRUE.equals(author.get("favourite")) ? "1" : "0");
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

    // ---- works ----

    private Answer fanficList(String field, String value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> f : list("fanfics")) {
            Object v = f.get(field);
            if (v instanceof List ? ((List<?>) v).contains(value) : value.equals(v)) found.add(f);
        }
        return fanficLinks(found);
    }

    private Answer fanficLinks(List<Map<String, Object>> fanfics) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> f : fanfics)
            b.append("<div><a class=\"fanfic\" href=\"/readfic/").append(str(f, "id")).append("\">").append(esc(str(f, "title"))).append("</a></div>");
        return html(b.toString());
    }

    private Answer collection(Map<String, Object> collection) {
        if (collection == null) return text(404, "Сборник не найден");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object id : (List<?>) collection.get("fanfics")) found.add(find("fanfics", (String) id));
        return fanficLinks(found);
    }

    private Answer addToCollection(Map<String, Object> collection, Map<String, Object> fanfic) {
        if (collection == null || fanfic == null) return text(404, "Сборник не найден");
        @SuppressWarnings("unchecked") List<Object> ids = (List<Object>) collection.get("fanfics");
        if (!ids.contains(fanfic.get("id"))) ids.add(fanfic.get("id"));
        return text(200, "Добавлено в сборник «" + str(collection, "name") + "»");
    }

    /** The search: every field that is filled must match; lists hold the values allowed. */
    private Answer find(Map<String, String> q) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> f : list("fanfics")) {
            String fandom = q.getOrDefault("fandom", "").toLowerCase();
            boolean ok = fandom.isEmpty() || String.valueOf(f.get("fandoms")).toLowerCase().contains(fandom);
            for (String field : new String[]{"direction", "rating", "size"}) {
                String allowed = q.getOrDefault(field, "");
                ok &= allowed.isEmpty() || List.of(allowed.split(",")).contains(str(f, field));
            }
            ok &= within(num(f, "pages"), q.get("pages_min"), q.get("pages_max"));
            ok &= within(num(f, "likes"), q.get("likes_min"), q.get("likes_max"));
            if (ok) found.add(f);
        }
        return fanficLinks(found);
    }

    private static boolean within(int value, String min, String max) {
        return (min == null || min.isEmpty() || value >= Integer.parseInt(min)) && (max == null || max.isEmpty() || value <= Integer.parseInt(max));
    }

    private Answer fanfic(Map<String, Object> f) {
        if (f == null) return text(404, "Работа не найдена");
        StringBuilder b = new StringBuilder("<h1 class=\"title\">" + esc(str(f, "title")) + "</h1>");
        b.append("<span class=\"direction\">").append(esc(str(f, "direction"))).append("</span>");
        b.append("<span class=\"likes\">").append(num(f, "likes")).append("</span>");
        for (Object o : (List<?>) f.get("authors")) {
            Map<?, ?> role = (Map<?, ?>) o;
            Map<String, Object> a = find("authors", (String) role.get("id"));
            b.append("<div class=\"author\" data-id=\"").append(str(a, "id")).append("\"><a href=\"/authors/").append(str(a, "id")).append("\">")
                    .append(esc(str(a, "name"))).append("</a><span class=\"role\">").append(esc((String) role.get("role")))
                    .append("</span><img src=\"").append(avatarUrl(str(a, "id"))).append("\"></div>");
        }
        Map<?, ?> genreNames = (Map<?, ?>) data.get("genres");
        for (String field : new String[]{"fandoms", "genres", "characters", "pairings", "cautions"}) {
            b.append("<div class=\"").append(field).append("\">");
            for (Object v : (List<?>) f.get(field))
                b.append("<a>").append(esc(field.equals("genres") ? (String) genreNames.get(v) : (String) v)).append("</a>");
            b.append("</div>");
        }
        b.append("<div class=\"description\">").append(esc(str(f, "description"))).append("</div>");
        return html(b.append(partLinks(f)).toString());
    }

    private static String partLinks(Map<String, Object> f) {
        StringBuilder b = new StringBuilder("<ul class=\"parts\">");
        for (Map<String, Object> p : parts(f))
            b.append("<li><a href=\"/readfic/").append(str(f, "id")).append("/").append(str(p, "id")).append("\">").append(esc(str(p, "title"))).append("</a></li>");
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

    /** The whole work as plain text: the parts one after another. */
    private Answer download(Map<String, Object> f) {
        if (f == null) return text(404, "Работа не найдена");
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> p : parts(f)) b.append(str(p, "text")).append("\n\n");
        return text(200, b.toString());
    }

    // ---- the user's works ----

    private Answer editPage(Map<String, Object> f, String partId) {
        Map<String, Object> p = f == null ? null : partId.equals("new") ? new HashMap<>() : part(f, partId);
        if (p == null) return text(404, "Часть не найдена");
        int place = num(p, "comment_place");
        return html("<h1 class=\"title\">" + esc(str(f, "title")) + "</h1><form>"
                + "<input name=\"title\" value=\"" + esc(str(p, "title")) + "\">"
                + "<textarea name=\"comment\">" + esc(str(p, "comment")) + "</textarea>"
                + "<select name=\"comment_place\"><option value=\"0\"" + (place == 0 ? " selected" : "") + ">В начале</option>"
                + "<option value=\"1\"" + (place == 1 ? " selected" : "") + ">В конце</option></select>"
                + "<textarea name=\"changes_comment\">" + esc(str(p, "changes_comment")) + "</textarea>"
                + "<input type=\"checkbox\" name=\"draft\"" + (Boolean.TRUE.equals(p.get("draft")) ? " checked" : "") + ">"
                + "</form>" + partLinks(f));
    }

    private Answer savePart(Map<String, Object> f, String partId, Map<String, String> form) {
        Map<String, Object> p = f == null ? null : partId.equals("new") ? new HashMap<>() : part(f, partId);
        if (p == null) return text(404, "Часть не найдена");
        if (partId.equals("new")) {
            p.put("id", f.get("id") + "-" + (parts(f).size() + 1));
            p.put("text", "");
            parts(f).add(p);
        }
        p.put("title", form.get("title"));
        p.put("comment", form.get("comment"));
        p.put("comment_place", Integer.parseInt(form.getOrDefault("comment_place", "0")));
        p.put("changes_comment", form.get("changes_comment"));
        p.put("draft", "1".equals(form.get("draft")));
        return text(200, "Часть сохранена");
    }

    private Answer stat(Map<String, Object> f) {
        if (f == null) return text(404, "Работа не найдена");
        return html("<h3>" + esc(str(f, "title")) + "</h3><p>Оценки: " + num(f, "likes") + "</p><p>Частей: " + parts(f).size()
                + "</p><p>Страниц: " + num(f, "pages") + "</p>");
    }

    // ---- notifications and messages ----

    /** Lists the notifications; once listed, they are no longer unread. */
    private Answer notifications() {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> n : list("notifications")) {
            b.append("<div class=\"notification").append(Boolean.TRUE.equals(n.get("unread")) ? " unread" : "").append("\">")
                    .append(esc(str(n, "text"))).append("</div>");
            n.put("unread", false);
        }
        return html(b.toString());
    }

    private Map<String, Object> userJson(String id) {
        Map<String, Object> a = id.equals(str(user(), "id")) ? user() : find("authors", id);
        return map("id", Integer.parseInt(id), "nickname", a == null ? "" : a.containsKey("nickname") ? str(a, "nickname") : str(a, "name"), "avatar", avatarUrl(id));
    }

    private Answer threads() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : list("threads"))
            out.add(map("id", str(t, "id"), "users", List.of(userJson(str(t, "user"))), "new_message_count", num(t, "new_message_count")));
        return json(out);
    }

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
            String me = str(user(), "id");
            for (Map<String, Object> msg : listOf(t, "messages")) {
                String from = str(msg, "from");
                Map<String, Object> user = userJson(from);
                out.add(0, map("own", from.equals(me), "user_id", user.get("id"), "text", str(msg, "text"), "date_sent", str(msg, "date"), "user", user));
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

    // ---- data ----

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

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    private static int num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? 0 : ((Number) v).intValue();
    }

    private static Matcher match(String pattern, String path) {
        Matcher m = Pattern.compile(pattern).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> parseQuery(String query) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (query == null || query.isEmpty()) return values;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            values.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return values;
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
