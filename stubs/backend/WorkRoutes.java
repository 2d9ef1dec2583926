// Backend stand-in (replaces the app's server): attendance, work menus, notices and comments,
// to-dos and road-work logs (ClockInApi, WorksApi, MessageApi, TodoApi).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

final class WorkRoutes {
    private static final long DAY = 24L * 3600 * 1000;

    private WorkRoutes() {
    }

    static void register(BackendServer server, State state) {
        registerAttendance(server, state);
        registerMenus(server, state);
        registerNotices(server, state);
        registerRoadWork(server, state);
    }

    // ---------------------------------------------------------------- attendance

    private static void registerAttendance(BackendServer server, State state) {
        server.route("GET", "api/work/attendance/GetClockInSetting", true, req -> {
            JsonObject a = attendance(state, req.session.companyId);
            if (a == null) return Json.fail("未配置考勤");
            return Json.ok(Json.obj("lat", Json.s(a, "lat"), "lng", Json.s(a, "lng"), "attendanceRange", Json.s(a, "range")));
        });

        server.route("GET", "api/work/attendance/GetAttendanceDayRange", true, req -> {
            JsonObject a = attendance(state, req.session.companyId);
            long day = parseDay(req.q("day"));
            if (a == null || !workDay(a, day)) return Json.ok((JsonElement) null);
            JsonArray items = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("periods")) {
                JsonObject p = e.getAsJsonObject();
                long[] w = window(p, day);
                int status = p.get("status").getAsInt();
                items.add(Json.obj("startTime", w[0], "endTime", w[1], "lateStartTime", w[2], "lateEndTime", w[3],
                        "needClock", true, "isClock", clockIn(state, req.session, day, status) != null,
                        "status", status, "remark", Json.s(p, "remark")));
            }
            return Json.ok(Json.obj("items", items, "bioDiscern", a.get("bioDiscern").getAsBoolean(),
                    "wiFiClockIn", a.get("wiFiClockIn").getAsBoolean()));
        });

        server.route("GET", "api/work/attendance/AddClockIn", true, req -> {
            State.Session s = req.session;
            JsonObject a = attendance(state, s.companyId);
            long now = System.currentTimeMillis();
            long day = startOfDay(now);
            if (a == null || !workDay(a, day)) return Json.fail("今日暂无考勤排班");
            JsonObject period = null;
            boolean late = false;
            for (JsonElement e : a.getAsJsonArray("periods")) {
                long[] w = window(e.getAsJsonObject(), day);
                if (now >= w[0] && now <= w[1]) {
                    period = e.getAsJsonObject();
                    break;
                }
                if (w[2] > 0 && now >= w[2] && now <= w[3]) {
                    period = e.getAsJsonObject();
                    late = true;
                    break;
                }
            }
            if (period == null) return Json.fail("当前不在打卡时间内");
            int status = period.get("status").getAsInt();
            if (clockIn(state, s, day, status) != null) return Json.fail("今天" + Json.s(period, "remark") + "您已打卡");
            String type = req.q("clockInType");
            String address = req.q("Address");
            String kind;
            if ("2".equals(type)) {
                if (!a.get("wiFiClockIn").getAsBoolean() || wifi(state, s.companyId, address) == null) return Json.fail("不在考勤Wi-Fi范围内");
                kind = "1";
            } else {
                double lng = parseDouble(req.q("lng"));
                double lat = parseDouble(req.q("lat"));
                double range = parseDouble(Json.s(a, "range"));
                double d = distance(lat, lng, parseDouble(Json.s(a, "lat")), parseDouble(Json.s(a, "lng")));
                kind = range > 0 && d <= range ? "1" : "2";
            }
            state.clockIns.add(Json.obj("id", state.newId("ck"), "userId", s.userId, "companyId", s.companyId, "day", day,
                    "checkTime", now, "status", status, "type", period.get("type").getAsInt(), "kind", kind, "late", late,
                    "clockInType", type, "lng", req.q("lng"), "lat", req.q("lat"), "address", address,
                    "serialNumber", req.q("SerialNumber")));
            return Json.ok(kind);
        });

        server.route("POST", "api/work/attendance/AddUserTrajectory", true, req -> {
            JsonObject t = Json.obj("id", state.newId("tr"), "userId", req.session.userId, "companyId", req.session.companyId,
                    "time", System.currentTimeMillis());
            for (Map.Entry<String, JsonElement> e : req.json().entrySet()) t.add(e.getKey(), e.getValue());
            state.trajectories.add(t);
            return Json.ok(Json.s(t, "id"));
        });

