// Backend stand-in (replaces the app's server): account, session and application endpoints
// (AccountApi, ApplicationApi).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer server, State state, Hub hub) {
        server.route("GET", "api/config/hubbaseurl", true, req ->
                Json.ok(Json.obj("token", req.session.hubToken, "hubBaseUrl", hub.getHubBaseUrl())));

        server.route("POST", "api/login", false, req -> login(state, hub, req));

        server.route("POST", "api/account/company/switch", true, req -> {
            State.Session s = req.session;
            String companyId = Json.str(req.json(), "companyId", "company", "cGuid", "cid", "id");
            if (state.membership(s.userId, companyId) == null) return Json.fail("您不属于该公司");
            s.companyId = companyId;
            s.loggedOut = false;
            return Json.ok(loginData(state, s));
        });

        server.route("POST", "api/login/refresh", true, req -> Json.ok(loginData(state, req.session)));

        server.route("GET", "api/user/LogoutUserAccount", true, req -> {
            String userId = req.session.userId;
            state.cancelledUsers.add(userId);
            for (State.Session s : new ArrayList<>(state.sessions.values())) {
                if (s.active && s.userId.equals(userId)) {
                    hub.sendToSession(s, "CleanData", "all");
                    endSession(state, hub, s, true);
                }
            }
            return Json.ok("");
        });

        // the app posts a scanned PC-login code to its own URL (…/qrcodelogin/r?key=…), older ones to api/login/qrcode
        BackendServer.Handler qrLogin = req -> {
            String key = req.q("key");
            if (Json.isEmpty(key)) return Json.fail("二维码无效");
            for (JsonObject q : state.qrLogins) {
                if (key.equals(Json.s(q, "key"))) return Json.fail("二维码已使用");
            }
            state.qrLogins.add(Json.obj("key", key, "userId", req.session.userId, "companyId", req.session.companyId,
                    "time", System.currentTimeMillis()));
            return Json.ok("");
        };
        server.route("POST", "api/login/qrcode", true, qrLogin);
        server.route("POST", "qrcodelogin/r", true, qrLogin);

        server.route("POST", "api/user/Password", true, req -> {
            JsonObject b = req.json();
            String old = Json.str(b, "OldPassword");
            String pass = Json.str(b, "Password");
            String again = Json.str(b, "RePassword");
            JsonObject user = State.byId(state.users, req.session.userId);
            if (Json.isEmpty(old) || Json.isEmpty(pass)) return Json.fail("密码不能为空");
            if (!old.equals(Json.s(user, "password"))) return Json.fail("原密码错误");
            if (!pass.equals(again)) return Json.fail("两次输入的新密码不一致");
            if (pass.length() < 6) return Json.fail("新密码至少6位");
            user.addProperty("password", pass);
            // other sign-ins of the account end with the old password
            endOtherSessions(state, hub, req.session);
            return Json.ok("");
        });

        server.route("GET", "api/im/common/GetOnlineDeviceList", true, req -> {
            List<JsonElement> list = new ArrayList<>();
            for (Hub.Conn c : hub.connectionsOf(req.session.userId)) {
                if (c.session == req.session) continue;
                String device = c.device == null ? "" : c.device;
                String[] parts = device.split(";");
                boolean app = device.startsWith("app;");
                if (app && req.session.deviceId != null && parts.length > 2 && req.session.deviceId.equals(parts[2])) continue;
                list.add(Json.obj("type", app ? "app" : "desktop",
                        "name", app ? (parts.length > 1 ? parts[1] : "app") : (device.isEmpty() ? "desktop" : device),
                        "connectionId", c.connectionId));
            }
            for (JsonObject q : state.qrLogins) {
                if (req.session.userId.equals(Json.s(q, "userId"))) list.add(Json.obj("type", "desktop", "name", "PC"));
            }
            return Json.ok(Json.arr(list));
        });

        server.route("GET", "api/app/splash", true, req -> Json.ok(state.url(Json.s(state.app, "splash"))));

        server.route("GET", "api/app/version", false, req -> {
            String latest = Json.s(state.app, "version");
            String v = req.q("v");
            boolean updatable = v != null && compareVersions(v, latest) < 0;
            return Json.ok(Json.obj("updatable", updatable, "version", latest, "size", Json.s(state.app, "size"),
                    "updateTime", Json.s(state.app, "updateTime"), "log", Json.s(state.app, "log"),
                    "url", state.url(Json.s(state.app, "url")), "forceUpdate", state.app.get("forceUpdate").getAsBoolean()));
        });

        server.route("POST", "api/system/AppAddSysLog", true, req -> {
            JsonObject b = req.json();
            String content = Json.str(b, "content", "Content");
            if (Json.isEmpty(content)) return Json.fail("反馈内容不能为空");
            JsonObject f = Json.obj("id", state.newId("fb"), "userId", req.session.userId, "companyId", req.session.companyId,
                    "time", System.currentTimeMillis());
            for (Map.Entry<String, JsonElement> e : b.entrySet()) f.add(e.getKey(), e.getValue());
            state.feedback.add(f);
            return Json.ok(Json.s(f, "id"));
        });

        server.route("GET", "api/account/company/list", true, req -> Json.ok(companies(state, req.session.userId)));

        server.route("POST", "api/EquipmentInfoRecording", true, req -> Json.ok(device(state, req, null)));
        server.route("POST", "api/EquipmentInfoLoginRecording", true, req -> Json.ok(device(state, req, "1")));
        server.route("POST", "api/EquipmentInfoLogoutRecording", true, req -> {
            String id = device(state, req, "0");
            req.session.loggedOut = true;
            hub.closeSession(req.session, null);
            return Json.ok(id);
        });
    }

    private static JsonObject login(State state, Hub hub, Req req) {
        JsonObject b = req.json();
        String account = null, password = null, company = null;
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (e.getValue().isJsonNull()) continue;
            String k = e.getKey().toLowerCase();
            if (k.contains("pass") || k.equals("pwd")) password = e.getValue().getAsString();
            else if (k.contains("user") || k.contains("account") || k.contains("phone") || k.equals("name")) account = e.getValue().getAsString();
            else company = e.getValue().getAsString();
        }
        if (Json.isEmpty(account) || Json.isEmpty(password)) return Json.fail("账号和密码不能为空");
        JsonObject user = state.userByAccount(account.trim());
        if (user == null || !password.equals(Json.s(user, "password"))) return Json.fail("账号或密码错误");
        String userId = Json.s(user, "id");
        if (state.cancelledUsers.contains(userId)) return Json.fail("该账号已注销");
        List<String> companyIds = state.companyIds(userId);
        if (companyIds.isEmpty()) return Json.fail("该账号未加入任何公司");
        String companyId = companyIds.get(0);
        if (!Json.isEmpty(company)) {
            if (!companyIds.contains(company)) return Json.fail("您不属于该公司");
            companyId = company;
        }
        // the account signs in here: the app's own earlier session ends quietly, the others are forced out
        State.Session previous = req.session;
        for (State.Session s : new ArrayList<>(state.sessions.values())) {
            if (s.active && s.userId.equals(userId)) endSession(state, hub, s, s != previous);
        }
        if (previous != null && previous.active) endSession(state, hub, previous, false);
        State.Session s = new State.Session();
        s.token = state.newToken();
        s.hubToken = state.newToken();
        s.userId = userId;
        s.companyId = companyId;
        state.sessions.put(s.token, s);
        req.setCookie = BackendServer.SESSION_COOKIE + "=" + s.token + "; Path=/; HttpOnly";
        return Json.ok(loginData(state, s));
    }

    /** Ends the account's other active sign-ins, as their devices are told. */
    static void endOtherSessions(State state, Hub hub, State.Session kept) {
        for (State.Session s : new ArrayList<>(state.sessions.values())) {
            if (s != kept && s.active && s.userId.equals(kept.userId)) endSession(state, hub, s, true);
        }
    }

    static void endSession(State state, Hub hub, State.Session s, boolean forced) {
        s.active = false;
        state.sessions.remove(s.token);
        if (forced) hub.sendToSession(s, "ForceClientLogout");
        hub.closeSession(s, null);
    }

    static JsonObject loginData(State state, State.Session s) {
        JsonObject user = State.byId(state.users, s.userId);
        JsonObject company = State.byId(state.companies, s.companyId);
        JsonObject m = state.membership(s.userId, s.companyId);
        return Json.obj("id", s.userId, "username", Json.s(user, "name"), "account", Json.s(user, "account"),
                "avatar", state.url(Json.s(user, "avatar")), "sign", Json.s(user, "sign"),
                "company", Json.s(company, "name"), "companyId", s.companyId,
                "deptId", Json.s(m, "deptId"), "postName", Json.s(m, "postName"),
                "companies", companies(state, s.userId));
    }

    static JsonArray companies(State state, String userId) {
        JsonArray a = new JsonArray();
        for (String id : state.companyIds(userId)) {
            JsonObject c = State.byId(state.companies, id);
            JsonObject m = state.membership(userId, id);
            a.add(Json.obj("id", id, "name", Json.s(c, "name"), "logo", state.url(Json.s(c, "logo")),
                    "isAdmin", m.get("isAdmin").getAsBoolean()));
        }
        return a;
    }

    /** Keeps one record per device and account; state "1" signed in, "0" signed out. */
    private static String device(State state, Req req, String newState) {
        JsonObject b = req.json();
        String deviceId = Json.str(b, "EquipmentID");
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject rec = null;
        for (JsonObject d : state.devices) {
            if (req.session.userId.equals(Json.s(d, "UserGUID")) && deviceId != null && deviceId.equals(Json.s(d, "EquipmentID"))) rec = d;
        }
        if (rec == null) {
            rec = Json.obj("Id", state.newId("dev"), "EquipmentID", deviceId, "UserGUID", req.session.userId,
                    "InitialTime", now, "State", "1");
            state.devices.add(rec);
        }
        rec.addProperty("EquipmentName", Json.str(b, "EquipmentName"));
        rec.addProperty("version", Json.str(b, "version"));
        rec.addProperty("Brand", Json.str(b, "Brand"));
        rec.addProperty("UserName", Json.s(State.byId(state.users, req.session.userId), "name"));
        rec.addProperty("CGUID", req.session.companyId);
        rec.addProperty("RecentTime", now);
        if (newState != null) rec.addProperty("State", newState);
        if ("1".equals(newState)) {
            rec.addProperty("RecentLoginTime", now);
            req.session.deviceId = deviceId;
        }
        return Json.s(rec, "Id");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
