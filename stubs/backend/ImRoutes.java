// Backend stand-in (replaces the app's server): contacts, groups, mute lists, chat messages and
// uploads (ContactApi, ChatApi), plus the hub's ReadMessages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ImRoutes {
    private ImRoutes() {
    }

    static void register(BackendServer server, State state, Hub hub) {
        server.route("GET", "api/im/friend/Data", true, req -> Json.ok(contacts(state, req.session.companyId)));

        server.route("GET", "api/im/group/List", true, req -> {
            JsonArray a = new JsonArray();
            for (JsonObject g : state.inCompany(state.groups, req.session.companyId)) {
                if (state.members(g).contains(req.session.userId)) a.add(groupJson(state, g));
            }
            return Json.ok(a);
        });

        server.route("GET", "api/im/group/Single", true, req -> {
            JsonObject g = group(state, req, req.q("id"));
            if (g == null) return Json.fail("群组不存在");
            if (!state.members(g).contains(req.session.userId)) return Json.fail("您不在该群中");
            return Json.ok(groupJson(state, g));
        });

        server.route("GET", "api/im/message/QuietnessList", true, req ->
                Json.ok(Json.el(new ArrayList<>(state.quietOf(req.session.userId, req.session.companyId)))));

        server.route("POST", "api/im/message/Quiet", true, req -> mute(state, hub, req, true));
        server.route("POST", "api/im/message/Remind", true, req -> mute(state, hub, req, false));

        server.route("POST", "api/im/group/Create", true, req -> {
            Set<String> members = new LinkedHashSet<>();
            members.add(req.session.userId);
            for (String id : Json.strList(req.json(), "memberIds", "members", "ids", "userIds")) {
                if (state.membership(id, req.session.companyId) == null) return Json.fail("成员不存在: " + id);
                members.add(id);
            }
            if (members.size() < 2) return Json.fail("请至少选择一位成员");
            List<String> names = new ArrayList<>();
            for (String id : members) {
                if (names.size() < 3) names.add(Json.s(State.byId(state.users, id), "name"));
            }
            JsonObject g = Json.obj("id", state.newId("g"), "companyId", req.session.companyId,
                    "name", String.join("、", names), "avatar", "", "owner", req.session.userId, "type", "normal");
            state.setMembers(g, members);
            state.groups.add(g);
            syncGroup(hub, g, state.members(g));
            JsonObject r = Json.ok(Json.obj("id", Json.s(g, "id")));
            return r;
        });

        server.route("POST", "api/im/group/Dissolve", true, req -> {
            JsonObject g = group(state, req, groupIdOf(req));
            if (g == null) return Json.fail("群组不存在");
            if (!req.session.userId.equals(Json.s(g, "owner"))) return Json.fail("只有群主可以解散群组");
            if ("department".equals(Json.s(g, "type"))) return Json.fail("部门群不能解散");
            state.groups.remove(g);
            for (String m : state.members(g)) hub.sendToUser(m, Json.s(g, "companyId"), "RemoveGroup", Json.s(g, "id"));
            return Json.ok("");
        });

        server.route("POST", "api/im/group/Quit", true, req -> {
            JsonObject g = group(state, req, groupIdOf(req));
            if (g == null) return Json.fail("群组不存在");
            List<String> members = state.members(g);
            if (!members.contains(req.session.userId)) return Json.fail("您不在该群中");
            if ("department".equals(Json.s(g, "type"))) return Json.fail("部门群不能退出");
            members.remove(req.session.userId);
            hub.sendToUser(req.session.userId, req.session.companyId, "RemoveGroup", Json.s(g, "id"));
            if (members.isEmpty()) {
                state.groups.remove(g);
                return Json.ok("");
            }
            if (req.session.userId.equals(Json.s(g, "owner"))) g.addProperty("owner", members.get(0));
            state.setMembers(g, members);
            syncGroup(hub, g, members);
            return Json.ok("");
        });

        server.route("POST", "api/im/group/AddGroupMember", true, req -> {
            JsonObject g = group(state, req, groupIdOf(req));
            if (g == null) return Json.fail("群组不存在");
            List<String> members = state.members(g);
            if (!members.contains(req.session.userId)) return Json.fail("您不在该群中");
            List<String> add = Json.strList(req.json(), "memberIds", "members", "ids", "userIds");
            if (add.isEmpty()) return Json.fail("请选择成员");
            for (String id : add) {
                if (state.membership(id, req.session.companyId) == null) return Json.fail("成员不存在: " + id);
                if (!members.contains(id)) members.add(id);
            }
            state.setMembers(g, members);
            syncGroup(hub, g, members);
            return Json.ok("");
        });

        server.route("POST", "api/im/group/RemoveGroupMembers", true, req -> {
            JsonObject g = group(state, req, groupIdOf(req));
            if (g == null) return Json.fail("群组不存在");
            if (!req.session.userId.equals(Json.s(g, "owner"))) return Json.fail("只有群主可以移除成员");
            List<String> members = state.members(g);
            List<String> removed = new ArrayList<>();
            for (String id : Json.strList(req.json(), "memberIds", "members", "ids", "userIds")) {
                if (id.equals(req.session.userId)) return Json.fail("不能移除群主");
                if (members.remove(id)) removed.add(id);
            }
            if (removed.isEmpty()) return Json.fail("所选成员不在群中");
            state.setMembers(g, members);
            for (String id : removed) hub.sendToUser(id, Json.s(g, "companyId"), "RemoveGroup", Json.s(g, "id"));
            syncGroup(hub, g, members);
            return Json.ok("");
        });

        server.route("POST", "api/im/group/TransferOwner", true, req -> {
            JsonObject g = group(state, req, groupIdOf(req));
            if (g == null) return Json.fail("群组不存在");
            if (!req.session.userId.equals(Json.s(g, "owner"))) return Json.fail("只有群主可以转让群组");
            String to = Json.str(req.json(), "newOwnerId", "ownerId", "owner");
            if (to == null || !state.members(g).contains(to)) return Json.fail("新群主必须是群成员");
            g.addProperty("owner", to);
            syncGroup(hub, g, state.members(g));
            return Json.ok("");
        });

        server.route("POST", "api/im/group/EditName", true, req -> {
            JsonObject g = group(state, req, groupIdOf(req));
            if (g == null) return Json.fail("群组不存在");
            if (!state.members(g).contains(req.session.userId)) return Json.fail("您不在该群中");
            String name = Json.str(req.json(), "name", "groupName", "newName");
            if (Json.isEmpty(name)) return Json.fail("群名称不能为空");
            g.addProperty("name", name.trim());
            syncGroup(hub, g, state.members(g));
            return Json.ok("");
        });

        server.route("POST", "api/im/message/Send", true, req -> send(state, req));

        server.route("GET", "api/im/message/List", true, req -> {
            State.Session s = req.session;
            String currId = req.q("currId");
            long after = 0;
            State.Msg curr = currId == null ? null : state.messageById.get(currId);
            if (curr != null) after = curr.seq;
            JsonArray a = new JsonArray();
            for (State.Msg m : state.messages) {
                if (m.seq > after && s.companyId.equals(m.companyId) && m.audience.contains(s.userId)) a.add(messageJson(m, s.userId));
            }
            return Json.ok(a);
        });

        server.route("POST", "api/im/message/Withdraw", true, req -> {
            String id = Json.str(req.json(), "id", "messageId");
            State.Msg m = id == null ? null : state.messageById.get(id);
            if (m == null || !m.audience.contains(req.session.userId)) return Json.fail("消息不存在");
            if (!req.session.userId.equals(m.from)) return Json.fail("只能撤回自己发送的消息");
            if (!m.withdrew) {
                m.withdrew = true;
                State.Msg action = state.newMessage(m.companyId, m.from, m.to, m.type, "message_update_action",
                        Json.obj("action", "withdraw", "target", m.id).toString());
                action.audience.addAll(m.audience);
            }
            return Json.ok(m.id);
        });

        server.route("GET", "api/im/message/ReadStatus", true, req -> {
            State.Msg m = req.q("id") == null ? null : state.messageById.get(req.q("id"));
            if (m == null || !m.audience.contains(req.session.userId)) return Json.fail("消息不存在");
            JsonArray a = new JsonArray();
            for (String u : m.audience) {
                if (u.equals(m.from)) continue;
                a.add(Json.obj("userGuid", u, "userName", Json.s(State.byId(state.users, u), "name"), "isRead", m.readers.contains(u)));
            }
            return Json.ok(a);
        });

        server.route("POST", "api/im/friend/Upload", true, req -> {
            for (Req.Part p : req.parts()) {
                if (!"file".equals(p.name)) continue;
                State.Upload u = new State.Upload();
                u.id = state.newToken().substring(0, 16);
                u.name = p.fileName == null || p.fileName.isEmpty() ? "file" : new File(p.fileName).getName();
                u.contentType = p.contentType == null ? "application/octet-stream" : p.contentType;
                u.size = p.data.length;
                File dir = new File(state.fileDir, u.id);
                dir.mkdirs();
                u.file = new File(dir, "data");
                Files.write(u.file.toPath(), p.data);
                state.uploads.put(u.id, u);
                String src = state.url("files/" + u.id + "/" + java.net.URLEncoder.encode(u.name, "UTF-8").replace("+", "%20"));
                return Json.ok(Json.obj("src", src, "name", u.name, "size", u.size));
            }
            return Json.fail("没有收到文件");
        });

        server.route("POST", "api/console/AppHello", true, req -> {
            JsonArray a = new JsonArray();
            for (JsonObject sys : state.inCompany(state.systemAccounts, req.session.companyId)) {
                String hello = Json.s(sys, "hello");
                if (Json.isEmpty(hello)) continue;
                State.Msg m = state.newMessage(req.session.companyId, Json.s(sys, "id"), req.session.userId, "system", "text",
                        Json.obj("content", hello).toString());
                m.ext = state.ext(m.from, m.mentions);
                m.audience.add(req.session.userId);
                a.add(messageJson(m, req.session.userId));
            }
            return Json.ok(a);
        });
    }

    static JsonObject contacts(State state, String companyId) {
        JsonArray depts = new JsonArray();
        for (JsonObject d : state.inCompany(state.departments, companyId)) {
            depts.add(Json.obj("id", Json.s(d, "id"), "deptName", Json.s(d, "name"), "parentId", Json.s(d, "parentId"),
                    "avatar", state.url(Json.s(d, "avatar")), "desc", Json.s(d, "desc"), "sort", d.get("sort")));
        }
        JsonArray users = new JsonArray();
        for (JsonObject u : state.users) {
            String id = Json.s(u, "id");
            JsonObject m = state.membership(id, companyId);
            if (m == null || state.cancelledUsers.contains(id)) continue;
            JsonObject dept = State.byId(state.departments, Json.s(m, "deptId"));
            users.add(Json.obj("id", id, "name", Json.s(u, "name"), "avatar", state.url(Json.s(u, "avatar")),
                    "deptId", Json.s(m, "deptId"), "deptName", Json.s(dept, "name"), "postName", Json.s(m, "postName"),
                    "sign", Json.s(u, "sign"), "desc", Json.s(u, "sign"), "phone", Json.s(u, "phone")));
        }
        JsonArray systems = new JsonArray();
        for (JsonObject s : state.inCompany(state.systemAccounts, companyId)) {
            systems.add(Json.obj("id", Json.s(s, "id"), "name", Json.s(s, "name"), "avatar", state.url(Json.s(s, "avatar")),
                    "desc", Json.s(s, "desc")));
        }
        return Json.obj("departments", depts, "users", users, "systemUsers", systems);
    }

    static JsonObject groupJson(State state, JsonObject g) {
        return Json.obj("id", Json.s(g, "id"), "name", Json.s(g, "name"), "avatar", state.url(Json.s(g, "avatar")),
                "owner", Json.s(g, "owner"), "type", Json.s(g, "type"), "members", g.get("members"),
                "deptId", g.has("deptId") ? Json.s(g, "deptId") : null);
    }

    private static JsonObject group(State state, Req req, String id) {
        JsonObject g = State.byId(state.groups, id);
        if (g == null || !req.session.companyId.equals(Json.s(g, "companyId"))) return null;
        return g;
    }

    private static String groupIdOf(Req req) {
        return Json.str(req.json(), "groupId", "id", "gid");
    }

    private static void syncGroup(Hub hub, JsonObject g, List<String> members) {
        for (String m : members) hub.sendToUser(m, Json.s(g, "companyId"), "SyncGroup", Json.s(g, "id"));
    }

    private static JsonObject mute(State state, Hub hub, Req req, boolean quiet) {
        String id = Json.str(req.json(), "id", "messageId", "targetId");
        if (Json.isEmpty(id)) return Json.fail("参数错误");
        boolean known = state.membership(id, req.session.companyId) != null
                || group(state, req, id) != null
                || State.byId(state.inCompany(state.systemAccounts, req.session.companyId), id) != null;
        if (!known) return Json.fail("会话不存在");
        Set<String> set = state.quietOf(req.session.userId, req.session.companyId);
        if (quiet) set.add(id);
        else set.remove(id);
        hub.sendToUser(req.session.userId, req.session.companyId, "SyncQuietnessList", new ArrayList<>(set));
        return Json.ok("");
    }

    private static JsonObject send(State state, Req req) {
        State.Session s = req.session;
        JsonObject b = req.json();
        JsonElement d = Json.get(b, "data", "message");
        if (d == null || !d.isJsonObject()) return Json.fail("消息内容为空");
        JsonObject data = d.getAsJsonObject();
        String to = Json.str(data, "to");
        String bodyType = Json.str(data, "bodyType");
        String body = Json.str(data, "body");
        JsonElement gc = Json.get(data, "groupChat", "isGroupChat", "group");
        boolean groupChat = gc != null && gc.isJsonPrimitive() && gc.getAsBoolean();
        if (Json.isEmpty(to) || Json.isEmpty(bodyType) || body == null) return Json.fail("消息内容不完整");
        String type;
        if (groupChat) {
            JsonObject g = group(state, req, to);
            if (g == null) return Json.fail("群组不存在");
            if (!state.members(g).contains(s.userId)) return Json.fail("您已不在该群中");
            type = "group";
        } else {
            if (state.membership(to, s.companyId) == null || state.cancelledUsers.contains(to)) return Json.fail("联系人不存在");
            type = "friend";
        }
        State.Msg m = state.newMessage(s.companyId, s.userId, to, type, bodyType, body);
        m.mentions.addAll(Json.strList(data, "mentions", "at"));
        m.hasAt = !m.mentions.isEmpty();
        m.ext = state.ext(m.from, m.mentions);
        m.audience.addAll(state.audienceOf(m));
        return Json.ok(Json.obj("messageModel", messageJson(m, s.userId), "requestId", Json.str(b, "requestId")));
    }

    /** The message as the app's MessageModel reads it; readCount is what the viewer still waits for. */
    static JsonObject messageJson(State.Msg m, String viewer) {
        int unread = unread(m);
        return Json.obj("id", m.id, "cGuid", m.companyId, "from", m.from, "to", m.to, "type", m.type,
                "bodyType", m.bodyType, "body", m.body, "ext", m.ext, "hasAt", m.hasAt && m.mentions.contains(viewer),
                "mentions", Json.el(m.mentions), "timestamp", m.time, "withdrew", m.withdrew,
                "readCount", viewer.equals(m.from) ? unread : 0, "isRead", m.readers.contains(viewer));
    }

    /** How many of the message's audience, the sender aside, have not read it. */
    static int unread(State.Msg m) {
        int unread = 0;
        for (String u : m.audience) if (!u.equals(m.from) && !m.readers.contains(u)) unread++;
        return unread;
    }

    /** ReadMessages from the hub: the reader's devices get MessageReaded, the sender a read update. */
    static void readMessages(State state, Hub hub, State.Session s, List<String> ids) {
        for (String id : ids) {
            State.Msg m = state.messageById.get(id);
            if (m == null || !m.audience.contains(s.userId) || s.userId.equals(m.from) || m.readers.contains(s.userId)) continue;
            m.readers.add(s.userId);
            hub.sendToUser(s.userId, m.companyId, "MessageReaded", m.id);
            if (State.byId(state.users, m.from) == null) continue;
            int unread = unread(m);
            boolean group = "group".equals(m.type);
            State.Msg action = state.newMessage(m.companyId, s.userId, group ? m.to : m.from, group ? "group" : "friend",
                    "message_update_action", Json.obj("action", "read", "target", m.id, "count", unread).toString());
            action.audience.add(m.from);
        }
    }
}
