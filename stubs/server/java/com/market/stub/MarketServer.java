// Stands in for the market server the app talks to, which can't be had: the *.cgi API, service.do,
// new_app_update, and the images, APK files and pages its answers point at. Every answer is made
// from the request and stubs/server/catalogue.json; APKs are made with aapt at start-up.
package com.market.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class MarketServer {
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final JSONObject cat;
    private int pageSize;
    private final Map<String, JSONObject> apps = new LinkedHashMap<>();
    private final Map<String, byte[]> apks = new HashMap<>();
    private final Map<String, byte[]> pngs = new HashMap<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> complaints = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();

    private MarketServer(int port, File catalogue) throws Exception {
        cat = new JSONObject(new String(Files.readAllBytes(catalogue.toPath()), UTF_8));
        pageSize = cat.optInt("pageSize", 10);
        for (JSONObject a : list(cat.optJSONArray("apps"))) apps.put(a.getString("id"), a);
        comments.addAll(list(cat.optJSONArray("comments")));
        Path dir = Files.createTempDirectory("stub-apk");
        for (JSONObject a : apps.values()) apk(dir, a.getString("pn"), a.getInt("vc"), a.getString("vn"));
        JSONObject m = cat.getJSONObject("market");
        apk(dir, "com.market", m.getInt("vc"), m.getString("vn"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    public static MarketServer start(int port) throws Exception {
        return new MarketServer(port, new File(System.getProperty("market.catalogue", "stubs/server/catalogue.json")));
    }

    public int port() { return server.getAddress().getPort(); }

    /** Sets how many items a list page holds (the catalogue's pageSize by default). */
    public synchronized void pageSize(int n) { pageSize = n; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** Reports posted to postcomment.cgi (as complaints) and postcomplaint.cgi, oldest first. */
    public synchronized List<JSONObject> complaints() { return new ArrayList<>(complaints); }

    /** Every request received, as path?query (the query as sent), oldest first. */
    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    public static void main(String[] args) throws Exception {
        MarketServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("market server on http://127.0.0.1:" + s.port() + "/");
        Thread.currentThread().join();
    }

    private void apk(Path dir, String pn, int vc, String vn) throws Exception {
        Path mf = dir.resolve("AndroidManifest.xml"), out = dir.resolve(pn + ".apk");
        Files.write(mf, ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pn
                + "\" android:versionCode=\"" + vc + "\" android:versionName=\"" + vn + "\"><application><activity android:name=\".Main\"><intent-filter>"
                + "<action android:name=\"android.intent.action.MAIN\"/><category android:name=\"android.intent.category.LAUNCHER\"/></intent-filter></activity></application></manifest>").getBytes(UTF_8));
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", mf.toString(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", out.toString()).inheritIO().start();
        if (p.waitFor() != 0) throw new IOException("aapt failed for " + pn);
        apks.put(pn + "-" + vc + ".apk", Files.readAllBytes(out));
        Files.delete(out);
        Files.delete(mf);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            synchronized (this) { requests.add(path + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery())); }
            if ("POST".equals(ex.getRequestMethod())) q.putAll(params(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/img/") && name.endsWith(".png")) {
                send(ex, 200, "image/png", png(name.substring(0, name.length() - 4).split("_")[0]));
            } else if (path.startsWith("/apk/")) {
                download(ex, apks.get(name));
            } else if (path.startsWith("/page/")) {
                JSONObject b = find(cat.optJSONArray("banners"), name.replace(".html", "")), a = apps.get(name.replace(".html", ""));
                if (a != null) b = new JSONObject().put("html", "<h3>" + a.optString("nm") + "</h3><p>" + a.optString("ds") + "</p>");
                if (b == null || !b.has("html")) send(ex, 404, "text/plain", "没有这个页面".getBytes(UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", ("<html><meta charset=\"utf-8\"><body>" + b.optString("html") + "</body></html>").getBytes(UTF_8));
            } else {
                JSONObject r;
                synchronized (this) { r = api(name, q, base); }
                if (r == null) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                else send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject api(String name, Map<String, String> q, String base) throws Exception {
        JSONObject r = new JSONObject();
        String te = q.getOrDefault("te", "");
        Predicate<JSONObject> ofTe = a -> !te.equals("1") && !te.equals("2") || te.equals(a.optString("te"));
        switch (name) {
            case "index.cgi":
            case "home.cgi":
                return home(r, q, base, new ArrayList<>(apps.values()), "0", name.equals("index.cgi"));
            case "top.cgi": {
                List<JSONObject> l = where(ofTe);
                l.sort(Comparator.comparingLong((JSONObject a) -> a.optLong("dl")).reversed());
                return home(r, q, base, l, te, false);
            }
            case "new.cgi": {
                List<JSONObject> l = where(ofTe);
                l.sort(Comparator.comparing((JSONObject a) -> a.optString("ud")).reversed());
                return page(r, q, l, pageSize, a -> item(a, base));
            }
            case "category.cgi": {
                JSONArray d = new JSONArray();
                for (JSONObject c : list(cat.optJSONArray("categories"))) {
                    if (!ofTe.test(c)) continue;
                    JSONArray sub = new JSONArray();
                    for (JSONObject a : where(a -> a.optString("ci").equals(c.optString("id"))))
                        if (sub.length() < 3) sub.put(new JSONObject().put("id", a.optString("id")).put("iu", img(base, "app" + a.optString("id"))).put("rst", 0));
                    d.put(new JSONObject().put("id", c.optString("id")).put("nm", c.optString("nm")).put("ds", c.optString("ds"))
                            .put("bu", img(base, "catbn" + c.optString("id"))).put("sub_data", sub));
                }
                return r.put("data", d);
            }
            case "categoryres.cgi": {
                String cid = q.getOrDefault("cid", "");
                JSONObject c = find(cat.optJSONArray("categories"), cid);
                List<JSONObject> l = where(a -> a.optString("ci").equals(cid));
                l.sort(te.equals("2") ? Comparator.comparing((JSONObject a) -> a.optString("ud")).reversed()
                        : Comparator.comparingLong((JSONObject a) -> a.optLong("dl")).reversed());
                r.put("nm", c == null ? "" : c.optString("nm"));
                return page(r, q, l, pageSize, a -> item(a, base));
            }
            case "searchresult.cgi": {
                String kw = q.getOrDefault("kw", "").trim().toLowerCase();
                List<JSONObject> l = where(a -> kw.startsWith("pname:") ? a.optString("pn").equalsIgnoreCase(kw.substring(6).trim())
                        : !kw.isEmpty() && (a.optString("nm") + "\n" + a.optString("pn") + "\n" + a.optString("dn") + "\n"
                        + a.optJSONArray("tags")).toLowerCase().contains(kw));
                return page(r.put("no_data_flag", l.isEmpty() ? 1 : 0), q, l, pageSize, a -> item(a, base));
            }
            case "searchkey.cgi": {
                List<JSONObject> l = new ArrayList<>();
                for (Object w : list(cat.optJSONArray("hotwords"), Object.class)) l.add(new JSONObject().put("kt", "1").put("kw", w));
                for (JSONObject a : apps.values())
                    l.add(new JSONObject().put("kt", "2").put("kw", a.optString("nm")).put("id", a.optString("id"))
                            .put("pn", a.optString("pn")).put("iu", img(base, "app" + a.optString("id"))));
                JSONArray t = new JSONArray();
                for (JSONObject o : list(cat.optJSONArray("topics"))) t.put(topic(o, base));
                return page(r.put("topic", t), q, l, 8, a -> a);
            }
            case "searchkeyauto.cgi": {
                String kw = q.getOrDefault("kw", "").trim().toLowerCase();
                Set<String> words = new LinkedHashSet<>();
                for (Object w : list(cat.optJSONArray("hotwords"), Object.class)) words.add(w.toString());
                for (JSONObject a : apps.values()) {
                    words.add(a.optString("nm"));
                    for (Object w : list(a.optJSONArray("tags"), Object.class)) words.add(w.toString());
                }
                JSONArray d = new JSONArray();
                for (String w : words) if (!kw.isEmpty() && w.toLowerCase().contains(kw) && d.length() < 10) d.put(new JSONObject().put("key", w));
                return r.put("data", d);
            }
            case "detail.cgi": {
                String rid = q.getOrDefault("rid", ""), pkg = q.getOrDefault("pkg_name", "");
                List<JSONObject> l = where(a -> rid.isEmpty() ? a.optString("pn").equals(pkg) : a.optString("id").equals(rid));
                // an unknown id is invalid; an unknown package comes back as id "0", which the client searches for
                if (l.isEmpty()) return r.put("data", !rid.isEmpty() ? new JSONObject().put("invalid", "0") : new JSONObject()
                        .put("id", "0").put("pn", pkg).put("rm", "0").put("ss", new JSONArray()).put("ssm", new JSONArray()));
                JSONObject a = l.get(0), d = item(a, base), c = find(cat.optJSONArray("categories"), a.optString("ci"));
                JSONArray ss = new JSONArray(), ssm = new JSONArray();
                for (int i = 1; i <= 3; i++) {
                    ss.put(img(base, "shot" + a.optString("id") + "x" + i));
                    ssm.put(img(base, "thumb" + a.optString("id") + "x" + i));
                }
                return r.put("data", d.put("ci", a.optString("ci")).put("cn", c == null ? "" : c.optString("nm"))
                        .put("rm", String.valueOf(a.optInt("rm"))).put("ds", a.optString("ds")).put("st", "1").put("ss", ss).put("ssm", ssm)
                        .put("sc", a.optString("nm") + " " + base + "page/" + a.optString("id") + ".html"));
            }
            case "guesslike.cgi": {
                String id = q.getOrDefault("cid", ""), pkg = q.getOrDefault("rid", "");
                JSONObject cur = apps.get(id);
                if (cur == null) for (JSONObject a : apps.values()) if (a.optString("pn").equals(pkg)) cur = a;
                JSONObject me = cur;
                List<JSONObject> l = where(a -> a != me && (me == null || a.optString("te").equals(me.optString("te"))));
                if (me != null) l.sort(Comparator.comparing((JSONObject a) -> !a.optString("ci").equals(me.optString("ci"))));
                return page(r, q, l, 4, a -> new JSONObject().put("id", a.optString("id")).put("nm", a.optString("nm")).put("iu", img(base, "app" + a.optString("id"))));
            }
            case "listcomments.cgi": {
                String rid = q.getOrDefault("rid", "");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject c : comments) if (c.optString("rid").equals(rid)) l.add(0, c);
                // 10 a page: the client asks for the next page when the sixth row from the end shows
                return page(r, q, l, 10, c -> new JSONObject().put("rv", c.optString("rv")).put("ar", c.optString("ar"))
                        .put("cnt", c.optString("cnt")).put("cte", c.optString("cte")));
            }
            case "postcomment.cgi": {
                JSONObject j = new JSONObject(q.getOrDefault("jsonString", "{}"));
                String rid = j.optString("rid"), cnt = j.optString("cnt");
                if (!apps.containsKey(rid) && apps.containsKey(cnt)) {
                    complaints.add(new JSONObject().put("tp", rid).put("rid", cnt).put("cnt", j.optString("vn")));
                } else {
                    String mf = q.getOrDefault("mf", "");
                    comments.add(new JSONObject().put("rid", rid).put("cnt", cnt).put("vn", j.optString("vn"))
                            .put("ar", "用户" + mf.substring(Math.max(0, mf.length() - 4)))
                            .put("cte", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
                }
                return r;
            }
            case "postcomplaint.cgi": {
                JSONObject j = new JSONObject(q.getOrDefault("jsonString", "{}"));
                complaints.add(new JSONObject().put("tp", j.optString("tp")).put("rid", j.optString("rid")).put("cnt", j.optString("cnt")));
                return r;
            }
            case "listtopic.cgi": {
                JSONArray d = new JSONArray();
                for (JSONObject o : list(cat.optJSONArray("topics"))) d.put(topic(o, base));
                return r.put("data", d);
            }
            case "topicres.cgi": {
                JSONObject t = find(cat.optJSONArray("topics"), q.getOrDefault("tid", ""));
                if (t == null) return page(r, q, new ArrayList<>(), pageSize, a -> a);
                return page(r.put("nm", t.optString("nm")).put("ds", t.optString("ds")), q, byIds(t), pageSize, a -> item(a, base));
            }
            case "listactivity.cgi":
                return page(r, q, list(cat.optJSONArray("activities")), pageSize, a -> {
                    return head(a, new JSONObject()).put("id", a.optString("id")).put("te", a.optInt("te")).put("ll", String.valueOf(a.optJSONArray("apps").length()))
                            .put("iu", img(base, "act" + a.optString("id"))).put("bu2", img(base, "actbn" + a.optString("id")));
                });
            case "activitydetail.cgi":
            case "musicactivityreslist.cgi": {
                JSONObject a = find(cat.optJSONArray("activities"), q.getOrDefault("aid", ""));
                if (a == null) return page(r, q, new ArrayList<>(), pageSize, o -> o);
                head(a, r).put("ds", a.optString("ds")).put("te", a.optInt("te"));
                return page(r, q, name.startsWith("music") ? list(a.optJSONArray("songs")) : byIds(a), pageSize,
                        o -> name.startsWith("music") ? o : item(o, base));
            }
            case "listinstallmust.cgi": {
                JSONArray d = new JSONArray();
                for (JSONObject g : list(cat.optJSONArray("installmust"))) {
                    JSONArray sub = new JSONArray();
                    for (JSONObject a : byIds(g)) sub.put(item(a, base));
                    d.put(new JSONObject().put("label", g.optString("label")).put("sub_data", sub));
                }
                return r.put("data", d);
            }
            case "appsignupdate.cgi": {
                JSONArray d = new JSONArray();
                for (String tok : q.getOrDefault("pgs", "").split(",")) {
                    String[] pv = tok.trim().split("[:|]");
                    for (JSONObject a : apps.values())
                        if (a.optString("pn").equals(pv[0]) && (pv.length < 2 || a.optInt("vc") > Integer.parseInt(pv[1].trim())))
                            d.put(item(a, base).put("rst", "0"));
                }
                return r.put("data", d);
            }
            case "getProcKillerWhiteList.cgi":
                return r.put("data", new JSONObject().put("whitelist", cat.optString("whitelist")));
            case "aboutus.cgi": {
                JSONObject j = new JSONObject(q.getOrDefault("jsonString", "{}"));
                return r.put("data", new JSONObject().put("au_new", cat.optString("about").replace("{vc}", j.optString("app_version_code"))));
            }
            case "disclaimer.cgi":
                return r.put("data", new JSONObject().put("content", cat.optString("disclaimer")));
            case "useragreement.cgi":
                return r.put("data", new JSONObject().put("content", cat.optString("agreement")));
            case "service.do":
                return "Network/Detect".equals(q.get("r")) ? r.put("status", "ok") : null;
            case "new_app_update": {
                JSONObject m = cat.getJSONObject("market");
                int vc;
                try { vc = Integer.parseInt(q.getOrDefault("versionCode", "0")); } catch (NumberFormatException e) { vc = 0; }
                boolean newer = m.getInt("vc") > vc;
                return r.put("url", newer ? base + "apk/com.market-" + m.getInt("vc") + ".apk" : "").put("version", newer ? m.optString("vn") : "")
                        .put("changeLog", newer ? m.optString("changeLog") : "").put("upgrad", newer ? m.optString("upgrad") : "0")
                        .put("domain", "").put("cloud_domain", "").put("logFlag", "0");
            }
            default:
                System.out.println("market server: no such endpoint " + name);
                return null;
        }
    }

    /** HOME envelope: paged apps, and on page 1 the banners of channel te and (home only) the 4 cards. */
    private JSONObject home(JSONObject r, Map<String, String> q, String base, List<JSONObject> l, String te, boolean index) throws Exception {
        page(r.put("homever", cat.optString("version")), q, l, pageSize, a -> item(a, base));
        if (index) {
            JSONObject login = new JSONObject(cat.optJSONObject("login").toString());
            for (JSONObject s : list(login.optJSONArray("splash"))) s.put("bu", img(base, "splash" + s.optString("id")));
            r.put("login", login);
        }
        if (pg(q) != 1) return r;
        JSONArray ad = new JSONArray(), cp = new JSONArray();
        for (JSONObject b : list(cat.optJSONArray("banners"))) {
            if (!te.equals("3") && !te.equals(b.optString("te"))) continue;
            JSONObject o = b.has("app") ? item(apps.get(b.getString("app")), base) : new JSONObject().put("id", b.optString("id")).put("nm", b.optString("tt"));
            o.put("tt", b.optString("tt")).put("at", b.optString("at")).put("bu", img(base, "adbn" + b.optString("id")));
            if (b.has("html")) o.put("lku", base + "page/" + b.optString("id") + ".html");
            ad.put(o);
        }
        if (te.equals("0")) for (JSONObject c : list(cat.optJSONArray("cards")))
            cp.put(new JSONObject(c.toString()).put("iu", img(base, "card" + c.optString("id"))));
        return r.put("ad", ad).put("cp", cp);
    }

    /** Puts tp (total pages) and, as data, page pg of l mapped by f. */
    private static JSONObject page(JSONObject r, Map<String, String> q, List<JSONObject> l, int size, Fn f) throws Exception {
        int pg = pg(q);
        JSONArray d = new JSONArray();
        for (int i = (pg - 1) * size; i < Math.min(l.size(), pg * size); i++) d.put(f.apply(l.get(i)));
        return r.put("tp", (l.size() + size - 1) / size).put("data", d);
    }

    private static int pg(Map<String, String> q) {
        try { return Math.max(1, Integer.parseInt(q.getOrDefault("pg", "1"))); } catch (NumberFormatException e) { return 1; }
    }

    private interface Fn { JSONObject apply(JSONObject o) throws Exception; }

    /** The APP item of catalogue app a. */
    private JSONObject item(JSONObject a, String base) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : new String[] {"id", "nm", "pn", "vc", "vn", "dn", "ud", "sbt"}) o.put(k, a.opt(k));
        String apk = a.getString("pn") + "-" + a.getInt("vc") + ".apk";
        return o.put("iu", img(base, "app" + a.optString("id"))).put("pu", base + "apk/" + apk).put("ct", a.optString("ci"))
                .put("sz", String.format("%.1fK", apks.get(apk).length / 1024.0));
    }

    private static JSONObject topic(JSONObject t, String base) throws Exception {
        return new JSONObject().put("id", t.optString("id")).put("nm", t.optString("nm")).put("ds", t.optString("ds"))
                .put("ll", String.valueOf(t.optJSONArray("apps").length())).put("iu", img(base, "topic" + t.optString("id")))
                .put("bu2", img(base, "topicbn" + t.optString("id")));
    }

    /** The activity fields that its list entry and its detail page share. */
    private static JSONObject head(JSONObject a, JSONObject o) throws Exception {
        for (String k : new String[] {"nm", "opr", "cpr", "und", "said", "pk"}) o.put(k, a.optString(k));
        return o.put("flag", a.optInt("flag"));
    }

    private static String img(String base, String name) { return base + "img/" + name + ".png"; }

    private List<JSONObject> where(Predicate<JSONObject> p) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : apps.values()) if (p.test(a)) l.add(a);
        return l;
    }

    private List<JSONObject> byIds(JSONObject o) {
        List<JSONObject> l = new ArrayList<>();
        for (Object id : list(o.optJSONArray("apps"), Object.class)) if (apps.containsKey(id.toString())) l.add(apps.get(id.toString()));
        return l;
    }

    private static JSONObject find(JSONArray arr, String id) {
        for (JSONObject o : list(arr)) if (o.optString("id").equals(id)) return o;
        return null;
    }

    private static List<JSONObject> list(JSONArray arr) { return list(arr, JSONObject.class); }

    private static <T> List<T> list(JSONArray arr, Class<T> type) {
        List<T> l = new ArrayList<>();
        for (int i = 0; arr != null && i < arr.length(); i++) l.add(type.cast(arr.opt(i)));
        return l;
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    /** A small PNG of one colour picked from the image's name, ignoring any _W_H size suffix. */
    private synchronized byte[] png(String name) throws IOException {
        byte[] b = pngs.get(name);
        if (b == null) {
            boolean wide = name.contains("bn"), tall = name.startsWith("shot");
            BufferedImage im = new BufferedImage(wide ? 480 : tall ? 240 : 72, wide ? 200 : tall ? 400 : 72, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 256f, 0.55f, 0.9f);
            for (int y = 0; y < im.getHeight(); y++) for (int x = 0; x < im.getWidth(); x++) im.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            pngs.put(name, b = out.toByteArray());
        }
        return b;
    }

    /** Sends the APK from the offset of "Range: bytes=N-" (206), or whole (200); 416 past the end. */
    private static void download(HttpExchange ex, byte[] b) throws IOException {
        if (b == null) { send(ex, 404, "text/plain", "no such file".getBytes(UTF_8)); return; }
        String range = ex.getRequestHeaders().getFirst("Range");
        int off = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=\\s*(\\d+)-.*", "$1"));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (off >= b.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + b.length);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        if (range != null) ex.getResponseHeaders().set("Content-Range", "bytes " + off + "-" + (b.length - 1) + "/" + b.length);
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(range == null ? 200 : 206, b.length - off);
        try (OutputStream os = ex.getResponseBody()) { os.write(b, off, b.length - off); }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }
}