        server.route("GET", "api/work/attendance/GetOneTodayAttendance", true, req -> {
            JsonObject a = attendance(state, req.session.companyId);
            long day = startOfDay(System.currentTimeMillis());
            JsonArray items = new JsonArray();
            if (a != null && workDay(a, day)) {
                for (JsonElement e : a.getAsJsonArray("periods")) {
                    JsonObject p = e.getAsJsonObject();
                    long[] w = window(p, day);
                    int status = p.get("status").getAsInt();
                    JsonObject c = clockIn(state, req.session, day, status);
                    items.add(Json.obj("startTime", w[0], "endTime", w[1], "checkTime", c == null ? 0 : c.get("checkTime").getAsLong(),
                            "status", status, "type", c == null ? 0 : Integer.parseInt(Json.s(c, "kind")), "remark", Json.s(p, "remark"),
                            "address", c == null ? null : Json.s(c, "address")));
                }
            }
            return Json.ok(Json.obj("items", items));
        });

        server.route("GET", "api/work/attendance/getmonthlist", true, req -> monthList(state, req));

        server.route("GET", "api/work/attendance/GetYearLeaveDays", true, req -> {
            String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
            JsonArray a = new JsonArray();
            for (JsonObject l : state.inCompany(state.leaves, req.session.companyId)) {
                if (!req.session.userId.equals(Json.s(l, "userId"))) continue;
                double total = l.get("totalDays").getAsDouble();
                double used = l.get("usedDays").getAsDouble();
                a.add(Json.obj("leaveName", Json.s(l, "leaveName"), "totalDays", total, "usedDays", used, "remainDays", total - used));
            }
            JsonObject r = Json.ok(a);
            r.addProperty("msg", year);
            return r;
        });

        server.route("POST", "api/work/attendance/SaveWifiInfoConfig", true, req -> {
            if (!admin(state, req.session)) return Json.fail("您没有考勤设置权限");
            JsonElement list = Json.get(req.json(), "obj", "wifiList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) return Json.fail("请选择Wi-Fi");
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject w = e.getAsJsonObject();
                String bsId = Json.str(w, "BsID");
                if (Json.isEmpty(bsId)) return Json.fail("Wi-Fi的MAC地址为空");
                JsonObject p = wifi(state, req.session.companyId, bsId);
                if (p == null) {
                    p = Json.obj("guid", state.newId("w"), "companyId", req.session.companyId, "bsID", bsId.toLowerCase(Locale.ROOT));
                    state.wifiPoints.add(p);
                }
                p.addProperty("wifiName", Json.str(w, "WifiName"));
                JsonElement enable = Json.get(w, "IsEnableWiFi");
                p.addProperty("isEnableWiFi", enable == null ? 1 : enable.getAsInt());
            }
            return Json.ok("");
        });

        server.route("POST", "api/work/attendance/GetWiFiConfigList", true, req -> {
            JsonObject b = req.json();
            int limit = Json.get(b, "Limit") == null ? 1000 : Json.get(b, "Limit").getAsInt();
            int page = Json.get(b, "Page") == null ? 1 : Json.get(b, "Page").getAsInt();
            List<JsonObject> list = state.inCompany(state.wifiPoints, req.session.companyId);
            return paged(list, page, limit, p -> Json.obj("guid", Json.s(p, "guid"), "bsID", Json.s(p, "bsID"),
                    "wifiName", Json.s(p, "wifiName"), "isEnableWiFi", p.get("isEnableWiFi")));
        });

        server.route("GET", "api/work/attendance/GetToViewQualification", true, req ->
                Json.ok(Json.obj("success", admin(state, req.session))));

