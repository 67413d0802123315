/*
 * Stands in for the novel content server (novelapi.example/searchbox?action=novel&type=...):
 * a loopback HTTP server holding the books and chapters of stubs/server/data, each book's comments
 * (open on every chapter), bullet comments on where a book's data turns them on, and the shelf
 * that it is sent; type=detail answers the book's detail web
 * page (its data posted or in the query; its cover image, /cover?gid=, is the data's <gid>.png)
 * and type=search a result page of the books whose title or author holds the word; a chapter comes
 * from the source asked (a book's "sources", else one local source; type=sourcelist names them for a
 * chapter), and a source that is down for a chapter answers nothing;
 * /boxnovel/recommend, male and female are the store's pages listing every book (recommend?gid= is
 * the reader's book end: that book, finished or not, then the others), /free the free books,
 * /person the bean balance, the shelf and a link to /readhistories, /search the search form,
 * /readhistories the books whose chapters were asked for; type=welfare the shelf's welfare block of data/welfare.json; /sjmconfig/ answers the ad SDK's
 * config of an app from data/sjmconfig and /api/staEvent logs its ad events. Buying and
 * recharging answer unpaid (the cashier makes an order for the bean price list's product, which
 * the wallet stand-in refuses); a paid chapter answers status_code 102 with a preview and its price
 * against the bean balance, an offer to read it free after a video ad, and a book's sale (its
 * percent off buying all chapters left) in both the chapter's and the buy answer. The reader's ad
 * requests (ad, piratedad) answer placeholder banners for the book and chapter asked (the preloaded
 * ads of the book that data/reader_ads.json gives a video ad are that video ad), and where the
 * reader places its ads (data/reader_ads.json).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The book data, shelf, reading history and counters are read and changed under this object's
 * lock. The API handler holds it around answer(), and the page builders are synchronized.
 */
public class ContentServer {
    private final File dataDir;
    private final JSONArray books;
    /** The shelf by gid: the rows last sent by the app. */
    private final Map<String, JSONObject> shelf = new LinkedHashMap<>();
    /**
     * Null before start() and after stop().
     */
    private HttpServer server;
    private String baseUrl;
    /** The reader's bean balance; nobody has beans unless a test gives them. */
    public int beanBalance;
    /** The cashier's orders so far. */
    private int orders;
    /** The books whose chapters were asked for, by gid, the last asked last: the chapter's title. */
    private final Map<String, String> readChapters = new LinkedHashMap<>();
    /** The seconds read this week, as the read-time syncs report them. */
    private long weekReadTime;
    /** When the server started, in epoch seconds: a book's sale runs for its hours from then. */
    private final long started = System.currentTimeMillis() / 1000L;
    /** The ad events reported, each "event adId versionCode". */
    public final java.util.List<String> adEvents = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * The data folder is found from the process's working directory, so this works only when run
     * from the folder that holds stubs/server/data.
     */
    public ContentServer() throws IOException {
        this(new File(System.getProperty("user.dir"), "stubs/server/data"));
    }

    /**
     * books.json is read once, here. Comments added later live only in these in-memory book
     * objects and are gone when the server is made again.
     */
    public ContentServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        try {
            books = new JSONArray(read(new File(dataDir, "books.json")));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Starts on 127.0.0.1 at a free port and returns the base URL, e.g. http://127.0.0.1:4321. */
    public synchronized String start() throws IOException {
        return start(0);
    }

    /** Starts on 127.0.0.1 at the port (0: a free one), e.g. again where it was, and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        // Port 0 lets the system choose. The backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // HttpServer picks a context by path prefix, so for example /boxnovel/male and
        // /boxnovel/readhistories both reach handleStore.
        server.createContext("/searchbox", this::handleApi);
        server.createContext("/preview", this::handlePreview);
        server.createContext("/offline", this::handleOffline);
        server.createContext("/boxnovel", this::handleStore);
        server.createContext("/sjmconfig", this::handleAdConfig);
        server.createContext("/api/staEvent", this::handleAdEvent);
        server.createContext("/cover", this::handleCover);
        server.createContext("/adimage", this::handleAdImage);
        // No executor is set, so HttpServer answers requests one at a time on its own thread.
        server.start();
        // Kept because the search form, ad images, offline file and preview links are built on it.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    /** Stops serving; a request being answered ends first, so the server's lock is not held meanwhile. */
    public void stop() {
        HttpServer running;
        synchronized (this) {
            running = server;
            // Cleared under the lock so a second stop() finds null and does nothing.
            server = null;
        }
        if (running != null) {
            // Called outside the lock, since a handler still running may be waiting for it.
            running.stop(0);
        }
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        // Parameters come from both places: type from the URL, data (usually) from the POST body.
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject();
        try {
            String type = query.get("type");
            // detail and search answer HTML pages, so they return before the JSON envelope is
            // built.
            if ("detail".equals(type)) {
                String data = form.containsKey("data") ? form.get("data") : query.get("data");
                sendDetail(exchange, parseJson(data).optString("gid"));
                return;
            }
            if ("search".equals(type)) {
                sendSearch(exchange, parseJson(form.get("data")).optString("word"));
                return;
            }
            JSONObject part;
            synchronized (this) {
                // answer() changes the shelf, history, orders, read time and comments, so it runs
                // under the lock.
                part = answer(type, parseJson(form.get("data")));
            }
            reply.put("timestamp", System.currentTimeMillis() / 1000L);
            if (part == null) {
                // An unknown book is still HTTP 200; only errno says it failed.
                reply.put("errno", 2);
                reply.put("errmsg", "not found");
            } else {
                // The envelope is data.novel.<type>. For example, type=content gives
                // {"errno":0,"data":{"novel":{"content":{...}}}}.
                JSONObject novel = new JSONObject().put(type, part);
                if (part.has("chapter")) {
                    // The catalog that content adds for dir=1 is lifted out to sit beside the part
                    // as novel.chapter.
                    novel.put("chapter", part.remove("chapter"));
                }
                if (part.has("speakers")) {
                    // A part with speakers (bookfree's) has these three keys moved up to the novel
                    // level.
                    novel.put("cloud_tts_on", part.remove("cloud_tts_on")).put("speakers", part.remove("speakers"))
                            .put("hasChapterEndAd", part.remove("hasChapterEndAd"));
                }
                reply.put("errno", 0);
                reply.put("data", new JSONObject().put("novel", novel));
            }
        } catch (JSONException e) {
            // JSON errors answer 500 as plain text, without the envelope.
            send(exchange, 500, "text/plain", e.toString());
            return;
        }
        send(exchange, 200, "application/json", reply.toString());
    }

    /** The book's detail web page: title, author and intro; 404 for an unknown book. */
    private void sendDetail(HttpExchange exchange, String gid) throws IOException, JSONException {
        JSONObject book;
        synchronized (this) {
            book = findBook(gid);
        }
        if (book == null) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body><p>No such book</p></body></html>");
            return;
        }
        send(exchange, 200, "text/html; charset=utf-8", "<html><body><img src=\"/cover?gid=" + gid + "\"><h1>"
                + html(book.optString("bookname")) + "</h1><p>"
                + html(book.optString("author")) + "</p><p>" + html(book.optString("intro")) + "</p></body></html>");
    }

