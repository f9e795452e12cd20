// Stand-in for the app's server, which cannot be had: a small working replacement written from the app's callers (pubapplication, pubfunc and the screens).
// It keeps accounts, synced entries, WeChat reminders, albums, counters and messages in memory, serves the catalogue of catalog.xml
// filtered and paged by each request, and answers in the formats the app parses. Sign-in is a plain stand-in: it never grants a paid or VIP state.
// Run: java -cp <classes> server.SrzsServer [port]  (default 18380, the port of the string resource server_url); tests call start(port) / stop().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SrzsServer implements HttpHandler {
    public static final int DEFAULT_PORT = 18380;
    // The running server is also kept among the system properties: a JDK object, so a server started by another class loader
    // (another Robolectric sandbox) is found and stopped before this one binds the port.
    private static final String RUNNING = "srzs.server.running";
    private static SrzsServer current;

    // Paths of the app's server calls: pubapplication's URL fields (the config hands them on) and its own members.
    static final String PUBXML = "/readpubxml.php";   // c_read_pubxml_url: login XML (c_lb 0, c_sort 1/2/6)
    static final String SAVE = "/savepubdata.php";    // c_save_pubdata_m_url: c_lb 9, 10, 12, 49
    static final String DEL = "/delpubdata.php";      // c_del_pubdata_m_url: c_lb 13
    static final String USERUPD = "/updateuser.php";  // c_update_user_url
    static final String DGXC = "/dgxc.php";           // c_read_dgxc_url: album templates and albums, JSON
    static final String ZPPT = "/zppt.php";           // c_read_zppt_url: collage templates, JSON
    static final String ZPPT_SHOW = "/zppt/";         // c_read_zppt_show: the collage editor pages

    public final int port;
    private final HttpServer http;
    /** The data file's catalogue and config (a test may change the config, e.g. c_app_ver to offer an update). */
    public final Catalog catalog;

    // The store. Tests may read it; only tests change what the app itself cannot (a cash balance, a follow, an album made in a page).
    /** Accounts by lower-case id. */
    public final Map<String, User> users = new LinkedHashMap<String, User>();
    /** Synced entries (the request's fields, with c_id) by "lower-case user|id". */
    public final Map<String, Map<String, String>> entries = new LinkedHashMap<String, Map<String, String>>();
    /** WeChat reminders (the request's fields) by "unionid or lower-case user|c_linkid". */
    public final Map<String, Map<String, String>> reminders = new LinkedHashMap<String, Map<String, String>>();
    /** Albums: c_user, id, cTitle, cPic, cyfzt, cxfjg, cModelName, cMusicPic, cCSPZ, cXCDesc, cxczt, czfzt and imgList (a JSON array). */
    public final List<Map<String, String>> albums = new ArrayList<Map<String, String>>();
    /** Views counted per video id. */
    public final Map<String, Integer> views = new HashMap<String, Integer>();
    /** Feedback, crash reports and cancel requests (c_lb 10), as posted. */
    public final List<Map<String, String>> messages = new ArrayList<Map<String, String>>();
    /** The last SMS code sent per phone number. */
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    /** Unionids of the WeChat users who follow the official account. */
    public final Set<String> followers = new HashSet<String>();

    public static class User {
        /** pass is as registration sent it (the MD5 of the password). */
        public String uid, pass, name, email, tjuser, area, areaname, sex, pic, desc, openid, unionid, mob, type, other;
        public boolean cancelled;
        public double cash, points, coins;
    }

    /** Starts the server on the port, or returns the one already running there. */
    public static synchronized SrzsServer start(int port) throws IOException {
        // Each Robolectric sandbox loads this class anew: the running server may be another sandbox's.
        Object other = System.getProperties().get(RUNNING);
        if (current != null && current.port == port && other == current.http) return current;
        stop();
        if (other instanceof HttpServer) ((HttpServer) other).stop(0);
        current = new SrzsServer(port, Catalog.load());
        System.getProperties().put(RUNNING, current.http);
        return current;
    }

    public static synchronized void stop() {
        if (current == null) return;
        current.http.stop(0);
        System.getProperties().remove(RUNNING);
        current = null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Server stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private SrzsServer(int port, Catalog catalog) throws IOException {
        this.port = port;
        this.catalog = catalog;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this);
        http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "srzs-server");
                t.setDaemon(true);
                return t;
            }
        }));
        http.start();
    }

    // ---------------------------------------------------------------- HTTP

    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Reply text(String type, String s) {
        return new Reply(200, type + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    static Reply plain(String s) {
        return text("text/plain", s);
    }

    static Reply xml(String s) {
        return text("text/xml", s);
    }

    static Reply json(String s) {
        return text("application/json", s);
    }

    public void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            Map<String, String> p = new LinkedHashMap<String, String>();
            form(ex.getRequestURI().getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            String host = "http://" + (hostHeader == null ? "127.0.0.1:" + port : hostHeader);
            synchronized (this) {
                r = answer(ex.getRequestURI().getPath(), p, host);
            }
        } catch (Exception e) {
            r = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(r.body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void form(String s, Map<String, String> p) {
        if (s == null) return;
        for (String pair : s.split("&")) {
            if (pair.length() == 0) continue;
            int i = pair.indexOf('=');
            p.put(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
        }
    }

    static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s.trim();
    }

    Reply answer(String path, Map<String, String> p, String host) throws IOException {
        if (path.equals("/ping.php")) return plain("1");
        if (path.equals("/auyouset.php")) return xml(config(p, host));
        if (path.equals("/aliyunsts.php")) return json(sts());
        if (path.equals("/checkuserid.php")) return plain(checkUserId(p));
        if (path.equals("/userreg.php")) return plain(register(p));
        if (path.equals(PUBXML)) return xml(readPubXml(p, host));
        if (path.equals("/useradata.php")) return xml(userData(p));
        if (path.equals(SAVE)) return plain(save(p));
        if (path.equals(DEL)) return plain(delete(p));
        if (path.equals(USERUPD)) return plain(updateUser(p));
        if (path.equals("/hlqjdata.php")) return xml(templates(p, host));
        if (path.equals("/ztmbdata.php")) return xml(topics(p, host));
        if (path.equals("/baikedata.php")) return xml(videos(p, host));
        if (path.equals("/xspcount.php")) return plain(countView(p));
        if (path.equals(DGXC)) return json(dgxc(p, host));
        if (path.equals(ZPPT)) return json(zppt(p, host));
        if (path.equals("/wxyuntx.php")) return json(wxReminder(p));
        if (path.equals("/chkusergzh.php")) return plain(followed(p));
        return file(path, p, host);
    }

    // ---------------------------------------------------------------- config

    /** The config XML: every config entry of catalog.xml and the paths of the calls; the update text only for an older c_ver. */
    String config(Map<String, String> p, String host) {
        Map<String, String> c = new LinkedHashMap<String, String>(catalog.config);
        String newest = c.remove("c_app_ver");
        if (newest == null || !older(v(p, "c_ver"), newest)) c.remove("c_app_upinfo");
        c.put("c_read_pubxml_url", PUBXML);
        c.put("c_save_pubdata_m_url", SAVE);
        c.put("c_del_pubdata_m_url", DEL);
        c.put("c_update_user_url", USERUPD);
        c.put("c_read_dgxc_url", DGXC);
        c.put("c_read_zppt_url", ZPPT);
        c.put("c_read_zppt_show", ZPPT_SHOW);
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
        for (Map.Entry<String, String> e : c.entrySet()) {
            sb.append('<').append(e.getKey()).append('>').append(Catalog.esc(Catalog.fill(e.getValue(), host))).append("</").append(e.getKey()).append('>');
        }
        return sb.append("</root>").toString();
    }

    /** True when version a (such as "V1.0.0") is below version b, number by number. */
    static boolean older(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        if (a.replaceAll("[^0-9]", "").length() == 0) return false;
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? Catalog.toInt(x[i], 0) : 0, n = i < y.length ? Catalog.toInt(y[i], 0) : 0;
            if (m != n) return m < n;
        }
        return false;
    }

    /** Cloud-storage credentials: a plain stand-in, valid for an hour (Expiration in epoch seconds). */
    static String sts() {
        return "{\"AccessKeyId\":\"STS.standin\",\"AccessKeySecret\":\"standin\",\"SecurityToken\":\"standin\",\"Expiration\":\""
                + (System.currentTimeMillis() / 1000 + 3600) + "\"}";
    }

    // ---------------------------------------------------------------- accounts

    /** UserSet's profile note (cYahoo) for the account. */
    String updateUser(Map<String, String> p) {
        User u = user(v(p, "cuserno"));
        if (u == null) return "0";
        u.other = v(p, "cYahoo");
        return "1";
    }

    User user(String uid) {
        return users.get(uid.toLowerCase());
    }

    User userByUnionid(String unionid) {
        if (unionid.length() == 0) return null;
        for (User u : users.values()) {
            if (unionid.equals(u.unionid)) return u;
        }
        return null;
    }

    static boolean validId(String uid) {
        return uid.matches("[A-Za-z0-9_]{4,20}");
    }

    /** Account id check: 0 free, 1 not allowed, 5 taken. */
    String checkUserId(Map<String, String> p) {
        String uid = v(p, "c_uid");
        return !validId(uid) ? "1" : user(uid) != null ? "5" : "0";
    }

    /** Registration: 0 done, 1 id not allowed, 2 id (or WeChat account) taken, 4 nickname holds a forbidden word. */
    String register(Map<String, String> p) {
        String uid = v(p, "c_uid");
        if (!validId(uid) || v(p, "c_pass").length() == 0) return "1";
        if (user(uid) != null || userByUnionid(v(p, "c_unionid")) != null) return "2";
        for (Map<String, String> w : catalog.rows("words")) {
            if (v(p, "c_name").toLowerCase().contains(w.get("w").toLowerCase())) return "4";
        }
        User u = new User();
        u.uid = uid;
        u.pass = v(p, "c_pass");
        u.name = v(p, "c_name");
        u.email = v(p, "c_email");
        u.tjuser = v(p, "c_tjuser");
        u.area = v(p, "c_area");
        u.areaname = v(p, "c_areaname");
        u.sex = v(p, "c_sex");
        u.pic = v(p, "c_userpic");
        u.desc = v(p, "c_desc");
        u.openid = v(p, "c_openid");
        u.unionid = v(p, "c_unionid");
        u.mob = v(p, "c_mob");
        u.type = v(p, "c_type");
        users.put(uid.toLowerCase(), u);
        return "0";
    }

    /** Balances read by readwebuseraddata: cash and points. */
    String userData(Map<String, String> p) {
        User u = user(v(p, "c_uid"));
        if (u == null) return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><error>1</error></root>";
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root><error>0</error><c_pub_userxj_count>" + num(u.cash)
                + "</c_pub_userxj_count><c_pub_userjf_count>" + num(u.points) + "</c_pub_userjf_count></root>";
    }

    static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** The login sends the MD5 of the password: of the registered one, or of c_yztxt (the stored hash) after a WeChat login. */
    static boolean passOk(User u, String sent) {
        return sent.equalsIgnoreCase(md5(u.pass)) || sent.equalsIgnoreCase(u.pass);
    }

    /** Login XML: error 0 with the profile, 3 wrong password, 9 cancelled account, 1 unknown user. Sort 6 finds the account by WeChat unionid. */
    String readPubXml(Map<String, String> p, String host) {
        String sort = v(p, "c_sort"), uid = v(p, "c_uid");
        User u = sort.equals("6") ? userByUnionid(uid) : user(uid);
        String error;
        if (u == null) error = "1";
        else if (u.cancelled) error = "9";
        else if (sort.equals("6") || (sort.equals("2") && u.unionid.length() > 0) || passOk(u, v(p, "c_pass"))) error = "0";
        else error = "3";
        return loginXml(error, u, host);
    }

    static String loginXml(String error, User u, String host) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root><error>").append(error).append("</error>");
        if (error.equals("0")) {
            Map<String, String> row = new LinkedHashMap<String, String>();
            row.put("name", u.name);
            row.put("userpic", u.pic);
            row.put("c_mob", u.mob);
            row.put("userwymb", "1");
            row.put("c_openid", u.openid);
            row.put("c_unionid", u.unionid);
            row.put("c_vip", "0");
            row.put("c_dlgrade", "0");
            row.put("c_qymp", "0");
            row.put("c_qympkt", "0");
            row.put("c_tjuser", u.tjuser);
            row.put("c_hyend", "0");
            row.put("userno", u.uid);
            row.put("c_yztxt", u.pass);
            Catalog.xmlFields(sb, row, row.keySet().toArray(new String[0]), host);
        }
        return sb.append("</root>").toString();
    }

    // ---------------------------------------------------------------- saves and deletes

    String save(Map<String, String> p) {
        String lb = v(p, "c_lb"), uid = v(p, "c_uid");
        User u = user(uid);
        if (lb.equals("9")) {
            // SMS code: the app makes the code and checks it itself; the stand-in keeps the last one per number.
            if (v(p, "c_mob").length() == 0 || v(p, "c_yzid").length() == 0) return "0";
            smsCodes.put(v(p, "c_mob"), v(p, "c_yzid"));
            return "1";
        }
        if (lb.equals("10")) {
            // Feedback, crash report or a request to cancel the account.
            if (v(p, "c_text").length() == 0) return "0";
            messages.add(new LinkedHashMap<String, String>(p));
            if (u != null && v(p, "c_text").contains("注销会员账号")) u.cancelled = true;
            return "1";
        }
        if (lb.equals("12")) {
            // Cash exchanged for gold coins (c_dbsort 1) or points (2), ten for one.
            double a, b;
            try {
                a = Double.parseDouble(v(p, "c_dhA"));
                b = Double.parseDouble(v(p, "c_dhB"));
            } catch (NumberFormatException e) {
                return "0";
            }
            if (u == null || a <= 0 || a > u.cash || b != a * 10) return "0";
            u.cash -= a;
            if (v(p, "c_dbsort").equals("1")) u.coins += b;
            else u.points += b;
            return "1";
        }
        if (lb.equals("49")) {
            // An entry synced from CalendarAdd: c_webid names the stored entry when editing, c_linkid a new one.
            if (u == null || v(p, "c_title").length() == 0) return "0";
            String id = v(p, "c_webid").length() > 0 ? v(p, "c_webid") : v(p, "c_linkid");
            if (id.length() == 0) return "0";
            Map<String, String> e = new LinkedHashMap<String, String>(p);
            e.put("c_id", id);
            entries.put(u.uid.toLowerCase() + "|" + id, e);
            return "1";
        }
        return "0";
    }

    String delete(Map<String, String> p) {
        if (!v(p, "c_lb").equals("13")) return "0";
        User u = user(v(p, "c_uid"));
        String id = v(p, "c_id");
        // Only the owner's entries (ids start with the user id); deleting one already gone is done too.
        if (u == null || !id.toLowerCase().startsWith(u.uid.toLowerCase())) return "0";
        entries.remove(u.uid.toLowerCase() + "|" + id);
        return "1";
    }

    // ---------------------------------------------------------------- albums and collage templates (JSON)

    static final String[] ALBUM_TEMPLATE = {"iMblb", "cTitle", "cImg", "cDHImg", "nPrice", "cMBID", "cMusurl", "cCspz", "cIsTxt", "cTag"};
    static final String[] ALBUM = {"id", "cTitle", "cPic", "cyfzt", "cxfjg", "cModelName", "cMusicPic", "cCSPZ", "cXCDesc", "cxczt", "czfzt"};
    static final String[] COLLAGE = {"pt_id", "pt_mbname", "pt_type", "pt_title", "pt_num", "pt_width", "pt_height", "pt_pic", "pt_flag", "pt_url"};

    String dgxc(Map<String, String> p, String host) {
        String lb = v(p, "c_lb"), user = v(p, "c_user");
        if (lb.equals("4")) {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Map<String, String> t : catalog.rows("albumtemplates")) {
                if (matches(t.get("iMblb"), v(p, "c_mblb"))) rows.add(t);
            }
            return "{\"success\":\"true\",\"resList\":" + Catalog.jsonArray(Catalog.page(rows, v(p, "c_page"), v(p, "c_num")), ALBUM_TEMPLATE, host) + "}";
        }
        if (lb.equals("5")) {
            List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
            for (Map<String, String> a : albums) {
                if (user.equalsIgnoreCase(a.get("c_user"))) rows.add(a);
            }
            return "{\"success\":\"true\",\"data\":" + Catalog.jsonArray(Catalog.page(rows, v(p, "c_page"), v(p, "c_num")), ALBUM, host) + "}";
        }
        Map<String, String> album = null;
        for (Map<String, String> a : albums) {
            if (user.equalsIgnoreCase(a.get("c_user")) && v(p, "c_xcid").equals(a.get("id"))) album = a;
        }
        if (lb.equals("10")) {
            if (album == null) return "{\"success\":\"false\",\"code\":\"104\"}";
            String list = album.get("imgList");
            return "{\"success\":\"true\",\"imgList\":" + (list == null || list.length() == 0 ? "[]" : Catalog.fill(list, host)) + "}";
        }
        if (lb.equals("8")) {
            // 106: no such album (already deleted), which the app takes as done.
            if (album == null) return "{\"success\":\"false\",\"code\":\"106\"}";
            albums.remove(album);
            return "{\"success\":\"true\"}";
        }
        return "{\"success\":\"false\",\"code\":\"101\"}";
    }

    String zppt(Map<String, String> p, String host) {
        int num = Catalog.toInt(v(p, "c_num"), 0);
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> t : catalog.rows("collages")) {
            if (!v(p, "c_lb").equals(t.get("lb"))) continue;
            if (v(p, "c_type").length() > 0 && !v(p, "c_type").equals(t.get("pt_type"))) continue;
            if (num > 0 && num != Catalog.toInt(t.get("pt_num"), 0)) continue;
            rows.add(t);
        }
        if (rows.isEmpty()) return "{\"success\":\"false\",\"data\":\"\"}";
        return "{\"success\":\"true\",\"data\":" + Catalog.jsonArray(rows, COLLAGE, host) + "}";
    }

    // ---------------------------------------------------------------- catalogue lists (XML)

    /** True when the filter is empty or "0", or names the value in its comma list. */
    static boolean matches(String value, String filter) {
        if (filter.length() == 0 || filter.equals("0")) return true;
        for (String f : filter.split(",")) {
            if (f.trim().equals(value)) return true;
        }
        return false;
    }

    static boolean hasTag(Map<String, String> row, String tag) {
        // A comma list (a suggested pair "a＋b" of the search screen) asks for rows holding each of its tags.
        if (tag.indexOf(',') > 0) {
            for (String one : tag.split(",")) {
                if (!hasTag(row, one)) return false;
            }
            return true;
        }
        for (String t : String.valueOf(row.get("c_tag")).split(",")) {
            if (t.equalsIgnoreCase(tag)) return true;
        }
        return false;
    }

    static boolean hasKey(Map<String, String> row, String key) {
        return String.valueOf(row.get("c_title")).toLowerCase().contains(key.toLowerCase())
                || String.valueOf(row.get("c_tag")).toLowerCase().contains(key.toLowerCase());
    }

    static final String[] TEMPLATE = {"c_id", "c_sort", "c_xl", "c_type", "c_sceneid", "c_sceneurl", "c_title", "c_pic", "c_price", "c_dzcount",
            "c_formset", "c_addset", "c_xcsset", "c_smurl", "c_dzurl", "c_isglid", "c_ptnum", "c_cynum", "c_tag", "c_pagew", "c_pageh"};
    static final String[] TOPIC = {"c_tag", "c_showtag", "c_lana", "c_ico"};
    static final String[] VIDEO = {"c_id", "c_type", "c_sort", "c_title", "c_pic", "c_url", "c_mburl", "c_spcmd", "c_spcmdi", "c_pycmd",
            "c_yjprice", "c_xjprice", "c_cmdprice", "c_dzcount", "c_spbb", "c_iszx", "c_flag", "c_time", "c_sptj"};

    /**
     * Templates filtered by id, sort, type, sub-category, language, participant count and tag, then by keyword. A keyword that
     * matches gives keymsg = the keyword and the matches' other tags; one that matches nothing is replaced by the nearest tag,
     * which keymsg then names alone.
     */
    String templates(Map<String, String> p, String host) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> t : catalog.rows("templates")) {
            if (v(p, "c_id").length() > 0 && !v(p, "c_id").equals(t.get("c_id"))) continue;
            if (!matches(t.get("c_sort"), v(p, "c_sort")) || !matches(t.get("c_type"), v(p, "c_type"))) continue;
            if (!matches(t.get("c_xl"), v(p, "c_xl")) || !matches(t.get("c_cynum"), v(p, "c_cynum"))) continue;
            if (!matches(t.get("c_lana"), v(p, "c_lana"))) continue;
            if (v(p, "c_tag").length() > 0 && !hasTag(t, v(p, "c_tag"))) continue;
            rows.add(t);
        }
        String key = v(p, "c_key"), keymsg = null;
        if (key.length() > 0) {
            List<Map<String, String>> found = new ArrayList<Map<String, String>>();
            Set<String> related = new LinkedHashSet<String>();
            for (Map<String, String> t : rows) {
                if (hasKey(t, key)) {
                    found.add(t);
                    for (String tag : t.get("c_tag").split(",")) related.add(tag);
                }
            }
            related.remove(key);
            if (found.isEmpty()) {
                String near = null;
                int best = 0;
                for (Map<String, String> t : rows) {
                    for (String tag : String.valueOf(t.get("c_tag")).split(",")) {
                        int shared = 0;
                        for (char c : key.toCharArray()) {
                            if (tag.indexOf(c) >= 0) shared++;
                        }
                        if (shared > best) {
                            best = shared;
                            near = tag;
                        }
                    }
                }
                if (near == null && !rows.isEmpty()) near = String.valueOf(rows.get(0).get("c_tag")).split(",")[0];
                if (near != null) {
                    for (Map<String, String> t : rows) {
                        if (hasTag(t, near)) found.add(t);
                    }
                }
                keymsg = near;
            } else if (!related.isEmpty()) {
                keymsg = key;
                for (String tag : related) keymsg += "," + tag;
            }
            rows = found;
        }
        return Catalog.xmlList(Catalog.page(rows, v(p, "c_page"), v(p, "c_num")), TEMPLATE, keymsg, host);
    }

    String topics(Map<String, String> p, String host) {
        return Catalog.xmlList(Catalog.page(catalog.rows("topics"), v(p, "c_page"), v(p, "c_num")), TOPIC, null, host);
    }

    /** Videos filtered by id ("0" for all), sort, type and tag; c_dzcount adds the views counted here. */
    String videos(Map<String, String> p, String host) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (Map<String, String> t : catalog.rows("videos")) {
            if (!matches(t.get("c_id"), v(p, "c_id")) || !matches(t.get("c_sort"), v(p, "c_sort"))) continue;
            if (!matches(t.get("c_type"), v(p, "c_type"))) continue;
            if (v(p, "c_tag").length() > 0 && !hasTag(t, v(p, "c_tag"))) continue;
            Map<String, String> row = new LinkedHashMap<String, String>(t);
            Integer n = views.get(t.get("c_id"));
            if (n != null) row.put("c_dzcount", String.valueOf(Catalog.toInt(t.get("c_dzcount"), 0) + n));
            rows.add(row);
        }
        return Catalog.xmlList(Catalog.page(rows, v(p, "c_page"), v(p, "c_num")), VIDEO, null, host);
    }

    String countView(Map<String, String> p) {
        for (Map<String, String> t : catalog.rows("videos")) {
            if (v(p, "c_id").equals(t.get("c_id"))) {
                Integer n = views.get(t.get("c_id"));
                views.put(t.get("c_id"), n == null ? 1 : n + 1);
                return "1";
            }
        }
        return "0";
    }

    // ---------------------------------------------------------------- WeChat reminders and the official account

    /** c_lb 2 sets (or replaces) the reminder c_linkid of the user, 3 removes it; JSON with "code":200 when done. */
    String wxReminder(Map<String, String> p) {
        String owner = v(p, "c_unionid").length() > 0 ? v(p, "c_unionid") : v(p, "c_uid").toLowerCase();
        String key = owner + "|" + v(p, "c_linkid");
        if (owner.length() == 0 || v(p, "c_linkid").length() == 0) return "{\"code\":401,\"msg\":\"请先登录\"}";
        if (v(p, "c_lb").equals("2")) {
            reminders.put(key, new LinkedHashMap<String, String>(p));
            return "{\"code\":200,\"msg\":\"设置成功\",\"data\":" + Catalog.jsonStr(v(p, "c_linkid")) + "}";
        }
        if (v(p, "c_lb").equals("3")) {
            if (reminders.remove(key) == null) return "{\"code\":404,\"msg\":\"没有该提醒\"}";
            return "{\"code\":200,\"msg\":\"已取消\",\"data\":" + Catalog.jsonStr(v(p, "c_linkid")) + "}";
        }
        return "{\"code\":400,\"msg\":\"参数错误\"}";
    }

    /** The official-account openid of a WeChat user who follows it, else "0". */
    String followed(Map<String, String> p) {
        String unionid = v(p, "c_unionid");
        return unionid.length() > 0 && followers.contains(unionid) ? "gzh_" + md5(unionid).substring(0, 16) : "0";
    }

    // ---------------------------------------------------------------- pictures, videos and pages

    Reply file(String path, Map<String, String> p, String host) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String ext = name.indexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.matches("png|jpe?g|gif|bmp|webp")) {
            return new Reply(200, ext.equals("gif") ? "image/gif" : ext.startsWith("jp") ? "image/jpeg" : "image/png", Catalog.picture(path));
        }
        if (ext.equals("mp4")) return new Reply(200, "video/mp4", catalog.video());
        if (ext.length() > 0 && !ext.matches("html?|php")) return new Reply(404, "text/plain", new byte[0]);
        // A plain page stands for every web page the app opens: editor pages, help pages, cards. A template's scene page
        // (/v/<key>) shows that template.
        String title = name.length() == 0 ? path : name;
        String body = "";
        if (path.startsWith("/v/")) {
            for (Map<String, String> t : catalog.rows("templates")) {
                if (name.equals(t.get("c_sceneurl"))) {
                    title = t.get("c_title");
                    body = "<img src=\"" + Catalog.fill(t.get("c_pic"), host) + "\" width=\"96\">";
                }
            }
        }
        return text("text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + Catalog.esc(title) + "</title></head><body><h3>" + Catalog.esc(title) + "</h3>" + body + "</body></html>");
    }
}