        server.route("POST", "api/work/attendance/EditWiFiDelState", true, req -> {
            if (!admin(state, req.session)) return Json.fail("您没有考勤设置权限");
            String id = Json.str(req.json(), "id", "guid");
            JsonObject p = State.byKey(state.inCompany(state.wifiPoints, req.session.companyId), "guid", id);
            if (p == null) return Json.fail("Wi-Fi不存在");
            state.wifiPoints.remove(p);
            return Json.ok("");
        });
    }

    private static JsonObject attendance(State state, String companyId) {
        return State.byKey(state.attendance, "companyId", companyId);
    }

    private static boolean admin(State state, State.Session s) {
        JsonObject m = state.membership(s.userId, s.companyId);
        return m != null && m.get("isAdmin").getAsBoolean();
    }

    private static JsonObject wifi(State state, String companyId, String bsId) {
        if (bsId == null) return null;
        for (JsonObject p : state.inCompany(state.wifiPoints, companyId)) {
            if (bsId.equalsIgnoreCase(Json.s(p, "bsID")) && p.get("isEnableWiFi").getAsInt() == 1) return p;
        }
        for (JsonObject p : state.inCompany(state.wifiPoints, companyId)) {
            if (bsId.equalsIgnoreCase(Json.s(p, "bsID"))) return p;
        }
        return null;
    }

    private static JsonObject clockIn(State state, State.Session s, long day, int status) {
        return clockIn(state, s.userId, s.companyId, day, status);
    }

    private static JsonObject clockIn(State state, String userId, String companyId, long day, int status) {
        for (JsonObject c : state.clockIns) {
            if (userId.equals(Json.s(c, "userId")) && companyId.equals(Json.s(c, "companyId"))
                    && c.get("day").getAsLong() == day && c.get("status").getAsInt() == status) return c;
        }
        return null;
    }

    private static boolean workDay(JsonObject a, long day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        int dow = c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : c.get(Calendar.DAY_OF_WEEK) - 1;
        for (JsonElement e : a.getAsJsonArray("workDays")) if (e.getAsInt() == dow) return true;
        return false;
    }

    /** {start, end, lateStart, lateEnd} of a period on a day; no late window gives zeros. */
    private static long[] window(JsonObject p, long day) {
        long start = day + minutes(Json.s(p, "from"));
        long end = day + minutes(Json.s(p, "to"));
        String lateTo = Json.s(p, "lateTo");
        if (Json.isEmpty(lateTo)) return new long[]{start, end, 0, 0};
        return new long[]{start, end, end + 1, day + minutes(lateTo)};
    }

    private static long minutes(String hhmm) {
        String[] x = hhmm.split(":");
        return (Integer.parseInt(x[0]) * 60L + Integer.parseInt(x[1])) * 60_000L;
    }

    static long startOfDay(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Reads "yyyy-MM-dd", "yyyy-MM" (today when in that month, else its first day) or epoch millis; null means today. */
    static long parseDay(String s) {
        long today = startOfDay(System.currentTimeMillis());
        if (Json.isEmpty(s)) return today;
        s = s.trim();
        try {
            if (s.matches("\\d{10,}")) return startOfDay(Long.parseLong(s));
            if (s.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) return startOfDay(new SimpleDateFormat("yyyy-MM-dd").parse(s).getTime());
            if (s.matches("\\d{4}/\\d{1,2}/\\d{1,2}.*")) return startOfDay(new SimpleDateFormat("yyyy/MM/dd").parse(s).getTime());
            if (s.matches("\\d{4}-\\d{1,2}")) {
                long first = new SimpleDateFormat("yyyy-MM").parse(s).getTime();
                return new SimpleDateFormat("yyyy-MM").format(new Date(today)).equals(new SimpleDateFormat("yyyy-MM").format(new Date(first))) ? today : first;
            }
        } catch (ParseException | NumberFormatException e) {
            return today;
        }
        return today;
    }

    private static double parseDouble(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    private static JsonObject monthList(State state, Req req) {
        State.Session s = req.session;
        JsonObject a = attendance(state, s.companyId);
        long today = startOfDay(System.currentTimeMillis());
        long from = parseDay(req.q("timeStart"));
        long to = Json.isEmpty(req.q("timeEnd")) ? today : parseDay(req.q("timeEnd"));
        String isPerson = req.q("IsPerson");
        boolean person = isPerson == null || "1".equals(isPerson) || "true".equalsIgnoreCase(isPerson);
        List<String> people = new ArrayList<>();
        if (person) people.add(s.userId);
        else for (JsonObject u : state.users) if (state.membership(Json.s(u, "id"), s.companyId) != null) people.add(Json.s(u, "id"));
        JsonArray data = new JsonArray();
        for (String userId : people) {
            JsonObject user = State.byId(state.users, userId);
            JsonObject m = state.membership(userId, s.companyId);
            JsonObject dept = State.byId(state.departments, Json.s(m, "deptId"));
            int should = 0, checked = 0, tardy = 0, absent = 0, forget = 0, outside = 0;
            JsonArray daily = new JsonArray();
            for (long day = from; day <= Math.min(to, today); day = startOfDay(day + DAY + 3600_000L)) {
                if (a == null || !workDay(a, day)) continue;
                should++;
                int periods = 0, done = 0;
                boolean dayLate = false, dayOutside = false;
                JsonObject fore = null, after = null;
                for (JsonElement e : a.getAsJsonArray("periods")) {
                    int status = e.getAsJsonObject().get("status").getAsInt();
                    periods++;
                    JsonObject c = clockIn(state, userId, s.companyId, day, status);
                    if (c == null) continue;
                    done++;
                    if (c.get("late").getAsBoolean()) dayLate = true;
                    if ("2".equals(Json.s(c, "kind"))) dayOutside = true;
                    if (minutes(Json.s(e.getAsJsonObject(), "time")) > minutes("12:00")) after = c;
                    else if (fore == null) fore = c;
                }
                String status;
                if (done == 0) {
                    status = day < today ? "旷工" : "未打卡";
                    if (day < today) absent++;
                } else {
                    checked++;
                    if (dayLate) tardy++;
                    if (dayOutside) outside++;
                    if (done < periods && day < today) forget++;
                    status = dayLate ? "迟到" : done < periods && day < today ? "缺卡" : dayOutside ? "外勤" : "正常";
                }
                daily.add(Json.obj("day", day, "dailyStatus", status,
                        "forenoonCheckTime", fore == null ? 0 : fore.get("checkTime").getAsLong(),
                        "forenoonAddress", fore == null ? null : Json.s(fore, "address"),
                        "afternoonCheckTime", after == null ? 0 : after.get("checkTime").getAsLong(),
                        "afternoonAddress", after == null ? null : Json.s(after, "address")));
            }
            data.add(Json.obj("userGuid", userId, "peoName", Json.s(user, "name"), "deptName", Json.s(dept, "name"),
                    "deptGuid", Json.s(m, "deptId"), "dpGuid", Json.s(m, "deptId"),
                    "shouldWorkDays", should, "actualCheckDays", checked, "actualWorkDays", checked,
                    "tardyCount", tardy, "absentCount", absent, "leaveEarlyCount", 0,
                    "forgetDays", forget, "workOutsideDays", outside, "dailyDetailList", daily));
        }
        JsonObject r = Json.ok(data);
        r.addProperty("count", data.size());
        return r;
    }

    // ---------------------------------------------------------------- work menus

    private static void registerMenus(BackendServer server, State state) {
        server.route("GET", "api/menus/my", true, req -> {
            JsonArray a = new JsonArray();
            for (JsonObject m : state.workMenus) a.add(menuJson(m));
            return Json.ok(a);
        });

        server.route("GET", "api/menus/GetMyUseful", true, req -> {
            JsonArray a = new JsonArray();
            List<Integer> ids = state.useful.get(State.key(req.session.userId, req.session.companyId));
            if (ids != null) {
                for (Integer id : ids) {
                    JsonObject m = menu(state, id);
                    if (m != null) a.add(menuJson(m));
                }
            }
            return Json.ok(a);
        });

        server.route("POST", "api/menus/SetBaseMenusUseful", true, req -> {
            JsonElement e = Json.get(req.json(), "menuIds", "ids", "menus");
            List<Integer> ids = new ArrayList<>();
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) {
                    JsonObject m = menu(state, x.getAsInt());
                    if (m == null) return Json.fail("菜单不存在: " + x);
                    if (!ids.contains(x.getAsInt())) ids.add(x.getAsInt());
                }
            }
            state.useful.put(State.key(req.session.userId, req.session.companyId), ids);
            return Json.ok("");
        });
    }

    private static JsonObject menu(State state, int id) {
        for (JsonObject m : state.workMenus) if (m.get("id").getAsInt() == id) return m;
        return null;
    }

    private static JsonObject menuJson(JsonObject m) {
        return Json.obj("id", m.get("id"), "parentId", m.get("parentId"), "name", Json.s(m, "name"), "url", Json.s(m, "url"),
                "icon", Json.s(m, "icon"), "sort", m.get("sort"));
    }

    // ---------------------------------------------------------------- notices, photo wall, comments, to-dos

    private static void registerNotices(BackendServer server, State state) {
        server.route("GET", "api/work/message/HomeGetFalls", true, req -> {
            List<JsonObject> list = state.inCompany(state.photos, req.session.companyId);
            list.sort(Comparator.comparing((JsonObject p) -> Json.s(p, "createTime")).reversed());
            String sns = req.q("SnsGuid");
            JsonArray a = new JsonArray();
            if (sns != null) {
                JsonObject p = State.byKey(list, "snsGuid", sns);
                if (p == null) return Json.fail("内容不存在");
                a.add(photoJson(state, p));
            } else {
                for (JsonObject p : page(list, Math.max(1, req.qInt("Index", 1)), 10)) a.add(photoJson(state, p));
            }
            return Json.ok(a);
        });

        server.route("GET", "api/work/message/MessageNotifications", true, req -> {
            String title = req.q("Title");
            String readType = req.q("ReadType");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : state.inCompany(state.notices, req.session.companyId)) {
                if (!Json.isEmpty(title) && !Json.s(n, "title").contains(title)) continue;
                boolean read = read(state, n, req.session.userId);
                if ("0".equals(readType) && read || "1".equals(readType) && !read) continue;
                list.add(n);
            }
            list.sort(Comparator.comparing((JsonObject n) -> Json.s(n, "createTime")).reversed());
            return paged(list, req.qInt("page", 1), Math.max(1, req.qInt("limit", 20)),
                    n -> noticeJson(state, n, req.session.userId));
        });

        server.route("GET", "api/work/message/SelectNews", true, req -> detail(state, req, "news"));
        server.route("GET", "api/work/message/SelectNotice", true, req -> detail(state, req, "notice"));
        server.route("GET", "api/work/message/GetMsginfoModel", true, req -> detail(state, req, "message"));

        for (String kind : new String[]{"HomeRevert", "NewsRevert", "NoticeRevert", "MyRevert"}) {
            server.route("GET", "api/work/message/" + kind, true, req -> {
                String id = req.q("id");
                if (!commentable(state, req.session, id)) return Json.fail("内容不存在");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : state.comments) if (id.equals(Json.s(c, "targetId"))) list.add(c);
                list.sort(Comparator.comparing((JsonObject c) -> Json.s(c, "createTime")));
                JsonArray a = new JsonArray();
                for (JsonObject c : list) a.add(commentJson(state, req.session.companyId, c));
                return Json.ok(a);
            });
        }
        for (String kind : new String[]{"HomeAddRevert", "NewsAddRevert", "NoticeAddRevert", "AddMessageRevert"}) {
            server.route("GET", "api/work/message/" + kind, true, req -> {
                String id = req.q("id");
                if (!commentable(state, req.session, id)) return Json.fail("内容不存在");
                String content = req.q("commentContent");
                if (Json.isEmpty(content)) return Json.fail("评论内容不能为空");
                String rguid = Json.isEmpty(req.q("rGUID")) ? state.newId("r") : req.q("rGUID");
                if (State.byKey(state.comments, "rguid", rguid) != null) return Json.fail("评论已存在");
                state.comments.add(Json.obj("rguid", rguid, "targetId", id, "userId", req.session.userId,
                        "commentContent", content, "replyRGUIDs", req.q("replyRGUIDs"), "isAnnex", req.qInt("isAnnex", 0),
                        "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                return Json.ok(rguid);
            });
        }

        server.route("GET", "api/work/flow/todoflows", true, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : state.inCompany(state.todos, req.session.companyId)) {
                if (!req.session.userId.equals(Json.s(t, "userId"))) continue;
                if (!Json.isEmpty(req.q("tab")) && !req.q("tab").equals(Json.s(t, "tab"))) continue;
                if (!contains(t, "formTitle", req.q("formTitle")) || !contains(t, "wfTitle", req.q("wfTitle"))
                        || !contains(t, "createName", req.q("createName"))) continue;
                list.add(t);
            }
            list.sort(Comparator.comparing((JsonObject t) -> Json.s(t, "createTime")).reversed());
            return paged(list, req.qInt("page", 1), Math.max(1, req.qInt("limit", 20)), t -> Json.obj("id", Json.s(t, "id"),
                    "tab", Json.s(t, "tab"), "formTitle", Json.s(t, "formTitle"), "wfTitle", Json.s(t, "wfTitle"),
                    "createName", Json.s(t, "createName"), "createTime", Json.s(t, "createTime"), "url", Json.s(t, "url")));
        });
    }

    private static boolean contains(JsonObject o, String key, String filter) {
        return Json.isEmpty(filter) || (Json.s(o, key) != null && Json.s(o, key).contains(filter));
    }

    private static boolean read(State state, JsonObject n, String userId) {
        Set<String> r = state.noticeReads.get(Json.s(n, "id"));
        return r != null && r.contains(userId);
    }

    private static JsonObject noticeJson(State state, JsonObject n, String userId) {
        return Json.obj("id", Json.s(n, "id"), "type", Json.s(n, "kind"), "title", Json.s(n, "title"),
                "content", Json.s(n, "content"), "author", Json.s(n, "author"), "createTime", Json.s(n, "createTime"),
                "readType", read(state, n, userId), "commentCount", commentCount(state, Json.s(n, "id")));
    }

    private static JsonObject detail(State state, Req req, String kind) {
        JsonObject n = State.byId(state.inCompany(state.notices, req.session.companyId), req.q("id"));
        if (n == null || !kind.equals(Json.s(n, "kind"))) return Json.fail("内容不存在");
        state.noticeReads.computeIfAbsent(Json.s(n, "id"), k -> new LinkedHashSet<>()).add(req.session.userId);
        return Json.ok(noticeJson(state, n, req.session.userId));
    }

    private static boolean commentable(State state, State.Session s, String id) {
        if (id == null) return false;
        return State.byId(state.inCompany(state.notices, s.companyId), id) != null
                || State.byKey(state.inCompany(state.photos, s.companyId), "snsGuid", id) != null;
    }

    private static int commentCount(State state, String id) {
        int n = 0;
        for (JsonObject c : state.comments) if (id.equals(Json.s(c, "targetId"))) n++;
        return n;
    }

    private static JsonObject commentJson(State state, String companyId, JsonObject c) {
        JsonObject u = State.byId(state.users, Json.s(c, "userId"));
        JsonObject m = state.membership(Json.s(c, "userId"), companyId);
        JsonObject dept = m == null ? null : State.byId(state.departments, Json.s(m, "deptId"));
        long time;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Json.s(c, "createTime")).getTime();
        } catch (ParseException e) {
            time = 0;
        }
        // name is whom the comment answers ("" for a top-level one); the app puts "https:" before the picture URL
        String repliedTo = "";
        String reply = Json.s(c, "replyRGUIDs");
        if (!Json.isEmpty(reply)) {
            JsonObject target = State.byKey(state.comments, "rguid", reply.split(",")[0].trim());
            JsonObject author = target == null ? null : State.byId(state.users, Json.s(target, "userId"));
            if (author != null) repliedTo = Json.s(author, "name");
        }
        String avatar = state.url(Json.s(u, "avatar"));
        if (avatar != null && avatar.contains("//")) avatar = avatar.substring(avatar.indexOf("//"));
        return Json.obj("rguid", Json.s(c, "rguid"), "name", repliedTo, "userName", Json.s(u, "name"),
                "deptName", Json.s(dept, "name"), "photoThumbnailUrl", avatar,
                "commentContent", Json.s(c, "commentContent"), "replyRGUIDs", Json.s(c, "replyRGUIDs"),
                "isAnnex", c.get("isAnnex"), "createTime", time);
    }

    private static JsonObject photoJson(State state, JsonObject p) {
        JsonObject u = State.byId(state.users, Json.s(p, "userId"));
        JsonArray images = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("images")) images.add(state.url(e.getAsString()));
        return Json.obj("snsGuid", Json.s(p, "snsGuid"), "userId", Json.s(p, "userId"), "userName", Json.s(u, "name"),
                "avatar", state.url(Json.s(u, "avatar")), "content", Json.s(p, "content"), "images", images,
                "createTime", Json.s(p, "createTime"), "commentCount", commentCount(state, Json.s(p, "snsGuid")));
    }

    // ---------------------------------------------------------------- road-work logs

    private static void registerRoadWork(BackendServer server, State state) {
        server.route("GET", "api/builder/purchase/ZYProjectList", true, req -> projects(state, req, "ZY"));
        server.route("GET", "api/builder/Consortium/GetLYProjectList", true, req -> projects(state, req, "LY"));

        server.route("GET", "api/Builder/ArchivesManager/GetWorkLogTree", true, req -> {
            String project = req.q("ProjectGuId");
            if (project(state, req.session, project) == null) return Json.fail("项目不存在");
            Map<String, Map<String, Integer>> years = new TreeMap<>(Comparator.reverseOrder());
            for (JsonObject l : logs(state, project)) {
                String time = Json.s(l, "LogTime");
                if (time == null || time.length() < 7) continue;
                years.computeIfAbsent(time.substring(0, 4), k -> new TreeMap<>(Comparator.reverseOrder()))
                        .merge(time.substring(0, 7), 1, Integer::sum);
            }
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Map<String, Integer>> y : years.entrySet()) {
                JsonArray months = new JsonArray();
                int total = 0;
                for (Map.Entry<String, Integer> mo : y.getValue().entrySet()) {
                    months.add(Json.obj("id", mo.getKey(), "name", Integer.parseInt(mo.getKey().substring(5)) + "月",
                            "count", mo.getValue(), "children", new JsonArray()));
                    total += mo.getValue();
                }
                a.add(Json.obj("id", y.getKey(), "name", y.getKey() + "年", "count", total, "children", months));
            }
            return Json.ok(a);
        });

        server.route("GET", "api/Builder/ArchivesManager/GetRoadWorkLogList", true, req -> {
            String project = req.q("ProjectGuId");
            if (project(state, req.session, project) == null) return Json.fail("项目不存在");
            String ym = req.q("YearMonthId");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject l : logs(state, project)) {
                if (Json.isEmpty(ym) || (Json.s(l, "LogTime") != null && Json.s(l, "LogTime").startsWith(ym))) list.add(l);
            }
            list.sort(Comparator.comparing((JsonObject l) -> Json.s(l, "LogTime")).reversed());
            return paged(list, req.qInt("page", 1), req.qInt("limit", 1000));
        });

        server.route("POST", "api/Builder/ArchivesManager/AddRoadWork", true, req -> {
            JsonObject b = req.json();
            String project = Json.str(b, "ProjectGuId");
            if (project(state, req.session, project) == null) return Json.fail("项目不存在");
            String time = Json.str(b, "LogTime");
            if (Json.isEmpty(time)) return Json.fail("请选择日志日期");
            JsonElement idEl = Json.get(b, "Id");
            int id = idEl == null ? 0 : idEl.getAsInt();
            JsonObject log;
            if (id > 0) {
                log = logById(state, id);
                if (log == null || !project.equals(Json.s(log, "ProjectGuId"))) return Json.fail("日志不存在");
            } else {
                for (JsonObject l : logs(state, project)) {
                    if (time.equals(Json.s(l, "LogTime"))) return Json.fail("该日期已有施工日志");
                }
                int max = 0;
                for (JsonObject l : state.roadWorkLogs) max = Math.max(max, l.get("Id").getAsInt());
                log = new JsonObject();
                id = max + 1;
                log.addProperty("CreateUser", req.session.userId);
                state.roadWorkLogs.add(log);
            }
            for (Map.Entry<String, JsonElement> e : b.entrySet()) log.add(e.getKey(), e.getValue());
            log.addProperty("Id", id);
            log.addProperty("UpdateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return Json.ok(String.valueOf(id));
        });

        server.route("POST", "api/Builder/ArchivesManager/DeleteRoadWork", true, req -> {
            String id = Json.str(req.json(), "id", "Id");
            JsonObject log = null;
            try {
                log = id == null ? null : logById(state, Integer.parseInt(id.trim()));
            } catch (NumberFormatException ignored) {
            }
            if (log == null || project(state, req.session, Json.s(log, "ProjectGuId")) == null) return Json.fail("日志不存在");
            state.roadWorkLogs.remove(log);
            return Json.ok("");
        });

        server.route("GET", "api/Builder/ArchivesManager/GetEquipmentList", true, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : byProject(state, req, state.machines, "projectGuId", "ProjectGuId")) {
                if (contains(e, "equipmentTypeName", req.q("EquipmentTypeName")) && contains(e, "equipmentName", req.q("EquipmentName"))
                        && inRange(Json.s(e, "createTime"), req.q("StartCreateTime"), req.q("EndCreateTime"))) list.add(e);
            }
            return paged(list, 1, Integer.MAX_VALUE);
        });

        server.route("GET", "api/builder/ArchivesManager/GetUserInfoList", true, req -> {
            List<JsonObject> list = new ArrayList<>();
            String state0 = req.q("PersonnelState");
            for (JsonObject f : byProject(state, req, state.forces, "projectGuid", "projectGuid")) {
                if (!contains(f, "userName", req.q("userName"))) continue;
                if (!Json.isEmpty(state0) && !"0".equals(state0) && !state0.equals(Json.s(f, "personnelState"))) continue;
                list.add(f);
            }
            return paged(list, req.qInt("page", 1), req.qInt("limit", 1000));
        });

        server.route("GET", "api/Builder/ArchivesManager/GetRentMaterList", true, req -> {
            List<JsonObject> list = new ArrayList<>();
            String content = req.q("Content");
            for (JsonObject m : byProject(state, req, state.materials, "projectGuId", "ProjectGuId")) {
                boolean match = Json.isEmpty(content) || contains(m, "materialName", content) || contains(m, "specification", content)
                        || contains(m, "supplier", content);
                if (match && inRange(Json.s(m, "entryTime"), req.q("StartEntryTime"), req.q("EndEntryTime"))) list.add(m);
            }
            return paged(list, 1, Integer.MAX_VALUE);
        });

        server.route("GET", "api/builder/purchase/QsRentList", true, req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : byProject(state, req, state.materialUsages, "projectGuid", "projectGuid")) {
                if (contains(m, "materialName", req.q("MaterialName"))) list.add(m);
            }
            return paged(list, req.qInt("page", 1), req.qInt("limit", 1000));
        });
    }

    private static JsonObject projects(State state, Req req, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : state.inCompany(state.projects, req.session.companyId)) {
            if (kind.equals(Json.s(p, "kind"))) list.add(p);
        }
        return paged(list, req.qInt("page", 1), req.qInt("limit", 100));
    }

    private static JsonObject project(State state, State.Session s, String guid) {
        return State.byKey(state.inCompany(state.projects, s.companyId), "projectGuid", guid);
    }

    private static List<JsonObject> logs(State state, String project) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : state.roadWorkLogs) if (project.equals(Json.s(l, "ProjectGuId"))) out.add(l);
        return out;
    }

    private static JsonObject logById(State state, int id) {
        for (JsonObject l : state.roadWorkLogs) if (l.get("Id").getAsInt() == id) return l;
        return null;
    }

    /** Entries of a project of the session's company; an unknown project gives none. */
    private static List<JsonObject> byProject(State state, Req req, List<JsonObject> all, String key, String queryKey) {
        List<JsonObject> out = new ArrayList<>();
        String guid = req.q(queryKey);
        if (project(state, req.session, guid) == null) return out;
        for (JsonObject o : all) if (guid.equalsIgnoreCase(Json.s(o, key))) out.add(o);
        return out;
    }

    private static boolean inRange(String date, String from, String to) {
        if (date == null) return Json.isEmpty(from) && Json.isEmpty(to);
        String d = date.length() >= 10 ? date.substring(0, 10) : date;
        if (!Json.isEmpty(from) && d.compareTo(from.trim().substring(0, Math.min(10, from.trim().length()))) < 0) return false;
        return Json.isEmpty(to) || d.compareTo(to.trim().substring(0, Math.min(10, to.trim().length()))) <= 0;
    }

    static <T> List<T> page(List<T> list, int page, int limit) {
        int from = (Math.max(1, page) - 1) * limit;
        if (from >= list.size() || limit <= 0) return new ArrayList<>();
        return new ArrayList<>(list.subList(from, (int) Math.min(list.size(), (long) from + limit)));
    }

    private static JsonObject paged(List<JsonObject> list, int page, int limit) {
        return paged(list, page, limit, JsonObject::deepCopy);
    }

    /** One page of the list, each entry as row gives it, with the whole list's count. */
    private static JsonObject paged(List<JsonObject> list, int page, int limit, Function<JsonObject, JsonElement> row) {
        JsonArray a = new JsonArray();
        for (JsonObject o : page(list, page, limit)) a.add(row.apply(o));
        JsonObject r = Json.ok(a);
        r.addProperty("count", list.size());
        return r;
    }
}