    /** The search result page: each book whose title or author holds the word, case aside. */
    private void sendSearch(HttpExchange exchange, String word) throws IOException, JSONException {
        StringBuilder page = new StringBuilder("<html><body>");
        // A missing word is "" here. An empty or blank needle skips the loop and answers "No books
        // found".
        String needle = word.trim().toLowerCase(Locale.ROOT);
        int found = 0;
        synchronized (this) {
            for (int i = 0; !needle.isEmpty() && i < books.length(); i++) {
                JSONObject book = books.getJSONObject(i);
                String name = book.optString("bookname");
                String author = book.optString("author");
                // The newline keeps a word from matching across the title's end and the author's
                // start. Title "ab" with author "cd" is not found by "bc".
                if ((name + "\n" + author).toLowerCase(Locale.ROOT).contains(needle)) {
                    page.append("<p>").append(html(name)).append(" - ").append(html(author)).append("</p>");
                    found++;
                }
            }
        }
        if (found == 0) {
            page.append("<p>No books found</p>");
        }
        send(exchange, 200, "text/html; charset=utf-8", page.append("</body></html>").toString());
    }

    /**
     * The store's pages (/boxnovel/recommend, male, female): every book, title and author; /free the
     * books whose chapters are all free; /person the bean balance, the shelf and a link to the
     * reading history; /search the search form; 404 for another.
     */
    private void handleStore(HttpExchange exchange) throws IOException {
        // "/boxnovel/".length() - 1 is 9, which keeps the leading slash: "/boxnovel/male" gives
        // "/male". "/boxnovel" alone gives "" and falls through to the 404.
        String page = exchange.getRequestURI().getPath().substring("/boxnovel/".length() - 1);
        if (page.equals("/readhistories")) {
            send(exchange, 200, "text/html; charset=utf-8", readHistoryPage());
            return;
        }
        if (page.equals("/search") || page.equals("/person")) {
            send(exchange, 200, "text/html; charset=utf-8", page.equals("/search") ? searchPage() : personPage());
            return;
        }
        // matches() must cover the whole string, so only these four exact pages list books.
        if (!page.matches("/(recommend|male|female|free)")) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body><p>No such page</p></body></html>");
            return;
        }
        StringBuilder out = new StringBuilder("<html><body>");
        // The reader's book end opens /recommend?gid=: the book read, finished (status 1) or not, then the others.
        String read = parseForm(exchange.getRequestURI().getRawQuery()).get("gid");
        synchronized (this) {
            JSONObject readBook;
            try {
                readBook = findBook(read);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            if (readBook != null) {
                out.append("<h1>").append(html(readBook.optString("bookname"))).append("</h1><p>")
                        .append("1".equals(readBook.optString("status")) ? "The end" : "More chapters to come")
                        .append("</p><h2>More books</h2>");
            }
            for (int i = 0; i < books.length(); i++) {
                JSONObject book = books.optJSONObject(i);
                // && binds before ||, so the book read is left out of every page, being shown
                // above. /free also leaves out a book if any chapter's JSON text holds "free":"0".
                if (page.equals("/free") && book.optJSONArray("chapters").toString().contains("\"free\":\"0\"")
                        || book == readBook) {
                    continue;
                }
                out.append("<p>").append(html(book.optString("bookname"))).append(" - ")
                        .append(html(book.optString("author"))).append("</p>");
            }
        }
        send(exchange, 200, "text/html; charset=utf-8", out.append("</body></html>").toString());
    }

