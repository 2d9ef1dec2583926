// Backend stand-in (replaces the app's SignalR IM hub): the JSON hub protocol over the long-polling
// transport (negotiate, handshake, invocations, pings, close) on an HTTPS server of the JDK.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

class Hub {
    static final char RS = '\u001e';
    /** How long a poll waits for hub messages before it answers with a ping. */
    private static final long POLL_WAIT_MS = 10_000;

    private final State state;
    private final HttpsServer server;
    private final Tls tls;
    private final String hubBaseUrl;
    private final Map<String, Conn> conns = new ConcurrentHashMap<>();

    static class Conn {
        String connectionId;
        String connectionToken;
        State.Session session;
        String device;
        String cid;
        volatile boolean handshaken;
        volatile boolean polled;
        volatile boolean closed;
        final LinkedBlockingQueue<String> out = new LinkedBlockingQueue<>();
    }

    Hub(State state, InetAddress loopback, ExecutorService executor) throws Exception {
        this.state = state;
        server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        tls = Tls.create(loopback, server.getAddress().getPort());
        server.setHttpsConfigurator(new HttpsConfigurator(tls.context));
        server.createContext("/imhub", this::handle);
        server.setExecutor(executor);
        hubBaseUrl = "//" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
    }

    void start() {
        server.start();
    }

    void stop() {
        for (Conn c : conns.values()) close(c, null);
        server.stop(0);
    }

    String getHubBaseUrl() {
        return hubBaseUrl;
    }

    File getTrustStore() {
        return tls.trustStore;
    }

    // ---- sending to clients (called with the State monitor held; never blocks) ----

    /** Invokes target on every connection of the user; a null companyId means any company. */
    void sendToUser(String userId, String companyId, String target, Object... args) {
        for (Conn c : conns.values()) {
            if (c.closed || !c.session.userId.equals(userId)) continue;
            if (companyId != null && !companyId.equals(c.session.companyId)) continue;
            invoke(c, target, args);
        }
    }

    void sendToSession(State.Session session, String target, Object... args) {
        for (Conn c : conns.values()) {
            if (!c.closed && c.session == session) invoke(c, target, args);
        }
    }

    /** Sends a close message to every connection of the session and ends them. */
    void closeSession(State.Session session, String error) {
        for (Conn c : conns.values()) {
            if (c.session == session) close(c, error);
        }
    }

    List<Conn> connectionsOf(String userId) {
        List<Conn> out = new ArrayList<>();
        for (Conn c : conns.values()) if (!c.closed && c.session.userId.equals(userId)) out.add(c);
        return out;
    }

    private void invoke(Conn c, String target, Object... args) {
        JsonArray a = new JsonArray();
        for (Object x : args) a.add(Json.el(x));
        JsonObject m = Json.obj("type", 1, "target", target, "arguments", a);
        c.out.add(m.toString() + RS);
    }

