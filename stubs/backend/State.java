// Backend stand-in (replaces the app's server): the in-memory state, loaded from the seed data and
// changed by the endpoints. Every access happens while holding the State's monitor.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class State {
    final String baseUrl;
    /** Base URL of FileHost, which serves "files/...". */
    String fileBaseUrl;
    final File fileDir;
    Hub hub;

    final JsonObject app;
    final List<JsonObject> companies, departments, users, systemAccounts, groups, workMenus, attendance,
            wifiPoints, leaves, projects, roadWorkLogs, forces, materials, materialUsages, machines, notices,
            photos, comments, todos;
    final List<JsonObject> clockIns = new ArrayList<>();
    final List<JsonObject> trajectories = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> devices = new ArrayList<>();
    final List<JsonObject> qrLogins = new ArrayList<>();
    /** userId|companyId -> ids (users, groups, system accounts) the user muted. */
    final Map<String, Set<String>> quiet = new HashMap<>();
    /** userId|companyId -> favourite menu ids in order. */
    final Map<String, List<Integer>> useful = new HashMap<>();
    /** notice id -> users who opened it. */
    final Map<String, Set<String>> noticeReads = new HashMap<>();
    final Set<String> cancelledUsers = new LinkedHashSet<>();

    final List<Msg> messages = new ArrayList<>();
    final Map<String, Msg> messageById = new HashMap<>();
    private long messageSeq;
    private int counter = 1000;

    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static class Session {
        String token;
        String hubToken;
        String userId;
        String companyId;
        String deviceId;
        boolean active = true;
        /** Set by the logout recording: only a company switch brings the session back. */
        boolean loggedOut;
    }

    static class Upload {
        String id;
        String name;
        String contentType;
        File file;
        long size;
    }

    /** One chat message (or update action) as the server keeps it. */
    static class Msg {
        long seq;
        String id;
        String companyId;
        String from;
        String to;
        /** friend, group or system */
        String type;
        String bodyType;
        String body;
        String ext;
        boolean hasAt;
        List<String> mentions = new ArrayList<>();
        long time;
        boolean withdrew;
        /** Users that get this message through api/im/message/List. */
        Set<String> audience = new LinkedHashSet<>();
        /** Receivers (audience without the sender) that have read it. */
        Set<String> readers = new LinkedHashSet<>();
    }

    State(JsonObject seed, String baseUrl, File fileDir) {
        this.baseUrl = baseUrl;
        this.fileDir = fileDir;
        app = seed.has("app") ? seed.getAsJsonObject("app") : new JsonObject();
        companies = list(seed, "companies");
        departments = list(seed, "departments");
        users = list(seed, "users");
        systemAccounts = list(seed, "systemAccounts");
        groups = list(seed, "groups");
        workMenus = list(seed, "workMenus");
        attendance = list(seed, "attendance");
        wifiPoints = list(seed, "wifiPoints");
        leaves = list(seed, "leaves");
        projects = list(seed, "projects");
        roadWorkLogs = list(seed, "roadWorkLogs");
        forces = list(seed, "forces");
        materials = list(seed, "materials");
        materialUsages = list(seed, "materialUsages");
        machines = list(seed, "machines");
        notices = list(seed, "notices");
        photos = list(seed, "photos");
        comments = list(seed, "comments");
        todos = list(seed, "todos");
        for (JsonObject q : list(seed, "quietness")) {
            quiet.put(key(Json.s(q, "userId"), Json.s(q, "companyId")), new LinkedHashSet<>(Json.strings(q.getAsJsonArray("ids"))));
        }
        for (JsonObject u : list(seed, "usefulMenus")) {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : u.getAsJsonArray("ids")) ids.add(e.getAsInt());
            useful.put(key(Json.s(u, "userId"), Json.s(u, "companyId")), ids);
        }
        long now = System.currentTimeMillis();
        for (JsonObject m : list(seed, "messages")) {
            String type = Json.s(m, "type");
            Msg msg = newMessage(Json.s(m, "companyId"), Json.s(m, "from"), Json.s(m, "to"), type,
                    Json.s(m, "bodyType"), Json.obj("content", Json.s(m, "text")).toString());
            msg.time = now - m.get("minutesAgo").getAsLong() * 60_000L;
            msg.ext = ext(msg.from, msg.mentions);
            msg.audience.addAll(audienceOf(msg));
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(key);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static String key(String userId, String companyId) {
        return userId + "|" + companyId;
    }

    String newId(String prefix) {
        return prefix + "-" + (++counter);
    }

    String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Stores a new message with a fresh server id; the caller fills the audience. */
    Msg newMessage(String companyId, String from, String to, String type, String bodyType, String body) {
        Msg m = new Msg();
        m.seq = ++messageSeq;
        m.id = UUID.randomUUID().toString();
        m.companyId = companyId;
        m.from = from;
        m.to = to;
        m.type = type;
        m.bodyType = bodyType;
        m.body = body;
        m.time = System.currentTimeMillis();
        messages.add(m);
        messageById.put(m.id, m);
        return m;
    }

    /** Sender and receiver for friend messages, the members for group messages, the receiver for system ones. */
    Set<String> audienceOf(Msg m) {
        Set<String> out = new LinkedHashSet<>();
        if ("group".equals(m.type)) {
            JsonObject g = byId(groups, m.to);
            if (g != null) out.addAll(Json.strings(g.getAsJsonArray("members")));
        } else {
            if (byId(users, m.from) != null) out.add(m.from);
            out.add(m.to);
        }
        return out;
    }

    /** The ext JSON of a message: the sender (type 1 a user, 2 a system account) and the users it mentions. */
    String ext(String from, List<String> mentions) {
        JsonObject sender = byId(users, from);
        JsonObject system = sender == null ? byId(systemAccounts, from) : null;
        JsonObject who = sender != null ? sender : system;
        JsonArray at = new JsonArray();
        for (String id : mentions) {
            JsonObject u = byId(users, id);
            at.add(Json.obj("id", id, "name", u == null ? id : Json.s(u, "name")));
        }
        return Json.obj("from", Json.obj("name", who == null ? null : Json.s(who, "name"),
                "avatar", who == null ? null : url(Json.s(who, "avatar")), "type", sender != null ? 1 : 2),
                "at", at).toString();
    }

    static JsonObject byId(List<JsonObject> list, String id) {
        return byKey(list, "id", id);
    }

    static JsonObject byKey(List<JsonObject> list, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : list) {
            if (value.equalsIgnoreCase(Json.s(o, key))) return o;
        }
        return null;
    }

    JsonObject userByAccount(String account) {
        if (account == null) return null;
        for (JsonObject u : users) {
            if (account.equals(Json.s(u, "account")) || account.equals(Json.s(u, "phone"))) return u;
        }
        return null;
    }

    /** The user's entry for one company (deptId, postName, isAdmin), or null when not a member. */
    JsonObject membership(String userId, String companyId) {
        JsonObject u = byId(users, userId);
        if (u == null || companyId == null) return null;
        for (JsonElement e : u.getAsJsonArray("companies")) {
            if (companyId.equals(Json.s(e.getAsJsonObject(), "companyId"))) return e.getAsJsonObject();
        }
        return null;
    }

    List<String> companyIds(String userId) {
        List<String> out = new ArrayList<>();
        JsonObject u = byId(users, userId);
        if (u != null) for (JsonElement e : u.getAsJsonArray("companies")) out.add(Json.s(e.getAsJsonObject(), "companyId"));
        return out;
    }

    List<JsonObject> inCompany(List<JsonObject> list, String companyId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) if (companyId.equals(Json.s(o, "companyId"))) out.add(o);
        return out;
    }

    List<String> members(JsonObject group) {
        return Json.strings(group.getAsJsonArray("members"));
    }

    void setMembers(JsonObject group, java.util.Collection<String> members) {
        group.add("members", Json.el(new ArrayList<>(members)));
    }

    Set<String> quietOf(String userId, String companyId) {
        return quiet.computeIfAbsent(key(userId, companyId), k -> new LinkedHashSet<>());
    }

    /** Absolute URL of a path on this server, e.g. "files/x/a.png". */
    String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        if (path.startsWith("files/") && fileBaseUrl != null) return fileBaseUrl + path;
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }
}