    /** The reader's page: the bean balance and the books of the shelf it was sent. */
    private synchronized String personPage() throws IOException {
        StringBuilder out = new StringBuilder("<html><body><h1>Me</h1><p>Beans: " + beanBalance + "</p><p>Shelf: "
                + shelf.size() + " books</p><p><a href=\"/boxnovel/readhistories\">Reading history</a></p>");
        try {
            for (String gid : shelf.keySet()) {
                // The shelf only takes gids that findBook knows (see shelfcloudsync), so each
                // lookup here finds its book.
                out.append("<p>").append(html(findBook(gid).optString("bookname"))).append("</p>");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return out.append("</body></html>").toString();
    }

    /** The reading history: the books read, the last read first, each with its last chapter asked for. */
    private synchronized String readHistoryPage() throws IOException {
        StringBuilder out = new StringBuilder("<html><body><h1>Reading history</h1>");
        // Keys run in order of last asking, because content removes and re-puts a gid. Reversing
        // them puts the last read first.
        java.util.List<String> gids = new java.util.ArrayList<>(readChapters.keySet());
        java.util.Collections.reverse(gids);
        try {
            for (String gid : gids) {
                out.append("<p>").append(html(findBook(gid).optString("bookname"))).append(" - ")
                        .append(html(readChapters.get(gid))).append("</p>");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (gids.isEmpty()) {
            out.append("<p>No books read yet</p>");
        }
        return out.append("</body></html>").toString();
    }

    /** The search form: its submit opens the result page (pagetype 2) with type=search and the word. */
    private String searchPage() {
        // The form never submits itself (return false). It asks the app's page bridge to open
        // type=search as a POST of data={"word":...}, the shape sendSearch reads from the body.
        String submit = "Bdbox_android_novel.openSubPage(JSON.stringify({url:'" + baseUrl
                + "/searchbox?action=novel&type=search',method:'post',args:'data='+JSON.stringify({word:this.word.value}),"
                + "title:'Search results',needParams:'0',pagetype:'2'}));return false;";
        return "<html><body><h1>Search books</h1><form onsubmit=\"" + submit + "\"><input name=\"word\">"
                + "<button>Search</button></form></body></html>";
    }

    /** The ad SDK's config of an app (/sjmconfig/<appId>_e.json), in Base64 as its server sends it; 404 for another app. */
    private void handleAdConfig(HttpExchange exchange) throws IOException {
        // getName() keeps only the last path segment, so /sjmconfig/x/abc_e.json reads
        // sjmconfig/abc_e.json.
        File config = new File(dataDir, "sjmconfig/" + new File(exchange.getRequestURI().getPath()).getName());
        if (!config.isFile()) {
            send(exchange, 404, "text/plain", "");
            return;
        }
        // The file is kept plain in the data and Base64-encoded on each answer.
        send(exchange, 200, "text/plain", java.util.Base64.getEncoder().encodeToString(Files.readAllBytes(config.toPath())));
    }

    /** The ad SDK's event report: "data" is its fields, key=value joined by '&', in Base64; answers the event it logged. */
    private void handleAdEvent(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        // With no data field, "" decodes to no fields and the answer is code 1.
        Map<String, String> fields = parseForm(new String(java.util.Base64.getDecoder().decode(
                form.getOrDefault("data", "")), StandardCharsets.UTF_8));
        JSONObject reply = new JSONObject();
        try {
            // Both the adEvent field and a sign form field must be there; the sign's value is not
            // checked.
            if (fields.get("adEvent") == null || form.get("sign") == null) {
                reply.put("code", 1).put("msg", "no event");
            } else {
                // Logged without the lock; the list is a CopyOnWriteArrayList so a test can read
                // it while requests add. An entry looks like "show 12 45".
                adEvents.add(fields.get("adEvent") + " " + fields.get("sjmadId") + " " + fields.get("versionCode"));
                reply.put("code", 0).put("data", new JSONObject().put("adEvent", fields.get("adEvent")));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString());
            return;
        }
        send(exchange, 200, "application/json", reply.toString());
    }

    /** A book's cover, the PNG <gid>.png of the data; 404 for a book without one. */
    private void handleCover(HttpExchange exchange) throws IOException {
        File cover = new File(dataDir, parseForm(exchange.getRequestURI().getRawQuery()).get("gid") + ".png");
        if (!cover.isFile()) {
            send(exchange, 404, "text/plain", "");
            return;
        }
        byte[] bytes = Files.readAllBytes(cover.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String html(String text) {
        // & goes first so the entities added after it are not escaped again: "<" becomes "&lt;",
        // not "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private void handlePreview(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        // Any chapter file's first paragraph, free or paid; no book is consulted.
        File text = new File(dataDir, query.get("cid") + ".txt");
        if (!text.isFile()) {
            send(exchange, 404, "text/plain", "");
            return;
        }
        send(exchange, 200, "text/plain; charset=utf-8", preview(text));
    }

    /** The part for novel.<type>, or null for an unknown book (errno 2). */
    private JSONObject answer(String type, JSONObject req) throws JSONException, IOException {
        String gid = req.optString("gid");
        // Looked up for every type. Types that need no book ignore a null, and a missing gid is
        // "".
        JSONObject book = findBook(gid);
        JSONObject part = new JSONObject();
        // No type at all falls to the default: an empty data list with errno 0.
        switch (type == null ? "" : type) {
            case "shelfcloudsync":
            case "shoubaishelfsync":
                JSONArray infos = req.optJSONArray("infos");
                // Without infos the shelf is left as it was, and the rows are still answered.
                for (int i = 0; infos != null && i < infos.length(); i++) {
                    JSONObject info = infos.getJSONObject(i);
                    String id = info.optString("gid");
                    // An operate_status starting with "del" removes the book. Any other status
                    // stores the app's row as sent, replacing the earlier one; gids of unknown
                    // books are dropped.
                    if (info.optString("operate_status").startsWith("del")) {
                        shelf.remove(id);
                    } else if (findBook(id) != null) {
                        shelf.put(id, info);
                    }
                }
                return part.put("data", shelfRows());
            case "syncshelf":
                // Signed out: the app sends its shelf's gids and gets each known book's state.
                if (req.optInt("delall") == 1) {
                    shelf.clear();
                }
                JSONArray states = new JSONArray();
                // gids are "_"-joined: "1_2_9" gives the states of whichever of 1, 2 and 9 are
                // known. An empty string gives one "" that matches nothing.
                for (String id : req.optString("gids").split("_")) {
                    JSONObject known = findBook(id);
                    if (known != null) {
                        states.put(bookState(known));
                    }
                }
                return part.put("data", states);
            case "shelfget":
                return part.put("synctime", String.valueOf(System.currentTimeMillis() / 1000L))
                        .put("totalCount", String.valueOf(shelf.size()))
                        .put("data", shelfRows());
            case "chapter":
                return book == null ? null : catalog(book);
            case "offline":
                return book == null ? null : offline(book, req.optString("cid"));
            case "content":
                if (book == null) {
                    return null;
                }
                JSONObject chapter = findChapter(book, req.optString("cid"));
                // From the source asked (the book's first by default); a source that is down for
                // the chapter answers nothing.
                String source = req.optString("ctsrc", sources(book).getString(0));
                if (chapter == null || !holds(sources(book), source) || holds(chapter.optJSONArray("down"), source)) {
                    return null;
                }
                // A book's offer of listening time for a video goes with each of its chapters.
                part.put("data", content(book, chapter).put("ctsrc", source)
                        .putOpt("tts_reward_info", book.optJSONObject("tts_reward_info")));
                // Removing first moves a re-read gid to the end; a plain put of an existing key
                // would keep its old place.
                readChapters.remove(gid);
                readChapters.put(gid, chapter.optString("title"));
                // The catalog rides along only for dir=1; handleApi lifts it out to novel.chapter.
                if ("1".equals(req.optString("dir"))) {
                    part.put("chapter", catalog(book));
                }
                return part;
            case "sourcelist":
                // The sources that carry the chapter: each one's name and the chapter's title there.
                JSONObject listed = book == null ? null : findChapter(book, req.optString("cid"));
                if (listed == null) {
                    return null;
                }
                JSONArray carriers = new JSONArray();
                for (int i = 0; i < sources(book).length(); i++) {
                    // "url" holds the source's name, e.g. {"url":"local",...} for a book without
                    // sources. Every source has the same title.
                    carriers.put(new JSONObject().put("url", sources(book).getString(i)).put("title", listed.getString("title")));
                }
                return part.put("data", carriers);
            case "progresscloudpull":
                // Answers the progress fields of the row the app last synced, with 0 or "" where
                // the row lacks them. A book not on the shelf gives errno 2.
                JSONObject row = shelf.get(gid);
                if (row == null) {
                    return null;
                }
                return part.put("gid", gid)
                        .put("chapterProgress", row.optDouble("chapter_progress", 0))
                        .put("lastReadChapterId", row.optString("last_read_chapter_id"))
                        .put("lastReadChapterName", row.optString("last_read_chapter_name"))
                        .put("lastReadChapterIndex", row.optInt("last_read_chapter_index"))
                        .put("lastReadTime", row.optLong("last_read_time"));
            case "buy":
                // Checked before the book, so a membership answers even for an unknown gid.
                if (req.optInt("membership_goods") != 0) {
                    // A membership (e.g. ad-free): unpaid, status -1.
                    return part.put("data", new JSONObject().put("status", "-1").put("gid", gid));
                }
                // The mere presence of chapter_count, even 0, makes this a download-list price.
                if (book != null && req.has("chapter_count")) {
                    return downloadPrice(book, req);
                }
                if (book == null || findChapter(book, req.optString("cid")) == null) {
                    return null;
                }
                // Unpaid: no order. The options list the paid chapters from this one on; the
                // charge beans are this chapter's price.
                JSONArray options = buyOptions(book, req.optString("cid"));
                return part.put("data", new JSONObject().put("status", "0").put("gid", gid)
                        .put("cid", req.optString("cid")).put("source", req.optString("source"))
                        .put("na_orderid", "").put("bean_count", 0).put("bean_balance", beanBalance)
                        .put("affordable", 0).put("need_pay_text", "Price")
                        .put("charge_beans", findChapter(book, req.optString("cid")).optInt("price"))
                        .put("remain_chapter_count", options.length() == 0 ? 0
                                : options.getJSONObject(options.length() - 1).getInt("chapter_info"))
                        .put("chapter_detail", new JSONObject().put("detail", options).toString()));
            case "beanprice":
                JSONObject product = new JSONObject().put("id", "beans100").put("title", "100 beans")
                        .put("price", "1.00").put("selected", "1").put("pay_type", "wallet");
                return part.put("data", new JSONObject().put("bean_balance", String.valueOf(beanBalance))
                        .put("coupon_balance", "0").put("products", new JSONArray().put(product)));
            case "polymercashierpurchase":
                // An order (status 1) for a product of the bean price list; status 0 for another.
                if (!"beans100".equals(req.optString("product_id"))) {
                    return part.put("data", new JSONObject().put("status", "0"));
                }
                // Order ids count up while the server runs: order1, order2, and so on. The price
                // is echoed from the request as it came.
                return part.put("data", new JSONObject().put("status", "1").put("orderid", "order" + (++orders))
                        .put("product_id", "beans100").put("price", req.optString("price")));
            case "comment":
                return book == null ? null : comment(book, req);
            case "variouscommentslist":
                if (book == null) {
                    return null;
                }
                JSONObject various = new JSONObject();
                if (req.optJSONObject("needType") != null && req.getJSONObject("needType").has("chaptercomment")) {
                    // Every chapter gets the book's whole comment count.
                    int count = book.optJSONArray("comments") == null ? 0 : book.getJSONArray("comments").length();
                    various.put("chapterComment", new JSONObject().put("comment_count", count)
                            .put("text", count + " comments").put("list_url", ""));
                }
                return part.put("data", various);
            case "bookfree":
                // Nothing is free; the read-aloud's speakers (data/speakers.json) and whether chapters
                // end with an ad (data/reader_ads.json) go beside it.
                return book == null ? null : part.put("is_free_for_now", false).put("cloud_tts_on", 1)
                        .put("hasChapterEndAd", new JSONObject(read(new File(dataDir, "reader_ads.json"))).optInt("has_chapter_end_ad"))
                        .put("speakers", new JSONArray(read(new File(dataDir, "speakers.json"))));
            case "recommend":
                // The other books, "count" to a page, page "page" (from 1).
                JSONArray others = new JSONArray();
                int count = req.optInt("count", 4);
                // count defaults to 4, and a page below 1 counts as 1. For example, count 4, page
                // 2 skips 4 other books and lists the 5th to 8th; a count of 0 or less lists none.
                int skip = (Math.max(req.optInt("page", 1), 1) - 1) * count;
                for (int i = 0; i < books.length() && others.length() < count; i++) {
                    JSONObject other = books.getJSONObject(i);
                    if (!other.optString("gid").equals(gid) && skip-- <= 0) {
                        others.put(new JSONObject().put("book_id", other.optString("gid"))
                                .put("title", other.optString("bookname")).put("author", other.optString("author")));
                    }
                }
                return part.put("data", others);
            case "rewardad":
                // The reward ad goes in as JSON text under info, not as a nested object.
                return part.put("data", new JSONObject().put("ad_info", new JSONArray().put(new JSONObject()
                        .put("info", rewardAd(req).toString()).put("extra", ""))));
            case "piratedad":
                // The reader's preloaded ads, which its ad pages show: "adbanner_num" placeholder
                // banners for the book, and where the reader places its ads (data/reader_ads.json).
                // For the book that data/reader_ads.json gives a video ad they are that ad, but for
                // the last: the reader stacks them, and the bottom banner, when it is made after
                // they came, takes the top one, which stays a banner.
                JSONObject novelAsked = req.optJSONObject("novel");
                JSONObject placing = new JSONObject(read(new File(dataDir, "reader_ads.json")));
                JSONObject video = placing.optJSONObject("video_ad");
                // Matched by the gid's text. Without a video_ad in the file every ad is a banner.
                boolean videoBook = video != null && novelAsked != null && video.optString("gid").equals(novelAsked.optString("gid"));
                JSONArray readerAds = new JSONArray();
                for (int i = 0; novelAsked != null && i < novelAsked.optInt("adbanner_num"); i++) {
                    // With adbanner_num 3 for the video book, this gives video, video, banner.
                    boolean last = i + 1 == novelAsked.optInt("adbanner_num");
                    readerAds.put(readerAd(novelAsked, i, videoBook && !last ? video : null));
                }
                return part.put("data", readerAds).put("ad_interval", placing.optInt("ad_interval"))
                        .put("chapter_ad_frequency", placing.optInt("chapter_ad_frequency"));
            case "ad":
                // One placeholder banner for the book and chapter asked (novel.gid, novel.cid).
                return part.put("data", new JSONArray().put(readerAd(req.optJSONObject("novel"), 0, null)));
            case "readtimesync":
                // Each sync adds its "readtime" seconds to the week's; "val" is the week's state in Base64.
                weekReadTime += req.optLong("readtime");
                // val decodes to, for example,
                // {"week_readtime":120,"status":"1","last_update_time":"..."}.
                return part.put("val", java.util.Base64.getEncoder().encodeToString(new JSONObject()
                        .put("week_readtime", weekReadTime).put("status", "1")
                        .put("last_update_time", req.optString("time")).toString().getBytes(StandardCharsets.UTF_8)));
            case "welfare":
                // The shelf's welfare block: what data/welfare.json offers (e.g. the grid mode).
                return new JSONObject(read(new File(dataDir, "welfare.json")));
            case "redirect":
                return book == null ? null
                        : part.put("data", new JSONObject().put("type", "detail").put("gid", gid).put("url", ""));
            default:
                return part.put("data", new JSONArray());
        }
    }

    /**
     * A placeholder reader banner ad, the number-th for the book and chapter asked, in the form the
     * reader's ad response reads; its image is data/reader_ad.png. With a video ad of
     * data/reader_ads.json it is that ad: its style, the address of its video ("video", none when
     * empty) and the reward it offers (encourage_info).
     */
    private JSONObject readerAd(JSONObject novel, int number, JSONObject video) throws JSONException {
        // gid 7, cid 3, number 1 gives "7-3-1". With no novel it is "-0".
        String id = (novel == null ? "" : novel.optString("gid") + "-" + novel.optString("cid")) + "-" + number;
        // A book of even gid gets feed cards ("large", no reward offer), the others banners.
        String style = novel != null && novel.optLong("gid") % 2 == 0 ? "large" : "banner";
        JSONObject info = new JSONObject().put("style", style).put("title", "Ad " + id).put("name", "Placeholder")
                .put("images", new JSONArray().put(baseUrl + "/adimage?id=" + id));
        if (video != null) {
            info.put("style", video.optString("style")).put("encourage_info", video.optJSONObject("encourage_info"))
                    .put("url", video.optString("video").isEmpty() ? "" : baseUrl + video.optString("video") + "?id=" + id);
        }
        JSONObject adInfo = new JSONObject()
                .put("extra", new JSONArray().put(new JSONObject().put("k", "extraParam").put("v", id)))
                .put("material", new JSONArray().put(new JSONObject().put("info", new JSONArray().put(info))));
        return new JSONObject().put("ad_type_new", 1)
                .put("afd", new JSONObject().put("ad", new JSONArray().put(new JSONObject()
                        .put("adInfo", new JSONArray().put(adInfo)))));
    }

    /** The image of the placeholder reader ads (data/reader_ad.png, one solid block). */
    private void handleAdImage(HttpExchange exchange) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(dataDir, "reader_ad.png").toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A placeholder reward video ad for the request: its title names the page type and the book
     * (novel.gid) it was asked for, in the form the reward ad request reads.
     */
    private JSONObject rewardAd(JSONObject req) throws JSONException {
        JSONObject novel = req.optJSONObject("novel");
        String gid = novel == null ? "" : novel.optString("gid");
        JSONObject extraInfo = req.optJSONObject("extra_info");
        // A missing extra_info gives page type "reward": "Ad reward 12" with id "reward-12". An
        // extra_info without page_type gives "".
        String pageType = extraInfo == null ? "reward" : extraInfo.optString("page_type");
        String title = "Ad " + pageType + " " + gid;
        JSONObject content = new JSONObject()
                .put("ad_common", new JSONObject().put("title", title).put("brand_name", "Placeholder"))
                .put("video", new JSONObject().put("url", "").put("duration", "15"));
        JSONObject material = new JSONObject().put("info", new JSONArray().put(new JSONObject()
                .put("style", "video").put("tpl_name", title).put("title", title).put("content", content)));
        return new JSONObject().put("id", pageType + "-" + gid)
                .put("extra", new JSONArray().put(new JSONObject().put("extraParam", "pkg").put("v", "")))
                .put("material", new JSONArray().put(material));
    }

    /**
     * subType 1 adds a comment (uname, content) and answers its id; otherwise answers page
     * "pagenum" (from 1) of "count" comments, newest first, with the total. Null for an empty one.
     */
    private JSONObject comment(JSONObject book, JSONObject req) throws JSONException {
        JSONArray comments = book.optJSONArray("comments");
        // The empty list is stored in the book so added comments stay on it for later requests.
        if (comments == null) {
            comments = new JSONArray();
            book.put("comments", comments);
        }
        if (req.optInt("subType") == 1) {
            // Blank content gives null, which is errno 2.
            String content = req.optString("content").trim();
            if (content.isEmpty()) {
                return null;
            }
            long id = 0;
            for (int i = 0; i < comments.length(); i++) {
                // Ids are stored as text but compared as numbers: with ids "3" and "7" the new one
                // is "8".
                id = Math.max(id, comments.getJSONObject(i).optLong("commentid"));
            }
            String commentId = String.valueOf(id + 1);
            comments.put(new JSONObject().put("commentid", commentId).put("uname", req.optString("uname"))
                    .put("content", content).put("up_count", 0)
                    .put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT)
                            .format(new Date())));
            return new JSONObject().put("data", new JSONObject().put("commentid", commentId));
        }
        // count is at least 1 (default 20), and a pagenum below 1 counts as 1.
        int count = Math.max(1, req.optInt("count", 20));
        int from = (Math.max(1, req.optInt("pagenum", 1)) - 1) * count;
        JSONArray rec = new JSONArray();
        // The newest comment is last in the list, so pages are read backwards. For example, 25
        // comments, count 20, pagenum 2 starts at index 4 and gives 5 comments.
        for (int i = comments.length() - 1 - from; i >= 0 && rec.length() < count; i--) {
            rec.put(comments.getJSONObject(i));
        }
        return new JSONObject().put("data", new JSONObject().put("rec", rec).put("totalnum", comments.length()));
    }

    private JSONArray shelfRows() throws JSONException {
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, JSONObject> e : shelf.entrySet()) {
            JSONObject book = findBook(e.getKey());
            // Each book must have at least one chapter; its last one is named below.
            JSONArray chapters = book.getJSONArray("chapters");
            JSONObject last = chapters.getJSONObject(chapters.length() - 1);
            // A copy, so the book fields added next do not change the row kept on the shelf.
            JSONObject row = new JSONObject(e.getValue().toString());
            row.put("gid", e.getKey()).put("bookname", book.optString("bookname"))
                    .put("author", book.optString("author")).put("status", book.optString("status"))
                    .put("chapter_count", String.valueOf(chapters.length()))
                    .put("last_chapter_index", String.valueOf(chapters.length() - 1))
                    .put("book_new_chapter_name", last.optString("title"))
                    .put("content_type", "1").put("book_type", "normal");
            rows.put(row);
        }
        return rows;
    }

    /** A book's name, last chapter and its update time (the chapter file's), as syncshelf answers. */
    private JSONObject bookState(JSONObject book) throws JSONException {
        JSONArray chapters = book.getJSONArray("chapters");
        JSONObject last = chapters.getJSONObject(chapters.length() - 1);
        return new JSONObject().put("gid", book.getString("gid")).put("name", book.optString("bookname"))
                .put("lastchaptitle", last.optString("title"))
                .put("lastupdate", new File(dataDir, last.getString("cid") + ".txt").lastModified() / 1000L)
                .put("status", book.optString("status")).put("chapter_count", String.valueOf(chapters.length()))
                .put("last_chapter_index", String.valueOf(chapters.length() - 1)).put("content_type", 1);
    }

    private JSONObject catalog(JSONObject book) throws JSONException {
        JSONArray items = new JSONArray();
        JSONArray chapters = book.getJSONArray("chapters");
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject c = chapters.getJSONObject(i);
            items.put(new JSONObject().put("cid", c.getString("cid")).put("title", c.getString("title"))
                    .put("ctsrc", sources(book).getString(0)).put("free", c.getString("free")).put("price", c.optInt("price")));
        }
        return new JSONObject().put("data", new JSONObject().put("items", items).put("cpsrc", "local")
                .put("free", "1").put("totalsize", chapters.length()).put("size", 0));
    }

    /**
     * The catalog with each chapter's byte range in the book's offline file and that file's URL.
     * With cids ("|"-joined, the chapters chosen to download) only those chapters get a range.
     */
    private JSONObject offline(JSONObject book, String cids) throws JSONException, IOException {
        JSONObject catalog = catalog(book);
        JSONObject data = catalog.getJSONObject("data");
        JSONArray items = data.getJSONArray("items");
        // An empty cids splits to [""]; that case is caught below by cids.isEmpty(), which ranges
        // every free chapter.
        java.util.List<String> chosen = java.util.Arrays.asList(cids.split("\\|"));
        long offset = 0;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // A paid chapter is not in the file: no range (0-0), nothing to fetch.
            if (!"1".equals(item.getString("free"))) {
                item.put("contentOffsetStart", 0).put("contentOffsetEnd", 0).put("update_time", 1);
                continue;
            }
            long length = new File(dataDir, item.getString("cid") + ".txt").length();
            // Free chapters of 100 and 50 bytes get 0-99 and 100-149.
            item.put("contentOffsetStart", offset).put("contentOffsetEnd", offset + length - 1).put("update_time", 1);
            // A chapter not chosen is in the file but gets no range either.
            if (!cids.isEmpty() && !chosen.contains(item.getString("cid"))) {
                item.put("contentOffsetStart", 0).put("contentOffsetEnd", 0);
            }
            // An unchosen chapter still advances the offset, since its text is in the file.
            offset += length;
        }
        data.put("offlineurl", baseUrl + "/offline?gid=" + book.getString("gid"));
        return catalog;
    }

    /** The book's offline file: its free chapters' texts one after another; a "bytes=a-b" range gives that part. */
    private void handleOffline(HttpExchange exchange) throws IOException {
        JSONObject book;
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        try {
            // A missing or unknown gid gives a null book and a 404.
            book = findBook(parseForm(exchange.getRequestURI().getRawQuery()).get("gid"));
            JSONArray chapters = book == null ? new JSONArray() : book.getJSONArray("chapters");
            for (int i = 0; i < chapters.length(); i++) {
                if ("1".equals(chapters.getJSONObject(i).optString("free"))) {
                    file.write(Files.readAllBytes(new File(dataDir, chapters.getJSONObject(i).getString("cid") + ".txt").toPath()));
                }
            }
        } catch (JSONException e) {
            book = null;
        }
        if (book == null) {
            send(exchange, 404, "text/plain", "");
            return;
        }
        byte[] bytes = file.toByteArray();
        String range = exchange.getRequestHeaders().getFirst("Range");
        int status = 200;
        // Only "bytes=a-b" with both ends is honoured. Other forms, such as "bytes=5-", get the
        // whole file with 200.
        if (range != null && range.matches("bytes=\\d+-\\d+")) {
            String[] ends = range.substring(6).split("-");
            int from = Integer.parseInt(ends[0]);
            // The end is held to the last byte: a 150-byte file asked for bytes=100-999 answers
            // 100-149 with Content-Range bytes 100-149/150.
            int to = Math.min(Integer.parseInt(ends[1]), bytes.length - 1);
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            bytes = java.util.Arrays.copyOfRange(bytes, from, to + 1);
            status = 206;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject content(JSONObject book, JSONObject chapter) throws JSONException, IOException {
        String cid = chapter.getString("cid");
        File text = new File(dataDir, cid + ".txt");
        JSONObject c = new JSONObject().put("cid", cid).put("title", chapter.getString("title"))
                .put("ctsrc", "local").put("autobuy", 0).put("comment_is_open", 1)
                .put("bullet_screen_is_open", book.optInt("bullet_screen_is_open"));
        if ("1".equals(chapter.optString("free"))) {
            // status_code 100 is a free chapter with its whole text.
            return c.put("status_code", 100).put("content", read(text));
        }
        int price = chapter.optInt("price");
        // payable compares the balance with this one chapter's price.
        JSONObject buyInfo = new JSONObject().put("buy_type", "chapter").put("total_price", price)
                .put("chapter_price", price).put("payable", beanBalance >= price ? 1 : 0)
                .put("price_tip", "Balance " + beanBalance + " beans, price")
                .put("ad_video", new JSONObject().put("title", "Watch a video to read this chapter free"));
        if (book.has("discount")) {
            buyInfo.put("discount", discount(book));
        }
        return c.put("status_code", 102).put("content", preview(text))
                .put("preview_content_url", baseUrl + "/preview?cid=" + cid).put("buy_info", buyInfo);
    }

    /**
     * The download list's price of its chosen chapters ("|"-joined cids, "0" for none) against the
     * balance; buying them (a chapter count) answers unpaid, as does an unknown chapter: null.
     */
    private JSONObject downloadPrice(JSONObject book, JSONObject req) throws JSONException {
        int price = 0;
        for (String cid : req.optString("cid").split("\\|")) {
            JSONObject chapter = "0".equals(cid) ? null : findChapter(book, cid);
            // Any positive chapter_count answers unpaid (null), as does an unknown cid. A "0" adds
            // nothing. For example, free c1 with c2 at 30 beans gives 30.
            if (req.optInt("chapter_count") > 0 || (chapter == null && !"0".equals(cid))) {
                return null;
            }
            price += chapter == null || "1".equals(chapter.optString("free")) ? 0 : chapter.optInt("price");
        }
        return new JSONObject().put("data", new JSONObject().put("price", price).put("balance", beanBalance)
                .put("available_amount", beanBalance).put("vip_status", 0));
    }

    /**
     * The batch buy options of the paid chapters from cid on: the next 10 and 50 when more are
     * left, then all that are left; each with its chapter count, beans and whether the balance
     * covers it.
     */
    private JSONArray buyOptions(JSONObject book, String cid) throws JSONException {
        JSONArray chapters = book.getJSONArray("chapters");
        java.util.List<Integer> prices = new java.util.ArrayList<>();
        boolean from = false;
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject c = chapters.getJSONObject(i);
            // Stays true once cid is seen, so the chapter itself and all after it count. A cid not
            // in the book gives no prices and no options.
            from |= c.getString("cid").equals(cid);
            if (from && !"1".equals(c.optString("free"))) {
                prices.add(c.optInt("price"));
            }
        }
        JSONArray options = new JSONArray();
        // Candidates are the next 10, the next 50 and all left. With 10 paid left there is one
        // option, "All 10 left". With 30: Next 10, All 30. With 60: Next 10, Next 50, All 60. With
        // none: no options.
        for (int count : new int[] {10, 50, prices.size()}) {
            if (count < 1 || count > prices.size() || (count == prices.size() && options.length() > 0
                    && options.getJSONObject(options.length() - 1).getInt("chapter_info") == count)) {
                continue;
            }
            int beans = 0;
            for (int i = 0; i < count; i++) {
                beans += prices.get(i);
            }
            JSONObject option = new JSONObject();
            if (count == prices.size() && book.has("discount")) {
                // Integer math rounds the discount down: 99 beans at 15% off takes off 14, leaving
                // 85.
                beans -= beans * book.getJSONObject("discount").getInt("percent") / 100;
                option.put("discount", discount(book));
            }
            boolean affordable = beanBalance >= beans;
            options.put(option.put("chapter", count == prices.size() ? "All " + count + " left" : "Next " + count)
                    .put("chapter_info", count).put("bean_count", beans).put("need_pay_charge_beans", beans)
                    .put("affordable", affordable ? 1 : 0).put("short_of_beans", Math.max(0, beans - beanBalance))
                    .put("buy_btn_text", affordable ? "Buy the chosen chapters" : "Top up and buy"));
        }
        return options;
    }

    /**
     * The book's sale, from its "discount" (title, percent off all chapters left, hours it runs):
     * title, end time in epoch seconds, the guide page's extra and the detail rows.
     */
    private JSONObject discount(JSONObject book) throws JSONException {
        JSONObject sale = book.getJSONObject("discount");
        String off = sale.getInt("percent") + "% off";
        return new JSONObject().put("title", sale.getString("title"))
                .put("end_time", started + sale.getLong("hours") * 3600L)
                .put("extra", new JSONObject().put("gid", book.getString("gid")).put("title", sale.getString("title")).toString())
                .put("details", new JSONArray().put(new JSONObject().put("desc", "All chapters left").put("val", off)));
    }

    private JSONObject findBook(String gid) throws JSONException {
        for (int i = 0; i < books.length(); i++) {
            // gids compare as text. A null gid matches no book.
            if (books.getJSONObject(i).getString("gid").equals(gid)) {
                return books.getJSONObject(i);
            }
        }
        return null;
    }

    /** The sites that carry the book's chapters: its "sources", or the one local source. */
    private static JSONArray sources(JSONObject book) {
        return book.has("sources") ? book.optJSONArray("sources") : new JSONArray().put("local");
    }

    private static boolean holds(JSONArray list, String value) {
        // A null list holds nothing.
        for (int i = 0; list != null && i < list.length(); i++) {
            if (value.equals(list.optString(i))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject findChapter(JSONObject book, String cid) throws JSONException {
        JSONArray chapters = book.getJSONArray("chapters");
        for (int i = 0; i < chapters.length(); i++) {
            if (chapters.getJSONObject(i).getString("cid").equals(cid)) {
                return chapters.getJSONObject(i);
            }
        }
        return null;
    }

    /** The first paragraph of a chapter. */
    private static String preview(File text) throws IOException {
        // Everything up to the first "\n", or the whole text if there is none.
        return read(text).split("\n", 2)[0];
    }

    private static JSONObject parseJson(String data) {
        try {
            // A null or empty body counts as {}.
            return new JSONObject(data == null || data.isEmpty() ? "{}" : data);
        } catch (JSONException e) {
            // The read-time sync sends its JSON in Base64.
            try {
                // Text that is neither JSON nor Base64 JSON gives an empty object, so the request
                // acts as if it sent no parameters.
                return new JSONObject(new String(java.util.Base64.getDecoder().decode(data), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException | JSONException notBase64) {
                return new JSONObject();
            }
        }
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' is a key with value "". A later duplicate key replaces an earlier
            // one.
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // URLDecoder also turns '+' into a space.
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // The length is in UTF-8 bytes, not characters, so the response has a fixed length.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until the end of the stream, where read() returns -1.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
