// Stand-in for the app's backend, which is not here: a small in-memory HTTP server answering the
// app's /api/v1.0/ calls (sign-in, events and votes, comments, assets, messages, force, app upgrade).
// Seeded from backend-seed.json on the class path; all state lives in this object and dies with it.
package com.almemex.prophetell.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String PREFIX = "/api/v1.0/";
    static final int INDEX_PAGE = 3, PAGE = 10, INVITE_TIMES = 10, OPEN = 5, ENDED = 9;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // ---- state (field names are the JSON names) ----
    static class Seed { List<Event> events; List<Message> messages; List<Candy> candies; List<User> users; Build newestBuild; Map<String, String> tasks; }
    static class Build { int build; String title, appUrl; int grade; }
    static class Event {
        int id; String title, cover, contentType; int status; String applyEndTime;
        double ownerRatio, platformRatio; int resultOptionId;
        String landingId; int landingType; String landingUrl, linkName, linkTitle, linkUrl; int subLink;
        List<Option> eventOptions = new ArrayList<>();
    }
    static class Option { int id, eventId; String label, title; double totalBets; int totalUsers; transient Set<Integer> voters = new HashSet<>(); }
    static class Apply { int id, eventId, optionId; double bets; int userId; String applyTime; }
    static class Comment { int userId; String createTime; int commentId; String content, nickName; int eventId; String profilePhoto; transient Set<Integer> praisers = new HashSet<>(); }
    static class Message { int id; String title, content, createTime; }
    static class Candy { int id; String candyNum, effectiveTime; }
    static class Record { int sign; String title, amount, createTime; }
    static class User {
        int id; String phone, nickName, profilePhoto, inviteCode, invitedWith, token;
        double usable, locked, forceCandy; int forces, invites, votes, logins;
        List<Candy> candies = new ArrayList<>(); List<Record> records = new ArrayList<>();
    }
    static class Fail extends RuntimeException { final int http; Fail(int http, String msg) { super(msg); this.http = http; } }

    private final SecureRandom random = new SecureRandom();
    private final Seed seed;
    private final List<User> users = new ArrayList<>();  // seed users + signed-up users
    private final Map<String, User> byPhone = new HashMap<>(), byToken = new HashMap<>(), byAccount = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>(), lastCodes = new HashMap<>(), pendingAuth = new HashMap<>();
    private final List<Apply> applies = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final Set<String> failing = new HashSet<>();
    private int nextId = 1000;
    private HttpServer server;

    private Backend() {
        try (Reader r = new InputStreamReader(Backend.class.getResourceAsStream("/backend-seed.json"), UTF_8)) {
            seed = GSON.fromJson(r, Seed.class);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("backend-seed.json not on the class path", e);
        }
        for (Event e : seed.events) for (Option o : e.eventOptions) o.eventId = e.id;
        for (User u : seed.users) { u.id = nextId++; users.add(u); }
    }

    // ---- public API ----
    public static Backend start() { return start(0); }

    public static Backend start(int port) {
        Backend b = new Backend();
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX; }

    public void stop() { server.stop(0); }

    /** The last SMS code issued for the phone (still returned after it was used), or null. */
    public synchronized String lastSmsCode(String phone) { return lastCodes.get(phone); }

    /** The phone's current session token, or null when signed out or unknown. */
    public synchronized String tokenOf(String phone) { User u = byPhone.get(phone); return u == null ? null : u.token; }

    /** The phone's usable asset; throws when the phone is unknown. */
    public synchronized double usableAsset(String phone) { return byPhone.get(phone).usable; }

    /** Makes the next call to the path (e.g. "force/mycandy") answer status 1 with no data, as a failing server does. */
    public synchronized void failNext(String path) { failing.add(path); }

    /** Ends an event with its right option, as the operator does; awards follow from it. */
    public synchronized void settle(int eventId, int resultOptionId) {
        Event e = event(eventId);
        e.status = ENDED;
        e.resultOptionId = resultOptionId;
    }


    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        int http = 200;
        Object out;
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) throw new Fail(404, "not found");
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            JsonObject b = body.isBlank() ? new JsonObject() : GSON.fromJson(body, JsonObject.class);
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String token = ex.getRequestHeaders().getFirst("x-access-token");
            synchronized (this) {
                out = envelope(0, "success", route(ex.getRequestMethod(), path.substring(PREFIX.length()), q, b, token));
            }
        } catch (Fail f) {
            http = f.http;
            out = envelope(f.http == 200 ? 1 : f.http, f.getMessage(), null);
        } catch (RuntimeException e) {
            out = envelope(1, "bad request: " + e, null);
        }
        byte[] bytes = GSON.toJson(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(http, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object route(String m, String p, Map<String, String> q, JsonObject b, String token) {
        if (failing.remove(p)) throw fail("服务器繁忙");
        User me = token == null ? null : byToken.get(token);
        String[] s = p.split("/");
        String last = s[s.length - 1];
        if (m.equals("GET") && s.length == 2 && s[0].equals("event") && last.matches("\\d+")) return view(event(Integer.parseInt(last)), need(me));
        if (m.equals("GET") && p.startsWith("comment/list/")) return commentList(need(me), Integer.parseInt(last), q);
        if (m.equals("GET") && p.startsWith("comment/count/")) return obj("count", eventComments(Integer.parseInt(last)).size());
        if (m.equals("GET") && p.startsWith("home/message/")) {
            need(me);
            return seed.messages.stream().filter(x -> String.valueOf(x.id).equals(last)).findFirst().orElseThrow(() -> fail("消息不存在"));
        }
        if (m.equals("POST") && p.startsWith("force/candy/receive/")) return receiveCandy(need(me), last);
        switch (m + " " + p) {
            case "POST code/fetchSmsCode": {
                String phone = str(b, "phone");
                if (phone.isEmpty()) throw fail("手机号不能为空");
                String code = String.format("%06d", random.nextInt(1_000_000));
                pendingCodes.put(phone, code);
                lastCodes.put(phone, code);
                // This stub sends no SMS; the code is only printed and kept for lastSmsCode.
                System.out.println("SMS code for " + phone + ": " + code);
                return obj("phoneType", byPhone.containsKey(phone) ? "LOGIN" : "REGISTER");
            }
            case "POST user/register":
            case "POST user/codeLogin": {
                String phone = str(b, "userName"), code = pendingCodes.get(phone);
                if (code == null || !code.equals(str(b, "smsCode"))) throw fail("验证码错误");
                User u = byPhone.get(phone);
                boolean created = u == null;
                if (created && p.equals("user/codeLogin")) throw fail("用户不存在，请先注册");
                pendingCodes.remove(phone);
                if (created) u = newUser(phone, str(b, "inviteCode"));
                String account = pendingAuth.remove(str(b, "authState"));
                if (account != null) byAccount.put(account, u);
                return obj("token", newSession(u), "newUser", created);
            }
            case "POST user/autoLogin": return obj("token", newSession(need(me)));
            case "POST user/logout": {
                if (me != null) { byToken.remove(me.token); me.token = null; }
                return null;
            }
            // The sign field is the fixed word "stub" here, not an RSA2 signature of the other
            // fields, even though sign_type says RSA2.
            case "GET user/alipayLoginSignInfo":
                return obj("infoStr", "apiname=com.alipay.account.auth&app_id=2021000000000000&app_name=mc&auth_type=AUTHACCOUNT"
                        + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000&product_id=APP_FAST_LOGIN"
                        + "&scope=kuaijie&sign_type=RSA2&target_id=" + randomHex() + "&sign=stub");
            case "POST user/appUnionAuth": {
                String type = str(b, "unionLoginType"), ali = str(b, "aliUserId");
                String account = type.equals("ALI") && !ali.isEmpty() ? ali : str(b, "authCode");
                if (!(type.equals("ALI") || type.equals("WX")) || account.isEmpty()) throw fail("授权信息不完整");
                User u = byAccount.get(type + ":" + account);
                if (u != null) return obj("token", newSession(u), "newUser", false);
                String state = randomHex();
                pendingAuth.put(state, type + ":" + account);
                return obj("authState", state, "bindStep", 1);
            }
            case "GET index/list": {
                Map<String, Object> page = pageAfter(seed.events, q, INDEX_PAGE, e -> e.id, e -> view(e, me));
                page.remove("pageSize");
                return page;
            }
            case "POST event/apply": return apply(need(me), b);
            case "GET event/applyedList": {
                User u = need(me);
                Set<Integer> ids = new LinkedHashSet<>();
                for (int i = applies.size() - 1; i >= 0; i--) if (applies.get(i).userId == u.id) ids.add(applies.get(i).eventId);
                List<Event> events = ids.stream().map(this::event).collect(Collectors.toList());
                return page(events, q, PAGE, "hasNextPage", e -> view(e, u));
            }
            case "POST comment/add": {
                User u = need(me);
                Event e = event(num(b, "eventId"));
                String content = str(b, "content").trim();
                if (content.isEmpty()) throw fail("评论内容不能为空");
                Comment c = new Comment();
                c.commentId = nextId++; c.eventId = e.id; c.userId = u.id; c.content = content;
                c.nickName = u.nickName; c.profilePhoto = u.profilePhoto; c.createTime = now();
                comments.add(c);
                return null;
            }
            case "POST comment/praise": {
                User u = need(me);
                String id = param(q, b, "commentId");
                Comment c = comments.stream().filter(x -> String.valueOf(x.commentId).equals(id)).findFirst().orElseThrow(() -> fail("评论不存在"));
                if (param(q, b, "praiseStatus").equals("1")) c.praisers.add(u.id); else c.praisers.remove(u.id);
                return null;
            }
            case "GET home/asset/data": return asset(need(me));
            case "GET home/asset/record": return page(need(me).records, q, PAGE, "hasNext", r -> r);
            case "GET home/message": { need(me); return page(seed.messages, q, PAGE, "hasNext", x -> x); }
            case "GET home/userinfo": {
                User u = need(me);
                long rank = 1 + users.stream().filter(x -> x.forces > u.forces).count();
                return obj("nickName", u.nickName, "profilePhoto", u.profilePhoto, "globalRanking", rank);
            }
            case "POST home/edit/nickName": {
                User u = need(me);
                String name = param(q, b, "nickName").trim();
                if (name.isEmpty()) throw fail("昵称不能为空");
                u.nickName = name;
                return null;
            }
            case "GET home/inviteCode": {
                User u = need(me);
                return obj("inviteCode", u.inviteCode, "totalTimes", INVITE_TIMES, "unuseTimes", Math.max(0, INVITE_TIMES - u.invites));
            }
            case "GET force/mycandy": return need(me).candies;
            case "GET force/ptcPerday": return obj("ptcPerDay", need(me).forces * 10);
            case "GET force/forcetop": {
                need(me);
                List<User> top = new ArrayList<>(users);
                top.sort(Comparator.comparingInt((User x) -> x.forces).reversed());
                return page(top, q, PAGE, "hasNext", x -> obj("nickName", x.nickName, "forces", x.forces, "forceCandy", x.forceCandy));
            }
            case "GET force/upgrade": {
                User u = need(me);
                return obj("invite", obj("status", u.invites >= INVITE_TIMES ? 1 : 0, "inviteAddForceStr", seed.tasks.get("invite"),
                                "totalForce", String.valueOf(u.forces), "inviteNum", String.valueOf(u.invites)),
                        "applyEvent", obj("status", u.votes > 0 ? 1 : 0, "addForceStr", seed.tasks.get("vote")),
                        "publishEvent", obj("status", 0, "addForceStr", "+0"),
                        "login", obj("status", 1, "addForceStr", seed.tasks.get("login")));
            }
            case "GET app/upgrade": {
                String build = param(q, b, "build");
                Build n = seed.newestBuild;
                if (!build.isEmpty() && Integer.parseInt(build) >= n.build) throw fail("已是最新版本");
                return obj("title", n.title, "appUrl", n.appUrl, "grade", n.grade);
            }
            default: throw new Fail(404, "not found: " + m + " " + p);
        }
    }

    // ---- actions ----
    private User newUser(String phone, String inviteCode) {
        User u = new User();
        u.id = nextId++; u.phone = phone; u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.profilePhoto = "http://127.0.0.1/photo/" + u.id + ".png";
        do u.inviteCode = randomHex().substring(0, 6).toUpperCase(); while (users.stream().anyMatch(x -> u.inviteCode.equals(x.inviteCode)));
        u.usable = 100; u.forces = 10; u.invitedWith = inviteCode;
        for (Candy c : seed.candies) {
            Candy k = new Candy();
            k.id = nextId++; k.candyNum = c.candyNum; k.effectiveTime = c.effectiveTime;
            u.candies.add(k);
        }
        record(u, "注册奖励", 100);
        users.stream().filter(x -> !inviteCode.isEmpty() && inviteCode.equalsIgnoreCase(x.inviteCode)).findFirst().ifPresent(inviter -> {
            if (inviter.invites++ < INVITE_TIMES) inviter.forces += Integer.parseInt(seed.tasks.get("invite"));
        });
        users.add(u);
        byPhone.put(phone, u);
        return u;
    }

    private String newSession(User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.logins++;
        byToken.put(u.token, u);
        return u.token;
    }

    private Object apply(User u, JsonObject b) {
        Event e = event(num(b, "eventId"));
        int optionId = num(b, "optionId");
        Option o = e.eventOptions.stream().filter(x -> x.id == optionId).findFirst().orElseThrow(() -> fail("选项不存在"));
        double bets = b.has("bets") ? b.get("bets").getAsDouble() : 0;
        if (closed(e)) throw fail("投票已截止");
        if (!(bets > 0)) throw fail("投票数量必须大于0");
        if (bets > u.usable) throw fail("余额不足");
        u.usable -= bets;
        o.totalBets += bets;
        if (o.voters.add(u.id)) o.totalUsers++;
        Apply a = new Apply();
        a.id = nextId++; a.eventId = e.id; a.optionId = o.id; a.bets = bets; a.userId = u.id; a.applyTime = now();
        applies.add(a);
        if (u.votes++ == 0) u.forces += Integer.parseInt(seed.tasks.get("vote"));
        record(u, "投票：" + e.title, -bets);
        return null;
    }

    private Object receiveCandy(User u, String id) {
        Candy c = u.candies.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst().orElseThrow(() -> fail("糖果不存在或已领取"));
        double amount = Double.parseDouble(c.candyNum);
        u.candies.remove(c);
        u.usable += amount;
        u.forceCandy += amount;
        record(u, "领取糖果", amount);
        return asset(u);
    }

    private Object commentList(User u, int eventId, Map<String, String> q) {
        event(eventId);
        List<Comment> list = eventComments(eventId);
        Collections.reverse(list);
        return pageAfter(list, q, PAGE, c -> c.commentId, c -> {
            JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
            o.addProperty("praiseStatus", c.praisers.contains(u.id) ? 1 : 0);
            o.addProperty("praiseSum", c.praisers.size());
            return o;
        });
    }

    // ---- helpers ----
    private JsonElement view(Event e, User me) {
        JsonObject o = GSON.toJsonTree(e).getAsJsonObject();
        List<Apply> mine = applies.stream().filter(a -> me != null && a.userId == me.id && a.eventId == e.id).collect(Collectors.toList());
        o.add("eventApplys", GSON.toJsonTree(mine));
        double award = 0;
        Option win = e.eventOptions.stream().filter(x -> x.id == e.resultOptionId).findFirst().orElse(null);
        if (e.status == ENDED && win != null && win.totalBets > 0) {
            double pool = e.eventOptions.stream().mapToDouble(x -> x.totalBets).sum();
            double myBets = mine.stream().filter(a -> a.optionId == win.id).mapToDouble(a -> a.bets).sum();
            award = Math.round(myBets / win.totalBets * pool * (1 - e.ownerRatio - e.platformRatio) * 100) / 100.0;
        }
        o.addProperty("award", award);
        return o;
    }

    private static boolean closed(Event e) {
        return e.status != OPEN || e.applyEndTime == null || LocalDateTime.parse(e.applyEndTime, TIME).isBefore(LocalDateTime.now());
    }

    private Event event(int id) {
        return seed.events.stream().filter(e -> e.id == id).findFirst().orElseThrow(() -> fail("事件不存在"));
    }

    private List<Comment> eventComments(int eventId) {
        return comments.stream().filter(c -> c.eventId == eventId).collect(Collectors.toList());
    }

    private Map<String, Object> asset(User u) {
        return obj("asset", u.usable + u.locked, "lockedAsset", u.locked, "forceCandy", u.forceCandy, "forces", u.forces, "usableAsset", u.usable);
    }

    private void record(User u, String title, double amount) {
        Record r = new Record();
        r.sign = amount >= 0 ? 1 : 0;
        r.title = title;
        r.amount = (amount >= 0 ? "+" : "-") + new BigDecimal(String.valueOf(Math.abs(amount))).stripTrailingZeros().toPlainString();
        r.createTime = now();
        u.records.add(0, r);
    }

    /** Numbered pages (pageNum from 1). */
    private static <T> Map<String, Object> page(List<T> all, Map<String, String> q, int size, String hasNextKey, Function<T, Object> view) {
        int from = Math.min(all.size(), (Math.max(1, intParam(q, "pageNum", 1)) - 1) * size), to = Math.min(all.size(), from + size);
        return obj(hasNextKey, to < all.size(), "list", all.subList(from, to).stream().map(view).collect(Collectors.toList()));
    }

    /** Rows after lastId (empty or 0: from pageNum, default the first page). */
    private static <T> Map<String, Object> pageAfter(List<T> all, Map<String, String> q, int size, ToIntFunction<T> id, Function<T, Object> view) {
        String lastId = q.getOrDefault("lastId", "");
        int from = Math.min(all.size(), (Math.max(1, intParam(q, "pageNum", 1)) - 1) * size);
        if (!lastId.isEmpty() && !lastId.equals("0")) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) if (String.valueOf(id.applyAsInt(all.get(i))).equals(lastId)) from = i + 1;
        }
        List<T> rows = all.subList(from, Math.min(all.size(), from + size));
        return obj("hasNext", from + rows.size() < all.size(), "pageSize", size,
                "lastId", rows.isEmpty() ? null : id.applyAsInt(rows.get(rows.size() - 1)),
                "list", rows.stream().map(view).collect(Collectors.toList()));
    }

    private static User need(User me) {
        if (me == null) throw new Fail(401, "未登录");
        return me;
    }

    private static Fail fail(String msg) { return new Fail(200, msg); }

    private static Map<String, Object> envelope(int status, String msg, Object data) { return obj("status", status, "msg", msg, "data", data); }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject b, String k) { return b.has(k) && !b.get(k).isJsonNull() ? b.get(k).getAsString() : ""; }

    private static int num(JsonObject b, String k) { return b.has(k) && !b.get(k).isJsonNull() ? (int) b.get(k).getAsDouble() : 0; }

    private static String param(Map<String, String> q, JsonObject b, String k) { return q.containsKey(k) ? q.get(k) : str(b, k); }

    private static int intParam(Map<String, String> q, String k, int dflt) {
        String v = q.getOrDefault(k, "");
        return v.isEmpty() ? dflt : Integer.parseInt(v);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return q;
    }

    private String randomHex() { return String.format("%016x%016x", random.nextLong(), random.nextLong()); }

    private static String now() { return LocalDateTime.now().format(TIME); }
}