    private void close(Conn c, String error) {
        if (c.closed) return;
        JsonObject m = Json.obj("type", 7);
        if (error != null) m.addProperty("error", error);
        c.out.add(m.toString() + RS);
        // the next poll delivers the close message, the one after answers 204 and forgets the connection
        c.closed = true;
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.endsWith("/negotiate") && "POST".equals(method)) {
                negotiate(ex);
                return;
            }
            String id = query(ex, "id");
            Conn c = id == null ? null : conns.get(id);
            if (c == null) {
                BackendServer.send(ex, 404, "text/plain", "no such connection".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if ("GET".equals(method)) poll(ex, c);
            else if ("POST".equals(method)) receive(ex, c);
            else if ("DELETE".equals(method)) {
                c.closed = true;
                c.out.add("");
                BackendServer.send(ex, 202, "text/plain", new byte[0]);
            } else {
                BackendServer.send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BackendServer.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private State.Session authenticate(HttpExchange ex) {
        String token = null;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) token = auth.substring(7).trim();
        if (token == null) token = query(ex, "access_token");
        if (token == null) return null;
        synchronized (state) {
            for (State.Session s : state.sessions.values()) {
                if (s.active && token.equals(s.hubToken)) return s;
            }
        }
        return null;
    }

    private void negotiate(HttpExchange ex) throws IOException {
        Req.readAll(ex.getRequestBody());
        State.Session session = authenticate(ex);
        if (session == null) {
            BackendServer.send(ex, 401, "text/plain", "invalid hub token".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Conn c = new Conn();
        c.connectionId = UUID.randomUUID().toString();
        c.connectionToken = UUID.randomUUID().toString();
        c.session = session;
        c.device = ex.getRequestHeaders().getFirst("device");
        c.cid = ex.getRequestHeaders().getFirst("cid");
        conns.put(c.connectionToken, c);
        JsonArray formats = new JsonArray();
        formats.add("Text");
        formats.add("Binary");
        JsonArray transports = new JsonArray();
        transports.add(Json.obj("transport", "LongPolling", "transferFormats", formats));
        JsonObject body = Json.obj("negotiateVersion", 1, "connectionId", c.connectionId,
                "connectionToken", c.connectionToken, "availableTransports", transports);
        BackendServer.send(ex, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void poll(HttpExchange ex, Conn c) throws Exception {
        if (!c.polled) {
            // the first poll only confirms the transport
            c.polled = true;
            BackendServer.send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        StringBuilder sb = new StringBuilder();
        // A poll here waits at most ten seconds and then answers with a ping record, unlike
        // ASP.NET Core SignalR, which by default holds a long poll for 90 seconds and, if nothing
        // arrives, answers 200 with an empty body.
        String first = c.closed ? c.out.poll() : c.out.poll(POLL_WAIT_MS, TimeUnit.MILLISECONDS);
        if (first != null) {
            sb.append(first);
            String more;
            while ((more = c.out.poll()) != null) sb.append(more);
        }
        if (sb.length() == 0) {
            if (c.closed) {
                conns.remove(c.connectionToken);
                BackendServer.send(ex, 204, "text/plain", new byte[0]);
                return;
            }
            sb.append(Json.obj("type", 6).toString()).append(RS);
        }
        BackendServer.send(ex, 200, "text/plain", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void receive(HttpExchange ex, Conn c) throws IOException {
        String text = new String(Req.readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        BackendServer.send(ex, 200, "text/plain", new byte[0]);
        for (String record : text.split(String.valueOf(RS))) {
            if (record.trim().isEmpty()) continue;
            JsonObject m = new JsonParser().parse(record).getAsJsonObject();
            if (!c.handshaken) {
                c.handshaken = true;
                // Only the protocol name is checked here, and the handshake's version field is
                // never read, unlike ASP.NET Core SignalR, which also answers a protocol version
                // it does not support with an error in the handshake response.
                String protocol = Json.s(m, "protocol");
                if (!"json".equals(protocol)) {
                    c.out.add(Json.obj("error", "Requested protocol '" + protocol + "' is not available.").toString() + RS);
                    close(c, null);
                } else {
                    c.out.add("{}" + RS);
                }
                continue;
            }
            int type = m.has("type") ? m.get("type").getAsInt() : 0;
            if (type == 1) {
                invocation(c, m);
            } else if (type == 7) {
                c.closed = true;
                c.out.add("");
            }
            // type 6 (ping) needs no answer
        }
    }

    private void invocation(Conn c, JsonObject m) {
        String target = Json.s(m, "target");
        String invocationId = Json.s(m, "invocationId");
        JsonArray args = m.has("arguments") ? m.getAsJsonArray("arguments") : new JsonArray();
        String error = null;
        synchronized (state) {
            if (!c.session.active) {
                error = "session ended";
            } else if ("ReadMessages".equals(target)) {
                List<String> ids = new ArrayList<>();
                if (args.size() > 0 && args.get(0).isJsonArray()) {
                    for (JsonElement e : args.get(0).getAsJsonArray()) ids.add(e.getAsString());
                }
                ImRoutes.readMessages(state, this, c.session, ids);
            } else if ("ForceClientLogout".equals(target)) {
                // the client asks to sign its account out everywhere else
                AccountRoutes.endOtherSessions(state, this, c.session);
            } else {
                error = "Unknown hub method '" + target + "'";
            }
        }
        if (invocationId != null) {
            JsonObject done = Json.obj("type", 3, "invocationId", invocationId);
            if (error != null) done.addProperty("error", error);
            c.out.add(done.toString() + RS);
        }
    }

    private static String query(HttpExchange ex, String key) {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
