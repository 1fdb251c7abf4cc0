/*
 * Stand-in for the news site's API (api-v2), which can't be reached from here. A small HTTP server
 * on 127.0.0.1 that serves every endpoint the app's Retrofit services call, computing each answer
 * from news-data.json (on the classpath) and the request. Comments, votes and push tokens change
 * with the requests and live in memory. It also serves the placeholder images and the article web
 * pages its answers link to. Votes are decrypted with the key of the system property
 * espreso.vote.key, the setting the native-lib stand-in (stubs/native-lib) hands to the app.
 * Run alone: java stubserver.StubNewsServer [port]   (default port 8080)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubNewsServer {

    static final String API = "/api-v2/";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    static final Pattern IMAGE = Pattern.compile("^/images/([0-9a-fA-F]{6})-([1-9]\\d{0,3})x([1-9]\\d{0,3})\\.png$");
    static final Pattern ARTICLE_PAGE = Pattern.compile("^/(?:article|a)/(\\d{1,9})(/.*)?$");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Comparator<Article> NEWEST = Comparator.comparingLong((Article a) -> time(a.date)).reversed();

    final HttpServer server;
    final Data data;
    /** Categories and subcategories by id. */
    final Map<Long, Category> categories = new HashMap<>();
    final Set<String> tokens = new LinkedHashSet<>();

    /** The contents of news-data.json. */
    static class Data {
        int setup_version;
        JsonArray banners;
        List<Category> categories;
        Map<Long, String> tags;
        JsonObject menu;
        List<Article> articles;
        List<Gallery> galleries;
        Map<String, String> pages;
        List<Comment> comments;
    }

    static class Category {
        long id;
        String name, color, dfp_targeting;
        boolean menu_show = true, top_menu_show = true;
        List<Category> subcategories;
        transient Category parent;
    }

    static class Article {
        long id, sub, reads;
        long[] tags;
        boolean home, video, closed;
        String date, heading, lead;
        List<String> pages;
    }

    static class Gallery {
        long id, article;
        String title;
        List<Picture> images;
    }

    static class Picture {
        String color, description, photographer;
    }

    /** rid is the thread's first comment (0 for that one), rrid the comment answered (0 if none). */
    static class Comment {
        long id, article, rid, rrid, vote_p, vote_n;
        String name, text, date;
    }

    static class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    StubNewsServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(StubNewsServer.class.getResourceAsStream("/news-data.json"), UTF_8)) {
            data = GSON.fromJson(reader, Data.class);
        }
        for (Category category : data.categories) {
            categories.put(category.id, category);
            for (Category sub : category.subcategories) {
                sub.parent = category;
                categories.put(sub.id, sub);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubNewsServer start(int port) {
        try {
            return new StubNewsServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    public void stop() {
        server.stop(0);
    }

    /** Push tokens registered so far. */
    public synchronized Set<String> tokens() {
        return new LinkedHashSet<>(tokens);
    }

    public static void main(String[] args) {
        StubNewsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub news server: " + server.baseUrl());
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                q.putAll(params(new String(exchange.getRequestBody().readAllBytes(), UTF_8)));
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String site = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + "/";
            if (path.startsWith(API)) {
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(api(path.substring(API.length()), q, site)).getBytes(UTF_8));
            } else if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", image(path));
            } else {
                send(exchange, 200, "text/html; charset=utf-8", webPage(path, site).getBytes(UTF_8));
            }
        } catch (HttpError e) {
            // The GenericErrorResponse shape: a list of {error, message}.
            JsonObject error = new JsonObject();
            error.addProperty("error", e.code == 404 ? "not_found" : e.code == 403 ? "forbidden" : "bad_request");
            error.addProperty("message", e.getMessage());
            JsonArray list = new JsonArray();
            list.add(error);
            send(exchange, e.code, "application/json; charset=utf-8", GSON.toJson(list).getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        }
    }

    JsonElement api(String endpoint, Map<String, String> q, String site) {
        switch (endpoint) {
            case "setup":
                return setup(site);
            case "article_list":
                return articleList(q, site);
            case "article":
                return article(q, site);
            case "gallery":
                return gallery(q, site);
            case "custom_page":
                String page = data.pages.get(need(q, "page"));
                if (page == null) {
                    throw new HttpError(404, "No page " + q.get("page"));
                }
                return message("text", page);
            case "comments_list":
                return commentsList(q, site);
            case "comments_send":
                return commentsSend(q);
            case "comments_vote":
                return commentsVote(q);
            case "push_notification_register":
                if (q.containsKey("new_token")) {
                    String newToken = need(q, "new_token");
                    tokens.remove(need(q, "old_token"));
                    tokens.add(newToken);
                    return message("message", "updated");
                }
                tokens.add(need(q, "token"));
                return message("message", "saved");
            case "push_notification_unregister":
                if (!tokens.remove(need(q, "token"))) {
                    throw new HttpError(404, "Token is not registered");
                }
                return message("message", "unregistred");
            default:
                throw new HttpError(404, "No endpoint " + endpoint);
        }
    }

    JsonObject setup(String site) {
        JsonObject setup = new JsonObject();
        setup.addProperty("setup_version", data.setup_version);
        setup.add("banners", data.banners);
        setup.add("categories", GSON.toJsonTree(data.categories));
        JsonObject menu = new JsonObject();
        for (String place : new String[] {"side", "top"}) {
            JsonArray items = new JsonArray();
            for (JsonElement item : data.menu.getAsJsonArray(place)) {
                items.add(menuItem(item.getAsJsonObject().deepCopy(), site));
            }
            menu.add(place, items);
        }
        setup.add("menu", menu);
        return setup;
    }

    /** Fills a menu item's title, colours and subitems from its category, subcategory or tag. */
    JsonObject menuItem(JsonObject item, String site) {
        String type = item.get("type").getAsString();
        String value = item.has("value") ? item.get("value").getAsString() : "";
        if (type.equals("category") || type.equals("subcategory")) {
            Category category = categories.get(Long.parseLong(value));
            setIfAbsent(item, "title", category.name);
            for (String key : new String[] {"color", "selected_color", "selected_line_color"}) {
                setIfAbsent(item, key, (category.parent != null ? category.parent : category).color);
            }
            if (category.subcategories != null && !item.has("items")) {
                JsonArray items = new JsonArray();
                for (Category sub : category.subcategories) {
                    JsonObject subItem = message("type", "subcategory");
                    subItem.addProperty("value", String.valueOf(sub.id));
                    items.add(menuItem(subItem, site));
                }
                item.add("items", items);
            }
        } else if (type.equals("tag")) {
            setIfAbsent(item, "title", data.tags.get(Long.parseLong(value)));
        } else if (type.equals("url") && value.startsWith("/")) {
            item.addProperty("value", site + value.substring(1));
        }
        return item;
    }

    static void setIfAbsent(JsonObject o, String key, String value) {
        if (!o.has(key)) {
            o.addProperty(key, value);
        }
    }

    JsonObject articleList(Map<String, String> q, String site) {
        String type = need(q, "type");
        String query = q.getOrDefault("query", "").trim().toLowerCase();
        long id = q.containsKey("type_id") ? num(q, "type_id") : -1;
        Category category = categories.get(id);
        String pageName = null;
        Comparator<Article> order = NEWEST;
        Predicate<Article> filter;
        switch (type) {
            case "home":
                filter = a -> a.home;
                break;
            case "newest":
                filter = a -> true;
                break;
            case "mostread":
                filter = a -> true;
                order = Comparator.comparingLong((Article a) -> -a.reads);
                break;
            case "category":
            case "subcategory":
                if (category == null || type.equals("category") != (category.parent == null)) {
                    throw new HttpError(404, "No " + type + " " + id);
                }
                pageName = category.name;
                filter = a -> a.sub == id || categories.get(a.sub).parent == category;
                break;
            case "tag":
                pageName = data.tags.get(id);
                if (pageName == null) {
                    throw new HttpError(404, "No tag " + id);
                }
                filter = a -> LongStream.of(a.tags).anyMatch(tag -> tag == id);
                break;
            case "search":
                pageName = q.get("query");
                filter = a -> !query.isEmpty() && (a.heading + "\n" + a.lead).toLowerCase().contains(query);
                break;
            default:
                throw new HttpError(400, "Unknown type " + type);
        }
        JsonObject status = message("page", type);
        status.addProperty("page_name", pageName);
        JsonArray list = new JsonArray();
        for (Article a : slice(data.articles.stream().filter(filter).sorted(order).collect(Collectors.toList()), q, status)) {
            list.add(articleJson(a, site, false));
        }
        JsonObject response = new JsonObject();
        response.add("articles", list);
        response.add("status", status);
        return response;
    }

    JsonObject article(Map<String, String> q, String site) {
        Article a = find(num(q, "id"));
        JsonObject response = new JsonObject();
        response.add("article", articleJson(a, site, true));
        JsonArray tags = new JsonArray();
        for (long tag : a.tags) {
            JsonObject o = message("tag", data.tags.get(tag));
            o.addProperty("id", tag);
            tags.add(o);
        }
        response.add("tags", tags);
        JsonArray related = new JsonArray();
        related(a).forEach(r -> related.add(articleJson(r, site, false)));
        response.add("related", related);
        return response;
    }

    Article find(long id) {
        return data.articles.stream().filter(a -> a.id == id).findFirst()
                .orElseThrow(() -> new HttpError(404, "No article with id " + id));
    }

    /** Up to three other articles of the same category, those of the same subcategory first. */
    List<Article> related(Article a) {
        Category category = categories.get(a.sub).parent;
        return data.articles.stream().filter(r -> r != a && categories.get(r.sub).parent == category)
                .sorted(Comparator.comparing((Article r) -> r.sub != a.sub).thenComparing(NEWEST))
                .limit(3).collect(Collectors.toList());
    }

    Gallery galleryOf(long articleId) {
        return data.galleries.stream().filter(g -> g.article == articleId).findFirst().orElse(null);
    }

    List<Comment> commentsOf(long articleId) {
        return data.comments.stream().filter(c -> c.article == articleId).collect(Collectors.toList());
    }

    JsonObject articleJson(Article a, String site, boolean full) {
        Category sub = categories.get(a.sub);
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("preheading", sub.name);
        o.addProperty("heading", a.heading);
        o.addProperty("lead", a.lead);
        o.addProperty("image_ls", image(site, sub.parent.color, 640, 360));
        o.addProperty("image_sq", image(site, sub.parent.color, 300, 300));
        o.addProperty("category_id", sub.parent.id);
        o.addProperty("subcategory_id", a.sub);
        o.addProperty("date", a.date);
        o.addProperty("has_video", a.video);
        o.addProperty("has_gallery", galleryOf(a.id) != null);
        o.addProperty("comments", !a.closed);
        o.addProperty("num_comments", commentsOf(a.id).size());
        o.addProperty("pagination", a.pages.size() > 1);
        o.addProperty("url", url(a, site));
        o.addProperty("short_url", site + "a/" + a.id);
        o.addProperty("base_url", site);
        if (full) {
            JsonArray text = new JsonArray();
            for (int i = 0; i < a.pages.size(); i++) {
                text.add("<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                        + pageHtml(a, site, i) + "</body></html>");
            }
            o.add("text", text);
        }
        return o;
    }

    static String url(Article a, String site) {
        return site + "article/" + a.id + "/" + a.heading.toLowerCase().replaceAll("[^a-z0-9]+", "-");
    }

    /** One text page with links of each kind the app handles. */
    String pageHtml(Article a, String site, int page) {
        StringBuilder h = new StringBuilder();
        if (page == 0) {
            String picture = image(site, categories.get(a.sub).parent.color, 640, 360);
            h.append("<h1>").append(a.heading).append("</h1><p><b>").append(a.lead).append("</b></p>")
                    .append("<p><a href=\"espreso://image-viewer/").append(picture).append("\"><img src=\"")
                    .append(picture).append("\" width=\"100%\"></a></p>");
        }
        for (String paragraph : a.pages.get(page).split("\n")) {
            h.append("<p>").append(paragraph).append("</p>");
        }
        if (page + 1 < a.pages.size()) {
            link(h, "espreso://article/" + a.id + "/" + (page + 1), "Next page (" + (page + 2) + "/" + a.pages.size() + ")");
        }
        Gallery gallery = galleryOf(a.id);
        if (gallery != null) {
            link(h, "espreso://gallery/" + gallery.id, "Gallery: " + gallery.title);
        }
        link(h, "espreso://comments/list/" + a.id, "Comments (" + commentsOf(a.id).size() + ")");
        if (!a.closed) {
            link(h, "espreso://comments/send/" + a.id, "Write a comment");
        }
        related(a).stream().limit(1).forEach(r -> link(h, url(r, site), "Read also: " + r.heading));
        // The app opens its own lists for these two addresses (NavigatorProvider.handleUrl).
        link(h, "https://www.espreso.rs/najnovije-vesti", "Newest");
        link(h, "https://www.espreso.rs/najcitanije-vesti", "Most read");
        return h.toString();
    }

    static void link(StringBuilder h, String href, String text) {
        h.append("<p><a href=\"").append(href).append("\">").append(text).append("</a></p>");
    }

    JsonObject gallery(Map<String, String> q, String site) {
        long id = q.containsKey("id") ? num(q, "id") : -1;
        Gallery gallery = id != -1 ? data.galleries.stream().filter(g -> g.id == id).findFirst().orElse(null)
                : galleryOf(num(q, "article_id"));
        if (gallery == null) {
            throw new HttpError(404, "No such gallery");
        }
        JsonArray images = new JsonArray();
        for (Picture picture : gallery.images) {
            JsonObject image = GSON.toJsonTree(picture).getAsJsonObject();
            image.addProperty("image", image(site, image.remove("color").getAsString(), 1024, 768));
            images.add(image);
        }
        JsonObject response = new JsonObject();
        response.add("images", images);
        return response;
    }

    JsonObject commentsList(Map<String, String> q, String site) {
        Article article = find(num(q, "id"));
        String sort = q.getOrDefault("sort", "threaded");
        boolean threaded = sort.equals("threaded");
        Comparator<Comment> byTime = Comparator.comparingLong((Comment c) -> time(c.date)).thenComparingLong(c -> c.id);
        Comparator<Comment> order = threaded || sort.equals("time") ? byTime
                : sort.equals("plus") ? Comparator.comparingLong((Comment c) -> c.vote_p).thenComparing(byTime)
                : sort.equals("minus") ? Comparator.comparingLong((Comment c) -> c.vote_n).thenComparing(byTime) : null;
        if (order == null) {
            throw new HttpError(400, "Unknown sort " + sort);
        }
        List<Comment> own = commentsOf(article.id);
        List<Comment> sorted = new ArrayList<>();
        // Threaded: the threads in the asked order, each followed by its replies, oldest first.
        own.stream().filter(c -> !threaded || c.rid == 0).sorted("desc".equals(q.get("order")) ? order.reversed() : order)
                .forEach(c -> {
                    sorted.add(c);
                    if (threaded) {
                        own.stream().filter(r -> r.rid == c.id).sorted(byTime).forEach(sorted::add);
                    }
                });
        JsonObject status = message("page", "comments");
        JsonArray list = new JsonArray();
        for (Comment c : slice(sorted, q, status)) {
            // rid and rrid are what a reply to this comment sends back: its thread and the one it answers.
            JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
            o.remove("article");
            o.addProperty("rid", c.rid != 0 ? c.rid : c.id);
            o.addProperty("rrid", c.id);
            o.addProperty("reply", c.rid != 0);
            list.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("status", status);
        response.add("article", articleJson(article, site, false));
        response.add("comments", list);
        return response;
    }

    JsonObject commentsSend(Map<String, String> q) {
        Article article = find(num(q, "id"));
        if (article.closed) {
            throw new HttpError(403, "Comments are closed for this article");
        }
        Comment c = new Comment();
        c.article = article.id;
        c.name = escape(need(q, "name").trim());
        c.text = escape(need(q, "text").trim());
        if (c.name.isEmpty() || c.text.isEmpty()) {
            throw new HttpError(400, "Name and text are required");
        }
        if (q.containsKey("rid") && num(q, "rid") != 0) {
            Comment thread = findComment(num(q, "rid"));
            c.rid = thread.rid != 0 ? thread.rid : thread.id;
            c.rrid = q.containsKey("rrid") && num(q, "rrid") != 0 ? num(q, "rrid") : thread.id;
            if (thread.article != c.article || findComment(c.rrid).article != c.article) {
                throw new HttpError(400, "The comment answered belongs to another article");
            }
        }
        c.id = data.comments.stream().mapToLong(o -> o.id).max().orElse(0) + 1;
        c.date = DATE.format(ZonedDateTime.now());
        data.comments.add(c);
        return message("message", c.rid != 0 ? "Your reply has been published." : "Your comment has been published.");
    }

    Comment findComment(long id) {
        return data.comments.stream().filter(c -> c.id == id).findFirst()
                .orElseThrow(() -> new HttpError(404, "No comment with id " + id));
    }

    JsonObject commentsVote(Map<String, String> q) {
        String id = decrypt(need(q, "id"));
        String type = decrypt(need(q, "type"));
        Comment c = findComment(id.matches("\\d{1,18}") ? Long.parseLong(id) : -1);
        if (type.equals("plus")) {
            c.vote_p++;
        } else if (type.equals("minus")) {
            c.vote_n++;
        } else {
            throw new HttpError(400, "Unknown vote " + type);
        }
        JsonObject response = message("message", "Thank you for your vote.");
        response.addProperty("vote_p", c.vote_p);
        response.addProperty("vote_n", c.vote_n);
        return response;
    }

    /** Reverses CommentEncode.encrypt: "base64(cipher):base64(iv)", AES/CBC/PKCS5 with the shared key. */
    static String decrypt(String value) {
        String[] parts = value.replace(' ', '+').split(":");
        StringBuilder key = new StringBuilder(System.getProperty("espreso.vote.key", "local-stub-vote-key"));
        while (key.length() < 16) {
            key.append('0');
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.substring(0, 16).getBytes(ISO_8859_1), "AES"),
                    new IvParameterSpec(Base64.getMimeDecoder().decode(parts[parts.length - 1])));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(parts[0])), UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new HttpError(400, "The vote could not be read");
        }
    }

    static JsonObject message(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static <T> List<T> slice(List<T> all, Map<String, String> q, JsonObject status) {
        int perPage = (int) Math.max(1, Math.min(100, q.containsKey("per_page") ? num(q, "per_page") : 25));
        int page = (int) Math.max(0, Math.min(10000, q.containsKey("page") ? num(q, "page") : 0));
        int from = Math.min(all.size(), page * perPage);
        int to = Math.min(all.size(), from + perPage);
        status.addProperty("current_page", page);
        status.addProperty("next_page", to < all.size() ? page + 1 : page);
        status.addProperty("has_next_page", to < all.size());
        status.addProperty("per_page", perPage);
        return all.subList(from, to);
    }

    static String image(String site, String color, int width, int height) {
        return site + "images/" + color.replace("#", "") + "-" + width + "x" + height + ".png";
    }

    /** A plain PNG of one colour, its colour and size taken from its name. */
    static byte[] image(String path) throws IOException {
        Matcher m = IMAGE.matcher(path);
        if (!m.matches()) {
            throw new HttpError(404, "No image " + path);
        }
        BufferedImage image = new BufferedImage(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), Integer.parseInt(m.group(1), 16));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The site's own pages that the answers link to: the front page and each article. */
    String webPage(String path, String site) {
        StringBuilder h = new StringBuilder("<html><body>");
        Matcher m = ARTICLE_PAGE.matcher(path);
        if (m.matches()) {
            Article a = find(Long.parseLong(m.group(1)));
            for (int i = 0; i < a.pages.size(); i++) {
                h.append(pageHtml(a, site, i));
            }
        } else if (path.equals("/")) {
            h.append("<h1>Newest</h1>");
            data.articles.stream().sorted(NEWEST).forEach(a -> link(h, url(a, site), a.heading));
        } else {
            throw new HttpError(404, "No page " + path);
        }
        return h.append("</body></html>").toString();
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
            }
        }
        return map;
    }

    static String need(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || value.isEmpty()) {
            throw new HttpError(400, "Missing " + name);
        }
        return value;
    }

    static long num(Map<String, String> q, String name) {
        try {
            return Long.parseLong(need(q, name));
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Bad " + name);
        }
    }

    static long time(String date) {
        return ZonedDateTime.parse(date, DATE).toInstant().toEpochMilli();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
